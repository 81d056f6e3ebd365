package com.daltanix.club.activity;

import androidx.appcompat.app.AppCompatActivity;

public class AddressListActivity extends AppCompatActivity {
}
