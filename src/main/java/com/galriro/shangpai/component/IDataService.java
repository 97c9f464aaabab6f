package com.galriro.shangpai.component;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.ui.NetworkImageView;
import com.galriro.shangpai.model.WebLoginModel;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.constant.ImageUploadType;
import com.galriro.shangpai.net.model.BannerInfo;
import com.galriro.shangpai.net.model.ChatMessage;
import com.galriro.shangpai.net.model.CommentInfo;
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
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 数据访问接口
 * */
public interface IDataService {
    /**
     * 获取banner轮播图片集合
     *
     * @param listener
     */
    void getBannerList(JsonObjectListener<List<BannerInfo>> listener);

    /**
     * 获取作品一级分类
     * @param listener
     */
    void getProductionCatalogList(JsonObjectListener<List<ProductionCatalog>> listener);

    /**
     * 获取作品列表
     */
    void getProductionList(ProductionSearchCondition condition,JsonObjectListener<List<ProductionInfo>> listener);

    /**
     * 根据用户名、拍摄类别  搜索用户
     * @param condition 搜索条件
     */
    void searchUser(UserSearchCondition condition,JsonObjectListener<List<UserInfoWithPdtCount>> listener);

    /**
     * 登陆
     * @param phone
     * @param password
     */
    void login(String phone,String password,JsonObjectListener<UserInfo> listener);
    /**
     * 第三方登陆
     */

    void thirdPartLogin(String openId, UserInfo userInfo, SHARE_MEDIA media, JsonObjectListener<UserInfo> listener);

    /**
     * 注册
     * @param phone
     * @param password
     * @param nickname
     */
    void register(String phone,String password,String nickname,JsonObjectListener<UserInfo> listener);

    /**
     * 修改用户资料
     * @param userInfo
     * @param listener
     */
    void modifyUserInfo(UserInfo userInfo,JsonObjectListener<Object> listener);
    /**
     * 查询用户资料
     */

    void getUserInfo(int userId, JsonObjectListener<UserDetailInfo> listener);

    /**
     * 查看作品详情
     */

    void getProductionDetail(int id, int activityId, int activityNo, JsonObjectListener<ProductionDetailInfo> listener);

    /**
     * 查询评论
     */

    void getComments(int productionId, int pageSize, int pageNum, JsonObjectListener<List<CommentInfo>> listener);

    /**
     * 增加评论
     */

    void addComment(CommentInfo comment, JsonObjectListener<Object> listener);

    /**
     * 设置作品点赞
     */

    void setPraiseProduction(int productionId, JsonObjectListener<PraiseResultInfo> listener);

    /**
     * 关注
     *
     * @param followUserId
     * @param listener
     */
    void addFocusUser(int followUserId, JsonObjectListener<Integer> listener);

    /**
     * 取消关注
     *
     * @param followUserId
     * @param listener
     */
    void delFocusUser(int followUserId, JsonObjectListener<Object> listener);

    /**
     * 提现记录
     *
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getWithdrawRecords(int pageSize, int pageNum, JsonObjectListener<List<WithdrawRecordInfo>> listener);

    /**
     * 账号提现
     * @param accountName
     * @param accountBank
     * @param accountNum 支付宝账号
     * @param isDefault 是否设为默认
     * @param listener
     */

    void setUserPayeeAccount(String accountName, String accountBank, String accountNum, boolean isDefault, JsonObjectListener<Object> listener);
    /**
     * 关注用户列表
     *
     * @param userId
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getFocusUserList(int userId, int pageSize, int pageNum, JsonObjectListener<List<FocusUserInfo>> listener);

    /**
     * 发邮件
     *
     * @param orderId
     * @param listener
     */
    void sendMailToUser(int orderId, JsonObjectListener<Object> listener);

    /**
     * 生成订单
     *
     * @param productionIds
     * @param contactEmail
     * @param listener
     */
    void createOrder(List<Integer> productionIds, String contactEmail, JsonObjectListener<CreateOrderResultInfo> listener);

    /**
     * 查看订单支付信息
     *
     * @param orderNo
     * @param listener
     */
    void getPayContent(String orderNo, int paymentType, JsonObjectListener<OrderPayInfo> listener);

    /**
     * 查询我的订单
     *
     * @param orderType
     * @param month
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getOrderList(int orderType, String month, int pageSize, int pageNum, JsonObjectListener<List<OrderInfo>> listener);

    /**
     * 意见反馈
     */
    void submitFeedback(String contactName, String contactInfo, String content, JsonObjectListener<Object> listener);

    /**
     * 查询订单详情
     *
     * @param orderId
     * @param listener
     */
    void getOrderDetail(int orderId, JsonObjectListener<OrderDetailInfo> listener);

    /**
     * 获取收货地址
     *
     * @param isDefault
     * @param listener
     */
    void getDeliveryAddress(boolean isDefault, JsonObjectListener<List<DeliveryAddressInfo>> listener);

