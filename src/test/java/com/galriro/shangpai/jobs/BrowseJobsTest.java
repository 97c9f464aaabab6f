/*
 * Robolectric tests that drive the app's browsing screens against a local test server: the home
 * feed and its banners, the product tab's filters and paging, search with its history, the product
 * detail page, the comments page and scanned web-login codes. Each test first sets up data through
 * the data service, waiting until its listener writes into a one-element array or list. It then
 * opens an activity, acts on its views and polls with waitUntil until the asynchronous result
 * shows. The private helpers at the end find fragments, pick drop-down rows, read shown titles,
 * send raw touches and read comments or collections straight from the service, so the tests can
 * compare them with the screen. Some tests stop the server and then put back the object that
 * restart returns, so that later steps reach the live server.
 */
package com.galriro.shangpai.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galriro.shangpai.AppTestBase;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.ConfirmOrderActivity;
import com.galriro.shangpai.activity.LoginActivity;
import com.galriro.shangpai.activity.MainActivity;
import com.galriro.shangpai.activity.MessageActivity;
import com.galriro.shangpai.activity.PictureActivity;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.activity.SearchActivity;
import com.galriro.shangpai.activity.WebActivity;
import com.galriro.shangpai.fragment.HomeFragment;
import com.galriro.shangpai.fragment.ProductFragment;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.CommentInfo;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.galriro.shangpai.net.model.StoreProductionInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.google.zxing.client.android.Intents;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseJobsTest extends AppTestBase {

    @Test
    public void homeShowsBannersNewUsersWorksAndBadgeAndEachBannerOpensItsTarget() throws Exception {
        // The listener is an anonymous class, which can only capture effectively final locals, so
        // it reports success through this array's single slot.
        final boolean[] registered = {false};
        app.getDataService().register("13900000005", StringUtil.md5(PASSWORD), "新来的", new JsonObjectListener<UserInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserInfo> response) {
                registered[0] = response.getRespSuccess();
            }
        });
        // Registration has to finish before the home screen loads, so that the new user is already
        // in the new-user grid checked below.
        waitUntil(() -> registered[0]);
        MainActivity main = open(MainActivity.class);
        View home = fragment(main, HomeFragment.class).getView();
        RecyclerView works = home.findViewById(R.id.gv_product);
        GridView users = home.findViewById(R.id.gv_new_user);
        // The cast assumes that the banner widget's first child is its ViewPager.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenient_banner)).getChildAt(0);
        waitUntil(() -> works.getAdapter().getItemCount() == 8 && banners.getAdapter().getCount() == 3
                && users.getChildCount() == 5); // the second row of four columns shows too
        // texts ends each text with '|' (see the exact "湖边日落|" match in the detail test), so this
        // prefix pins the first user cell to exactly the new name.
        assertTrue(texts(users).startsWith("新来的|"));
        click(works.getChildAt(0));
        // nextStarted hands back the intent that the click started; its parcelable extra is the
        // work the first grid cell holds.
        ProductionInfo newest = nextStarted(main).getParcelableExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO);
        assertEquals("樱花枝头", newest.getTitle());

        TextView badge = home.findViewById(R.id.bv_message);
        // Before any push arrives the badge is gone, not just empty.
        assertEquals(View.GONE, badge.getVisibility());
        // The push payload carries an id and a userId, and the badge's visibility and count are
        // checked for it below.
        PushAgent.getInstance(app).deliver(new UMessage("系统消息", "欢迎", "{\"id\":100,\"userId\":0}"));
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // Jumping to page 1 without animation, with ViewPager's default offscreen limit of one
        // page, keeps pages 0 to 2 attached, so the loop over attached children can reach all
        // three banners.
        banners.setCurrentItem(1, false);
        for (int i = 0; i < banners.getChildCount(); i++) {
            click(banners.getChildAt(i));
        }
        List<Intent> opened = new ArrayList<>();
        // Intents are collected one per poll as they are started, because each banner's target may
        // open asynchronously and the order is not fixed; the loop below therefore goes by target
        // class and not by position.
        waitUntil(() -> {
            Intent next = nextStarted(main);
            if (next != null) {
                opened.add(next);
            }
            return opened.size() == 3;
        });
        for (Intent intent : opened) {
            String target = intent.getComponent().getClassName();
            if (target.equals(WebActivity.class.getName())) {
                assertTrue(intent.getStringExtra(WebActivity.INTENT_PARAM_CONTENT).endsWith("/page/faq"));
            } else if (target.equals(ProductDetailActivity.class.getName())) {
                ProductionInfo info = intent.getParcelableExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO);
                assertEquals("森林小鹿", info.getTitle());
            } else {
                assertEquals(RewardDetailActivity.class.getName(), target);
                RewardDetailInfo info = intent.getParcelableExtra(RewardDetailActivity.INTENT_PARAM_REWARD_DETAIL_INFO);
                assertEquals("城市夜景摄影征集", info.getTitle());
            }
        }
    }

    @Test
    public void productTabFiltersByCatalogAndOrderRefreshesAndLoadsMorePages() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        // The second item of the bottom menu opens the product tab.
        click(((ViewGroup) main.findViewById(R.id.menu_main)).getChildAt(1));
        View tab = fragment(main, ProductFragment.class).getView();
        RecyclerView works = tab.findViewById(R.id.gv_product);
        waitUntil(() -> works.getAdapter().getItemCount() == 8);

        // Thirteen more works on top of the eight shown make 21, so the pull-down refresh shows a
        // first page of 20 and leaves one for the next page.
        addWorks(13, "新作", 2);
        pullDown(tab.findViewById(R.id.pfl_pull_down));
        waitUntil(() -> works.getAdapter().getItemCount() == 20);
        server.stop();                          // a failed page takes its loading row away again
        // Scrolling far past the end makes the list ask for the next page, which fails because the
        // server is down.
        works.scrollBy(0, 100000);
        settle();
        // The count is back at 20 and not 21, which is how the test sees that the loading row has
        // been removed.
        assertEquals(20, works.getAdapter().getItemCount());
        // restart returns a new server object, and the field is reassigned so that later stop
        // calls reach the running one.
        server = server.restart();
        // A small scroll up and then down again gives the list a fresh move to the end, so that it
        // asks for page 2 once more.
        works.scrollBy(0, -100);
        works.scrollBy(0, 100000);
        waitUntil(() -> loaded(works, 21));

        ViewGroup menu = tab.findViewById(R.id.ddm_filter);
        waitUntil(() -> works.getTop() == 0); // the pull-down header has closed again
        // Column 0 is the catalog filter; picking a catalog cuts the list to that catalog's three
        // works.
        pick(menu, 0, "风景");
        waitUntil(() -> works.getAdapter().getItemCount() == 3);
        // Column 1 is the sort order; titles reads only rows that are laid out, which is why the
        // checks match a prefix.
        pick(menu, 1, "价格");
        waitUntil(() -> titles(works).startsWith("樱花枝头|桥上灯火|湖边日落"));
        waitUntil(() -> works.getTop() == 0);
        pick(menu, 1, "销量");                  // 湖边日落 has sold twice, the others never
        waitUntil(() -> titles(works).startsWith("湖边日落|"));

        server.stop();                          // without the catalogs, sort and price still open
        MainActivity offline = open(MainActivity.class);
        ViewGroup offlineMenu = fragment(offline, ProductFragment.class).getView().findViewById(R.id.ddm_filter);
        // settle lets the catalog request fail before the menu is touched.
        settle();
        pick(offlineMenu, 1, "价格");
        // The sort column's header takes the label of the row that was picked, even with no
        // catalogs loaded.
        assertEquals("价格", ((TextView) offlineMenu.getChildAt(1)).getText().toString());
    }

    @Test
    public void searchPagesResultsKeepsAndClearsHistoryAndOpensTheDetail() throws Exception {
        login();
        // Twelve works whose titles start with the search word give one full page of ten results
        // and a second page of two.
        addWorks(12, "测试作品", 1);
        SearchActivity search = open(SearchActivity.class);
        // Searching with empty text sends no search, so the result area stays hidden.
        click(search, R.id.rl_search);
        assertEquals(View.GONE, view(search, R.id.ll_search_result).getVisibility());

        ((EditText) view(search, R.id.et_search)).setText(" 测试 ");
        click(search, R.id.rl_search);
        RecyclerView results = view(search, R.id.lv_search_result);
        waitUntil(() -> results.getAdapter().getItemCount() == 10);
        results.scrollBy(0, 100000);
        waitUntil(() -> results.getAdapter().getItemCount() == 12);
        click(results.getChildAt(0));
        ProductionInfo picked = nextStarted(search).getParcelableExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO);
        assertTrue(picked.getTitle().startsWith("测试作品"));

        // A freshly opened search screen reads the history kept by the previous search: one entry,
        // stored once.
        search = open(SearchActivity.class);
        ListView history = view(search, R.id.lv_search_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("测试", history.getAdapter().getItem(0));
        click(search, R.id.tv_clear_search_key);
        assertEquals(0, history.getAdapter().getCount());
        // Clearing empties the history both in the list and in the cache manager's saved search
        // list.
        assertEquals(0, app.getCacheManager().getSearchInfo().size());

        server.stop();                          // the catalogs fail: the error shows, and the sort column opens
        SearchActivity offline = open(SearchActivity.class);
        waitUntil(() -> hud() != null && hud().contains(offline.getString(R.string.error_network)));
        click(((ViewGroup) view(offline, R.id.ddm_filter)).getChildAt(1));
        // The sort column's popup lists its four orders even though the catalog column has nothing
        // to show.
        assertEquals(4, ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).getAdapter().getCount());
    }

    @Test
    public void productDetailShowsCommentsTakesACommentCollectsSharesAndBuys() throws Exception {
        login("13800000002", PASSWORD);
        // Five comments by a second user are added to work 1 on top of what it already has; the
        // title checked below counts seven in all while the page lists six.
        for (int i = 0; i < 5; i++) {
            comment(1, "第" + i + "条");
        }
        ProductDetailActivity detail = open(ProductDetailActivity.class, detailIntent(1));
        ListView comments = view(detail, R.id.lv_message);
        TextView title = view(detail, R.id.tv_message_title);
        waitUntil(() -> comments.getAdapter().getCount() == 6 && texts(view(detail, R.id.tv_img_owner_user_name)).contains("测试用户"));
        waitUntil(() -> comments.getChildCount() == 6); // every row of the page shows in the scrolling screen
        assertEquals("湖边日落|", texts(view(detail, R.id.tv_product_name)));
        assertTrue(texts(view(detail, R.id.tv_product_price)).contains("6.00"));
        assertEquals("傍晚的湖面，金色的阳光。|", texts(view(detail, R.id.tv_description)));
        // The title is the leave_message_format string filled with the total comment count, not
        // with the number of rows shown.
        assertEquals(detail.getString(R.string.leave_message_format, 7), title.getText().toString());
        assertEquals(View.VISIBLE, view(detail, R.id.btn_all_message).getVisibility());
        click(detail, R.id.btn_all_message);
        // The all-comments button opens the comments page for the same work id, 1.
        assertEquals(1, nextStarted(detail).getIntExtra(MessageActivity.INTENT_PARAM_PRODUCTION_ID, 0));

        click(detail, R.id.rl_leave_message);
        // Sending an empty comment only shows the empty-message alert; nothing is sent.
        click(detail, R.id.btn_send_message);
        assertTrue(hud().contains(detail.getString(R.string.alert_message_cant_be_empty)));
        ((EditText) view(detail, R.id.et_message_content)).setText("想买这张");
        click(detail, R.id.btn_send_message);
        waitUntil(() -> hud().contains(detail.getString(R.string.send_message_success)));
        // After a successful send the count rises to eight, and the new comment heads both the
        // page's list and the first page the server returns.
        assertEquals(detail.getString(R.string.leave_message_format, 8), title.getText().toString());
        assertEquals("想买这张", ((CommentInfo) comments.getAdapter().getItem(0)).getContent());
        assertEquals("想买这张", comments(1).get(0).getContent());

        // touch sends a raw down and up pair, the form a touch listener on the collection view
        // reacts to; each pair toggles the collection on the server.
        touch(view(detail, R.id.rl_collection));
        waitUntil(() -> hud().contains(detail.getString(R.string.store_success)));
        assertEquals(1, storedWorks().size());
        touch(view(detail, R.id.rl_collection));
        waitUntil(() -> hud().contains(detail.getString(R.string.cancel_store_success)));
        assertEquals(0, storedWorks().size());

        click(detail, R.id.rl_share);
        // clickOnItem(1) picks the second choice of the share dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil(() -> toast() != null && toast().endsWith(detail.getString(R.string.share_success)));

        click(detail, R.id.btn_add_shopping_cart);
        // Once the work is in the cart the add button is disabled, and the cart cache holds the
        // work by title.
        assertFalse(view(detail, R.id.btn_add_shopping_cart).isEnabled());
        assertEquals("湖边日落", app.getCacheManager().getShoppingCartList().get(0).getTitle());
        click(detail, R.id.btn_buy);
        assertEquals(ConfirmOrderActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        click(detail, R.id.iv_product_cover);
        // The picture screen is built from the intent the cover click started, and tapping the
        // picture finishes it.
        PictureActivity picture = open(PictureActivity.class, nextStarted(detail));
        click(picture, R.id.pv_picture);
        assertTrue(picture.isFinishing());
    }

    @Test
    public void commentsPageListsCommentsAndTakesAReply() throws Exception {
        login("13800000003", PASSWORD);
        Intent intent = new Intent(app, MessageActivity.class).putExtra(MessageActivity.INTENT_PARAM_PRODUCTION_ID, 1);
        MessageActivity page = open(MessageActivity.class, intent);
        ListView list = view(page, R.id.lv_message);
        // Work 1 has two comments; the second one already has a reply, checked by its text.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(1)).contains("谢谢！"));

        click(page, R.id.btn_send_message);
        assertTrue(hud().contains(page.getString(R.string.alert_message_cant_be_empty)));
        EditText input = view(page, R.id.et_message_content);
        // Clicking the second row makes the next send a reply to that comment's author, as the
        // hint shows.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(page.getString(R.string.replay_any_one, "摄影师小王"), input.getHint().toString());
        input.setText("同意");
        click(page, R.id.btn_send_message);
        waitUntil(() -> hud().contains(page.getString(R.string.send_message_success)));
        // The reply is stored as the second reply of the second comment, after the one that was
        // already there.
        assertEquals("同意", comments(1).get(1).getReply().get(1).getContent());
        ListView replies = list.getChildAt(1).findViewById(R.id.lv_reply);
        waitUntil(() -> replies.getChildCount() == 2 && texts(replies).contains("同意"));

        input.onEditorAction(EditorInfo.IME_ACTION_DONE);   // the keyboard's own button passes no key event
        // After the editor action the hint goes back to the plain leave-a-comment text, so the
        // next send makes a new top-level comment.
        assertEquals(page.getString(R.string.i_want_leave_message), input.getHint().toString());
        input.setText("新留言");
        click(page, R.id.btn_send_message);
        // The input is cleared once a send succeeds, which marks the end of the request.
        waitUntil(() -> input.length() == 0);
        assertEquals(3, comments(1).size());
    }

    @Test
    public void scannedWebLoginMarkLogsInOnTheServerOrAsksToLogIn() throws Exception {
        // The scanned text is a JSON web-login mark with a creation time and a sign.
        String code = "{\"loginMark\":\"mark-1\",\"createdTime\":\"2026-01-01 10:00:00\",\"sign\":\"s\"}";
        MainActivity main = open(MainActivity.class);
        scan(main, code);
        // Without a login, scanning the mark only opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        login();
        scan(main, code);
        // Once logged in, the same mark is sent to the server and its success shows in the hud.
        waitUntil(() -> hud() != null && hud().contains(main.getString(R.string.login_success)));
    }

    /** Taps the home scan button and hands back what the scanner returns for the code. */
    private void scan(MainActivity main, String contents) throws Exception {
        click(fragment(main, HomeFragment.class).getView().findViewById(R.id.ib_scan));
        Intent request = nextStarted(main);
        // The result intent carries the code text and format under the scanner's own extra keys,
        // the way the scanner answers.
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE");
        // receiveResult delivers the answer to the activity's result callback for the request it
        // started, so the activity handles the code as it would a real scan.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        settle();
    }

    /**
     * Returns the first fragment of the given class that the main activity holds; if there is
     * none, the AssertionError fails the test.
     */
    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Opens a drop-down menu's list and picks the row with the text. */
    private void pick(ViewGroup menu, int column, String row) {
        click(menu.getChildAt(column));
        // Assumes that clicking the column opened a popup window whose content is a ListView of
        // row labels.
        ListView rows = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (row.equals(rows.getAdapter().getItem(i))) {
                // The click passes no view and uses the position as the id; the loop goes on after
                // a match, so rows with the same text would each be picked.
                rows.performItemClick(null, i, i);
            }
        }
    }

    /**
     * Reads only the rows that are laid out, in screen order, ending each title with '|'; rows
     * that are not attached are left out.
     */
    private static String titles(RecyclerView list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            builder.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_product_name)).getText()).append('|');
        }
        return builder.toString();
    }

    /**
     * Both events are at (1, 1) inside the view, with the up event 50 ms after the down event, a
     * tap as a touch listener sees it.
     */
    private static void touch(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Adds a comment with the logged-in user's account and waits until the server reports success;
     * a failed response leaves the flag false.
     */
    private void comment(int pdtId, String content) throws Exception {
        CommentInfo info = new CommentInfo();
        info.setPdtId(pdtId);
        info.setContent(content);
        final boolean[] done = {false};
        app.getDataService().addComment(info, new JsonObjectListener<Object>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<Object> response) {
                done[0] = response.getRespSuccess();
            }
        });
        waitUntil(() -> done[0]);
    }

    /**
     * Loads the work's detail through the service and puts that detail object into the
     * production-info extra the detail screen reads; the two zero arguments are passed as they
     * stand.
     */
    private Intent detailIntent(int id) throws Exception {
        final List<ProductionDetailInfo> found = new ArrayList<>();
        app.getDataService().getProductionDetail(id, 0, 0, new JsonObjectListener<ProductionDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<ProductionDetailInfo> response) {
                found.add(response.getResult());
            }
        });
        waitUntil(() -> !found.isEmpty());
        return new Intent(app, ProductDetailActivity.class).putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, found.get(0));
    }

    /**
     * Reads the first page of up to 20 comments on the work straight from the server, bypassing
     * the screen.
     */
    private List<CommentInfo> comments(int pdtId) throws Exception {
        final List<List<CommentInfo>> found = new ArrayList<>();
        app.getDataService().getComments(pdtId, 20, 1, new JsonObjectListener<List<CommentInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<CommentInfo>> response) {
                found.add(response.getResult());
            }
        });
        waitUntil(() -> !found.isEmpty());
        return found.get(0);
    }

    /**
     * Reads the logged-in user's first page of up to 20 collected works from the server.
     */
    private List<StoreProductionInfo> storedWorks() throws Exception {
        final List<List<StoreProductionInfo>> found = new ArrayList<>();
        app.getDataService().getStorePictureList(20, 1, new JsonObjectListener<List<StoreProductionInfo>>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<List<StoreProductionInfo>> response) {
                found.add(response.getResult());
            }
        });
        waitUntil(() -> !found.isEmpty());
        return found.get(0);
    }
}
