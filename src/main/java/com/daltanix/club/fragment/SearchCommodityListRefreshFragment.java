package com.daltanix.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltanix.club.R;
import com.daltanix.club.net.controller.CommodityController;

/**
 * Search results for a keyword, paged. The search bar shows the keyword; it and the back arrow
 * return to the search screen.
 */
public class SearchCommodityListRefreshFragment extends BaseCommodityListRefreshFragment {

    public static SearchCommodityListRefreshFragment getInstance(String keyWord) {
        return withLoadValue(new SearchCommodityListRefreshFragment(), keyWord);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setRefreshListener(refreshLayout);
        setLoadMoreListener(refreshLayout);
        return view;
    }

    @Override
    protected void requestData() {
        TextView keyWord = searchLayout.findViewById(R.id.key_word);
        keyWord.setText(value);
        View.OnClickListener back = view -> getActivity().finish();
        keyWord.setOnClickListener(back);
        searchLayout.findViewById(R.id.back).setOnClickListener(back);
        searchCommodityList();
    }

    private void searchCommodityList() {
        CommodityController.searchCommodity(value, pageNumber, getCommodityListSucc);
    }

    @Override
    protected void refresh() {
        searchCommodityList();
    }

    @Override
    protected void loadMore() {
        searchCommodityList();
    }
}
