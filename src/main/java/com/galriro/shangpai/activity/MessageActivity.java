package com.galriro.shangpai.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.adapter.MessageAdatper;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.CommentInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.DateUtil;
import com.galriro.shangpai.utils.KeyboradUtil;
import com.galriro.shangpai.utils.StringUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.pfl_pull_down)
    PtrClassicFrameLayout pflPullDown;
    @Bind(R.id.lv_message)
    ListView lvMessage;
    @Bind(R.id.et_message_content)
    EditText etMessageContent;

    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            reloadMessages();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };
    MessageAdatper messageAdatper;
    List<CommentInfo> messages = new ArrayList<>();
    private int pageSize = 100;
    private int pageNum;
    private int productionId;

    public static String INTENT_PARAM_PRODUCTION_ID = "production_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.all_message);
        messageAdatper = new MessageAdatper(this, messages);
        lvMessage.setAdapter(messageAdatper);
        pageNum = 1;
        productionId = getIntent().getIntExtra(INTENT_PARAM_PRODUCTION_ID, 0);
        if(productionId!=0) {
            settingPullDown();
        }
    }

    private void settingPullDown() {
        pflPullDown.setLastUpdateTimeRelateObject(this);
        pflPullDown.setPtrHandler(ptrHandler);
        pflPullDown.postDelayed(new Runnable() {
            @Override
            public void run() {
                pflPullDown.autoRefresh();
            }
        }, 0);
    }

    private void reloadMessages() {
        pageNum = 1;
        dataService.getComments(productionId, pageSize, pageNum, new JsonObjectListener<List<CommentInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<CommentInfo>> data) {
                if (data.getRespSuccess()) {
                    messages.clear();
                    messages.addAll(data.getResult());
                    messageAdatper.notifyDataSetChanged();
                    pflPullDown.refreshComplete();
                } else {
                    progressHUD.showInfoWithStatus(data.getRespDesc());
                }
                pflPullDown.refreshComplete();
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
                pflPullDown.refreshComplete();
            }
        });
    }


    @OnEditorAction(R.id.et_message_content)
    boolean enter(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //处理事件
            send();
        }
        return true;
    }


    CommentInfo replyCommentInfo;

    @OnItemClick(R.id.lv_message)
    void onMessageItemClick(int position, long id) {
        CommentInfo tempCommentInfo = messages.get(position);
        if (accountManager.isLogin() && tempCommentInfo.getUserId() != accountManager.getUserId()) {
            replyCommentInfo = messages.get(position);
            etMessageContent.setHint(String.format(getString(R.string.replay_any_one), replyCommentInfo.getNickname()));
        }
    }

    @OnClick(R.id.btn_send_message)
    void send() {
        if (!accountManager.isLogin()) {
            accountManager.startLoginActivity(this);
            return;
        }

        String messageContent = etMessageContent.getText().toString();
        if (StringUtil.isEmpty(messageContent)) {
            progressHUD.showInfoWithStatus(getString(R.string.alert_message_cant_be_empty));
            return;
        }

        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setContent(messageContent);
        commentInfo.setPdtId(productionId);
        if (replyCommentInfo != null)
            commentInfo.setPid(replyCommentInfo.getId());
        progressHUD.showWithProgress(getString(R.string.sending_message), SVProgressHUD.SVProgressHUDMaskType.Black);
        dataService.addComment(commentInfo, new JsonObjectListener<Object>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<Object> data) {
                if (data.getRespSuccess()) {
                    commentInfo.setAddTime(DateUtil.getTimeStr());
                    UserInfo userInfo = accountManager.getCacheUserEntity();
                    commentInfo.setHeadImg(userInfo.getHeadImg());
                    commentInfo.setNickname(userInfo.getNickname());
                    commentInfo.setReply(new ArrayList<CommentInfo>());
                    if (replyCommentInfo != null) {
                        replyCommentInfo.getReply().add(commentInfo);
                        messageAdatper.notifyDataSetChanged();
                        replyCommentInfo = null;
                        etMessageContent.setHint(R.string.i_want_leave_message);
                    } else {
                        messages.add(0, commentInfo);
                        messageAdatper.notifyDataSetChanged();
                    }
                    etMessageContent.setText("");
                    KeyboradUtil.closeInputKeyBoard(MessageActivity.this, etMessageContent);
                    progressHUD.showSuccessWithStatus(getString(R.string.send_message_success));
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

    void closeInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (etMessageContent.isFocused()) {
            imm.hideSoftInputFromWindow(etMessageContent.getWindowToken(), 0);
        }
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }
}
