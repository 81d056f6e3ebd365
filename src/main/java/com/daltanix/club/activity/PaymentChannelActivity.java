package com.daltanix.club.activity;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentChannelActivity extends AppCompatActivity {
    TextView price;
    CheckBox aliPay;
    CheckBox wechatPay;
    TextView confirm;

    void alipay() {
    }

    void wechatPay() {
    }

    void confirm() {
    }
}
