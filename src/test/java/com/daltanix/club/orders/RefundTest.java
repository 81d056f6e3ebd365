/*
 * Follows a refund for one line of a paid order through each step: the order detail, the
 * application screen with a gallery pick and a camera shot, the submission, and the refund detail.
 * It ends by checking the reopened order detail. chooseUploadItem opens the upload dialog and
 * picks an item, 0 for the gallery and 1 for the camera as the intents show. shownPhoto reads
 * which file the shown bitmap came from. The test writes the photo files itself, and the server's
 * refundFiles hook shows what arrived.
 */
package com.daltanix.club.orders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltanix.club.R;
import com.daltanix.club.activity.OrderDetailActivity;
import com.daltanix.club.activity.RefundApplicationActivity;
import com.daltanix.club.activity.RefundDetailActivity;
import com.daltanix.club.model.OrderCommodity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class RefundTest extends OrderTestSupport {

    private static void chooseUploadItem(RefundApplicationActivity activity, int item) {
        activity.findViewById(R.id.upload_icon).performClick();
        // Robolectric's clickOnItem clicks the dialog's list item; idle then runs whatever the
        // click posted.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
    }

    /** The file the upload icon's bitmap was decoded from. */
    private static String shownPhoto(RefundApplicationActivity activity) {
        ImageView icon = activity.findViewById(R.id.upload_icon);
        // This relies on Robolectric's shadow bitmap recording the path it was decoded from.
        return shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void aLineOfAPaidOrderIsRefundedFromItsDetailAndTheRefundIsShown() throws Exception {
        newMemberWithAddress();
        String orderNumber = placeOrder("20005");
        server.markPaid(orderNumber);
        OrderCommodity line = serverOrder(orderNumber).getOrderCommodities().get(0);
        OrderDetailActivity orderDetail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", serverOrder(orderNumber).getUid())).setup().get();
        await(() -> findText(orderDetail.findViewById(R.id.order_item_view), "申请退款") != null);
        findText(orderDetail.findViewById(R.id.order_item_view), "申请退款").performClick();
        Intent application = shadowOf(orderDetail).getNextStartedActivity();
        // The application is keyed by the order line's uid, not the order's.
        assertEquals(line.getUid(), application.getStringExtra("order_commodity_uid"));
        RefundApplicationActivity activity = Robolectric.buildActivity(RefundApplicationActivity.class, application).setup().get();

        chooseUploadItem(activity, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = File.createTempFile("refund", ".jpg");
        Files.write(photo.toPath(), "the first photo".getBytes(StandardCharsets.UTF_8));
        // Sends back a gallery result whose data is a file URI, as a picker would.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(photo.getPath(), shownPhoto(activity));
        chooseUploadItem(activity, 1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the output file the camera intent names, then delivers the result with
        // null data, since that file carries the photo.
        File output = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output file is expected in the app's cache dir, with a .jpg name.
        assertEquals(activity.getCacheDir().getAbsoluteFile(), output.getParentFile());
        assertTrue(output.getName().endsWith(".jpg"));
        byte[] taken = "the photo the camera took".getBytes(StandardCharsets.UTF_8);
        Files.write(output.toPath(), taken);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), shownPhoto(activity));

        // Drains every started intent so that the peek below can only see what submit starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the photo intents, already checked
        }
        activity.findViewById(R.id.submit).performClick();
        // Uses peek rather than get, so the intent is still there to read below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("Y", serverOrder(orderNumber).getOrderCommodities().get(0).getRefunded());
        // One file is expected: the camera photo replaced the gallery one, and its bytes arrive
        // unchanged.
        assertEquals(1, server.refundFiles(line.getUid()).size());
        assertArrayEquals(taken, server.refundFiles(line.getUid()).get(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        RefundDetailActivity refund = Robolectric.buildActivity(RefundDetailActivity.class, detail).setup().get();
        TextView status = refund.findViewById(R.id.refund_status);
        await(() -> status.getText().length() > 0);
        assertEquals("退款待处理", status.getText().toString());
        // The amount is the line's strike price with two decimals; for example, 12.5 shows as
        // ¥12.50.
        assertEquals(String.format("退款金额：¥%.2f", line.getStrikePrice()),
                ((TextView) refund.findViewById(R.id.refund_amount)).getText().toString());
        assertEquals("订单号：" + orderNumber, ((TextView) refund.findViewById(R.id.refund_order_number)).getText().toString());
        // No reason was entered, so nothing follows the label.
        assertEquals("退款原因：", ((TextView) refund.findViewById(R.id.refund_reason)).getText().toString());

        OrderDetailActivity reloaded = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", serverOrder(orderNumber).getUid())).setup().get();
        await(() -> findText(reloaded.findViewById(R.id.order_item_view), "退款待处理") != null);
        // Once the line is refunded, its refund status takes the place of the apply entry.
        assertNull(findText(reloaded.findViewById(R.id.order_item_view), "申请退款"));
    }
}
