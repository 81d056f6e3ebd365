package com.daltanix.club.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;

/**
 * Shows the page of the "key_url" extra under the "title" extra; links open in the same view.
 */
public class WebViewActivity extends BaseTitleBarActivity {
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("title"));

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("key_url"));
    }

    /**
     * Back goes to the previous page first, and leaves the screen from the first one.
     */
    @Override
    protected void backEvent() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        backEvent();
    }
}
