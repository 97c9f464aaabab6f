/*
 * Shows a pull-to-refresh list of reward tasks. onCreateView binds the views, puts an adapter over
 * the tasks list, configures the pull-down frame and starts an automatic refresh. The refresh
 * handler calls reloadTaskData, whose data-service callback replaces the list contents and
 * notifies the adapter. A failed request ends the refresh and shows a toast. Tapping a row opens a
 * detail screen with that task, and the search icon opens search.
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
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.activity.SearchActivity;
import com.galriro.shangpai.adapter.RewardTaskAdatper;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.RewardInfo;
import com.galriro.shangpai.utils.ToastUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends Fragment {

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout  ptrPullDown;

    @Bind(R.id.lv_reward_task)
    ListView  lvRewardTask;

    RewardTaskAdatper  rewardTaskAdatper;

    /**
     * The list is handed to the adapter and is only ever changed in place with clear and addAll,
     * so it stays the same object the adapter was given.
     */
    List<RewardInfo> tasks  =  new ArrayList<RewardInfo>();

    /**
     * checkCanDoRefresh defers to the library's default test, which allows a pull only when the
     * content cannot scroll further up. onRefreshBegin runs both for user pulls and for
     * autoRefresh.
     */
    PtrHandler  ptrHandler  =  new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reloadTaskData();
        }
    };

    /**
     * Read from the application singleton when the fragment is constructed, so that instance must
     * be set before any RewardFragment is created.
     */
    IDataService  dataService   =  ShangPaiApplication.instance.getDataService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  view  =  inflater.inflate(R.layout.fragment_reward, container, false);
        ButterKnife.bind(this, view);

        this.rewardTaskAdatper  =  new RewardTaskAdatper(getActivity(), tasks);
        this.lvRewardTask.setAdapter(this.rewardTaskAdatper);

        settingPullDown();
        return view;
    }

    private void settingPullDown() {
        ptrPullDown.setLastUpdateTimeRelateObject(this);
        ptrPullDown.setPtrHandler(ptrHandler);
        // A resistance of 1.7 divides finger travel by 1.7, so a 170-pixel drag moves the header
        // 100 pixels. A refresh fires once the header is pulled to 1.2 times its own height.
        ptrPullDown.setResistance(1.7f);
        ptrPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        // Both durations are in milliseconds.
        ptrPullDown.setDurationToClose(200);
        ptrPullDown.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release past the threshold rather than
        // as soon as the threshold is reached. The header stays visible until refreshComplete.
        ptrPullDown.setPullToRefresh(false);
        ptrPullDown.setKeepHeaderWhenRefresh(true);

        // Starts the first load with the header showing, by invoking onRefreshBegin without a user
        // pull.
        ptrPullDown.autoRefresh();
    }

    private void reloadTaskData() {
        dataService.getRewardList("", new JsonObjectListener<List<RewardInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<RewardInfo>> data) {
                // On success the old tasks are replaced rather than appended to, so each refresh
                // shows exactly the latest result.
                if(data.getRespSuccess()){
                    tasks.clear();
                    tasks.addAll(data.getResult());
                    ptrPullDown.refreshComplete();
                    rewardTaskAdatper.notifyDataSetChanged();
                }
                else {
                    ptrPullDown.refreshComplete();
                    ToastUtil.showText(getActivity(),data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                // Once the fragment is detached, getActivity is null, so the callback stops before
                // touching the frame or showing a toast.
                if (!isAdded()) {
                    return;
                }
                ptrPullDown.refreshComplete();
                ToastUtil.showText(getActivity(), error);
            }
        });
    }

    @OnItemClick(R.id.lv_reward_task)
    void itemClick(int position){
        Intent  intent  =  new Intent(getActivity(), RewardDetailActivity.class);
        // The task is passed as an intent extra, so RewardInfo must be serializable or parcelable.
        // The position is used directly as the list index, which holds because the list has no
        // header rows.
        intent.putExtra(RewardDetailActivity.INTENT_PARAM_REWARD_TASK_INFO, tasks.get(position));
        startActivity(intent);
    }

    @OnClick(R.id.iv_search)
    void showSearchActivity(){
        Intent  intent  =  new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }
}
