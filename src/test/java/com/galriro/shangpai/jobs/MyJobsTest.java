/*
 * Drives the screens reached from the fifth item of the main screen's bottom menu, under
 * Robolectric. Each test either logs in or stays a guest, opens activities, clicks views and
 * dialogs, and then checks both the screen and what the server returns through the app's
 * DataService. Within a test, the order of steps matters because later checks read state that
 * earlier steps wrote, such as a profile saved on the server before the edit screen is opened
 * again. The private helpers reach the tab, answer picker dialogs, answer the crop request and
 * read user 1 back from the server.
 */
package com.galriro.shangpai.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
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
import com.galriro.shangpai.activity.AboutActivity;
import com.galriro.shangpai.activity.FeedbackActivity;
import com.galriro.shangpai.activity.LoginActivity;
import com.galriro.shangpai.activity.MainActivity;
import com.galriro.shangpai.activity.PayAccountSettingActivity;
import com.galriro.shangpai.activity.PersonalInfoEditActivity;
import com.galriro.shangpai.activity.SettingActivity;
import com.galriro.shangpai.activity.WebActivity;
import com.galriro.shangpai.fragment.MyFragment;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.UserAccountInfo;
import com.galriro.shangpai.net.model.UserDetailInfo;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that start from the "My" tab: logout, profile, avatar, the tab itself, payee account, feedback, about, and the update check. */
public class MyJobsTest extends AppTestBase {

    @Test
    public void logoutAsksFirstThenEndsTheSessionAndMyShowsLoggedOut() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        View my = myTab(main).getView();
        ListView items = (ListView) my.findViewById(R.id.lv_items);
        // Item 6 of the logged-in menu starts the settings screen. Only the started intent's class
        // name is checked, so the settings screen is then opened separately with open().
        shadowOf(items).performItemClick(6);
        assertEquals(SettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.btn_logout);
        // The left option of the confirm dialog leaves the session as it was, so the login check
        // still holds. On the second try the right option is the one that ends it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt_left));
        assertTrue(app.getAccountManager().isLogin());

