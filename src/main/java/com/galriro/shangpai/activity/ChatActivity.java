/*
 * Shows the conversation with one other user, whose UserInfo arrives as an intent extra. Messages
 * are held in messages, which is handed to the adapter, earliest at index 0, with time entries
 * placed between messages whose times lie far apart. loadingMessage reloads page 1 and replaces
 * the list, at start and after each send. Pulling down fetches the next page and adds it above the
 * current messages, with pageNum as the page counter both paths move. Tapping an item opens the
 * sender's personal page.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.ChatListAdapter;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.ChatMessage;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.DividerItemDecoration;
import com.galriro.shangpai.view.OnRecyclerViewScrollListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatActivity extends BaseActivity {
    /**
     * Key for the UserInfo Parcelable extra; onCreate uses it at once, so the extra must be
     * present.
     */
    public static String INTENT_PARAM_USER_INFO = "user_info";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;
    @Bind(R.id.rv_message)
    RecyclerView rvMessage;
    @Bind(R.id.et_message_content)
    EditText etMessageContent;

    ChatListAdapter chatListAdapter;

    //分页相关
    int pageSize = 100;
    /**
     * Page last requested: reset to 1 by loadingMessage, raised by one per pull-down and lowered
     * again when that page's request fails.
     */
    int pageNum = 1;

    UserInfo otherUserInfo;
    /**
     * Passed to chatListAdapter when it is built; the load callbacks change it and then call
     * notifyDataSetChanged.
     */
    List<ChatMessage> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        // otherUserInfo is read first because settingListView passes its head image to the adapter
        // and loadingMessage uses its id; settingListView must also run before loadingMessage,
        // whose callback uses chatListAdapter.
        otherUserInfo = getIntent().getParcelableExtra(INTENT_PARAM_USER_INFO);
        tvTitle.setText(otherUserInfo.getNickname());
        settingListView();
        settingPulldown();
        loadingMessage();
    }

    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // The page number is advanced before the request; loadingMoreMessage lowers it again
            // on failure, so the next pull asks for the same page.
            pageNum ++ ;
            loadingMoreMessage();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // The default check lets a pull start only when the content can be pulled down, that
            // is, when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    private void settingListView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // A transparent divider of default_margin height only adds spacing between chat items.
        dividerItemDecoration.setColor(getResources().getColor(android.R.color.transparent));
        dividerItemDecoration.setItemSize(getResources().getDimensionPixelSize(R.dimen.default_margin));
        rvMessage.addItemDecoration(dividerItemDecoration);
        chatListAdapter = new ChatListAdapter(this, messages, otherUserInfo.getHeadImg());
        chatListAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chatItemClick(position);
            }
        });
        rvMessage.setAdapter(chatListAdapter);

        new OnRecyclerViewScrollListener() {
            @Override
            public void onLoadMore() {
                //加载第一页
                pageNum = 1;
                chatListAdapter.setFooterView(R.layout.loading_view);
                rvMessage.smoothScrollToPosition(chatListAdapter.getItemCount());
                dataService.getUserMessageList(otherUserInfo.getId(), pageSize, pageNum, new JsonObjectListener<List<ChatMessage>>() {
                    @Override
                    public void OnReceive(OpteratorResponseImpl<List<ChatMessage>> data) {
                        if (data.getRespSuccess()) {
                            messages.clear();
                            List<ChatMessage> tempList = data.getResult();
                            Collections.reverse(tempList);
                            addChatMessageToMessages(tempList);
                        } else {
                            progressHUD.showInfoWithStatus(data.getRespDesc());
                        }
                        chatListAdapter.setFooterView(0);
                    }

                    @Override
                    public void OnError(String error) {
                        progressHUD.showInfoWithStatus(getString(R.string.error_network));
                        chatListAdapter.setFooterView(0);
                    }
                });
            }
        };
    }

    //查看聊天对象信息，跳转到个人主页
    void chatItemClick(int position) {
        // A user id of 0 ends the tap with nothing shown.
        final int userIdTarget = messages.get(position).getUserId();
        if(userIdTarget != 0) {
            progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
            dataService.getUserInfo(userIdTarget, new JsonObjectListener<UserDetailInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                    if(data.getRespSuccess()) {
                        Intent intent = new Intent(ChatActivity.this, PersonalCenterActivity.class);
                        UserDetailInfo userInfo = data.getResult();
                        // The requested id is set on the result before it is passed as the
                        // "userInfo" extra to PersonalCenterActivity.
                        userInfo.setId(userIdTarget);
                        intent.putExtra("userInfo", userInfo);
                        startActivity(intent);
                        // The progress HUD is dismissed only here; on a failed reply or a network
                        // error it is replaced by a status message instead.
                        progressHUD.dismiss();
                    } else {
                        progressHUD.showInfoWithStatus(data.getRespDesc());
                    }
                }

                @Override
                public void OnError(String error) {
                    progressHUD.showInfoWithStatus(getString(R.string.error_network));
                }
            });
        }
    }

    void settingPulldown() {
        // Keys the header's last-update time to this activity.
        pflPullDown.setLastUpdateTimeRelateObject(this);

        pflPullDown.setPtrHandler(ptrHandler);
    }

    void loadingMessage() {
        // Starts again from page 1, and a successful reply replaces everything shown. It runs at
        // start and after each send.
        pageNum = 1;
        dataService.getUserMessageList(otherUserInfo.getId(), pageSize, pageNum, new JsonObjectListener<List<ChatMessage>>() {

            @Override
            public void OnReceive(OpteratorResponseImpl<List<ChatMessage>> data) {
                // Clearing happens before the size check, so a successful empty reply leaves the
                // conversation empty.
                if (data.getRespSuccess()) {
                    messages.clear();
                }
                // If the reply failed, the list stays as it was, but the pull-down is still marked
                // complete.
                if (data.getRespSuccess() && data.getResult().size() > 0) {
                    List<ChatMessage> tempList = data.getResult();
                    Collections.reverse(tempList);
                    addChatMessageToMessages(tempList);
                }
                pflPullDown.refreshComplete();
                chatListAdapter.notifyDataSetChanged();
                // Scrolls to the end so that the last entry, the newest message, is in view after
                // a reload.
                rvMessage.smoothScrollToPosition(chatListAdapter.getItemCount());
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
                pflPullDown.refreshComplete();
            }
        });
    }

    void loadingMoreMessage() {
        dataService.getUserMessageList(otherUserInfo.getId(), pageSize, pageNum, new JsonObjectListener<List<ChatMessage>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<ChatMessage>> data) {
                // A successful empty page keeps pageNum advanced, so the next pull asks for the
                // following page; only a failed reply steps it back.
                if (data.getRespSuccess() && data.getResult().size() > 0) {
                    List<ChatMessage> tempList = data.getResult();
                    Collections.reverse(tempList);
                    addChatMessageToMessages(tempList);
                } else if (!data.getRespSuccess()) {
                    pageNum--;
                }
                pflPullDown.refreshComplete();
                chatListAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnError(String error) {
                pageNum--;
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
                pflPullDown.refreshComplete();
            }
        });
    }

    /**
     * Merges a page in above the current entries. tempList must be non-empty, since the last step
     * reads tempList.get(0), and must already be in display order. A leading type 4 entry is
     * dropped and preMessage starts as the current first message. Walking tempList from its end,
     * each item goes in at index 0, and a time entry for preMessage is first put above preMessage
     * whenever the two times lie far apart. Last, a time entry for tempList.get(0) goes on top.
     */
    void addChatMessageToMessages(List<ChatMessage> tempList) {
        ChatMessage preMessage = null;
        if(messages.size() > 1) {//>1是因为消息第一条显示的是时间，所以这里看此时插入位置的时间
            if(messages.get(0).getType() == 4) messages.remove(0);//如果最早消息是时间消息，则移除，使该条消息为最早消息
            preMessage = messages.get(0);
        }
        // Example: messages [t0, A, B] with t0 of type 4, tempList [X, Y], A and Y far apart, and
        // X and Y close. t0 is removed and preMessage is A; Y gives [Y, tA, A, B], X gives [X, Y,
        // tA, A, B], and the final step gives [tX, X, Y, tA, A, B].
        for(int idx = tempList.size() - 1; idx >= 0; idx --) {//循环，每次插入第一条，所以tempList中依次取值
            ChatMessage message = tempList.get(idx);
            if(preMessage != null && messageTimeLargeSpan(preMessage.getAddTime(), message.getAddTime()) ) {
                //插入时间，对于messages 而言始终插入那条最早的时间消息由于那条消息已经移除，所以该时间不会重复
                messages.add(0, new ChatMessage(preMessage.getAddTime()));
            }
            preMessage = message;
            messages.add(0, message);
        }
        messages.add(0, new ChatMessage(tempList.get(0).getAddTime()));//每次参数都是tempList第一条= 该位置为第一条消息
    }

    //判断两条消息之间是否需要插入显示时间
    boolean messageTimeLargeSpan(String preMessageTime, String currentMessageTime) {
        // True only when DateUtil.getTimeSpan of the two times exceeds 60000; a time that fails to
        // parse prints the error and counts as close, so no time entry is added.
        boolean isLargeSpan = false;
        try {
            if(DateUtil.getTimeSpan(preMessageTime, currentMessageTime) > 60000L)
                isLargeSpan = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isLargeSpan;
    }

    @OnClick(R.id.btn_send_message)
    void sendMessage() {
        // The text is trimmed first, so input of only spaces is rejected like empty input.
        String content = etMessageContent.getText().toString().trim();
        if(StringUtil.isEmpty(content)) {
            progressHUD.showInfoWithStatus(getString(R.string.alert_leave_message_cant_not_be_empty));
            return;
        }
        KeyboradUtil.closeInputKeyBoard(this, etMessageContent);
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        dataService.userSendMessage(otherUserInfo.getId(), content, new JsonObjectListener<Object>() {

            @Override
            public void OnReceive(OpteratorResponseImpl<Object> data) {
                if (data.getRespSuccess()) {
                    progressHUD.dismiss();
                    etMessageContent.setText("");
                    // After a successful send, the whole conversation is reloaded from page 1
                    // rather than the message being added locally, which also resets pageNum.
                    loadingMessage();
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
            }

            @Override
            public void OnError(String error) {
                // On a network error the input is not cleared, so the same text can be sent again.
                progressHUD.showErrorWithStatus(getString(R.string.error_network));
            }
        });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
