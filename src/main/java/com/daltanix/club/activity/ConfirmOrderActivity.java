/*
 * Lets the member review and place the orders passed in as "order_request_body_list", or claim
 * them as a gift when "is_gift" is set. onCreate fills the commodity list and price total and
 * fetches the default address and invoice. Choosing another address or invoice goes through a list
 * screen started for result, and onActivityResult feeds the pick through the same update methods.
 * Committing stamps the chosen address and invoice uids on every request body. Gifts are claimed
 * and lead back to the home tab, while normal orders go to the payment channel screen with the
 * order numbers and total.
 */
package com.daltanix.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.model.MemberInvoice;
import com.daltanix.club.model.UidsData;
import com.daltanix.club.model.requestbody.OrderRequestBody;
import com.daltanix.club.net.controller.AddressController;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.InvoiceController;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;
import com.daltanix.club.view.AddressItemView;
import com.daltanix.club.view.MainSubTextView;
import com.daltanix.club.view.OrderItemView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ConfirmOrderActivity extends BaseTitleBarActivity {

  /**
   * Request codes that tell onActivityResult which list screen returned.
   */
  private static final int ADDRESS_REQUEST_CODE = 2;
  private static final int INVOICE_REQUEST_CODE = 3;
  public static final int PAY_CHANNEL_CODE = 4;

  @BindView(R.id.address_view)
  AddressItemView addressItemView;
  @BindView(R.id.add_address)
  TextView addAddress;
  @BindView(R.id.invoice)
  MainSubTextView invoiceLayout;
  @BindView(R.id.commodity_amount)
  MainSubTextView totalAmount;
  @BindView(R.id.delivery_amount)
  MainSubTextView deliveryAmount;
  @BindView(R.id.total_price)
  TextView orderInfo;
  @BindView(R.id.order_commodity_list)
  LinearLayout orderCommodityList;
  @BindView(R.id.commit_order)
  TextView commitOrder;

  /**
   * Set from the "is_gift" extra, false when absent; it switches the button label and the commit
   * path.
   */
  private boolean isGiftCommodity;
  private List<OrderRequestBody> orderRequestBodyList;
  /**
   * Uid of the address on screen, set by the default-address response or by a pick; commitOrder
   * refuses to proceed while it is empty.
   */
  private String defaultAddressUid;
  /**
   * Uid of the invoice on screen; it is copied onto the request bodies even if no invoice has been
   * set.
   */
  private String defaultInvoiceUid;
  /**
   * Running totals summed by loadData over all order items. loadData adds to them rather than
   * resetting them, so it runs once, from onCreate.
   */
  private float allOrderPrice = 0;
  private int allQuantity = 0;

  public static final int ALI_PAY_OK = 0;
  public static final String ALI_PAY_SUCCESS_CODE = "9000";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_confirm_order);

    ButterKnife.bind(this);

    isGiftCommodity = getIntent().getBooleanExtra("is_gift", false);

    setTitle(getString(R.string.confirm_order));

    if(isGiftCommodity) {
      commitOrder.setText(getString(R.string.receive_now));
    }

    addressItemView.hideCheckbox().setRightIcon(R.drawable.right_arrow);

    // Both requests are asynchronous: their results fill the address and invoice rows when they
    // arrive, and a later pick overrides them.
    requestDefaultAddress();

    requestDefaultInvoice();

    orderRequestBodyList = (List<OrderRequestBody>) getIntent().getSerializableExtra("order_request_body_list");

    loadData(orderRequestBodyList);

  }

  /**
   * Adds one OrderItemView per request body and sums its price and quantity. Example: two bodies
   * with totals 12.5 and 30 give allOrderPrice 42.5, which is shown in both the commodity amount
   * and the total price.
   */
  private void loadData(List<OrderRequestBody> orderRequestBodyList) {
    orderCommodityList.removeAllViews();

    for (final OrderRequestBody orderRequestBody : orderRequestBodyList) {
      OrderItemView orderItemView = new OrderItemView(this);
      orderItemView.showOrderCommodityList(orderRequestBody.getOrderCommodityList());
      orderCommodityList.addView(orderItemView);
      allOrderPrice += orderItemView.getTotalPrice();
      allQuantity += orderItemView.getQuantity();
    }

    totalAmount.setRightText(getString(R.string.price_x, allOrderPrice));
    orderInfo.setText(getString(R.string.price_x, allOrderPrice));
  }

  /**
   * Both the filled address row and the add-address prompt open the address list in checkable
   * mode, returning under ADDRESS_REQUEST_CODE.
   */
  @OnClick({R.id.address_view, R.id.add_address})
  public void setAddressItemView() {
    new ActivityJumper(this)
            .to(AddressListActivity.class)
            .add("checkable", true)
            .jumpForResult(ADDRESS_REQUEST_CODE);
  }

  @OnClick(R.id.invoice)
  public void setInvoice() {
    new ActivityJumper(this)
            .to(InvoiceListActivity.class)
            .add("checkable", true)
            .jumpForResult(INVOICE_REQUEST_CODE);
  }

  @OnClick(R.id.commit_order)
  public void setCommitOrder() {
    commitOrder();
  }

  private void commitOrder() {
    // Only the address is required before committing; the invoice is not checked.
    if (StringUtils.isEmpty(defaultAddressUid)) {
      RFDialogUtil.showWarningToast(this, getString(R.string.pls_set_address));
      return;
    }

    // Every request body gets the same invoice and address.
    for (OrderRequestBody orderRequestBody : orderRequestBodyList) {
      orderRequestBody.setMemberInvoiceUid(defaultInvoiceUid);
      orderRequestBody.setReceiverAddressUid(defaultAddressUid);
    }

    if(isGiftCommodity) {
      OrderController.receiveGift(orderRequestBodyList, new Consumer<UidsData>() {
        @Override
        public void accept(UidsData uidsData) throws Exception {
          // Records that a gift was received, then refreshes the profile to update privileges; the
          // success dialog is shown without waiting for that refresh.
          SharePreferencesUtil.getInstance().saveParam("received_gift", true);

          AuthController.requestAccountInfo(new Consumer<MemberProfileDTO>() {
            @Override
            public void accept(MemberProfileDTO memberProfileDTO) throws Exception {
              SessionUtils.updatePrivilege(memberProfileDTO);
            }
          });

          RFDialogUtil.showTextWithOneBtn(ConfirmOrderActivity.this,
                  getString(R.string.notice),
                  getString(R.string.receive_success),
                  getString(R.string.back_to_home_page),
                  new RFDialogUtil.ConfirmClickListener() {
                    @Override
                    public void confirm() {
                      new ActivityJumper(ConfirmOrderActivity.this)
                              .to(MainTabActivity.class)
                              .jump();
                    }
                  });
        }
      });
    } else {

      OrderController.commitOrder(orderRequestBodyList, new Consumer<UidsData>() {
        @Override
        public void accept(UidsData uidsData) throws Exception {
          // The order numbers are copied into an ArrayList so they can travel as an intent extra.
          ArrayList<String> orderNumbersArray = new ArrayList<>();

          orderNumbersArray.addAll(uidsData.getOrderNumbers());

          new ActivityJumper(ConfirmOrderActivity.this)
                  .to(PaymentChannelActivity.class)
                  .add("total_amount",allOrderPrice)
                  .add("order_numbers", orderNumbersArray)
                  .jumpForResult(PAY_CHANNEL_CODE);

          finish();
        }
      });
    }


  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Cancelled picks leave the current address and invoice in place.
    if (RESULT_OK == resultCode) {
      MemberAddress memberAddress;
      switch (requestCode) {
        case ADDRESS_REQUEST_CODE:
          memberAddress = (MemberAddress) data.getExtras().get("key_address");
          // A picked address replaces the add-address prompt with the address row, as the
          // default-address callback does.
          addAddress.setVisibility(View.GONE);
          addressItemView.setVisibility(View.VISIBLE);
          updateAddress(memberAddress);
          break;
        case INVOICE_REQUEST_CODE:
          MemberInvoice memberInvoice = (MemberInvoice) data.getExtras().get("key_invoice");
          updateInvoice(memberInvoice);
          break;
      }
    }
  }

  private void requestDefaultAddress() {
    AddressController.requestDefaultAddress(new Consumer<MemberAddress>() {
      @Override
      public void accept(MemberAddress memberAddress) throws Exception {
        addressItemView.setVisibility(View.VISIBLE);
        addAddress.setVisibility(View.GONE);
        updateAddress(memberAddress);
      }
    });
  }

  private void requestDefaultInvoice() {
    InvoiceController.requestDefaultInvoice(new Consumer<MemberInvoice>() {
      @Override
      public void accept(MemberInvoice memberInvoice) throws Exception {
        updateInvoice(memberInvoice);
      }
    });
  }

  /**
   * The single place that keeps defaultAddressUid and the displayed address row in step.
   */
  private void updateAddress(MemberAddress memberAddress) {
    defaultAddressUid = memberAddress.getUid();
    addressItemView.loadData(memberAddress);
  }

  /**
   * Formats the invoice title and content type into the invoice row, and records the uid used at
   * commit time.
   */
  private void updateInvoice(MemberInvoice memberInvoice) {
    invoiceLayout.setRightText(getString(R.string.invoice_title_x_type_y,
            memberInvoice.getTitleText(),
            memberInvoice.getContentTypeText()));
    defaultInvoiceUid = memberInvoice.getUid();
  }
}