        click(setting, R.id.btn_logout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt_right));
        assertFalse(app.getAccountManager().isLogin());
        assertTrue(setting.isFinishing());
        // The tab drops back to its guest state without being reopened: the guest block shows and
        // the list holds two items, footers excluded, the same count a guest sees.
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_unlogin_user_opt).getVisibility());
        assertEquals(2, items.getAdapter().getCount() - items.getFooterViewsCount());
        AtomicReference<OpteratorResponseImpl<UserAccountInfo>> balance = new AtomicReference<>();
        // Asks the server for the balance directly. The reply arrives through the listener later,
        // so waitUntil polls the holder. Any reply is stored, so the wait also ends on a failed
        // one.
        app.getDataService().queryUserBalance(new JsonObjectListener<UserAccountInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserAccountInfo> data) {
                balance.set(data);
            }
        });
        waitUntil(() -> balance.get() != null);
        assertFalse(balance.get().getRespSuccess());   // the session went with the logout
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndShownAgain() throws Exception {
        login();
        PersonalInfoEditActivity edit = open(PersonalInfoEditActivity.class);
        EditText nickname = view(edit, R.id.et_nick_name);
        assertEquals("测试用户", nickname.getText().toString());
        // An empty nickname is rejected before any save. The error text appears in the HUD and the
        // screen stays open.
        nickname.setText("");
        click(edit, R.id.btn_confirm_modify);
        assertTrue(hud().contains(edit.getString(R.string.error_nickname_cant_be_empty)));

        nickname.setText("新名字");
        // The sex and birthday fields open picker dialogs on touch. pick then sets the sex column
        // to 2, and the year, month and day columns to the three values.
        touch(view(edit, R.id.et_sex));
        pick(ShadowDialog.getLatestDialog(), 2);
        touch(view(edit, R.id.et_birth_day));
        pick(ShadowDialog.getLatestDialog(), 1995, 6, 15);
        click(edit, R.id.btn_confirm_modify);
        waitUntil(edit::isFinishing);

        // Reads user 1 back from the server rather than from the screen, so the check covers the
        // save itself. Sex 2 comes back as 女 on the reopened screen.
        UserDetailInfo saved = userOnServer(1);
        assertEquals("新名字", saved.getNickname());
        assertEquals(2, saved.getSex());
        assertEquals("1995-06-15", saved.getBirthday());
        PersonalInfoEditActivity again = open(PersonalInfoEditActivity.class);
        // The expected string implies that texts ends each text with '|'. The order here is
        // nickname, birthday, sex.
        assertEquals("新名字|1995-06-15|女|", texts(again.findViewById(R.id.et_nick_name)) + texts(again.findViewById(R.id.et_birth_day))
                + texts(again.findViewById(R.id.et_sex)));
    }

    @Test
    public void takenOrPickedAndCroppedImageIsUploadedAndSetAsHeadImage() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        MyFragment my = myTab(main);
        // Context menu item 1 starts an image capture and item 2 a pick. The test answers each
        // started intent itself with receiveResult.
        my.onContextItemSelected(new RoboMenuItem(1));
        Intent camera = nextStarted(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a 40x30 JPEG to the output uri the app put in the capture intent, as a camera
        // would. RESULT_OK then returns with no data.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpeg", out);     // the camera's picture
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // The first upload compares against an empty head image path. The second passes the first
        // upload's path, so its wait ends only once the server holds a different one.
        String taken = cropAndUpload(main, "");

        my.onContextItemSelected(new RoboMenuItem(2));
        Intent pick = nextStarted(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(app.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        // The pick answer carries the picked file's uri as its data; the capture answer carries
        // none.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndUpload(main, taken);
    }

    @Test
    public void myTabShowsTheAccountCountsBalanceMenuAndUnreadBadge() throws Exception {
        // A guest sees two menu items, footers excluded, and the placeholder avatar. Item 0 sends
        // the guest to the login screen.
        MainActivity guest = open(MainActivity.class);
        View view = myTab(guest).getView();
        ListView items = (ListView) view.findViewById(R.id.lv_items);
        assertEquals(2, items.getAdapter().getCount() - items.getFooterViewsCount());
        settle();
        ImageView avatar = (ImageView) view.findViewById(R.id.iv_user_img);
        assertTrue(showsPlaceholderAvatar(avatar));
        shadowOf(items).performItemClick(0);
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        login();
        MainActivity main = open(MainActivity.class);
        View my = myTab(main).getView();
        // The name, follow counts and balance arrive from the server after the tab opens, so the
        // test waits on the joined texts instead of asserting at once.
        waitUntil(() -> texts(my).contains("测试用户|粉丝 2|关注 2|") && texts(my).contains("128.50元"));
        ImageView headImg = (ImageView) my.findViewById(R.id.iv_user_img);
        waitUntil(() -> headImg.getDrawable() != null && !showsPlaceholderAvatar(headImg));
        items = (ListView) my.findViewById(R.id.lv_items);
        // Once logged in, the menu holds eight items, footers excluded.
        assertEquals(8, items.getAdapter().getCount() - items.getFooterViewsCount());

        // Delivers a push message that names user 1. After the posted work runs, the badge must be
        // visible and show whatever unread count the cache manager holds.
        PushAgent.getInstance(app).deliver(new UMessage("title", "text", "{\"id\":901,\"userId\":1}"));
        settle();
        TextView badge = (TextView) my.findViewById(R.id.bv_message);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(app.getCacheManager().getUnreadMessage()), badge.getText().toString());
    }

    @Test
    public void payeeAccountIsSavedAfterBothEntriesMatch() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        View my = myTab(main).getView();
        // The balance showing proves the account data has loaded before the payee account entry is
        // tapped.
        waitUntil(() -> texts(my).contains("128.50元"));
        click(my.findViewById(R.id.tv_pay_account));
        PayAccountSettingActivity setting = open(PayAccountSettingActivity.class, nextStarted(main));
        // ll_modify_info is the input form. After a successful save the screen shows ll_echo_info
        // in its place.
        assertEquals(View.VISIBLE, view(setting, R.id.ll_modify_info).getVisibility());

        click(setting, R.id.btn_submit);
        assertTrue(hud().contains(setting.getString(R.string.alert_pay_account_cant_be_empty)));
        ((EditText) view(setting, R.id.et_pay_account)).setText("me@example.com");
        ((EditText) view(setting, R.id.et_confirm)).setText("me@example.org");
        click(setting, R.id.btn_submit);
        // Two entries that differ are rejected with input_pay_account_not_small, and nothing is
        // saved.
        assertTrue(hud().contains(setting.getString(R.string.input_pay_account_not_small)));

        ((EditText) view(setting, R.id.et_confirm)).setText("me@example.com ");
        // The confirm entry now differs only by a trailing space and is accepted. The shown value
        // has no space, so the test expects both entries to be trimmed before they are compared
        // and stored.
        click(setting, R.id.btn_submit);
        waitUntil(() -> view(setting, R.id.ll_echo_info).getVisibility() == View.VISIBLE);
        assertEquals("me@example.com", ((TextView) view(setting, R.id.tv_pay_account)).getText().toString());
        AtomicReference<UserAccountInfo> account = new AtomicReference<>();
        app.getDataService().queryUserBalance(new JsonObjectListener<UserAccountInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserAccountInfo> data) {
                account.set(data.getResult());
            }
        });
        waitUntil(() -> account.get() != null);
        // Reading the account number back from the server confirms the save reached it, not only
        // the screen.
        assertEquals("me@example.com", account.get().getAccountNum());
    }

    @Test
    public void feedbackIsSubmittedOnlyWithContactAndContent() throws Exception {
        login();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // The feedback screen fills in the logged-in user's nickname on its own.
        assertEquals("测试用户", ((TextView) view(feedback, R.id.tv_nick_name)).getText().toString());
        ((EditText) view(feedback, R.id.et_contact_way)).setText("13800000001");
        ((EditText) view(feedback, R.id.et_feedback)).setText("   ");
        // Content made only of spaces counts as empty and is refused.
        click(feedback, R.id.btn_confirm);
        assertTrue(hud().contains(feedback.getString(R.string.please_input_feedback_content)));

        ((EditText) view(feedback, R.id.et_feedback)).setText("希望增加夜景分类");
        click(feedback, R.id.btn_confirm);
        // After a successful submit, a dialog asks whether to continue. Its right option clears
        // the content field and keeps the screen open.
        waitUntil(() -> hud() != null && hud().contains(feedback.getString(R.string.continue_feedback)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_opt_right));
        assertEquals("", ((EditText) view(feedback, R.id.et_feedback)).getText().toString());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsLinksInWebActivity() throws Exception {
        AboutActivity about = open(AboutActivity.class);
        // The version text comes from the app's build, with its flavor in parentheses.
        assertEquals("版本号：1.0-(DE)", ((TextView) view(about, R.id.tv_version)).getText().toString());
        click(about, R.id.tv_about_us);
        WebActivity web = open(WebActivity.class, nextStarted(about));
        assertEquals(about.getString(R.string.about_us), ((TextView) view(web, R.id.tv_title)).getText().toString());
        // The web screen gets both the title and the URL resource of the tapped link.
        // getLastLoadedUrl returns what the WebView was asked to load.
        assertEquals(about.getString(R.string.url_about_us), shadowOf((WebView) view(web, R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void updateCheckFindsNoUpdateAndMainStartsUndisturbed() {
        MainActivity main = open(MainActivity.class);
        // No dialog at all appears on start, so the update check offered nothing. The view pager
        // still holds its five pages.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
        assertEquals(5, ((android.support.v4.view.ViewPager) view(main, R.id.view_pager)).getAdapter().getCount());
    }

    /** Switches to the "My" tab through the bottom menu, once the screen is laid out. */
    private static MyFragment myTab(MainActivity main) throws Exception {
        // Settles first so that the bottom menu has laid-out children to click; child 4 opens the
        // tab. The fragment is then found by type among those the support fragment manager holds,
        // and an AssertionError reports that none is there.
        settle();
        click(((ViewGroup) view(main, R.id.menu_main)).getChildAt(4));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return (MyFragment) fragment;
            }
        }
        throw new AssertionError("no My tab");
    }

    private static void touch(View view) {
        // Sends a single ACTION_DOWN at 0,0 with zero times. That is enough for the fields touched
        // in this class to open their pickers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Sets the picker dialog's columns to the values and confirms. */
    private static void pick(Dialog dialog, int... values) {
        // Inside the dialog's content view, child 0 is a bar whose child 1 is the confirm button,
        // and child 1 is the row of NumberPicker columns. values[i] goes to column i, so there
        // must be no more values than columns.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup columns = (ViewGroup) content.getChildAt(1);
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) columns.getChildAt(i)).setValue(values[i]);
        }
        click(((ViewGroup) content.getChildAt(0)).getChildAt(1));
    }

    /** Answers the crop request with the 40x30 picture it was asked to crop; returns the new head image. */
    private String cropAndUpload(MainActivity main, String before) throws Exception {
        // The crop request carries the picture to crop as its data uri. A decoded width of 40
        // proves the taken or picked picture got through, and the bitmap goes back in the "data"
        // extra.
        Intent crop = nextStarted(main);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap picture = BitmapFactory.decodeFile(crop.getData().getPath());
        assertEquals(40, picture.getWidth());
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        waitUntil(() -> hud() != null && hud().contains(main.getString(R.string.modify_user_picture_success)));
        String[] headImg = new String[1];
        // Polls user 1 until its head image differs from before, keeping the last read in
        // headImg[0]. An array is used because a lambda cannot assign a local variable.
        waitUntil(() -> !(headImg[0] = userOnServer(1).getHeadImg()).equals(before));
        // The upload's path is up plus digits with a .jpeg ending under /img/, even when the
        // picked source was a PNG.
        assertTrue(headImg[0].matches(".*/img/up\\d+\\.jpeg"));
        ImageView avatar = (ImageView) main.findViewById(R.id.iv_user_img);
        // The tab's avatar then shows the cropped bitmap itself, 40 pixels wide.
        assertEquals(40, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        return headImg[0];
    }

    private UserDetailInfo userOnServer(int id) throws Exception {
        // Blocks until the listener stores a result. A reply whose result is null leaves the
        // holder empty, so the wait does not end on it.
        AtomicReference<UserDetailInfo> user = new AtomicReference<>();
        app.getDataService().getUserInfo(id, new JsonObjectListener<UserDetailInfo>() {
            @Override
            public void OnReceive(OpteratorResponseImpl<UserDetailInfo> data) {
                user.set(data.getResult());
            }
        });
        waitUntil(() -> user.get() != null);
        return user.get();
    }
}
