// Stand-in for the Kongzue DialogV3 library's CustomDialog; written from this app's calls.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/** A dialog showing an app layout; OnBindView gets the inflated layout when the dialog is first shown. */
public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    public enum ALIGN { DEFAULT, TOP, BOTTOM }

    private final int layoutResId;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;
    private boolean cancelable = true;
    private View customView;

    private CustomDialog(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        super(activity);
        this.layoutResId = layoutResId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutResId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        return build(activity, layoutResId, onBindView).show();
    }

    public CustomDialog show() {
        showDialog();
        return this;
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align == null ? ALIGN.DEFAULT : align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public View getCustomView() { return customView; }

    @Override
    protected Dialog createDialog() {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout box = new FrameLayout(activity);
        customView = LayoutInflater.from(activity).inflate(layoutResId, box, false);
        box.addView(customView);
        d.setContentView(box);
        d.setCancelable(cancelable);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (align != ALIGN.DEFAULT) {
                window.setGravity(align == ALIGN.TOP ? Gravity.TOP : Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        if (onBindView != null) onBindView.onBind(this, customView);
        return d;
    }
}
