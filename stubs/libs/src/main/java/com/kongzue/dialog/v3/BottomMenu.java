// Stand-in for the Kongzue DialogV3 library's BottomMenu; written from this app's calls.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

/** A list of items at the bottom of the screen with a cancel button; a tap reports the item and closes. */
public class BottomMenu extends BaseDialog {
    private final String[] items;
    private final OnMenuItemClickListener listener;

    private BottomMenu(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        super(activity);
        this.items = items == null ? new String[0] : items;
        this.listener = listener;
    }

    public static BottomMenu show(AppCompatActivity activity, String[] menuTexts, OnMenuItemClickListener listener) {
        BottomMenu m = new BottomMenu(activity, menuTexts, listener);
        m.showDialog();
        return m;
    }

    @Override
    protected Dialog createDialog() {
        AlertDialog d = new AlertDialog.Builder(activity, alertTheme())
                .setItems(items, (di, which) -> {
                    if (listener != null) listener.onClick(items[which], which);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        Window window = d.getWindow();
        if (window != null) window.setGravity(Gravity.BOTTOM);
        return d;
    }
}
