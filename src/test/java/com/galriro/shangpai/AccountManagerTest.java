/*
 * Exercises the account manager against the backend server. It covers logging in from a cached
 * phone account or a cached third-party identity, renewing the session by its age, and keeping
 * search keys. Each login goes through the private helper, which hands the manager a listener and
 * pumps the main looper until that listener answers. The relogin test moves the manager's static
 * loginDate back by reflection to make the session look older.
 */
package com.galriro.shangpai;

import com.galriro.shangpai.component.IAccountManager;
import com.galriro.shangpai.net.model.UserInfo;
import com.galriro.shangpai.utils.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class AccountManagerTest extends AppTestBase {

    @Test
    public void loginTakesTheCachedAccountOrTheCachedThirdPartyPlatform() throws Exception {
        IAccountManager accountManager = app.getAccountManager();
        assertFalse(login(accountManager));

        // A cached account with a wrong password hash fails and leaves the manager logged out.
        accountManager.cacheUserInfo(PHONE, StringUtil.md5("wrong"));
        assertFalse(login(accountManager));
        assertFalse(accountManager.isLogin());

        // With third-party details cached, login succeeds even though the wrong phone account is
        // still cached. The gender string gives sex 2, and the id assigned is above 4.
        accountManager.cacheThirdPartUserInfo(SHARE_MEDIA.QQ, "qq-open-7", "Q友", "", "女");
        assertTrue(login(accountManager));
        assertEquals("Q友", accountManager.getCacheUserEntity().getNickname());
        assertEquals(2, accountManager.getCacheUserEntity().getSex());
        assertTrue(accountManager.getUserId() > 4);

        // Caching the right phone account makes the next login use it, giving user id 1.
        accountManager.cacheUserInfo(PHONE, StringUtil.md5(PASSWORD));
        assertTrue(login(accountManager));
        assertEquals(1, accountManager.getUserId());

        accountManager.logout(null);
        assertFalse(login(accountManager));
        // Logout still keeps the last account number.
        assertEquals(PHONE, accountManager.getLastAccount());

        accountManager.cacheThirdPartUserInfo(SHARE_MEDIA.QQ, "qq-open-7", "Q友", "", "女");
        server.stop();
        // With the server stopped, the listener still answers false; if it were never called,
        // waitUntil would fail after 10 s.
        assertFalse(login(accountManager));     // a failed request ends the login too
    }

    @Test
    public void reloginRenewsTheSessionOnlyAfter25MinutesAndOnlyWhileLoggedIn() throws Exception {
        IAccountManager accountManager = app.getAccountManager();
        login();
        UserInfo first = accountManager.getCacheUserEntity();
        // At 24 minutes the session is not renewed, so the same UserInfo object remains; settle
        // leaves time for any reply.
        setLoginDate(24);
        accountManager.relogin();
        settle();
        assertSame(first, accountManager.getCacheUserEntity());

        setLoginDate(26);
        accountManager.relogin();
        // At 26 minutes a new UserInfo object replaces the old one.
        waitUntil(() -> accountManager.getCacheUserEntity() != first);
        assertEquals(1, accountManager.getUserId());

        // A cached account and an old login date are not enough after logout: relogin leaves the
        // manager logged out.
        accountManager.logout(null);
        accountManager.cacheUserInfo(PHONE, StringUtil.md5(PASSWORD));
        setLoginDate(26);
        accountManager.relogin();
        settle();
        assertFalse(accountManager.isLogin());
    }

    @Test
    public void searchKeysAreKeptOnceEachAndCleared() {
        IAccountManager accountManager = app.getAccountManager();
        accountManager.cahceSearchKey("夜景");
        accountManager.cahceSearchKey("人像");
        accountManager.cahceSearchKey("夜景");
        assertEquals(2, accountManager.getSearchKeys().size());
        // A new AccountManager built on the app reads the same two keys, so they outlive the
        // instance.
        assertEquals(new HashSet<>(Arrays.asList("夜景", "人像")), new HashSet<>(new AccountManager(app).getSearchKeys()));

        accountManager.clearSearchKey();
        assertTrue(accountManager.getSearchKeys().isEmpty());
    }

    /** Logs in with what is cached and returns what the listener was told. */
    private static boolean login(IAccountManager accountManager) throws Exception {
        // The reference starts null, so null means the listener has not answered yet.
        AtomicReference<Boolean> result = new AtomicReference<>();
        accountManager.login(result::set);
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    private static void setLoginDate(int minutesAgo) throws Exception {
        Field loginDate = AccountManager.class.getDeclaredField("loginDate");
        loginDate.setAccessible(true);
        // The field is static, hence the null target. For 26 minutes ago, the date is set
        // 1,560,000 ms before now.
        loginDate.set(null, new Date(System.currentTimeMillis() - minutesAgo * 60000L));
    }
}
