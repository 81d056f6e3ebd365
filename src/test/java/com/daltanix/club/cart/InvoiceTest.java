package com.daltanix.club.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.daltanix.club.R;
import com.daltanix.club.activity.EditInvoiceActivity;
import com.daltanix.club.activity.InvoiceListActivity;
import com.daltanix.club.model.MemberInvoice;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class InvoiceTest extends CartTestSupport {

    static InvoiceListActivity openList(boolean checkable) {
        return Robolectric.buildActivity(InvoiceListActivity.class, new Intent().putExtra("checkable", checkable)).setup().get();
    }

    static EditInvoiceActivity openEditor(Activity list, int requestCode) {
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(EditInvoiceActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        return Robolectric.buildActivity(EditInvoiceActivity.class, request.intent).setup().get();
    }

    /** Saves, then hands the editor's answer back to the list, which fetches again. */
    static void save(InvoiceListActivity list, EditInvoiceActivity editor, int rowsAfter) {
        CartTest.click(editor.getWindow().getDecorView(), R.id.save_btn);
        await(editor::isFinishing);
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        awaitRows(list, R.id.single_check_list, rowsAfter);
    }

    @Test
    public void individualAndCorporateInvoicesAreCreatedWithOneDefault() {
        login(newPhoneNumber());
        InvoiceListActivity list = openList(false);
        awaitRows(list, R.id.single_check_list, 0);
        assertEquals("新增发票", CartTest.text(list.getWindow().getDecorView(), R.id.create_new));

        CartTest.click(list.getWindow().getDecorView(), R.id.create_new);
        EditInvoiceActivity individual = openEditor(list, 9);
        assertEquals(View.GONE, individual.findViewById(R.id.company_layout).getVisibility());
        assertFalse(individual.findViewById(R.id.save_btn).isEnabled());
        AddressTest.type(individual, R.id.receiver_phone_number, "13912345678");
        ((Switch) individual.findViewById(R.id.default_invoice)).setChecked(true);
        save(list, individual, 1);

        CartTest.click(list.getWindow().getDecorView(), R.id.create_new);
        EditInvoiceActivity corporate = openEditor(list, 9);
        corporate.findViewById(R.id.invoice_title_corporate).performClick();
        assertEquals(View.VISIBLE, corporate.findViewById(R.id.company_layout).getVisibility());
        AddressTest.type(corporate, R.id.receiver_phone_number, "13912345678");
        assertFalse(corporate.findViewById(R.id.save_btn).isEnabled());
        AddressTest.type(corporate, R.id.company_name, "良品科技有限公司");
        AddressTest.type(corporate, R.id.company_number, "91330100MA2XXXXX0X");
        corporate.findViewById(R.id.commodity_type).performClick();
        ((Switch) corporate.findViewById(R.id.default_invoice)).setChecked(true);
        save(list, corporate, 2);

        assertTrue(texts(row(list, R.id.single_check_list, 2, 0)).contains("单位 - 商品类别"));
        assertTrue(texts(row(list, R.id.single_check_list, 2, 0)).contains("良品科技有限公司"));
        List<MemberInvoice> stored = invoices();
        assertEquals("CORPORATE", stored.get(0).getTitle());
        assertEquals("COMMODITY_TYPE", stored.get(0).getContentType());
        assertEquals("ELECTRONIC", stored.get(0).getType());
        assertEquals("Y", stored.get(0).getDefaultable());
        assertEquals("INDIVIDUAL", stored.get(1).getTitle());
        assertEquals("N", stored.get(1).getDefaultable());
    }

    @Test
    public void invoicesAreEditedWithTheirDefaultShownDeletedAndPicked() {
        login(newPhoneNumber());
        createInvoice("良品科技有限公司", "N");
        createInvoice(null, "Y");
        InvoiceListActivity list = openList(false);
        View first = row(list, R.id.single_check_list, 2, 0);
        assertTrue(texts(first).contains("个人 - 商品明细"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.default_view).getVisibility());

        first.findViewById(R.id.right_icon).performClick();
        EditInvoiceActivity editor = openEditor(list, 11);
        assertTrue(((Switch) editor.findViewById(R.id.default_invoice)).isChecked());
        AddressTest.type(editor, R.id.receiver_email, "me@mail.example");
        save(list, editor, 2);
        assertEquals("me@mail.example", invoices().get(0).getReceiverEmail());
        assertEquals("Y", invoices().get(0).getDefaultable());

        row(list, R.id.single_check_list, 2, 1).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitRows(list, R.id.single_check_list, 1);
        assertEquals(1, invoices().size());

        InvoiceListActivity picker = openList(true);
        row(picker, R.id.single_check_list, 1, 0).performClick();
        assertTrue(picker.isFinishing());
        MemberInvoice picked = (MemberInvoice) shadowOf(picker).getResultIntent().getSerializableExtra("key_invoice");
        assertEquals("me@mail.example", picked.getReceiverEmail());
    }
}
