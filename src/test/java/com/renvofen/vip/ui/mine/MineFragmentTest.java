/*
 * Robolectric tests of the Mine tab in MainActivity and of the SettingActivity it opens: which
 * screen each entry starts when logged out or logged in, the type, title and URL each WebActivity
 * page gets, and the two ways to log out. The static helpers write login state straight into the
 * app's preferences, bring MainActivity up on the Mine tab, and build whatever activity was
 * started last from its own intent. They also call the server over plain HTTP, both to create real
 * accounts and to check the server's view afterwards. Replies and queued work arrive only while
 * Host.pumpUntil runs.
 */
package com.renvofen.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.login.LoginActivity;
import com.renvofen.vip.ui.login.WebActivity;
import com.renvofen.vip.utils.SpConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The Mine tab, settings and the web pages they open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void server() {
        // Host.server() is called once per class before any test; post later takes its base URL
        // from the same call.
        Host.server();
    }

    // ---- shared by the login and account tests ----

    public static SharedPreferences sp() {
        // Mode 0 is Context.MODE_PRIVATE. Tests put tokens, names and switches here directly
        // instead of going through the login screens.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SpConfig.SpName, 0);
    }

    /** MainActivity as the splash leaves it (optional update declined), on the Mine tab by its own click. */
    public static ActivityController<MainActivity> mineTab(String appSwitch) {
        // commit() writes synchronously, so the values are in place before setup() below creates
        // MainActivity. The callers pass "1" for the entry tests and "0" for the logout tests.
        sp().edit().putString(SpConfig.appSwitch, appSwitch).putBoolean(SpConfig.isShowVersion, false).commit();
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // for the click.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.ll_mine).performClick();
        // The fragment is looked up by the tag "MineFragment", which mine() depends on. The wait's
        // result is not checked here, so a tab that never appears surfaces in mine() instead.
        Host.pumpUntil(() -> main.get().getSupportFragmentManager().findFragmentByTag("MineFragment") != null, 10000);
        return main;
    }

    /** The Mine tab's view. */
    public static View mine(MainActivity main) {
        // findFragmentByTag gives null until mineTab has added the fragment, so this must run
        // after mineTab.
        return main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
    }

    /** Builds the screen the activity started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each start can be
        // taken only once, whether here or by a test's own assertion.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class named in the intent is built with that same intent, so extras such as "type"
        // reach it. The unchecked cast means a wrong expected type fails at the caller's
        // assignment.
        return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
                .setup().get();
    }

    /**
     * Sets the text directly, with no key events.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static JsonObject post(String path, String token, String json) throws IOException {
        // The path has no leading slash because baseUrl ends with "/".
        HttpURLConnection c = (HttpURLConnection) new URL(Host.server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Without the apiToken header the server treats the request as having no user.
        if (token != null) {
            c.setRequestProperty("apiToken", token);
        }
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // The server answers rule failures with HTTP 200 and a JSON code of 500, so those come
        // back as parsed objects, for example {"msg":"请先登录"}. An unknown path gets 404, and
        // getInputStream throws for it. The bodies here use single quotes and unquoted keys; they
        // parse only because JsonParser.parseString reads leniently.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A new account at the server (password 123456), logged in as a past login screen leaves it. */
    public static String signedInNewUser() throws IOException {
        String t = String.valueOf(System.nanoTime());
        // "177" plus the last 8 digits of nanoTime makes an 11-digit phone. For example,
        // 123456789012345 gives "17789012345", which keeps register from meeting a phone it
        // already has.
        String phone = "177" + t.substring(t.length() - 8);
        // The smsCode reply carries the code itself in data, so no real SMS step is needed.
        String code = post("api/v2/user/smsCode", null, "{phone:'" + phone + "',codeType:'Register'}").get("data").getAsString();
        post("api/v2/user/register", null, "{phone:'" + phone + "',code:'" + code + "',password:'123456',confirmPassword:'123456'}");
        JsonObject d = post("api/v2/user/login", null, "{username:'" + phone + "',password:'123456'}").getAsJsonObject("data");
        // Keeps the token, phone and the server's nickname, so the app sees an account that the
        // server also knows.
        sp().edit().putString(SpConfig.userToken, d.get("token").getAsString()).putString(SpConfig.phone, phone)
                .putString(SpConfig.userName, d.get("nickname").getAsString()).commit();
        return phone;
    }

    /** Taps the view and returns the toast it leads to (after the server's answer, if any). */
    public static String toastAfterTap(Activity a, int id) {
        // Clearing old toasts keeps the wait below from stopping at an earlier toast.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Host.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        // This is null if no toast appeared within the wait.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void confirmLogout() {
        // The popup is expected to be the newest dialog, opened by the caller's logout tap.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tv_sure).performClick();
        // getString's default "" makes both a removed token and an emptied one count as logged
        // out.
        assertTrue(Host.pumpUntil(() -> sp().getString(SpConfig.userToken, "").isEmpty(), 10000));
        assertFalse(popup.isShowing());
    }

    // ---- tests ----

    @Test
    public void loggedOutEntriesOpenLogin() throws Exception {
        // The test stores no token, so the tab opens logged out.
        MainActivity main = mineTab("1").get();
        View mine = mine(main);
        assertEquals("立即登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_exit_login).getVisibility());
        int[] entries = {R.id.ll_invite_user, R.id.ll_feedback, R.id.ll_becoming_anchor, R.id.ll_about_us,
                R.id.ll_activity_center, R.id.ll_guanzhu, R.id.tv_name};
        // Each assertion takes that click's own start from the queue, so every entry, including
        // the name, must lead to LoginActivity.
        for (int id : entries) {
            mine.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Settings is the one entry that opens without a login.
        mine.findViewById(R.id.ll_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged in, each Mine entry and the two settings pages open WebActivity with their type and page. */
    @Test
    public void loggedInEntriesOpenTheirPages() throws Exception {
        // A non-empty token and a name are enough for the logged-in header checked below.
        sp().edit().putString(SpConfig.userToken, "t").putString(SpConfig.userName, "球迷小张").commit();
        MainActivity main = mineTab("1").get();
        View mine = mine(main);
        assertEquals("球迷小张", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_exit_login).getVisibility());
        int[] entries = {R.id.ll_invite_user, R.id.ll_feedback, R.id.ll_becoming_anchor, R.id.ll_about_us,
                R.id.ll_activity_center, R.id.ll_guanzhu};
        // pages[i] and titles[i] belong to the screen whose type extra is i + 1. Indexes 0 to 5
        // are the Mine entries in the order of entries. Index 6 is the privacy page with type 7,
        // and index 7 is the user agreement with type 8.
        String[] pages = {"my/invite", "my/proposal", "my/becoming-anchor", "my/aboutUs", "my/activity", "my/myanchor",
                "privacy-agreement/index", "user-agreement/index"};
        String[] titles = {"邀请好友", "意见反馈", "成为主播", "关于我们", "活动中心", "我的关注", "隐私政策", "用户协议"};
        for (int i = 0; i < 8; i++) {
            Activity from = main;
            if (i < 6) {
                mine.findViewById(entries[i]).performClick();
            } else {
                mine.findViewById(R.id.ll_setting).performClick();
                // For the last two pages, SettingActivity is built first, and the web page is
                // started from it rather than from main.
                from = next(main);
                from.findViewById(i == 6 ? R.id.ll_yinsi : R.id.ll_user_xieyi).performClick();
            }
            WebActivity web = next(from);
            assertEquals(i + 1, web.getIntent().getIntExtra("type", 0));
            assertEquals(titles[i], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
            // For example, i = 3 expects Urls.AGREEMENT_URL + "my/aboutUs?webapp=yes&from=app".
            assertEquals(Urls.AGREEMENT_URL + pages[i] + "?webapp=yes&from=app",
                    shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        }
    }

    /** The tab's logout icon; cancel keeps the login, confirm logs out at the server and clears it. */
    @Test
    public void logoutFromTab() throws Exception {
        // A real account is needed so the server knows the token that the app's logout sends.
        signedInNewUser();
        String token = sp().getString(SpConfig.userToken, "");
        MainActivity main = mineTab("0").get();
        View mine = mine(main);
        mine.findViewById(R.id.iv_exit_login).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        // Cancel closes the popup and leaves the stored token untouched.
        assertEquals(token, sp().getString(SpConfig.userToken, ""));

        mine.findViewById(R.id.iv_exit_login).performClick();
        confirmLogout();
        assertEquals("立即登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_exit_login).getVisibility());
        // After confirming, the old token no longer names a user at the server, so its logout
        // route answers "请先登录". This shows the app logged out at the server and not only locally.
        assertEquals("请先登录", post("api/v2/user/logout", token, "{}").get("msg").getAsString());
    }

    /** Logout from settings clears the login, closes settings, and the tab shows it on return. */
    @Test
    public void logoutFromSettings() throws Exception {
        signedInNewUser();
        ActivityController<MainActivity> main = mineTab("0");
        View mine = mine(main.get());
        mine.findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = next(main.get());
        // Pausing main before the logout and resuming it afterwards follows the path back from
        // settings. The header check then shows that the tab picked up the logout on return.
        main.pause();
        setting.findViewById(R.id.tv_logout_btn).performClick();
        confirmLogout();
        // Confirming in settings finishes SettingActivity itself.
        assertTrue(setting.isFinishing());
        main.resume();
        assertEquals("立即登录", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
    }
}
