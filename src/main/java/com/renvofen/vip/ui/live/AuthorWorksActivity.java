/*
 * Shows one anchor's broadcast records in two two-column staggered grids, split by each record's
 * live status. initData reads the anchor id and name from the intent and leaves at once if the id
 * is missing. Otherwise it sets the title and builds both grids, and building the first grid also
 * sends the single list request. The response callback sorts records into livingList and
 * noLiveList, toggles the empty view and section headers, and hands each list to its adapter.
 * Tapping a record in either grid opens PlayActivity with that record's sport type and match id.
 */
package com.renvofen.vip.ui.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.AuthorWorksBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.AuthorWorksRecyclerAdapter;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//作者作品
public class AuthorWorksActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid for records whose live status is 2, backed by livingAdapter.
     */
    private RecyclerView notificationRecycler;
    private TextView tvTitle;
    /**
     * Grid for records whose live status is 1, backed by noLiveAdapter.
     */
    private RecyclerView noLiveRecycler;
    /**
     * Header above notificationRecycler, hidden whenever livingList is empty after a response.
     */
    private TextView tvLivingText;
    private TextView tvNoLiveText;

    /**
     * Taken from the "authorId" extra; -1 marks a missing extra and is sent as anchorUserID.
     */
    private int authorId;
    private String authorName;
    private AuthorWorksRecyclerAdapter livingAdapter;
    /**
     * Refilled on each successful response and passed to livingAdapter through setList.
     */
    private List<AuthorWorksBean.DataBean> livingList = new ArrayList<>();
    private List<AuthorWorksBean.DataBean> noLiveList = new ArrayList<>();
    private AuthorWorksRecyclerAdapter noLiveAdapter;
    /**
     * Shown while nsView is hidden and the reverse, so exactly one of them is visible after a
     * response.
     */
    private RelativeLayout rlEmpty;
    private NestedScrollView nsView;

    @Override
    protected int getContentView() {
        return R.layout.activity_author_works;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        notificationRecycler = findViewById(R.id.notification_recycler);
        tvTitle = findViewById(R.id.tv_title);
        noLiveRecycler = findViewById(R.id.no_live_recycler);
        tvLivingText = findViewById(R.id.tv_living_text);
        tvNoLiveText = findViewById(R.id.tv_no_live_text);
        rlEmpty = findViewById(R.id.rl_empty);
        nsView = findViewById(R.id.ns_view);
    }

    @Override
    protected void initData() {
        // The -1 default is the only signal of a missing extra, so a caller that passes -1
        // explicitly is treated the same way.
        authorId = getIntent().getIntExtra("authorId", -1);
        if (authorId == -1) {
            ToastUtils.showShortToast(this, "未找到该主播");
            ActivityManager.finishActivity(this);
            // Returning here skips both grids, so no request is sent without an id.
            return;
        }
        authorName = getIntent().getStringExtra("authorName");
        tvTitle.setText(authorName);

        // initRecycler also sends the request, so the first grid and its adapter exist before any
        // data arrives.
        initRecycler();
        initNoLiveRecycler();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ActivityManager.finishActivity(this);
        }
    }

    private void initRecycler() {
        // Two columns that scroll vertically; each item keeps its own height.
        notificationRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        livingAdapter = new AuthorWorksRecyclerAdapter(R.layout.author_works_recycler_item);
        notificationRecycler.setAdapter(livingAdapter);
        livingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The null check skips taps on positions that have no item.
                AuthorWorksBean.DataBean item = (AuthorWorksBean.DataBean) adapter.getItem(position);
                if (item == null) return;
                HashMap<String, Object> map = new HashMap<>();
                // Keys "sportType" and "roomId" go to PlayActivity; the room is the record's match
                // id.
                map.put("sportType", item.getSportsType());
                map.put("roomId", item.getMatchID());
                ActivityManager.startActivityNoFinish(AuthorWorksActivity.this, PlayActivity.class, map);
            }
        });
        // The only place the request is sent, once per initData.
        getListCall();
    }

    private void initNoLiveRecycler() {
        noLiveRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        noLiveAdapter = new AuthorWorksRecyclerAdapter(R.layout.author_works_recycler_item);
        noLiveRecycler.setAdapter(noLiveAdapter);
        // Same tap handling as the first grid, so a record opens PlayActivity the same way from
        // either section.
        noLiveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AuthorWorksBean.DataBean item = (AuthorWorksBean.DataBean) adapter.getItem(position);
                if (item == null) return;
                HashMap<String, Object> map = new HashMap<>();
                map.put("sportType", item.getSportsType());
                map.put("roomId", item.getMatchID());
                ActivityManager.startActivityNoFinish(AuthorWorksActivity.this, PlayActivity.class, map);
            }
        });

    }

    private void getListCall() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("anchorUserID", authorId);
        // GET to the anchor record URL with anchorUserID as the only parameter; the result comes
        // back as a raw string.
        HttpManager.getInstance().get(Urls.AUTHOR_LIVE_RECORD_URL, null, map, new MyObserver(this) {
            @Override
            public void success(String result) {
                // Gson returns null for empty input, and the screen is then left unchanged.
                AuthorWorksBean authorWorksBean = new Gson().fromJson(result, AuthorWorksBean.class);
                if (authorWorksBean == null) return;
                // Any code other than 200 shows the server message and leaves both lists and grids
                // as they were.
                if (authorWorksBean.getCode() == 200) {
                    List<AuthorWorksBean.DataBean> data = authorWorksBean.getData();

                    // A null list shows the empty state but returns before the clear, so the
                    // adapters keep whatever they held.
                    if (data == null) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        nsView.setVisibility(View.GONE);
                        return;
                    }

                    // Clearing first keeps a repeated response from adding duplicate records.
                    noLiveList.clear();
                    livingList.clear();

                    // The empty state depends on the whole list, not on the split. If every record
                    // has a status other than 1 or 2, the scroll view stays visible while both
                    // headers and grids are empty.
                    if (data.isEmpty()) {
                        rlEmpty.setVisibility(View.VISIBLE);
                        nsView.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        nsView.setVisibility(View.VISIBLE);
                    }

                    // Example: statuses [2, 1, 2] put two records in livingList and one in
                    // noLiveList. Any other status is dropped.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getLiveStatus() == 1) {
                            noLiveList.add(data.get(i));
                        } else if (data.get(i).getLiveStatus() == 2) {
                            livingList.add(data.get(i));
                        }
                    }

                    // Each header tracks only its own list, so one section can be hidden while the
                    // other shows.
                    if (livingList.isEmpty()) {
                        tvLivingText.setVisibility(View.GONE);
                    } else {
                        tvLivingText.setVisibility(View.VISIBLE);

                    }

                    if (noLiveList.isEmpty()) {
                        tvNoLiveText.setVisibility(View.GONE);
                    } else {
                        tvNoLiveText.setVisibility(View.VISIBLE);
                    }

                    // Both adapters are updated only after sorting is finished.
                    livingAdapter.setList(livingList);
                    noLiveAdapter.setList(noLiveList);

                } else {
                    ToastUtils.showShortToast(AuthorWorksActivity.this, authorWorksBean.getMsg());
                }
            }
        });
    }
}
