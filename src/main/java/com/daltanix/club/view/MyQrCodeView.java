/*
 * A container that inflates view_my_qrcode into itself, binds its single ImageView, and shows
 * whatever bitmap setQrCode is given; it builds no QR image itself.
 */
package com.daltanix.club.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.R;

public class MyQrCodeView extends LinearLayout {

    @BindView(R.id.qr_code)
    ImageView qrCode;

    public MyQrCodeView(Context context) {
        this(context, null);
    }

    public MyQrCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyQrCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_my_qrcode, this);
        // Binding here through MyQrCodeView_ViewBinding fills qrCode before any setQrCode call can
        // use it.
        ButterKnife.bind(view);
    }

    public void setQrCode(Bitmap bitmap) {
        qrCode.setImageBitmap(bitmap);
    }
}
