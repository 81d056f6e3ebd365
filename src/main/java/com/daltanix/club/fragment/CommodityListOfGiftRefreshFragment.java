/*
 * Gift commodity grid. When the view is created, the base calls requestData, which hides the
 * search bar and requests the gift list; pull to refresh requests it again. No load more listener
 * is set, so pageNumber stays 0 and each answer replaces the whole list through loadData.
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
 * The gift commodities the server offers the member. The list is not paged, so it only refreshes.
 */
public class CommodityListOfGiftRefreshFragment extends BaseCommodityListRefreshFragment {

    public static CommodityListOfGiftRefreshFragment getInstance(String value) {
        // The value is kept under "load_value", but the gift request here does not use it.
        return withLoadValue(new CommodityListOfGiftRefreshFragment(), value);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only pull to refresh is wired; without a load more listener, pageNumber is never
        // increased.
        setRefreshListener(refreshLayout);
        return view;
    }

    @Override
    protected void requestData() {
        searchLayout.setVisibility(View.GONE);
        requestGiftList();
    }

    private void requestGiftList() {
        // No page number is passed, so each answer is the full list and replaces what is shown.
        CommodityController.requestGiftCommodityList(getCommodityListSucc);
    }

    @Override
    protected void refresh() {
        requestGiftList();
    }
}
