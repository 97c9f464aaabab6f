/*
 * Shows the fans of one user in a paged list, built on PersonalListFragment's list, adapter,
 * scroll listener, pull-down view and paging fields. newInstance stores the user id in the
 * arguments, and onCreateView sets the adapter's type to 0 after the base view is built.
 * reloadingData fetches page 1 and replaces the list, and loadingMore fetches the next page and
 * appends it. Both share pageNum, so a reply for an outdated page is ignored.
 */
package com.galriro.shangpai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galriro.shangpai.R;
import com.galriro.shangpai.appevent.FocusStateChangedEvent;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.FocusUserInfo;

import java.util.List;

/**
 * Description:粉丝列表的Fragment
 */
public class FansPersonalListFragment extends PersonalListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        contactPersonalAdapter.setType(0);
        return view;
    }

    /**
     * The id is stored under ARG_PARAM_USER_ID, the key PersonalListFragment.onCreate reads.
     */
    public static FansPersonalListFragment newInstance(int userId) {
        FansPersonalListFragment fragment = new FansPersonalListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    void updateFocusStateChangedEvent(FocusStateChangedEvent event) {
        // do nothing
    }

    @Override
    void loadingMore() {
        pageNum++;
        // page captures the page number this request is for, and the callbacks compare it with
        // pageNum, which reloadingData may have reset to 1 in the meantime. Example: pageNum is 3
        // here and a refresh sets it to 1, so the reply for page 3 skips both the append and the
        // rollback.
        final int page = pageNum;
        contactPersonalAdapter.setFooterView(R.layout.loading_view);
        rvPersonal.smoothScrollToPosition(contactPersonalAdapter.getItemCount());

        dataService.getFansUserList(userId, pageSize, pageNum, new JsonObjectListener<List<FocusUserInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<FocusUserInfo>> data) {
                if (page != pageNum) {
                    // A refresh went back to page 1 while this page loaded: it is dropped.
                } else if (data.getRespSuccess()) {
                    personals.addAll(data.getResult());
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    // On a failed reply pageNum steps back, so the next scroll asks for the same
                    // page again instead of skipping it.
                    pageNum--;
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }

                contactPersonalAdapter.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
                contactPersonalAdapter.notifyDataSetChanged();
            }


            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                if (page == pageNum) {
                    pageNum--;
                }
                contactPersonalAdapter.setFooterView(0);
                onRecyclerViewScrollListener.setIsLoadingMore(false);
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });
    }

    @Override
    void reloadingData() {
        // The current rows stay on screen until a successful reply replaces them. A failed reply
        // keeps them and shows the server's message.
        pageNum = 1;
        dataService.getFansUserList(userId, pageSize, pageNum, new JsonObjectListener<List<FocusUserInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<FocusUserInfo>> data) {
                if (data.getRespSuccess()) {
                    personals.clear();
                    personals.addAll(data.getResult());

                    pflPullDown.refreshComplete();
                    onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }

                contactPersonalAdapter.notifyDataSetChanged();
                pflPullDown.refreshComplete();
            }


            @Override
            public void OnError(String error) {
                // Returns early when the fragment is detached, since getString would throw without
                // an attached context.
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
                pflPullDown.refreshComplete();
            }
        });

    }
}
