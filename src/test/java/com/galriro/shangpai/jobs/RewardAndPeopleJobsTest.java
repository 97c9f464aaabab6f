/*
 * Runs the reward, people and chat screens end to end under Robolectric against the test server.
 * The screens covered are the reward list and reward detail with entry search, collecting, sharing
 * and a new entry; entry voting and comments; people search; personal centers with follows; paged
 * follow lists; and paged chat. Each test builds screens either from intents an earlier screen
 * started or from data fetched first through Reply. It drives views and dialogs, then reads the
 * server through DataService to confirm each change. Two tests stop the server, to check taps made
 * before details load and screens closed while requests hang. The names and counts asserted depend
 * on the server's seeded users, rewards and works.
 */
package com.galriro.shangpai.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galriro.shangpai.AppTestBase;
import com.galriro.shangpai.R;
import com.galriro.shangpai.activity.ChatActivity;
import com.galriro.shangpai.activity.CollectManagementActivity;
import com.galriro.shangpai.activity.ConfirmOrderActivity;
import com.galriro.shangpai.activity.ContactPersonListActivity;
import com.galriro.shangpai.activity.LoginActivity;
import com.galriro.shangpai.activity.MainActivity;
import com.galriro.shangpai.activity.MessageListActivity;
import com.galriro.shangpai.activity.PersonalCenterActivity;
import com.galriro.shangpai.activity.PersonalInfoEditActivity;
import com.galriro.shangpai.activity.PersonalPictureListActivity;
import com.galriro.shangpai.activity.ProductDetailActivity;
import com.galriro.shangpai.activity.RewardDetailActivity;
import com.galriro.shangpai.activity.RewardProductionDetailActivity;
import com.galriro.shangpai.activity.SearchPersonActivity;
import com.galriro.shangpai.activity.UploadRewardProductionActivity;
import com.galriro.shangpai.activity.WebActivity;
import com.galriro.shangpai.fragment.FansPersonalListFragment;
import com.galriro.shangpai.fragment.PersonalListFragment;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.ChatMessage;
import com.galriro.shangpai.net.model.CommentInfo;
import com.galriro.shangpai.net.model.FocusUserInfo;
import com.galriro.shangpai.net.model.ProductionDetailInfo;
import com.galriro.shangpai.net.model.ProductionInfo;
import com.galriro.shangpai.net.model.ProductionSearchCondition;
import com.galriro.shangpai.net.model.RewardDetailInfo;
import com.galriro.shangpai.net.model.RewardInfo;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.widget.CustomBottomMenuView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 to 19: rewards, their entries, finding people, personal centers, follows and chat. */
public class RewardAndPeopleJobsTest extends AppTestBase {

