/*
 * Tests the Live tab of MainActivity with appSwitch "1" on a w1000dp-h2000dp screen: its four
 * pages, the 推荐 page's server-fed sections and the targets they open, paging of the hot grid, and
 * score and anchor pushes from the server. The static helpers are shared with other test classes;
 * empty, restore and texts are also used by AttentionAuthorWorksTest. start keeps the activity's
 * controller in the static field main, and after() tears it down with close() at the end of each
 * test. Waits go through waitFor, which advances app time on every poll.
 */
package com.renvofen.vip.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sportsstub.StubServer;

/** The Live tab, its 推荐 page and the score push, from MainActivity with appSwitch "1". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp-h2000dp")
public class LiveFragmentTest {
    /**
     * Holds the controller of the activity start() built; close() drives it through pause, stop
     * and destroy, then clears it.
     */
    static ActivityController<MainActivity> main;

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void after() {
        // Runs after each test so that no activity from one test is still running when the next
        // one starts.
        close();
    }

    static void close() {
        if (main != null) {
            // The lifecycle calls run in the order Android uses to take a resumed activity down.
            main.pause().stop().destroy();
            main = null;
        }
    }

    static MainActivity start(String appSwitch) {
        // The switch is stored before the activity is built, since MainActivity reads it during
        // setup.
        new SpUtils(RuntimeEnvironment.getApplication(), SpConfig.SpName).putString(SpConfig.appSwitch, appSwitch);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Page i of the Live tab's pager. */
    static Fragment page(MainActivity a, int i) {
        // Returns the adapter's fragment for index i, which is not always the page currently on
        // screen.
        ViewPager pager = a.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    static void tab(MainActivity a, int i) {
        ((View) ((SlidingTabLayout) a.findViewById(R.id.commontablayout)).getTitleView(i).getParent()).performClick();
        Host.pass(500);
    }

    static List<?> data(Fragment f, int recyclerId) {
        // Reads through the fragment's own view, so same-id views in other fragments are not
        // picked up.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) f.getView().findViewById(recyclerId)).getAdapter()).getData();
    }

    /**
     * Each poll passes 100 ms of app time before checking done, so the app can advance even when
     * done only reads state; the assert fails if done is still false after 15 s of real time.
     */
    static void waitFor(BooleanSupplier done) {
        assertTrue(Host.pumpUntil(() -> {
            Host.pass(100);
            return done.getAsBoolean();
        }, 15000));
    }

    /**
     * Collects the text of every visible TextView depth-first; a view that is not VISIBLE is
     * skipped with its whole subtree.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Empties the stand-in server's array under key and returns what it held, for restore. */
    static JsonElement empty(String key) {
        // The server object's monitor is held, so the read and the replace happen as one step for
        // any code that locks the same object.
        synchronized (Host.server()) {
            JsonElement saved = Host.server().data.get(key);
            // JsonObject.add replaces any element already stored under the key.
            Host.server().data.add(key, new JsonArray());
            return saved;
        }
    }

    static void restore(String key, JsonElement saved) {
        synchronized (Host.server()) {
            // If the key had no entry, saved is null, and Gson stores JsonNull under the key.
            Host.server().data.add(key, saved);
        }
    }

    static Intent next(MainActivity a) {
        // Pops the next started intent, so each one can be read only once.
        return shadowOf(a).getNextStartedActivity();
    }

    static void assertPlayer(Intent i, int sportType, int roomId) {
        assertEquals(PlayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(sportType, i.getIntExtra("sportType", 0));
        assertEquals(roomId, i.getIntExtra("roomId", 0));
    }

    @Test
    public void liveTabHasFourPagesWithHeaderPerTabAndSearch() {
        MainActivity a = start("1");
        SlidingTabLayout tabs = a.findViewById(R.id.commontablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        // The page titles come in this order, and page 0 is LiveHotFragment.
        assertEquals(List.of("推荐", "足球", "篮球", "NBA"), titles);
        assertTrue(page(a, 0) instanceof LiveHotFragment);
        // The header image is looked up once; it is hidden on page 1 and shown again on page 0.
        View headerImage = a.findViewById(R.id.iv_live_top_bg);
        tab(a, 1);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.GONE, headerImage.getVisibility());
        tab(a, 0);
        assertEquals(View.VISIBLE, headerImage.getVisibility());
        a.findViewById(R.id.ll_live_top_search).performClick();
        // The search bar starts SearchActivity.
        assertEquals(SearchActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void hotPageShowsServerContentAndTapsOpenTargets() {
        MainActivity a = start("1");
        Fragment hot = page(a, 0);
        View v = hot.getView();
        // Waits until all four sections are filled: 6 broadcasts, 4 recommended cards, 3 anchors
        // and 3 marquee lines.
        waitFor(() -> data(hot, R.id.hot_broadcast_recycler).size() == 6 && data(hot, R.id.hot_recommend_recycler).size() == 4
                && data(hot, R.id.attention_recycler).size() == 3 && ((ViewGroup) v.findViewById(R.id.marquee_view)).getChildCount() == 3);
        // hot recommend: basketball shows the sum of each side's parts
        List<String> cards = texts(v.findViewById(R.id.hot_recommend_recycler));
        assertTrue(cards.toString(), cards.containsAll(List.of("曼城", "1 - 0", "洛杉矶湖人", "53 - 52", "18 - 20")));
        // The all-count label shows the number of recommended cards, 4.
        assertEquals("4场", ((TextView) v.findViewById(R.id.tv_all_count)).getText().toString());
        assertEquals("推荐关注", ((TextView) v.findViewById(R.id.tv_attention_text)).getText().toString());
        assertTrue(texts(v.findViewById(R.id.hot_broadcast_recycler)).contains("皇家马德里 vs 巴塞罗那"));

        ViewGroup marquee = v.findViewById(R.id.marquee_view);
        assertEquals("NBA圣诞大战赛程公布", ((TextView) marquee.getChildAt(1)).getText().toString());
        // Clicking the second marquee line starts NotificationActivity with that notice's full
        // content as an extra.
        marquee.getChildAt(1).performClick();
        Intent notice = next(a);
        assertEquals(NotificationActivity.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("content").startsWith("圣诞大战共五场比赛"));

        // banner pages: jumpType 1 opens the match player, 2 the web link
        RecyclerView bannerPages = (RecyclerView) ((Banner<?, ?>) v.findViewById(R.id.banner)).getViewPager2().getChildAt(0);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < bannerPages.getChildCount(); i++) {
            bannerPages.getChildAt(i).performClick();
            Intent in = next(a);
            // An intent with no component is written as its action and URL, and one with a
            // component as its short class name and the player extras, so both can be compared as
            // strings.
            opened.add(in.getComponent() == null ? in.getAction() + " " + in.getDataString()
                    : in.getComponent().getShortClassName() + " " + in.getIntExtra("sportType", 0) + " " + in.getIntExtra("roomId", 0));
        }
        // jumpType 1 starts the player on room 1001 with sport type 1, and jumpType 2 opens the
        // server's activity/christmas URL with ACTION_VIEW.
        assertTrue(opened.toString(), opened.containsAll(List.of(".ui.gamelist.PlayActivity 1 1001",
                Intent.ACTION_VIEW + " " + Host.server().baseUrl() + "activity/christmas")));

        ((RecyclerView) v.findViewById(R.id.hot_recommend_recycler)).getChildAt(2).performClick();
        // The third recommended card starts the player with sportType 2 and roomId 2001.
        assertPlayer(next(a), 2, 2001);
        ((RecyclerView) v.findViewById(R.id.hot_broadcast_recycler)).getChildAt(0).performClick();
        // The first broadcast item starts the player with sportType 1 and roomId 1004.
        assertPlayer(next(a), 1, 1004);
        ((RecyclerView) v.findViewById(R.id.attention_recycler)).getChildAt(1).performClick();
        // The second anchor in the strip opens AuthorWorksActivity with authorId 102.
        Intent author = next(a);
        assertEquals(AuthorWorksActivity.class.getName(), author.getComponent().getClassName());
        assertEquals(102, author.getIntExtra("authorId", 0));
        v.findViewById(R.id.rl_attention).performClick();
        assertEquals(MyAttentionActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void hotGridRefreshesAndPagesUntilNoMoreData() {
        MainActivity a = start("1");
        Fragment hot = page(a, 0);
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.smart_refresh_layout);
        // The grid pages by 6: 6, then 12, then the last 2 for 14, and then the "No More Data"
        // footer appears.
        waitFor(() -> data(hot, R.id.hot_broadcast_recycler).size() == 6);
        refresh.autoLoadMore();
        waitFor(() -> data(hot, R.id.hot_broadcast_recycler).size() == 12);
        refresh.autoLoadMore();
        waitFor(() -> data(hot, R.id.hot_broadcast_recycler).size() == 14);
        refresh.autoLoadMore();
        waitFor(() -> texts(refresh).contains("No More Data"));
        assertEquals(14, data(hot, R.id.hot_broadcast_recycler).size());
        // A refresh reloads page 1, so the list drops back from 14 to 6.
        refresh.autoRefresh();
        waitFor(() -> data(hot, R.id.hot_broadcast_recycler).size() == 6);
    }

    /** Score pushes, after the user has looked at another page and come back to 推荐. */
    @Test
    public void pushesUpdateRecommendCardAndAnchorStripAndGoalReloads() {
        StubServer server = Host.server();
        MainActivity a = start("1");
        Fragment hot = page(a, 0);
        View v = hot.getView();
        waitFor(() -> data(hot, R.id.hot_broadcast_recycler).size() == 6 && data(hot, R.id.hot_recommend_recycler).size() == 4
                && data(hot, R.id.attention_recycler).size() == 3);
        // Switching to page 1 and back makes the pushes below reach a page that has been left and
        // shown again.
        tab(a, 1);
        tab(a, 0);
        try {
            // football shows the first value of each side
            waitFor(() -> {
                // Each poll sends the push again and passes 300 ms, so the wait succeeds once any
                // push is applied; home "2,1,0" and away "1,1,0" give first values 2 and 1, shown
                // as "2 - 1".
                server.pushScore(1001, 2, "2,1,0", "1,1,0");
                Host.pass(300);
                return texts(v.findViewById(R.id.hot_recommend_recycler)).contains("2 - 1");
            });
            waitFor(() -> {
                // Anchor 103, the third card in the strip, gets state 2, which the card must show
                // as live.
                server.pushAnchorState(103, 2);
                Host.pass(300);
                return texts(((RecyclerView) v.findViewById(R.id.attention_recycler)).getChildAt(2)).contains("直播中");
            });
            ((SmartRefreshLayout) v.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
            // The grid is first paged to 12 so that a reload from page 1 shows up as a drop back
            // to 6.
            waitFor(() -> data(hot, R.id.hot_broadcast_recycler).size() == 12);
            // a goal (football status 8) reloads the lists from page 1
            waitFor(() -> {
                // Status 8 with the home score raised to 3 counts as a goal and makes the page
                // reload its lists.
                server.pushScore(1001, 8, "3,1,0", "1,1,0");
                Host.pass(300);
                return data(hot, R.id.hot_broadcast_recycler).size() == 6;
            });
        } finally {
            // Resets match 1001 to scores "1,0,0" and "0,0,0" and anchor 103 to state 1, so later
            // tests in the JVM do not see this test's pushes.
            server.pushScore(1001, 2, "1,0,0", "0,0,0");
            server.pushAnchorState(103, 1);
        }
    }
}
