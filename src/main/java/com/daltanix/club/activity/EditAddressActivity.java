/*
 * Edits or creates a shipping address. onCreate loads region data, wires the save-button check,
 * then either fills the form from the passed address or starts a blank one with the account phone
 * number. The region comes from a bottom picker dialog or from parsing pasted text. On save, the
 * form is copied into memberAddress, region and detail are merged into one address string, and the
 * update or create request is sent. Both requests share saveSucc, which returns RESULT_OK and
 * closes the screen.
 */
package com.daltanix.club.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.interfacepkg.OnAddressSelectedListener;
import com.daltanix.club.model.City;
import com.daltanix.club.model.County;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MemberAddress;
import com.daltanix.club.model.Province;
import com.daltanix.club.net.controller.AddressController;
import com.daltanix.club.util.AddressIntelligentAnalysisUtil;
import com.daltanix.club.util.BusinessUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.util.SharePreferencesUtil;
import com.daltanix.club.view.MainSubTextView;
import com.daltanix.club.view.addressselector.BottomDialog;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Description:编辑地址
 */
public class EditAddressActivity extends BaseTitleBarActivity {
    @BindView(R.id.auto_btn)
    TextView autoBtn;
    @BindView(R.id.auto_address)
    EditText autoAddress;
    @BindView(R.id.receiver_name)
    EditText receiverName;
    @BindView(R.id.receiver_phone_number)
    EditText receiverPhoneNumber;
    @BindView(R.id.province)
    MainSubTextView provinceText;
    @BindView(R.id.detail_address)
    EditText detailAddress;
    @BindView(R.id.default_address)
    Switch defaultAddress;
    @BindView(R.id.save_btn)
    TextView saveBtn;
    /**
     * The object sent on save; in edit mode it is the instance from the intent extras and keeps
     * every field the form does not overwrite.
     */
    private MemberAddress memberAddress;
    /**
     * UPDATE_ADDRESS_REQUEST_CODE means editing an existing address; any other value creates a new
     * one. The same check appears in onCreate, setSaveBtn and isAddressEnable, so they must change
     * together.
     */
    private int requestCode;
    /**
     * Shared success callback of updateAddress and createAddress, so the caller gets RESULT_OK in
     * either mode.
     */
    Consumer<Object> saveSucc = new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
            setResult(Activity.RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        setTitle(getString(R.string.edit_address));
        prepareRegion();
        Bundle bundle = getIntent().getExtras();
        // The check is subscribed before requestCode is read and the form is filled. The setText
        // calls below emit new text, so the check runs again after the mode is known.
        confirmBtnDisplayStatus();
        requestCode = bundle.getInt("key_request_code");
        // 编辑已有地址
        if (requestCode == Constant.UPDATE_ADDRESS_REQUEST_CODE) {
            memberAddress = (MemberAddress) bundle.getSerializable("key_address");
            loadData();
        } else {
            memberAddress = new MemberAddress();
            // A new address gets the receiver phone prefilled from the signed-in profile when that
            // profile has one.
            if (SessionUtils.getAccountProfile() != null
                    && StringUtils.isNotEmpty(SessionUtils.getAccountProfile().getPhoneNumber())) {
                receiverPhoneNumber.setText(SessionUtils.getAccountProfile().getPhoneNumber());
            }
        }
    }

    /**
     * 准备省市区信息数据
     */
    private void prepareRegion() {
        // Each of the three lists is requested only when its preference key holds nothing, so once
        // fetched the cached data is reused. Provinces are saved directly; cities and counties go
        // through BusinessUtil.
        if (SharePreferencesUtil.getInstance().getObject("SP_KEY_PROVINCE") == null) {
            AddressController.requestProvinceList(new Consumer<ListData<Province>>() {
                @Override
                public void accept(ListData<Province> provinceListData) throws Exception {
                    SharePreferencesUtil.getInstance().saveParam("SP_KEY_PROVINCE", provinceListData.getItems());
                }
            });
        }
        if (SharePreferencesUtil.getInstance().getObject("SP_KEY_CITY") == null) {
            AddressController.requestCityList(new Consumer<ListData<City>>() {
                @Override
                public void accept(ListData<City> cityListData) throws Exception {
                    BusinessUtil.saveCities(cityListData.getItems());
                }
            });
        }
        if (SharePreferencesUtil.getInstance().getObject("SP_KEY_COUNTY") == null) {
            AddressController.requestCountyList(new Consumer<ListData<County>>() {
                @Override
                public void accept(ListData<County> countyListData) throws Exception {
                    BusinessUtil.saveCounties(countyListData.getItems());
                }
            });
        }
    }

    /**
     * 选择省市区
     */
    @OnClick(R.id.province)
    public void clickProvince(){
        showAddressPickerPop();
    }


