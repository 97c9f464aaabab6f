/*
 * Local store for search history, the per-user shopping cart and push-message read state, all held
 * in one Realm opened at construction with schema version 1 and a migration. Cart rows are keyed
 * by the current buyer id, which getCurrentUserId takes from the account manager and which is -1
 * while nobody is signed in, so guests get a cart of their own. Push messages are parsed from
 * their JSON content into typed message objects, each paired with a stored read-state record
 * created on first sight; the unread count and mark-all-read work over those records for the
 * signed-in user plus those with userId 0. Writes go through explicit begin/commit transactions on
 * the shared realm.
 */
package com.galriro.shangpai;

import com.galriro.shangpai.cache.CommentMessageInfo;
import com.galriro.shangpai.cache.LocalDBMigration;
import com.galriro.shangpai.cache.MessageInfoOpt;
import com.galriro.shangpai.cache.OrderMessageInfo;
import com.galriro.shangpai.cache.ProductionRewardInfo;
import com.galriro.shangpai.cache.PushMessageStateInfo;
import com.galriro.shangpai.cache.RewardMessageInfo;
import com.galriro.shangpai.cache.SearchHistoryInfo;
import com.galriro.shangpai.cache.ShopCartProductionInfo;
import com.galriro.shangpai.cache.SystemMessageInfo;
import com.galriro.shangpai.cache.WithdrawMessageInfo;
import com.galriro.shangpai.component.ICacheManager;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.PushMessageInfo;
import com.galriro.shangpai.utils.StringUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheManager implements ICacheManager {
    private ShangPaiApplication context;
    RealmConfiguration config;
    /**
     * The single Realm instance every method uses; getRealm hands the same instance to callers.
     */
    Realm realm;

    public CacheManager(ShangPaiApplication context) {
        this.context = context;
        // The schema version and LocalDBMigration have to move together whenever the stored models
        // change.
        this.config = new RealmConfiguration.Builder(context).schemaVersion(1).migration(new LocalDBMigration()).build();
        this.realm = Realm.getInstance(this.config);
    }

    public void cacheSearchInfo(String searchKey) {
        SearchHistoryInfo searchHistoryInfo = new SearchHistoryInfo(searchKey);
        this.realm.beginTransaction();
        this.realm.copyToRealmOrUpdate(searchHistoryInfo);
        this.realm.commitTransaction();
    }

    public void clearSearchInfo() {
        this.realm.beginTransaction();
        this.realm.clear(SearchHistoryInfo.class);
        this.realm.commitTransaction();
    }

    public List<String> getSearchInfo() {
        // Most recent first, ordered by each entry's time field.
        RealmResults<SearchHistoryInfo> realmResults = this.realm.where(SearchHistoryInfo.class).findAllSorted("time", Sort.DESCENDING);
        List<String> results = new ArrayList();
        for (int i = 0; i < realmResults.size(); i++) {
            results.add(realmResults.get(i).getKey());
        }
        return results;
    }

    private int getCurrentUserId() {
        // A guest's cart rows are stored and found under -1.
        int buyerId = -1;
        if (this.context.getAccountManager().isLogin()) {
            buyerId = this.context.getAccountManager().getUserId();
        }
        return buyerId;
    }

    public void addShoppingCart(ProductionInfo productInfo) {
        int buyerId = getCurrentUserId();
        // A product already in this buyer's cart is ignored, so adding it twice leaves one row;
        // copyToRealm inserts without updating.
        if (this.realm.where(ShopCartProductionInfo.class).equalTo("buyerId", buyerId).equalTo("id", productInfo.getId()).findFirst() == null) {
            ShopCartProductionInfo scProductionInfo = new ShopCartProductionInfo(buyerId, productInfo);
            this.realm.beginTransaction();
            this.realm.copyToRealm(scProductionInfo);
            this.realm.commitTransaction();
        }
    }

    public void removeShoppingCartBy(ProductionInfo productInfo) {
        int buyerId = getCurrentUserId();
        ShopCartProductionInfo scProductionInfo = this.realm.where(ShopCartProductionInfo.class).equalTo("buyerId", buyerId).equalTo("id", productInfo.getId()).findFirst();
        if (scProductionInfo != null) {
            this.realm.beginTransaction();
            scProductionInfo.removeFromRealm();
            this.realm.commitTransaction();
        }
    }

    public List<ProductionInfo> getShoppingCartList() {
        int buyerId = getCurrentUserId();
        RealmResults<ShopCartProductionInfo> results = this.realm.where(ShopCartProductionInfo.class).equalTo("buyerId", buyerId).findAll();
        List<ProductionInfo> cartProductList = new ArrayList();
        for (ShopCartProductionInfo sc : results) {
            cartProductList.add(ProductionInfo.toProductionInfo(sc));
        }
        return cartProductList;
    }

    public void clearShoppingCart() {
        // executeTransaction begins and commits the write around the callback, and only the
        // current buyer's rows are removed.
        this.realm.executeTransaction(new Realm.Transaction() {
            public void execute(Realm realm) {
                for (ShopCartProductionInfo sc : realm.where(ShopCartProductionInfo.class).equalTo("buyerId", getCurrentUserId()).findAll()) {
                    sc.removeFromRealm();
                }
            }
        });
    }

    public boolean isInShoppingCart(ProductionInfo productionInfo) {
        boolean inCart = false;
        if (this.realm.where(ShopCartProductionInfo.class).equalTo("buyerId", getCurrentUserId()).equalTo("id", productionInfo.getId()).findFirst() != null) {
            inCart = true;
        }
        return inCart;
    }

    public void cachePushMessageStateInfo(PushMessageStateInfo stateInfo) {
        this.realm.beginTransaction();
        this.realm.copyToRealmOrUpdate(stateInfo);
        this.realm.commitTransaction();
    }

    /**
     * Example: with 3 unread records for userId 0 and 2 for signed-in user 42 the result is 5;
     * signed out it is 3.
     */
    public int getUnreadMessage() {
        int userUnReadCount = 0;
        if (this.context.getAccountManager().isLogin()) {
            userUnReadCount = this.realm.where(PushMessageStateInfo.class).equalTo("userId", this.context.getAccountManager().getUserId()).equalTo("isRead", false).findAll().size();
        }
        // Records with userId 0 count for everyone, signed in or not.
        return userUnReadCount + this.realm.where(PushMessageStateInfo.class).equalTo("userId", 0).equalTo("isRead", false).findAll().size();
    }

    public void markedAllMessageIsRead() {
        RealmResults<PushMessageStateInfo> msgInfos = this.realm.where(PushMessageStateInfo.class).equalTo("userId", 0).equalTo("isRead", false).findAll();
        // The unread rows are copied into a plain list first, so the loop does not walk the query
        // result whose isRead filter it is changing.
        List<PushMessageStateInfo> tempList = new ArrayList();
        tempList.addAll(msgInfos);
        this.realm.beginTransaction();
        for (PushMessageStateInfo info : tempList) {
            info.setIsRead(true);
        }
        this.realm.commitTransaction();
        tempList.clear();
        // The signed-in user's own unread records are marked in a second transaction; for a guest
        // only userId 0 records change.
        if (this.context.getAccountManager().isLogin()) {
            msgInfos = this.realm.where(PushMessageStateInfo.class).equalTo("userId", this.context.getAccountManager().getUserId()).equalTo("isRead", false).findAll();
            tempList.addAll(msgInfos);
            this.realm.beginTransaction();
            for (int index = 0; index < tempList.size(); index++) {
                tempList.get(index).setIsRead(true);
            }
            this.realm.commitTransaction();
        }
    }

    public List<MessageInfoOpt> parserPushMessageInfo(List<PushMessageInfo> pushMessageInfos) {
        // Loaded once and then searched per message by findMessageStateInfo.
        RealmResults<PushMessageStateInfo> msgStateInfos = this.realm.where(PushMessageStateInfo.class).findAll();
        List<PushMessageStateInfo> unCacheStateInfos = new ArrayList();
        List<MessageInfoOpt> results = new ArrayList();
        // Maps the JSON type field to the class its message object is parsed into; a type not
        // listed here is skipped and not returned.
        Map<Integer, Class> mapDict = new HashMap();
        mapDict.put(2, OrderMessageInfo.class);
        mapDict.put(3, ProductionRewardInfo.class);
        mapDict.put(4, WithdrawMessageInfo.class);
        mapDict.put(5, CommentMessageInfo.class);
        mapDict.put(6, RewardMessageInfo.class);
        mapDict.put(7, SystemMessageInfo.class);
        for (int index = 0; index < pushMessageInfos.size(); index++) {
            PushMessageInfo info = pushMessageInfos.get(index);
            try {
                // Content must be a JSON object with an int type and an object message; bad JSON
                // or a missing field throws JSONException, which is printed and drops only that
                // message.
                JSONObject jsonObject = new JSONObject(info.getContent());
                int type = jsonObject.getInt("type");
                String msgJson = jsonObject.getJSONObject("message").toString();
                if (mapDict.containsKey(type)) {
                    Class clazz = mapDict.get(type);
                    MessageInfoOpt messageInfoOpt = (MessageInfoOpt) StringUtil.toObject(msgJson, clazz);
                    messageInfoOpt.setPushMessageInfo(info);
                    PushMessageStateInfo stateInfo = findMessageStateInfo(info.getId(), msgStateInfos);
                    // First sighting of this message id: a new state record is made and queued for
                    // storage after the loop, so every returned message carries a state record.
                    if (stateInfo == null) {
                        stateInfo = new PushMessageStateInfo();
                        stateInfo.setId(info.getId());
                        stateInfo.setUserId(info.getUserId());
                        unCacheStateInfos.add(stateInfo);
                    }
                    messageInfoOpt.setStateInfo(stateInfo);
                    results.add(messageInfoOpt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All new state records are written together in one transaction once parsing is done.
        this.realm.beginTransaction();
        for (PushMessageStateInfo stateInfo : unCacheStateInfos) {
            this.realm.copyToRealmOrUpdate(stateInfo);
        }
        this.realm.commitTransaction();
        return results;
    }

    /**
     * Linear search by id that returns null when none matches; parsing n messages against m
     * records costs up to n times m comparisons.
     */
    PushMessageStateInfo findMessageStateInfo(int id, RealmResults<PushMessageStateInfo> stateInfos) {
        for (PushMessageStateInfo info : stateInfos) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    public Realm getRealm() {
        return this.realm;
    }
}
