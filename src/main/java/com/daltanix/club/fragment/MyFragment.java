/*
 * Shows the member profile tab: masked phone number, card name, expiry date, total saved and
 * nickname, all read from session data. Click handlers open related screens, and orders and the
 * invite code are held back from normal accounts, which get the upgrade view instead. Editing the
 * nickname round-trips through startActivityForResult and then a fresh account fetch. Logging out
 * is confirmed in a dialog. The host activity must be MainTabActivity, because its
 * upgradeMembershipView is reached by a cast.
 */
package com.daltanix.club.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.daltanix.club.BuildConfig;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.AddressListActivity;
import com.daltanix.club.activity.CustomerServiceActivity;
import com.daltanix.club.activity.InvoiceListActivity;
import com.daltanix.club.activity.LogActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.MessageCenterActivity;
import com.daltanix.club.activity.ModifyNickNameActivity;
import com.daltanix.club.activity.MyOrderListActivity;
import com.daltanix.club.activity.MyQrcodeActivity;
import com.daltanix.club.activity.SettingActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.AccountPrivilege;
import com.daltanix.club.model.AccountProfile;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.DateTimeUtil;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.UpdateUtil;
import com.daltanix.club.util.ViewUtils;
import com.daltanix.club.view.MainSubTextView;

import io.reactivex.functions.Consumer;

public class MyFragment extends Fragment {

