package com.daltanix.club.view.addressselector;

import android.app.Dialog;
import android.content.Context;

import com.daltanix.club.interfacepkg.OnAddressSelectedListener;

public class BottomDialog extends Dialog {
    public BottomDialog(Context context) {
        super(context);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
    }
}