    @Test
    public void rewardTabListsRewardsWithCountdownsAndOpensTheDetail() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Child 2 of the bottom menu opens the reward tab. Its list lays out two rewards, the
        // ended one first.
        click(((CustomBottomMenuView) view(main, R.id.menu_main)).getChildAt(2));
        final ListView list = view(main, R.id.lv_reward_task);
        waitUntil(() -> list.getChildCount() == 2);
        View ended = list.getChildAt(0), open = list.getChildAt(1);
        assertTrue(texts(ended).startsWith("春日花卉征集|"));
        // An ended reward shows the count_down_over text last and hides its countdown view. An
        // open one shows the countdown together with its suffix text.
        assertTrue(texts(ended).endsWith(main.getString(R.string.count_down_over) + "|"));
        assertEquals(View.GONE, ended.findViewById(R.id.cv_count_down).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.cv_count_down).getVisibility());
        assertTrue(texts(open).contains(main.getString(R.string.count_down_and_suffix)));

        // Clicking position 1 starts the detail screen with the open reward as a parcelable extra.
        list.performItemClick(open, 1, 1);
        Intent started = nextStarted(main);
        assertEquals(RewardDetailActivity.class.getName(), started.getComponent().getClassName());
        RewardInfo reward = started.getParcelableExtra(RewardDetailActivity.INTENT_PARAM_REWARD_TASK_INFO);
        assertEquals("城市夜景摄影征集", reward.getTitle());
    }

    @Test
    public void rewardDetailShowsEntriesFindsOneByNumberCollectsSharesAndTakesANewEntry() throws Exception {
        login();
        // Reply is subclassed anonymously each time so that the generic type is fixed. get waits
        // for the answer and fails the test unless it was a success.
        Reply<List<RewardInfo>> rewards = new Reply<List<RewardInfo>>() {};
        app.getDataService().getRewardList("城市", rewards);
        Intent intent = new Intent(app, RewardDetailActivity.class)
                .putExtra(RewardDetailActivity.INTENT_PARAM_REWARD_TASK_INFO, rewards.get().get(0));
        final RewardDetailActivity detail = open(RewardDetailActivity.class, intent);
        final RecyclerView entries = view(detail, R.id.gv_product);
        // Waits for two entries and a non-empty participant count. settle then lets the grid lay
        // out its rows before texts reads them.
        waitUntil(() -> entries.getAdapter().getItemCount() == 2 && ((TextView) view(detail, R.id.tv_join_person_count)).length() > 0);
        settle();
        assertTrue(texts(entries).contains("ID:1"));

        click(detail, R.id.btn_reward_desc);
        // The reward description is loaded as HTML data with a base URL rather than from a URL, so
        // the check reads getLastLoadDataWithBaseURL.
        WebView page = view(open(WebActivity.class, nextStarted(detail)), R.id.wv_content);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("拍下你眼中的城市夜景"));

        ((EditText) view(detail, R.id.et_production_id)).setText("9");
        // Number 9 matches no entry of this reward and only shows unfind_relative_production.
        // Number 2 starts that entry's detail, and waitForStarted polls because the search answer
        // comes later.
        click(detail, R.id.btn_search_production);
        waitUntil(() -> hud() != null && hud().contains(detail.getString(R.string.unfind_relative_production)));
        ((EditText) view(detail, R.id.et_production_id)).setText("2");
        click(detail, R.id.btn_search_production);
        Intent found = waitForStarted(detail);
        assertEquals("桥上灯火", ((ProductionInfo) found.getParcelableExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO)).getTitle());

        click(detail, R.id.rl_collection);      // the seed has user 1 collecting this reward
        // The collect button toggles, so this one click cancels the collect. The detail read back
        // from the server shows the flag cleared.
        waitUntil(() -> hud().contains(detail.getString(R.string.cancel_store_success)));
        Reply<RewardDetailInfo> stored = new Reply<RewardDetailInfo>() {};
        app.getDataService().getRewardDetail(1, stored);
        assertFalse(stored.get().isCollection());

        shareAndWaitForTheResult(detail, R.id.rl_share);

        click(detail, R.id.rl_join);
        Intent join = nextStarted(detail);
        // The join request carries reward id 1 as an int extra. The default of 0 would show up if
        // the extra were missing.
        assertEquals(1, join.getIntExtra(UploadRewardProductionActivity.INTENT_PARAM_REWARD_ID, 0));
        final UploadRewardProductionActivity upload = open(UploadRewardProductionActivity.class, join);
        click(upload, R.id.btn_submit_production);
        assertTrue(hud().contains(upload.getString(R.string.please_select_product)));
        pause();                                // the HUD closes itself
        pickPicture(upload);
        ((EditText) view(upload, R.id.et_name)).setText("江边夜色");
        // The catalog and time fields open picker dialogs on touch. Column 0 is set to 1 for the
        // catalog and to a year for the time.
        touch(view(upload, R.id.et_catalog));
        pick(0, 1);
        touch(view(upload, R.id.et_time));
        pick(0, 2027);
        ((EditText) view(upload, R.id.et_price)).setText("3.5");
        click(upload, R.id.btn_submit_production);
        // With a picture, name, catalog, time and price but no description, the form still counts
        // as incomplete and nothing is sent.
        assertTrue(hud().contains(upload.getString(R.string.please_consummate_product_info)));
        ((EditText) view(upload, R.id.et_desc)).setText("夜里的江边。");
        click(upload, R.id.btn_submit_production);
        waitUntil(upload::isFinishing);

        // Reads reward 1's entries back. The first is the new one: numbered 3 after the two seeded
        // entries, with the 120-pixel width of the picked picture and an end time in the picked
        // year.
        ProductionSearchCondition condition = new ProductionSearchCondition();
        condition.setActivityId(1);
        Reply<List<ProductionInfo>> joined = new Reply<List<ProductionInfo>>() {};
        app.getDataService().getProductionList(condition, joined);
        ProductionInfo entry = joined.get().get(0);
        assertEquals("江边夜色", entry.getTitle());
        assertEquals(3, entry.getActivityNo());
        assertEquals(120, entry.getWidth());
        assertTrue(entry.getOverTime().startsWith("2027-"));
    }

    @Test
    public void tapsBeforeADetailHasLoadedUseWhatTheScreenWasGivenAndDoNothingElse() throws Exception {
        login();
        Reply<List<RewardInfo>> rewards = new Reply<List<RewardInfo>>() {};
        app.getDataService().getRewardList("城市", rewards);
        Reply<UserDetailInfo> wang = new Reply<UserDetailInfo>() {};
        app.getDataService().getUserInfo(2, wang);
        Intent rewardIntent = new Intent(app, RewardDetailActivity.class)
                .putExtra(RewardDetailActivity.INTENT_PARAM_REWARD_TASK_INFO, rewards.get().get(0));
        Intent centerIntent = new Intent(app, PersonalCenterActivity.class)
                .putExtra(PersonalCenterActivity.INTENT_PARAM_USER_INFO, (UserInfo) wang.get());
        server.stop();                          // the details fail to load
        // Both screens open with only the data their intents carry, because no request can
        // succeed.
        RewardDetailActivity detail = open(RewardDetailActivity.class, rewardIntent);
        PersonalCenterActivity center = open(PersonalCenterActivity.class, centerIntent);
        settle();
        click(center, R.id.btn_focus);          // the follow and collect states are unknown yet
        // Follow and collect are tapped before their states are known. The test only requires that
        // these taps cause no failure.
        click(detail, R.id.rl_collection);

        click(detail, R.id.rl_join);
        // Joining needs only the reward id from the intent, so it still starts the upload screen
        // while the server is down.
        assertEquals(1, nextStarted(detail).getIntExtra(UploadRewardProductionActivity.INTENT_PARAM_REWARD_ID, 0));
        // restart returns a running server that replaces the field, so later requests reach it.
        server = server.restart();
        ((EditText) view(detail, R.id.et_production_id)).setText("2");
        click(detail, R.id.btn_search_production);
        Intent found = waitForStarted(detail);
        assertEquals("桥上灯火", ((ProductionInfo) found.getParcelableExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO)).getTitle());
        // With the detail unloaded, the entry opens with reward status false. The default of true
        // makes the check fail if the extra were left out.
        assertFalse(found.getBooleanExtra(RewardProductionDetailActivity.INTENT_PARAM_REWARD_STATUS, true));
    }

    @Test
    public void screensLeftBeforeTheirRequestsFailCloseWithoutACrash() throws Exception {
        login();
        server.stop();
        List<ActivityController<?>> screens = new ArrayList<>();
        // Binds the server's port on loopback with a plain socket, so requests connect but get no
        // answer. The try block closes the socket only after every screen is destroyed.
        try (ServerSocket silent = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            // takes the requests and answers none until the screens are gone
            screens.add(Robolectric.buildActivity(MainActivity.class).setup());
            screens.add(Robolectric.buildActivity(CollectManagementActivity.class).setup());
            screens.add(Robolectric.buildActivity(MessageListActivity.class).setup());
            for (ActivityController<?> screen : screens) {
                // Each screen goes through pause, stop and destroy while its requests still hang.
                screen.pause().stop().destroy();
            }
        }
        settle();                               // the requests fail now
        // A second settle runs any work that the failures posted during the first. The test passes
        // if no callback crashes on a destroyed screen.
        settle();
    }

    @Test
    public void rewardEntryDetailTakesAVoteCommentsCollectsSharesAndBuys() throws Exception {
        Reply<ProductionDetailInfo> seventh = new Reply<ProductionDetailInfo>() {};
        // Entry 7's detail is fetched before login and passed as its ProductionInfo, with reward
        // status false.
        app.getDataService().getProductionDetail(7, 0, 0, seventh);
        Intent intent = new Intent(app, RewardProductionDetailActivity.class)
                .putExtra(ProductDetailActivity.INTENT_PARAM_PRODUCTION_INFO, (ProductionInfo) seventh.get())
                .putExtra(RewardProductionDetailActivity.INTENT_PARAM_REWARD_STATUS, false);
        login();
        final RewardProductionDetailActivity detail = open(RewardProductionDetailActivity.class, intent);
        final TextView moods = view(detail, R.id.tv_moods);
        // Nine is the seeded vote count. The title then shows no_message_yet because the entry has
        // no comments yet.
        waitUntil(() -> moods.getText().toString().equals(detail.getString(R.string.moods_formatter, 9)));
        final TextView messageTitle = view(detail, R.id.tv_message_title);   // the comments load on their own
        waitUntil(() -> messageTitle.getText().toString().equals(detail.getString(R.string.no_message_yet)));

        // A vote raises the count to 10 and ranks the entry first. A second vote is refused, and
        // the refusal text shows in the HUD.
        click(detail, R.id.rl_praise);
        waitUntil(() -> moods.getText().toString().equals(detail.getString(R.string.moods_formatter, 10)));
        assertEquals(detail.getString(R.string.ranking_formatter, 1), ((TextView) view(detail, R.id.tv_ranking)).getText().toString());
        click(detail, R.id.rl_praise);
        waitUntil(() -> hud().contains("您已经赞过该作品了"));

        click(detail, R.id.rl_leave_message);
        // Sending an empty message is rejected before any request.
        click(detail, R.id.btn_send_message);
        assertTrue(hud().contains(detail.getString(R.string.alert_message_cant_be_empty)));
        ((EditText) view(detail, R.id.et_message_content)).setText("灯火真漂亮");
        click(detail, R.id.btn_send_message);
        waitUntil(() -> hud().contains(detail.getString(R.string.send_message_success)));
        settle();
        assertTrue(texts(view(detail, R.id.lv_message)).contains("灯火真漂亮"));
        Reply<List<CommentInfo>> comments = new Reply<List<CommentInfo>>() {};
        // Reads entry 7's comments back; the first one is the comment just sent.
        app.getDataService().getComments(7, 6, 1, comments);
        assertEquals("灯火真漂亮", comments.get().get(0).getContent());

        click(detail, R.id.rl_collection);
        // This entry is not collected in the seed, so the click stores it, and the server then
        // reports it collected.
        waitUntil(() -> hud().contains(detail.getString(R.string.store_success)));
        Reply<ProductionDetailInfo> stored = new Reply<ProductionDetailInfo>() {};
        app.getDataService().getProductionDetail(7, 0, 0, stored);
        assertTrue(stored.get().isCollection());

        shareAndWaitForTheResult(detail, R.id.rl_share);

        click(detail, R.id.btn_buy);
        Intent buy = nextStarted(detail);
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        // Buying starts the order screen with entry 7 as its ProductionInfo extra.
        assertEquals(7, ((ProductionInfo) buy.getParcelableExtra(ConfirmOrderActivity.INTENT_PARAM_PRODUCTION_INFO)).getId());
    }

    @Test
    public void findPeopleShowsNewUsersSearchesByNameSexAndAgeAndOpensAPersonalCenter() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Child 3 of the bottom menu opens the people tab, where four new users lay out.
        click(((CustomBottomMenuView) view(main, R.id.menu_main)).getChildAt(3));
        final ViewGroup newUsers = view(main, R.id.gv_new_user);
        waitUntil(() -> newUsers.getChildCount() == 4);
        assertTrue(texts(newUsers).startsWith("小画家|"));

        ((EditText) view(main, R.id.et_nick_name)).setText(" 风景 ");
        // The nickname has spaces on both sides. Setting the sex column to 2 shows 女 in the field.
        touch(view(main, R.id.et_sex));
        pick(0, 2);
        assertEquals("女", ((TextView) view(main, R.id.et_sex)).getText().toString());
        // The search starts SearchPersonActivity, where one person matches. Clicking row 0 starts
        // that person's center with user id 3.
        click(main, R.id.btn_search);
        final SearchPersonActivity search = open(SearchPersonActivity.class, nextStarted(main));
        final ListView people = view(search, R.id.lv_person);
        waitUntil(() -> people.getChildCount() == 1);
        assertTrue(texts(people).contains("风景爱好者"));
        people.performItemClick(people.getChildAt(0), 0, 0);
        Intent center = nextStarted(search);
        assertEquals(PersonalCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals(3, ((UserInfo) center.getParcelableExtra(PersonalCenterActivity.INTENT_PARAM_USER_INFO)).getId());

        ((EditText) view(search, R.id.et_search)).setText("");
        pause();                                // the pull-down header closes
        // With the name now cleared, picking an age searches again straight away on the search
        // screen. The adapter count dropping to 0 ends the wait.
        touch(view(search, R.id.tv_age));
        pick(0, 1);                             // 0~12: no woman here is that young
        waitUntil(() -> people.getAdapter().getCount() == 0);
    }

    @Test
    public void personalCenterShowsAUserFollowsAndUnfollowsAndOpensChatWorksAndFans() throws Exception {
        Reply<UserDetailInfo> wang = new Reply<UserDetailInfo>() {};
        app.getDataService().getUserInfo(2, wang);
        // User 2 is read from the server and passed as the UserInfo part of its detail.
        Intent intent = new Intent(app, PersonalCenterActivity.class).putExtra(PersonalCenterActivity.INTENT_PARAM_USER_INFO, (UserInfo) wang.get());
        PersonalCenterActivity loggedOut = open(PersonalCenterActivity.class, intent);
        // While logged out, the chat option sends the user to login instead of chat.
        click(loggedOut, R.id.tv_opt);
        assertEquals(LoginActivity.class.getName(), nextStarted(loggedOut).getComponent().getClassName());

        login();
        final PersonalCenterActivity center = open(PersonalCenterActivity.class, intent);
        final TextView fans = view(center, R.id.tv_fans), focus = view(center, R.id.btn_focus);
        // Once logged in, the follow button reads already_focus after the center loads, with one
        // fan and one follow shown.
        waitUntil(() -> focus.getText().toString().equals(center.getString(R.string.already_focus)));
        assertEquals(center.getString(R.string.fans_formatter_colon, 1), fans.getText().toString());
        assertEquals(center.getString(R.string.focus_formatter_colon, 1), ((TextView) view(center, R.id.tv_focus)).getText().toString());

        click(focus);
        // Unfollowing lowers the shown fan count to 0 by the time the success HUD appears, and the
        // server agrees.
        waitUntil(() -> hud().contains(center.getString(R.string.cancel_focus_success)));
        assertEquals(center.getString(R.string.fans_formatter_colon, 0), fans.getText().toString());
        Reply<UserDetailInfo> info = new Reply<UserDetailInfo>() {};
        app.getDataService().getUserInfo(2, info);
        assertFalse(info.get().isFollow());
        click(focus);
        waitUntil(() -> hud().contains(center.getString(R.string.focus_success)));
        // A fresh Reply is made because the old one already holds a response, and its get would
        // return that at once.
        info = new Reply<UserDetailInfo>() {};
        app.getDataService().getUserInfo(2, info);
        assertTrue(info.get().isFollow());

        click(center, R.id.tv_user_information);
        PersonalInfoEditActivity details = open(PersonalInfoEditActivity.class, nextStarted(center));
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.contains("摄影师小王|") && shown.contains("|男|") && shown.contains("|1985-08-20|"));
        // The details screen opened from another user's center is read-only: its confirm button is
        // invisible.
        assertEquals(View.INVISIBLE, view(details, R.id.btn_confirm_modify).getVisibility());
        click(center, R.id.tv_opt);
        // tv_opt now starts chat with user 2 instead of login.
        assertEquals(2, ((UserInfo) nextStarted(center).getParcelableExtra(ChatActivity.INTENT_PARAM_USER_INFO)).getId());
        click(center, R.id.tv_fans);
        ContactPersonListActivity theirFans = open(ContactPersonListActivity.class, nextStarted(center));
        final RecyclerView fansList = list(theirFans, FansPersonalListFragment.class);
        waitUntil(() -> fansList.getChildCount() == 1);
        assertTrue(texts(fansList).contains("测试用户"));
        // The fans list holds one row, the logged-in user, with its row actions in ll_opt hidden.
        assertEquals(View.GONE, fansList.getChildAt(0).findViewById(R.id.ll_opt).getVisibility());
        click(center, R.id.tv_user_album);
        PersonalPictureListActivity works = open(PersonalPictureListActivity.class, nextStarted(center));
        final RecyclerView rows = view(works, R.id.rv_production);
        // Three works load; settle lets the rows lay out before texts reads them.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        settle();
        assertTrue(texts(rows).contains("樱花枝头"));
    }

    @Test
    public void followListPagesPinsAUserToTheTopAndDropsOneUnfollowedFromTheirCenter() throws Exception {
        login();
        for (int i = 0; i < 9; i++) {           // 9 more follows: 11 in all, a second page of one
            Reply<UserInfo> user = new Reply<UserInfo>() {};
            // Each new user registers with a distinct phone number and is then followed.
            // follow.get() waits for each follow before the next registration.
            app.getDataService().register("1390000000" + i, "e10adc3949ba59abbe56e057f20f883e", "新人" + i, user);
            Reply<Integer> follow = new Reply<Integer>() {};
            app.getDataService().addFocusUser(user.get().getId(), follow);
            follow.get();
        }
        Intent intent = new Intent(app, ContactPersonListActivity.class)
                .putExtra(ContactPersonListActivity.INTETNT_PARAM_TYPE_FLAG, ContactPersonListActivity.FOCUS_TYPE);
        final ContactPersonListActivity contacts = open(ContactPersonListActivity.class, intent);
        final RecyclerView follows = list(contacts, PersonalListFragment.class);
        // The first page holds ten rows. Scrolling far down loads the eleventh.
        waitUntil(() -> follows.getAdapter().getItemCount() == 10);
        follows.scrollBy(0, 100000);
        waitUntil(() -> follows.getAdapter().getItemCount() == 11);
        settle();
        // Scrolling to both ends, each time waiting on avatarsShown, makes sure images have loaded
        // for every laid-out row before rows are used.
        follows.scrollToPosition(10);
        waitUntil(() -> avatarsShown(follows));
        follows.scrollToPosition(0);
        waitUntil(() -> avatarsShown(follows));
        follows.scrollToPosition(10);
        settle();
        // row searches only laid-out rows, so the list is scrolled first to where the wanted user
        // sits.
        View wang = row(follows, "摄影师小王");
        click(wang.findViewById(R.id.tv_opt_top));
        waitUntil(() -> hud() != null && hud().contains(contacts.getString(R.string.top_success)));
        Reply<List<FocusUserInfo>> pinned = new Reply<List<FocusUserInfo>>() {};
        app.getDataService().getFocusUserList(0, 10, 1, pinned);
        // The first page of follows read from the server puts the pinned user 2 first.
        assertEquals(2, pinned.get().get(0).getUserId());

        follows.scrollToPosition(10);
        settle();
        // Opening a follow's center from the list and unfollowing there drops that user from the
        // list, back to ten rows, without the list being reopened.
        row(follows, "风景爱好者").performClick();
        final PersonalCenterActivity center = open(PersonalCenterActivity.class, waitForStarted(contacts));
        final TextView focus = view(center, R.id.btn_focus);
        waitUntil(() -> focus.getText().toString().equals(center.getString(R.string.already_focus)));
        click(focus);
        waitUntil(() -> follows.getAdapter().getItemCount() == 10);
        settle();
        assertFalse(texts(follows).contains("风景爱好者"));

        click(contacts, R.id.rb_fans);
        final RecyclerView fans = list(contacts, FansPersonalListFragment.class);
        // The fans tab of the same screen shows two fans.
        waitUntil(() -> fans.getAdapter().getItemCount() == 2);
    }

    @Test
    public void chatShowsHistoryPagesOlderMessagesOnPullAndSendsAMessage() throws Exception {
        login();
        // A one-element array lets the anonymous listener count the replies.
        final int[] sent = {0};
        for (int i = 0; i < 100; i++) {         // 102 messages: a second page of 100 holds the seed's two
            app.getDataService().userSendMessage(2, "消息" + i, new JsonObjectListener<Object>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<Object> response) {
                    sent[0]++;
                }
            });
        }
        // All 100 sends must be answered before the chat opens, so that the first page is
        // complete.
        waitUntil(() -> sent[0] == 100);
        UserInfo wang = new UserInfo();
        wang.setId(2);
        wang.setNickname("摄影师小王");
        // The chat takes a UserInfo built by hand with only an id and a nickname.
        final ChatActivity chat = open(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra(ChatActivity.INTENT_PARAM_USER_INFO, wang));
        final RecyclerView rows = view(chat, R.id.rv_message);
        waitUntil(() -> rows.getAdapter().getItemCount() > 100);
        // The first page's item count is kept so the older page loaded by the pull-down shows as
        // growth.
        final int firstPage = rows.getAdapter().getItemCount();
        ((in.srain.cube.views.ptr.PtrFrameLayout) view(chat, R.id.pfl_pull_down)).autoRefresh();
        waitUntil(() -> rows.getAdapter().getItemCount() > firstPage);
        rows.scrollToPosition(0);
        settle();
        // Scrolling to the top brings the seeded older message into the laid-out rows.
        assertTrue(texts(rows).contains("你好，湖边日落可以授权吗？"));

        click(chat, R.id.btn_send_message);
        // An empty message is refused with a HUD alert.
        assertTrue(hud().contains(chat.getString(R.string.alert_leave_message_cant_not_be_empty)));
        ((EditText) view(chat, R.id.et_message_content)).setText("今晚可以拍摄吗");
        click(chat, R.id.btn_send_message);
        waitUntil(() -> texts(rows).contains("今晚可以拍摄吗"));
        Reply<List<ChatMessage>> history = new Reply<List<ChatMessage>>() {};
        // Reads the latest message back from the server; it is the one just sent.
        app.getDataService().getUserMessageList(2, 1, 1, history);
        assertEquals("今晚可以拍摄吗", history.get().get(0).getContent());
    }

    /** A reply from the server through the app's own DataService; its type comes from the subclass. */
    abstract static class Reply<T> extends JsonObjectListener<T> {
        /**
         * Null until OnReceive runs, which is what get waits on.
         */
        private OpteratorResponseImpl<T> response;

        @Override
        public void OnReceive(OpteratorResponseImpl<T> response) {
            this.response = response;
        }

        @Override
        public void OnError(String error) {
            // A transport error fails the test at once rather than leaving get waiting.
            fail(error);
        }

        /**
         * Waits for any answer, fails with the server's description unless it succeeded, and
         * returns the result typed as T.
         */
        T get() throws Exception {
            waitUntil(() -> response != null);
            assertTrue(response.getRespDesc(), response.getRespSuccess());
            return response.getResult();
        }
    }

    private static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        // The lambda stores each nextStarted result and stops at the first non-null intent. The
        // test therefore waits through answers that start the screen later.
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    /** Lets two seconds pass, as a user takes them before the next step. */
    private static void pause() {
        // idleFor runs the main looper's tasks that fall due within two seconds, advancing the
        // clock, so delayed closings and header animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Touches a view as a finger does: down, then up. */
    private static void touch(View view) {
        // Both events carry the current uptime so that their times agree with the clock the views
        // read.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Turns a column of the picker dialog shown last to the value and confirms. */
    private static void pick(int column, int value) {
        // In the content view, child 1 holds the NumberPicker columns, and child 1 of child 0 is
        // the confirm button.
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) content.getChildAt(1)).getChildAt(column)).setValue(value);
        click(((ViewGroup) content.getChildAt(0)).getChildAt(1));
    }

    /** The list of the contact list page that the fragment of exactly this class shows. */
    private static RecyclerView list(ContactPersonListActivity contacts, Class<?> page) {
        for (Fragment fragment : contacts.getSupportFragmentManager().getFragments()) {
            // Compares classes exactly, so a fragment of a subclass does not match.
            if (fragment.getClass() == page) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_personal);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    /** The laid-out row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, which is why callers scroll first. The error lists
        // every text shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not shown in " + texts(list));
    }

    /** Each laid-out row shows the placeholder avatar exactly when its user (a new one) has no head image. */
    private static boolean avatarsShown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView avatar = (ImageView) list.getChildAt(i).findViewById(R.id.iv_user_img);
            // A row fails while its drawable is unset. It also fails when the placeholder shows
            // for a user whose name does not begin with 新人, or a loaded image shows for one whose
            // name does.
            if (avatar.getDrawable() == null || showsPlaceholderAvatar(avatar) != texts(list.getChildAt(i)).startsWith("新人")) {
                return false;
            }
        }
        return true;
    }

    /** Picks the first platform on the share board and waits for the share stand-in's answer. */
    private static void shareAndWaitForTheResult(Activity activity, int shareButton) throws Exception {
        click(activity, shareButton);
        // The share board is the latest alert dialog, and item 0 is its first platform.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        final String done = activity.getString(R.string.share_success);
        // endsWith lets the toast carry other text before the share_success string.
        waitUntil(() -> toast() != null && toast().endsWith(done));
    }

    /** Picks a 120x90 picture as the gallery would: the app's pick request answered with the file's uri. */
    private static void pickPicture(Activity activity) throws Exception {
        // Menu item 2 starts the pick request. It is answered with a 120x90 PNG written to the
        // cache directory.
        activity.onContextItemSelected(new RoboMenuItem(2));
        Intent pick = nextStarted(activity);
        File file = new File(activity.getCacheDir(), "night.png");
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
