/*
 * Shows a paged list of the users a given userId follows, with pull-to-refresh. userId 0 makes the
 * list editable. On view creation it binds the views, sets up the list, configures the pull-down
 * and posts an autoRefresh, which runs reloadingData for page 1. Scrolling to the end calls
 * loadingMore, which appends the next page. Any FocusStateChangedEvent reloads page 1. Tapping a
 * row fetches that user's details and opens PersonalCenterActivity with them.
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
import com.galriro.shangpai.activity.PersonalCenterActivity;
import com.galriro.shangpai.adapter.ContactPersonalAdapter;
import com.galriro.shangpai.appevent.FocusStateChangedEvent;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.FocusUserInfo;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 可编辑删除的关注名单，或者是不可编辑的关注名单.
 * 自己的个人中心页面点击关注，进来就是可以编辑的，其他的只能是展示
 */
public class PersonalListFragment extends Fragment {
    protected static final String ARG_PARAM_USER_ID = "user_id";

    /**
     * Stays 0 when no arguments are set. It is passed to getFocusUserList and decides whether the
     * adapter is editable.
     */
    int userId;

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;

    @Bind(R.id.rv_personal)
    RecyclerView rvPersonal;

    ContactPersonalAdapter contactPersonalAdapter;

    OnRecyclerViewScrollListener onRecyclerViewScrollListener;

    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reloadingData();
        }
    };

    /**
     * Handed to the adapter. Click positions index straight into it.
     */
    List<FocusUserInfo> personals = new ArrayList<>();
    SVProgressHUD progressHUD;

    IDataService dataService = ShangPaiApplication.instance.getDataService();

   /**
    * Holds the last page requested, counting from 1. It is reset by reloadingData and rolled back
    * after a failed loadingMore.
    */
   int pageNum = 1;
    int pageSize = 10;

    public PersonalListFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PersonalListFragment.
     */
    public static PersonalListFragment newInstance(int userId) {
        PersonalListFragment fragment = new PersonalListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt(ARG_PARAM_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_list, container, false);
        ButterKnife.bind(this, view);
        // A new HUD is created on every view creation.
        progressHUD = new SVProgressHUD(getActivity());

        settingListView();
        settingPullDown();

        // Registered on view creation and paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        return view;
    }

    @Subscriber
    void updateFocusStateChangedEvent(FocusStateChangedEvent changedEvent) {
        // Reloads page 1 whatever the event contains.
        reloadingData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void settingListView() {
        rvPersonal.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPersonal.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        contactPersonalAdapter = new ContactPersonalAdapter(getActivity(), personals);
        contactPersonalAdapter.setType(1);
        // Editing is allowed only when userId is 0, which is also the value used when no arguments
        // were given.
        contactPersonalAdapter.setEditable(userId == 0);
        contactPersonalAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userItemClick(position);
            }
        });
        rvPersonal.setAdapter(contactPersonalAdapter);

        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                loadingMore();
            }
        };

        rvPersonal.addOnScrollListener(onRecyclerViewScrollListener);
    }

    void userItemClick(int position) {
        final FocusUserInfo userInfo = personals.get(position);
        // The black-masked HUD stays up until the reply arrives. Success dismisses it, and failure
        // replaces it with a status message.
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        dataService.getUserInfo(userInfo.getUserId(), new JsonObjectListener<UserDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                if (data.getRespSuccess()) {
                    UserDetailInfo userDetailInfo = data.getResult();
                    // Gives the fetched details the id of the tapped entry before they are passed
                    // on under "userInfo".
                    userDetailInfo.setId(userInfo.getUserId());
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtra("userInfo", userDetailInfo);
                    startActivity(intent);
                    progressHUD.dismiss();

                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                // Shown only while attached, because getString needs a context.
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    private void settingPullDown() {
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
        // 进入就开始下拉刷新
        pflPullDown.postDelayed(new Runnable() {
            @Override public void run() {
                pflPullDown.autoRefresh();
            }
        }, 0);
    }

    void loadingMore() {
        pageNum++;
        // Captures the page to detect stale replies. If loadingMore sets pageNum to 2 and a
        // refresh resets it to 1 before the reply arrives, the reply is dropped.
        final int page = pageNum;
        // Shows the loading footer and scrolls to the end so it is visible.
        contactPersonalAdapter.setFooterView(R.layout.loading_view);
        rvPersonal.smoothScrollToPosition(contactPersonalAdapter.getItemCount());
        dataService.getFocusUserList(userId, pageSize, pageNum, new JsonObjectListener<List<FocusUserInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<FocusUserInfo>> data) {
                if (page != pageNum) {
                    // A refresh went back to page 1 while this page loaded: it is dropped.
                } else if (data.getRespSuccess()) {

                    personals.addAll(data.getResult());
                    // Decides whether the scroll listener fires onLoadMore again.
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());

                } else {
                    // Rolls back so the next scroll asks for the same page again.
                    pageNum--;
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }

                // These steps run in every branch, the stale one too, so the footer is removed and
                // loading can start again.
                contactPersonalAdapter.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
                contactPersonalAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                // Rolls back only if no reload has reset pageNum since this request.
                if (page == pageNum) {
                    pageNum--;
                }
                contactPersonalAdapter.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }


    void reloadingData() {
        // Resetting pageNum first makes any loadingMore reply still in flight stale. The list is
        // replaced only on success, so on failure the old rows stay shown.
        pageNum = 1;
        dataService.getFocusUserList(userId, pageSize, pageNum, new JsonObjectListener<List<FocusUserInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<FocusUserInfo>> data) {
                if (data.getRespSuccess()) {
                    personals.clear();
                    personals.addAll(data.getResult());
                    pflPullDown.refreshComplete();
                    // hasMore is updated only on success.
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                // Runs on both outcomes, so the header closes even after a server error.
                contactPersonalAdapter.notifyDataSetChanged();
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
                // Closes the header on network errors, but only when the fragment is still
                // attached.
                pflPullDown.refreshComplete();
            }
        });
    }
}
