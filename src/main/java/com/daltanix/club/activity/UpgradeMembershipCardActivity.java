/*
 * Shows silver and gold membership card offers, lets the user pick one and accept the terms, then
 * places an upgrade order and opens PaymentChannelActivity. onCreate fills the price labels and
 * the invite-code text, starts with silver selected and the pay button disabled, and wires the
 * agreement checkbox so that checking it enables payment. The two card click handlers keep the
 * highlighted background, the pay button label and openGoldCard in step. payNow chains two
 * asynchronous calls: it fetches the commodity for the selected card, submits one order line for
 * it, and only in the order callback moves on to payment with the returned order numbers.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.enumpkg.MembershipEnum;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.RequestBodyUtil;
import com.daltanix.club.util.SessionUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class UpgradeMembershipCardActivity extends BaseTitleBarActivity {
    @BindView(R.id.silver_cart_layout)
    LinearLayout silverCardLayout;
    @BindView(R.id.gold_card_layout)
    LinearLayout goldCardLayout;
    @BindView(R.id.silver_card_price)
    TextView silverCardPrice;
    @BindView(R.id.gold_card_price)
    TextView goldCardPrice;
    @BindView(R.id.silver_save_money)
    TextView silverSaveMoney;
    @BindView(R.id.gold_save_money)
    TextView goldSaveMoney;
    @BindView(R.id.pay_now)
    TextView payNow;
    @BindView(R.id.agreement_checkbox)
    CheckBox agreementCheckbox;
    @BindView(R.id.invite_code)
    TextView inviteCode;
    private String phoneNumber;
    private String accountProfileUid;

    /**
     * Character ranges passed to BusinessUtil.getPriceSpannable with the large price size: the
     * DISPLAY pair for the yearly price labels, the PAY pair for the pay button label, so each
     * must line up with where the price sits in its formatted string.
     */
    private static final int DISPLAY_PRICE_START_INDEX = 1;
    private static final int DISPLAY_PRICE_END_INDEX = 4;
    private static final int PAY_PRICE_START_INDEX = 5;
    private static final int PAY_PRICE_END_INDEX = 8;

    //true: 选中金卡，false: 选中银卡
    private boolean openGoldCard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_center);
        ButterKnife.bind(this);
        setTitle(getString(R.string.upgrade_membership_card));

        initPriceCard();

        accountProfileUid = getIntent().getStringExtra("profile_uid");
        phoneNumber = getIntent().getStringExtra("phone_number");
        // Only a normal account shows a referral value: the masked phone number from the intent,
        // or a no-code message when that extra is missing or empty (StringUtils.isEmpty also
        // covers null); other accounts get a message that binding is not available.
        if (SessionUtils.isNormalAccount()) {
            inviteCode.setText(StringUtils.isEmpty(phoneNumber) ? getString(R.string.no_recommend_code) : BusinessUtil.getHideNumber(phoneNumber));
        } else {
            inviteCode.setText(getString(R.string.vip_can_not_bind));
        }
        // Payment is enabled only through the checkbox listener below; for non-normal accounts the
        // checkbox is disabled and cannot be toggled by touch, so the button stays disabled.
        payNow.setEnabled(false);
        if (!SessionUtils.isNormalAccount()) {
            agreementCheckbox.setEnabled(false);
        }
        silverSaveMoney.setText(getString(R.string.save_about_x_yuan, Constant.SILVER_SAVE_MONEY));
        goldSaveMoney.setText(getString(R.string.save_about_x_yuan, Constant.GOLD_SAVE_MONEY));
        // This matches the silver default. The amount handed to payment comes from the fetched
        // commodity, not from these prices.
        setPayNow(Constant.SILVER_CARD_PRICE);

        checkBoxListener();
    }

    private void initPriceCard() {
        silverCardPrice.setText(BusinessUtil.getPriceSpannable(getString(R.string.x_a_year, Constant.SILVER_CARD_PRICE),
                DISPLAY_PRICE_START_INDEX, DISPLAY_PRICE_END_INDEX, getResources().getDimensionPixelSize(R.dimen.large_price_size)));
        goldCardPrice.setText(BusinessUtil.getPriceSpannable(getString(R.string.x_a_year, Constant.GOLDEN_CARD_PRICE),
                DISPLAY_PRICE_START_INDEX, DISPLAY_PRICE_END_INDEX, getResources().getDimensionPixelSize(R.dimen.large_price_size)));
    }

    private void checkBoxListener() {
        agreementCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the agreement disables payment again, so the button follows the
                // checkbox after the initial disable.
                payNow.setEnabled(isChecked);
            }
        });
    }

    /**
     * Selecting a card swaps the two backgrounds, relabels the pay button with that card's price
     * and records the choice in openGoldCard, which payNow reads.
     */
    @OnClick(R.id.silver_cart_layout)
    public void setSilverCardLayout() {
        silverCardLayout.setBackgroundResource(R.mipmap.rectangle_yellow);
        goldCardLayout.setBackgroundResource(R.mipmap.rectangle_gray);
        setPayNow(Constant.SILVER_CARD_PRICE);
        openGoldCard = false;
    }

    @OnClick(R.id.gold_card_layout)
    public void setGoldenCardLayout() {
        silverCardLayout.setBackgroundResource(R.mipmap.rectangle_gray);
        goldCardLayout.setBackgroundResource(R.mipmap.rectangle_yellow);
        setPayNow(Constant.GOLDEN_CARD_PRICE);
        openGoldCard = true;
    }

    private void setPayNow(int price) {
        payNow.setText(BusinessUtil.getPriceSpannable(getString(R.string.pay_now_x, price),
                PAY_PRICE_START_INDEX, PAY_PRICE_END_INDEX, getResources().getDimensionPixelSize(R.dimen.large_price_size)));
    }

    @OnClick(R.id.security_instructions)
    public void securityInstructions() {
        BusinessUtil.jumpToWebView(this, getString(R.string.sharing_and_security_instructions),
                getString(R.string.platform_notice));
    }

    @OnClick(R.id.club_protocol)
    public void clubProtocol() {
        BusinessUtil.jumpToWebView(this, getString(R.string.redfish_club_protocol),
                getString(R.string.service_agreement));
    }

    @OnClick(R.id.pay_now)
    public void payNow() {
        // Each selection maps to a fixed commodity id that is sent to CommodityController.
        String cardId = openGoldCard ? "10010001" : "10010002";

        CommodityController.requestCommodity(cardId, commodity -> {
            // The order holds one request body built from the fetched commodity, its first spec,
            // quantity 1 and the profile uid taken from the intent.
            OrderController.upgradeMemberShipCard(Lists.newArrayList(RequestBodyUtil.getMemberShipCardRequestBody(commodity,
                    commodity.getSpecs().get(0), 1, accountProfileUid)), uidsData -> {
                ArrayList<String> orderNumbersArray = new ArrayList<>();
                orderNumbersArray.addAll(uidsData.getOrderNumbers());
                // openGoldCard is read when this callback runs, so the card type passed on
                // reflects the selection at that moment; the total amount is the commodity price
                // from getPriceByProfile parsed with Float.valueOf, which throws
                // NumberFormatException for a non-numeric string.
                new ActivityJumper(UpgradeMembershipCardActivity.this)
                        .to(PaymentChannelActivity.class)
                        .add("BUNDLE_KEY_UPGRADE_CARD_TYPE",
                                openGoldCard ? MembershipEnum.GOLD_CARD.name() : MembershipEnum.SILVER_CARD.name())
                        .add("total_amount", Float.valueOf(BusinessUtil.getPriceByProfile(commodity.getPrices())))
                        .add("order_numbers", orderNumbersArray)
                        .jump();
            });
        });
    }
}
