/*
 * Shows the matches of one competition in a two-column staggered grid, filled page by page from
 * HOME_LIST. initView reads competitionID and type from the arguments that GameListFragment sets.
 * The first time the page is resumed, it builds the adapter, loads page 1 and installs the refresh
 * and load-more handlers. page is shared by every request: refresh resets it to 1, load-more
 * increments it, and the reply handler decides from it whether to replace or append to mList.
 * Tapping a match opens PlayActivity with its sport and match ID.
 */
package com.renvofen.vip.ui.gamelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.bean.BaseGameListBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.BaseGameRecyclerAdapter;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One game list page: the matches of one competition entry from HOME_LIST in a two-column grid,
 * with pull-to-refresh and load-more.
 */
public class GameListItemFragment extends MyBaseFragment {
    private RecyclerView gameRecycler;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter's backing list; it is filled in place, so the adapter only needs
     * notifyDataSetChanged.
     */
    private List<BaseGameListBean.DataBean> mList = new ArrayList<>();
    private BaseGameRecyclerAdapter baseGameRecyclerAdapter;
    /**
     * The 1-based page number last requested. It stays 0 until the first load sets it to 1.
     */
    private int page;
    private int competitionID;
    private int type;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_item, container, false);
    }

    @Override
    public void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        gameRecycler = findViewById(R.id.hot_broadcast_recycler);
        Bundle arguments = getArguments();
        // getArguments must be non-null, so this page needs the bundle that GameListFragment
        // supplies. A missing key reads as 0.
        competitionID = arguments.getInt("competitionID");
        type = arguments.getInt("type");
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        // The first load waits until the page is visible, so pages that are never opened never
        // make a request. The listener is installed only after that first request has started.
        showGameListView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page moves before the request, so the next page is sent. For example, after
                // pages 1 and 2 have loaded, page becomes 3 and 3 is sent.
                page++;
                getGameListCall();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from page 1, which makes the reply clear mList before adding.
                page = 1;
                getGameListCall();
            }
        });
    }

    private void showGameListView() {
        gameRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        baseGameRecyclerAdapter = new BaseGameRecyclerAdapter(R.layout.base_game_recycler_item, mList);
        gameRecycler.setAdapter(baseGameRecyclerAdapter);
        // The adapter shows this view while mList is empty.
        View notDataView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        baseGameRecyclerAdapter.setEmptyView(notDataView);
        baseGameRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                BaseGameListBean.DataBean dataBean = (BaseGameListBean.DataBean) adapter.getItem(position);
                if (dataBean == null) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                // The keys differ from the bean: sportsType is sent as sportType, and matchID as
                // roomId.
                params.put("sportType", dataBean.getSportsType());
                params.put("roomId", dataBean.getMatchID());
                ActivityManager.startActivityNoFinish(getActivity(), PlayActivity.class, params);
            }
        });
        // page is set before the call because getGameListCall sends whatever page holds at that
        // moment.
        page = 1;
        getGameListCall();
    }

    private void getGameListCall() {
        // Captured so the error handler can tell whether page has moved since this request. For
        // example, if a failed page-3 load-more returns after a refresh reset page to 1,
        // requestPage is 3 and page is 1, so page is left alone.
        final int requestPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("competitionID", competitionID);
        params.put("type", type);
        params.put("page", page);   // 页码
        HttpManager.getInstance().get(Urls.HOME_LIST, null, params, new MyObserver(this) {
            @Override
            protected void onError(int code, String msg) {
                // A failed request stops the spinners, and a failed load-more gives its page back
                // so that the next load-more asks for it again.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    // The false argument marks the refresh as failed rather than finished.
                    smartRefreshLayout.finishRefresh(false);
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore(false);
                }
                if (requestPage == page && page > 1) {
                    page--;
                }
                super.onError(code, msg);
            }

            @Override
            public void success(String json) {
                // The spinners stop before parsing, so they end even on a null parse or a code
                // other than 200.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                BaseGameListBean gameListBean = new Gson().fromJson(json, BaseGameListBean.class);
                if (gameListBean == null) {
                    return;
                }
                if (gameListBean.getCode() == 200) {
                    // Page 1 replaces the list; later pages append; null data ends paging.
                    if (page == 1) {
                        mList.clear();
                    }
                    if (gameListBean.getData() == null) {
                        // Redraws so a cleared list shows the empty view, then marks that no more
                        // pages follow.
                        baseGameRecyclerAdapter.notifyDataSetChanged();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    mList.addAll(gameListBean.getData());
                    baseGameRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // A reply with a code other than 200 keeps the current list and shows the
                    // server message.
                    ToastUtils.showShortToast(getContext(), gameListBean.getMsg());
                }
            }
        });
    }
}
