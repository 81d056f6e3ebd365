package com.daltanix.club.fragment;

public class CategoryCommodityListRefreshFragment extends BaseCommodityListRefreshFragment {
    public static CategoryCommodityListRefreshFragment getInstance(String secondCategoryUid) {
        return new CategoryCommodityListRefreshFragment();
    }
}
