package com.daltanix.club.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.daltanix.club.activity.SplashActivity;

public class RestartAppTool {
    /**
     * Starts the app again at the splash in a fresh task, so the saved host is read anew.
     */
    public static void restartAPP(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
