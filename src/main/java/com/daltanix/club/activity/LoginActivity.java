/*
 * Login and registration screen built on the verification-code base activity. It pre-fills the
 * last used phone number and links to four legal web pages. In debug builds it lets the user
 * switch between host sets stored in preferences. requestVerifyCode asks the server whether the
 * number is registered and then requests a login code or a registration code. confirmClick saves
 * the number and logs in. The success callback stores the profile and token, binds the push alias
 * to the member uid, and closes the screen.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.daltanix.club.BuildConfig;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseGetVerifyCodeActivity;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.base.BaseModel;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.net.controller.NotificationController;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.LogUtils;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.util.RestartAppTool;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseGetVerifyCodeActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    confirmBtn.setText(getString(R.string.login_register));
    hideTitle();
    String phoneNumberStr = SharePreferencesUtil.getInstance().getString("last_phone_number");
    // The cursor is moved to the end of the restored number so typing continues after it.
    if (StringUtils.isNotEmpty(phoneNumberStr)) {
      phoneNumber.setText(phoneNumberStr);
      phoneNumber.setSelection(phoneNumberStr.length());
    }

    // The host chooser and host label appear only in debug mode. initDebugHost runs first so that
    // "current_host" already holds a value when the label is filled on first launch.
    if (BuildConfig.DEBUG_MODE) {
      initDebugHost();

      chooseHost.setVisibility(View.VISIBLE);
      currentHost.setVisibility(View.VISIBLE);

      String currentHostStr = SharePreferencesUtil.getInstance().getString("current_host");
      currentHost.setText(getString(R.string.current_host_x, currentHostStr));
    } else {
      chooseHost.setVisibility(View.GONE);
      currentHost.setVisibility(View.GONE);
    }
  }

  private void initDebugHost() {
    // Seeds defaults only when no host has been chosen yet, so a saved choice survives restarts.
    // The default is "dev_host".
    if (StringUtils.isEmpty(SharePreferencesUtil.getInstance().getString("current_host"))) {
      Map<String, String> devHostMap = new HashMap<>();
      devHostMap.put("shopping_base_url", "http://shopping.dev.example/");
      devHostMap.put("account_base_url", "http://account.dev.example/");
      devHostMap.put("share_base_url", "https://www.dev.example/share?uid=");

      Map<String, String> releaseHostMap = new HashMap<>();
      releaseHostMap.put("shopping_base_url", "http://shopping.prod.example/");
      releaseHostMap.put("account_base_url", "http://account.prod.example/");
      releaseHostMap.put("share_base_url", "https://www.prod.example/share?uid=");

      // Keys "dev_host" and "release_host" each map the same three URL keys. These outer keys
      // become the items in the chooser dialog.
      Map<String, Map<String, String>> hostMap = new HashMap<>();
      hostMap.put("dev_host", devHostMap);
      hostMap.put("release_host", releaseHostMap);

      SharePreferencesUtil.getInstance().saveParam("current_host", "dev_host");
      SharePreferencesUtil.getInstance().saveParam("host_map", hostMap);
    }
  }

  @OnClick(R.id.choose_host) public void chooseHost() {
    // Reads the map stored by initDebugHost. The chooser is visible only in debug mode, where that
    // seeding has run.
    Map<String, Map<String, String>> hostMap =
        (Map<String, Map<String, String>>) SharePreferencesUtil.getInstance()
            .getObject("host_map");

    // HashMap key order is not fixed, but the dialog items and the click position both come from
    // this one list, so a position always picks the name that was shown.
    final List<String> hostNames = new ArrayList<>(hostMap.keySet());

    RFDialogUtil.showTextItem(LoginActivity.this, hostNames.toArray(new String[hostNames.size()]),
        new RFDialogUtil.ItemClickListener() {
          @Override public void itemClick(int position) {
            // The choice is saved before the restart so the app comes back up using the selected
            // host set.
            SharePreferencesUtil.getInstance().saveParam("current_host", hostNames.get(position));
            LogUtils.e("current_host", hostNames.get(position));
            currentHost.setText(getString(R.string.current_host_x, hostNames.get(position)));
            RestartAppTool.restartAPP(LoginActivity.this);
          }
        });
  }

  @OnClick(R.id.back_icon) public void backIcon() {
    finish();
  }

  @OnClick(R.id.registration_agreement) public void registrationAgreement() {
    BusinessUtil.jumpToWebView(this,
        getString(R.string.redfish_user_protocol),
        getString(R.string.user_agreement));
  }

  @OnClick(R.id.login_software_license_protocol) public void softwareLicenseProtocol() {
    BusinessUtil.jumpToWebView(this,
        getString(R.string.software_license_protocol),
        getString(R.string.software_licensing));
  }

  @OnClick(R.id.login_redfish_privacy_policy) public void privacyPolicy() {
    BusinessUtil.jumpToWebView(this,
        getString(R.string.redfish_privacy_policy),
        getString(R.string.privacy_policy));
  }

  @OnClick(R.id.login_legal_notice) public void loginLegalNotice() {
    BusinessUtil.jumpToWebView(this,
        getString(R.string.legal_statement),
        getString(R.string.legal_notice));
  }

  @Override public void confirmClick() {
    // The number is saved before the login call, so it is pre-filled next time even if login
    // fails.
    SharePreferencesUtil.getInstance().saveParam("last_phone_number", phoneNumber.getText().toString());
    AuthController.login(
        phoneNumber.getText().toString(),
        smsVerificationCode.getText().toString(),
        loginSuccess);
  }

  Consumer<MemberProfileDTO> loginSuccess = new Consumer<MemberProfileDTO>() {
    @Override public void accept(MemberProfileDTO memberProfileDTO) throws Exception {
      // Runs only on a successful login. It stores the profile and token, then binds the push
      // alias to the member uid, before closing.
      SessionUtils.saveMembershipProfile(memberProfileDTO);
      SessionUtils.saveToken(memberProfileDTO.getToken());
      PushManager.getInstance().bindAlias(LoginActivity.this, memberProfileDTO.getUid());
      finish();
    }
  };

  @Override protected void requestVerifyCode() {
    AuthController.requestIsRegist(phoneNumber.getText().toString(), new Consumer<Object>() {
      @Override public void accept(Object o) throws Exception {
        // A BaseModel result means the number is already registered, so a login code is requested.
        // Any other result requests a registration code.
        if (o instanceof BaseModel) {// 注册过
          NotificationController.requestLoginVerificationCode(phoneNumber.getText().toString());
        } else {
          NotificationController.requestRegistVerificationCode(phoneNumber.getText().toString());
        }
      }
    });
  }
}
