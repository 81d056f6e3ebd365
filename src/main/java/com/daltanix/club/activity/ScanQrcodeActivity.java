package com.daltanix.club.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.daltanix.club.view.TextBelowImageView;

public class ScanQrcodeActivity extends AppCompatActivity {
    TextBelowImageView scanCode;
    TextBelowImageView scanFromGallery;
    TextBelowImageView inputPhoneNumber;

    void scanFromGallery() {
    }

    void inputPhoneNumber() {
    }

    void back() {
    }

    void jump() {
    }
}
