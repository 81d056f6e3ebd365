/*
 * Tests app startup and the two ways a shared commodity reaches the main tab screen: countersign
 * text on the clipboard, and a share-link QR code in the newest photo. A small content provider
 * answers media store queries with one row, whose date and path savePhoto sets. awaitShareDialog
 * pumps the main looper until the share dialog shows. The base class points the app at the backend
 * before each test.
 */
package com.daltanix.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.daltanix.club.activity.CommodityDetailActivity;
import com.daltanix.club.activity.MainTabActivity;
import com.daltanix.club.activity.MainTabActivityTest;
import com.daltanix.club.service.RedfishIntentService;
import com.daltanix.club.service.RedfishPushService;
import com.daltanix.club.util.SharePreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.igexin.sdk.PushManager;
import com.kongzue.dialog.util.DialogSettings;
import com.uuzuche.lib_zxing.DisplayUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class RedFishApplicationTest extends AppTestBase {

    /** The media store's image table holding one photo: the newest. */
    public static class OnePhotoMediaStore extends ContentProvider {
        /**
         * Static, so savePhoto can change the single row between app resumes. Every query returns
         * this row whatever its uri, projection, selection or sort order.
         */
        static long dateAdded;
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are in the order getLatestPhoto reads them: date added at index 0, path
            // at index 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{dateAdded, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Waits up to the ten seconds that await allows for the newest dialog to be showing, then
     * returns it.
     */
    private static Dialog awaitShareDialog() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogTitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    /** Saves a PNG photo of the QR code of qrText (written with javax.imageio) as the newest image. */
    private static void savePhoto(long dateAdded, String qrText) throws Exception {
        // The file name carries the date, so each saved photo is a separate file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + dateAdded + ".png");
        // Encodes a 300 by 300 module matrix, then writes it pixel by pixel, black on white, so
        // the app's QR decoder can read it back from the file.
        BitMatrix matrix = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ImageIO.write(image, "png", file);
        // The provider's next query returns this photo as the newest one.
        OnePhotoMediaStore.dateAdded = dateAdded;
        OnePhotoMediaStore.path = file.getPath();
    }

    @Test
    public void startingTheAppInitialisesItsServices() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RedFishApplication);
        // Each assertion checks one setting applied at application start: analytics, dialog style
        // and theme, the screen width used by the QR library, and the two push service classes.
        assertNotNull(RedFishApplication.getFirebaseAnalytics());
        assertEquals(DialogSettings.STYLE.STYLE_IOS, DialogSettings.style);
        assertEquals(DialogSettings.THEME.LIGHT, DialogSettings.tipTheme);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, DisplayUtil.screenWidthPx);
        assertEquals(RedfishPushService.class, PushManager.getInstance().getPushServiceClass());
        assertEquals(RedfishIntentService.class, PushManager.getInstance().getIntentServiceClass());
        // The intent service hands the client id it was given to the log.
        assertEquals(PushManager.getInstance().getClientid(app), ShadowLog.getLogsForTag("push clientId").get(0).msg);
    }

    @Test
    public void countersignOnTheClipboardOpensTheSharedCommodity() {
        Context app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Fills the countersign format with uid 20001, two texts and a price. The next line puts
        // other text in front, so the uid has to be found inside a longer message.
        String countersign = app.getString(R.string.countersign, "20001", "木町", "纯棉圆领短袖T恤", 69f);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "朋友说：" + countersign));

        MainTabActivity main = MainTabActivityTest.startAsGuest().get();
        Dialog dialog = awaitShareDialog();
        assertEquals("木町 纯棉圆领短袖T恤", dialogTitle(dialog));
        // The clipboard has been emptied by the time the prompt shows.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Confirming must start the commodity detail with uid 20001 as the extra, and close the
        // dialog.
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20001", intent.getStringExtra("key_commodity_id"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newestPhotoWithAShareCodePromptsOnce() throws Exception {
        // Registers the provider under the authority media, which MediaStore's image URIs use, so
        // getLatestPhoto's query reaches it.
        Robolectric.buildContentProvider(OnePhotoMediaStore.class).create("media");
        // This code is a link but does not start with share_base_url, so analyzingShareResource
        // yields null and no dialog appears after a second of idling.
        savePhoto(1000, "https://example.invalid/page?uid=20008");
        ActivityController<MainTabActivity> main = MainTabActivityTest.startAsGuest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());

        // A new photo of a share card, then the app comes to the front again.
        savePhoto(2000, main.get().getString(R.string.share_base_url) + "20008");
        // The pause, stop, restart and resume cycle is what makes the app look at the newest photo
        // again.
        main.pause().stop().restart().resume();
        Dialog dialog = awaitShareDialog();
        assertEquals("良居 全棉磨毛四件套", dialogTitle(dialog));
        // The handled photo's date added, 2000, is now stored as the picture time.
        assertEquals(2000, SharePreferencesUtil.getInstance().getLong("PICTURE_TIME"));
        dialog.dismiss();

        // Clears the dialog record, so the null check below sees only dialogs opened after this
        // point.
        ShadowDialog.reset();
        // The same photo (date 2000) now matches the stored time, so analyzingShareResource
        // returns null before decoding and no dialog shows.
        main.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
