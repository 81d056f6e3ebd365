/*
 * Gives account tests short steps that act on a screen and then run the queued main-looper work,
 * so every assertion sees what a click caused. openMyTab builds the main screen and stores it in
 * main, so a subclass calls it before it reads main's started intents.
 */
package com.daltanix.club.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.MainTabActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/** Helpers for the account screens: clicks, texts, started screens and the My tab. */
public abstract class AccountTests extends AppTestBase {
    /**
     * Null until openMyTab runs.
     */
    protected MainTabActivity main;

    protected static void click(View view) {
        view.performClick();
        // Running the queued main-looper tasks lets handlers posted by the click finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // This takes the intent off the queue, so a second call sees the activity started after
        // it, or null when none is left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** MainTabActivity with the My tab (index 4) selected; returns the tab's view. */
    protected View openMyTab() {
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment tagged "my" is only there after the idle above has processed the tab
        // switch.
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    protected static File savePng(Bitmap bitmap, String name) throws IOException {
        // Any file of the same name in the cache directory is overwritten.
        File file = new File(RedFishApplication.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

}
