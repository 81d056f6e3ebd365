/*
 * Shows an UpgradeOrReceiveGiftView in one of two modes and wires its click to open the matching
 * activity. Both public methods set the mode first and then call showUpgradeOrGift, which makes
 * the view visible and installs the click listener.
 */
package com.daltanix.club.util;

import android.app.Activity;
import android.view.View;

import com.daltanix.club.activity.CommodityListOfGiftActivity;
import com.daltanix.club.activity.ScanQrcodeActivity;
import com.daltanix.club.view.UpgradeOrReceiveGiftView;

public class ViewUtils {

    public static void showUpgradeCard(Activity activity, UpgradeOrReceiveGiftView upgradeMembershipView) {
        upgradeMembershipView.showUpgrade();
        // Upgrade mode leads to ScanQrcodeActivity; gift mode leads to
        // CommodityListOfGiftActivity.
        showUpgradeOrGift(activity, upgradeMembershipView, ScanQrcodeActivity.class);
    }

    public static void showReceiveGift(Activity activity, UpgradeOrReceiveGiftView upgradeMembershipView) {
        upgradeMembershipView.showReceiveGift();
        showUpgradeOrGift(activity, upgradeMembershipView, CommodityListOfGiftActivity.class);
    }

    private static void showUpgradeOrGift(final Activity activity, final UpgradeOrReceiveGiftView upgradeMembershipView, final Class<?> target) {
        upgradeMembershipView.setVisibility(View.VISIBLE);
        upgradeMembershipView.setOnGiftOrUpgradeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivityJumper(activity)
                        .to(target)
                        .jump();
                // The view is hidden once the target is opened, so another show call is needed to
                // display it again.
                upgradeMembershipView.setVisibility(View.GONE);
            }
        });
    }
}
