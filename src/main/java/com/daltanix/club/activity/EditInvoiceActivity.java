/*
 * Creates or edits a member invoice record. onCreate reads a request code from the intent extras.
 * The update code loads the serialized invoice and fills the form from it; any other value starts
 * a new invoice that defaults to an individual title with commodity-detail content; both paths
 * force the electronic type. Listeners on the two radio groups and the default switch write each
 * choice straight into memberInvoice, while the text fields are copied into it only when save is
 * pressed. Save sends the invoice to the update or create call and, on success, returns RESULT_OK
 * and closes, and the save button stays enabled only while the required fields are filled.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.enumpkg.MemberInvoiceContentTypeEnum;
import com.daltanix.club.enumpkg.MemberInvoiceTitleEnum;
import com.daltanix.club.enumpkg.MemberInvoiceTypeEnum;
import com.daltanix.club.model.MemberInvoice;
import com.daltanix.club.net.controller.InvoiceController;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票详情
 */

public class EditInvoiceActivity extends BaseTitleBarActivity {
    @BindView(R.id.invoice_title_group)
    RadioGroup invoiceTiteGroup;
    @BindView(R.id.invoice_content_group)
    RadioGroup invoiceContentGroup;
    @BindView(R.id.electronic_invoice)
    TextView electronicInvoice;
    @BindView(R.id.commodity_detail)
    RadioButton commodityDetail;
    @BindView(R.id.commodity_type)
    RadioButton commodityType;
    @BindView(R.id.invoice_title_corporate)
    RadioButton invoiceTitleCorporate;
    @BindView(R.id.invoice_title_individual)
    RadioButton invoiceTitleIndividual;
    @BindView(R.id.company_layout)
    LinearLayout companyLayout;
    @BindView(R.id.company_number_layout)
    LinearLayout companyNumberLayout;
    @BindView(R.id.company_name)
    EditText companyName;
    @BindView(R.id.company_number)
    EditText companyNumber;
    @BindView(R.id.receiver_phone_number)
    EditText receiverPhoneNumber;
    @BindView(R.id.receiver_email)
    EditText receiverEmail;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    @BindView(R.id.default_invoice)
    Switch defaultSwitch;

