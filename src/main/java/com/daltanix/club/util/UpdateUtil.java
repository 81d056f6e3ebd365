/*
 * Checks for a newer app version and offers an upgrade, either through an app store matched to the
 * device brand or by direct download. checkNewVersion requests the latest version info. When its
 * code exceeds the installed version code, it shows a non-cancelable dialog whose cancel button is
 * hidden for forced upgrades. Confirm opens the store detail page only when the brand maps to a
 * store package and that package is installed; otherwise it opens a download URL built from the
 * resource file name.
 */
package com.daltanix.club.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.model.LatestVersionInfo;
import com.daltanix.club.net.controller.VersionInfoController;
import com.kongzue.dialog.v3.CustomDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UpdateUtil {
    /**
     * Collects every installed package name and checks whether the store package for this device's
     * brand is among them. Returns false when the package list is null.
     */
    public static boolean isAvailable(Context context) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        // 用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pf = pinfo.get(i).packageName;
                pName.add(pf);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(getPackageNameByDeviceBrand());
    }

    /**
     * 启动到应用商店app详情界面（无结果回调）
     *
     * @param appPkg    目标App的包名
     */
    public static void launchAppDetail(Context mContext, String appPkg) {
        // Pinning the intent to the brand's store package makes that store handle the market URI;
        // with no mapping, the system chooses a handler.
        String marketPkg = getPackageNameByDeviceBrand();
        try {
            // An empty package name launches nothing.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }

            // 设置启动模式为: FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive match on SystemUtils.getDeviceBrand, with two brand strings sharing
     * one store package. Any other brand gives an empty string, which callers treat as no store.
     */
    public static String getPackageNameByDeviceBrand() {
        String deviceBrand = SystemUtils.getDeviceBrand();
        switch (deviceBrand) {
            case "HONOR":
            case "Huawei":
                return "com.huawei.appmarket";
            case "Xiaomi":
                return "com.xiaomi.market";
        }

        return "";
    }

    public static void checkNewVersion(final AppCompatActivity activity) {
        VersionInfoController.requestLatestVersion(new Consumer<LatestVersionInfo>() {
            @Override
            public void accept(final LatestVersionInfo latestVersionInfo) throws Exception {
                // Null info, or a code not greater than the installed code, shows nothing.
                if (latestVersionInfo != null && latestVersionInfo.getCode() > RedFishApplication.getAppVersionCode()) {
                    CustomDialog.build(activity, R.layout.upgrade_dialog_layout, new CustomDialog.OnBindView() {
                        @Override
                        public void onBind(final CustomDialog dialog, View v) {
                            TextView versionName = v.findViewById(R.id.version_name);
                            TextView changeLog = v.findViewById(R.id.change_log);
                            Button cancel = v.findViewById(R.id.cancel);
                            Button confirm = v.findViewById(R.id.confirm);
                            versionName.setText(latestVersionInfo.getName());
                            changeLog.setText(latestVersionInfo.getChangeLog());
                            // With setCancelable(false) as well, a forced upgrade leaves confirm
                            // as the only action in the dialog.
                            if (latestVersionInfo.isForceUpgrade()) {
                                cancel.setVisibility(View.GONE);
                            } else {
                                cancel.setVisibility(View.VISIBLE);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.doDismiss();
                                    }
                                });
                            }
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String marketPackageName = UpdateUtil.getPackageNameByDeviceBrand();
                                    // Both checks are needed: a mapped brand whose store is not
                                    // installed falls through to the direct download.
                                    if (StringUtils.isNotEmpty(marketPackageName) && UpdateUtil.isAvailable(activity)) {
                                        // Opens this app's own store page; the dialog is not
                                        // dismissed on this path.
                                        UpdateUtil.launchAppDetail(activity, activity.getPackageName());
                                    } else {
                                        // Downloads from a fixed path plus the file name supplied
                                        // by the server, opened through a view intent.
                                        Uri uri = Uri.parse("https://downloads.example/download/club/" +
                                                latestVersionInfo.getResourceFileName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        activity.startActivity(intent);
                                        dialog.doDismiss();
                                    }
                                }
                            });
                        }
                    }).setAlign(CustomDialog.ALIGN.DEFAULT)
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }
}
