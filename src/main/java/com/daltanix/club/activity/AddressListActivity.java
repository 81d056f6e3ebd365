/*
 * Loads the member's addresses from AddressController, wraps each in a MemberAddressBO and hands
 * the list to a BaseCheckListAdapter, which calls back into this activity to fill rows, edit, pick
 * and delete. Creating or editing an address opens EditAddressActivity for a result, and a
 * RESULT_OK answer triggers a fresh request that rebuilds the adapter. Deleting waits for the
 * server's success before removing the row locally. The list field is replaced on each response
 * and is shared with the current adapter until the next load.
 */
package com.daltanix.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseCheckListActivity;
import com.daltanix.club.adapter.my.BaseCheckListAdapter;
import com.daltanix.club.bo.MemberAddressBO;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.net.controller.AddressController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Lists the member's addresses. In checkable mode, picking one returns it to the caller under
 * "key_address".
 */
public class AddressListActivity extends BaseCheckListActivity
        implements BaseCheckListAdapter.LoadDataWithJumpEvent<MemberAddressBO> {

    /**
     * Backing list shared with the adapter; delete changes it in place so notifyDataSetChanged
     * sees the removal. It stays null until the first response arrives.
     */
    private List<MemberAddressBO> memberAddressBOList;

    /**
     * Read once from the "checkable" extra, false when absent, and passed to every adapter built
     * in loadData.
     */
    private boolean checkable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createNew.setText(getString(R.string.create_address));
        setTitle(getString(R.string.manage_address));

        checkable = getIntent().getBooleanExtra("checkable", false);
        requestAddressList();
    }

    private void requestAddressList() {
        // Asynchronous: the list appears only when getAddressListSucc runs.
        AddressController.requestAddressList(getAddressListSucc);
    }

    Consumer<ListData<MemberAddress>> getAddressListSucc = new Consumer<ListData<MemberAddress>>() {
        @Override
        public void accept(ListData<MemberAddress> memberAddressListData) throws Exception {
            // getBOList converts the raw MemberAddress items into business objects, and the result
            // replaces the previous list as a whole.
            memberAddressBOList = BusinessUtil.getBOList(MemberAddressBO.class, memberAddressListData.getItems());
            loadData();
        }
    };

    protected void loadData() {
        // A new adapter is built on every load instead of refreshing the old one, so it always
        // wraps the latest list object.
        baseCheckListAdapter = new BaseCheckListAdapter<>(this, memberAddressBOList, this, checkable);
        singleCheckList.setAdapter(baseCheckListAdapter);
    }

    @Override
    public void add() {
        // EditAddressActivity reads its extras bundle, so the request code is always sent.
        new ActivityJumper(this).to(EditAddressActivity.class)
                .add("key_request_code", Constant.CREATE_ADDRESS_REQUEST_CODE)
                .jumpForResult(Constant.CREATE_ADDRESS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a successful create or update reloads the list
        // alike; a cancelled editor leaves it as is.
        if (resultCode == RESULT_OK) {
            requestAddressList();
        }
    }

    @Override
    public void jump(MemberAddressBO memberAddressBO) {
        new ActivityJumper(this).to(EditAddressActivity.class)
                .add("key_address", memberAddressBO.getModel())
                .add("key_request_code", Constant.UPDATE_ADDRESS_REQUEST_CODE)
                .jumpForResult(Constant.UPDATE_ADDRESS_REQUEST_CODE);
    }

    /**
     * Fills the row as AddressItemView.loadData does: name and phone, the address, the default badge.
     */
    @Override
    public void loadItem(TextView defaultView, TextView topText, TextView middleText,
                         TextView bottomText, MemberAddressBO memberAddressBO) {
        MemberAddress memberAddress = memberAddressBO.getModel();
        // The badge shows only for the exact string "Y"; any other value, null included, hides it.
        defaultView.setVisibility("Y".equals(memberAddress.getDefaultable()) ? View.VISIBLE : View.GONE);
        topText.setText(getString(R.string.x_space_x, memberAddress.getReceiverName(), memberAddress.getReceiverPhoneNumber()));
        middleText.setText(memberAddress.getAddress());
        bottomText.setVisibility(View.GONE);
    }

    @Override
    public void finish(MemberAddressBO memberAddressBO) {
        Intent intent = new Intent();
        // The plain MemberAddress model, not the BO, is returned under "key_address".
        intent.putExtra("key_address", memberAddressBO.getModel());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void delete(final MemberAddressBO memberAddressBO) {
        AddressController.deleteAddressById(memberAddressBO.getModel().getUid(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Runs only in the success callback, so the row disappears after the server has
                // deleted the address.
                memberAddressBOList.remove(memberAddressBO);
                baseCheckListAdapter.notifyDataSetChanged();
            }
        });
    }
}
