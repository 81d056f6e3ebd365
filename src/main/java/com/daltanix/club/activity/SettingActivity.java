/*
 * Settings screen that shows the app's cache size, clears the cache on tap and opens the about
 * page. The size read in onCreate is kept in cacheSize and reused for the success toast. After
 * clearing, the row shows a fresh measurement.
 */
package com.daltanix.club.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.CacheUtils;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.util.SharePreferencesUtil;
import com.daltanix.club.view.MainSubTextView;

import java.util.UUID;

public class SettingActivity extends BaseTitleBarActivity {

  @BindView(R.id.clear_cache)
  MainSubTextView clearCache;

  private String cacheSize;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    setTitle(getString(R.string.setting));

    // Measured once here; the toast later reports this figure as the amount removed.
    cacheSize = CacheUtils.getTotalCacheSize(RedFishApplication.getContext());
    clearCache.setRightText(cacheSize);
  }

  @OnClick(R.id.clear_cache)
  public void clearCache() {
    CacheUtils.clearAllCache(this);

    // Cached province, city and county choices are dropped along with the files.
    SharePreferencesUtil.getInstance().remove("SP_KEY_PROVINCE");
    SharePreferencesUtil.getInstance().remove("SP_KEY_CITY");
    SharePreferencesUtil.getInstance().remove("SP_KEY_COUNTY");
    // Stores a new random UUID each time, so this value differs after every clear.
    SharePreferencesUtil.getInstance().saveParam("cleared_cache_sign", UUID.randomUUID().toString());

    RFDialogUtil.showSuccessToast(this, getString(R.string.clean_down, cacheSize));
    clearCache.setRightText(CacheUtils.getTotalCacheSize(RedFishApplication.getContext()));
  }

  @OnClick(R.id.about_us)
  public void aboutUs() {
    new ActivityJumper(this).to(AboutUsActivity.class).jump();
  }
}
