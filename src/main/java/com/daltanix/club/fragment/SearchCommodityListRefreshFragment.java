package com.daltanix.club.fragment;

public class SearchCommodityListRefreshFragment extends BaseCommodityListRefreshFragment {
    public static SearchCommodityListRefreshFragment getInstance(String keyWord) {
        return new SearchCommodityListRefreshFragment();
    }
}
