package com.daltanix.club.activity;

import androidx.appcompat.app.AppCompatActivity;

public class OrderListActivity extends AppCompatActivity {
}
