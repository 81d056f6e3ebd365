package com.daltanix.club.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.util.DensityUtil;
import com.daltanix.club.util.SessionUtils;
import com.daltanix.club.view.MyQrCodeView;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * The member's invite QR code. It holds the member's invite link (href of the profile the server
 * sent), which the upgrade scanner reads to bind this member as the inviter.
 */
public class MyQrcodeActivity extends BaseTitleBarActivity {
    private static final int QR_CODE_SIZE_DP = 200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        setTitle(getString(R.string.my_invite_code));

        TextView nickName = findViewById(R.id.nick_name);
        nickName.setText(getIntent().getStringExtra("nick_name"));

        int size = DensityUtil.dip2px(this, QR_CODE_SIZE_DP);
        MyQrCodeView qrCodeView = findViewById(R.id.my_qr_code);
        qrCodeView.setQrCode(CodeUtils.createImage(SessionUtils.getMembershipProfileDTO().getHref(), size, size, null));
    }
}
