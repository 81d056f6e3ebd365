/*
 * Opens WebViewActivity with the key_url and title extras, then checks the title bar, the page
 * handed to the WebView and that the left icon closes the screen.
 */
package com.daltanix.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltanix.club.AppTestBase;
import com.daltanix.club.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebViewActivityTest extends AppTestBase {

    @Test
    public void showsTheLinkedPageUnderItsTitle() {
        String url = server.baseUrl() + "pages/AD01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("key_url", url).putExtra("title", "会员日 全场金卡价");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("会员日 全场金卡价", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        // The shadow records what loadUrl received, so this shows the extra is passed to the
        // WebView unchanged.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());

        activity.findViewById(R.id.left_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