    /**
     * 选择信息
     */
    private void showAddressPickerPop() {
        final BottomDialog dialog = new BottomDialog(this);
        dialog.show();

        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county) {
                // Names are joined with no separator, so A, B and C give ABC; on save this string
                // is put in front of the detail text.
                provinceText.setRightText(province.getName()+city.getName()+county.getName());
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        receiverName.setText(memberAddress.getReceiverName());
        receiverPhoneNumber.setText(memberAddress.getReceiverPhoneNumber());
        detailAddress.setText(memberAddress.getAddress());
        // Only the value Y turns the switch on; updateRequestData writes back Y or N.
        defaultAddress.setChecked("Y".equals(memberAddress.getDefaultable()));
    }

    /**
     * 保存地址
     */
    @OnClick(R.id.save_btn)
    public void setSaveBtn() {
        // Name, phone and default flag are copied first, so both branches send the current form
        // values.
        updateRequestData();
        if (requestCode == Constant.UPDATE_ADDRESS_REQUEST_CODE) {
            // Editing without picking a region saves the detail field alone. That field was loaded
            // with the full stored address, so a newly picked region replaces the stored one there.
            if (StringUtils.isEmpty(provinceText.getRightText())) {
                memberAddress.setAddress(detailAddress.getText().toString());
            } else {
                // Example: stored address AB Road 5 parses to region_area AB, the detail field
                // still reads AB Road 5, and the picked region CD gives CD Road 5. If the field no
                // longer starts with the old region, removeStart changes nothing and the picked
                // region is simply prefixed. A null region_area also leaves the text as it is.
                String storedRegion = AddressIntelligentAnalysisUtil.discernAddressInfo(memberAddress.getAddress()).get("region_area");
                memberAddress.setAddress(provinceText.getRightText() + StringUtils.removeStart(detailAddress.getText().toString(), storedRegion));
            }
            updateAddress();
        } else {
            // Creation always joins region and detail; isAddressEnable keeps the button disabled
            // until both are filled in this mode.
            memberAddress.setAddress(provinceText.getRightText() + detailAddress.getText().toString());
            createAddress();
        }
    }

    /**
     * 更新请求数据
     */
    private void updateRequestData() {
        memberAddress.setReceiverName(receiverName.getText().toString());
        memberAddress.setReceiverPhoneNumber(receiverPhoneNumber.getText().toString());
        memberAddress.setDefaultable(defaultAddress.isChecked() ? "Y" : "N");
    }

    /**
     * 更新地址
     */
    private void updateAddress() {
        AddressController.updateAddress(memberAddress, saveSucc);
    }

    /**
     * 新建地址
     */
    private void createAddress() {
        AddressController.createAddress(memberAddress, saveSucc);
    }

    /**
     * 根据情况判断地址是否可用
     */
    private boolean isAddressEnable() {
        if (requestCode == Constant.UPDATE_ADDRESS_REQUEST_CODE) {
            // In edit mode only the detail text is required; the region picker may stay empty.
            return StringUtils.isNotEmpty(detailAddress.getText().toString());
        } else {
            return StringUtils.isNotEmpty(detailAddress.getText().toString()) &&
                    StringUtils.isNotEmpty(provinceText.getRightText());
        }
    }

    /**
     * 根据输入值判断按钮状态
     */
    protected void confirmBtnDisplayStatus() {
        Observable<CharSequence> name = RxTextView.textChanges(receiverName);
        Observable<CharSequence> phoneNumber = RxTextView.textChanges(receiverPhoneNumber);
        Observable<CharSequence> region = RxTextView.textChanges(provinceText.getSubTextView());
        Observable<CharSequence> address = RxTextView.textChanges(detailAddress);
        // combineLatest re-evaluates whenever any of the four streams emits, and textChanges emits
        // the current text on subscribe, so the button state is set at once. The function ignores
        // its arguments and rereads the views. It requires non-blank name and phone, a phone of
        // exactly PHONE_NUMBER_LENGTH characters, and isAddressEnable.
        Observable.combineLatest(name, phoneNumber, region, address, new Function4<CharSequence,
                CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence name, CharSequence phone, CharSequence region,
                                 CharSequence address) throws Exception {
                return StringUtils.isNotBlank(receiverName.getText().toString()) &&
                        StringUtils.isNotBlank(receiverPhoneNumber.getText().toString()) &&
                        receiverPhoneNumber.getText().toString().length() == Constant.PHONE_NUMBER_LENGTH && isAddressEnable();
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isValid) throws Exception {
                saveBtn.setEnabled(isValid);
            }
        });
        autoAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The recognise button follows whether the paste field holds any text.
                autoBtn.setEnabled(s.length()>0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 智能识别地址信息
     */
    @OnClick(R.id.auto_btn)
    public void autoBtn(){
        // Overwrites all four fields from the parsed map, passing null for any key the parser did
        // not return; the setText calls on the edit fields also rerun the save-button check.
        Map<String, String> returnValue = AddressIntelligentAnalysisUtil.discernAddressInfo(autoAddress.getText().toString());
        receiverPhoneNumber.setText(returnValue.get("phone_number"));
        receiverName.setText(returnValue.get("name"));
        provinceText.setRightText(returnValue.get("region_area"));
        detailAddress.setText(returnValue.get("detail_address"));
    }
}