    /**
     * UPDATE_INVOICE_REQUEST_CODE means edit an existing invoice. Any other value creates a new
     * one. The same check chooses update or create in setSaveBtn().
     */
    private int requestCode;
    /**
     * Shared by every listener and by save; in edit mode it is the instance read from the intent,
     * so all changes are made on that object.
     */
    private MemberInvoice memberInvoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_invoice);
        ButterKnife.bind(this);
        setTitle(getString(R.string.edit_invoice));

        Bundle bundle = getIntent().getExtras();
        requestCode = bundle.getInt("key_request_code");
        if (requestCode == InvoiceListActivity.UPDATE_INVOICE_REQUEST_CODE) {
            memberInvoice = (MemberInvoice) bundle.getSerializable("key_invoice");
            // loadData runs before any listener is attached, so the setChecked calls it makes fill
            // the form without writing back into memberInvoice.
            loadData();
        } else {
            memberInvoice = new MemberInvoice();
            //设置默认值
            memberInvoice.setTitle(MemberInvoiceTitleEnum.INDIVIDUAL.name());
            memberInvoice.setContentType(MemberInvoiceContentTypeEnum.COMMODITY_DETAIL.name());
        }
        // Set in both paths, so an invoice loaded for editing is saved as electronic whatever type
        // it had before.
        memberInvoice.setType(MemberInvoiceTypeEnum.ELECTRONIC.name());

        titleGroupClickEvent();
        contentGroupClickEvent();
        // RxTextView.textChanges emits each field's current text on subscription, so the button
        // state is computed at once from the texts loadData has just filled in.
        confirmBtnDisplayStatus();
        // defaultable is written only when the user toggles the switch; loadData showed its value.
        setDefaultSwitch();
    }

    private void setDefaultSwitch() {
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stored as "Y" or "N", the same flag loadData compares against "Y".
                memberInvoice.setDefaultable(b ? "Y" : "N");
            }
        });
    }

    /**
     * Fills the form from an existing invoice. Anything that is not commodity detail checks the
     * commodity-type button, and anything that is not a company checks the individual button and
     * hides the two company rows.
     */
    private void loadData() {
        if (memberInvoice.isCommodityDetail()) {
            commodityDetail.setChecked(true);
        } else {
            commodityType.setChecked(true);
        }
        if (memberInvoice.isCompany()) {
            invoiceTitleCorporate.setChecked(true);
            companyName.setText(memberInvoice.getCompanyName());
            companyNumber.setText(memberInvoice.getTaxpayerIdentityNumber());
            companyLayout.setVisibility(View.VISIBLE);
            companyNumberLayout.setVisibility(View.VISIBLE);
        } else {
            invoiceTitleIndividual.setChecked(true);
            companyLayout.setVisibility(View.GONE);
            companyNumberLayout.setVisibility(View.GONE);
        }
        receiverPhoneNumber.setText(memberInvoice.getReceiverPhoneNumber());
        receiverEmail.setText(memberInvoice.getReceiverEmail());
        defaultSwitch.setChecked("Y".equals(memberInvoice.getDefaultable()));
    }

    /**
     * Copies the current texts into the model just before saving. Company name and taxpayer number
     * are copied only for a company title, so switching an edited company invoice to individual
     * leaves its earlier company values in the model.
     */
    private void updateRequestData() {
        memberInvoice.setReceiverPhoneNumber(receiverPhoneNumber.getText().toString());
        memberInvoice.setReceiverEmail(receiverEmail.getText().toString());
        if (memberInvoice.isCompany()) {
            memberInvoice.setCompanyName(companyName.getText().toString());
            memberInvoice.setTaxpayerIdentityNumber(companyNumber.getText().toString());
        }
    }

    /**
     * Keeps the title, the company rows and the save button in step with the title choice. The
     * button is rechecked here because a title change emits no text change for
     * confirmBtnDisplayStatus to react to.
     */
    private void titleGroupClickEvent() {
        invoiceTiteGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.invoice_title_individual) {
                    memberInvoice.setTitle(MemberInvoiceTitleEnum.INDIVIDUAL.name());
                    companyLayout.setVisibility(View.GONE);
                    companyNumberLayout.setVisibility(View.GONE);
                    // Example: with an individual title, a filled phone number and both company
                    // fields empty, save is enabled.
                    saveBtn.setEnabled(StringUtils.isNotBlank(receiverPhoneNumber.getText()));
                } else {
                    memberInvoice.setTitle(MemberInvoiceTitleEnum.CORPORATE.name());
                    companyLayout.setVisibility(View.VISIBLE);
                    companyNumberLayout.setVisibility(View.VISIBLE);
                    // Corporate needs all three fields, so an empty taxpayer number alone disables
                    // save.
                    saveBtn.setEnabled(StringUtils.isNotBlank(companyNumber.getText())
                        && StringUtils.isNotBlank(companyName.getText())
                        && StringUtils.isNotBlank(receiverPhoneNumber.getText()));
                }
            }
        });
    }

    private void contentGroupClickEvent() {
        invoiceContentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.commodity_detail) {
                    memberInvoice.setContentType(MemberInvoiceContentTypeEnum.COMMODITY_DETAIL.name());
                } else {
                    memberInvoice.setContentType(MemberInvoiceContentTypeEnum.COMMODITY_TYPE.name());
                }
            }
        });
    }

    /**
     * Shared success handler for create and update; the response is ignored and only RESULT_OK is
     * reported to the caller.
     */
    Consumer<Object> saveSucc = new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
            setResult(RESULT_OK);
            finish();
        }
    };

    @OnClick(R.id.save_btn)
    public void setSaveBtn() {
        // Runs first so the request carries what is on screen, not what was loaded.
        updateRequestData();
        if (requestCode == InvoiceListActivity.UPDATE_INVOICE_REQUEST_CODE) {
            InvoiceController.updateInvoice(memberInvoice, saveSucc);
        } else {
            InvoiceController.createInvoice(memberInvoice, saveSucc);
        }

    }


    /**
     * Combines the latest text of the company name, taxpayer number and phone fields. Each
     * emission rereads the fields directly and applies the same rules as the title listener,
     * choosing the rule by memberInvoice's current title.
     */
    protected void confirmBtnDisplayStatus() {
        Observable<CharSequence> companyNameObservable = RxTextView.textChanges(companyName);
        Observable<CharSequence> companyNumberObservable = RxTextView.textChanges(companyNumber);
        Observable<CharSequence> phoneNumberObservable = RxTextView.textChanges(receiverPhoneNumber);
        Observable.combineLatest(companyNameObservable, companyNumberObservable, phoneNumberObservable, new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3) throws Exception {
                if (memberInvoice.isCompany()) {
                    return StringUtils.isNotBlank(companyName.getText())
                        && StringUtils.isNotBlank(companyNumber.getText())
                        && StringUtils.isNotBlank(receiverPhoneNumber.getText());
                } else {
                    return StringUtils.isNotBlank(receiverPhoneNumber.getText());
                }
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                saveBtn.setEnabled(aBoolean);
            }
        });
    }
}
