/*
 * Shows a list of per-month trade flow entries with pull-down refresh. Tapping an entry opens that
 * month's order list, and the title bar's option text opens the withdraw record screen. onCreate
 * sets up the list, then the refresh frame, then starts the first load. Both the first load and
 * every pull call loadingTradeRecrodData, whose callback refills the records list the adapter
 * shares and ends the refresh state.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.TradeMonthItemRecordAdapter;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.TradeFlowInfo;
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
 * 交易记录
 */
public class TradeRecordActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_opt)
    TextView tvOpt;
    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;
    @Bind(R.id.rv_month_trade_record)
    RecyclerView rvMonthTradeRecord;
    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    TradeMonthItemRecordAdapter recordAdapter;

    /**
     * The adapter is built over this same list instance, so loads must change its contents in
     * place rather than replace it.
     */
    List<TradeFlowInfo> records = new ArrayList<TradeFlowInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_record);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.journal);
        tvOpt.setText(R.string.withdraw_record);

        settingRecordsListView();
        settingPullDownView();

        loadingTradeRecrodData();
    }

    private void settingPullDownView() {
        // Keys the header's last-update time to this activity.
        pflPullDown.setLastUpdateTimeRelateObject(this);
        // ptrHandler is a field initializer, so it already exists when onCreate reaches this call.
        pflPullDown.setPtrHandler(ptrHandler);
        // A resistance of 1.7 makes the header move slower than the finger. Refresh fires once the
        // pull reaches 1.2 times the header height and, with pullToRefresh false, only on release.
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
    }

    private void settingRecordsListView() {

        rvMonthTradeRecord.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayout.VERTICAL);
        itemDecoration.setItemSize(getResources().getDimensionPixelSize(R.dimen.default_margin));
        itemDecoration.setColor(getResources().getColor(R.color.white));
        rvMonthTradeRecord.addItemDecoration(itemDecoration);

        // Item taps report the adapter position, which monthItem uses as an index into records.
        recordAdapter = new TradeMonthItemRecordAdapter(this, records);
        recordAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthItem(position);
            }
        });
        rvMonthTradeRecord.setAdapter(recordAdapter);
    }

    void loadingTradeRecrodData() {
        dataService.getTradeFlow(new JsonObjectListener<List<TradeFlowInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<TradeFlowInfo>> data) {
                if (data.getRespSuccess()) {
                    // Clearing before adding replaces the contents rather than appending, so a
                    // refresh never duplicates entries.
                    records.clear();
                    records.addAll(data.getResult());
                    recordAdapter.notifyDataSetChanged();
                    // refreshComplete is called on success, server failure and network error alike
                    // so the header closes every time. On the first load it is also called, even
                    // though no pull started that load.
                    pflPullDown.refreshComplete();
                } else {
                    pflPullDown.refreshComplete();
                    ToastUtil.showText(TradeRecordActivity.this, data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                pflPullDown.refreshComplete();
                ToastUtil.showText(TradeRecordActivity.this, R.string.error_network);
            }
        });
    }


    // 下拉刷新
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadingTradeRecrodData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh is allowed only when the list cannot scroll further up, so a downward drag
            // in the middle of the list scrolls instead of refreshing.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    void monthItem(int position) {
        TradeFlowInfo tradeFlowInfo = records.get(position);
        Intent intent = new Intent(this, OrderListActivity.class);
        // The entry's time value is passed under OrderListActivity's month key.
        intent.putExtra(OrderListActivity.INTENT_PARAM_MONTH, tradeFlowInfo.getTime());
        startActivity(intent);
    }

    @OnClick(R.id.tv_opt)
    void showWithdrawRecordActivity() {
        Intent intent = new Intent(this, WithdrawRecordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
