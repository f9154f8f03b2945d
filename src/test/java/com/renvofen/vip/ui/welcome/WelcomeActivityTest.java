/*
 * Robolectric tests of the splash screen, WelcomeActivity, driven against the shared server. Each
 * test starts it through the launcher intent and lets the clock pass the one-second delay before
 * its requests. It then checks the skip text countdown, whether the image or video view shows the
 * ad, and when MainActivity starts and the splash finishes. Several tests edit the start-up ad
 * inside the server's data in place, and put back in finally the values the other tests rely on.
 */
package com.renvofen.vip.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sportsstub.StubServer;

/** The splash fetches the switch and the start-up ad, then reaches MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * The app's requests are answered from SERVER.data, so edits to it take effect on the next
     * launch.
     */
    private static final StubServer SERVER = Host.server();

    /** Starts the launcher as Android does and waits until the ad answer has been handled. */
    private static ActivityController<WelcomeActivity> launch() {
        // The package manager's launch intent gives the activity the same intent a home-screen tap
        // does.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renvofen.vip");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        Host.pass(1000); // both requests start one second after initData
        return controller;
    }

    private static WelcomeActivity start() {
        return launch().get();
    }

    private static JsonObject startUpAd() {
        // This is the first entry of ads.startUpDiagram, taken by reference, so addProperty on it
        // changes what the server sends next.
        return SERVER.data.getAsJsonObject("ads").getAsJsonArray("startUpDiagram").get(0).getAsJsonObject();
    }

    private static void assertOpenedMain(WelcomeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imageAdCountsDownToMainAndStoresSwitch() {
        WelcomeActivity activity = start();
        TextView skip = activity.findViewById(R.id.tv_skip);
        SpUtils sp = new SpUtils(activity, SpConfig.SpName);
        // Both conditions sit in one wait because the ad and the switch come from separate
        // requests. contentEquals compares the CharSequence without calling toString.
        assertTrue(Host.pumpUntil(() -> "跳过 3".contentEquals(skip.getText())
                && "1".equals(sp.getString(SpConfig.appSwitch)), 10000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_welcome).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_view).getVisibility());
        // Main must start in the window from 3000 to 3400 after "跳过 3" shows, and not before.
        Host.pass(3000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        Host.pass(400);
        assertOpenedMain(activity);
    }

    @Test
    public void skipOpensMainAtOnceAndStopsTheCountdown() {
        WelcomeActivity activity = start();
        TextView skip = activity.findViewById(R.id.tv_skip);
        assertTrue(Host.pumpUntil(() -> skip.getText().toString().startsWith("跳过 "), 10000));
        skip.performClick();
        assertOpenedMain(activity);
        // Four more seconds with no second start show that the tap also stopped the countdown.
        Host.pass(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backDuringTheCountdownLeavesForGood() {
        ActivityController<WelcomeActivity> controller = launch();
        WelcomeActivity activity = controller.get();
        TextView skip = activity.findViewById(R.id.tv_skip);
        assertTrue(Host.pumpUntil(() -> "跳过 3".contentEquals(skip.getText()), 10000));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The activity is destroyed as well as finished, and the countdown still must not start
        // MainActivity afterwards.
        controller.pause().stop().destroy();
        Host.pass(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusedAdGoesStraightToMain() {
        // remove returns the ads element so finally can add it back.
        JsonElement ads = SERVER.data.remove("ads"); // the server answers code 500 "暂无广告"
        try {
            WelcomeActivity activity = start();
            assertTrue(Host.pumpUntil(activity::isFinishing, 10000));
            assertOpenedMain(activity);
            // The text stays a bare "跳过" with no number, because no countdown started.
            assertEquals("跳过", ((TextView) activity.findViewById(R.id.tv_skip)).getText().toString());
        } finally {
            SERVER.data.add("ads", ads);
        }
    }

    @Test
    public void adTapOpensWebLinkOrMatchPlayer() {
        JsonObject ad = startUpAd();
        WelcomeActivity activity = start();
        // A length above 2 means a number was appended to "跳过", which happens only once the ad
        // answer has been handled.
        assertTrue(Host.pumpUntil(() -> ((TextView) activity.findViewById(R.id.tv_skip)).getText().length() > 2, 10000));
        activity.findViewById(R.id.iv_welcome).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // With jumpType 2, the value restored below, a tap opens the ad's url through ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(ad.get("url").getAsString(), web.getDataString());

        // jumpType 1 sends a tap to PlayActivity instead, with sportType taken from the ad's
        // sportsType and roomId from its matchID.
        ad.addProperty("jumpType", 1);
        try {
            WelcomeActivity second = start();
            assertTrue(Host.pumpUntil(() -> ((TextView) second.findViewById(R.id.tv_skip)).getText().length() > 2, 10000));
            second.findViewById(R.id.iv_welcome).performClick();
            Intent play = shadowOf(second).getNextStartedActivity();
            assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
            assertEquals(ad.get("sportsType").getAsInt(), play.getIntExtra("sportType", -1));
            assertEquals(ad.get("matchID").getAsInt(), play.getIntExtra("roomId", -1));
            // On the player path the splash does not finish.
            assertFalse(second.isFinishing());
        } finally {
            ad.addProperty("jumpType", 2);
        }
    }

    @Test
    public void videoAdRunsPlayTimeSeconds() {
        JsonObject ad = startUpAd();
        // imageType 2 switches to the video view, and playTime 2 makes the countdown start at 2
        // instead of 3.
        ad.addProperty("imageType", 2);
        ad.addProperty("playTime", 2);
        try {
            WelcomeActivity activity = start();
            TextView skip = activity.findViewById(R.id.tv_skip);
            assertTrue(Host.pumpUntil(() -> "跳过 2".contentEquals(skip.getText()), 10000));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.iv_welcome).getVisibility());
            // Main must start in the window from 2000 to 2400, so the countdown follows playTime.
            Host.pass(2000);
            assertFalse(activity.isFinishing());
            Host.pass(400);
            assertOpenedMain(activity);
        } finally {
            ad.addProperty("imageType", 1);
            ad.addProperty("playTime", 5);
        }
    }
}
