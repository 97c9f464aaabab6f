/*
 * Checks the cache manager with the app logged in and logged out. It covers the shopping cart kept
 * per buyer, unread counts over cached push-message states, parsing pushed messages into typed
 * message classes, and the buy-task registry on ShangPaiApplication. Small helpers build
 * ProductionInfo, PushMessageStateInfo and PushMessageInfo values holding only the fields each
 * test needs. The push helper builds its value through Gson from a JSON object. The buy-task test
 * uses plain activities, since only registration decides which of them endBuyTask finishes.
 */
package com.galriro.shangpai;

import android.app.Activity;

import com.galriro.shangpai.cache.CommentMessageInfo;
import com.galriro.shangpai.cache.MessageInfoOpt;
import com.galriro.shangpai.cache.OrderMessageInfo;
import com.galriro.shangpai.cache.ProductionRewardInfo;
import com.galriro.shangpai.cache.PushMessageStateInfo;
import com.galriro.shangpai.cache.RewardMessageInfo;
import com.galriro.shangpai.cache.SystemMessageInfo;
import com.galriro.shangpai.cache.WithdrawMessageInfo;
import com.galriro.shangpai.component.ICacheManager;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.PushMessageInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CacheManagerTest extends AppTestBase {

    private static ProductionInfo production(int id) {
        ProductionInfo info = new ProductionInfo();
        info.setId(id);
        info.setTitle("作品" + id);
        return info;
    }

    /**
     * Reduces a cart to its ids in order, so assertions check both the order and any duplicates.
     */
    private static List<Integer> ids(List<ProductionInfo> cart) {
        List<Integer> ids = new ArrayList<Integer>();
        for (ProductionInfo info : cart) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void theCartIsKeptPerBuyerAndHoldsAProductionOnce() throws Exception {
        ICacheManager cache = app.getCacheManager();
        // Added while logged out, product 1 goes to a cart the logged-in buyer does not see.
        cache.addShoppingCart(production(1));
        login();
        assertTrue(cache.getShoppingCartList().isEmpty());
        assertFalse(cache.isInShoppingCart(production(1)));

        cache.addShoppingCart(production(2));
        // Adding product 2 twice still leaves one entry, and entries keep the order they were
        // first added in.
        cache.addShoppingCart(production(2));
        cache.addShoppingCart(production(3));
        assertEquals(Arrays.asList(2, 3), ids(cache.getShoppingCartList()));
        // Removal works with a new ProductionInfo of the same id, not the stored instance.
        cache.removeShoppingCartBy(production(2));
        assertEquals(Arrays.asList(3), ids(cache.getShoppingCartList()));

        // After logout, the logged-out cart holding product 1 is visible again, unchanged by the
        // buyer's edits.
        app.getAccountManager().logout(null);
        assertEquals(Arrays.asList(1), ids(cache.getShoppingCartList()));
        assertTrue(cache.isInShoppingCart(production(1)));
    }

    private static PushMessageStateInfo state(int id, int userId, boolean read) {
        PushMessageStateInfo info = new PushMessageStateInfo();
        info.setId(id);
        info.setUserId(userId);
        info.setIsRead(read);
        return info;
    }

    @Test
    public void unreadCountsTakeBroadcastsAndTheUsersOwnAndMarkingReadLeavesOtherUsersAlone() throws Exception {
        ICacheManager cache = app.getCacheManager();
        // Four states: a broadcast with user 0, two for user 1 (one already read), and one for
        // user 2. The count is 1 while logged out and 2 after logging in as the PHONE account (id
        // 1 in AccountManagerTest). That matches the broadcast alone, then the broadcast plus user
        // 1's unread state.
        cache.cachePushMessageStateInfo(state(1, 0, false));
        cache.cachePushMessageStateInfo(state(2, 1, false));
        cache.cachePushMessageStateInfo(state(3, 1, true));
        cache.cachePushMessageStateInfo(state(4, 2, false));
        assertEquals(1, cache.getUnreadMessage());
        login();
        assertEquals(2, cache.getUnreadMessage());
        // a message pushed again keeps one state
        cache.cachePushMessageStateInfo(state(2, 1, false));
        assertEquals(2, cache.getUnreadMessage());

        // Marking all read brings this user's count to 0, but the second account still counts one
        // unread, so its state was left unmarked.
        cache.markedAllMessageIsRead();
        assertEquals(0, cache.getUnreadMessage());
        app.getAccountManager().logout(null);
        login("13800000002", PASSWORD);
        assertEquals(1, cache.getUnreadMessage());
    }

    private static PushMessageInfo push(int id, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("userId", 1);
        json.addProperty("content", content);
        return new Gson().fromJson(json, PushMessageInfo.class);
    }

    /**
     * Wraps a body in the type/message envelope; e.g. typed(7, "{}") gives
     * {"type":7,"message":{}}.
     */
    private static String typed(int type, String message) {
        return "{\"type\":" + type + ",\"message\":" + message + "}";
    }

    @Test
    public void pushMessagesAreParsedByTypeDroppingUnknownTypesAndBadJsonAndKeepTheirReadState() throws Exception {
        login();
        ICacheManager cache = app.getCacheManager();
        // Types 2 to 7 map in order to order, production reward, withdraw, comment, reward and
        // system messages. Type 1, type 8, content that is not JSON, and an envelope with no
        // message are all dropped, leaving six.
        List<PushMessageInfo> pushed = Arrays.asList(
                push(1, typed(2, "{\"orderNo\":\"20261105150000003\",\"nickname\":\"风景爱好者\"}")),
                push(2, typed(3, "{\"pdtId\":6,\"title\":\"您的作品入围了\"}")),
                push(3, typed(4, "{\"title\":\"提现到账\"}")),
                push(4, typed(5, "{\"pdtId\":1,\"content\":\"光线很漂亮。\"}")),
                push(5, typed(6, "{\"activityId\":1}")),
                push(6, typed(7, "{\"title\":\"欢迎使用赏拍\",\"content\":\"上传你的作品\"}")),
                push(7, typed(1, "{}")),
                push(8, typed(8, "{}")),
                push(9, "not json"),
                push(10, "{\"type\":7}"));
        List<MessageInfoOpt> messages = cache.parserPushMessageInfo(pushed);
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (MessageInfoOpt message : messages) {
            classes.add(message.getClass());
            assertFalse(message.isRead());
        }
        assertEquals(Arrays.asList(OrderMessageInfo.class, ProductionRewardInfo.class, WithdrawMessageInfo.class,
                CommentMessageInfo.class, RewardMessageInfo.class, SystemMessageInfo.class), classes);
        assertEquals("20261105150000003", ((OrderMessageInfo) messages.get(0)).getOrderNo());
        assertEquals("光线很漂亮。", ((CommentMessageInfo) messages.get(3)).getContent());
        assertEquals("欢迎使用赏拍", ((SystemMessageInfo) messages.get(5)).getTitle());
        // After parsing, the six kept messages all count as unread for the logged-in user.
        assertEquals(6, cache.getUnreadMessage());

        // Marking a parsed message read is remembered. Parsing the same input again returns it as
        // read while the others stay unread, and the count drops from 6 to 5.
        messages.get(3).setIsRead(true);
        messages = cache.parserPushMessageInfo(pushed);
        assertTrue(messages.get(3).isRead());
        assertFalse(messages.get(0).isRead());
        assertEquals(5, cache.getUnreadMessage());
    }

    @Test
    public void endingTheBuyTaskFinishesTheRegisteredScreensOnly() {
        Activity detail = Robolectric.buildActivity(Activity.class).create().get();
        Activity confirm = Robolectric.buildActivity(Activity.class).create().get();
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        ShangPaiApplication.registerBuyTask(detail);
        ShangPaiApplication.registerBuyTask(confirm);
        ShangPaiApplication.registerBuyTask(other);
        // Unregistering removes the third activity, so endBuyTask finishes only the two still
        // registered.
        ShangPaiApplication.unRegisterBuyTask(other);
        ShangPaiApplication.endBuyTask();
        assertTrue(detail.isFinishing());
        assertTrue(confirm.isFinishing());
        assertFalse(other.isFinishing());
    }
}
