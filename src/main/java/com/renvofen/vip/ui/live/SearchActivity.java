/*
 * Shows a search screen with one two-column list that holds one of two paged feeds: hot broadcasts
 * while the search field is blank, and keyword results once a search is sent. The text watcher
 * switches between these modes, resets the page and shows or hides the history area. Refresh and
 * load-more read the field again to choose which request to send. Keywords sent with the button
 * are kept as a deduplicated, ordered history, stored as one comma-joined string in SpUtils and
 * shown as tags that rerun their search when tapped. Both request methods share page and the list,
 * and each keeps the page it sent so that stale responses can be dropped.
 */
package com.renvofen.vip.ui.live;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.BaseGameListBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.BaseGameRecyclerAdapter;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.ui.live.search.FlowLayout;
import com.renvofen.vip.ui.live.search.TagAdapter;
import com.renvofen.vip.ui.live.search.TagFlowLayout;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCancel;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list for both feeds. It is passed to the adapter once and after that only cleared
     * and appended in place, never reassigned.
     */
    private List<BaseGameListBean.DataBean> mHotBroadcastList = new ArrayList<>();
    /**
     * The page number starts at 1 and is shared by both request kinds. Load-more increments it,
     * while refresh, a mode switch and a new search reset it to 1.
     */
    private int page = 1;
    private BaseGameRecyclerAdapter baseGameRecyclerAdapter;
    private SpUtils spUtils;
    private EditText etSearch;
    private RelativeLayout rlHistoryTop;
    /**
     * Tags shown in the flow layout. tagAdapter is built on this same list, so it is edited in
     * place and followed by notifyDataChanged.
     */
    private List<String> historyList = new ArrayList<>();
    private TagAdapter tagAdapter;
    /**
     * Scratch set used only in onClick to drop duplicate keywords while keeping first-seen order.
     */
    LinkedHashSet<String> historySet = new LinkedHashSet<>();
    private TagFlowLayout tagFlowLayout;
    private ImageView ivDeleteHistory;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.search_recycler);
        tagFlowLayout = findViewById(R.id.tag_flowLayout);
        etSearch = findViewById(R.id.et_search);
        rlHistoryTop = findViewById(R.id.rl_history_top);
        ivDeleteHistory = findViewById(R.id.iv_delete_history);
        // Only these two views use this listener, and onClick branches on their ids.
        ivDeleteHistory.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs first because it creates baseGameRecyclerAdapter, which the text watcher below
        // notifies, and it sends the first hot-feed request.
        initRecycler();
        if (spUtils == null) {
            spUtils = new SpUtils(this, SpConfig.SpName);
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides the mode, so whitespace alone counts as empty.
                // tvCancel's label doubles as the mode flag that onClick reads back. Either mode
                // starts a new feed, so the end of the last one no longer holds.
                smartRefreshLayout.setNoMoreData(false);
                if (TextUtils.isEmpty(etSearch.getText().toString().trim().toLowerCase())) {
                    tvCancel.setText("取消");
                    if (historyList != null && historyList.size() > 0) {
                        rlHistoryTop.setVisibility(View.VISIBLE);
                    } else {
                        rlHistoryTop.setVisibility(View.GONE);
                    }
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    // Going back to the blank field reloads the hot feed from page 1, so an old
                    // page count from the search results is not reused.
                    page = 1;
                    getHotBroadcastCall();
                } else {
                    tvCancel.setText("搜索");
                    rlHistoryTop.setVisibility(View.GONE);
                    tagFlowLayout.setVisibility(View.GONE);
                    // Typing only empties the list. No results are fetched for each keystroke, and
                    // nothing is loaded until a search is sent or a tag is tapped.
                    mHotBroadcastList.clear();
                    baseGameRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
        // The stored string has the form "a,b,". split drops the trailing empty string, so that
        // example gives the list [a, b].
        String history = spUtils.getString(SpConfig.searchHistoryRecord);
        if (!TextUtils.isEmpty(history)) {
            historyList.clear();
            historyList.addAll(Arrays.asList(history.split(",")));
        }
        if (historyList != null && historyList.size() > 0) {
            rlHistoryTop.setVisibility(View.VISIBLE);
        } else {
            rlHistoryTop.setVisibility(View.GONE);
        }
        tagAdapter = new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each history entry gets its own inflated item. Passing tagFlowLayout with attach
                // set to false gives the view its layout params without adding it.
                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_history_item, tagFlowLayout, false);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(s);
                return view;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes historyList directly, which holds because the adapter was
                // built on this list. A tapped tag reruns its search but is not added to history
                // again.
                String tag = historyList.get(position);
                // setText fires afterTextChanged, which hides the history and clears the list. The
                // search request is then sent from page 1.
                etSearch.setText(tag);
                tvCancel.setText("搜索");
                page = 1;
                searchResultCall(tag);
                return true;
            }
        });
    }

    private void initRecycler() {
        // Two columns, filled vertically with staggered heights.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        baseGameRecyclerAdapter = new BaseGameRecyclerAdapter(R.layout.base_game_recycler_item, mHotBroadcastList);
        View notDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        baseGameRecyclerAdapter.setEmptyView(notDataView);
        baseGameRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The adapter may give back null for the position, and that tap is ignored.
                BaseGameListBean.DataBean dataBean = (BaseGameListBean.DataBean) adapter.getItem(position);
                if (dataBean == null) {
                    return;
                }
                // PlayActivity receives the match ID under the key roomId.
                HashMap<String, Object> gameInfoValues = new HashMap<>();
                gameInfoValues.put("sportType", dataBean.getSportsType());
                gameInfoValues.put("roomId", dataBean.getMatchID());
                ActivityManager.startActivityNoFinish(SearchActivity.this, PlayActivity.class, gameInfoValues);
            }
        });
        recyclerView.setAdapter(baseGameRecyclerAdapter);
        page = 1;
        getHotBroadcastCall();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request goes out. If the request fails, its
                // onError lowers the page again.
                page++;
                // Any non-empty text, even whitespace alone, sends a search here, unlike
                // afterTextChanged, which trims.
                String keyword = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    getHotBroadcastCall();
                } else {
                    searchResultCall(keyword);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                String keyword = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    getHotBroadcastCall();
                } else {
                    searchResultCall(keyword);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // The button label set by the text watcher decides the action: with the label "取消" the
            // screen closes, and otherwise the text is searched.
            if (tvCancel.getText().toString().equals("取消")) {
                ActivityManager.finishActivity(this);
            } else {
                String keyword = etSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                page = 1;
                searchResultCall(keyword);
                // The keyword is appended and the list rebuilt through the LinkedHashSet. For
                // example, with history [a, b], sending "a" gives [a, b, a], then {a, b}, so "a"
                // keeps its first position.
                historyList.add(keyword);
                historySet.clear();
                historySet.addAll(historyList);
                if (spUtils == null) {
                    spUtils = new SpUtils(this, SpConfig.SpName);
                }
                StringBuffer sb = new StringBuffer();
                for (String s : historySet) {
                    sb.append(s).append(",");
                }
                // Each entry is followed by a comma, for example "a,b,". The split in initData
                // reads it back the same way.
                spUtils.putString(SpConfig.searchHistoryRecord, sb.toString());
                historyList.clear();
                for (String s : historySet) {
                    historyList.add(s);
                }
                // rlHistoryTop is left as it is here. The text watcher shows it again when the
                // field is cleared, since the list is then non-empty.
                tagAdapter.notifyDataChanged();
            }
        } else if (v.getId() == R.id.iv_delete_history) {
            if (spUtils == null) {
                spUtils = new SpUtils(this, SpConfig.SpName);
            }
            // Deleting removes both the stored string and the tags shown on screen, and hides the
            // history header.
            spUtils.remove(SpConfig.searchHistoryRecord);
            historyList.clear();
            tagAdapter.notifyDataChanged();
            rlHistoryTop.setVisibility(View.GONE);
        }
    }

    private void getHotBroadcastCall() {
        // The page in effect when the request is sent. The callbacks compare it with the current
        // page to detect requests that a later refresh or load-more has replaced.
        final int requestPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpManager.getInstance().get(Urls.HOT_BROADCAST_URL, null, params, new MyObserver(this) {
            @Override
            protected void onError(int code, String msg) {
                // A failed request stops the spinners, and a failed load-more gives its page back
                // so that the next load-more asks for it again.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh(false);
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore(false);
                }
                // For example, load-more raises the page from 2 to 3 and the request fails, so the
                // page returns to 2. If a refresh has already reset it to 1, then 3 differs from 1
                // and the page is left alone.
                if (requestPage == page && page > 1) {
                    page--;
                }
                super.onError(code, msg);
            }

            @Override
            public void success(String data) {
                // The spinners stop before parsing, so they also stop for responses that end up
                // dropped below.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                Gson gson = new Gson();
                BaseGameListBean baseGameListBean = gson.fromJson(data, BaseGameListBean.class);
                // A null parse result changes nothing on screen.
                if (baseGameListBean == null) {
                    return;
                }
                if (baseGameListBean.getCode() == 200) {
                    // A response for a page that a later refresh or load-more has replaced, or
                    // that arrives once a keyword is typed, is dropped.
                    if (requestPage != page || !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        return;
                    }
                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        mHotBroadcastList.clear();
                    }
                    if (baseGameListBean.getData() == null) {
                        // A null data array is read as the end of the feed, and further load-more
                        // is disabled. The list shows what is left.
                        baseGameRecyclerAdapter.notifyDataSetChanged();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    mHotBroadcastList.addAll(baseGameListBean.getData());
                    baseGameRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // For a non-200 code the server message is shown as a toast and the list is
                    // left unchanged.
                    ToastUtils.showShortToast(SearchActivity.this, baseGameListBean.getMsg());
                }
            }
        });
    }

    private void searchResultCall(final String keyword) {
        final int requestPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The keyword is sent exactly as typed, without trimming.
        params.put("keyword", keyword);
        HttpManager.getInstance().get(Urls.SEARCH_URL, null, params, new MyObserver(this) {
            @Override
            protected void onError(int code, String msg) {
                // A failed request stops the spinners, and a failed load-more gives its page back
                // so that the next load-more asks for it again.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh(false);
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore(false);
                }
                // Same rule as in getHotBroadcastCall: only a failed request for the current page
                // above 1 gives its page back.
                if (requestPage == page && page > 1) {
                    page--;
                }
                super.onError(code, msg);
            }

            @Override
            public void success(String data) {
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                Gson gson = new Gson();
                BaseGameListBean baseGameListBean = gson.fromJson(data, BaseGameListBean.class);
                if (baseGameListBean == null) {
                    return;
                }
                if (baseGameListBean.getCode() == 200) {
                    // A response for a page that a later refresh or load-more has replaced, or for
                    // a keyword no longer in the field, is dropped.
                    if (requestPage != page || !keyword.equals(etSearch.getText().toString())) {
                        return;
                    }
                    // As in the hot feed, page 1 replaces the list and later pages append.
                    if (page == 1) {
                        mHotBroadcastList.clear();
                    }
                    // A null data array ends the results, as in the hot feed, and turns load-more
                    // off until the text watcher clears that state.
                    if (baseGameListBean.getData() == null) {
                        baseGameRecyclerAdapter.notifyDataSetChanged();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    mHotBroadcastList.addAll(baseGameListBean.getData());
                    baseGameRecyclerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShortToast(SearchActivity.this, baseGameListBean.getMsg());
                }
            }
        });
    }
}
