/*
 * Drives MainActivity under Robolectric against the shared StubServer, first seeding the app's
 * SharedPreferences the way the splash would. Each test starts the activity through start(), which
 * writes appSwitch and isShowVersion, builds and sets up the activity, then lets 500 ms of app
 * time pass so its startup requests can post back. Helpers find the one visible fragment in the
 * frame layout and check the bottom bar's icon and bold label for the selected tab. Tests cover
 * the tab set for switch "1" against "0", the version popup in its optional and forced forms, and
 * the timing of the double back press.
 */
package com.renvofen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.renvofen.vip.ui.gamelist.GameListFragment;
import com.renvofen.vip.ui.live.LiveFragment;
import com.renvofen.vip.ui.live.NewsFragment;
import com.renvofen.vip.ui.mine.MineFragment;
import com.renvofen.vip.ui.playback.PlayBackFragment;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sportsstub.StubServer;

/** The main screen's tabs by the app switch, tab styling, the version check and back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Resolving the server here starts it and sets the sports.server system property before any
     * activity of this class is built, so the app's requests reach it.
     */
    private static final StubServer SERVER = Host.server();

    /** Opens MainActivity as the splash does, with the stored switch and update-prompt flag. */
    private static MainActivity start(String appSwitch, boolean showVersion) {
        // The values are written before the activity is built because MainActivity reads them
        // during setup; building first would start it with whatever the previous test left stored.
        SpUtils sp = new SpUtils(RuntimeEnvironment.getApplication(), SpConfig.SpName);
        sp.putString(SpConfig.appSwitch, appSwitch);
        sp.putBoolean(SpConfig.isShowVersion, showVersion);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // setup() alone does not deliver network responses; Host.pass advances the looper in 100
        // ms steps with short real sleeps between them, so callbacks from background threads get
        // time to arrive and run.
        Host.pass(500);
        return activity;
    }

    /**
     * Scans every fragment the manager holds and keeps the one in R.id.frame_layout that is not
     * hidden; a second visible one fails the assert, and null comes back when none is visible, so
     * a switch that adds without hiding is caught.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame_layout && !f.isHidden()) {
                assertNull("one fragment shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Checks that the selected icon was created from selectIcon and that, of the four tab labels,
     * only text is bold; with text set to R.id.tv_mine_text, the live, game list and play back
     * labels must all report a non-bold style.
     */
    private static void assertSelected(MainActivity activity, int img, int text, int selectIcon) {
        assertEquals(selectIcon, shadowOf(((ImageView) activity.findViewById(img)).getDrawable()).getCreatedFromResId());
        int[] texts = {R.id.tv_live_text, R.id.tv_game_list_text, R.id.tv_play_back_text, R.id.tv_mine_text};
        for (int id : texts) {
            // Comparing the two booleans requires each label to be bold exactly when it is the
            // selected one.
            assertEquals(id == text, ((TextView) activity.findViewById(id)).getTypeface().getStyle() == Typeface.BOLD);
        }
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchOneGivesFourTabsThatSwapFragmentsAndStyling() {
        MainActivity activity = start("1", false);
        Fragment live = shown(activity);
        assertTrue(live instanceof LiveFragment);
        assertEquals("直播", text(activity, R.id.tv_live_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_play_back).getVisibility());
        // Switch "1" opens on the live tab with its select icon already applied, before any click.
        assertSelected(activity, R.id.iv_live_img, R.id.tv_live_text, R.mipmap.icon_live_select);

        activity.findViewById(R.id.ll_game_list).performClick();
        // Tab clicks commit fragment transactions through the main looper, so the test passes time
        // before reading the shown fragment.
        Host.pass(300);
        assertTrue(shown(activity) instanceof GameListFragment);
        assertSelected(activity, R.id.iv_game_list, R.id.tv_game_list_text, R.mipmap.icon_game_list_select);
        // The previously selected tab must return to its unselect icon, not just lose its bold
        // label.
        assertEquals(R.mipmap.icon_live_unselect, shadowOf(((ImageView) activity.findViewById(R.id.iv_live_img))
                .getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.ll_play_back).performClick();
        Host.pass(300);
        assertTrue(shown(activity) instanceof PlayBackFragment);
        assertSelected(activity, R.id.iv_play_back_img, R.id.tv_play_back_text, R.mipmap.icon_play_back_select);

        activity.findViewById(R.id.ll_mine).performClick();
        Host.pass(300);
        assertTrue(shown(activity) instanceof MineFragment);
        assertSelected(activity, R.id.iv_mine_img, R.id.tv_mine_text, R.mipmap.icon_mine_select);

        activity.findViewById(R.id.ll_live).performClick();
        Host.pass(300);
        // assertSame fails if the live tab builds a new fragment; the first instance must be the
        // one shown again.
        assertSame(live, shown(activity)); // the tab's fragment is kept and shown again
        assertSelected(activity, R.id.iv_live_img, R.id.tv_live_text, R.mipmap.icon_live_select);
    }

    @Test
    public void otherSwitchGivesNewsWithoutPlayBack() {
        // With switch "0" the first tab holds NewsFragment instead, its label text changes and the
        // play back tab is removed from the layout.
        MainActivity activity = start("0", false);
        assertTrue(shown(activity) instanceof NewsFragment);
        assertEquals("资讯", text(activity, R.id.tv_live_text));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_play_back).getVisibility());

        activity.findViewById(R.id.ll_game_list).performClick();
        Host.pass(300);
        assertTrue(shown(activity) instanceof GameListFragment);
        activity.findViewById(R.id.ll_live).performClick();
        Host.pass(300);
        assertTrue(shown(activity) instanceof NewsFragment);
        assertSelected(activity, R.id.iv_live_img, R.id.tv_live_text, R.mipmap.icon_live_select);
    }

    /**
     * The version check answers over the network, so this pumps the main looper with real time for
     * up to 10 s until a dialog exists and is showing, then returns it.
     */
    private static Dialog awaitPopup() {
        assertTrue(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionOpensUpdatePopupWhoseButtonOpensDownload() {
        // The server's version entry is edited in place; the finally block writes versionCode and
        // forceUpdate back so later tests in the same JVM do not get the popup.
        JsonObject version = SERVER.data.getAsJsonObject("version").getAsJsonObject("1");
        String oldCode = version.get("versionCode").getAsString();
        version.addProperty("versionCode", "9.9.9");
        try {
            MainActivity activity = start("1", true);
            Dialog popup = awaitPopup();
            assertEquals("发现新版本 V9.9.9", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
            popup.findViewById(R.id.tv_update).performClick();
            // getNextStartedActivity removes the intent from the queue, so each started activity
            // can be read only once.
            Intent download = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(version.get("appUrl").getAsString(), download.getDataString());

            // optional: back closes it, and it is not offered again
            popup.onBackPressed();
            Host.pass(100);
            assertFalse(popup.isShowing());
            SpUtils sp = new SpUtils(activity, SpConfig.SpName);
            // After the popup is closed with back, the stored flag must be false; the default of
            // true makes a missing key fail the assert.
            assertFalse(sp.getBoolean(SpConfig.isShowVersion, true));
            // Clearing the latest dialog lets the next check see only dialogs raised by the newly
            // started activity.
            ShadowDialog.reset();
            start("1", false);
            // With the flag now false and the update not forced, no dialog may appear within 2 s.
            assertFalse(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() != null, 2000));

            // forced: shown even so, and back does not close it
            version.addProperty("forceUpdate", 1);
            // The activity starts with isShowVersion false, so the popup seen here comes from
            // forceUpdate alone.
            start("1", false);
            Dialog forced = awaitPopup();
            forced.onBackPressed();
            assertTrue(forced.isShowing());
        } finally {
            version.addProperty("versionCode", oldCode);
            version.addProperty("forceUpdate", 0);
        }
    }

    @Test
    public void backOnceToastsTwiceWithinTwoSecondsGoesHome() throws InterruptedException {
        MainActivity activity = start("1", false);
        // One ACTION_DOWN back event is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Idling the looper would not move the wall clock the app compares, so the test really
        // sleeps past the 2 s window.
        Thread.sleep(2100); // the app reads the wall clock: too late, toast again
        ShadowToast.reset();
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // This press comes within 2 s of the previous one, so it sends the home intent, and the
        // activity itself is left running.
        activity.dispatchKeyEvent(back);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }
}
