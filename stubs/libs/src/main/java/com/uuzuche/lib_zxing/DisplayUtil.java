// Stand-in for the lib_zxing library's display holder; written from this app's calls.
package com.uuzuche.lib_zxing;

import android.content.Context;
import android.util.DisplayMetrics;

/** Display metrics kept by ZXingLibrary.initDisplayOpinion. */
public class DisplayUtil {
    public static int screenWidthPx, screenHeightPx, densityDpi;
    public static float density = 1f;

    private DisplayUtil() {
    }

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        density = dm.density;
        densityDpi = dm.densityDpi;
    }
}
