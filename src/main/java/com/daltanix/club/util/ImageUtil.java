package com.daltanix.club.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image loading through Glide, and reading a shared commodity from the clipboard countersign or
 * from the share QR code in the newest photo.
 */
public class ImageUtil {
    private static final Pattern PLACEHOLDER = Pattern.compile("%(\\d)\\$[^a-zA-Z%]*[a-zA-Z]");

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * Shows the image as a square with the side of the given dimen.
     */
    public static void loadImage(String url, ImageView imageView, int dimenResId) {
        int size = imageView.getResources().getDimensionPixelSize(dimenResId);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = size;
            params.height = size;
            imageView.setLayoutParams(params);
        }
        Glide.with(imageView).load(url).override(size).into(imageView);
    }

    /**
     * Crops the image to the view and rounds its two top corners (grid cells, dialog covers).
     */
    public static void loadImageResizeWithTwoCorner(String url, ImageView imageView) {
        float radius = imageView.getResources().getDimension(R.dimen.space_10);
        Glide.with(imageView).load(url)
                .transform(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0))
                .into(imageView);
    }

    public static void loadImageSmallRoundCorner(String url, ImageView imageView) {
        int radius = imageView.getResources().getDimensionPixelSize(R.dimen.space_5);
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    /**
     * Draws the view into a bitmap; a view not laid out yet is measured at the screen width first.
     */
    public static Bitmap viewToBitmap(View view, Context context) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The commodity uid in a countersign (string countersign) on the clipboard, or null.
     */
    public static String analyzeKeyStr(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        // The countersign's literal text around its placeholders; the uid is placeholder 1.
        String format = activity.getString(R.string.countersign);
        Matcher placeholder = PLACEHOLDER.matcher(format);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (placeholder.find()) {
            regex.append(Pattern.quote(format.substring(last, placeholder.start())))
                    .append("1".equals(placeholder.group(1)) ? "(\\S+?)" : "[\\s\\S]*?");
            last = placeholder.end();
        }
        regex.append(Pattern.quote(format.substring(last)));
        Matcher matcher = Pattern.compile(regex.toString()).matcher(clip.getItemAt(0).getText());
        return matcher.find() ? matcher.group(1) : null;
    }

    public static void clearClipboard(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    /**
     * The newest image in the media store: its date added and its file path, or null.
     */
    public static Pair<Long, String> getLatestPhoto(Activity activity) {
        String[] projection = {MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                return new Pair<>(cursor.getLong(0), cursor.getString(1));
            }
        } catch (SecurityException e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * The commodity uid in the photo's QR code when the code is a share link (share_base_url +
     * uid), else null. The photo already handled (Constant.SP_PICTURE_TIME) is not decoded again.
     */
    public static String analyzingShareResource(Pair<Long, String> photo, Activity activity) {
        if (photo == null || photo.second == null
                || photo.first == SharePreferencesUtil.getInstance().getLong(Constant.SP_PICTURE_TIME)) {
            return null;
        }
        String shareBaseUrl = activity.getString(R.string.share_base_url);
        AtomicReference<String> uid = new AtomicReference<>();
        CodeUtils.analyzeBitmap(photo.second, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                if (result.startsWith(shareBaseUrl) && result.length() > shareBaseUrl.length()) {
                    uid.set(result.substring(shareBaseUrl.length()));
                }
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        return uid.get();
    }
}
