/*
 * Sets up process-wide services when the app process starts and watches activity starts so it can
 * offer a shared commodity. onCreate stores the application context in a static field, configures
 * dialog style, crash reporting, QR scanning and the push service, and then initialises the
 * Retrofit manager. A lifecycle callback counts started activities other than the splash screen.
 * When that count reaches one, it looks for a commodity uid, first in the clipboard and then in
 * the newest photo, and passes it to createShareDialog. createShareDialog fetches the commodity
 * and shows a dialog that jumps to its detail page. Static getters expose the context and the
 * analytics instance, and they read version data from the package manager.
 */
package com.daltanix.club;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.igexin.sdk.PushManager;
import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.SplashActivity;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.net.RetrofitManager;
import com.daltanix.club.net.controller.CommodityController;
import com.daltanix.club.service.RedfishIntentService;
import com.daltanix.club.service.RedfishPushService;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.ImageUtil;
import com.daltanix.club.util.LogUtils;
import com.daltanix.club.util.LogcatHelper;
import com.daltanix.club.util.SharePreferencesUtil;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import io.fabric.sdk.android.Fabric;
import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

public class RedFishApplication extends Application {

    /**
     * protocol is a mutable public static field, and completeBaseUrl prefixes it to every result,
     * so reassigning it changes every URL built afterwards.
     */
    public static String protocol = "https:";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";//微信appId
    /**
     * mContext is null until onCreate runs, so getContext and completeBaseUrl must not be called
     * earlier.
     */
    private static Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;
    /**
     * currentActivity is assigned when the started count reaches one and is read later inside the
     * asynchronous commodity callback, so the dialog goes to whatever activity it holds when the
     * response arrives.
     */
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // This assignment must come before the push SDK calls below, because getContext() returns
        // this field.
        mContext = getApplicationContext();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT;
        Fabric.with(this, new Crashlytics());
        //二维码工具类初始化
        ZXingLibrary.initDisplayOpinion(this);
        //个推服务
        PushManager.getInstance().initialize(this.getContext(), RedfishPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getContext(), RedfishIntentService.class);

        // The check uses DEBUG_MODE, not DEBUG. In the generated config DEBUG_MODE is false, so
        // local log capture stays off.
        if (BuildConfig.DEBUG_MODE) { // debug版可以开启日志生成存储到本地
            LogcatHelper.getInstance(this).start();
        }

        RetrofitManager.getInstance().init();//初始化retrofit
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // This counter is incremented on start and decremented on stop for the same
            // activities, so it falls back to zero whenever no activity other than the splash
            // screen is started.
            private int activityStartCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The splash screen is skipped on both start and stop so the count stays balanced.
                // For example, at launch the splash start leaves the count at 0 and the main
                // screen's start makes it 1, so the check runs. Opening a detail screen raises the
                // count to 2, so the check does not run. Returning from the background takes the
                // count from 0 to 1, so the check runs again.
                if (!(activity instanceof SplashActivity)) {
                    activityStartCount++;
                }
                if (activityStartCount == 1) {
                    currentActivity = activity;
                    // Clipboard text takes priority over the photo. When it yields a value, the
                    // dialog is shown and the clipboard is cleared, so the same text is not
                    // offered again on the next return to the foreground.
                    String value = ImageUtil.analyzeKeyStr(activity);
                    if (StringUtils.isNotEmpty(value)) {
                        createShareDialog(value);
                        ImageUtil.clearClipboard(currentActivity);
                    } else {
                        Pair<Long, String> latestPhoto = ImageUtil.getLatestPhoto(activity);
                        String commodityUid = ImageUtil.analyzingShareResource(latestPhoto, activity);
                        // 本地图片分享
                        if (latestPhoto != null && latestPhoto.first != SharePreferencesUtil.getInstance()
                                .getLong(Constant.SP_PICTURE_TIME) && commodityUid != null) {
                            SharePreferencesUtil.getInstance().saveParam(Constant.SP_PICTURE_TIME, latestPhoto.first);
                            createShareDialog(commodityUid);
                        }
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof SplashActivity)) {
                    activityStartCount--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void createShareDialog(String commodityUid) {
        // The commodity request is asynchronous, so the dialog is built only after it succeeds.
        CommodityController.requestCommodity(commodityUid, new Consumer<Commodity>() {
            @Override
            public void accept(Commodity commodity) throws Exception {
                // The cast requires currentActivity to be an AppCompatActivity; any other Activity
                // type throws ClassCastException here.
                CustomDialog.show((AppCompatActivity) currentActivity, R.layout.commodity_dialog_layout, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        RoundedImageView commodityCover = v.findViewById(R.id.commodity_cover);
                        TextView textView = v.findViewById(R.id.title);
                        Button buttonConfirm = v.findViewById(R.id.btn_confirm);
                        ImageUtil.loadImageResizeWithTwoCorner(commodity.getCoverUrl(), commodityCover);
                        // The format string receives the brand first and then the title.
                        textView.setText(currentActivity.getString(R.string.commodity_display_title, commodity.getBrand(), commodity.getTitle()));
                        buttonConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen gets the uid under KEY_COMMODITY_ID, and the
                                // dialog is dismissed only after the jump is issued.
                                new ActivityJumper(currentActivity)
                                        .to(CommodityDetailActivity.class)
                                        .add(Constant.KEY_COMMODITY_ID, commodityUid)
                                        .jump();
                                dialog.doDismiss();
                            }
                        });
                    }
                });
            }
        });
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 获取应用版本名
     */
    public static String getAppVersionName() {
        // This method returns null if the package lookup throws.
        String versionName = null;
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return versionName;
    }

    /**
     * 获取应用版本号
     */
    public static int getAppVersionCode() {
        // This method returns 0 if the package lookup throws.
        int versionCode = 0;
        try {
            PackageManager pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return versionCode;
    }

    public static String completeBaseUrl(int resId) {
        // The protocol is concatenated directly with the resource string and no separator is
        // added, so the resource must supply everything after the protocol.
        return protocol + mContext.getString(resId);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is called only in emulated process environments, so this stop cannot be
        // relied on as a shutdown hook on devices.
        LogcatHelper.getInstance(this).stop();
    }

}
