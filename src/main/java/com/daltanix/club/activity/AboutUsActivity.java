/*
 * Inflates the about-us layout under a titled bar, then writes the application's version name into
 * its version text view through the version_x format string.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.RedFishApplication;
import com.daltanix.club.activity.base.BaseTitleBarActivity;

/**
 * The app's name and installed version.
 */
public class AboutUsActivity extends BaseTitleBarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The title comes from the about_us string, not from the manifest label.
        setTitle(getString(R.string.about_us));
        TextView version = findViewById(R.id.version);
        version.setText(getString(R.string.version_x, RedFishApplication.getAppVersionName()));
    }
}
