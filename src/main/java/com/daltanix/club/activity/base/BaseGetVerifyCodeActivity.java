/*
 * Base screen for phone-number and SMS-code entry on the login layout. onCreate binds views,
 * enables the confirm button only once the phone number has the expected length and a code has
 * been typed, focuses the phone field with the soft keyboard, and lets the send-code button become
 * enabled only at that phone length. Tapping send calls the requestVerifyCode hook and starts a
 * countdown that blocks resending until it ends; requestVerifyCode and confirmClick are empty
 * here. onDestroy cancels the countdown.
 */
package com.daltanix.club.activity.base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.util.BusinessUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

public class BaseGetVerifyCodeActivity extends BaseTitleBarActivity {
    @BindView(R.id.send_sms_verification_code)
    protected TextView sendSmsVerificationCode;
    @BindView(R.id.phone_number)
    protected EditText phoneNumber;
    @BindView(R.id.verify_code)
    protected EditText smsVerificationCode;
    @BindView(R.id.logo_icon)
    protected ImageView logoIcon;
    @BindView(R.id.back_icon)
    protected ImageView backIcon;
    @BindView(R.id.delete)
    protected ImageView delete;
    @BindView(R.id.confirm_btn)
    protected TextView confirmBtn;
    @BindView(R.id.agreement_first)
    protected TextView agreementFirst;
    @BindView(R.id.choose_host)
    protected TextView chooseHost;
    @BindView(R.id.current_host)
    protected TextView currentHost;

    /**
     * Holds the most recently started countdown so onDestroy can cancel it; it stays null until
     * the first send.
     */
    protected CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        confirmBtnDisplayStatus();

        BusinessUtil.showSoftInputFromWindow(phoneNumber, this);
        // The watcher below turns this on only when the phone text is exactly PHONE_NUMBER_LENGTH
        // characters and off for any other length.
        sendSmsVerificationCode.setEnabled(false);

        setTextChangeListener();
    }

    private void setTextChangeListener() {
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sendSmsVerificationCode.setEnabled(phoneNumber.getText().length() == Constant.PHONE_NUMBER_LENGTH);
            }
        });
    }

    @OnClick(R.id.delete)
    public void setDelete() {
        // Clearing the text fires both the watcher and the textChanges stream, which disables send
        // (length 0) and confirm.
        phoneNumber.setText("");
    }

    @OnClick(R.id.send_sms_verification_code)
    void setSendVerifyCode() {
        // The hook runs before the timer starts, and focus moves to the code field so the code can
        // be typed next.
        requestVerifyCode();
        smsVerificationCode.requestFocus();

        // The countdown blocks resending through setClickable, a flag separate from the enabled
        // state the watcher sets; each tick shows whole seconds by integer division, e.g. 59,400
        // ms shows 59, and onFinish restores the resend text and clickability.
        countDownTimer = new CountDownTimer(Constant.TOTAL_VERIFY_TIME, Constant.COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendSmsVerificationCode.setClickable(false);
                sendSmsVerificationCode.setText(
                        getString(R.string.x_second, millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                sendSmsVerificationCode.setText(getString(R.string.get_again));
                sendSmsVerificationCode.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No timer exists if send was never tapped; cancelling keeps onTick and onFinish from
        // updating views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Empty here; the send click handler calls it, so a subclass supplies the actual request.
     */
    protected void requestVerifyCode() {

    }

    @OnClick(R.id.confirm_btn)
    public void confirmClick() {

    }

    /**
     * description: 手机号为11位且验证码不为空时确认按钮可点击，否则不可点击
     */
    protected void confirmBtnDisplayStatus() {
        // RxTextView.textChanges emits the current text on subscription, so combineLatest produces
        // a value at once and sets the initial confirm state; after that every edit to either
        // field re-evaluates it.
        Observable<CharSequence> phoneNumberObservable = RxTextView.textChanges(phoneNumber);
        Observable<CharSequence> smsVerificationCodeObservable = RxTextView.textChanges(smsVerificationCode);

        Observable.combineLatest(phoneNumberObservable, smsVerificationCodeObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                // The lambda arguments are ignored and the fields are read directly, which gives
                // the same text; a phone number of spaces fails isNotBlank even at the right
                // length.
                return StringUtils.isNotBlank(phoneNumber.getText().toString())
                        && phoneNumber.getText().length() == Constant.PHONE_NUMBER_LENGTH
                        && StringUtils.isNotBlank(smsVerificationCode.getText().toString());
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                confirmBtn.setEnabled(aBoolean);
            }
        });
    }
}
