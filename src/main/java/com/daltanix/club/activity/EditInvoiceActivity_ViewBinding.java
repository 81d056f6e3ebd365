/*
 * Connects EditInvoiceActivity's fifteen annotated fields to views found under a root view and
 * routes clicks on the save button to setSaveBtn. Only the save button gets a listener here, so it
 * is the only view this binding keeps for itself. unbind nulls every bound field on the activity,
 * detaches that listener, and may be called only once.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;

public class EditInvoiceActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind; its null value is what makes a repeated unbind fail.
     */
    private EditInvoiceActivity target;

    /**
     * Retained so unbind can remove the click listener from the same view instance.
     */
    private View saveBtnView;

    @UiThread
    public EditInvoiceActivity_ViewBinding(EditInvoiceActivity target) {
        // Uses the decor view as the search root, so setContentView must have run first. Any
        // required id that is missing, or whose view has another type, makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditInvoiceActivity_ViewBinding(final EditInvoiceActivity target, View source) {
        this.target = target;

        // The radio groups are bound here without listeners; EditInvoiceActivity attaches its own
        // checked-change listeners after binding.
        target.invoiceTiteGroup = Utils.findRequiredViewAsType(source, R.id.invoice_title_group, "field 'invoiceTiteGroup'", RadioGroup.class);
        target.invoiceContentGroup = Utils.findRequiredViewAsType(source, R.id.invoice_content_group, "field 'invoiceContentGroup'", RadioGroup.class);
        target.electronicInvoice = Utils.findRequiredViewAsType(source, R.id.electronic_invoice, "field 'electronicInvoice'", TextView.class);
        target.commodityDetail = Utils.findRequiredViewAsType(source, R.id.commodity_detail, "field 'commodityDetail'", RadioButton.class);
        target.commodityType = Utils.findRequiredViewAsType(source, R.id.commodity_type, "field 'commodityType'", RadioButton.class);
        target.invoiceTitleCorporate = Utils.findRequiredViewAsType(source, R.id.invoice_title_corporate, "field 'invoiceTitleCorporate'", RadioButton.class);
        target.invoiceTitleIndividual = Utils.findRequiredViewAsType(source, R.id.invoice_title_individual, "field 'invoiceTitleIndividual'", RadioButton.class);
        target.companyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'companyLayout'", LinearLayout.class);
        target.companyNumberLayout = Utils.findRequiredViewAsType(source, R.id.company_number_layout, "field 'companyNumberLayout'", LinearLayout.class);
        target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", EditText.class);
        target.companyNumber = Utils.findRequiredViewAsType(source, R.id.company_number, "field 'companyNumber'", EditText.class);
        target.receiverPhoneNumber = Utils.findRequiredViewAsType(source, R.id.receiver_phone_number, "field 'receiverPhoneNumber'", EditText.class);
        target.receiverEmail = Utils.findRequiredViewAsType(source, R.id.receiver_email, "field 'receiverEmail'", EditText.class);
        // One lookup supplies both the saveBtn field and the click target; the description string
        // is used only in the error message.
        View view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'setSaveBtn'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveBtnView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap calls setSaveBtn
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSaveBtn();
            }
        });
        target.defaultSwitch = Utils.findRequiredViewAsType(source, R.id.default_invoice, "field 'defaultSwitch'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditInvoiceActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.invoiceTiteGroup = null;
        target.invoiceContentGroup = null;
        target.electronicInvoice = null;
        target.commodityDetail = null;
        target.commodityType = null;
        target.invoiceTitleCorporate = null;
        target.invoiceTitleIndividual = null;
        target.companyLayout = null;
        target.companyNumberLayout = null;
        target.companyName = null;
        target.companyNumber = null;
        target.receiverPhoneNumber = null;
        target.receiverEmail = null;
        target.saveBtn = null;
        target.defaultSwitch = null;

        // Detaching the listener releases the handler that references the activity.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
