package com.daltanix.club.fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.daltanix.club.Constant;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.util.RFDialogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging and pull-to-refresh shared by the list fragments. A refresh starts again at page 0; load
 * more asks for the next page until a page comes back shorter than Constant.PAGE_SIZE.
 */
public class BaseRefreshFragment<T> extends Fragment {
    protected int pageNumber = 0;
    protected boolean noMore = false;
    protected CommonAdapter<T> commonAdapter;
    private final List<T> items = new ArrayList<>();

    protected void setRefreshListener(final SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnRefreshListener(layout -> {
            pageNumber = 0;
            noMore = false;
            refresh();
            refreshLayout.finishRefresh();
        });
    }

    protected void setLoadMoreListener(final SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnLoadMoreListener(layout -> loadMore(refreshLayout));
    }

    protected void loadMore(SmartRefreshLayout refreshLayout) {
        if (!noMore) {
            pageNumber++;
            loadMore();
        }
        refreshLayout.finishLoadMore();
    }

    protected void refresh() {
    }

    protected void loadMore() {
    }

    /**
     * Shows a page: the first replaces the list, later ones are added to it.
     */
    protected void loadData(List<T> page) {
        if (pageNumber == 0) {
            items.clear();
        }
        if (page != null) {
            items.addAll(page);
        }
        if (page == null || page.size() < Constant.PAGE_SIZE) {
            noMore = true;
        }
        commonAdapter.setDataList(items);
    }

    protected void showProgressDialog() {
        RFDialogUtil.showProgressDialog((AppCompatActivity) getActivity());
    }

    protected void hideProgressDialog() {
        RFDialogUtil.hideProgressDialog();
    }
}
