/*
 * Asks for a phone number to invite and checks it with the server. Every edit resets the notice
 * line to the gray hint. Confirm accepts only a number of exactly Constant.PHONE_NUMBER_LENGTH
 * characters and then calls AuthController.inviteByPhoneNumber. A success code opens
 * UpgradeMembershipCardActivity with the returned profile uid and the typed number, while a wrong
 * length, any other code or a failed call all show the same red error. Skip opens that screen with
 * no extras, and the scan button simply closes this one.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.model.InviteResult;
import com.daltanix.club.net.HttpStatusCode;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;

import io.reactivex.functions.Consumer;

/**
 * 填写手机号
 */
public class InputPhoneNumberActivity extends BaseTitleBarActivity {
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.error_notice)
    TextView errorNotice;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.scan_qr_code)
    TextView scanQrcode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone_number);
        ButterKnife.bind(this);
        hideTitle();
        setTextChangeListener();
        BusinessUtil.showSoftInputFromWindow(phoneNumber, this);
    }

    private void setTextChangeListener() {
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit, even deleting a character, replaces a shown error with the gray hint.
                displayNotice();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.scan_qr_code)
    public void setScanQrcode() {
        finish();
    }

    @OnClick(R.id.skip)
    public void skip() {
        // This screen is not finished, so pressing back on the next screen returns here.
        new ActivityJumper(this).to(UpgradeMembershipCardActivity.class).jump();
    }

    @OnClick(R.id.confirm)
    public void setConfirm() {
        final String phoneNumberStr = phoneNumber.getText().toString();
        // Only the length is checked, on the raw text without trimming, so a trailing space counts
        // as a character.
        if (phoneNumberStr.length() != Constant.PHONE_NUMBER_LENGTH) {
            displayError();
        } else {
            AuthController.inviteByPhoneNumber(phoneNumberStr, new Consumer<InviteResult>() {
                @Override
                public void accept(InviteResult inviteResult) throws Exception {
                    // Only this exact state code counts as success; the account profile uid comes
                    // from the same result.
                    if (HttpStatusCode.HTTP_CODE_200200 == inviteResult.getState().getCode()) {
                        new ActivityJumper(InputPhoneNumberActivity.this).to(UpgradeMembershipCardActivity.class)
                                .add("profile_uid", inviteResult.getAccountProfileUid()).add("phone_number", phoneNumberStr).jump();
                    } else {
                        displayError();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    displayError();
                }
            });
        }
    }

    /**
     * Both notice methods set text and colour together, so the line never shows one message in the
     * other's colour.
     */
    private void displayError() {
        errorNotice.setText(getString(R.string.invite_error_notice));
        errorNotice.setTextColor(ContextCompat.getColor(InputPhoneNumberActivity.this, R.color.theme_red));
    }

    private void displayNotice() {
        errorNotice.setText(getString(R.string.input_notice));
        errorNotice.setTextColor(ContextCompat.getColor(this, R.color.common_gray));
    }
}
