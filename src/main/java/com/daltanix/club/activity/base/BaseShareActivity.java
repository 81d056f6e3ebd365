package com.daltanix.club.activity.base;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.daltanix.club.R;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.view.ShareCommodityDialog;

import java.util.HashMap;

/**
 * A titled screen that can share a commodity: the share sheet hands the chosen target to
 * ShareTypeEnum with this activity as host, and ShareSDK reports the result back here.
 */
public class BaseShareActivity extends BaseTitleBarActivity implements PlatformActionListener {

    protected void showShareDialog(final Commodity commodity) {
        new ShareCommodityDialog(this, platformInfo -> platformInfo.getShareType().share(commodity, this)).show();
    }

    // ShareSDK may call back on its own thread, so the messages are posted to the UI thread.
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        runOnUiThread(() -> RFDialogUtil.showSuccessToast(this, getString(R.string.share_success)));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        runOnUiThread(() -> RFDialogUtil.showErrorToast(this, getString(R.string.share_failed)));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(() -> RFDialogUtil.showWarningToast(this, getString(R.string.share_cancelled)));
    }
}
