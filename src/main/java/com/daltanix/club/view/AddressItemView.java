/*
 * Shows one member address as a list row, with a checkbox, a right icon, three text lines and a
 * default marker taken from the inflated layout and bound to the annotated fields. loadData fills
 * the text and the marker from a MemberAddress. The chained setters and the getters let callers
 * hide the checkbox, set the icon and attach their own listeners.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.R;
import com.daltanix.club.model.MemberAddress;

public class AddressItemView extends LinearLayout {

    @BindView(R.id.checkbox)
    CheckBox addressCheckbox;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.top_text)
    TextView topText;
    @BindView(R.id.middle_text)
    TextView middleText;
    @BindView(R.id.bottom_text)
    TextView bottomText;
    @BindView(R.id.default_view)
    TextView defaultView;
    private boolean mChecked;

    private Context context;

    public AddressItemView(Context context) {
        this(context, null);
    }

    public AddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as the root and attach set to true returns this view itself, so
        // the bind call fills the annotated fields of AddressItemView; they stay null until then.
        View view = LayoutInflater.from(context).inflate(R.layout.view_check_list_item, this);
        ButterKnife.bind(view);
    }

    public void loadData(MemberAddress memberAddress) {
        // The receiver name and phone fill the two placeholders of x_space_x; the bottom line is
        // always hidden for addresses.
        topText.setText(context.getString(R.string.x_space_x, memberAddress.getReceiverName(), memberAddress.getReceiverPhoneNumber()));
        middleText.setText(memberAddress.getAddress());
        bottomText.setVisibility(GONE);
        // Only the exact string Y shows the marker, while null or any other value hides it, so a
        // reused row never keeps an old marker.
        if ("Y".equals(memberAddress.getDefaultable())) {
            showflag();
        } else {
            hideflag();
        }
    }

    public void hideflag() {
        defaultView.setVisibility(GONE);
    }

    public void showflag() {
        defaultView.setVisibility(VISIBLE);
    }

    /**
     * Returns this so calls can be chained, as setRightIcon also allows.
     */
    public AddressItemView hideCheckbox() {
        addressCheckbox.setVisibility(GONE);
        return this;
    }

    public AddressItemView setRightIcon(int resId) {
        rightIcon.setBackgroundResource(resId);
        return this;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public CheckBox getCheckBox() {
        return addressCheckbox;
    }

}
