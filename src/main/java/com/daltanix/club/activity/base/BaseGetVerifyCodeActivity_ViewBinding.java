/*
 * Binds BaseGetVerifyCodeActivity's fields to views in its layout for ButterKnife and routes
 * clicks on the send-code, delete and confirm views to setSendVerifyCode, setDelete and
 * confirmClick. Those three views are also kept here so unbind can strip their listeners after it
 * nulls the activity fields. Every lookup is required, so any layout used as source must contain
 * all ten ids or binding throws.
 */
package com.daltanix.club.activity.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class BaseGetVerifyCodeActivity_ViewBinding implements Unbinder {
    private BaseGetVerifyCodeActivity target;
    private View sendSmsVerificationCodeView;
    private View deleteView;
    private View confirmBtnView;

    @UiThread
    public BaseGetVerifyCodeActivity_ViewBinding(BaseGetVerifyCodeActivity target) {
        // Searches the window's decor view, so the content view must be set before binding, as
        // onCreate does by calling setContentView ahead of ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseGetVerifyCodeActivity_ViewBinding(BaseGetVerifyCodeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws with this description naming the field and method; castView throws
        // if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.send_sms_verification_code, "field 'sendSmsVerificationCode' and method 'setSendVerifyCode'");
        target.sendSmsVerificationCode = Utils.castView(view, R.id.send_sms_verification_code, "field 'sendSmsVerificationCode'", TextView.class);
        sendSmsVerificationCodeView = view;
        // Debouncing drops taps that come in quick succession, so a fast double tap does not start
        // two countdowns and two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSendVerifyCode();
            }
        });
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
        target.smsVerificationCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'smsVerificationCode'", EditText.class);
        target.logoIcon = Utils.findRequiredViewAsType(source, R.id.logo_icon, "field 'logoIcon'", ImageView.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'setDelete'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDelete();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmClick'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmClick();
            }
        });
        target.agreementFirst = Utils.findRequiredViewAsType(source, R.id.agreement_first, "field 'agreementFirst'", TextView.class);
        target.chooseHost = Utils.findRequiredViewAsType(source, R.id.choose_host, "field 'chooseHost'", TextView.class);
        target.currentHost = Utils.findRequiredViewAsType(source, R.id.current_host, "field 'currentHost'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseGetVerifyCodeActivity target = this.target;
        // Calling unbind twice throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so code in the activity or its
        // subclasses that runs later must not use them.
        target.sendSmsVerificationCode = null;
        target.phoneNumber = null;
        target.smsVerificationCode = null;
        target.logoIcon = null;
        target.backIcon = null;
        target.delete = null;
        target.confirmBtn = null;
        target.agreementFirst = null;
        target.chooseHost = null;
        target.currentHost = null;

        // Removing the listeners stops clicks on these views from reaching the cleared target.
        sendSmsVerificationCodeView.setOnClickListener(null);
        sendSmsVerificationCodeView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
