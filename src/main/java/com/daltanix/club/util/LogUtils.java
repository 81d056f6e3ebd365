/*
 * Writes error-level log lines, under one fixed tag unless a tag is given. A Throwable message is
 * logged with its stack trace as well as its text.
 */
package com.daltanix.club.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "RedFish";

    public static void e(Object message) {
        if (message instanceof Throwable) {
            Log.e(TAG, String.valueOf(message), (Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
