/*
 * Connects UpgradeMembershipCardActivity to its layout for ButterKnife: the constructor looks up
 * each required view, stores it in the activity's fields and attaches click listeners that call
 * the matching activity methods, and unbind later reverses all of it. Views with a click handler
 * are also kept in this object's own fields, because unbind needs them to remove the listeners
 * after the activity fields are cleared. The security and protocol views have no activity field,
 * so these fields are where unbind finds them.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class UpgradeMembershipCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which treats null as already unbound.
     */
    private UpgradeMembershipCardActivity target;
    private View silverCardLayoutView;
    private View goldCardLayoutView;
    private View payNowView;
    private View securityInstructionsView;
    private View clubProtocolView;

    @UiThread
    public UpgradeMembershipCardActivity_ViewBinding(UpgradeMembershipCardActivity target) {
        // With only an activity, views are searched from its window's decor view, so
        // setContentView must have run first, as it does in onCreate before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeMembershipCardActivity_ViewBinding(UpgradeMembershipCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, using the description string to
        // name the field and method in the error; castView then checks that the view is a
        // LinearLayout.
        view = Utils.findRequiredView(source, R.id.silver_cart_layout, "field 'silverCardLayout' and method 'setSilverCardLayout'");
        target.silverCardLayout = Utils.castView(view, R.id.silver_cart_layout, "field 'silverCardLayout'", LinearLayout.class);
        silverCardLayoutView = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so a rapid double
        // tap on a card does not reach the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSilverCardLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.gold_card_layout, "field 'goldCardLayout' and method 'setGoldenCardLayout'");
        target.goldCardLayout = Utils.castView(view, R.id.gold_card_layout, "field 'goldCardLayout'", LinearLayout.class);
        goldCardLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setGoldenCardLayout();
            }
        });
        // Views bound only as fields use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.silverCardPrice = Utils.findRequiredViewAsType(source, R.id.silver_card_price, "field 'silverCardPrice'", TextView.class);
        target.goldCardPrice = Utils.findRequiredViewAsType(source, R.id.gold_card_price, "field 'goldCardPrice'", TextView.class);
        target.silverSaveMoney = Utils.findRequiredViewAsType(source, R.id.silver_save_money, "field 'silverSaveMoney'", TextView.class);
        target.goldSaveMoney = Utils.findRequiredViewAsType(source, R.id.gold_save_money, "field 'goldSaveMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNow' and method 'payNow'");
        target.payNow = Utils.castView(view, R.id.pay_now, "field 'payNow'", TextView.class);
        payNowView = view;
        // The same debouncing guards payNow, which otherwise could start two commodity requests
        // and two orders from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payNow();
            }
        });
        target.agreementCheckbox = Utils.findRequiredViewAsType(source, R.id.agreement_checkbox, "field 'agreementCheckbox'", CheckBox.class);
        target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.security_instructions, "method 'securityInstructions'");
        securityInstructionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.securityInstructions();
            }
        });
        view = Utils.findRequiredView(source, R.id.club_protocol, "method 'clubProtocol'");
        clubProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clubProtocol();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeMembershipCardActivity target = this.target;
        // A second unbind fails fast instead of clearing fields on a target it no longer holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once nulled, any activity code that touches these fields after unbind gets a
        // NullPointerException.
        target.silverCardLayout = null;
        target.goldCardLayout = null;
        target.silverCardPrice = null;
        target.goldCardPrice = null;
        target.silverSaveMoney = null;
        target.goldSaveMoney = null;
        target.payNow = null;
        target.agreementCheckbox = null;
        target.inviteCode = null;

        // Removing the listeners stops clicks on these views from calling back into the activity.
        silverCardLayoutView.setOnClickListener(null);
        silverCardLayoutView = null;
        goldCardLayoutView.setOnClickListener(null);
        goldCardLayoutView = null;
        payNowView.setOnClickListener(null);
        payNowView = null;
        securityInstructionsView.setOnClickListener(null);
        securityInstructionsView = null;
        clubProtocolView.setOnClickListener(null);
        clubProtocolView = null;
    }
}
