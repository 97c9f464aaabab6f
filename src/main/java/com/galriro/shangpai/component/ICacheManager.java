package com.galriro.shangpai.component;

import com.galriro.shangpai.cache.MessageInfoOpt;
import com.galriro.shangpai.cache.PushMessageStateInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.PushMessageInfo;

import io.realm.Realm;

import java.util.List;

/**
 * 数据缓存管理器
 */
public interface ICacheManager {
    /**
     * 缓存搜索信息
     * @param keyword
     */
    void cacheSearchInfo(String keyword);

    /**
     * 查询返回搜索缓存
     * @return
     */
    List<String> getSearchInfo();

    /**
     * 清除搜索缓存
     */
    void clearSearchInfo();

    /**
     * 查询购物车
     * @return
     */
    List<ProductionInfo> getShoppingCartList();

    /**
     * 是否已经缓存
     * @param production
     * @return
     */
    boolean isInShoppingCart(ProductionInfo production);

    /**
     * 清空购物车
     */
    void clearShoppingCart();

    /**
     * 添加至购物车
     * @param production
     */
    void addShoppingCart(ProductionInfo production);

    /**
     * 从购物车移除
     * @param production
     */
    void removeShoppingCartBy(ProductionInfo production);

    /**
     * 更新推送消息已读状态
     * @param info
     */
    void cachePushMessageStateInfo(PushMessageStateInfo info);

    /**
     * 解析、翻译推送消息，将原始推送消息转换为可以ui显示的数据格式
     * @param messages
     * @return
     */
    List<MessageInfoOpt> parserPushMessageInfo(List<PushMessageInfo> messages);

    /**
     * 获取数据库实例
     * @return
     */
    Realm getRealm();

    /**
     * 设置所有消息是已读
     */
    void markedAllMessageIsRead();

    /**
     * 查询未读消息个数
     * @return
     */
    int getUnreadMessage();
}