    /**
     * 设置默认地址
     *
     * @param addressId
     * @param listener
     */
    void setDefaultDeliveryAddress(int addressId, JsonObjectListener<Object> listener);

    /**
     * 删除地址
     *
     * @param addressId
     * @param listener
     */
    void delDeliveryAddress(int addressId, JsonObjectListener<Object> listener);

    /**
     * 添加收货地址
     *
     * @param info
     * @param listener
     */
    void addDeliveryAddress(DeliveryAddressInfo info, JsonObjectListener<Integer> listener);

    /**
     * 获取账户余额
     *
     * @param listener
     */
    void queryUserBalance(JsonObjectListener<UserAccountInfo> listener);

    /**
     * 获取推送消息
     *
     * @param type
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getPushMessageInfoList(int type, int pageSize, int pageNum, JsonObjectListener<List<PushMessageInfo>> listener);

    /**
     * Loads url into imageView, passing w and h as the image size. errorId and defaultId are
     * drawable resource ids for the failure and placeholder images. Nothing is returned. As with
     * every call in this interface, the outcome is seen only through the view or listener passed
     * in.
     */
    void loadingImage(NetworkImageView imageView, String url, int defaultId, int errorId, int w, int h);

    /**
     * 加载图片
     *
     * @param url    url地址
     * @param maxW   需要加载图片的最大宽度
     * @param listener 回调函数
     */
    void loadingImage(String url, int maxW, int h, ImageLoader.ImageListener listener);

    /**
     * Same as the overload above, plus watermark to ask for the watermarked image.
     */
    void loadingImage(NetworkImageView imageView, String url, int defaultId, int errorId, int w, int h, boolean watermark);

    /**
     * Loads url as it is, with no size asked, into imageView, with defaultId and errorId as the
     * placeholder and failure images.
     */
    void loadingImage(NetworkImageView imageView, String url, int defaultId, int errorId);

    /**
     * 获取静态文件地址（path是相对路径，一般是服务器返回的路径）
     */

    String getUrl(String path);

    /**
     * 获取静态文件地址（根据系统id）
     */

    String getUrl(int id);

    /**
     * 获取图片(得到带缓存动效的缩略图)
     */

    String getImgUrl(String path, int original, int w, int h);

    /**
     * 获取图片(得到带缓存动效的缩略图)
     */

    String getImgUrl(String path, int original, int w, int h, boolean watermark);

    /**
     * 发布作品
     *
     * @param product
     * @param listener
     */
    void addProduction(UploadProductInfo product, JsonObjectListener<Object> listener);

    /**
     * 收藏
     *
     * @param targetId
     * @param targetType
     * @param listener
     */
    void store(int targetId, int targetType, JsonObjectListener<Object> listener);

    /**
     * 取消收藏
     *
     * @param targetId
     * @param targetType
     * @param listener
     */
    void cancleStore(int targetId, int targetType, JsonObjectListener<Object> listener);

    /**
     * 获取打赏列表
     *
     * @param listener
     */
    void getRewardList(String title, JsonObjectListener<List<RewardInfo>> listener);

    /**
     * 获取打赏详情
     *
     * @param id
     * @param listener
     */
    void getRewardDetail(int id, JsonObjectListener<RewardDetailInfo> listener);

    /**
     * 全局置顶，推荐
     *
     * @param userId 用户id
     * @param type
     * @param listener
     */
    void topUser(int userId, int type, JsonObjectListener<Object> listener);

    /**
     * 查询打赏流水
     *
     * @param listener
     */
    void getTradeFlow(JsonObjectListener<List<TradeFlowInfo>> listener);

    /**
     * 上传图片
     *
     * @param path
     * @param type
     * @param listener
     */
    void uploadImg(String path, ImageUploadType type, JsonObjectListener<ImageUploadInfo> listener);

    /**
     * 查询商户图片列表
     *
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getStorePictureList(int pageSize, int pageNum, JsonObjectListener<List<StoreProductionInfo>> listener);

    /**
     * 查询商户打赏历史
     *
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getStoreRewardList(int pageSize, int pageNum, JsonObjectListener<List<StoreRewardInfo>> listener);

    /**
     * 获取粉丝用户列表
     *
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getFansUserList(int userId, int pageSize, int pageNum, JsonObjectListener<List<FocusUserInfo>> listener);

    /**
     * Login for the web side using a WebLoginModel. The listener is typed Object, so a caller
     * learns success or failure but gets no typed result. By contrast, login() and
     * thirdPartLogin() deliver a UserInfo through their listeners.
     */
    void loginWeb(WebLoginModel model, JsonObjectListener<Object> listener);

    /**
     * 获取用户与关注人的消息记录
     *
     * @param userId
     * @param pageSize
     * @param pageNum
     * @param listener
     */
    void getUserMessageList(int userId, int pageSize, int pageNum, JsonObjectListener<List<ChatMessage>> listener);

    /**
     * 用户发消息
     *
     * @param acceptId
     * @param content
     * @param listener
     */
    void userSendMessage(int acceptId, String content, JsonObjectListener<Object> listener);
}
