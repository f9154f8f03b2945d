/*
 * Tests MyAttentionActivity and AuthorWorksActivity against the shared server, reusing await,
 * open, prefs and noMoreData from SearchActivityTest and empty, restore and texts from
 * LiveFragmentTest. Without a stored token the attention list shows recommended anchors; with a
 * token taken from a direct login call it shows the user's own anchors. Tapping an anchor opens
 * AuthorWorksActivity, which splits works into a live list and a not-live list, each with a header
 * hidden when its list is empty. A separate test covers an anchor with no works and an intent with
 * no authorId at all.
 */
package com.renvofen.vip.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renvofen.vip.Host;
import com.renvofen.vip.MainActivity;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.AttentionBean;
import com.renvofen.vip.bean.AuthorWorksBean;
import com.renvofen.vip.ui.adapter.AttentionVerticalRecyclerAdapter;
import com.renvofen.vip.ui.adapter.AuthorWorksRecyclerAdapter;
import com.renvofen.vip.utils.SpConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.renvofen.vip.ui.live.SearchActivityTest.await;
import static com.renvofen.vip.ui.live.SearchActivityTest.noMoreData;
import static com.renvofen.vip.ui.live.SearchActivityTest.open;
import static com.renvofen.vip.ui.live.SearchActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My attention from the Live tab, then an anchor's works. */
@RunWith(RobolectricTestRunner.class)
public class AttentionAuthorWorksTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    /**
     * Reads the attention list's adapter data, which the anchor counts and ids are checked
     * against.
     */
    private static List<AttentionBean.DataBean.ListBean> anchors(MyAttentionActivity a) {
        return ((AttentionVerticalRecyclerAdapter) ((RecyclerView) a.findViewById(R.id.notification_recycler)).getAdapter()).getData();
    }

    /**
     * id picks the list: R.id.notification_recycler holds the live works and R.id.no_live_recycler
     * the not-live ones.
     */
    private static List<AuthorWorksBean.DataBean> works(AuthorWorksActivity a, int id) {
        return ((AuthorWorksRecyclerAdapter) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Waits until the row at position is laid out, since its view holder is null before that, then
     * clicks it.
     */
    private static void tapItem(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void withoutTokenRecommendedAnchorsAndTapShowsLiveAndNotLiveWorks() {
        // commit stores the switch synchronously, before the activity reads it during setup.
        prefs().edit().putString(SpConfig.appSwitch, "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The attention entry belongs to the Live tab's fragment view, so it is awaited before the
        // click.
        await(() -> main.findViewById(R.id.rl_attention) != null);
        main.findViewById(R.id.rl_attention).performClick();
        MyAttentionActivity attention = open(main, MyAttentionActivity.class);
        // Without a token the list holds 3 recommended anchors, with id 101 first.
        await(() -> anchors(attention).size() == 3);
        assertEquals("推荐关注", title(attention));
        assertEquals(101, anchors(attention).get(0).getId());
        // five anchors fit one page: load-more gets null and ends paging, the list stays
        SmartRefreshLayout refresh = attention.findViewById(R.id.smart_refresh_layout);
        // autoLoadMore must report that it started for the paging check that follows to mean
        // anything.
        assertTrue(refresh.autoLoadMore());
        await(() -> noMoreData(refresh));
        assertEquals(3, anchors(attention).size());

        // Tapping the first anchor opens its works, with the anchor's name as the title.
        tapItem(attention.findViewById(R.id.notification_recycler), 0);
        AuthorWorksActivity works = open(attention, AuthorWorksActivity.class);
        assertEquals("足球解说阿杰", title(works));
        // The first anchor has one live work, match 1001, and one not-live work, match 1003, so
        // both headers show and the empty view stays gone.
        await(() -> works(works, R.id.notification_recycler).size() == 1);
        assertEquals(1001, works(works, R.id.notification_recycler).get(0).getMatchID());
        assertEquals(1, works(works, R.id.no_live_recycler).size());
        assertEquals(1003, works(works, R.id.no_live_recycler).get(0).getMatchID());
        assertEquals(View.VISIBLE, works.findViewById(R.id.tv_living_text).getVisibility());
        assertEquals(View.VISIBLE, works.findViewById(R.id.tv_no_live_text).getVisibility());
        assertEquals(View.GONE, works.findViewById(R.id.rl_empty).getVisibility());

        // the server's list empties: a refresh shows the empty view, not the old rows
        JsonElement anchors = LiveFragmentTest.empty("anchors");
        try {
            // As the await condition, autoRefresh is retried until it reports that a refresh
            // started.
            await(refresh::autoRefresh);
            await(() -> LiveFragmentTest.texts(attention.findViewById(R.id.notification_recycler)).contains("暂无数据"));
        } finally {
            LiveFragmentTest.restore("anchors", anchors);
        }
    }

    @Test
    public void withTokenTheUsersAnchorsAndAnEmptyLiveSectionHidesItsHeader() throws Exception {
        // The login goes straight to the server over HTTP, outside the app, only to obtain a
        // token.
        HttpURLConnection login = (HttpURLConnection) new URL(Host.server().baseUrl() + "api/v2/user/login").openConnection();
        login.setRequestMethod("POST");
        login.setDoOutput(true);
        try (OutputStream out = login.getOutputStream()) {
            out.write("{\"username\":\"13800000000\",\"password\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The token is read from the response's data.token field.
        String token = JsonParser.parseReader(new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // With the token stored, the attention activity loads the user's own anchors instead of
        // the recommended ones.
        prefs().edit().putString(SpConfig.userToken, token).commit();

        MyAttentionActivity attention = Robolectric.buildActivity(MyAttentionActivity.class).setup().get();
        // The user has 2 anchors, the title switches, and the second anchor has id 104.
        await(() -> anchors(attention).size() == 2);
        assertEquals("我的关注", title(attention));
        assertEquals(104, anchors(attention).get(1).getId());

        tapItem(attention.findViewById(R.id.notification_recycler), 1);
        AuthorWorksActivity works = open(attention, AuthorWorksActivity.class);
        // Anchor 104 has 2 not-live works and no live ones, so only the live header is hidden.
        await(() -> works(works, R.id.no_live_recycler).size() == 2);
        assertTrue(works(works, R.id.notification_recycler).isEmpty());
        assertEquals(View.GONE, works.findViewById(R.id.tv_living_text).getVisibility());
        assertEquals(View.VISIBLE, works.findViewById(R.id.tv_no_live_text).getVisibility());
    }

    @Test
    public void anAnchorWithoutWorksShowsTheEmptyStateAndAMissingIdIsRefused() {
        // Id 999 has no works on the server, so the activity shows its empty view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorWorksActivity.class)
                .putExtra("authorId", 999).putExtra("authorName", "新主播");
        AuthorWorksActivity works = Robolectric.buildActivity(AuthorWorksActivity.class, intent).setup().get();
        await(() -> works.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        // With no works, the scroll view holding both lists is hidden.
        assertEquals(View.GONE, works.findViewById(R.id.ns_view).getVisibility());

        // Built with no extras, the activity toasts its error and finishes during setup.
        AuthorWorksActivity missing = Robolectric.buildActivity(AuthorWorksActivity.class).setup().get();
        assertEquals("未找到该主播", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
    }
}
