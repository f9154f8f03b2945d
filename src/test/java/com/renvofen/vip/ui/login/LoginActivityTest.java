/*
 * Opens LoginActivity by tapping the name on the Mine tab of a MainActivity started with appSwitch
 * "0". The tests drive code login, password login, their refusal toasts, the agreement links and
 * registration through RegisterActivity. MineFragmentTest helpers type into fields, take the next
 * started activity, read the toast after a tap and open the app's preferences. Host.pumpUntil and
 * Host.pass move the network replies and the app clock along. A successful login finishes the
 * activity and stores the token, phone and user name in preferences.
 */
package com.renvofen.vip.ui.login;

import static com.renvofen.vip.ui.mine.MineFragmentTest.mine;
import static com.renvofen.vip.ui.mine.MineFragmentTest.mineTab;
import static com.renvofen.vip.ui.mine.MineFragmentTest.next;
import static com.renvofen.vip.ui.mine.MineFragmentTest.sp;
import static com.renvofen.vip.ui.mine.MineFragmentTest.toastAfterTap;
import static com.renvofen.vip.ui.mine.MineFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.utils.SpConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Login by code and by password, its refusals and links, and register. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    private static LoginActivity loginFromMine(MainActivity main) throws Exception {
        // On a signed-out Mine page, tv_name opens login, and next returns the activity that the
        // tap started.
        mine(main).findViewById(R.id.tv_name).performClick();
        return next(main);
    }

    private static void tap(TextView links, int index) {
        Spanned text = (Spanned) links.getText();
        // Calls onClick on the index-th ClickableSpan of the link text directly, passing links as
        // the view; an index past the number of spans throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(links);
    }

    /** Code login: code requested and filled in, the 60 s countdown, login stores the user and the tab shows it. */
    @Test
    public void codeLoginFromMine() throws Exception {
        ActivityController<MainActivity> main = mineTab("0");
        LoginActivity login = loginFromMine(main.get());
        // main is paused while login sits on top and resumed only after the login, so the Mine tab
        // is checked after it comes back to the front.
        main.pause();
        type(login, R.id.et_phone1, "13800000000");
        TextView getCode = login.findViewById(R.id.tv_get_code);
        TextView code = login.findViewById(R.id.et_code);
        getCode.performClick();
        // The code returned by the server is filled into et_code as 6 characters within the 10000
        // limit. The button is then disabled and shows a countdown such as "59s".
        assertTrue(Host.pumpUntil(() -> code.length() == 6, 10000));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+s"));
        // Advancing the main looper by 61 s, one more than the 60 s countdown, enables the button
        // again with its "获取验证码" label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        login.findViewById(R.id.tv_login_btn).performClick();
        assertTrue(Host.pumpUntil(login::isFinishing, 10000));
        // A login stores a 32-character token together with the phone number and the server's user
        // name.
        assertEquals(32, sp().getString(SpConfig.userToken, "").length());
        assertEquals("13800000000", sp().getString(SpConfig.phone, ""));
        assertEquals("球迷小张", sp().getString(SpConfig.userName, ""));
        main.resume();
        assertEquals("球迷小张", ((TextView) mine(main.get()).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, mine(main.get()).findViewById(R.id.iv_exit_login).getVisibility());
    }

    /** Empty fields, the unticked agreement and the server's refusals each stop the login with their toast. */
    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = loginFromMine(mineTab("0").get());
        // Each tap shows the toast for the first unmet check, in this order: phone, then code,
        // then agreement, then the server's answer. The first iv_agreement tap unticks the
        // agreement and the second ticks it again, so "000000" reaches the server and is refused.
        assertEquals("请输入手机号", toastAfterTap(login, R.id.tv_get_code));
        assertEquals("请输入手机号！", toastAfterTap(login, R.id.tv_login_btn));
        type(login, R.id.et_phone1, "13800000000");
        assertEquals("请输入验证码！", toastAfterTap(login, R.id.tv_login_btn));
        type(login, R.id.et_code, "000000");
        login.findViewById(R.id.iv_agreement).performClick();
        assertEquals("请勾选同意协议！", toastAfterTap(login, R.id.tv_login_btn));
        login.findViewById(R.id.iv_agreement).performClick();
        assertEquals("验证码错误", toastAfterTap(login, R.id.tv_login_btn));

        // Password mode reads et_phone and et_password rather than code mode's et_phone1 and
        // et_code, so the phone number has to be typed again.
        login.findViewById(R.id.tv_password_login).performClick();
        assertEquals("请输入手机号！", toastAfterTap(login, R.id.tv_login_btn));
        type(login, R.id.et_phone, "13800000000");
        assertEquals("请输入密码！", toastAfterTap(login, R.id.tv_login_btn));
        type(login, R.id.et_password, "654321");
        assertEquals("密码错误", toastAfterTap(login, R.id.tv_login_btn));
        // After every refusal the screen stays open and no token is stored.
        assertFalse(login.isFinishing());
        assertEquals("", sp().getString(SpConfig.userToken, ""));
    }

    /** The agreement links open the terms (type 1) and privacy (type 2) pages. */
    @Test
    public void agreementLinksOpenWebPages() throws Exception {
        LoginActivity login = loginFromMine(mineTab("0").get());
        String[] titles = {"相关条款", "隐私政策"};
        // Link i opens WebActivity with type i + 1 and titles[i], so link 0 maps to type 1 and
        // link 1 to type 2.
        for (int i = 0; i < 2; i++) {
            tap(login.findViewById(R.id.tv_bottom_hint), i);
            Intent web = shadowOf(login).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(i + 1, web.getIntExtra("type", 0));
            assertEquals(titles[i], web.getStringExtra("title"));
        }
    }

    /** Register from login's link (code filled in, popup closes it after 1 s), then log in by password. */
    @Test
    public void registerThenPasswordLogin() throws Exception {
        String t = String.valueOf(System.nanoTime());
        // "176" plus the last 8 digits of nanoTime gives an 11-digit phone that changes from run
        // to run; for example t = "123456789012" gives "17656789012".
        String phone = "176" + t.substring(t.length() - 8);
        LoginActivity login = loginFromMine(mineTab("0").get());
        tap(login.findViewById(R.id.tv_bottom_register), 0);
        RegisterActivity register = next(login);
        type(register, R.id.et_phone, phone);
        TextView code = register.findViewById(R.id.et_code);
        register.findViewById(R.id.tv_get_code).performClick();
        assertTrue(Host.pumpUntil(() -> code.length() == 6, 10000));
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        type(register, R.id.et_password, "pw2024");
        type(register, R.id.et_password_again, "pw2024");
        register.findViewById(R.id.tv_login_btn).performClick();
        assertTrue(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup is still up after 500 ms and closed after 1200 ms, with register finishing, so
        // the 1 s close falls between the two checks.
        Host.pass(500);
        assertFalse(register.isFinishing());
        Host.pass(700);
        assertFalse(popup.isShowing());
        assertTrue(register.isFinishing());

        // login is still open under register, so the password login runs on the same screen.
        login.findViewById(R.id.tv_password_login).performClick();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "pw2024");
        login.findViewById(R.id.tv_login_btn).performClick();
        assertTrue(Host.pumpUntil(login::isFinishing, 10000));
        assertEquals(phone, sp().getString(SpConfig.phone, ""));
        // The default name is "用户" plus the phone from index 7, which is its last four digits; for
        // 17656789012 that is "9012".
        assertEquals("用户" + phone.substring(7), sp().getString(SpConfig.userName, ""));
        assertFalse(sp().getString(SpConfig.userToken, "").isEmpty());
    }
}
