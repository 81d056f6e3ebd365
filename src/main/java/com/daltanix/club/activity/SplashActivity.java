/*
 * Shows the splash layout for SPLASH_PAGE_STANDING_TIME milliseconds and then checks stored state.
 * It seeds a guest profile when there is no token, opens MainTabActivity and finishes.
 */
package com.daltanix.club.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.dto.MemberProfileDTO;
import com.daltanix.club.model.AccountPrivilege;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;

import org.apache.commons.lang3.StringUtils;

public class SplashActivity extends AppCompatActivity {


  /**
   * Delay in milliseconds before the checks run and the main screen opens.
   */
  private static int SPLASH_PAGE_STANDING_TIME = 500;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash_layout);

    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        String cacheVersionName = SharePreferencesUtil.getInstance().getString("version_code");
        String currentVersionName = RedFishApplication.getAppVersionName();

        // A missing or different stored version name triggers clearCache. Saving the current name
        // afterwards means a later launch of the same version skips the clear.
        if (StringUtils.isEmpty(cacheVersionName) || !cacheVersionName.equals(currentVersionName)) {
          SharePreferencesUtil.getInstance().clearCache();
          SharePreferencesUtil.getInstance().saveParam("version_code", currentVersionName);
        }


        String token = SessionUtils.getToken();
        // Without a session, start as a normal-card guest
        if (StringUtils.isEmpty(token)) {
          MemberProfileDTO memberProfileDTO = new MemberProfileDTO();
          AccountPrivilege accountPrivilege = new AccountPrivilege();
          accountPrivilege.setRelationshipDegree("NORMAL_CARD");
          memberProfileDTO.setAccountPrivilege(accountPrivilege);

          SessionUtils.saveMembershipProfile(memberProfileDTO);
        }
        // Finishing the splash keeps it out of the back stack.
        startActivity(new Intent(SplashActivity.this, MainTabActivity.class));
        finish();
      }
    }, SPLASH_PAGE_STANDING_TIME);
  }
}
