/*
 * Shows a list of store reward entries with pull-to-refresh and opens a detail screen for a tapped
 * entry. onCreateView binds the views, configures the pull-down and starts an automatic refresh,
 * then creates the adapter over rewardInfos and the progress HUD. Each refresh runs
 * loadingCollectRewards, which replaces the list contents. A tap fetches the entry's full details
 * behind the HUD and hands them to RewardDetailActivity.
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
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.adapter.RewardCollectionAdatper;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.galriro.shangpai.net.model.StoreRewardInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RewardCollectionFragment extends Fragment {

    @Bind(R.id.lv_reward_collection)
    ListView lvRewardCollection;

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;

    RewardCollectionAdatper rewardCollectionAdatper;

    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(final PtrFrameLayout frame) {
            loadingCollectRewards();
        }

        @Override
        public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };
    SVProgressHUD progressHUD;

    /**
     * Passed to the adapter in onCreateView. loadingCollectRewards refills it in place and then
     * notifies the adapter.
     */
    List<StoreRewardInfo> rewardInfos = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reward_collection, container, false);
        ButterKnife.bind(this, view);

        settingPullDown();

        rewardCollectionAdatper = new RewardCollectionAdatper(getActivity(), rewardInfos);
        lvRewardCollection.setAdapter(rewardCollectionAdatper);
        progressHUD = new SVProgressHUD(getActivity());

        return view;
    }

    /**
     * Looks the entry up by its row id cast to int, not by position, then requests details for its
     * activity id. The HUD masks the screen while the request runs. On success the HUD is
     * dismissed and RewardDetailActivity starts with the result. A failed reply, or an error while
     * the fragment is attached, shows the network error message in the HUD instead.
     */
    @OnItemClick(R.id.lv_reward_collection)
    void showDetail(int position, long id) {
        StoreRewardInfo storeRewardInfo = (StoreRewardInfo) rewardCollectionAdatper.getItem((int) id);
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        dataService.getRewardDetail(storeRewardInfo.getActivityId(), new JsonObjectListener<RewardDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<RewardDetailInfo> data) {
                if (data.getRespSuccess()) {
                    progressHUD.dismiss();
                    Intent intent = new Intent(getActivity(), RewardDetailActivity.class);
                    intent.putExtra(RewardDetailActivity.INTENT_PARAM_REWARD_DETAIL_INFO, data.getResult());
                    startActivity(intent);
                } else {
                    progressHUD.showInfoWithStatus(getString(R.string.error_network));
                }

            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    /**
     * Uses the same pull tuning as the product screen, but calls autoRefresh directly here rather
     * than posting it.
     */
    private void settingPullDown() {
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);

        pflPullDown.autoRefresh();
    }

    /**
     * Read from the application instance when the fragment object is constructed.
     */
    IDataService dataService = ShangPaiApplication.instance.getDataService();

    /**
     * Always asks for page 1 with a page size of 100, so at most 100 entries are listed. Any reply
     * ends the refresh, and an unsuccessful reply keeps the old list. An error ends it and shows
     * the network message only while the fragment is added.
     */
    private void loadingCollectRewards(){
        int pageSize = 100;
        int pageNum =1;

        dataService.getStoreRewardList(pageSize, pageNum, new JsonObjectListener<List<StoreRewardInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<StoreRewardInfo>> data) {

                pflPullDown.refreshComplete();

                if (data.getRespSuccess()) {

                    rewardInfos.clear();
                    rewardInfos.addAll(data.getResult());
                    rewardCollectionAdatper.notifyDataSetChanged();
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                pflPullDown.refreshComplete();
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }
}
