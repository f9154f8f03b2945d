/*
 * Tests the game list and play back tabs of MainActivity with appSwitch "1", reusing await, open,
 * prefs and noMoreData from SearchActivityTest. startMain stores the switch, builds the activity
 * and clicks the wanted tab. The game list test checks the server's five competition tabs, paging
 * of the first page to 14 items, the popup that jumps the pager, and that tapping a match starts
 * PlayActivity with its sport type and room id. The play back test checks the web view's URL and
 * JavaScript bridge and that toPlay opens the player on the matching room.
 */
package com.renvofen.vip.ui.gamelist;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.BaseGameListBean;
import com.renvofen.vip.ui.adapter.BaseGameRecyclerAdapter;
import com.renvofen.vip.ui.adapter.GameListMoreAdapter;
import com.renvofen.vip.ui.adapter.HomePageAdapter;
import com.renvofen.vip.ui.playback.PlayBackFragment;
import com.renvofen.vip.utils.SpConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import static com.renvofen.vip.ui.live.SearchActivityTest.await;
import static com.renvofen.vip.ui.live.SearchActivityTest.noMoreData;
import static com.renvofen.vip.ui.live.SearchActivityTest.open;
import static com.renvofen.vip.ui.live.SearchActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game list and play back tabs of MainActivity, and the match player they open. */
@RunWith(RobolectricTestRunner.class)
public class GameListPlayBackTest {

    /**
     * Starts the server and sets its property before any activity of this class is built.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    private static MainActivity startMain(int tab) {
        // commit writes synchronously, so the switch is stored before the activity reads it during
        // setup.
        prefs().edit().putString(SpConfig.appSwitch, "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-looper work, such as fragment transactions, after setup and again
        // after the tab click.
        ShadowLooper.idleMainLooper();
        main.findViewById(tab).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Asks HomePageAdapter.getItem for the fragment at the pager's current index.
     */
    private static GameListItemFragment page(ViewPager pager) {
        return (GameListItemFragment) ((HomePageAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * The list's adapter is a BaseGameRecyclerAdapter; its data is what the assertions count.
     */
    private static List<BaseGameListBean.DataBean> items(GameListItemFragment page) {
        return ((BaseGameRecyclerAdapter) ((RecyclerView) page.findViewById(R.id.hot_broadcast_recycler)).getAdapter()).getData();
    }

    /**
     * The assert requires autoLoadMore to report that it started, so the layout is first awaited
     * back to RefreshState.None, then done is awaited.
     */
    private static void loadMore(SmartRefreshLayout refresh, BooleanSupplier done) {
        await(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        await(done);
    }

    @Test
    public void gameListTabsPagedListsMoreListAndItemTapOpensPlayer() {
        MainActivity main = startMain(R.id.ll_game_list);
        // LiveFragment (hidden) has views of the same ids: look inside the game list tab
        GameListFragment gameList = (GameListFragment) main.getSupportFragmentManager().findFragmentByTag("GameListFragment");
        // Looked up from the GameListFragment rather than the activity because of the duplicate
        // ids noted above.
        SlidingTabLayout tabs = gameList.findViewById(R.id.commontablayout);
        ViewPager pager = gameList.findViewById(R.id.view_pager);
        // The tabs come from the server, so their count is awaited before the titles are read.
        await(() -> tabs.getTabCount() == 5);
        String[] names = {"全部", "英超", "西甲", "NBA", "CBA"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTitleView(i).getText().toString());
        }
        // "全部" (type 0): all 14 matches, 6 a page; load-more appends until null ends paging
        GameListItemFragment all = page(pager);
        await(() -> items(all).size() == 6);
        SmartRefreshLayout refresh = all.findViewById(R.id.smart_refresh_layout);
        // Pages hold 6 items: the first load-more adds 6 for 12, the second adds the last 2 for
        // 14, and the third gets nothing and marks no more data.
        loadMore(refresh, () -> items(all).size() == 12);
        loadMore(refresh, () -> items(all).size() == 14);
        loadMore(refresh, () -> noMoreData(refresh));
        assertEquals(14, items(all).size());

        gameList.findViewById(R.id.iv_game_list_more).performClick();
        // The popup is read from the application shadow's latest PopupWindow, and its content view
        // is the list.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        RecyclerView moreList = (RecyclerView) more.getContentView();
        assertEquals(5, moreList.getAdapter().getItemCount());
        // The popup's selection starts on position 0, the pager's current page.
        assertEquals(0, ((GameListMoreAdapter) moreList.getAdapter()).getSelectPosition());
        // A view holder exists only once the list has laid that row out, so it is awaited before
        // the click.
        await(() -> moreList.findViewHolderForAdapterPosition(3) != null);
        moreList.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Tapping row 3 moves the pager to page 3 and dismisses the popup.
        assertEquals(3, pager.getCurrentItem());
        assertFalse(more.isShowing());
        GameListItemFragment nba = page(pager);
        // The NBA page holds 4 matches, each checked to carry that competition name.
        await(() -> items(nba).size() == 4);
        for (BaseGameListBean.DataBean m : items(nba)) {
            assertEquals("NBA", m.getCompetitionName());
        }

        RecyclerView list = nba.findViewById(R.id.hot_broadcast_recycler);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first NBA match starts PlayActivity with sportType 2 and roomId 2001 as extras.
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("sportType", 0));
        assertEquals(2001, play.getIntExtra("roomId", 0));
    }

    @Test
    public void playBackWebAppHandsAMatchToThePlayerWhichLoadsItsRoom() {
        MainActivity main = startMain(R.id.ll_play_back);
        WebView web = main.findViewById(R.id.web);
        // The play back page loads the server's web-app path with the webapp and from query
        // parameters.
        assertEquals(Host.server().baseUrl() + "web-app?webapp=yes&from=app", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The fragment registers itself as the JavaScript interface named android, which is what
        // the page calls.
        Object android = shadowOf(web).getJavascriptInterface("android");
        assertTrue(android instanceof PlayBackFragment);

        // what the page does: window.android.toPlay('{"sportsType":1,"roomId":1001}')
        ((PlayBackFragment) android).toPlay("{\"sportsType\":1,\"roomId\":1001}");
        PlayActivity player = open(main, PlayActivity.class);
        WebView room = player.findViewById(R.id.web);
        // The player builds its room URL from the roomId and sportsType in that JSON: room 1001
        // and sport type 1 here.
        assertEquals(Host.server().baseUrl() + "live/1001?webapp=yes&from=app&sportType=1", shadowOf(room).getLastLoadedUrl());
        assertTrue(room.getSettings().getJavaScriptEnabled());
        player.findViewById(R.id.iv_back).performClick();
        // The back icon finishes the player.
        assertTrue(player.isFinishing());
    }
}
