/*
 * Maps each share target to an action on a commodity. Every constant except COPY_LINK creates a
 * new SocialSharingRepo bound to the given activity and delegates to it. WeChat friends and
 * Moments differ only in which repo method or platform name is passed. No repo is kept between
 * calls.
 */
package com.daltanix.club.enumpkg;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.daltanix.club.activity.base.BaseShareActivity;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.util.SocialSharingRepo;

public enum ShareTypeEnum {

    /**
     * 微信链接名片分享
     * */
    WE_CHAT_URL_CARD {
        @Override
        public void share(Commodity commodity, BaseShareActivity baseShareActivity) {
            final SocialSharingRepo socialSharingRepo = new SocialSharingRepo(baseShareActivity);
            // URL-card shares first build the parameters through getShareUrlParams and then hand
            // them to the WeChat-specific method.
            socialSharingRepo.shareWeChat(socialSharingRepo.getShareUrlParams(commodity));
        }
    },
    /**
     * 朋友圈链接名片分享
     * */
    MOMENTS_URL_CARD {
        @Override
        public void share(Commodity commodity, BaseShareActivity baseShareActivity) {
            final SocialSharingRepo socialSharingRepo = new SocialSharingRepo(baseShareActivity);
            socialSharingRepo.shareMoment(socialSharingRepo.getShareUrlParams(commodity));
        }
    },
    /**
     * 复制口令播报链接代码
     * */
    COPY_LINK {
        // Calling share on this constant has no effect, and the arguments are not read.
        @Override
        public void share(Commodity commodity, BaseShareActivity baseShareActivity) {
            //不做处理
        }
    },

    /**
     * 微信图片名片分享
     * */
    WE_CHAT_IMAGE {
        @Override
        public void share(Commodity commodity, BaseShareActivity baseShareActivity) {
            final SocialSharingRepo socialSharingRepo = new SocialSharingRepo(baseShareActivity);
            // Image shares pass a platform name constant instead of choosing a separate method, so
            // one repo call serves both friends and Moments.
            socialSharingRepo.shareCommodityImage(Wechat.NAME, commodity);
        }
    },
    /**
     * 朋友圈图片名片分享
     * */
    MOMENT_IMAGE {
        @Override
        public void share(Commodity commodity, BaseShareActivity baseShareActivity) {
            final SocialSharingRepo socialSharingRepo = new SocialSharingRepo(baseShareActivity);
            socialSharingRepo.shareCommodityImage(WechatMoments.NAME, commodity);
        }
    },
    /**
     *  微信文字名片分享
     * */
    WE_CHAT_TEXT {
        @Override
        public void share(Commodity commodity, BaseShareActivity baseShareActivity) {
            final SocialSharingRepo socialSharingRepo = new SocialSharingRepo(baseShareActivity);
            // Text sharing is defined for WeChat friends only; no Moments counterpart exists among
            // the constants.
            socialSharingRepo.shareCountersign(Wechat.NAME, commodity);
        }
    };

    public abstract void share(Commodity commodity, BaseShareActivity baseShareActivity);

}
