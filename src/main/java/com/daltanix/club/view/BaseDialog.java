/*
 * Shows a layout, given by its id, as a dialog of full width anchored to the bottom of the screen.
 * Subclasses override initView to also assign the confirm button and override commit to act on it.
 * The constructor wires confirm so that a click first dismisses the dialog and then calls commit.
 */
package com.daltanix.club.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltanix.club.R;

public class BaseDialog extends Dialog {
    protected View view;
    protected TextView confirm;
    protected Context context;

    public BaseDialog(Context context, int layoutResId) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        initView(context, layoutResId);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Matching the parent's width, wrapping the height and using bottom gravity make the
        // dialog a full-width sheet at the foot of the screen.
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        // The base initView never assigns confirm, so the click handler exists only when an
        // override sets it during initView.
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before commit, so commit is called after the dialog has already
                    // been dismissed.
                    dismiss();
                    commit();
                }
            });
        }
    }

    protected void initView(Context context, int resId) {
        view = LayoutInflater.from(context).inflate(resId, null);
        setContentView(view);
    }

    protected void commit() {

    }
}
