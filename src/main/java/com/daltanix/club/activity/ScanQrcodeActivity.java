package com.daltanix.club.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.daltanix.club.R;
import com.daltanix.club.model.QrCodeJson;
import com.daltanix.club.net.controller.AuthController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.RFDialogUtil;
import com.daltanix.club.view.TextBelowImageView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import io.reactivex.functions.Consumer;

/**
 * Finds the inviter before the upgrade. The inviter's QR code holds the inviter's invite link; it is
 * read by the camera scanner, which opens with this screen and again on coming back from the phone
 * number screen (scan_code is a label, not a button), or from a picture in the gallery. The inviter
 * can also be given by phone number, or skipped.
 */
public class ScanQrcodeActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_SCAN = 1;
    private static final int REQUEST_CODE_GALLERY = 2;
    private static final int REQUEST_CODE_INPUT_PHONE_NUMBER = 3;

    TextBelowImageView scanCode;
    TextBelowImageView scanFromGallery;
    TextBelowImageView inputPhoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            scan();
        }
    }

    private void scan() {
        startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
    }

    void scanFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    void inputPhoneNumber() {
        // InputPhoneNumberActivity's scan link finishes it back to this screen, which scans again.
        new ActivityJumper(this).to(InputPhoneNumberActivity.class).jumpForResult(REQUEST_CODE_INPUT_PHONE_NUMBER);
    }

    void back() {
        finish();
    }

    void jump() {
        new ActivityJumper(this).to(UpgradeMembershipCardActivity.class).jump();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_INPUT_PHONE_NUMBER) {
            scan();
            return;
        }
        // A cancelled scan or pick leaves the user here with the other ways to name the inviter.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN) {
            if (data.getIntExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED) == CodeUtils.RESULT_SUCCESS) {
                requestInviter(data.getStringExtra(CodeUtils.RESULT_STRING));
            } else {
                RFDialogUtil.errorMessageToast(getString(R.string.qr_code_not_found));
            }
        } else if (requestCode == REQUEST_CODE_GALLERY && data.getData() != null) {
            CodeUtils.analyzeBitmap(getImagePath(data.getData()), new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                    requestInviter(result);
                }

                @Override
                public void onAnalyzeFailed() {
                    RFDialogUtil.errorMessageToast(getString(R.string.qr_code_not_found));
                }
            });
        }
    }

    /**
     * The code's text is the inviter's invite link; the server answers it with the inviter's profile.
     */
    private void requestInviter(String url) {
        AuthController.requestQrcodeJson(url, new Consumer<QrCodeJson>() {
            @Override
            public void accept(QrCodeJson qrCodeJson) throws Exception {
                new ActivityJumper(ScanQrcodeActivity.this).to(UpgradeMembershipCardActivity.class)
                        .add("profile_uid", qrCodeJson.getAccountProfileUid())
                        .add("phone_number", qrCodeJson.getAccountPhoneNumber()).jump();
            }
        });
    }

    private String getImagePath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
