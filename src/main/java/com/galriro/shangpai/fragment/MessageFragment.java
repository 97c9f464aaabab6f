/*
 * Shows one type of push message as a paged list with pull-to-refresh. message_type comes from the
 * arguments. onCreateView binds the views, sets up the list and the pull-down frame, registers on
 * the EventBus and loads page 1. loadingMessage clears the list and fetches page 1, and the scroll
 * listener's onLoadMore appends later pages. The messages list is handed to the adapter, and each
 * change to it is followed by notifyDataSetChanged. After each load or click, a
 * MessageStatusChangeEvent reports whether any unread message remains.
 */
package com.galriro.shangpai.fragment;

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
import com.galriro.shangpai.adapter.ReceiveMessageAdapter;
import com.galriro.shangpai.appevent.MessageStatusChangeEvent;
import com.galriro.shangpai.cache.MessageInfoOpt;
import com.galriro.shangpai.component.ICacheManager;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.PushMessageInfo;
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
 * 消息Fragment，只能是当个列表的Fragment
 */
public class MessageFragment extends Fragment {
    private static final String ARG_PARAM_MESSAGE_TYPE = "message_type";

    /**
     * Stays 0 when no arguments are set. It is sent to the server as message_type + 1 and tagged
     * on events unchanged.
     */
    private int message_type;

    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;

    @Bind(R.id.rv_message)
    RecyclerView rvMessage;


    ReceiveMessageAdapter receiveMessageAdapter;

    /**
     * Handed to the adapter in settingListView. Positions from adapter clicks index straight into
     * it.
     */
    List<MessageInfoOpt> messages = new ArrayList<>();

    /**
     * A refresh may start only when the content can be pulled down, and it always restarts from
     * page 1 through loadingMessage.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            loadingMessage();
        }
    };

    /**
     * Both services are read from the application instance at construction, so that instance must
     * exist before any fragment is created.
     */
    ICacheManager cacheManager = ShangPaiApplication.instance.getCacheManager();
    IDataService dataService = ShangPaiApplication.instance.getDataService();

    int pageSize = 10;
    /**
     * Holds the last page requested, counting from 1. onLoadMore raises it, a failed load lowers
     * it again, and loadingMessage resets it to 1.
     */
    int pageNum = 1;
    OnRecyclerViewScrollListener onRecyclerViewScrollListener;
    /**
     * Each instance has its own HUD, on the activity that holds it.
     */
    SVProgressHUD progressHUD;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them. Parameters
     * go through newInstance instead.
     */
    public MessageFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static MessageFragment newInstance(int message_type) {
        // The type is stored in the arguments bundle, which onCreate reads back, so it survives
        // re-creation.
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_MESSAGE_TYPE, message_type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message_type = getArguments().getInt(ARG_PARAM_MESSAGE_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);

        ButterKnife.bind(this, view);

        // The HUD is built once per instance and reused if the view is created again.
        if (progressHUD == null) {
            progressHUD = new SVProgressHUD(getActivity());
        }
        // This must run before loadingMessage, because that method notifies the adapter and its
        // callback uses the scroll listener.
        settingListView();
        settingPulldown();

        // Subscribes updateMessageStatusChangeEvent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // The first load runs directly, without a pull gesture, so the header is not shown for it.
        loadingMessage();

        return view;
    }

