/*
 * Shows the user's account page. It binds the layout, builds a fixed menu of entries, and shapes
 * the header, menu and message badge by whether the account manager reports a logged-in user.
 * Fans, focus and balance arrive asynchronously from the data service, and EventBus subscriptions
 * rerun these loaders when login state, user info, balance or message status change. Tapping the
 * avatar while logged in offers camera or gallery. The picked image is cropped square, saved to
 * picturePath, shown and uploaded, and then the user's head image is updated on the server.
 */
package com.galriro.shangpai.fragment;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.galriro.shangpai.R;
import com.galriro.shangpai.ShangPaiApplication;
import com.galriro.shangpai.activity.AboutActivity;
import com.galriro.shangpai.activity.CollectManagementActivity;
import com.galriro.shangpai.activity.ContactPersonListActivity;
import com.galriro.shangpai.activity.DeliveryAddressManagementActivity;
import com.galriro.shangpai.activity.FeedbackActivity;
import com.galriro.shangpai.activity.LoginActivity;
import com.galriro.shangpai.activity.MessageListActivity;
import com.galriro.shangpai.activity.PayAccountSettingActivity;
import com.galriro.shangpai.activity.PersonalInfoEditActivity;
import com.galriro.shangpai.activity.ProductionManagerActivity;
import com.galriro.shangpai.activity.RegisterActivity;
import com.galriro.shangpai.activity.SettingActivity;
import com.galriro.shangpai.activity.ShoppingCartActivity;
import com.galriro.shangpai.activity.TradeManagementActivity;
import com.galriro.shangpai.activity.TradeRecordActivity;
import com.galriro.shangpai.adapter.ItemAdapter;
import com.galriro.shangpai.appevent.MessageStatusChangeEvent;
import com.galriro.shangpai.appevent.UserInfoChangedEvent;
import com.galriro.shangpai.appevent.UserLoginStateChagedEvent;
import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.component.ICacheManager;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.model.ItemModel;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.constant.ImageUploadType;
import com.galriro.shangpai.net.model.ImageUploadInfo;
import com.galriro.shangpai.net.model.UserAccountInfo;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.BadgeView;
import com.galriro.shangpai.view.NetworkCircularImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyFragment extends Fragment {
    @Bind(R.id.tv_modify_info)
    TextView tvModifyInfo;
    @Bind(R.id.bv_message)
    BadgeView bvMessage;

    @Bind(R.id.iv_message)
    ImageView ivMessage;

    @Bind(R.id.tv_user_name)
    TextView tvUserName;

    @Bind(R.id.ll_login_user_opt)
    View llLoginUserOpt;

    @Bind(R.id.ll_unlogin_user_opt)
    View llUnLoginUserOpt;

    @Bind(R.id.ll_user_account_brief)
    View llUserAccountBrief;

    @Bind(R.id.tv_fans)
    TextView tvFans;

    @Bind(R.id.tv_focus)
    TextView tvFocus;

    @Bind(R.id.lv_items)
    ListView lvItems;

    @Bind(R.id.tv_account_balance)
    TextView tvAccountBalance;

    @Bind(R.id.iv_user_img)
    NetworkCircularImageView ivUserImg;
    /**
     * items holds the full menu built once by initItemData. showItems is the subset handed to
     * ItemAdapter; it is cleared and refilled in place so the adapter keeps the same list
     * reference.
     */
    List<ItemModel> items;
    List<ItemModel> showItems = new ArrayList<>();
    ItemAdapter itemAdapter;
    /**
     * These three services are read from the application singleton when the fragment is
     * constructed, so ShangPaiApplication.instance must already be set by then.
     */
    IAccountManager accountManager = ShangPaiApplication.instance.getAccountManager();
    IDataService dataService = ShangPaiApplication.instance.getDataService();
    ICacheManager cacheManager = ShangPaiApplication.instance.getCacheManager();

    SVProgressHUD progressHUD;
    /**
     * Holds the last successful balance result. It stays null until queryUserBalance succeeds and
     * is passed as is to the pay-account screen.
     */
    UserAccountInfo userAccountInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        progressHUD = new SVProgressHUD(getActivity());
        // Order matters here. initItemData must fill items and itemAdapter must exist before
        // setLoginState, which iterates items and then calls itemAdapter.notifyDataSetChanged.
        initItemData();
        initMessageView();

        itemAdapter = new ItemAdapter(getActivity(), showItems);
        lvItems.setAdapter(itemAdapter);
        lvItems.addFooterView(new View(getActivity()));
        // Both loaders only start requests and return at once. setLoginState then fills the header
        // from the cached user without waiting for them.
        loadingUserAccountInfo();
        loadingUserDetailInfo();
        setLoginState(accountManager.isLogin());
        // Registers the avatar for a context menu, which login opens with showContextMenu when a
        // logged-in user taps it.
        registerForContextMenu(ivUserImg);
        // Subscribes every @Subscriber method below. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        return view;
    }

    private void loadingUserDetailInfo() {
        // A logged-out user sends no request, so the fans and focus texts keep whatever they last
        // showed.
        if (accountManager.isLogin())
            dataService.getUserInfo(accountManager.getUserId(), new JsonObjectListener<UserDetailInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                    // Only a successful response changes the text. Each count is inserted into its
                    // localized format string.
                    if (data.getRespSuccess()) {
                        UserDetailInfo detailInfo = data.getResult();
                        tvFans.setText(String.format(getString(R.string.fans_formatter),detailInfo.getFansCount()));
                        tvFocus.setText(String.format(getString(R.string.focus_formatter),detailInfo.getFollowCount()));
                    }
                }
            });
    }

    @Subscriber
    void updateUserInfoChangedEvent(UserInfoChangedEvent userInfoChangedEvent) {
        // The event payload is ignored. The nickname is reread from the account manager's cached
        // user.
        tvUserName.setText(accountManager.getCacheUserEntity().getNickname());
    }

    @Subscriber
    void updateUserLoginStateChagedEvent(UserLoginStateChagedEvent userLoginStateChagedEvent) {
        // Repeats the refresh sequence from onCreateView without rebuilding the item list. The
        // login state can therefore flip both ways at runtime.
        initMessageView();
        loadingUserAccountInfo();
        loadingUserDetailInfo();
        setLoginState(accountManager.isLogin());
    }

    private void initMessageView() {
        int unReadMessageCount = cacheManager.getUnreadMessage();
        // The badge shows only for a logged-in user with unread messages. For example, 3 unread
        // while logged in shows "3", while 3 unread while logged out hides it.
        if (unReadMessageCount == 0 || !accountManager.isLogin()) {
            bvMessage.setVisibility(View.GONE);
        } else {
            bvMessage.setVisibility(View.VISIBLE);
            bvMessage.setText(Integer.toString(unReadMessageCount));
        }
    }

    private void loadingUserAccountInfo() {
        if (accountManager.isLogin()) {
            dataService.queryUserBalance(new JsonObjectListener<UserAccountInfo>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<UserAccountInfo> data) {
                    // On success the result is kept for settingPayAccount, and
                    // StringUtil.formatPrice writes the formatted balance into the TextView.
                    if (data.getRespSuccess()) {
                        userAccountInfo = data.getResult();
                        StringUtil.formatPrice(tvAccountBalance, userAccountInfo.getBalance());
                    }
                }

                @Override
                public void OnError(String error) {
                    // getString needs an attached fragment, and the callback can arrive after the
                    // fragment was removed, so the method returns early in that case.
                    if (!isAdded()) {
                        return;
                    }
                    progressHUD.showInfoWithStatus(getString(R.string.error_network));
                }
            });
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Menu item ids 1 and 2 are the values the switch in onContextItemSelected matches.
        menu.add(0, 1, Menu.NONE, getString(R.string.take_picture));
        menu.add(0, 2, Menu.NONE, getString(R.string.chooice_picture));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                takePicture();
                break;
            case 2:
                selectPicture();
                break;
            default:
                // Unknown ids are left to the superclass. Handled ids return true to consume the
                // selection.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * 拍照修改头像
     */
    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);     //打开照相机的Intent
        // Removes any earlier picture so the camera writes a fresh file at picturePath. The
        // CAPTURE branch of onActivityResult later reads that same path.
        File file = new File(picturePath);
        if (file.exists()) {
            file.delete();
        }
        Uri uri = Uri.fromFile(new File(picturePath));         //这里Uri.fromFile为[android.net.Uri]
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);         //指定图片输出地址
        // The request starts from the host activity, so the activity receives the result with
        // CAPTURE as its request code.
        getActivity().startActivityForResult(intent, CAPTURE);         //CAPTURE为返回标识
    }

    /**
     * 选取本地图片修改头像
     */
    public void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // PICK marks the gallery result for onActivityResult.
        getActivity().startActivityForResult(intent, PICK);           //PICK为返回标识
    }

    /**
     * Rebuilds showItems from items. Logged in shows every entry and loads the avatar. Logged out
     * clears the name, resets the avatar and drops the six entries marked with
     * setIsNeedLogin(true). Header views and the two option rows are switched between VISIBLE and
     * GONE.
     */
    void setLoginState(boolean isLogin) {
        showItems.clear();
        if (isLogin) {
            UserInfo userInfo = accountManager.getCacheUserEntity();
            tvUserName.setText(userInfo.getNickname());

            // One dimension is used as both the width and the height, so the avatar is requested
            // as a square.
            int headImgdiameter =  getResources().getDimensionPixelSize(R.dimen.home_user_img_item_height);
            // img_uservi_default is passed for both drawable arguments.
            dataService.loadingImage(ivUserImg, userInfo.getHeadImg(),
                    R.drawable.img_uservi_default, R.drawable.img_uservi_default,
                    headImgdiameter, headImgdiameter);

            tvModifyInfo.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.VISIBLE);
            tvUserName.setVisibility(View.VISIBLE);
            llLoginUserOpt.setVisibility(View.VISIBLE);
            llUnLoginUserOpt.setVisibility(View.GONE);
            llUserAccountBrief.setVisibility(View.VISIBLE);
            for (ItemModel item : items) {
                showItems.add(item);
            }
        } else {
            tvUserName.setText("");
            ivUserImg.setImageResource(R.drawable.img_uservi_default);

            tvModifyInfo.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            tvUserName.setVisibility(View.GONE);
            llLoginUserOpt.setVisibility(View.GONE);
            llUnLoginUserOpt.setVisibility(View.VISIBLE);
            llUserAccountBrief.setVisibility(View.GONE);
            ivUserImg.setImageResource(R.drawable.img_uservi_default);

            for (ItemModel item : items) {
                if (item.getIsNeedLogin() == false) {
                    showItems.add(item);
                }
            }
        }

        // The adapter holds showItems itself, so this notification is the only thing that makes
        // the list redraw after the clear and refill.
        itemAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the menu with two separate flags. isNeedLogin decides visibility in setLoginState.
     * isCheckLogin makes onItemClick send a logged-out user to login instead of the target screen.
     */
    void initItemData() {
        items = new ArrayList<>();
        // The shopping cart sets only isCheckLogin, so a logged-out click on it opens the login
        // flow rather than the cart.
        ItemModel item = new ItemModel(R.string.shopping_cart, R.drawable.icon_mine_nav_cart);
        item.setIsCheckLogin(true);
        item.setJumpActivityClazz(ShoppingCartActivity.class);
        items.add(item);

        item = new ItemModel(R.string.pictrue_management, R.drawable.icon_mine_nav_pic);
        item.setIsNeedLogin(true);
        item.setJumpActivityClazz(ProductionManagerActivity.class);
        items.add(item);

        item = new ItemModel(R.string.trade_management, R.drawable.icon_mine_nav_trade);
        item.setIsNeedLogin(true);
        item.setJumpActivityClazz(TradeManagementActivity.class);
        items.add(item);

        item = new ItemModel(R.string.collect_management, R.drawable.icon_mine_nav_collection);
        item.setIsCheckLogin(true);
        item.setIsNeedLogin(true);
        item.setJumpActivityClazz(CollectManagementActivity.class);
        items.add(item);

        item = new ItemModel(R.string.address_management, R.drawable.icon_mine_nav_adress);
        item.setIsNeedLogin(true);
        item.setJumpActivityClazz(DeliveryAddressManagementActivity.class);
        items.add(item);

        item = new ItemModel(R.string.user_feedback, R.drawable.icon_mine_nav_feedback);
        item.setIsCheckLogin(true);
        item.setIsNeedLogin(true);
        item.setJumpActivityClazz(FeedbackActivity.class);
        items.add(item);

        item = new ItemModel(R.string.setting, R.drawable.icon_mine_nav_set);
        item.setIsNeedLogin(true);
        item.setJumpActivityClazz(SettingActivity.class);
        items.add(item);

        // The about entry sets neither flag, so a click always opens AboutActivity directly.
        item = new ItemModel(R.string.abort, R.drawable.icon_mine_nav_about);
        item.setJumpActivityClazz(AboutActivity.class);
        items.add(item);
    }

    @OnClick(R.id.tv_modify_info)
    void editPersonalInfo() {
        Intent intent = new Intent(getActivity(), PersonalInfoEditActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_trade_record)
    void showTradeRecord() {
        Intent intent = new Intent(getActivity(), TradeRecordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_message)
    void showMessageListActivity() {
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        startActivity(intent);
    }

    /**
     * A logged-out click on either view opens LoginActivity. A logged-in click opens the avatar
     * context menu only when the clicked view is an ImageView; otherwise it does nothing.
     */
    @OnClick({R.id.tv_login, R.id.iv_user_img})
    void login(View view) {
        if (!accountManager.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (view instanceof ImageView) {
            view.showContextMenu();
        }
    }

    @OnClick(R.id.tv_register)
    void regester() {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_fans)
    void showFans(){
        Intent intent=new Intent(getActivity(),ContactPersonListActivity.class);
        intent.putExtra(ContactPersonListActivity.INTETNT_PARAM_TYPE_FLAG,ContactPersonListActivity.FANS_TYPE);
        startActivity(intent);
    }

    @OnClick(R.id.tv_focus)
    void showFocus(){
        Intent intent=new Intent(getActivity(),ContactPersonListActivity.class);
        intent.putExtra(ContactPersonListActivity.INTETNT_PARAM_TYPE_FLAG,ContactPersonListActivity.FOCUS_TYPE);
        startActivity(intent);
    }

    @OnItemClick(R.id.lv_items)
    void onItemClick(int position) {
        // position indexes showItems, the filtered list the adapter shows, not the full items
        // list.
        ItemModel item = showItems.get(position);
        if (item.getIsCheckLogin() && !accountManager.isLogin()) {
            // Entries marked isCheckLogin use the account manager's login entry point.
            accountManager.startLoginActivity(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), item.getJumpActivityClazz());
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_pay_account)
    void settingPayAccount() {
        Intent intent = new Intent(getActivity(), PayAccountSettingActivity.class);
        // Sends the latest balance result, which is null if no balance query has succeeded yet.
        intent.putExtra(PayAccountSettingActivity.INTENT_PARAM_USER_ACCOUNT_INFO, userAccountInfo);
        startActivity(intent);
    }

    /**
     * Any posted UserAccountInfo triggers a fresh balance query; the posted object itself is not
     * used.
     */
    @Subscriber
    void updateUserAccountInfo(UserAccountInfo userAccountInfo) {
        loadingUserAccountInfo();
    }

    @Subscriber
    private void updatePushMessageStateChangedEvent(MessageStatusChangeEvent stateChangedEvent) {
        initMessageView();
    }

    /**
     * Request codes for the avatar flow. PICK (gallery) and CAPTURE (camera) both lead to
     * startPhotoZoom, whose result returns as CUTE.
     */
    private static final int PICK = 50, CAPTURE = 51, CUTE = 52;
    /**
     * A single fixed file is shared by the camera output, the saved crop and the upload.
     */
    private String picturePath = ShangPaiApplication.IMAGE_PATH + "userhead.jpg";  //头像图片路径

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CUTE:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap arrives in the "data" extra because startPhotoZoom
                        // asked for return-data.
                        Bitmap photo = extras.getParcelable("data");
                        try {
                            File file = new File(picturePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            // The earlier file is deleted and the crop is rewritten as JPEG at
                            // quality 75. That file, not the bitmap, is what gets uploaded.
                            FileOutputStream stream = new FileOutputStream(picturePath);
                            photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        ivUserImg.setImageBitmap(photo);
                        uploadUserHeadImg(picturePath);
                    }
                }
                break;
            case CAPTURE:
                // The camera already wrote to picturePath through EXTRA_OUTPUT, so no data from
                // the result is read here.
                startPhotoZoom(Uri.fromFile(new File(picturePath)));
                break;
            case PICK:
                if (data != null) {
                    Uri selectedImage = data.getData();
                    String path = null;
                    if (selectedImage == null) {
                        progressHUD.showInfoWithStatus(getString(R.string.selected_picture_failed));
                        break;
                    } else {
                        // The URI's own path is a fallback. It is replaced by the MediaStore DATA
                        // column whenever the query returns a cursor.
                        path = selectedImage.getPath();
                    }
                    ContentResolver contentResolver = ShangPaiApplication.instance.getContentResolver();
                    if (contentResolver != null) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = contentResolver.query(selectedImage, filePathColumn, null, null, null);
                        if (cursor != null) {
                            // Only the first row is read, since a picked content URI names a
                            // single image.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            path = cursor.getString(columnIndex);
                            cursor.close();
                        }
                    }
                    // The resolved file path is turned back into a file URI for the crop intent.
                    Uri uri = Uri.fromFile(new File(path));
                    startPhotoZoom(uri);
                }
                break;
        }
    }

    /**
     * Uploading is the first of two requests. On success the returned server image path is passed
     * to modifyUserHeadImg, which saves it in the user profile.
     */
    public void uploadUserHeadImg(String picturePath) {
        dataService.uploadImg(picturePath, ImageUploadType.OTHER, new JsonObjectListener<ImageUploadInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ImageUploadInfo> data) {
                if (data.getRespSuccess()) {
                    modifyUserHeadImg(data.getResult().getImagePath());
                } else {
                    // A failed response shows a message and skips the profile update.
                    progressHUD.showInfoWithStatus(getString(R.string.upload_picture_failed));
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.upload_picture_failed) + error);
            }
        });
    }

    private void modifyUserHeadImg(String headImg) {
        UserInfo userInfo = accountManager.getCacheUserEntity();
        // The cached user with the new head-image path is sent as a whole to modifyUserInfo.
        userInfo.setHeadImg(headImg);
        dataService.modifyUserInfo(userInfo, new JsonObjectListener<Object>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<Object> data) {
                if (data.getRespSuccess()) {
                    // Either outcome is reported through the progress HUD. The avatar already
                    // shows the new bitmap from onActivityResult.
                    progressHUD.showInfoWithStatus(getString(R.string.modify_user_picture_success));
                } else {
                    progressHUD.showInfoWithStatus(getString(R.string.modify_user_info_failed));
                }
            }

            @Override
            public void OnError(String error) {
                if (!isAdded()) {
                    return;
                }
                progressHUD.showInfoWithStatus(getString(R.string.modify_user_info_failed));
            }
        });
    }

    /**
     * 剪裁头像
     */
    private void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 200 by 200 crop (aspect 1:1) returned inline as a
        // bitmap. The result comes back to the activity as CUTE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        getActivity().startActivityForResult(intent, CUTE);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView. It runs before super so the fragment stops
        // receiving events first.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
