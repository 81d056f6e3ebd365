package com.daltanix.club.fragment;

public class CommodityListOfGiftRefreshFragment extends BaseCommodityListRefreshFragment {
    public static CommodityListOfGiftRefreshFragment getInstance(String value) {
        return new CommodityListOfGiftRefreshFragment();
    }
}
