/*
 * Robolectric tests for the message list, push badges, the user's work manager and uploads, bought
 * and sold orders, paging after reloads, and the monthly money flow, all run against a local test
 * server. Helpers find a tab's list by a fragment argument or by fragment class, click a row or
 * one of its views and wait for the intent it starts, and work picker dialogs through their OK
 * button. Several tests stop the server, or hold a request on a socket that never answers, to
 * check that a failed or late page leaves the list's rows and paging in order. Data is set up
 * through the data service as one user, and the test then logs out and back in as another to see
 * it.
 */
package com.galriro.shangpai.jobs;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galriro.shangpai.AppTestBase;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.MainActivity;
import com.galriro.shangpai.activity.MessageActivity;
import com.galriro.shangpai.activity.MessageListActivity;
import com.galriro.shangpai.activity.OrderListActivity;
import com.galriro.shangpai.activity.PersonalCenterActivity;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.activity.ProductionManagerActivity;
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.activity.SysMsgDetailActivity;
import com.galriro.shangpai.activity.TradeDetailActivity;
import com.galriro.shangpai.activity.TradeManagementActivity;
import com.galriro.shangpai.activity.TradeRecordActivity;
import com.galriro.shangpai.activity.UserUploadProductionActivity;
import com.galriro.shangpai.activity.WithdrawRecordActivity;
import com.galriro.shangpai.fragment.BuyRecordFragment;
import com.galriro.shangpai.fragment.HomeFragment;
import com.galriro.shangpai.fragment.MyFragment;
import com.galriro.shangpai.fragment.SalesRecordFragment;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.CommentInfo;
import com.galriro.shangpai.net.model.CreateOrderResultInfo;
import com.galriro.shangpai.view.RecyclerViewAdapter;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageAndTradeJobsTest extends AppTestBase {

    /** The list of the pager's fragment whose argument key holds the given value. */
    private static RecyclerView list(FragmentActivity activity, String key, int value, int listId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt(key, -1) == value) {
                return (RecyclerView) fragment.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no fragment " + value);
    }

    /** Clicks a view in the list's row (the row itself for 0) and waits for the screen it opens. */
    private static Intent opens(Activity activity, RecyclerView list, int row, int id) throws Exception {
        // The row is scrolled into place and settled first, because
        // findViewHolderForAdapterPosition only finds rows that are laid out.
        list.scrollToPosition(row);
        settle();
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // An id of 0 clicks the whole row; any other id clicks that view inside the row.
        click(id == 0 ? item : item.findViewById(id));
        final Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the started intent while testing it for null, so
        // it can be returned after the wait.
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** A view of the activity's fragment of that class. */
    private static <T extends View> T inTab(FragmentActivity activity, Class<?> tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (T) fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Touches a picker field as a user does, picks the value in the picker shown and confirms. */
    private static void pick(View field, int value) {
        // A down event alone is enough to open the field's picker dialog, which is then taken as
        // the latest dialog.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<View>();
        // The OK button is found by the platform's own ok text, so the lookup does not depend on
        // the app's ids.
        root.findViewsWithText(found, field.getContext().getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        // A negative value keeps the picker's current value and only confirms it.
        if (value >= 0) {
            // This walk assumes the dialog layout: two levels above the OK button, the second
            // child is the row whose first child is the NumberPicker.
            ViewGroup row = (ViewGroup) ((ViewGroup) found.get(0).getParent().getParent()).getChildAt(1);
            ((NumberPicker) row.getChildAt(0)).setValue(value);
        }
        click(found.get(0));
    }

    @Test
    public void messagesAreListedByTypeWithPagingAndARowIsMarkedReadAndOpensItsTarget() throws Exception {
        // another user's ten comments on production 1 become ten more comment messages for its owner
        login("13800000002", PASSWORD);
        // The counter rises on every answer, failed or not, so the wait only tells that all ten
        // requests came back.
        final int[] replies = new int[1];
        for (int i = 0; i < 10; i++) {
            CommentInfo comment = new CommentInfo();
            comment.setPdtId(1);
            comment.setContent("评论" + i);
            app.getDataService().addComment(comment, new JsonObjectListener<Object>() {
                public void OnReceive(OpteratorResponseImpl<Object> response) {
                    replies[0]++;
                }
            });
        }
        waitUntil(() -> replies[0] == 10);
        // The comments are now in; logging in as the default user, who owns work 1, makes them his
        // comment messages.
        app.getAccountManager().logout(null);
        login();
        MessageListActivity activity = open(MessageListActivity.class);
        // The pager holds one fragment per message type: 0 for comments, 1 for notices and 2 for
        // system messages.
        RecyclerView comments = list(activity, "message_type", 0, R.id.rv_message);
        RecyclerView notices = list(activity, "message_type", 1, R.id.rv_message);
        RecyclerView system = list(activity, "message_type", 2, R.id.rv_message);
        waitUntil(() -> rows(comments) == 10 && rows(notices) == 4 && rows(system) == 2);
        comments.scrollBy(0, 100000);
        // The eleventh comment message arrives on the second page.
        waitUntil(() -> rows(comments) == 11);
        settle();
        assertTrue(texts(comments).contains("风景爱好者|光线很漂亮。|2026-11-03 09:00:00"));
        assertTrue(texts(system).contains("账号安全提醒|请妥善保管您的密码。"));
        assertEquals(View.VISIBLE, view(activity, R.id.rl_message_dot).getVisibility());
        // Every message is still unread: 11 comments + 4 notices + 2 system messages = 17.
        assertEquals(17, app.getCacheManager().getUnreadMessage());

        assertEquals(MessageActivity.class.getName(), screen(opens(activity, comments, 0, 0)));
        // Opening a row marks it read: its dot hides and the unread count falls from 17 to 16.
        assertEquals(View.INVISIBLE, comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_new_message_dot).getVisibility());
        assertEquals(16, app.getCacheManager().getUnreadMessage());

        // The row's avatar opens the sender's personal center and its image opens the work's
        // detail.
        assertEquals(PersonalCenterActivity.class.getName(), screen(opens(activity, comments, 0, R.id.iv_icon)));
        assertEquals(ProductDetailActivity.class.getName(), screen(opens(activity, comments, 0, R.id.iv_img)));
        // newest first: the broadcast reward (5), withdraw (4), reward entry (3), order (2)
        assertTrue(texts(notices).startsWith("新悬赏上线|"));
        assertEquals(RewardDetailActivity.class.getName(), screen(opens(activity, notices, 0, 0)));
        assertEquals(WithdrawRecordActivity.class.getName(), screen(opens(activity, notices, 1, 0)));
        // Row 2, the reward entry, is skipped; row 3, the order notice, opens trade management.
        assertEquals(TradeManagementActivity.class.getName(), screen(opens(activity, notices, 3, 0)));
        SysMsgDetailActivity detail = open(SysMsgDetailActivity.class, opens(activity, system, 0, 0));
        assertEquals("账号安全提醒", text(detail, R.id.tv_title));
        assertEquals("请妥善保管您的密码。", text(detail, R.id.tv_content));

        // The top-right option marks every message read at once, so the count goes to zero and
        // both tab dots hide.
        click(activity, R.id.tv_opt);
        assertTrue(hud().contains(activity.getString(R.string.all_message_marked_read)));
        assertEquals(0, app.getCacheManager().getUnreadMessage());
        waitUntil(() -> view(activity, R.id.rl_message_dot).getVisibility() == View.INVISIBLE
                && view(activity, R.id.rl_sys_dot).getVisibility() == View.INVISIBLE);

        MessageListActivity again = open(MessageListActivity.class);
        RecyclerView shown = list(again, "message_type", 0, R.id.rv_message);
        waitUntil(() -> rows(shown) == 10);
        server.stop();
        // The list's parent is the pull-to-refresh frame, so this refreshes the comment tab while
        // the server is down.
        pullDown((View) shown.getParent());
        waitUntil(() -> hud().contains(again.getString(R.string.error_network)));
        // The dialog's context wraps the second message list, so the error shows over the screen
        // that asked and not over an older one.
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        settle();
        // A failed reload leaves no rows shown.
        assertEquals(0, shown.getChildCount());
    }

    @Test
    public void aPushedMessageIsCachedAsUnreadAndTheBadgesShowIt() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        settle();
        // The home and my tabs each have their own message badge with the same id.
        TextView home = inTab(main, HomeFragment.class, R.id.bv_message), my = inTab(main, MyFragment.class, R.id.bv_message);
        assertEquals(View.GONE, home.getVisibility());

        PushAgent.getInstance(app).deliver(new UMessage("新评论", "风景爱好者评论了你的作品", "{\"id\":1,\"userId\":1}"));
        // The push is handled at once: the count and badge are checked without waiting.
        assertEquals(1, app.getCacheManager().getUnreadMessage());
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals("1", home.getText().toString());
        assertEquals("1", my.getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push also posts one system notification.
        assertEquals(1, shadowOf(notifications).size());

        // a payload without the user id is not cached: the badges keep their count
        PushAgent.getInstance(app).deliver(new UMessage("新评论", "又一条", "{\"id\":2}"));
        assertEquals(1, app.getCacheManager().getUnreadMessage());
        assertEquals("1", home.getText().toString());
    }

    @Test
    public void myWorksAreListedByAuditStateAndANewWorkIsUploadedWithItsRequiredFieldsChecked() throws Exception {
        login();
        ProductionManagerActivity manager = open(ProductionManagerActivity.class);
        // The manager's tabs are keyed by picture_type 0, 1 and 2, with three, one and one works
        // at the start.
        RecyclerView works = list(manager, "picture_type", 0, R.id.rv_production);
        RecyclerView rewardWorks = list(manager, "picture_type", 1, R.id.rv_production);
        RecyclerView waiting = list(manager, "picture_type", 2, R.id.rv_production);
        waitUntil(() -> rows(works) == 3 && rows(rewardWorks) == 1 && rows(waiting) == 1);
        assertTrue(texts(waiting).contains("待审核的窗台"));
        assertTrue(texts(rewardWorks).contains("霓虹街口"));

        click(manager, R.id.tv_opt);
        UserUploadProductionActivity upload = open(UserUploadProductionActivity.class, nextStarted(manager));
        // Submitting with no picture is stopped by the please-select-picture hud before anything
        // else is checked.
        click(upload, R.id.btn_submit_production);
        assertTrue(hud().contains(upload.getString(R.string.please_select_picture)));

        // Menu item 2 starts an activity for a result; its answer is a file Uri to a picture
        // copied from the test resources into the cache folder.
        upload.onContextItemSelected(new RoboMenuItem(2));
        File picture = new File(upload.getCacheDir(), "work.png");
        Files.copy(getClass().getResourceAsStream("/stubserver/img/c6.png"), picture.toPath());
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        upload.onContextItemSelected(new RoboMenuItem(1));   // the camera, cancelled: the picked picture stays
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(((BitmapDrawable) ((ImageView) view(upload, R.id.iv_upload_img)).getDrawable()).getBitmap() != null);
        ((EditText) view(upload, R.id.et_name)).setText("雪后小巷");
        click(upload, R.id.btn_submit_production);
        // A picture and a name alone are not enough; the remaining fields are still required.
        assertTrue(hud().contains(upload.getString(R.string.please_consummate_picture_info)));

        settle(); // the catalogs arrive
        // Picker value 4 is the catalog shown as 建筑.
        pick(view(upload, R.id.et_catalog), 4);
        assertEquals("建筑", text(upload, R.id.et_catalog));
        // -1 confirms the time picker with its preset value.
        pick(view(upload, R.id.et_time), -1);
        ((EditText) view(upload, R.id.et_price)).setText("9.9");
        ((EditText) view(upload, R.id.et_desc)).setText("雪停后的清晨。");
        click(upload, R.id.btn_submit_production);
        waitUntil(upload::isFinishing);
        waitUntil(() -> rows(works) == 4);
        // The price 9.9 shows with two decimals, as ￥9.90元.
        assertTrue(texts(works).contains("雪后小巷|￥9.90元|"));

        addWorks(5, "新作", 2);                 // nine works: pages of eight and one
        pullDown((View) works.getParent());
        waitUntil(() -> rows(works) == 8);
        server.stop();
        // Opening the upload screen with the server down makes its catalog request fail, and the
        // error is tied to that screen.
        UserUploadProductionActivity offline = open(UserUploadProductionActivity.class); // the catalogs fail to load
        waitUntil(() -> hud() != null && hud().contains(offline.getString(R.string.error_network)));
        assertSame(offline, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        works.scrollBy(0, 100000);
        // The manager's load-more also fails, and the list stays at its first page of eight rows.
        waitUntil(() -> rows(works) == 8 && hud().contains(manager.getString(R.string.error_network)));
        server = server.restart();              // the failed page is asked for again
        works.scrollBy(0, -100);
        works.scrollBy(0, 100000);
        waitUntil(() -> loaded(works, 9));
    }

    @Test
    public void boughtAndSoldOrdersOpenTheirDetailAndAPaidPictureIsSentByMail() throws Exception {
        login();
        // an order the billing stand-ins left unpaid
        final boolean[] created = new boolean[1];
        // The order for work 4 is created but not paid.
        app.getDataService().createOrder(Arrays.asList(4), "test@example.com", new JsonObjectListener<CreateOrderResultInfo>() {
            public void OnReceive(OpteratorResponseImpl<CreateOrderResultInfo> response) {
                created[0] = response.getRespSuccess();
            }
        });
        waitUntil(() -> created[0]);
        TradeManagementActivity trades = open(TradeManagementActivity.class);
        RecyclerView bought = inTab(trades, BuyRecordFragment.class, R.id.rv_trade_record);
        RecyclerView sold = inTab(trades, SalesRecordFragment.class, R.id.rv_trade_record);
        // Bought holds the seeded order plus the new one; sold holds three seeded sales.
        waitUntil(() -> rows(bought) == 2 && rows(sold) == 3);
        // The new unpaid order comes first, and its time field is empty.
        assertTrue(texts(bought).startsWith("森林小鹿|￥7.50元||街头肖像|￥12.00元|2026-11-02 10:05:00|"));

        TradeDetailActivity unpaid = open(TradeDetailActivity.class, opens(trades, bought, 0, 0));
        waitUntil(() -> text(unpaid, R.id.tv_product_name).equals("森林小鹿"));
        // Asking to mail the picture of an unpaid order returns the server's not-yet-paid message.
        click(unpaid, R.id.btn_send);
        waitUntil(() -> hud().contains("订单尚未支付"));

        TradeDetailActivity paid = open(TradeDetailActivity.class, opens(trades, bought, 1, 0));
        waitUntil(() -> text(paid, R.id.tv_saler).equals("摄影师小王"));
        assertEquals("20261102100000001", text(paid, R.id.tv_order_id));
        click(paid, R.id.btn_send);
        waitUntil(() -> hud().contains(paid.getString(R.string.send_mail_success)));

        click(trades, R.id.rb_sales);
        // The sales radio button moves the pager to its second page.
        assertEquals(1, ((ViewPager) view(trades, R.id.view_pager)).getCurrentItem());
        TradeDetailActivity sale = open(TradeDetailActivity.class, opens(trades, sold, 0, 0));
        waitUntil(() -> text(sale, R.id.tv_buyer).equals("风景爱好者"));
        // A sale has no send button, since the picture is mailed only to the buyer's side.
        assertEquals(View.GONE, view(sale, R.id.btn_send).getVisibility());

        server.stop();                          // a failed reload shows no rows it no longer holds
        pullDown((View) bought.getParent());
        waitUntil(() -> hud().contains(trades.getString(R.string.error_network)));
        settle();
        assertEquals(0, bought.getChildCount());
    }

    @Test
    public void soldOrdersPageOnAgainAfterAReload() throws Exception {
        login("13800000002", PASSWORD);
        final int[] created = new int[1];
        for (int i = 0; i < 18; i++) {         // with the seed's three, 21 sales: pages of 20 and 1
            app.getDataService().createOrder(Arrays.asList(1), "buyer@example.com", new JsonObjectListener<CreateOrderResultInfo>() {
                public void OnReceive(OpteratorResponseImpl<CreateOrderResultInfo> response) {
                    created[0] += response.getRespSuccess() ? 1 : 0;
                }
            });
        }
        // Only successful creations are counted here, so all 18 must succeed.
        waitUntil(() -> created[0] == 18);
        app.getAccountManager().logout(null);
        login();
        TradeManagementActivity trades = open(TradeManagementActivity.class);
        click(trades, R.id.rb_sales);
        RecyclerView sold = inTab(trades, SalesRecordFragment.class, R.id.rv_trade_record);
        waitUntil(() -> rows(sold) == 20);
        // Running two rounds checks that a reload resets paging, so page 2 is asked for and loads
        // again after each reload.
        for (int round = 0; round < 2; round++) {
            sold.scrollBy(0, 100000);
            waitUntil(() -> loaded(sold, 21));
            sold.scrollToPosition(0);           // back at the top, where the list is pulled down
            pullDown((View) sold.getParent());
            waitUntil(() -> rows(sold) == 20);
        }
    }

    @Test
    public void aPageOfMyWorksThatAnswersAfterAReloadIsDropped() throws Exception {
        login();
        addWorks(14, "新作", 2);                // seventeen works: pages of eight, eight and one
        ProductionManagerActivity manager = open(ProductionManagerActivity.class);
        RecyclerView works = list(manager, "picture_type", 0, R.id.rv_production);
        waitUntil(() -> rows(works) == 8);
        settle();                               // the other tabs have loaded too
        server.stop();
        // The stopped server's port is taken by a socket that accepts but never answers, so the
        // page 2 request hangs; the 10 s accept timeout fails the test if no request comes.
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            silent.setSoTimeout(10000);
            works.scrollBy(0, 100000);          // page 2 is asked for, and held
            try (Socket held = silent.accept()) {
                // Closing the listener frees the port for the restarted server, while the accepted
                // socket keeps the page 2 request waiting.
                silent.close();
                server = server.restart();
                works.scrollToPosition(0);
                pullDown((View) works.getParent());
                // The reload has finished showing its page 1 before the held request is let go at
                // the end of the block.
                waitUntil(() -> !((PtrFrameLayout) works.getParent()).isRefreshing());
            }                                   // page 2 answers after the reload's page 1
        }
        // The late page is handled once the footer row is gone from the end of the list.
        waitUntil(() -> works.getAdapter().getItemViewType(rows(works) - 1) != RecyclerViewAdapter.TYPE_FOOTER);
        // The late page 2 is dropped, so the list keeps only the reload's eight rows.
        assertEquals(8, rows(works));
        // Paging then goes on normally: 16 rows after page 2 and 17 after page 3.
        for (int count : new int[] {16, 17}) {
            works.scrollBy(0, 100000);
            waitUntil(() -> loaded(works, count));
        }
    }

    @Test
    public void theMoneyFlowIsListedByMonthAndOpensThatMonthsOrdersAndTheWithdrawRecords() throws Exception {
        open(TradeRecordActivity.class);
        // Without a login the money-flow screen only shows a toast asking the user to log in
        // first.
        waitUntil(() -> "请先登录".equals(toast()));

        login();
        TradeRecordActivity record = open(TradeRecordActivity.class);
        RecyclerView months = view(record, R.id.rv_month_trade_record);
        waitUntil(() -> rows(months) == 2);
        // The first month lists 2 trades worth 9.00, less a 0.90 deduction (10%), leaving 8.10.
        assertTrue(texts(months).startsWith("11月|2026|共2笔，交易额9.00元，扣除0.90元|2026年12月01日|￥8.10元|10月|"));

        // Opening a month row shows that month's orders under the month as title.
        OrderListActivity orders = open(OrderListActivity.class, opens(record, months, 0, 0));
        assertEquals("2026-11", text(orders, R.id.tv_title));
        RecyclerView sold = view(orders, R.id.rv_trade_record);
        waitUntil(() -> rows(sold) == 2);
        // The two sales, 3.00 + 6.00, add up to the month's 9.00 total.
        assertEquals("古城墙|￥3.00元|2026-11-20 16:05:00|湖边日落|￥6.00元|2026-11-05 15:05:00|", texts(sold));

        // The top-right option opens the withdraw records.
        click(record, R.id.tv_opt);
        WithdrawRecordActivity withdraws = open(WithdrawRecordActivity.class, nextStarted(record));
        RecyclerView list = view(withdraws, R.id.rv_withdraw_record);
        waitUntil(() -> rows(list) == 2);
        // Each withdraw row shows its month, time and amount, newest first.
        assertEquals("2026-10|2026-11-15 10:00:00|5.40|2026-09|2026-10-15 10:00:00|20.00|", texts(list));
    }
}
