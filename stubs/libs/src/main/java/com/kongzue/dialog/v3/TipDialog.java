// Stand-in for the Kongzue DialogV3 library's TipDialog; written from this app's calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

/** A short message with a mark for its type; closes itself after 1.5 s and replaces a shown WaitDialog. */
public class TipDialog extends BaseDialog {
    public enum TYPE { SUCCESS, WARNING, ERROR, OTHER }

    public static final long SHOW_MILLIS = 1500;
    private final String message;
    private final TYPE type;

    private TipDialog(AppCompatActivity activity, String message, TYPE type) {
        super(activity);
        this.message = message;
        this.type = type == null ? TYPE.OTHER : type;
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        WaitDialog.dismiss();
        TipDialog t = new TipDialog(activity, message, type);
        t.showDialog();
        new Handler(Looper.getMainLooper()).postDelayed(t::doDismiss, SHOW_MILLIS);
        return t;
    }

    @Override
    protected Dialog createDialog() {
        boolean dark = DialogSettings.tipTheme != DialogSettings.THEME.LIGHT;
        float density = activity.getResources().getDisplayMetrics().density;
        // The type is shown as a text character above the message. The library shows an icon
        // instead.
        String mark = type == TYPE.SUCCESS ? "\u2713\n" : type == TYPE.WARNING ? "!\n" : type == TYPE.ERROR ? "\u2715\n" : "";
        TextView text = new TextView(activity);
        text.setText(mark + (message == null ? "" : message));
        text.setGravity(Gravity.CENTER);
        text.setTextColor(dark ? Color.WHITE : Color.DKGRAY);
        int pad = Math.round(20 * density);
        text.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? 0xCC000000 : 0xF2FFFFFF);
        bg.setCornerRadius(12 * density);
        text.setBackground(bg);

        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(text);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return d;
    }
}
