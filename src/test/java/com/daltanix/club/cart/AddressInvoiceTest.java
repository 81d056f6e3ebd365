/*
 * Robolectric tests of the address and invoice screens, run against the test server. List screens
 * are opened as plain lists or as pickers, and their editors are started for a result, filled,
 * saved, and answered back with answer so the list fetches again. After each step what the server
 * stored is read back through addresses() and invoices(), while the paste parser is checked
 * directly through AddressIntelligentAnalysisUtil. Rows come from row(), which binds a new view
 * from the current adapter data on every call.
 */
package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.AddressListActivity;
import com.daltanix.club.activity.EditAddressActivity;
import com.daltanix.club.activity.EditInvoiceActivity;
import com.daltanix.club.activity.InvoiceListActivity;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.model.MemberInvoice;
import com.daltanix.club.util.AddressIntelligentAnalysisUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.view.MainSubTextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AddressInvoiceTest extends CartTestSupport {

    static String region(Activity editor) {
        // Province, city and county chosen in the region picker show together as the province
        // field's right-hand text.
        return ((MainSubTextView) editor.findViewById(R.id.province)).getRightText();
    }

    @Test
    public void theListShowsEditsThroughAPastedTextDeletesAndPicks() {
        login(newPhoneNumber());
        createAddress("张三", "浙江省杭州市西湖区湖滨路1号", "Y");
        createAddress("李四", "广东省深圳市南山区科技园路2号", "N");
        AddressListActivity list = openList(AddressListActivity.class, false);
        // Each row call binds a new view, so this one is kept in first and reused below for the
        // edit icon.
        View first = row(list, 2, 0);
        assertTrue(texts(first).contains("张三 13912345678") && texts(first).contains("浙江省杭州市西湖区湖滨路1号"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.default_view).getVisibility());
        assertEquals(View.GONE, row(list, 2, 1).findViewById(R.id.default_view).getVisibility());
        click(list, R.id.create_new);
        // The create button starts the editor with the create request code in key_request_code;
        // getNextStartedActivityForResult also consumes that start, so the next one read is the
        // edit below.
        assertEquals(Constant.CREATE_ADDRESS_REQUEST_CODE, shadowOf(list).getNextStartedActivityForResult().intent.getIntExtra("key_request_code", 0));

        first.findViewById(R.id.right_icon).performClick();
        // The edit icon starts the editor for a result under the update code, and the editor is
        // opened with exactly that intent, so it edits the same address.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Constant.UPDATE_ADDRESS_REQUEST_CODE, edit.requestCode);
        EditAddressActivity editor = open(EditAddressActivity.class, edit.intent);
        // The pasted text mixes field labels, a dashed phone number, a region and a detail; the
        // auto button splits it into the four fields.
        type(editor, R.id.auto_address, "收货人：赵六，手机号码：138-0013-8000，所在地区：广东省深圳市南山区 详细地址：粤海街道科技园路2号");
        click(editor, R.id.auto_btn);
        // The dashes are dropped so the phone becomes eleven digits, and the region part goes to
        // the region field, not into the detail.
        assertEquals("赵六 13800138000 广东省深圳市南山区 粤海街道科技园路2号", text(editor, R.id.receiver_name) + " "
                + text(editor, R.id.receiver_phone_number) + " " + region(editor) + " " + text(editor, R.id.detail_address));
        click(editor, R.id.save_btn);
        await(editor::isFinishing);
        // Robolectric does not deliver the editor's result on its own, so answer passes it to the
        // list and waits for the refetched adapter.
        answer(list, editor);
        assertTrue(texts(row(list, 2, 0)).contains("赵六"));
        // The server stores region and detail joined with no separator between them.
        assertEquals("广东省深圳市南山区粤海街道科技园路2号", addresses().get(0).getAddress());

        row(list, 2, 1).performLongClick();
        // A long press opens a confirmation dialog whose positive button deletes that address.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(list, 1);
        assertEquals(1, addresses().size());

        // A checkable list acts as a picker, where a row click finishes the screen with the
        // address as its result.
        AddressListActivity picker = openList(AddressListActivity.class, true);
        // A held press asks to delete; on release nothing is picked.
        View item = awaitRows(picker, 1).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time, so they form a single gesture at point (1, 1) inside
        // the row.
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling the main looper for a second lets the long-press timeout run out while the press
        // is still held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(picker.isFinishing());
        // Dismissing without confirming keeps the single address for the pick below.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        row(picker, 1, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("赵六", ((MemberAddress) shadowOf(picker).getResultIntent().getSerializableExtra("key_address")).getReceiverName());
    }

    static void pickRegion(String name) {
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.region_list);
        // Region lists load asynchronously and change with each pick, so the wait covers an empty
        // adapter and a list not yet showing the wanted level.
        await(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0 && position(regions, name) >= 0);
        // Only the position is derived from the name; the clicked view is null and the id is 0.
        regions.performItemClick(null, position(regions, name), 0);
    }

    static int position(ListView list, String item) {
        // Linear search comparing adapter items to the name with equals; -1 when absent, which
        // keeps the await above polling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (item.equals(list.getAdapter().getItem(i))) return i;
        return -1;
    }

    @Test
    public void aNewAddressTakesProvinceCityAndCountyFromThePickerAndBecomesTheOnlyDefault() {
        login(newPhoneNumber());
        createAddress("旧地址", "北京市东城区东华门街道1号", "Y");
        // Only a request code is passed, with no address, so the editor starts a new address.
        EditAddressActivity editor = open(EditAddressActivity.class, new Intent().putExtra("key_request_code", Constant.CREATE_ADDRESS_REQUEST_CODE));
        String phone = SessionUtils.getAccountProfile().getPhoneNumber();
        // A new address starts with the logged-in account's phone number already filled in.
        assertEquals(phone, text(editor, R.id.receiver_phone_number));
        type(editor, R.id.receiver_name, "王五");
        type(editor, R.id.detail_address, "文一西路8号");
        // With name and detail typed but no region picked yet, saving stays disabled.
        assertFalse(editor.findViewById(R.id.save_btn).isEnabled());

        click(editor, R.id.province);
        // Each pick replaces the dialog's list with the next level: province, then city, then
        // county.
        pickRegion("浙江省");
        pickRegion("杭州市");
        pickRegion("余杭区");
        // The third pick closes the region dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("浙江省杭州市余杭区", region(editor));
        ((Switch) editor.findViewById(R.id.default_address)).setChecked(true);
        click(editor, R.id.save_btn);
        await(editor::isFinishing);

        List<MemberAddress> stored = addresses();
        // The new default is listed first and stored with Y as region plus detail; the earlier
        // default is now N, so only one Y remains.
        assertEquals("浙江省杭州市余杭区文一西路8号 " + phone + " Y", stored.get(0).getAddress() + " "
                + stored.get(0).getReceiverPhoneNumber() + " " + stored.get(0).getDefaultable());
        assertEquals("北京市东城区东华门街道1号 N", stored.get(1).getAddress() + " " + stored.get(1).getDefaultable());

        // Editing the old one, a newly picked region takes the place of the stored one.
        EditAddressActivity edit = open(EditAddressActivity.class, new Intent()
                .putExtra("key_request_code", Constant.UPDATE_ADDRESS_REQUEST_CODE).putExtra("key_address", stored.get(1)));
        click(edit, R.id.province);
        pickRegion("浙江省");
        pickRegion("杭州市");
        pickRegion("西湖区");
        click(edit, R.id.save_btn);
        await(edit::isFinishing);
        // The detail kept from the stored address is joined to the newly picked region, so only
        // the region prefix changes.
        assertEquals("浙江省杭州市西湖区东华门街道1号", addresses().get(1).getAddress());
    }

    @Test
    public void pastedTextsAreSplitIntoNamePhoneRegionAndDetail() {
        // Expected parts are name, phone, region and detail in that order, with null for a part
        // not found.
        assertParts("张三 13800138000 浙江省杭州市西湖区北山街道湖滨路1号", "张三", "13800138000", "浙江省杭州市西湖区", "北山街道湖滨路1号");
        // Parts may come in any order between commas; the +86 prefix and the spaces are dropped,
        // leaving the eleven-digit number.
        assertParts("北京市朝阳区建国路88号，+86 139 1234 5678，李四", "李四", "13912345678", "北京市朝阳区", "建国路88号");
        // A region starting with an autonomous-region province stays whole in the region part, and
        // a trailing name and phone are still found.
        assertParts("内蒙古自治区呼和浩特市新城区新华大街1号 王五 15000000000", "王五", "15000000000", "内蒙古自治区呼和浩特市新城区", "新华大街1号");
        // With no province, city and district form the region; a line break separates the name,
        // and no phone gives null.
        assertParts("深圳市南山区科技园路2号\n赵六", "赵六", null, "深圳市南山区", "科技园路2号");
        // No region and no name; a landline is not the 11-digit phone and stays in the detail.
        assertParts("湖滨路1号 电话：0571-8888888", null, null, null, "湖滨路1号0571-8888888");
        // Empty input yields no part at all.
        assertParts("", null, null, null, null);
    }

    static void assertParts(String text, String... parts) {
        Map<String, String> found = AddressIntelligentAnalysisUtil.discernAddressInfo(text);
        // The input text is the failure message, so a failing case names itself; a key missing
        // from the map reads as null.
        assertEquals(text, Arrays.asList(parts), Arrays.asList(found.get(Constant.MAP_KEY_NAME), found.get(Constant.MAP_KEY_PHONE_NUMBER),
                found.get(Constant.MAP_KEY_REGION_AREA), found.get(Constant.MAP_KEY_DETAIL_ADDRESS)));
    }

    /** Opens the editor the list started (request code 9 create, 11 edit), lets it be filled, saves. */
    static void edit(InvoiceListActivity list, int requestCode, int rowsAfter, Editing editing) {
        // Each call takes one editor start off Robolectric's queue, so every edit consumes exactly
        // the start the list made last.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        EditInvoiceActivity editor = open(EditInvoiceActivity.class, request.intent);
        editing.fill(editor);
        click(editor, R.id.save_btn);
        // The editor finishes asynchronously after save, so the wait comes before its result is
        // handed back.
        await(editor::isFinishing);
        answer(list, editor);
        awaitRows(list, rowsAfter);
    }

    /**
     * A callback run on the opened editor before save; the tests pass lambdas that type fields and
     * set switches.
     */
    interface Editing {
        void fill(EditInvoiceActivity editor);
    }

    static Switch defaultSwitch(Activity editor) {
        return editor.findViewById(R.id.default_invoice);
    }

    @Test
    public void invoicesAreCreatedEditedDeletedAndPickedWithOneDefault() {
        login(newPhoneNumber());
        InvoiceListActivity list = openList(InvoiceListActivity.class, false);
        // A fresh member starts with no invoices, so the list first waits for an empty adapter.
        awaitRows(list, 0);
        click(list, R.id.create_new);
        edit(list, 9, 1, individual -> {
            // The individual title is preselected, which keeps the company fields hidden.
            assertEquals(View.GONE, individual.findViewById(R.id.company_layout).getVisibility());
            type(individual, R.id.receiver_phone_number, "13912345678");
            defaultSwitch(individual).setChecked(true);
        });
        click(list, R.id.create_new);
        edit(list, 9, 2, corporate -> {
            // Choosing the corporate title reveals the company fields, and saving stays disabled
            // until name and number are typed.
            corporate.findViewById(R.id.invoice_title_corporate).performClick();
            assertEquals(View.VISIBLE, corporate.findViewById(R.id.company_layout).getVisibility());
            type(corporate, R.id.receiver_phone_number, "13912345678");
            assertFalse(corporate.findViewById(R.id.save_btn).isEnabled());
            type(corporate, R.id.company_name, "良品科技有限公司");
            type(corporate, R.id.company_number, "91330100MA2XXXXX0X");
            // This choice is stored as the COMMODITY_TYPE content type.
            corporate.findViewById(R.id.commodity_type).performClick();
            defaultSwitch(corporate).setChecked(true);
        });
        assertTrue(texts(row(list, 2, 0)).contains("单位 - 商品类别") && texts(row(list, 2, 0)).contains("良品科技有限公司"));
        List<MemberInvoice> stored = invoices();
        // The corporate invoice, saved last as default, is listed first with Y, and the individual
        // one has dropped to N.
        assertEquals("CORPORATE COMMODITY_TYPE ELECTRONIC Y", stored.get(0).getTitle() + " " + stored.get(0).getContentType()
                + " " + stored.get(0).getType() + " " + stored.get(0).getDefaultable());
        assertEquals("INDIVIDUAL N", stored.get(1).getTitle() + " " + stored.get(1).getDefaultable());

        row(list, 2, 0).findViewById(R.id.right_icon).performClick();
        // Opened through the edit icon, the editor keeps the default switch on, so adding an email
        // leaves the invoice as the default.
        edit(list, 11, 2, editor -> {
            assertTrue(defaultSwitch(editor).isChecked());
            type(editor, R.id.receiver_email, "me@mail.example");
        });
        assertEquals("me@mail.example Y", invoices().get(0).getReceiverEmail() + " " + invoices().get(0).getDefaultable());
        // Long-pressing the individual row and confirming deletes it, leaving one invoice.
        row(list, 2, 1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(list, 1);
        assertEquals(1, invoices().size());

        InvoiceListActivity picker = openList(InvoiceListActivity.class, true);
        row(picker, 1, 0).performClick();
        // In picker mode a row click finishes the screen with the invoice under key_invoice.
        assertTrue(picker.isFinishing());
        assertEquals("良品科技有限公司", ((MemberInvoice) shadowOf(picker).getResultIntent().getSerializableExtra("key_invoice")).getCompanyName());
    }
}
