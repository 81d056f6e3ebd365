package com.daltanix.club;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.SplashActivity;
import com.daltanix.club.util.SharePreferencesUtil;
import com.daltanix.club.view.CommodityListViewInScroll;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the normal test run): starts the app as Android does,
 * from the splash to the main tabs, against the backend stand-in (in process, or the one named by
 * -Dbackend=URL), saves the screen to target/start-app.png and prints the texts on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String backend = System.getProperty("backend", server.baseUrl());
        System.out.println("Backend: " + backend);
        saveHostTable(backend);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        // A first run wipes the stored preferences, the host table among them: name the backend again.
        saveHostTable(backend);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        CommodityListViewInScroll recommended = main.findViewById(R.id.recommend_view);
        await(() -> recommended.getAdapter().getCount() > 0);
        // Let the image loads finish and the frames draw.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-app.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + main.getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
        printTexts(decor);
    }

    private static void saveHostTable(String baseUrl) {
        Map<String, String> hosts = new HashMap<>();
        hosts.put("shopping_base_url", baseUrl);
        hosts.put("account_base_url", baseUrl);
        HashMap<String, Map<String, String>> hostMap = new HashMap<>();
        hostMap.put("start_host", hosts);
        SharePreferencesUtil.getInstance().saveParam("current_host", "start_host");
        SharePreferencesUtil.getInstance().saveParam("host_map", hostMap);
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
