package com.daltanix.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltanix.club.model.Commodity;
import com.daltanix.club.model.ListData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

public class BaseCommodityListRefreshFragment extends BaseRefreshFragment<Commodity> {
    protected SmartRefreshLayout refreshLayout;
    protected View searchLayout;
    protected String value;
    protected Consumer<ListData<Commodity>> getCommodityListSucc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void requestData() {
    }
}
