// Stand-in for the ShareSDK library's Platform; written from this app's calls. It contacts nothing.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * A share target. No client app for any platform exists in this build, so share() keeps the params
 * and reports onError (action ACTION_SHARE) to the listener, on the main thread.
 */
public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;
    private ShareParams lastShareParams;

    Platform(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public void setPlatformActionListener(PlatformActionListener listener) { this.listener = listener; }
    public PlatformActionListener getPlatformActionListener() { return listener; }

    /** The params of the last share() call, or null. */
    public ShareParams getLastShareParams() { return lastShareParams; }

    public void share(ShareParams params) {
        lastShareParams = params;
        final PlatformActionListener l = listener;
        if (l == null) return;
        final Throwable error = new IllegalStateException("not installed: no client app for " + name + " on this device");
        Runnable report = () -> l.onError(this, ACTION_SHARE, error);
        if (Looper.myLooper() == Looper.getMainLooper()) report.run();
        else new Handler(Looper.getMainLooper()).post(report);
    }

    /** What to share; every value set is kept and readable. */
    public static class ShareParams {
        private int shareType;
        private String title, text, url, imageUrl;
        private Bitmap imageData;

        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public Bitmap getImageData() { return imageData; }
        public void setImageData(Bitmap imageData) { this.imageData = imageData; }
    }
}
