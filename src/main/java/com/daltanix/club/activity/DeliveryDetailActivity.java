/*
 * Shows delivery tracking for one order. It requests express info by the order number in the
 * intent, takes the first record, and builds a timeline whose first row is the receiving address
 * and whose other rows are the tracking entries. An empty tracking list is replaced by one
 * placeholder entry, so the timeline always has at least two rows. The helpers called from convert
 * choose each row's lines, state label and icon, date and time, and text colour from its position.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.enumpkg.TrackingStateEnum;
import com.daltanix.club.model.ExpressesInfo;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.TrackingInfo;
import com.daltanix.club.net.controller.AddressController;
import com.daltanix.club.util.ActivityJumper;
import com.daltanix.club.util.DateTimeUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Description:物流详情
 */
public class DeliveryDetailActivity extends BaseTitleBarActivity {

    /**
     * Index 0 serves twice: it picks the first express record from the response and marks the
     * address row at the top of the timeline.
     */
    private static final int ADDRESS_ITEM_POSITION = 0;
    @BindView(R.id.express_name)
    TextView expressName;
    @BindView(R.id.delivery_number)
    TextView trackingNumber;
    @BindView(R.id.delivery_list)
    ListView deliveryList;
    @BindView(R.id.no_data)
    TextView noData;
    /**
     * Rebuilt by fillTrackingInfoList before the adapter is created; showLine and
     * showTrackingState read its size, so it must hold the same rows the adapter shows.
     */
    private List<TrackingInfo> trackingInfoList;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_detail);
        ButterKnife.bind(this);
        setTitle(getString(R.string.delivery_info));
        address = getIntent().getStringExtra("KEY_ADDRESS");
        String orderNumber = getIntent().getStringExtra("order_number");
        AddressController.requestExpressInfo(orderNumber, new Consumer<ListData<ExpressesInfo>>() {
            @Override
            public void accept(ListData<ExpressesInfo> expressesInfo) throws Exception {
                // Only the first express record is shown, even if the order has several.
                showUI(expressesInfo.getItems().get(ADDRESS_ITEM_POSITION));
            }
        });
    }

    /**
     * 物流详情
     */
    private void showUI(ExpressesInfo expressesInfo) {
        expressName.setText(expressesInfo.getCompanyName());
        trackingNumber.setText(getString(R.string.tracking_number_x, expressesInfo.getTrackingNumber()));
        // CollectionUtils.isEmpty also treats null as empty, so a missing list gets the
        // waiting-for-collection placeholder too; that entry has no ftime, so its row shows no
        // date.
        if (CollectionUtils.isEmpty(expressesInfo.getTrackingInfo())) {
            TrackingInfo trackingInfo = new TrackingInfo();
            trackingInfo.setContext(getString(R.string.waiting_for_collect));
            trackingInfo.setStatus(getString(R.string.status_waiting_for_collect));
            expressesInfo.setTrackingInfo(Lists.newArrayList(trackingInfo));
        }
        // The list must be filled before showList, because the adapter takes the field as it is at
        // that moment.
        fillTrackingInfoList(expressesInfo);
        deliveryList.setVisibility(View.VISIBLE);
        showList();
        noData.setVisibility(View.GONE);
    }

    /**
     * 展示物流列表
     */
    private void showList() {
        deliveryList.setAdapter(new CommonAdapter<TrackingInfo>(this, trackingInfoList, R.layout.delivery_item_layout) {
            @Override
            public void convert(ViewHolder viewHolder, TrackingInfo item, int position) {
                TextView date = viewHolder.getView(R.id.date);
                TextView time = viewHolder.getView(R.id.time);
                View topLine = viewHolder.getView(R.id.top_line);
                View bottomLine = viewHolder.getView(R.id.bottom_line);
                ImageView stateImage = viewHolder.getView(R.id.state_image);
                TextView trackingState = viewHolder.getView(R.id.tracking_state);
                TextView trackingContext = viewHolder.getView(R.id.tracking_context);
                showLine(topLine, bottomLine, position);
                showTrackingState(trackingState, position, item, stateImage);
                showTime(position, date, time, item);
                setTextColor(trackingState, position, trackingContext);
                trackingContext.setText(item.getContext());
            }
        });
    }

    /**
     * 绑定时间
     */
    private void showTime(int position, TextView date, TextView time, TrackingInfo item) {
        // The address row has no time of its own, and entries without ftime hide both fields too;
        // INVISIBLE keeps the space the fields take in the layout.
        if (position == ADDRESS_ITEM_POSITION || StringUtils.isEmpty(item.getFtime())) {
            date.setVisibility(View.INVISIBLE);
            time.setVisibility(View.INVISIBLE);
        } else {
            date.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            date.setText(DateTimeUtil.getMmDdStr(item.getFtime()));
            time.setText(DateTimeUtil.getHhMmStr(item.getFtime()));
        }
    }

    /**
     * 展示线条
     */
    private void showLine(View topLine, View bottomLine, int position) {
        // The top row draws only the line below it and the last row only the line above. With
        // three tracking entries, rows 0 to 3 get bottom only, both, both, top only. The list
        // always has at least two rows, so the first and last cases never fall on the same row.
        if (position == ADDRESS_ITEM_POSITION) {
            topLine.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        } else if (position == trackingInfoList.size() - 1) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示物流状态
     */
    private void showTrackingState(TextView trackingState, int position, TrackingInfo item, ImageView stateImage) {
        // A label shows on the row at LATEST_TRACKING_ITEM_POSITION, and on the last row when
        // there is more than one row. Without a state enum, the raw status text is shown, and the
        // icon is red only at the latest position.
        if (position == Constant.LATEST_TRACKING_ITEM_POSITION || (trackingInfoList.size() > 1 && position == trackingInfoList.size() - 1)) {
            trackingState.setVisibility(View.VISIBLE);
            TrackingStateEnum trackingStateEnum = item.getTrackingStateEnum();
            if (trackingStateEnum != null) {
                trackingState.setText(trackingStateEnum.getStateName());
                stateImage.setBackgroundResource(trackingStateEnum.getStateIcon(position));
            } else {
                trackingState.setText(item.getStatus());
                stateImage.setBackgroundResource(position == Constant.LATEST_TRACKING_ITEM_POSITION ?
                        R.mipmap.icon_tracking_red : R.mipmap.icon_tracking_gray);
            }
        } else {
            trackingState.setVisibility(View.GONE);
            // Rows without a label get the received icon at the address row and a gray dot
            // elsewhere.
            if (position == ADDRESS_ITEM_POSITION) {
                stateImage.setBackgroundResource(R.mipmap.icon_received);
            } else {
                stateImage.setBackgroundResource(R.mipmap.icon_gray_dot);
            }
        }
    }

    /**
     * 改变字体颜色
     */
    private void setTextColor(TextView trackingState, int position, TextView trackingContext) {
        // Only the row at the latest position gets dark gray; every other row gets common gray.
        if (position == Constant.LATEST_TRACKING_ITEM_POSITION) {
            trackingState.setTextColor(ContextCompat.getColor(this, R.color.text_dark_gray));
            trackingContext.setTextColor(ContextCompat.getColor(this, R.color.text_dark_gray));
        } else {
            trackingState.setTextColor(ContextCompat.getColor(this, R.color.common_gray));
            trackingContext.setTextColor(ContextCompat.getColor(this, R.color.common_gray));
        }
    }

    /**
     * 加入收货地址到物流列表
     */
    private void fillTrackingInfoList(ExpressesInfo expressesInfo) {
        // A new list on each call, so the address row is never added twice. That row carries only
        // context text, with no status or time.
        trackingInfoList = new ArrayList<>();
        //收货地址信息
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setContext("[收货地址]" + address);
        trackingInfoList.add(trackingInfo);
        trackingInfoList.addAll(expressesInfo.getTrackingInfo());
    }

    /**
     * 跳转客服页面
     */
    @OnClick(R.id.call_service)
    public void callService() {
        new ActivityJumper(this)
                .to(CustomerServiceActivity.class).jump();
    }
}
