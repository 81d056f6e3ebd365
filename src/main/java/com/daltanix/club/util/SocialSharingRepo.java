/*
 * Shares commodities through ShareSDK platforms on behalf of a BaseShareActivity, which also
 * serves as the platform action listener for most share calls. There are three forms. A web page
 * link is built by getShareUrlParams; an image is rendered from a ShareCommodityView; a text code
 * is copied to the clipboard before the user confirms sending it. Each send looks up the Platform
 * by name and calls share with prepared ShareParams.
 */
package com.daltanix.club.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseShareActivity;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.view.ShareCommodityView;

public class SocialSharingRepo {

    /**
     * Used for string resources and system services, and as the listener that receives share
     * results.
     */
    private BaseShareActivity activity;

    public SocialSharingRepo(BaseShareActivity activity) {
        this.activity = activity;
    }


    public void shareWeChat(Platform.ShareParams shareParams) {
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(this.activity);
        weChat.share(shareParams);
    }

    public void shareMoment(Platform.ShareParams shareParams) {
        Platform weChatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        weChatMoments.setPlatformActionListener(this.activity);
        weChatMoments.share(shareParams);
    }

    public Platform.ShareParams getShareUrlParams(Commodity commodity) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setTitle(commodity.getTitle());
        shareParams.setText(activity.getString(R.string.share_text));
        shareParams.setImageUrl(commodity.getCoverUrl());
        // The link is the base URL string resource with the commodity uid appended directly.
        shareParams.setUrl(activity.getString(R.string.share_base_url) + commodity.getUid());
        return shareParams;
    }

    /**
     * The view loads the commodity asynchronously, and the image is captured only in the create
     * callback, once the view is ready to render.
     */
    public void shareCommodityImage(String platformName, Commodity commodity) {
        ShareCommodityView shareCommodityView = new ShareCommodityView(activity);
        shareCommodityView.loadData(commodity, new ShareCommodityView.CreateImage() {
            @Override
            public void create() {
                shareImage(shareCommodityView, platformName);
            }
        });
    }

    public void shareImage(View view, String platformName) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        // The bitmap comes from ImageUtil.viewToBitmap, so it holds whatever the view shows at
        // this moment.
        shareParams.setImageData(ImageUtil.viewToBitmap(view, activity));
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this.activity);
        platform.share(shareParams);
    }

    /**
     * The text is formatted from a string resource using the uid, brand, title and gold price. It
     * is copied to the clipboard first and sent only if the user confirms in the dialog.
     */
    public void shareCountersign(String platformName, Commodity commodity) {
        final String countersign = this.activity.getString(R.string.countersign, commodity.getUid(),
                commodity.getBrand(), commodity.getTitle(), commodity.getPrices().getGold());
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the text matters for pasting.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, countersign));
        RFDialogUtil.showTextWithOneBtn(activity, activity.getString(R.string.copied), countersign,
                this.activity.getString(R.string.past_to_wechat),
                new RFDialogUtil.ConfirmClickListener() {
                    @Override
                    public void confirm() {
                        Platform.ShareParams shareParams = new Platform.ShareParams();
                        shareParams.setShareType(Platform.SHARE_TEXT);
                        shareParams.setText(countersign);
                        Platform platform = ShareSDK.getPlatform(platformName);
                        platform.share(shareParams);
                    }
                });
    }
}
