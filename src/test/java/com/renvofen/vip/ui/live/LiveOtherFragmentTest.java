/*
 * Drives the sport pages of the Live tab inside a started MainActivity, using LiveFragmentTest
 * helpers to switch tabs, read adapter data and poll until a condition holds. The first test pages
 * through sport 1 (6 rows, then 8, then the no-more-data footer), refreshes back to 6, taps a row
 * to reach the player and empties the server's list, then checks pages 2 and 3 by sport type and
 * competition. The second test checks that a pushed score sends a paged list back to its first
 * page. LiveFragmentTest.close runs after each test through the @After hook.
 */
package com.renvofen.vip.ui.live;

import static com.renvofen.vip.ui.live.LiveFragmentTest.data;
import static com.renvofen.vip.ui.live.LiveFragmentTest.page;
import static com.renvofen.vip.ui.live.LiveFragmentTest.tab;
import static com.renvofen.vip.ui.live.LiveFragmentTest.texts;
import static com.renvofen.vip.ui.live.LiveFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.BaseGameListBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sportsstub.StubServer;

/** The 足球 / 篮球 / NBA pages of the Live tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class LiveOtherFragmentTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void close() {
        LiveFragmentTest.close();
    }

    /**
     * Checks that every row in the page's hot_broadcast_recycler has the given sports type and,
     * when competition is non-null, that competition name; an empty list passes without checks,
     * and a row of another type fails the cast.
     */
    private static void assertOnly(Fragment f, int sportsType, String competition) {
        for (Object o : data(f, R.id.hot_broadcast_recycler)) {
            BaseGameListBean.DataBean m = (BaseGameListBean.DataBean) o;
            assertEquals(sportsType, m.getSportsType());
            if (competition != null) {
                assertEquals(competition, m.getCompetitionName());
            }
        }
    }

    @Test
    public void sportPagesListTheirSportOrCompetitionAndPage() {
        MainActivity a = LiveFragmentTest.start("1");
        tab(a, 1);
        Fragment football = page(a, 1);
        SmartRefreshLayout refresh = football.getView().findViewById(R.id.smart_refresh_layout);
        // The first load gives 6 rows for sport 1; a load-more appends page 2 for 8, and a further
        // load-more finds nothing, so the footer shows "No More Data" while the count stays at 8.
        waitFor(() -> data(football, R.id.hot_broadcast_recycler).size() == 6);
        refresh.autoLoadMore();
        waitFor(() -> data(football, R.id.hot_broadcast_recycler).size() == 8);
        refresh.autoLoadMore();
        waitFor(() -> texts(refresh).contains("No More Data"));
        assertEquals(8, data(football, R.id.hot_broadcast_recycler).size());
        assertOnly(football, 1, null);
        // autoRefresh reloads from page 1, so the list falls from 8 back to the first page's 6
        // rows.
        refresh.autoRefresh();
        waitFor(() -> data(football, R.id.hot_broadcast_recycler).size() == 6);
        ((RecyclerView) football.getView().findViewById(R.id.hot_broadcast_recycler)).getChildAt(0).performClick();
        // The tap on the first row starts another activity; assertPlayer checks the intent
        // returned by next against 1 and 1001.
        LiveFragmentTest.assertPlayer(LiveFragmentTest.next(a), 1, 1001);
        // the server's list empties: a refresh shows the empty view, not the old rows
        JsonElement matches = LiveFragmentTest.empty("matches");
        try {
            // waitFor polls refresh::autoRefresh, so the refresh call is repeated until it reports
            // true.
            waitFor(refresh::autoRefresh);
            waitFor(() -> texts(refresh).contains("暂无数据"));
        } finally {
            LiveFragmentTest.restore("matches", matches);
        }

        tab(a, 2);
        waitFor(() -> data(page(a, 2), R.id.hot_broadcast_recycler).size() == 6);
        // Page 2 holds 6 rows of sports type 2 with no competition filter, while page 3 holds 4
        // rows that are also type 2 but all from "NBA".
        assertOnly(page(a, 2), 2, null);
        tab(a, 3);
        waitFor(() -> data(page(a, 3), R.id.hot_broadcast_recycler).size() == 4);
        assertOnly(page(a, 3), 2, "NBA");
    }

    /** After a look at another page, a goal in a listed match reloads the page from page 1. */
    @Test
    public void goalPushReloadsSportPage() {
        // Host.server() is called again here to get the StubServer handle that pushScore needs.
        StubServer server = Host.server();
        MainActivity a = LiveFragmentTest.start("1");
        tab(a, 1);
        Fragment football = page(a, 1);
        waitFor(() -> data(football, R.id.hot_broadcast_recycler).size() == 6);
        // Switching to page 2 and back to page 1 gives the look at another page. The load-more
        // then brings the list to 8, so a reload to 6 can be seen.
        tab(a, 2);
        tab(a, 1);
        ((SmartRefreshLayout) football.getView().findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitFor(() -> data(football, R.id.hot_broadcast_recycler).size() == 8);
        try {
            // Each poll re-sends the score push for match 1001 and passes 300 ms of app time,
            // until the list has shrunk from 8 back to page 1's 6 rows.
            waitFor(() -> {
                server.pushScore(1001, 8, "3,1,0", "1,1,0");
                Host.pass(300);
                return data(football, R.id.hot_broadcast_recycler).size() == 6;
            });
        } finally {
            // The finally push sends match 1001 a different score, so the pushed "3,1,0" / "1,1,0"
            // values are not the last ones the server holds.
            server.pushScore(1001, 2, "1,0,0", "0,0,0");
        }
    }
}
