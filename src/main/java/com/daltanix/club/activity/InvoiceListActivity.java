/*
 * Lists the member's invoices using the base check-list screen, and lets the user create, edit or
 * delete an invoice, or pick one when opened as a chooser. onCreate requests the list from the
 * server. The callback turns the models into InvoiceBO items and builds a fresh adapter. That
 * adapter calls back into loadItem, jump, finish and delete. A RESULT_OK returned from the editor
 * triggers a full reload.
 */
package com.daltanix.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseCheckListActivity;
import com.daltanix.club.adapter.my.BaseCheckListAdapter;
import com.daltanix.club.bo.InvoiceBO;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberInvoice;
import com.daltanix.club.net.controller.InvoiceController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class InvoiceListActivity extends BaseCheckListActivity
    implements BaseCheckListAdapter.LoadDataWithJumpEvent<InvoiceBO> {
  /**
   * Each code is used both as the request code and as the "key_request_code" extra, so the editor
   * can tell create from update. onActivityResult does not check which code came back.
   */
  public static final int CREATE_INVOICE_REQUEST_CODE = 9;
  public static final int UPDATE_INVOICE_REQUEST_CODE = 11;

  /**
   * Null until the first list response arrives. delete removes entries from this same list, then
   * notifies the adapter that was built over it.
   */
  private List<InvoiceBO> invoiceBOList;

  private boolean checkable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    createNew.setText(getString(R.string.create_invoice));
    setTitle(getString(R.string.manager_invoice_info));

    // Reads "checkable" from the intent's extras bundle, so callers must start this screen with
    // extras. The value picks list mode (false) or chooser mode (true).
    checkable = getIntent().getExtras().getBoolean("checkable");
    requestInvoiceList();
  }

  private void requestInvoiceList() {
    InvoiceController.requestInvoiceList(getInvoiceListSucc);
  }

  Consumer<ListData<MemberInvoice>> getInvoiceListSucc = new Consumer<ListData<MemberInvoice>>() {
    @Override
    public void accept(ListData<MemberInvoice> memberInvoiceListData) throws Exception {
      // Each response replaces the whole list, so a reload after editing rebuilds from the server
      // data rather than patching items.
      invoiceBOList = BusinessUtil.getBOList(InvoiceBO.class, memberInvoiceListData.getItems());
      loadData();
    }
  };

  protected void loadData() {
    // A new adapter is built on every load instead of updating the old one, which picks up the
    // replaced list.
    baseCheckListAdapter =
        new BaseCheckListAdapter<>(InvoiceListActivity.this, invoiceBOList, InvoiceListActivity.this,
            checkable);
    singleCheckList.setAdapter(baseCheckListAdapter);
  }

  @Override
  public void add() {
    // The request code is also passed to the editor as "key_request_code".
    new ActivityJumper(this).to(EditInvoiceActivity.class).add("key_request_code", CREATE_INVOICE_REQUEST_CODE)
        .jumpForResult(CREATE_INVOICE_REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled editor leaves the list untouched; any OK result reloads it, whichever request
    // code it was.
    if (resultCode == RESULT_OK) {
      requestInvoiceList();
    }
  }

  @Override
  public void jump(InvoiceBO invoiceBO) {
    // The request code is passed to the editor along with the invoice being edited.
    new ActivityJumper(this).add("key_invoice", invoiceBO.getModel())
        .add("key_request_code", UPDATE_INVOICE_REQUEST_CODE)
        .to(EditInvoiceActivity.class)
        .jumpForResult(UPDATE_INVOICE_REQUEST_CODE);
  }

  @Override
  public void loadItem(TextView defaultView, TextView topText, TextView middleText,
      TextView bottomText, InvoiceBO invoiceBO) {
    MemberInvoice memberInvoice = invoiceBO.getModel();
    // The default badge shows only when the flag is exactly "Y"; any other value, including null,
    // hides it.
    defaultView.setVisibility("Y".equals(memberInvoice.getDefaultable()) ? View.VISIBLE : View.GONE);
    topText.setText(getString(R.string.invoice_title_value, memberInvoice.getTitleText(),
        memberInvoice.getContentTypeText()));
    // Company invoices show company name and taxpayer ID. Other invoices show receiver phone
    // (middle) and receiver email (bottom).
    middleText.setText(memberInvoice.isCompany() ? memberInvoice.getCompanyName()
        : memberInvoice.getReceiverPhoneNumber());
    bottomText.setText(memberInvoice.isCompany() ? memberInvoice.getTaxpayerIdentityNumber()
        : memberInvoice.getReceiverEmail());
  }

  @Override
  public void finish(InvoiceBO invoiceBO) {
    // Chooser mode returns the picked model under "key_invoice", the same key used to hand an
    // invoice to the editor.
    Intent intent = new Intent();
    intent.putExtra("key_invoice", invoiceBO.getModel());
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void delete(final InvoiceBO invoiceBO) {
    // The row is removed locally only inside the success callback. If the server call fails, the
    // item stays in the list.
    InvoiceController.deleteInvoiceById(invoiceBO.getModel().getUid(), new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        invoiceBOList.remove(invoiceBO);
        baseCheckListAdapter.notifyDataSetChanged();
      }
    });
  }
}
