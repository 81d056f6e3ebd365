package com.daltanix.club.activity;

import androidx.appcompat.app.AppCompatActivity;

public class CommodityDetailActivity extends AppCompatActivity {
}
