package com.daltanix.club.fragment;

public class OrderListRefreshFragment extends androidx.fragment.app.Fragment {
    public static OrderListRefreshFragment getInstance(String type, String value) {
        return new OrderListRefreshFragment();
    }
}
