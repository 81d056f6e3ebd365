package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.AddressListActivity;
import com.daltanix.club.activity.EditAddressActivity;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.util.AddressIntelligentAnalysisUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.view.MainSubTextView;
import com.daltanix.club.view.addressselector.BottomDialog;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class AddressTest extends CartTestSupport {

    static AddressListActivity openList(boolean checkable) {
        return Robolectric.buildActivity(AddressListActivity.class, new Intent().putExtra("checkable", checkable)).setup().get();
    }

    /** Runs the editor the list started, then hands its answer back to the list. */
    static EditAddressActivity openEditor(Activity list, int requestCode) {
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditAddressActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        assertEquals(requestCode, request.intent.getIntExtra("key_request_code", 0));
        return Robolectric.buildActivity(EditAddressActivity.class, request.intent).setup().get();
    }

    static void save(Activity editor) {
        CartTest.click(editor.getWindow().getDecorView(), R.id.save_btn);
        await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEditsDeletesAndInCheckableModePicks() {
        login(newPhoneNumber());
        createAddress("张三", "浙江省杭州市西湖区湖滨路1号", "Y");
        createAddress("李四", "广东省深圳市南山区科技园路2号", "N");
        AddressListActivity list = openList(false);
        View first = row(list, R.id.single_check_list, 2, 0);
        assertTrue(texts(first).contains("张三 13912345678"));
        assertTrue(texts(first).contains("湖滨路1号"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.default_view).getVisibility());
        assertEquals(View.GONE, row(list, R.id.single_check_list, 2, 1).findViewById(R.id.default_view).getVisibility());

        list.findViewById(R.id.create_new).performClick();
        openEditor(list, Constant.CREATE_ADDRESS_REQUEST_CODE);

        first.findViewById(R.id.right_icon).performClick();
        EditAddressActivity editor = openEditor(list, Constant.UPDATE_ADDRESS_REQUEST_CODE);
        assertEquals("浙江省杭州市西湖区湖滨路1号", field(editor, R.id.detail_address));
        type(editor, R.id.receiver_name, "张三丰");
        save(editor);
        shadowOf(list).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
        await(() -> texts(row(list, R.id.single_check_list, 2, 0)).contains("张三丰"));
        assertEquals("浙江省杭州市西湖区湖滨路1号", addresses().get(0).getAddress());

        row(list, R.id.single_check_list, 2, 1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(list, R.id.single_check_list, 1);
        assertEquals(1, addresses().size());
        row(list, R.id.single_check_list, 1, 0).performClick();
        assertFalse(list.isFinishing());

        AddressListActivity picker = openList(true);
        row(picker, R.id.single_check_list, 1, 0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("张三丰", ((MemberAddress) shadowOf(picker).getResultIntent().getSerializableExtra("key_address")).getReceiverName());
    }

    static void pickRegion(String name) {
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.region_list);
        await(() -> regions.getAdapter() != null && texts(firstRows(regions)).contains(name));
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            if (name.equals(regions.getAdapter().getItem(i))) regions.performItemClick(null, i, i);
        }
    }

    static View firstRows(ListView list) {
        android.widget.LinearLayout all = new android.widget.LinearLayout(list.getContext());
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.addView(list.getAdapter().getView(i, null, all));
        return all;
    }

    @Test
    public void newAddressTakesTheRegionPickedProvinceCityCountyAndBecomesTheOnlyDefault() {
        login(newPhoneNumber());
        createAddress("旧地址", "北京市东城区东华门街道1号", "Y");
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class,
                new Intent().putExtra("key_request_code", Constant.CREATE_ADDRESS_REQUEST_CODE)).setup().get();
        String phone = SessionUtils.getAccountProfile().getPhoneNumber();
        assertEquals(phone, field(editor, R.id.receiver_phone_number));
        type(editor, R.id.receiver_name, "王五");
        type(editor, R.id.detail_address, "文一西路8号");
        assertFalse(editor.findViewById(R.id.save_btn).isEnabled());

        editor.findViewById(R.id.province).performClick();
        BottomDialog dialog = (BottomDialog) ShadowDialog.getLatestDialog();
        pickRegion("浙江省");
        pickRegion("杭州市");
        pickRegion("余杭区");
        assertFalse(dialog.isShowing());
        assertEquals("浙江省杭州市余杭区", ((MainSubTextView) editor.findViewById(R.id.province)).getRightText());
        ((Switch) editor.findViewById(R.id.default_address)).setChecked(true);
        assertTrue(editor.findViewById(R.id.save_btn).isEnabled());
        save(editor);

        List<MemberAddress> stored = addresses();
        assertEquals(2, stored.size());
        assertEquals("浙江省杭州市余杭区文一西路8号", stored.get(0).getAddress());
        assertEquals(phone, stored.get(0).getReceiverPhoneNumber());
        assertEquals("Y", stored.get(0).getDefaultable());
        assertEquals("N", stored.get(1).getDefaultable());
    }

    @Test
    public void smartPasteFillsTheFormAndTheUpdateSavesIt() {
        login(newPhoneNumber());
        MemberAddress old = createAddress("张三", "浙江省杭州市西湖区湖滨路1号", "Y");
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, new Intent()
                .putExtra("key_request_code", Constant.UPDATE_ADDRESS_REQUEST_CODE).putExtra("key_address", old)).setup().get();
        type(editor, R.id.auto_address, "收货人：赵六，手机号码：138-0013-8000，所在地区：广东省深圳市南山区 详细地址：粤海街道科技园路2号");
        CartTest.click(editor.getWindow().getDecorView(), R.id.auto_btn);

        assertEquals("赵六", field(editor, R.id.receiver_name));
        assertEquals("13800138000", field(editor, R.id.receiver_phone_number));
        assertEquals("广东省深圳市南山区", ((MainSubTextView) editor.findViewById(R.id.province)).getRightText());
        assertEquals("粤海街道科技园路2号", field(editor, R.id.detail_address));
        save(editor);

        MemberAddress stored = addresses().get(0);
        assertEquals(old.getUid(), stored.getUid());
        assertEquals("广东省深圳市南山区粤海街道科技园路2号", stored.getAddress());
        assertEquals("赵六", stored.getReceiverName());
        assertEquals("13800138000", stored.getReceiverPhoneNumber());
    }

    @Test
    public void pastedTextsAreSplitIntoNamePhoneRegionAndDetail() {
        assertParts("张三 13800138000 浙江省杭州市西湖区北山街道湖滨路1号", "张三", "13800138000", "浙江省杭州市西湖区", "北山街道湖滨路1号");
        assertParts("北京市朝阳区建国路88号，+86 139 1234 5678，李四", "李四", "13912345678", "北京市朝阳区", "建国路88号");
        assertParts("内蒙古自治区呼和浩特市新城区新华大街1号 王五 15000000000", "王五", "15000000000", "内蒙古自治区呼和浩特市新城区", "新华大街1号");
        assertParts("深圳市南山区科技园路2号\n赵六", "赵六", null, "深圳市南山区", "科技园路2号");
        // No region and no name; a landline is not the 11-digit phone and stays in the detail.
        assertParts("湖滨路1号 电话：0571-8888888", null, null, null, "湖滨路1号0571-8888888");
        assertParts("", null, null, null, null);
    }

    static void assertParts(String text, String name, String phone, String region, String detail) {
        Map<String, String> parts = AddressIntelligentAnalysisUtil.discernAddressInfo(text);
        assertEquals(text, name, parts.get(Constant.MAP_KEY_NAME));
        assertEquals(text, phone, parts.get(Constant.MAP_KEY_PHONE_NUMBER));
        assertEquals(text, region, parts.get(Constant.MAP_KEY_REGION_AREA));
        assertEquals(text, detail, parts.get(Constant.MAP_KEY_DETAIL_ADDRESS));
    }
}
