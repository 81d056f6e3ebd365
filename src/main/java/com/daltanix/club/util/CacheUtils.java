/*
 * Reports and clears the app's internal and external cache folders. getTotalCacheSize sums both
 * trees recursively and formats the byte count with a unit. clearAllCache empties both trees but
 * keeps the two folders themselves.
 */
package com.daltanix.club.util;

import android.content.Context;

import com.daltanix.club.Constant;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheUtils {
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, and a null folder
        // counts as 0 bytes.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, and such a folder adds nothing to the sum.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Empties a folder, keeping the folder itself.
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; a
            // failed delete is ignored.
            deleteDir(child);
            child.delete();
        }
    }

    private static String getFormatSize(double size) {
        String[] units = {Constant.UNIT_KB, Constant.UNIT_MB, Constant.UNIT_GB, Constant.UNIT_TB};
        double value = size / Constant.BYTE_UNIT;
        int unit = 0;
        // For example, 3.5 × BYTE_UNIT² bytes gives 3.50 with UNIT_MB. Anything under one
        // BYTE_UNIT shows as 0.xx KB, and the unit never goes past TB.
        while (value >= Constant.BYTE_UNIT && unit < units.length - 1) {
            value /= Constant.BYTE_UNIT;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
