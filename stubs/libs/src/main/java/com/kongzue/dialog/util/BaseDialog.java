// Stand-in for the Kongzue DialogV3 library's BaseDialog; written from this app's calls.
package com.kongzue.dialog.util;

import android.app.AlertDialog;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

/** Common part of the dialogs: an Android Dialog shown on the given activity. */
public abstract class BaseDialog {
    protected final AppCompatActivity activity;
    protected Dialog dialog;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Builds the Android dialog; called once, on first show. */
    protected abstract Dialog createDialog();

    /** Called right after the dialog was shown. */
    protected void onShown() {
    }

    /** Shows the dialog unless the activity is gone (a dialog on a finished activity would crash). */
    protected void showDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (dialog == null) dialog = createDialog();
        dialog.show();
        onShown();
    }

    public void doDismiss() {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException windowAlreadyGone) {
            // the activity was destroyed under the dialog
        }
    }

    public boolean isShow() { return dialog != null && dialog.isShowing(); }

    /** The Android dialog, once shown (null before). */
    public Dialog getDialog() { return dialog; }

    protected static int alertTheme() {
        return DialogSettings.theme == DialogSettings.THEME.DARK
                ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
    }
}
