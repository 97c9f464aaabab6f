package com.galriro.shangpai.net;

import android.content.Context;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.R;
import com.galriro.shangpai.component.IDataService;
import com.galriro.shangpai.model.WebLoginModel;
import com.galriro.shangpai.net.constant.ImageUploadType;
import com.galriro.shangpai.net.model.BannerInfo;
import com.galriro.shangpai.net.model.ChatMessage;
import com.galriro.shangpai.net.model.CommentInfo;
import com.galriro.shangpai.net.model.CreateOrderInfo;
import com.galriro.shangpai.net.model.CreateOrderResultInfo;
import com.galriro.shangpai.net.model.DeliveryAddressInfo;
import com.galriro.shangpai.net.model.FocusUserInfo;
import com.galriro.shangpai.net.model.ImageUploadInfo;
import com.galriro.shangpai.net.model.OrderDetailInfo;
import com.galriro.shangpai.net.model.OrderInfo;
import com.galriro.shangpai.net.model.OrderPayInfo;
import com.galriro.shangpai.net.model.PraiseResultInfo;
import com.galriro.shangpai.net.model.ProductionCatalog;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.net.model.PushMessageInfo;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.galriro.shangpai.net.model.RewardInfo;
import com.galriro.shangpai.net.model.StoreProductionInfo;
import com.galriro.shangpai.net.model.StoreRewardInfo;
import com.galriro.shangpai.net.model.TradeFlowInfo;
import com.galriro.shangpai.net.model.UploadProductInfo;
import com.galriro.shangpai.net.model.UserAccountInfo;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.net.model.UserInfoWithPdtCount;
import com.galriro.shangpai.net.model.UserSearchCondition;
import com.galriro.shangpai.net.model.WithdrawRecordInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataService implements IDataService {
    /**
     * Used for every string resource lookup, so server names and paths are read from resources at
     * call time and never cached here.
     */
    private Context context;
    /**
     * One client serves all requests and image loads made by this instance; protected, so
     * subclasses reach the same client.
     */
    protected HttpClient httpClient;
    public DataService(Context context){
        this.context = context;
        this.httpClient = new HttpClient(context);
    }

    @Override
    public String getUrl(int partUrlResId) {
        // Turns the resource id into its path text and defers to the String overload, so both
        // overloads build the same form.
        return getUrl(context.getString(partUrlResId));
    }

    @Override
    public String getUrl(String partUrl) {
        String server = context.getString(R.string.url_interface_server);

        return String.format("http://%s%s", server, partUrl);
    }

    @Override
    public String getImgUrl(String partUrl, int original, int width, int height, boolean watermark) {
        String url = null;
        // A non-zero original takes priority, and width and height are then left out of the URL
        // entirely.
        if(original != 0) {
            // For partUrl /a.jpg, original 1 and watermark true, the final result is
            // /a.jpg?original=1&watermark=true.
            url = String.format("%s?original=1", partUrl, watermark);
        } else {
            // For original 0, width 200, height 100 and watermark false, the result is
            // /a.jpg?width=200&height=100.
            url = String.format("%s?width=%d&height=%d", partUrl, width, height, watermark);
        }

        // Joined with & because both branches above already begin the query with ?.
        if(watermark){
            url += "&watermark=true";
        }

        return url;
    }

    @Override
    public String getImgUrl(String partUrl, int original, int width, int height) {
        // Forwards false, so no watermark parameter is ever added by this overload.
        return getImgUrl(partUrl, original, width, height, false);
    }

    @Override
    public void uploadImg(String path, ImageUploadType type, JsonObjectListener<ImageUploadInfo> listener) {
        // Uploads go to the image server resource, not the interface server that getUrl uses.
        String server = context.getString(R.string.url_img_server);
        // Whatever type.toString() returns is placed in imgType as it is, with no URL encoding, so
        // changing that text changes the request.
        String url = String.format("http://%s%s?imgType=%s", server, context.getString(R.string.url_upload_img), type.toString());
        httpClient.postFile(url, path, listener);
    }

    @Override
    public void login(String userName, String password, JsonObjectListener<UserInfo> listener) {
        String url = getUrl(R.string.url_login);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("password", password);
        httpClient.post(url, params, listener);
    }

    @Override
    public void register(String userName, String password, String nickname, JsonObjectListener<UserInfo> listener) {
        String url = getUrl(R.string.url_register);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("nickname", nickname);
        httpClient.post(url, params, listener);
    }

    @Override
    public void thirdPartLogin(String openId, UserInfo userInfo, SHARE_MEDIA type, JsonObjectListener<UserInfo> listener) {
        // Starts from the map HttpClient builds from userInfo's fields, then adds at most one
        // openid key picked by the platform.
        Map<String, String> params = httpClient.objectToMap(userInfo);
        // Only QQ, SINA and WEIXIN add a key; any other SHARE_MEDIA value, or null, sends the user
        // fields with no openid. The ifs are separate, but type can equal only one constant.
        if(SHARE_MEDIA.QQ == type){
            params.put("qqOpenid", openId);
        }
        if(SHARE_MEDIA.SINA == type){
            params.put("weiboOpenid", openId);
        }
        if(SHARE_MEDIA.WEIXIN == type){
            params.put("weixinOpenid", openId);
        }
        String url = getUrl(R.string.url_third_part_login);
        httpClient.post(url, params, listener);
    }

    @Override
    public void getUserInfo(int userId, JsonObjectListener<UserDetailInfo> listener) {
        String url = getUrl(R.string.url_get_user_info);
        Map<String, String> params = new HashMap<String, String>();
        // Integer.toString gives plain decimal text, e.g. userId 42 becomes "42"; every int
        // parameter in this class is converted this way.
        params.put("userId", Integer.toString(userId));
        httpClient.get(url, params, listener);
    }

    @Override
    public void loginWeb(WebLoginModel loginInfo, JsonObjectListener<Object> listener) {
        String url = getUrl(R.string.url_web_login);
        // The WebLoginModel object itself is handed to post, so HttpClient decides how its three
        // fields are sent.
        httpClient.post(url, loginInfo, listener);
    }

    @Override
    public void searchUser(UserSearchCondition condition, JsonObjectListener<List<UserInfoWithPdtCount>> listener) {
        String url = getUrl(R.string.url_user_search);
        // The condition object goes to get as it is; its fields, not a map built here, make up the
        // request parameters.
        httpClient.get(url, condition, listener);
    }

    @Override
    public void modifyUserInfo(UserInfo userInfo, JsonObjectListener<Object> listener) {
        String url = getUrl(R.string.url_modify_user_info);
        httpClient.post(url, userInfo, listener);
    }

    @Override
    public void getDeliveryAddress(boolean isDefault, JsonObjectListener<List<DeliveryAddressInfo>> listener) {
        String url = getUrl(R.string.url_get_delivery_address);
        Map<String, String> params = new HashMap<String, String>();
        // isDefault is put in only when true; false sends an empty map, which leaves the filter
        // out instead of sending isDefault=false.
        if(isDefault) {
            params.put("isDefault", Boolean.toString(isDefault));
        }
        httpClient.get(url, params, listener);
    }

    @Override
    public void addDeliveryAddress(DeliveryAddressInfo info, JsonObjectListener<Integer> listener) {
        String url = getUrl(R.string.url_add_delivery_address);
        httpClient.post(url, info, listener);
    }

    @Override
    public void delDeliveryAddress(int infoId, JsonObjectListener<Object> listener) {
        // Removal goes through get with the id under the key "id", the same shape as
        // setDefaultDeliveryAddress; only the URL resource differs.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", Integer.toString(infoId));
        String url = getUrl(R.string.url_del_delivery_address);
        httpClient.get(url, params, listener);
    }

    @Override
    public void setDefaultDeliveryAddress(int infoId, JsonObjectListener<Object> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", Integer.toString(infoId));
        String url = getUrl(R.string.url_set_default_delivery_address);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getProductionCatalogList(final JsonObjectListener<List<ProductionCatalog>> listener) {
        String url = getUrl(R.string.url_get_production_catalog);
        // This get overload takes just the URL, so no parameters are sent; the same holds for
        // banners, the balance and the trade flow.
        httpClient.get(url, listener);
    }

    @Override
    public void getProductionList(ProductionSearchCondition condition, JsonObjectListener<List<ProductionInfo>> listener) {
        String url = getUrl(R.string.url_get_production_list);
        httpClient.get(url, condition, listener);
    }

    @Override
    public void getProductionDetail(int id, int activityId, int activityNo, JsonObjectListener<ProductionDetailInfo> listener) {
        String url = getUrl(R.string.url_get_production_detail);

        Map<String, String> params = new HashMap<String, String>();
        // Zero means absent for each of the three ids: id 5, activityId 0 and activityNo 3 sends
        // only id=5 and activityNo=3, and all zeros send an empty map.
        if(id != 0) {
            params.put("id", Integer.toString(id));
        }
        if(activityId != 0) {
            params.put("activityId", Integer.toString(activityId));
        }
        if(activityNo != 0) {
            params.put("activityNo", Integer.toString(activityNo));
        }
        httpClient.get(url, params, listener);
    }

    @Override
    public void addProduction(UploadProductInfo info, JsonObjectListener<Object> listener) {
        String url = getUrl(R.string.url_add_production);
        httpClient.post(url, info, listener);
    }

    @Override
    public void setPraiseProduction(int pdtId, JsonObjectListener<PraiseResultInfo> listener) {
        String url = getUrl(R.string.url_set_praise_production);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pdtId", Integer.toString(pdtId));
        httpClient.get(url, params, listener);
    }

    @Override
    public void getRewardList(String title, JsonObjectListener<List<RewardInfo>> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // title is put in even when null or empty, because there is no absence check as in
        // getProductionDetail; a HashMap accepts the null value.
        params.put("title", title);

        String url = getUrl(R.string.url_get_reward_list);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getRewardDetail(int id, JsonObjectListener<RewardDetailInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", Integer.toString(id));

        String url = getUrl(R.string.url_get_reward_detail);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getBannerList(JsonObjectListener<List<BannerInfo>> listener) {
        String url = getUrl(R.string.url_get_banner_list);
        httpClient.get(url, listener);
    }

    @Override
    public void addComment(CommentInfo info, JsonObjectListener<Object> listener) {
        String url = getUrl(R.string.url_add_comment);
        httpClient.post(url, info, listener);
    }

    @Override
    public void getComments(int pdtId, int pageSize, int pageNum, JsonObjectListener<List<CommentInfo>> listener) {

        // pdtId, pageSize and pageNum are always sent and never range-checked, so zero or negative
        // values reach the server as given.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pdtId", Integer.toString(pdtId));
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));

        String url = getUrl(R.string.url_get_comment_list);
        httpClient.get(url, params, listener);
    }

    @Override
    public void createOrder(List<Integer> pdtIds, String contactEmail, JsonObjectListener<CreateOrderResultInfo> listener) {
        // Builds one CreateOrderInfo per product id, in pdtIds order, each with the same
        // contactEmail, then passes the whole list to a single post. An empty pdtIds posts an
        // empty list, and a null one throws a NullPointerException at size().
        ArrayList<CreateOrderInfo> infos = new ArrayList<CreateOrderInfo>();
        for(int i=0; i<pdtIds.size(); i++) {
            infos.add(new CreateOrderInfo(pdtIds.get(i), contactEmail));
        }
        String url = getUrl(R.string.url_create_order);
        httpClient.post(url, infos, listener);
    }

    @Override
    public void getPayContent(String payNo, int payType, JsonObjectListener<OrderPayInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // payNo is put in as given and payType as decimal text; neither is checked here.
        params.put("payNo", payNo);
        params.put("payType", Integer.toString(payType));

        String url = getUrl(R.string.url_get_pay_content);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getOrderList(int orderType, String month, int pageSize, int pageNum, JsonObjectListener<List<OrderInfo>> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderType", Integer.toString(orderType));
        // month is sent in whatever text form the caller supplies; nothing here formats or checks
        // it.
        params.put("month", month);
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));

        String url = getUrl(R.string.url_get_order_list);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getOrderDetail(int orderId, JsonObjectListener<OrderDetailInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", Integer.toString(orderId));

        String url = getUrl(R.string.url_get_order_detail);
        httpClient.get(url, params, listener);
    }

    @Override
    public void loadingImage(NetworkImageView networkImageView, String imagePartUrl, int defaultImageResId, int errorImageResId, int width, int height, boolean watermark) {
        // StringUtil.isEmpty picks the path: a non-empty part URL starts a network load, otherwise
        // the view just shows the default resource and no request is made.
        if(!StringUtil.isEmpty(imagePartUrl)) {
            // original is 0, so getImgUrl takes the width and height form, e.g.
            // /p.jpg?width=300&height=300&watermark=true.
            String url = getImgUrl(imagePartUrl, 0, width, height, watermark);
            // Fade-in, default and error ids are all set before setImageUrl, so they are already
            // in place when the URL is handed to the view.
            networkImageView.setFadeInImage(false);
            networkImageView.setDefaultImageResId(defaultImageResId);
            networkImageView.setErrorImageResId(errorImageResId);
            networkImageView.setImageUrl(url, httpClient.getImageLoader());
        }else {
            networkImageView.setImageResource(defaultImageResId);
        }
    }

    @Override
    public void loadingImage(NetworkImageView networkImageView, String imagePartUrl, int defaultImageResId, int errorImageResId, int width, int height) {
        if(!StringUtil.isEmpty(imagePartUrl)) {
            // Same steps as the overload above except that getImgUrl's own overload is used, so no
            // watermark parameter is added.
            String url = getImgUrl(imagePartUrl, 0, width, height);
            networkImageView.setFadeInImage(false);
            networkImageView.setDefaultImageResId(defaultImageResId);
            networkImageView.setErrorImageResId(errorImageResId);
            networkImageView.setImageUrl(url, httpClient.getImageLoader());
        }else {
            networkImageView.setImageResource(defaultImageResId);
        }
    }

    @Override
    public void loadingImage(NetworkImageView networkImageView, String imagePartUrl, int defaultImageResId, int errorImageResId) {
        // The part URL is handed to the view unchanged, with no getImgUrl sizing; on empty input
        // nothing is touched, unlike the overloads above, which fall back to the default image.
        if(!StringUtil.isEmpty(imagePartUrl)) {
            networkImageView.setFadeInImage(false);
            networkImageView.setDefaultImageResId(defaultImageResId);
            networkImageView.setErrorImageResId(errorImageResId);
            networkImageView.setImageUrl(imagePartUrl, httpClient.getImageLoader());
        }
    }

    @Override
    public void loadingImage(String imagePartUrl, int width, int height, ImageLoader.ImageListener imageListener) {
        // Unlike the view overloads, this one has no empty check: the URL is always built and
        // requested, and a null imagePartUrl becomes the text "null" at its start.
        String url = getImgUrl(imagePartUrl, 0, width, height);
        // The image loader owned by httpClient makes the request; success and failure both reach
        // imageListener.
        httpClient.getImageLoader().get(url, imageListener);
    }

    @Override
    public void getFocusUserList(int userId, int pageSize, int pageNum, JsonObjectListener<List<FocusUserInfo>> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // userId 0 leaves the key out, so the request carries only the paging values; any other
        // id, negative ones included, is sent.
        if(userId != 0 ) {
            params.put("userId", Integer.toString(userId));
        }
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));

        String url = getUrl(R.string.url_get_focus_user_list);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getFansUserList(int userId, int pageSize, int pageNum, JsonObjectListener<List<FocusUserInfo>> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Same zero-means-absent rule for userId as getFocusUserList; only the URL resource
        // differs.
        if(userId != 0 ) {
            params.put("userId", Integer.toString(userId));
        }
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));

        String url = getUrl(R.string.url_get_fans_list);
        httpClient.get(url, params, listener);
    }

    @Override
    public void addFocusUser(int followUserId, JsonObjectListener<Integer> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Following is sent with post, while delFocusUser below sends the same single key with
        // get.
        params.put("followUserId", Integer.toString(followUserId));

        String url = getUrl(R.string.url_add_focus_user);
        httpClient.post(url, params, listener);
    }

    @Override
    public void delFocusUser(int followUserId, JsonObjectListener<Object> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("followUserId", Integer.toString(followUserId));

        String url = getUrl(R.string.url_cancel_focus_user);
        httpClient.get(url, params, listener);
    }

	@Override
	public void topUser(int id, int type,
			JsonObjectListener<Object> listener) {
		Map<String, String> params = new HashMap<String, String>();
        // The id argument is sent under the key userId, with type passed through as decimal text.
        params.put("userId", Integer.toString(id));
        params.put("type", Integer.toString(type));
        String url = getUrl(R.string.url_top_focus_user);
        httpClient.get(url, params, listener);
		
	}

    @Override
    public void store(int targetId, int targetType, JsonObjectListener<Object> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // Posted, while cancleStore sends the same targetId and targetType keys with get.
        params.put("targetId", Integer.toString(targetId));
        params.put("targetType", Integer.toString(targetType));
        String url = getUrl(R.string.url_store_production);
        httpClient.post(url, params, listener);
    }

    @Override
    public void getStorePictureList(int pageSize, int pageNum, JsonObjectListener<List<StoreProductionInfo>> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));

        String url = getUrl(R.string.url_get_store_production_list);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getStoreRewardList(int pageSize, int pageNum, JsonObjectListener<List<StoreRewardInfo>> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));

        String url = getUrl(R.string.url_get_store_reward_list);
        httpClient.get(url, params, listener);
    }

    @Override
    public void cancleStore(int targetId, int targetType, JsonObjectListener<Object> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", Integer.toString(targetId));
        params.put("targetType", Integer.toString(targetType));
        String url = getUrl(R.string.url_cancel_store);
        httpClient.get(url, params, listener);
    }

    @Override
    public void queryUserBalance(JsonObjectListener<UserAccountInfo> listener) {
        String url = getUrl(R.string.url_get_user_account_info);
        httpClient.get(url, listener);
    }

    @Override
    public void setUserPayeeAccount(String accountName, String accountBank, String accountNum, boolean isDefault, JsonObjectListener<Object> listener) {
        // All four values are always put in; the three strings may be null, and their map entries
        // then hold null.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountName", accountName);
        params.put("accountBank", accountBank);
        params.put("accountNum", accountNum);
        // Sent as "true" or "false" in both cases, unlike getDeliveryAddress, which leaves out a
        // false isDefault.
        params.put("isDefault", Boolean.toString(isDefault));
        String url = getUrl(R.string.url_setting_user_payee_account);
        httpClient.post(url, params, listener);
    }

    @Override
    public void getWithdrawRecords(int pageSize, int pageNum, JsonObjectListener<List<WithdrawRecordInfo>> listener) {
        // Paging only; the path comes from the url_withdraw resource.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));
        String url = getUrl(R.string.url_withdraw);
        httpClient.get(url, params, listener);
    }

    @Override
    public void getTradeFlow(JsonObjectListener<List<TradeFlowInfo>> listener) {
        String url = getUrl(R.string.url_trade_flow);
        httpClient.get(url, listener);
    }

	@Override
	public void submitFeedback(String contactName, String contactInfo, String content,
			JsonObjectListener<Object> listener) {
		String url = getUrl(R.string.url_feedback);
        // All three strings go in as given, with no empty check, and the map is posted to the
        // feedback path.
        Map<String, String> params = new HashMap<String, String>();
        params.put("contactName", contactName);
        params.put("contactInfo", contactInfo);
        params.put("content", content);
        
        httpClient.post(url, params, listener);
	}

	@Override
	public void userSendMessage(int otherUserId, String content,
			JsonObjectListener<Object> listener) {
		 String url = getUrl(R.string.url_add_message);
	        Map<String, String> params = new HashMap<String, String>();
	        // otherUserId goes as decimal text next to content, which is sent as given; the pair
	        // is posted, while the message list below is read with get.
	        params.put("otherUserId", Integer.toString(otherUserId));
	        params.put("content", content);	        
	        httpClient.post(url, params, listener);
	}

	@Override
	public void getUserMessageList(int otherUserId, int pageSize, int pageNum,
			JsonObjectListener<List<ChatMessage>> listener) {
		 String url = getUrl(R.string.url_user_message_list);	        
		 Map<String, String> params = new HashMap<String, String>();
	        // Same key as userSendMessage plus paging, so a conversation is picked by otherUserId
	        // alone.
	        params.put("otherUserId", Integer.toString(otherUserId));
	        params.put("pageSize", Integer.toString(pageSize));
	        params.put("pageNum", Integer.toString(pageNum));
	        
	     httpClient.get(url, params, listener);
		
	}
	 @Override
    public void sendMailToUser(int orderId, JsonObjectListener<Object> listener) {
        Map<String, String> params = new HashMap<String, String>();
        // orderId alone is sent, with get, to the url_send_mail path.
        params.put("orderId", Integer.toString(orderId));

        String url = getUrl(R.string.url_send_mail);
        httpClient.get(url, params, listener);
    }
	@Override
	public void getPushMessageInfoList(int type, int pageSize, int pageNum,
			JsonObjectListener<List<PushMessageInfo>> listener) {

        Map<String, String> params = new HashMap<String, String>();
        // type is always sent, including 0, unlike the userId checks above.
        params.put("type", Integer.toString(type));
        params.put("pageSize", Integer.toString(pageSize));
        params.put("pageNum", Integer.toString(pageNum));

        String url = getUrl(R.string.url_get_push_message_list);
        httpClient.get(url, params, listener);
	}
}
