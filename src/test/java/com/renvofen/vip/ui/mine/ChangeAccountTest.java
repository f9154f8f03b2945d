/*
 * Signs in a new user through MineFragmentTest.signedInNewUser, then opens SettingActivity from
 * the Mine tab and from there the change-password or change-phone screen. Each refusal toast is
 * checked before the successful change. logsIn then proves the result by clearing preferences and
 * trying a password login on a fresh LoginActivity. Both tests treat "123456" as the new user's
 * password.
 */
package com.renvofen.vip.ui.mine;

import static com.renvofen.vip.ui.mine.MineFragmentTest.mine;
import static com.renvofen.vip.ui.mine.MineFragmentTest.mineTab;
import static com.renvofen.vip.ui.mine.MineFragmentTest.next;
import static com.renvofen.vip.ui.mine.MineFragmentTest.signedInNewUser;
import static com.renvofen.vip.ui.mine.MineFragmentTest.sp;
import static com.renvofen.vip.ui.mine.MineFragmentTest.toastAfterTap;
import static com.renvofen.vip.ui.mine.MineFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.ui.login.LoginActivity;
import com.renvofen.vip.utils.SpConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change password and change phone number, reached from Mine's settings. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    private static <T extends Activity> T fromSettings(int entry) throws Exception {
        // fromSettings starts a fresh MainActivity on the Mine tab, taps ll_setting and then the
        // given entry, and uses next both times to take the activity that each tap started.
        MainActivity main = mineTab("0").get();
        mine(main).findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = next(main);
        setting.findViewById(entry).performClick();
        return next(setting);
    }

    /** A password login on the app's login screen; true when it stores a token. */
    private static boolean logsIn(String phone, String password) {
        // Clearing every preference removes the signed-in token, so a token present afterwards can
        // only come from this login.
        sp().edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_password_login).performClick();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        // ShadowToast.reset removes any earlier toast, so the wait ends only on this attempt's
        // toast or on the activity finishing.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login_btn).performClick();
        Host.pumpUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 10000);
        // The result of pumpUntil is ignored; success means the screen finished and a non-empty
        // token was stored.
        return login.isFinishing() && !sp().getString(SpConfig.userToken, "").isEmpty();
    }

    /** Change password: empty and differing entries are refused; the new password then logs in, the old one not. */
    @Test
    public void changePasswordThenLoginWithIt() throws Exception {
        String phone = signedInNewUser();
        ChangePasswordActivity change = fromSettings(R.id.ll_change_password);
        assertEquals(phone, ((TextView) change.findViewById(R.id.tv_phone_number)).getText().toString());
        assertEquals("请输入您的密码！", toastAfterTap(change, R.id.tv_submit_password_btn));
        type(change, R.id.tv_new_password, "abc789");
        assertEquals("请确认您的密码！", toastAfterTap(change, R.id.tv_submit_password_btn));
        type(change, R.id.tv_new_password2, "abc788");
        assertEquals("两次输入的密码不一致！", toastAfterTap(change, R.id.tv_submit_password_btn));
        type(change, R.id.tv_new_password2, "abc789");
        // Empty entries and mismatched entries are refused in order; only matching entries give
        // "修改成功！".
        assertEquals("修改成功！", toastAfterTap(change, R.id.tv_submit_password_btn));

        // After the change, the old "123456" is refused and "abc789" logs in.
        assertFalse(logsIn(phone, "123456"));
        assertTrue(logsIn(phone, "abc789"));
    }

    /** Change phone: a code requested for the new number is filled in and moves the account there. */
    @Test
    public void changePhoneWithCodeForNewNumber() throws Exception {
        String old = signedInNewUser();
        // The new phone keeps the old digits from index 3 on and swaps the prefix to "178", so it
        // is still 11 digits; 17656789012 becomes 17856789012.
        String phone = "178" + old.substring(3);
        ChangePhoneNumberActivity change = fromSettings(R.id.ll_change_mobile);
        assertEquals(old, ((TextView) change.findViewById(R.id.tv_old_phone_number)).getText().toString());
        // With the field empty, the code button and the submit button show different toasts.
        assertEquals("请输入手机号", toastAfterTap(change, R.id.tv_get_code));
        assertEquals("请先输入手机号！", toastAfterTap(change, R.id.tv_submit_btn));
        type(change, R.id.tv_new_phone_number, phone);
        assertEquals("请输入验证码！", toastAfterTap(change, R.id.tv_submit_btn));
        TextView code = change.findViewById(R.id.et_code);
        change.findViewById(R.id.tv_get_code).performClick();
        // The code requested for the new number is filled into et_code, and the get-code button
        // stays disabled during its countdown.
        assertTrue(Host.pumpUntil(() -> code.length() == 6, 10000));
        assertFalse(change.findViewById(R.id.tv_get_code).isEnabled());
        assertEquals("修改成功！", toastAfterTap(change, R.id.tv_submit_btn));

        assertTrue(logsIn(phone, "123456"));
        // The account has moved, so "123456" now logs in with the new number and no longer with
        // the old one.
        assertFalse(logsIn(old, "123456"));
    }
}
