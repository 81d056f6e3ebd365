package com.daltanix.club.activity;

import androidx.appcompat.app.AppCompatActivity;

public class RefundDetailActivity extends AppCompatActivity {
}
