/*
 * Shows the hot commodity list on the shared commodity list layout, with the search bar hidden.
 * getInstance stores the given string in the arguments under "load_value". Requests use the
 * inherited value field, with refresh and load both driven by the inherited refreshLayout.
 */
package com.daltanix.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltanix.club.Constant;
import com.daltanix.club.net.controller.CommodityController;

public class HotCommodityListRefreshFragment extends BaseCommodityListRefreshFragment {


    /**
     * Use this factory so the load value travels in the fragment arguments and survives
     * recreation.
     */
    public static HotCommodityListRefreshFragment getInstance(String value) {
        HotCommodityListRefreshFragment hotCommodityListFragment = new HotCommodityListRefreshFragment();
        Bundle bundle = new Bundle();
        bundle.putString("load_value", value);
        hotCommodityListFragment.setArguments(bundle);
        return hotCommodityListFragment;
    }

    /**
     * create the view and attach refresh and load more listeners.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //inflate the base commodity list layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registers both listeners here, unlike HomeFragment, which triggers load more from its
        // scroll view.
        setRefreshListener(refreshLayout);
        setLoadMoreListener(refreshLayout);
        return view;
    }

    /**
     * request the data.
     */
    @Override
    protected void requestData() {
        // Hides the inherited search layout before the first request.
        searchLayout.setVisibility(View.GONE);
        requestCommodityList();
    }

    /**
     * requst commodity list
     */
    private void requestCommodityList() {
        // The first page and refresh send value unchanged, with no paging parameters.
        CommodityController.requestHotCommodityList(value, getCommodityListSucc);
    }

    /**
     * The implementation of Refresh
     */
    @Override
    protected void refresh() {
        requestCommodityList();
    }

    /**
     * The implementation of load
     */
    @Override
    protected void loadMore() {
        // Appends paging as query text. For example, value "type=hot" at page 2 becomes
        // "type=hot&pageNumber=2&pageSize=" plus PAGE_SIZE. This relies on value already ending in
        // a query part that "&" can extend.
        CommodityController.requestHotCommodityList(value + "&pageNumber=" + pageNumber + "&pageSize=" + Constant.PAGE_SIZE, getCommodityListSucc);
    }
}
