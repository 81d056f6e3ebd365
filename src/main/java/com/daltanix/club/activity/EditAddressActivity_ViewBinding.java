/*
 * Connects EditAddressActivity's form fields to the views inside a given root view, and routes
 * clicks on the province, save and auto buttons to the activity's clickProvince, setSaveBtn and
 * autoBtn methods. The constructor fills the activity's fields and keeps its own reference to each
 * clickable view. unbind nulls the activity's fields, detaches those listeners and can run only
 * once per binding.
 */
package com.daltanix.club.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.club.R;
import com.daltanix.club.view.MainSubTextView;

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
     * call is detected.
     */
    private EditAddressActivity target;

    /**
     * The clickable views are kept here so unbind can still remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View provinceView;
    private View saveBtnView;
    private View autoBtnView;

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        // Searches under the window's decor view, so the activity's content view must already be
        // set; a required view that cannot be found makes the lookup throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", EditText.class);
        target.receiverPhoneNumber = Utils.findRequiredViewAsType(source, R.id.receiver_phone_number, "field 'receiverPhoneNumber'", EditText.class);
        // One lookup feeds both the typed field and the click listener; the description text
        // appears only in the error raised when the id is absent or the view has the wrong type.
        View view = Utils.findRequiredView(source, R.id.province, "field 'provinceText' and method 'clickProvince'");
        target.provinceText = Utils.castView(view, R.id.province, "field 'provinceText'", MainSubTextView.class);
        provinceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickProvince();
            }
        });
        target.detailAddress = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detailAddress'", EditText.class);
        target.autoAddress = Utils.findRequiredViewAsType(source, R.id.auto_address, "field 'autoAddress'", EditText.class);
        target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.default_address, "field 'defaultAddress'", Switch.class);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'setSaveBtn'");
        target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", TextView.class);
        saveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSaveBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.auto_btn, "field 'autoBtn' and method 'autoBtn'");
        target.autoBtn = Utils.castView(view, R.id.auto_btn, "field 'autoBtn'", TextView.class);
        autoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.autoBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditAddressActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiverName = null;
        target.receiverPhoneNumber = null;
        target.provinceText = null;
        target.detailAddress = null;
        target.autoAddress = null;
        target.defaultAddress = null;
        target.saveBtn = null;
        target.autoBtn = null;

        // Removing the listeners drops the anonymous handlers from the views, since each handler
        // holds the activity.
        provinceView.setOnClickListener(null);
        provinceView = null;
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
        autoBtnView.setOnClickListener(null);
        autoBtnView = null;
    }
}