    /**
     * These views are bound in onCreateView through ButterKnife.bind().
     */
    @BindView(R.id.total_saved)
    TextView totalSaved;
    @BindView(R.id.expire_date)
    TextView expireDate;
    @BindView(R.id.membership_card_name)
    TextView membershipCardName;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.phone_number)
    TextView phoneNumber;
    @BindView(R.id.view_log)
    MainSubTextView viewLog;
    /**
     * Set by showUI() and read later by editName() to pre-fill the edit screen.
     */
    private AccountProfile accountProfile;
    /**
     * Passed to startActivityForResult in editName() and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_UPDATE_NAME = 15;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        // The log entry is visible only when BuildConfig.DEBUG_MODE is set, and it is removed from
        // layout otherwise.
        if (BuildConfig.DEBUG_MODE) {
            viewLog.setVisibility(View.VISIBLE);
        } else {
            viewLog.setVisibility(View.GONE);
        }

        //compare the account
        SessionUtils.compareAccount();

        showUI();
        // Non-normal accounts that have not received their gift get the gift prompt. All others
        // have the host's upgrade view hidden. Both branches cast the host to MainTabActivity.
        if (!SessionUtils.isNormalAccount()
                && SessionUtils.isNotGotGift()) {
            ViewUtils.showReceiveGift(getActivity(), ((MainTabActivity)getActivity()).upgradeMembershipView);
        } else {
            ((MainTabActivity)getActivity()).upgradeMembershipView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Reads privilege and profile from the session each time it runs. onActivityResult calls it
     * again, so a changed nickname appears without recreating the view.
     */
    private void showUI() {
        AccountPrivilege accountPrivilege = SessionUtils.getMemberPrivilege();
        MemberProfileDTO memberProfileDTO = SessionUtils.getMembershipProfileDTO();
        accountProfile = memberProfileDTO.getAccountProfile();
        // The phone number is passed through BusinessUtil.getHideNumber before display.
        phoneNumber.setText(BusinessUtil.getHideNumber(accountProfile.getPhoneNumber()));
        membershipCardName.setText(accountPrivilege.getByType().getCardType());
        // Normal cards have no expiry date. INVISIBLE hides the text but keeps its space, so the
        // layout does not shift.
        if (accountPrivilege.getByType().isNormal()) {
            expireDate.setVisibility(View.INVISIBLE);
        } else {
            expireDate.setText(getString(R.string.membership_expire_date_x,
                    DateTimeUtil.getYyMmDdStr(accountPrivilege.getRelationshipTimeEnd())));
            expireDate.setVisibility(View.VISIBLE);
        }
        // The saved amount is placed into a formatted string resource.
        totalSaved.setText(getString(R.string.about_total_saved_x, accountPrivilege.getSavedMoneyAmount()));
        nickName.setText(accountProfile.getName());
    }

    /**
     * show my invite code
     */
    @OnClick(R.id.invited_code_holder)
    public void myInviteCode() {
        // Normal accounts see the upgrade card instead of the invite QR page.
        if (SessionUtils.isNormalAccount()) {
            ViewUtils.showUpgradeCard(getActivity(), ((MainTabActivity)getActivity()).upgradeMembershipView);
        } else {
            new ActivityJumper(getActivity())
                    .to(MyQrcodeActivity.class)
                    .add("nick_name", nickName.getText().toString())
                    .jump();
        }
    }

    @OnClick(R.id.edit_name)
    public void editName(){
        // Uses a plain Intent instead of ActivityJumper because a result is needed. Starting from
        // the fragment sends the result back to this fragment's onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("nick_name", accountProfile.getName());
        intent.putExtra("profile_uid", accountProfile.getUid());
        intent.setClass(getContext(), ModifyNickNameActivity.class);
        startActivityForResult(intent, REQUEST_CODE_UPDATE_NAME);
    }

    /**
     * my order
     */
    @OnClick(R.id.my_order_holder)
    public void myOrder() {
        // The order list is gated the same way as the invite code: normal accounts get the upgrade
        // card.
        if (SessionUtils.isNormalAccount()) {
            ViewUtils.showUpgradeCard(getActivity(), ((MainTabActivity)getActivity()).upgradeMembershipView);
        } else {
            new ActivityJumper(getActivity()).to(MyOrderListActivity.class).jump();
        }
    }

    /**
     * manage address.
     */
    @OnClick(R.id.manage_address_holder)
    public void manageAddress() {
        new ActivityJumper(getActivity())
                .to(AddressListActivity.class)
                .add("checkable", false)
                .jump();
    }

    /**
     * manage invoice
     */
    @OnClick(R.id.my_invoice_holder)
    public void myInvoice() {
        new ActivityJumper(getActivity())
                .to(InvoiceListActivity.class)
                .add("checkable", false)
                .jump();
    }

    /**
     * contact customer service
     */
    @OnClick(R.id.contact_aos_holder)
    public void contactService() {
        new ActivityJumper(getActivity())
                .to(CustomerServiceActivity.class)
                .jump();
    }

    /**
     * check for a new app version
     */
    @OnClick(R.id.upgrade_app_holder)
    public void checkVersion() {
        UpdateUtil.checkNewVersion((AppCompatActivity) getActivity());
    }

    /**
     * settings
     */
    @OnClick(R.id.setting_holder)
    public void setting() {
        new ActivityJumper(getActivity())
                .to(SettingActivity.class)
                .jump();
    }

    @OnClick(R.id.view_switch_on_holder)
    public void clickMessageCenter() {
        new ActivityJumper(getActivity())
                .to(MessageCenterActivity.class)
                .jump();
    }

    @OnClick(R.id.exit_btn)
    public void logout() {
        // Confirming the dialog sends the logout request, schedules token removal, unbinds the
        // push alias and broadcasts the close action. Cancel does nothing.
        RFDialogUtil.showTextWithTwoBtn(getActivity(), getString(R.string.logout_notice), getString(R.string.confirm), getString(R.string.cancel), new RFDialogUtil.ConfirmClickListener() {
            @Override
            public void confirm() {
                AuthController.logout();
                // Token removal runs on the view's handler after Constant.DELAY_TIME, not at once.
                // getView() must still be non-null when confirm is pressed.
                getView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SessionUtils.removeToken();
                    }
                }, Constant.DELAY_TIME);
                //unbind the alias for user.
                PushManager.getInstance().unBindAlias(getContext(), SessionUtils.getMembershipProfileDTO().getUid(), false);
                // Sent through LocalBroadcastManager, so only receivers registered in this app for
                // this action receive it.
                Intent intent = new Intent("com.daltanix.club.CLOSE_APP");
                LocalBroadcastManager.getInstance(RedFishApplication.getContext()).sendBroadcast(intent);
            }
        });
    }

    @OnClick(R.id.message)
    public void messageCenter() {
        new ActivityJumper(getActivity()).to(MessageCenterActivity.class).jump();
    }

    @OnClick(R.id.view_log)
    public void log() {
        new ActivityJumper(getActivity()).to(LogActivity.class).jump();
    }


    /**
     * Acts only on RESULT_OK for the nickname request. It re-fetches the account, stores the new
     * privilege data in the session, then redraws with showUI().
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_UPDATE_NAME) {
                AuthController.requestAccountInfo(new Consumer<MemberProfileDTO>() {
                    @Override
                    public void accept(MemberProfileDTO memberProfileDTO) throws Exception {
                        SessionUtils.updatePrivilege(memberProfileDTO);
                        showUI();
                    }
                });
            }
        }
    }
}
