/*
 * Starts MainActivity with appSwitch "0", which shows the news list instead of the Live pages. It
 * checks that the rows come from the server, that a tap opens NotificationActivity with the item's
 * text, and that a toast appears when the server's "ads" entry is gone. It shares
 * LiveFragmentTest's start, waitFor, texts and close helpers.
 */
package com.renvofen.vip.ui.live;

import static com.renvofen.vip.ui.live.LiveFragmentTest.texts;
import static com.renvofen.vip.ui.live.LiveFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sportsstub.StubServer;

/** The News tab (appSwitch other than "1") and its NotificationActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class NewsFragmentTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void close() {
        LiveFragmentTest.close();
    }

    @Test
    public void newsListsServerTextAdsAndTapOpensNotification() {
        MainActivity a = LiveFragmentTest.start("0");
        RecyclerView news = a.findViewById(R.id.rv_news);
        // Three rows are expected; containsAll checks all three titles in texts(news) in any
        // order.
        waitFor(() -> news.getChildCount() == 3);
        assertTrue(texts(news).containsAll(List.of("英超第16轮焦点战：曼城主场迎战阿森纳", "NBA圣诞大战赛程公布", "新用户注册即送观赛特权")));
        // The click on the third row starts an intent, and NotificationActivity is built from that
        // same intent so its extras reach tv_content.
        news.getChildAt(2).performClick();
        Intent intent = LiveFragmentTest.next(a);
        assertEquals(NotificationActivity.class.getName(), intent.getComponent().getClassName());
        NotificationActivity notice = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        assertEquals("即日起新用户注册登录即可领取观赛特权，活动详情请见活动页。",
                ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void refusedAdListShowsServerMessage() {
        StubServer server = Host.server();
        // With "ads" removed from server.data, the test waits for the toast "暂无广告". The finally
        // block adds the removed element back under the same key so other tests see the ads again.
        JsonElement ads = server.data.remove("ads");
        try {
            LiveFragmentTest.start("0");
            waitFor(() -> "暂无广告".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.data.add("ads", ads);
        }
    }
}
