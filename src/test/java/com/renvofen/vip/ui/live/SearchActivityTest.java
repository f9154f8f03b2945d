/*
 * Opens SearchActivity from the Live tab's search entry or directly, enters keywords or taps
 * history tags, and checks the search_recycler data, the stored history string and the paging
 * footer. The public helpers pump the main looper on app time, reach the app's SharedPreferences,
 * build the next started activity and read SmartRefreshLayout's no-more-data flag, and other test
 * classes can use them. History is kept as comma-terminated keywords under
 * SpConfig.searchHistoryRecord, for example "A,NBA,".
 */
package com.renvofen.vip.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.BaseGameListBean;
import com.renvofen.vip.ui.adapter.BaseGameRecyclerAdapter;
import com.renvofen.vip.ui.live.search.TagFlowLayout;
import com.renvofen.vip.utils.SpConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the Live tab's search entry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    /** Runs the looper (app clock 100 ms per step) while the network answers, until done holds. */
    public static void await(BooleanSupplier done) {
        // Each step idles the main looper by 100 ms of app time and then tests done.
        // Host.pumpUntil is given 10000 as its limit, and a false result fails the test here.
        assertTrue(Host.pumpUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        }, 10000));
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(SpConfig.SpName, Context.MODE_PRIVATE);
    }

    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the most recently started intent off the shadow's queue.
        // open fails unless that intent targets cls, then builds the activity from it and returns
        // it after setup.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static List<BaseGameListBean.DataBean> items(Activity a) {
        // items assumes search_recycler's adapter is a BaseGameRecyclerAdapter and returns its
        // data list.
        return ((BaseGameRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.search_recycler)).getAdapter()).getData();
    }

    public static boolean noMoreData(SmartRefreshLayout refresh) {
        // Reads the layout's private mFooterNoMoreData field by reflection; the tests treat it as
        // true once a load-more has reported that no further page exists.
        return ReflectionHelpers.<Boolean>getField(refresh, "mFooterNoMoreData");
    }

    @Test
    public void keywordSearchPagesAndKeepsEachKeywordOnceInHistory() {
        // appSwitch "1" is written before MainActivity is built, so the Live tab with
        // ll_live_top_search is shown rather than the news list that "0" selects.
        prefs().edit().putString(SpConfig.appSwitch, "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_live_top_search).performClick();
        SearchActivity search = open(main, SearchActivity.class);
        EditText field = search.findViewById(R.id.et_search);
        TextView action = search.findViewById(R.id.tv_cancel);
        // empty field: the hot feed, most watched first (皇家马德里 vs 巴塞罗那, 20500)
        await(() -> items(search).size() == 6 && items(search).get(0).getMatchID() == 1004);

        // Typing text turns the action label into "搜索" and leaves the list empty until the search
        // is run; emptying the field later turns it back to "取消".
        field.setText("A");
        assertEquals("搜索", action.getText().toString());
        assertTrue(items(search).isEmpty());
        action.performClick();
        await(() -> items(search).size() == 6);
        for (BaseGameListBean.DataBean m : items(search)) {
            // Each result must contain "A" in its home team, away team or competition name, joined
            // together.
            assertTrue((m.getHomeTeamName() + m.getAwayTeamName() + m.getCompetitionName()).contains("A"));
        }
        field.setText("NBA");
        action.performClick();
        await(() -> items(search).size() == 4);
        field.setText("A");
        action.performClick();
        await(() -> items(search).size() == 6);
        // After searching A, NBA and then A again, history is "A,NBA,": the repeated A appears
        // only once, the latest search comes first, and each keyword ends with a comma.
        assertEquals("A,NBA,", prefs().getString(SpConfig.searchHistoryRecord, null));

        // the six matches with "A" fill page 1: load-more asks page 2, gets null and ends paging
        SmartRefreshLayout refresh = search.findViewById(R.id.smart_refresh_layout);
        assertTrue(refresh.autoLoadMore());
        await(() -> noMoreData(refresh));
        // Page 2 brings no rows, so the count stays at page 1's 6.
        assertEquals(6, items(search).size());

        field.setText("");
        assertEquals("取消", action.getText().toString());
        // An empty field brings back the hot feed with match 1004 first, plus the history header
        // with two tags, one for A and one for NBA.
        await(() -> items(search).size() == 6 && items(search).get(0).getMatchID() == 1004);
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history_top).getVisibility());
        assertEquals(2, ((TagFlowLayout) search.findViewById(R.id.tag_flowLayout)).getChildCount());
        // the hot feed pages again after the keyword feed ended
        assertTrue(refresh.autoLoadMore());
        // 12 is two pages of 6 hot-feed rows, so the earlier end of the keyword paging did not
        // block this load-more.
        await(() -> items(search).size() == 12);
    }

    @Test
    public void historyTagSearchesAgainDeleteClearsItAndCancelCloses() {
        // History is seeded before the activity is set up, so setup already shows two tags, and
        // the tag at index 1 holds "英超".
        prefs().edit().putString(SpConfig.searchHistoryRecord, "NBA,英超,").commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagFlowLayout tags = search.findViewById(R.id.tag_flowLayout);
        assertEquals(2, tags.getChildCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_history_top).getVisibility());

        // The tag tap copies its text into et_search and starts a search; the five results that
        // come back all share that competition.
        tags.getChildAt(1).performClick();
        assertEquals("英超", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        await(() -> items(search).size() == 5);
        for (BaseGameListBean.DataBean m : items(search)) {
            assertEquals("英超", m.getCompetitionName());
        }
        // the server's list empties: a refresh shows the empty view, not the old rows
        SmartRefreshLayout refresh = search.findViewById(R.id.smart_refresh_layout);
        // LiveFragmentTest.empty takes the server's "matches" entry out, and the finally block
        // restores it so later tests see the full list.
        JsonElement matches = LiveFragmentTest.empty("matches");
        try {
            // await(refresh::autoRefresh) repeats the call until the layout reports that the
            // refresh started.
            await(refresh::autoRefresh);
            await(() -> LiveFragmentTest.texts(refresh).contains("暂无数据"));
        } finally {
            LiveFragmentTest.restore("matches", matches);
        }

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        search.findViewById(R.id.iv_delete_history).performClick();
        // Deleting history writes an empty record, removes every tag and hides rl_history_top.
        assertEquals("", prefs().getString(SpConfig.searchHistoryRecord, ""));
        assertEquals(0, tags.getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.rl_history_top).getVisibility());

        search.findViewById(R.id.tv_cancel).performClick();
        // With the field empty the action is cancel, and tapping it finishes the activity.
        assertTrue(search.isFinishing());
    }
}
