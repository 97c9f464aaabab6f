/*
 * Shows another user's profile: avatar, name, fan and follow counts and a follow button, with
 * links to their info, album, fan and follow lists, and a chat. The UserInfo from the intent
 * drives everything. Each onResume fetches UserDetailInfo, fills in the counts and then calls
 * initView, which needs those details for the follow state. Follow and unfollow call the server,
 * change the local fan count by one and post a FocusStateChangedEvent. While the details are still
 * null, the handlers that need them return early or show a message.
 */
package com.galriro.shangpai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.BaseActivity;
import com.galriro.shangpai.R;
import com.galriro.shangpai.appevent.FocusStateChangedEvent;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.view.NetworkCircularImageView;

import org.simple.eventbus.EventBus;

/**
 * 个人中心
 *
 */
public class PersonalCenterActivity extends BaseActivity {
    public static final String INTENT_PARAM_USER_INFO = "userInfo";

    /**
     * Null when the intent has no extra; onResume and the info and album handlers check for that.
     */
    UserInfo userInfo;

    /**
     * Null until the first successful load; showFans, showFocus and focus check it before using
     * it.
     */
    UserDetailInfo userDetailInfo;

    @Bind(R.id.tv_opt)
    TextView tvOpt;

    @Bind(R.id.iv_user_img)
    NetworkCircularImageView ivUserImg;

    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.tv_fans)
    TextView tvFans;

    @Bind(R.id.tv_focus)
    TextView tvFocus;

    @Bind(R.id.btn_focus)
    Button btnFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        tvOpt.setText(R.string.leave_message_for_he);

        userInfo = getIntent().getParcelableExtra(INTENT_PARAM_USER_INFO);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so counts and follow state refresh after
        // coming back from the lists, the chat or the login screen.
        if(userInfo != null) {
            loadingUserdetailInfo();
        }
    }

    /**
     * 初始化界面信息
     */
    private void initView(){
        ///个人中心用户头像的直径尺寸
        int diameter = getResources().getDimensionPixelSize(R.dimen.personal_center_user_header_img_diameter);
        // The same diameter is passed for width and height, so the avatar is requested as a square
        // sized to the circular view.
        dataService.loadingImage(ivUserImg, userInfo.getHeadImg(), R.drawable.icon_user_info_default, R.drawable.icon_user_info_default, diameter,diameter);
        tvUserName.setText(userInfo.getNickname());

        ///当前用户，已关注该用户，设置按钮显示
        if(accountManager.isLogin() && userDetailInfo.isFollow()){
            btnFocus.setText(R.string.already_focus);
        }
        else{
            btnFocus.setText(R.string.focus);
        }
    }

    /**
     * 加载该用户的详细信息
     */
    private void loadingUserdetailInfo(){
        dataService.getUserInfo(userInfo.getId(), new JsonObjectListener<UserDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                // A response that is not a success leaves the view as it is and shows nothing;
                // only OnError shows the network message.
                if(data.getRespSuccess()){
                    userDetailInfo = data.getResult();
                    tvFans.setText(String.format(getString(R.string.fans_formatter_colon), userDetailInfo.getFansCount()));
                    tvFocus.setText(String.format(getString(R.string.focus_formatter_colon), userDetailInfo.getFollowCount()));

                    // initView is called only here, after userDetailInfo is set, because it reads
                    // isFollow.
                    initView();
                }
            }

            @Override
            public void OnError(String error) {
                progressHUD.showInfoWithStatus(getString(R.string.error_network));
            }
        });

    }

    /**
     * 显示粉丝用户列表
     */
    @OnClick(R.id.tv_fans)
    void showFans(){
        ///当前用户粉丝数不为空，显示列表
        if(userDetailInfo != null && userDetailInfo.getFansCount() > 0){
            Intent intent = new Intent(this, ContactPersonListActivity.class);
            intent.putExtra(ContactPersonListActivity.INTETNT_PARAM_TYPE_FLAG, ContactPersonListActivity.FANS_TYPE);
            intent.putExtra(ContactPersonListActivity.INTENT_PARAM_USER_ID, userInfo.getId());
            startActivity(intent);
        }
        else{
            progressHUD.showInfoWithStatus(getString(R.string.no_fans_exits));
        }
    }

    /**
     * 显示关注用户列表
     */
    @OnClick(R.id.tv_focus)
    void showFocus(){
        ///当前关注用户不为空，显示列表
        if(userDetailInfo != null && userDetailInfo.getFollowCount() > 0){
            Intent intent = new Intent(this, ContactPersonListActivity.class);
            intent.putExtra(ContactPersonListActivity.INTETNT_PARAM_TYPE_FLAG, ContactPersonListActivity.FOCUS_TYPE);
            intent.putExtra(ContactPersonListActivity.INTENT_PARAM_USER_ID, userInfo.getId());
            startActivity(intent);
        }
        else{
            progressHUD.showInfoWithStatus(getString(R.string.no_focus_exits));
        }
    }

    /**
     * 显示个人中心的用户信息界面
     */
    @OnClick(R.id.tv_user_information)
    void showUserInformation(){
        if(userInfo != null) {
            Intent intent = new Intent(this, PersonalInfoEditActivity.class);
            intent.putExtra(PersonalInfoEditActivity.INTENT_PARAM_USER_INFO, userInfo);
            startActivity(intent);
        }
    }

    /**
     * 显示个人中心的用户相册
     */
    @OnClick(R.id.tv_user_album)
    void showUserAlbum(){
        if(userInfo != null) {
            Intent intent = new Intent(this, PersonalPictureListActivity.class);
            intent.putExtra(PersonalPictureListActivity.INTENT_PARAM_USER_INFO, userInfo);
            startActivity(intent);
        }
    }

    /**
     * 关注／取消关注操作
     */
    @OnClick(R.id.btn_focus)
    void focus(){
        ///用户尚未登录，跳转到登录界面
        if(!accountManager.isLogin()){
            accountManager.startLoginActivity(this);
            return;
        }
        // Until the details have loaded, the follow state is unknown and a tap does nothing.
        if(userDetailInfo == null){
            return;
        }
        // The black mask blocks further taps while the request runs; each outcome replaces it with
        // a success or info message.
        progressHUD.showWithProgress("", SVProgressHUD.SVProgressHUDMaskType.Black);
        ///已关注，需要取消关注
        if(userDetailInfo.isFollow()){
            dataService.delFocusUser(userInfo.getId(), new JsonObjectListener<Object>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<Object> data) {
                    if(data.getRespSuccess()){
                        progressHUD.showSuccessWithStatus(getString(R.string.cancel_focus_success));
                        //更新是否关注这个字段的状态
                        userDetailInfo.setIsFollow(false);
                        cancelFocusSuccess();
                    }
                    else{
                        progressHUD.showInfoWithStatus(data.getRespDesc());
                    }
                }

                @Override
                public void OnError(String error) {
                    progressHUD.showInfoWithStatus(getString(R.string.error_network));
                }
            });
        }
        ///未关注，需要关注
        else{
            dataService.addFocusUser(userInfo.getId(), new JsonObjectListener<Integer>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<Integer> data) {
                    if(data.getRespSuccess()){
                        userDetailInfo.setIsFollow(true);
                        progressHUD.showSuccessWithStatus(getString(R.string.focus_success));
                        focusSuccess();
                    }
                    else{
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

    ///成功关注用户后，界面处理
    void focusSuccess(){
        // The count is changed locally instead of fetched again: 5 fans becomes 6 and the label
        // shows 6. The next onResume replaces it with the server's value.
        userDetailInfo.setFansCount(userDetailInfo.getFansCount() + 1);
        btnFocus.setText(R.string.already_focus);
        tvFans.setText(String.format(getString(R.string.fans_formatter_colon), userDetailInfo.getFansCount()));
        //发送事件
        EventBus.getDefault().post(new FocusStateChangedEvent(userInfo.getId(), true));
    }

    ///成功取消关注该用户后，界面处理
    void cancelFocusSuccess(){
        // Mirror of focusSuccess: 6 fans becomes 5, and the event that follows carries false.
        userDetailInfo.setFansCount(userDetailInfo.getFansCount() - 1);
        btnFocus.setText(R.string.focus);
        tvFans.setText(String.format(getString(R.string.fans_formatter_colon), userDetailInfo.getFansCount()));
        //发送事件
        EventBus.getDefault().post(new FocusStateChangedEvent(userInfo.getId(), false));
    }

    /**
     * 点击，跳转到用户聊天界面
     */
    @OnClick(R.id.tv_opt)
    void showChatActivity(){
        ///当前用户尚未登录，跳转到登录界面
        if(!accountManager.isLogin()){
            accountManager.startLoginActivity(this);
            return;
        }
        ///点击，显示会话界面
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(ChatActivity.INTENT_PARAM_USER_INFO, userInfo);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    void back(){
        finish();
    }
}
