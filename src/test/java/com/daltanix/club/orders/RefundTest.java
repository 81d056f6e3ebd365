package com.daltanix.club.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.OrderDetailActivity;
import com.daltanix.club.activity.RefundApplicationActivity;
import com.daltanix.club.activity.RefundDetailActivity;
import com.daltanix.club.model.Order;
import com.daltanix.club.model.OrderCommodity;
import com.daltanix.club.net.controller.RefundController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class RefundTest extends OrderTestSupport {

    private static void chooseUploadItem(RefundApplicationActivity activity, int item) {
        activity.findViewById(R.id.upload_icon).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void theApplicationTakesAPhotoFromTheGalleryOrCameraThenOpensTheRefundDetail() throws Exception {
        RefundApplicationActivity activity = Robolectric.buildActivity(RefundApplicationActivity.class).setup().get();

        chooseUploadItem(activity, 0);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = File.createTempFile("refund", ".jpg");
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        chooseUploadItem(activity, 1);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File output = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(activity.getCacheDir().getAbsoluteFile(), output.getParentFile());
        assertTrue(output.getName().endsWith(".jpg"));

        activity.findViewById(R.id.submit).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Nothing in the application names the refund, so the detail opens empty.
        RefundDetailActivity empty = Robolectric.buildActivity(RefundDetailActivity.class, detail).setup().get();
        assertEquals("", ((TextView) empty.findViewById(R.id.refund_status)).getText().toString());
    }

    @Test
    public void aRefundOfALineIsShownInTheRefundDetailAndOnTheOrderLine() {
        newMemberWithAddress();
        String orderNumber = placeOrder("20005");
        server.markPaid(orderNumber);
        OrderCommodity line = serverOrder(orderNumber).getOrderCommodities().get(0);
        Map<String, String> request = new HashMap<>();
        request.put("orderNumber", orderNumber);
        request.put("orderCommodityUid", line.getUid());
        request.put("reason", "不想要了");
        request.put("type", Constant.RETURN_REFUND_TYPE);
        RefundController.refund(request);
        await(() -> "Y".equals(serverOrder(orderNumber).getOrderCommodities().get(0).getRefunded()));

        Intent intent = new Intent().putExtra("order_commodity_uid", line.getUid());
        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        TextView status = detail.findViewById(R.id.refund_status);
        await(() -> status.getText().length() > 0);
        assertEquals("退款待处理", status.getText().toString());
        assertEquals(String.format("退款金额：¥%.2f", line.getStrikePrice()),
                ((TextView) detail.findViewById(R.id.refund_amount)).getText().toString());
        assertEquals("退款原因：不想要了", ((TextView) detail.findViewById(R.id.refund_reason)).getText().toString());
        assertEquals("订单号：" + orderNumber, ((TextView) detail.findViewById(R.id.refund_order_number)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.name)).getText().toString().endsWith(line.getTitle()));

        Order order = serverOrder(orderNumber);
        OrderDetailActivity orderDetail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", order.getUid())).setup().get();
        await(() -> findText(orderDetail.findViewById(R.id.order_item_view), "退款待处理") != null);
        assertNull(findText(orderDetail.findViewById(R.id.order_item_view), "申请退款"));
        assertFalse(orderDetail.findViewById(R.id.refund).hasOnClickListeners());
    }
}
