package com.daltanix.club.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

public class ImageUtil {
    public static void loadImage(String url, ImageView imageView) {
    }

    public static void loadImage(String url, ImageView imageView, int dimenResId) {
    }

    public static void loadImageResizeWithTwoCorner(String url, ImageView imageView) {
    }

    public static void loadImageSmallRoundCorner(String url, ImageView imageView) {
    }

    public static Bitmap viewToBitmap(View view, Context context) {
        return null;
    }

    public static String analyzeKeyStr(Activity activity) {
        return null;
    }

    public static void clearClipboard(Activity activity) {
    }

    public static Pair<Long, String> getLatestPhoto(Activity activity) {
        return null;
    }

    public static String analyzingShareResource(Pair<Long, String> photo, Activity activity) {
        return null;
    }
}
