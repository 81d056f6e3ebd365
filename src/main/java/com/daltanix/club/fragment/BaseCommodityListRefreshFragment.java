package com.daltanix.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.ListData;
import com.daltanix.club.view.CommodityListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

/**
 * The commodity grid the commodity lists share: a search bar above a refreshable two-column grid.
 * Subclasses choose the source in requestData, refresh and loadMore; the value they query with is
 * given to getInstance and kept in the arguments under "load_value".
 */
public class BaseCommodityListRefreshFragment extends BaseRefreshFragment<Commodity> {
    protected SmartRefreshLayout refreshLayout;
    protected View searchLayout;
    protected String value;

    /**
     * Every page goes through loadData, which replaces the list on page 0 and appends later pages.
     */
    protected Consumer<ListData<Commodity>> getCommodityListSucc = new Consumer<ListData<Commodity>>() {
        @Override
        public void accept(ListData<Commodity> commodityListData) {
            loadData(commodityListData.getItems());
        }
    };

    protected static <F extends Fragment> F withLoadValue(F fragment, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.BUNDLE_KEY_LOAD_VALUE, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commodity_list, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        searchLayout = view.findViewById(R.id.search_layout);
        CommodityListView commodityListView = view.findViewById(R.id.commodity_list_view);
        commodityListView.setAdapter();
        commonAdapter = commodityListView.getAdapter();
        value = getArguments() == null ? null : getArguments().getString(Constant.BUNDLE_KEY_LOAD_VALUE);
        // A recreated view (a pager page coming back) starts again from the first page.
        pageNumber = 0;
        noMore = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestData();
    }

    protected void requestData() {
    }
}
