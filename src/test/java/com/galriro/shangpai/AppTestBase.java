package com.galriro.shangpai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.net.JsonObjectListener;
import com.galriro.shangpai.net.OpteratorResponseImpl;
import com.galriro.shangpai.net.model.UploadProductInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.galriro.shangpai.view.RecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubhost.MediaProvider;
import stubserver.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its users do: the real application under Robolectric against a fresh backend
 * stand-in server on this machine's loopback (the url_interface_server setting), with the device's
 * media provider stood in for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected BackendServer server;
    protected ShangPaiApplication app;
    protected int port;

    @Before
    public void startServer() throws Exception {
        app = (ShangPaiApplication) RuntimeEnvironment.getApplication();
        String host = app.getString(R.string.url_interface_server);
        port = Integer.parseInt(host.substring(host.indexOf(':') + 1));
        server = BackendServer.start(port);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Pumps the main looper (and its clock) until the condition holds, failing after 10 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in time");
            }
            Thread.sleep(10);
        }
    }

    /** Pumps the main looper for a while, letting replies from the server arrive. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Logs in the way the splash screen does: the cached account through the AccountManager. */
    protected void login(String phone, String password) throws Exception {
        final IAccountManager accountManager = app.getAccountManager();
        accountManager.cacheUserInfo(phone, StringUtil.md5(password));
        accountManager.login(new IAccountManager.ILoginListener() {
            @Override
            public void onFinish(boolean login) {
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return accountManager.isLogin();
            }
        });
    }

    protected void login() throws Exception {
        login(PHONE, PASSWORD);
    }

    /** Uploads works as the logged-in user, the way the upload screen sends them. */
    protected void addWorks(int count, String title, int categoryId) throws Exception {
        final int[] done = {0};
        for (int i = 0; i < count; i++) {
            UploadProductInfo work = new UploadProductInfo();
            work.setTitle(title + i);
            work.setPic("c1.png");
            work.setPrice(3);
            work.setCategoryId(categoryId);
            work.setWidth(120);
            work.setHeight(90);
            app.getDataService().addProduction(work, new JsonObjectListener<Object>() {
                @Override
                public void OnReceive(OpteratorResponseImpl<Object> response) {
                    done[0] += response.getRespSuccess() ? 1 : 0;
                }
            });
        }
        waitUntil(() -> done[0] == count);
    }

    /** Waits until the pull-down frame is at rest, then drags it down by hand and lets go. */
    protected static void pullDown(View frame) throws Exception {
        final PtrFrameLayout ptr = (PtrFrameLayout) frame;
        waitUntil(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);
        settle();
        long time = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f, y = 10;
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, y + 800, 0));
    }

    /** Whether the list holds count items and its loading row is gone. */
    protected static boolean loaded(RecyclerView list, int count) {
        return list.getAdapter().getItemCount() == count
                && list.getAdapter().getItemViewType(count - 1) != RecyclerViewAdapter.TYPE_FOOTER;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text of the latest HUD or dialog shown. */
    protected static String hud() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : texts(dialog.getWindow().getDecorView());
    }

    /** Whether the image view shows the placeholder avatar, the picture for a user with no head image. */
    protected static boolean showsPlaceholderAvatar(ImageView view) {
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.img_uservi_default;
    }

    /** All the texts of a view tree, joined. */
    protected static String texts(View view) {
        StringBuilder builder = new StringBuilder();
        collect(view, builder);
        return builder.toString();
    }

    private static void collect(View view, StringBuilder builder) {
        if (view instanceof TextView) {
            builder.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), builder);
            }
        }
    }

    /** Clicks as a user does; ButterKnife takes the next click only once the looper has run. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
