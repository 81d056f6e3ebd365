// Stand-in for the Kongzue DialogV3 library's WaitDialog; written from this app's calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/** One progress dialog at a time: show() replaces the current one, the static dismiss() closes it. */
public class WaitDialog extends BaseDialog {
    private static WaitDialog current;
    private final String message;

    private WaitDialog(AppCompatActivity activity, String message) {
        super(activity);
        this.message = message;
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        dismiss();
        WaitDialog w = new WaitDialog(activity, message);
        current = w;
        w.showDialog();
        return w;
    }

    public static void dismiss() {
        WaitDialog w = current;
        current = null;
        if (w != null) w.doDismiss();
    }

    @Override
    protected Dialog createDialog() {
        ProgressDialog p = new ProgressDialog(activity, alertTheme());
        p.setIndeterminate(true);
        p.setMessage(message);
        p.setCanceledOnTouchOutside(false);
        return p;
    }
}
