/*
 * Lists one month's sold orders in a RecyclerView, with pull-down refresh and paging when the list
 * is scrolled to its end. loadingData fetches page 1 and replaces tradeRecords, and loadingMore
 * appends the next page. Both loaders share pageNum and the list object the adapter draws from.
 * The first call in onCreate and every pull go to loadingData, and the scroll listener's
 * onLoadMore goes to loadingMore.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.TradeItemRecordAdatper;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.OrderInfo;
import com.galriro.shangpai.utils.ToastUtil;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders of my productions sold in one month (yyyy-MM, the month row of TradeRecordActivity),
 * loaded like SalesRecordFragment's list. A row opens its trade detail.
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Key of the month string the caller puts in the intent. It titles the screen and is passed to
     * every getOrderList request.
     */
    public static String INTENT_PARAM_MONTH = "month";

    PtrClassicFrameLayout pflPullDown;
    RecyclerView rvTradeRecord;
    TradeItemRecordAdatper tradeItemRecordAdatper;
    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    /**
     * The adapter holds this same list, so it is changed in place and the adapter notified.
     */
    List<OrderInfo> tradeRecords = new ArrayList<OrderInfo>();

    String month;
    /**
     * Page of the newest loaded rows, starting at 1. loadingMore raises it before asking and
     * lowers it again when that page fails.
     */
    int pageNum = 1;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        // A missing extra leaves month null, and that null becomes both the title and the month
        // argument of getOrderList.
        month = getIntent().getStringExtra(INTENT_PARAM_MONTH);
        ((TextView) findViewById(R.id.tv_title)).setText(month);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rvTradeRecord = (RecyclerView) findViewById(R.id.rv_trade_record);
        rvTradeRecord.setLayoutManager(new LinearLayoutManager(this));
        rvTradeRecord.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        tradeItemRecordAdatper = new TradeItemRecordAdatper(this, tradeRecords);
        tradeItemRecordAdatper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderListActivity.this, TradeDetailActivity.class);
                // The clicked position is used directly as an index into tradeRecords.
                intent.putExtra(TradeDetailActivity.INTENT_PARAM_ORDER_INFO, tradeRecords.get(position));
                startActivity(intent);
            }
        });
        rvTradeRecord.setAdapter(tradeItemRecordAdatper);
        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                loadingMore();
            }
        };
        // onLoadMore hands scroll-triggered paging to loadingMore. The setHasMore and
        // setIsLoadingMore calls in both loaders give this listener the server's page info and
        // mark the end of each load.
        rvTradeRecord.addOnScrollListener(onRecyclerViewScrollListener);

        pflPullDown = (PtrClassicFrameLayout) findViewById(R.id.pfl_pull_down);
        // Ties the header's last-update time to this activity.
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadingData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the library's default check finds the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // With pull-to-refresh off, the refresh starts when the finger is released rather than
        // while pulling. The next call keeps the header shown during the load.
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);

        // First load; the same method serves every later pull.
        loadingData();
    }

    /**
     * orderType 1 = orders of my productions sold. A reload goes back to page 1 and replaces the
     * list; a failed one keeps the rows shown.
     */
    void loadingData() {
        pageNum = 1;
        // Asks for page 1 of pageSize rows, here 20, for the month read in onCreate.
        dataService.getOrderList(1, month, pageSize, pageNum, new JsonObjectListener<List<OrderInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<OrderInfo>> data) {
                if (data.getRespSuccess()) {
                    tradeRecords.clear();
                    tradeRecords.addAll(data.getResult());
                    // The response's page info decides whether the scroll listener keeps offering
                    // further pages.
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    ToastUtil.showText(OrderListActivity.this, data.getRespDesc());
                }
                // Runs on both outcomes; after a server failure it redraws the unchanged list.
                tradeItemRecordAdatper.notifyDataSetChanged();
                // Ends the header's refresh state for every reply; on a network error, OnError
                // does this instead.
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
                pflPullDown.refreshComplete();
                ToastUtil.showText(OrderListActivity.this, R.string.error_network);
            }
        });
    }

    /**
     * The page number is advanced before the request and rolled back on failure, so the next
     * attempt asks for the same page again.
     */
    void loadingMore() {
        pageNum++;
        final int page = pageNum;
        // The loading footer is set before the request. Every callback below resets it with
        // setFooterView(0).
        tradeItemRecordAdatper.setFooterView(R.layout.loading_view);
        // Scrolls to the end of the list so the footer comes into view.
        rvTradeRecord.smoothScrollToPosition(tradeItemRecordAdatper.getItemCount());
        dataService.getOrderList(1, month, pageSize, pageNum, new JsonObjectListener<List<OrderInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<OrderInfo>> data) {
                // Example: page 3 is requested, so page is 3, and then a pull sets pageNum to 1.
                // When page 3 answers, 3 != 1, so the rows are neither appended nor rolled back,
                // and the refreshed list stays.
                if (page != pageNum) {
                    // A refresh went back to page 1 while this page loaded: it is dropped.
                } else if (data.getRespSuccess()) {
                    tradeRecords.addAll(data.getResult());
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    // Example: pageNum goes back from 3 to 2, so the next scroll asks for page 3
                    // again.
                    pageNum--;
                    ToastUtil.showText(OrderListActivity.this, data.getRespDesc());
                }
                tradeItemRecordAdatper.notifyDataSetChanged();
                tradeItemRecordAdatper.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
            }

            @Override
            public void OnError(String error) {
                // The same check as in OnReceive: after a refresh, pageNum is already 1 and must
                // not drop to 0.
                if (page == pageNum) {
                    pageNum--;
                }
                tradeItemRecordAdatper.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
                ToastUtil.showText(OrderListActivity.this, R.string.error_network);
            }
        });
    }
}
