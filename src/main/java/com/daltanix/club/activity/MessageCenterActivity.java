/*
 * Shows the user's messages as a paged list that can only load more. onCreate builds the adapter,
 * wires up load-more and requests page 0. Each response either passes its items to showUI or sets
 * noMore. Once noMore is set, later load-more gestures request nothing.
 */
package com.daltanix.club.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltanix.club.Constant;
import com.daltanix.club.R;
import com.daltanix.club.activity.base.BaseTitleBarActivity;
import com.daltanix.club.adapter.CommonAdapter;
import com.daltanix.club.adapter.ViewHolder;
import com.daltanix.club.model.ListData;
import com.daltanix.club.model.MyMessage;
import com.daltanix.club.net.controller.MessageController;
import com.daltanix.club.util.DateTimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MessageCenterActivity extends BaseTitleBarActivity {

    @BindView(R.id.message_list)
    ListView messageListView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Starts at 0, the first page requested. Each load-more raises it by one while noMore is
     * false.
     */
    private int pageNumber;
    /**
     * Once true, it stays true for the life of this activity, so no further pages are requested.
     */
    private boolean noMore;
    private List<MyMessage> dataList;
    private CommonAdapter<MyMessage> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        init();

        setLoadMoreListener(refreshLayout);
        // Pull-to-refresh is off, so the list only ever grows and is never reloaded from page 0.
        refreshLayout.setEnableRefresh(false);
        setTitle(getString(R.string.message_center));
        requestMessageList();
    }

    protected void setLoadMoreListener(SmartRefreshLayout refreshLayout) {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!noMore) {
                    pageNumber++;
                    requestMessageList();
                }

                // The load-more indicator closes straight away, without waiting for the request to
                // return.
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void requestMessageList() {
        MessageController.requestMyMessageList(pageNumber, new Consumer<ListData<MyMessage>>() {
            @Override
            public void accept(ListData<MyMessage> myMessageListData) throws Exception {
                List<MyMessage> messageList = myMessageListData.getItems();
                if (CollectionUtils.isNotEmpty(messageList)) {
                    showUI(messageList);
                    // a short page means the last page has been reached
                    if (messageList.size() < Constant.PAGE_SIZE) {
                        noMore = true;
                    }
                } else {
                    // A null or empty item list also ends paging, for example a page requested
                    // right after a last page that happened to be full.
                    noMore = true;
                }
            }
        });
    }

    private void showUI(List<MyMessage> messageList) {
        // The first page to arrive becomes dataList, and later pages append to it. pageNumber is
        // raised when more is asked for, so it can be above 0 before any page has arrived.
        if (dataList != null) {
            dataList.addAll(messageList);
        } else {
            dataList = messageList;
        }
        // After the first page, the adapter is handed the same list object each time, and
        // notifyDataSetChanged redraws it.
        commonAdapter.setDataList(dataList);
        commonAdapter.notifyDataSetChanged();
    }

    private void init() {
        // The adapter starts with no data and showUI supplies it later. Each row shows the title
        // and content, and the creation time is turned into a string and then into the Chinese
        // date format by DateTimeUtil.
        commonAdapter = new CommonAdapter<MyMessage>(this, null, R.layout.message_list_item) {
            @Override
            public void convert(ViewHolder holder, MyMessage message, int position) {
                TextView content = holder.getView(R.id.message_text);
                TextView messageTime = holder.getView(R.id.message_time);
                TextView messageTitle = holder.getView(R.id.message_title);
                content.setText(message.getContent());
                messageTime.setText(DateTimeUtil.convertYyMmDdHhMmSsToCN(DateTimeUtil.getYyMmDdHhMmSsStr(message.getCreatedTime())));
                messageTitle.setText(message.getTitle());
            }
        };
        messageListView.setAdapter(commonAdapter);

    }
}
