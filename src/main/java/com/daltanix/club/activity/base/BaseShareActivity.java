package com.daltanix.club.activity.base;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class BaseShareActivity extends AppCompatActivity implements PlatformActionListener {
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
