/*
 * Shows stored pictures from the data service in a pull-to-refresh list and opens the detail
 * screen for a tapped row. onCreateView builds the adapter over the shared products list.
 * settingPullDown then installs the refresh handler and starts an automatic refresh, whose
 * onRefreshBegin calls loadingCollectProducts. Each load empties the list and requests one page,
 * and the listener either refills the list or shows a HUD message. The adapter and this fragment
 * share the same products instance, so every list change is followed by an adapter notification.
 */
package com.galriro.shangpai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.adapter.PictureCollectAdatper;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.StoreProductionInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class PictureCollectionFragment extends Fragment{


    @Bind(R.id.lv_production)
    ListView lvProduction;

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;

    PictureCollectAdatper productCollectAdapter;

    SVProgressHUD progressHUD;

    PtrHandler ptrHandler = new PtrHandler(){

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadingCollectProducts();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    /**
     * Shared with the adapter by reference; each add or clear must be followed by
     * notifyDataSetChanged.
     */
    List<StoreProductionInfo> products = new ArrayList<>();



    /**
     * Resolved when the fragment object is constructed, so ShangPaiApplication.instance must
     * already be set by then.
     */
    IDataService dataService = ShangPaiApplication.instance.getDataService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_collection, container, false);
        ButterKnife.bind(this, view);

        // Created before settingPullDown, because its autoRefresh leads to loadingCollectProducts,
        // which notifies this adapter.
        productCollectAdapter = new PictureCollectAdatper(getActivity(), products);
        lvProduction.setAdapter(productCollectAdapter);
        progressHUD = new SVProgressHUD(getActivity());
        settingPullDown();
        return view;

    }

    @OnItemClick(R.id.lv_production)
    void showDetail(long id){
        // The id passed in by the binder is cast and used as the adapter position.
        StoreProductionInfo storeProductionInfo = (StoreProductionInfo) productCollectAdapter.getItem((int)id);
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, storeProductionInfo.getProductionInfo());
        startActivity(intent);
    }


    private void settingPullDown(){
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        // A resistance of 1.7 makes the header move slower than the finger, and a refresh triggers
        // once it is pulled to 1.2 times the header height.
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        // With false, the refresh starts on release rather than as soon as the threshold is
        // passed.
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
        pflPullDown.autoRefresh();
    }

    void loadingCollectProducts(){
        // Only the first page of up to 100 items is requested; there is no load-more here.
        int pageSize = 100;
        int pageNum = 1;
        // Empties the list and redraws before the request, so the list stays empty if the request
        // fails.
        products.clear();
        productCollectAdapter.notifyDataSetChanged();
        dataService.getStorePictureList(pageSize, pageNum, new JsonObjectListener<List<StoreProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<StoreProductionInfo>> data) {
                // Ends the refresh animation whatever the response says.
                pflPullDown.refreshComplete();
                if (data.getRespSuccess()){
                    products.addAll(data.getResult());
                    productCollectAdapter.notifyDataSetChanged();
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                // The error callback can arrive after the fragment is detached, when getString
                // would throw, so it returns early.
                if (!isAdded()) {
                    return;
                }
                pflPullDown.refreshComplete();
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}
