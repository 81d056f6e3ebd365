// Stand-in for the lib_zxing library's ZXingLibrary; written from this app's calls.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

import com.uuzuche.lib_zxing.DisplayUtil;

public class ZXingLibrary {
    private ZXingLibrary() {
    }

    /** Keeps the screen's metrics in DisplayUtil. */
    public static void initDisplayOpinion(Context context) {
        DisplayUtil.init(context);
    }
}
