/*
 * Commodity grid for the second category uid kept under "load_value". When the view is created,
 * the base calls requestData, which hides the search bar and requests the current page. Pull to
 * refresh and load more call back here, and both request pageNumber again.
 */
package com.daltanix.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltanix.club.net.controller.CommodityController;

/**
 * One tab of CommodityListOfCategoryActivity: the selling commodities of a second category, paged.
 */
public class CategoryCommodityListRefreshFragment extends BaseCommodityListRefreshFragment {

    public static CategoryCommodityListRefreshFragment getInstance(String secondCategoryUid) {
        return withLoadValue(new CategoryCommodityListRefreshFragment(), secondCategoryUid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set after super, which finds refreshLayout. A refresh sets pageNumber to 0 before
        // calling refresh(), and load more adds one before calling loadMore(), so both only need
        // to request pageNumber.
        setRefreshListener(refreshLayout);
        setLoadMoreListener(refreshLayout);
        return view;
    }

    @Override
    protected void requestData() {
        // The activity has its own search bar.
        searchLayout.setVisibility(View.GONE);
        requestCommodityList();
    }

    private void requestCommodityList() {
        // value is the second category uid. The page goes through getCommodityListSucc into
        // loadData, which replaces the list on page 0 and appends later pages.
        CommodityController.requestCommodityListBySecondCategoryId(value, pageNumber, getCommodityListSucc);
    }

    @Override
    protected void refresh() {
        requestCommodityList();
    }

    @Override
    protected void loadMore() {
        requestCommodityList();
    }
}