    void settingListView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMessage.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        receiveMessageAdapter = new ReceiveMessageAdapter(getActivity(), messages);
        receiveMessageAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMesssageClick(position);
            }
        });
        rvMessage.setAdapter(receiveMessageAdapter);

        receiveMessageAdapter.setOnItemHeaderClickListener(onItemHeaderClickListener);

        receiveMessageAdapter.setOnItemImgClickListener(onItemImgClickListener);

        /*上拉加载更多**/
        onRecyclerViewScrollListener = new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                // Captures the page number to spot stale replies. For example, pageNum goes from 1
                // to 2 and page = 2. If a refresh then resets pageNum to 1 before the reply
                // arrives, 2 != 1 and the result is ignored.
                final int page = pageNum;
                // Shows the loading footer and scrolls to the end so it is visible.
                receiveMessageAdapter.setFooterView(R.layout.loading_view);
                rvMessage.smoothScrollToPosition(receiveMessageAdapter.getItemCount());
                // The server type is offset by one, so a fragment made with 0 asks for type 1.
                dataService.getPushMessageInfoList(message_type + 1, pageSize, pageNum, new JsonObjectListener<List<PushMessageInfo>>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<List<PushMessageInfo>> data) {
                        if (page != pageNum) {
                            // A refresh went back to page 1 while this page loaded: it is dropped.
                        } else if (data.getRespSuccess()) {
                            List<MessageInfoOpt> result = cacheManager.parserPushMessageInfo(data.getResult());
                            messages.addAll(result);

                            boolean hasMore = data.getPageInfo().hasMore();
                            // Tells the scroll listener whether more onLoadMore calls should fire.
                            setHasMore(hasMore);
                        } else {
                            progressHUD.showInfoWithStatus(data.getRespDesc());
                            // Rolls back so the same page is asked for again. If page 3 fails,
                            // pageNum goes back to 2 and the next scroll requests 3.
                            pageNum--;
                        }

                        // These steps run in every branch, the stale one too, so the footer is
                        // removed and loading can start again.
                        receiveMessageAdapter.notifyDataSetChanged();
                        receiveMessageAdapter.setFooterView(0);
                        setIsLoadingMore(false);

                        sendMessageStatusChangeEvent();
                    }

                    @Override
                    public void OnError(String error) {
                        // getString needs an attached fragment, so a reply after detaching is
                        // ignored.
                        if (!isAdded()) {
                            return;
                        }
                        // Rolls back only when no refresh has reset the page in the meantime.
                        if (page == pageNum) {
                            pageNum--;
                        }
                        progressHUD.showInfoWithStatus(getString(R.string.error_network));
                        receiveMessageAdapter.setFooterView(0);
                        setIsLoadingMore(false);
                    }
                });
            }
        };
        rvMessage.addOnScrollListener(onRecyclerViewScrollListener);
    }

    void settingPulldown() {
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        // Pulls move the header less than the finger. A refresh needs 1.2 times the header height,
        // fires on release rather than during the pull, and keeps the header shown while loading.
        // The close durations are in milliseconds.
        pflPullDown.setResistance(1.7f);
        pflPullDown.setRatioOfHeaderHeightToRefresh(1.2f);
        pflPullDown.setDurationToClose(200);
        pflPullDown.setDurationToCloseHeader(1000);
        pflPullDown.setPullToRefresh(false);
        pflPullDown.setKeepHeaderWhenRefresh(true);
    }

    @Subscriber
    void updateMessageStatusChangeEvent(MessageStatusChangeEvent event) {
        // This is a reference comparison with the constant. The events this fragment posts are new
        // instances, so they never match and cause no reload loop.
        if (event == MessageStatusChangeEvent.NewMsgArrivedEvent) {
            loadingMessage();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    void onMesssageClick(int position) {
        // The position is used directly as an index into messages.
        MessageInfoOpt messageInfoOpt = messages.get(position);
        messageInfoOpt.bodyClick(getActivity(), progressHUD);
        // Marks the message read and then posts an event, so listeners see the new unread state.
        messageInfoOpt.setIsRead(true);
        receiveMessageAdapter.notifyDataSetChanged();
        sendMessageStatusChangeEvent();
    }

    private void loadingMessage()  {
        // Resetting the page also makes any onLoadMore reply still in flight stale. Clearing and
        // notifying first leaves the list empty while page 1 loads.
        pageNum = 1;
        messages.clear();
        receiveMessageAdapter.notifyDataSetChanged();
        dataService.getPushMessageInfoList(message_type + 1, pageSize, pageNum, new JsonObjectListener<List<PushMessageInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<PushMessageInfo>> data) {
                if (data.getRespSuccess()) {
                    List<MessageInfoOpt> result = cacheManager.parserPushMessageInfo(data.getResult());
                    messages.addAll(result);
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                // hasMore is read on failure as well as on success.
                onRecyclerViewScrollListener.setHasMore(data.getPageInfo().hasMore());
                receiveMessageAdapter.notifyDataSetChanged();
                // Closes the header. This is also reached when the load was started by
                // onCreateView or by an event rather than a pull.
                pflPullDown.refreshComplete();

                sendMessageStatusChangeEvent();
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
                pflPullDown.refreshComplete();
            }
        });
    }

    void sendMessageStatusChangeEvent() {
        MessageStatusChangeEvent messageStatusChangeEvent = new MessageStatusChangeEvent();
        messageStatusChangeEvent.setHasNewMessage(hasNewMessage());
        // Carries the unshifted message_type, not the server value.
        messageStatusChangeEvent.setType(message_type);
        EventBus.getDefault().post(messageStatusChangeEvent);
    }

    /**
     * Returns true as soon as an unread message is found. It returns false for an empty list or
     * when every message is read.
     */
    private boolean hasNewMessage() {
        for (MessageInfoOpt opt : messages) {
            if (opt.isRead())
                continue;
            return true;
        }
        return false;
    }

    /**图标点击**/
    ReceiveMessageAdapter.OnItemHeaderClickListener onItemHeaderClickListener
            = new ReceiveMessageAdapter.OnItemHeaderClickListener() {
        @Override
        public void onClick(Object object) {
            // The adapter passes the tapped row's object, cast here to MessageInfoOpt.
            MessageInfoOpt infoOpt = (MessageInfoOpt) object;
            infoOpt.iconClick(getActivity(), progressHUD);
        }
    };

    /**图片点击**/
    ReceiveMessageAdapter.OnItemImgClickListener onItemImgClickListener
            = new ReceiveMessageAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(Object object) {
            MessageInfoOpt infoOpt = (MessageInfoOpt) object;
            infoOpt.imgClick(getActivity(), progressHUD);

        }
    };
}
