/*
 * Shows the amount from the intent, lets the user pick one of two channel checkboxes that behave
 * as a radio pair, and on confirm hands the order numbers and amount to PaymentRepo for the chosen
 * channel. Only the Alipay path reports back here, through payHandler on the main looper; a
 * success code leads to paySuccess, and anything else shows a toast. paySuccess either opens the
 * order list directly or, when a card type was passed, asks MembershipController to switch the
 * card, updates the session privilege and returns to the main tabs. Both success paths set
 * RESULT_OK and finish.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.net.controller.MembershipController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.PaymentRepo;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.util.SessionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Pays "order_numbers" for "total_amount" through Alipay or WeChat. A paid order payment goes on to
 * the order list; a paid card payment ("BUNDLE_KEY_UPGRADE_CARD_TYPE" set) upgrades the membership
 * to that card type first.
 */
public class PaymentChannelActivity extends BaseTitleBarActivity {
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.check_ali_pay)
    CheckBox aliPay;
    @BindView(R.id.check_we_chat_pay)
    CheckBox wechatPay;
    @BindView(R.id.confirm)
    TextView confirm;

    /**
     * Defaults to 0 when the extra is absent; the same value is shown and sent to the payment
     * call.
     */
    private float totalAmount;
    private ArrayList<String> orderNumbers;
    /**
     * Null or empty means an ordinary order payment; otherwise it is the card type to switch to
     * after paying.
     */
    private String upgradeCardType;
    /**
     * One of the two channel constants, set by alipay or wechatPay; confirm treats anything other
     * than Alipay as WeChat.
     */
    private String channel;
    private PaymentRepo paymentRepo;

    /**
     * Receives the Alipay outcome from PaymentRepo: what ALI_PAY_OK, obj {"result", "totalAmount"}.
     */
    private final Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != ConfirmOrderActivity.ALI_PAY_OK) {
                return;
            }
            // The casts rely on the shape PaymentRepo puts into the message: a map holding the
            // Alipay result map under MESSAGE_KEY_RESULT.
            Map<String, Object> resultMap = (Map<String, Object>) msg.obj;
            Map<String, String> result = (Map<String, String>) resultMap.get(Constant.MESSAGE_KEY_RESULT);
            // Only the exact success status counts; a cancel or any other code goes to the error
            // toast.
            if (ConfirmOrderActivity.ALI_PAY_SUCCESS_CODE.equals(result.get("resultStatus"))) {
                paySuccess();
            } else {
                // Not paid: the user stays here and may try again.
                RFDialogUtil.showErrorToast(PaymentChannelActivity.this, getString(R.string.pay_failed));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_channel);
        ButterKnife.bind(this);
        setTitle(getString(R.string.payment_channel));

        totalAmount = getIntent().getFloatExtra("total_amount", 0);
        orderNumbers = getIntent().getStringArrayListExtra("order_numbers");
        upgradeCardType = getIntent().getStringExtra("BUNDLE_KEY_UPGRADE_CARD_TYPE");
        price.setText(getString(R.string.price_x, totalAmount));
        paymentRepo = new PaymentRepo(this);
        // Alipay is chosen until the user picks WeChat.
        alipay();
    }

    @OnClick(R.id.check_ali_pay)
    void alipay() {
        channel = Constant.CHANNEL_ALIPAY;
        // Both boxes are set explicitly, so exactly one stays checked even when a tap on the
        // already checked box has just toggled it off.
        aliPay.setChecked(true);
        wechatPay.setChecked(false);
    }

    @OnClick(R.id.check_we_chat_pay)
    void wechatPay() {
        channel = Constant.CHANNEL_WECHAT;
        aliPay.setChecked(false);
        wechatPay.setChecked(true);
    }

    @OnClick(R.id.confirm)
    void confirm() {
        if (Constant.CHANNEL_ALIPAY.equals(channel)) {
            paymentRepo.payByAlipay(orderNumbers, totalAmount, payHandler);
        } else {
            // The result would come back through the WeChat app, which answers no screen here.
            paymentRepo.payByWeChat(orderNumbers, totalAmount);
        }
    }

    private void paySuccess() {
        if (StringUtils.isEmpty(upgradeCardType)) {
            new ActivityJumper(this).to(MyOrderListActivity.class)
                    .add("from_pay_success", true)
                    .jump();
            // RESULT_OK tells the screen that opened this one that the payment went through.
            setResult(RESULT_OK);
            finish();
            return;
        }
        // A card order holds one card, so its number is the first and only one.
        MembershipController.updateMembershipCardAccount(upgradeCardType, orderNumbers.get(0), new Consumer<MemberProfileDTO>() {
            @Override
            public void accept(MemberProfileDTO memberProfileDTO) throws Exception {
                // The session privilege is refreshed from the returned profile before leaving, so
                // later screens see the new card.
                SessionUtils.updatePrivilege(memberProfileDTO);
                new ActivityJumper(PaymentChannelActivity.this).to(MainTabActivity.class).jump();
                setResult(RESULT_OK);
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Payment has already succeeded at this point; only the card switch failed, and
                // the user stays on this screen.
                RFDialogUtil.showErrorToast(PaymentChannelActivity.this, getString(R.string.upgrade_failed));
            }
        });
    }
}
