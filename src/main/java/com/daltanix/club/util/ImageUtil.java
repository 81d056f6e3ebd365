package com.daltanix.club.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

    /**
     * Draws the view into a new bitmap. A view never laid out (not attached to a window) is first
     * measured at its wanted size and laid out.
     */
    public static Bitmap viewToBitmap(View view, Context context) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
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
