/*
 * Provides the shared screen for paged trade record lists. It sets up a recycler view with a
 * vertical layout, a divider, an adapter over tradeRecords and a scroll listener whose onLoadMore
 * calls loadingMore. It also configures a pull-down frame whose refresh calls loadingData. Both
 * hooks are empty here, so subclasses such as SalesRecordFragment fill tradeRecords and drive the
 * adapter, HUD, frame and scroll listener through these package-visible fields. Tapping a row
 * opens a detail screen with the order at that index.
 */
package com.galriro.shangpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.TradeDetailActivity;
import com.galriro.shangpai.adapter.TradeItemRecordAdatper;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.model.OrderInfo;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordFragment extends Fragment {

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout  pflPullDown;

    @Bind(R.id.rv_trade_record)
    RecyclerView rvTradeRecord;

    TradeItemRecordAdatper tradeItemRecordAdatper;
    /**
     * Created in onCreateView and used by subclasses to show server and network messages.
     */
    SVProgressHUD progressHUD;

    /**
     * Kept as a field so subclasses can report whether more pages exist and clear the loading-more
     * flag after each page.
     */
    OnRecyclerViewScrollListener onRecyclerViewScrollerListener;

    /**
     * onRefreshBegin runs only when the user pulls, since this fragment never calls autoRefresh.
     */
    PtrHandler  ptrHandler  =  new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadingData();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Shared with the adapter and mutated by subclasses, so the adapter must be notified after
     * every change.
     */
    List<OrderInfo>  tradeRecords  =  new ArrayList<OrderInfo>();
    IDataService  dataService  =  ShangPaiApplication.instance.getDataService();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view  =  inflater.inflate(R.layout.fragment_trade_record, container, false);
        ButterKnife.bind(this, view);

        // The HUD, the list setup and the pull-down setup all run before loadingData, because its
        // callbacks use the HUD, adapter, scroll listener and frame.
        progressHUD  =  new SVProgressHUD(getActivity());
        settingListView();
        setPullDown();
        // The first load is requested directly rather than through the frame, so no refresh header
        // is shown for it.
        loadingData();

        return view;
    }

    private void settingListView() {
        this.rvTradeRecord.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.rvTradeRecord.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        this.tradeItemRecordAdatper  =  new TradeItemRecordAdatper(getActivity(), tradeRecords);
        // The adapter reports clicks through an AdapterView listener, and only the position is
        // used.
        this.tradeItemRecordAdatper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTradeRecordItemClick(position);
            }
        });
        this.rvTradeRecord.setAdapter(this.tradeItemRecordAdatper);

        onRecyclerViewScrollerListener  =  new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                loadingMore();
            }
        };

        this.rvTradeRecord.addOnScrollListener(onRecyclerViewScrollerListener);
    }

    private void setPullDown() {

        // These settings match the reward list: a resistance of 1.7, a refresh at 1.2 times the
        // header height, refresh on release, and the header kept while loading.
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
    }

    /**
     * A hook called from onCreateView and from every pull-down refresh. Subclasses override it to
     * load the first page.
     */
    void loadingData(){

    }

    /**
     * A hook called by the scroll listener's onLoadMore. Subclasses override it to append the next
     * page.
     */
    void loadingMore(){

    }

    void onTradeRecordItemClick(int index){
        // Only negative indexes are filtered out; any other index is looked up directly in
        // tradeRecords.
        if(index >= 0){
            Intent  intent  =  new Intent(getActivity(), TradeDetailActivity.class);
            intent.putExtra(TradeDetailActivity.INTENT_PARAM_ORDER_INFO, tradeRecords.get(index));
            startActivity(intent);
        }
    }
}
