package com.daltanix.club.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.OrderDetailActivity;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.Order;
import com.daltanix.club.net.controller.OrderController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.view.OrderItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

/**
 * The member's orders in one status ("order_status", "" for all) or those with a line matching a
 * key word ("search_key_word", one page only). Loads page 0 each time the page becomes visible;
 * a row opens the order detail.
 */
public class OrderListRefreshFragment extends BaseRefreshFragment<Order> implements OrderItemView.RefreshList {
    private String type;
    private String value;
    private boolean viewCreated;

    public static OrderListRefreshFragment getInstance(String type, String value) {
        OrderListRefreshFragment fragment = new OrderListRefreshFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constant.BUNDLE_KEY_LOAD_TYPE, type);
        bundle.putString(Constant.BUNDLE_KEY_LOAD_VALUE, value);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        type = getArguments().getString(Constant.BUNDLE_KEY_LOAD_TYPE);
        value = getArguments().getString(Constant.BUNDLE_KEY_LOAD_VALUE);
        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        ListView listView = view.findViewById(R.id.order_list);
        commonAdapter = new CommonAdapter<Order>(getActivity(), null, R.layout.order_list_item) {
            @Override
            public void convert(ViewHolder holder, final Order order, int position) {
                OrderItemView orderItemView = (OrderItemView) holder.getConvertView();
                orderItemView.showOrderItem(order, OrderListRefreshFragment.this);
                orderItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActivityJumper(getActivity()).to(OrderDetailActivity.class)
                                .add(Constant.BUNDLE_KEY_ORDER_ID, order.getUid()).jump();
                    }
                });
            }
        };
        listView.setAdapter(commonAdapter);
        setRefreshListener(refreshLayout);
        // The key word request always asks for page 0.
        if (Constant.TYPE_ORDER_STATUS.equals(type)) {
            setLoadMoreListener(refreshLayout);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    /**
     * The pager (BEHAVIOR_SET_USER_VISIBLE_HINT) calls this as its page is selected.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            reload();
        }
    }

    private void reload() {
        pageNumber = 0;
        noMore = false;
        refresh();
    }

    @Override
    protected void refresh() {
        requestData();
    }

    @Override
    protected void loadMore() {
        requestData();
    }

    private void requestData() {
        Consumer<ListData<Order>> consumer = new Consumer<ListData<Order>>() {
            @Override
            public void accept(ListData<Order> orderListData) throws Exception {
                loadData(orderListData.getItems());
            }
        };
        if (Constant.TYPE_ORDER_STATUS.equals(type)) {
            OrderController.requestOrderListByStatus(value, pageNumber, consumer);
        } else {
            OrderController.requestOrderListByKeyWord(value, consumer);
        }
    }

    /**
     * A changed order may have left this list's status, so the list is asked for again.
     */
    @Override
    public void refreshByDataSetChanged(Order order) {
        reload();
    }

    @Override
    public void refreshAfterDelete(Order order) {
        reload();
    }
}
