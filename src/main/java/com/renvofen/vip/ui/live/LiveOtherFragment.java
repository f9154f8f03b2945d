/*
 * Shows a two-column grid of live matches for one sport and league, paged from an HTTP endpoint,
 * and reloads page 1 when a Socket.IO "matchLive" push reports that a listed match has reached a
 * watched event. The grid, the pull-to-refresh and load-more listener and the socket are all
 * created the first time the fragment becomes visible. After that, visibility changes only reopen
 * or disconnect the socket, and onDestroy removes its listeners and closes it. Refreshes,
 * load-mores and socket pushes all go through getHotBroadcastCall, which shares the page counter
 * with them and fills the mList instance that the adapter displays.
 */
package com.renvofen.vip.ui.live;

import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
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
import com.renvofen.vip.bean.SocketLiveBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.BaseGameRecyclerAdapter;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveOtherFragment extends MyBaseFragment {
    private RecyclerView hotBroadcastRecycler;
    /**
     * Backing list handed to the adapter. The request callbacks clear and fill it in place, and
     * the socket handler reads it back through the adapter.
     */
    private List<BaseGameListBean.DataBean> mList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page to request next: set to 1 by the first load and by each refresh, raised by load-more,
     * and lowered again when a load-more fails.
     */
    private int page;
    private Socket socket;
    private BaseGameRecyclerAdapter baseGameRecyclerAdapter;
    private int sportsType;   // 1：足球 2：篮球
    /**
     * Sent as a request filter unless it equals -1.
     */
    private int competitionID;               // 联赛ID,-1全部

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //引入布局
        return inflater.inflate(R.layout.fragment_live_other, container, false);
    }

    @Override
    public void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        hotBroadcastRecycler = findViewById(R.id.hot_broadcast_recycler);
        // Bundle.getInt yields 0 for a missing key, so a fragment created without these arguments
        // requests sportsType 0 and filters on league 0 instead of all leagues.
        Bundle arguments = getArguments();
        sportsType = arguments.getInt("sportsType");
        competitionID = arguments.getInt("competitionID");
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        // Runs before the listener is attached, so the first load uses the page of 1 set inside
        // showHotBroadcastView.
        showHotBroadcastView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getHotBroadcastCall();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getHotBroadcastCall();
            }
        });
        // The socket exists only from the first visible time on; the null checks in
        // onVisibleToUser and onInvisibleToUser cover any call made before then.
        initSocket();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        if (socket != null) {
            socket.open();  // open
        }
    }

    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();
        if (socket != null) {
            // disconnect() keeps the listeners registered in initSocket, so open() in
            // onVisibleToUser brings "matchLive" back.
            socket.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socket != null) {
            // off() drops every registered listener before close() ends the connection, so no
            // further push reaches this fragment.
            socket.off();
            socket.close();
        }
    }

    private void initSocket() {
        // Socket.IO handshakes on the "/socketIo/" path instead of its default; the server URI
        // comes from the "sports.server" system property, with a fixed fallback.
        IO.Options options = IO.Options.builder().setPath("/socketIo/").build();
        socket = IO.socket(URI.create(System.getProperty("sports.server", "https://ws.sports.example")), options);
        socket.connect();  // connect
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e("ssssss", args + "=======EVENT_CONNECT");
            }
        });
        socket.on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e("ssssss", args + "=======");
            }
        });
        // Each push carries a JSON payload in args[0] whose data list can hold updates for several
        // matches.
        socket.on("matchLive", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Socket.IO calls back on its own thread. The adapter's list is read and changed
                // only on the UI thread, so the call runs again there.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            call(args);
                        }
                    });
                    return;
                }
                if (args == null) {
                    return;
                }
                Object obj = args[0];
                if (obj == null) {
                    return;
                }
                Log.e("ssssss", args + "=======" + args[0]);
                /**
                 * type是数字，int
                 * type为数字8：足球判断为进球；type为数字10：篮球判断为全场赛事结果
                 */
                SocketLiveBean socketLiveBean = new Gson().fromJson(String.valueOf(obj), SocketLiveBean.class);
                if (socketLiveBean == null) {
                    return;
                }
                List<SocketLiveBean.DataBean> data = socketLiveBean.getData();
                if (data == null) {
                    return;
                }
                if (baseGameRecyclerAdapter == null) {
                    return;
                }
                // Matching runs against what the adapter currently shows, so a push that arrives
                // before the first page has loaded changes nothing.
                List<BaseGameListBean.DataBean> gameList = baseGameRecyclerAdapter.getData();
                if (gameList == null || gameList.isEmpty()) {
                    return;
                }
                // Every listed game is compared with every update, and a refresh starts for each
                // matching pair whose type hits. For example, an update with sportsType 1 and
                // scoreStr "1234, 8", on a list holding match 1234, parses ID 1234 and type 8 and
                // reloads page 1.
                for (int i = 0; i < gameList.size(); i++) {
                    BaseGameListBean.DataBean game = gameList.get(i);
                    for (int j = 0; j < data.size(); j++) {
                        SocketLiveBean.DataBean dataBean = data.get(j);
                        final String scoreStr = dataBean.getScoreStr();
                        if (scoreStr == null) {
                            continue;
                        }
                        // The first comma field is the match ID and is parsed untrimmed; the
                        // second is the event type and is trimmed before parsing, so " 8" still
                        // reads as 8.
                        final String[] split = scoreStr.split(",");
                        if (split == null) {
                            continue;
                        }
                        if (game.getMatchID() == Integer.parseInt(split[0])) {
                            // sportsType 1 reacts only to type 8; any other sports type reacts
                            // only to type 10.
                            if (dataBean.getSportsType() == 1) {
                                // The handler is already on the main thread here, so runOnUiThread
                                // runs the Runnable at once instead of posting it.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int type = Integer.parseInt(split[1].trim());
                                        if (type == 8) {
                                            refresh();
                                        }
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int type = Integer.parseInt(split[1].trim());
                                        if (type == 10) {
                                            refresh();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads page 1 without the pull-to-refresh header; because page is 1, the success callback
     * clears mList before adding the reply.
     */
    private void refresh() {
        page = 1;
        getHotBroadcastCall();
    }

    private void showHotBroadcastView() {
        //创建瀑布流的布局管理器
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        hotBroadcastRecycler.setLayoutManager(staggeredGridLayoutManager);
        baseGameRecyclerAdapter = new BaseGameRecyclerAdapter(R.layout.base_game_recycler_item, mList);
        hotBroadcastRecycler.setAdapter(baseGameRecyclerAdapter);
        // Inflated without a parent; the adapter shows it while mList is empty.
        View notDataView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        baseGameRecyclerAdapter.setEmptyView(notDataView);
        baseGameRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the item at the tapped position from the adapter's data, which is mList.
                BaseGameListBean.DataBean item = (BaseGameListBean.DataBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // PlayActivity gets the match ID under "roomId" and the sport under the
                // "sportType" key.
                HashMap<String, Object> params = new HashMap<>();
                params.put("sportType", item.getSportsType());
                params.put("roomId", item.getMatchID());
                ActivityManager.startActivityNoFinish(getActivity(), PlayActivity.class, params);
            }
        });
        page = 1;
        getHotBroadcastCall();
    }

    private void getHotBroadcastCall() {
        // Captured so the callbacks can tell whether page has moved since this request was sent.
        final int requestPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);   // 页码
        // -1 leaves the league filter out; any other value, 0 included, is sent.
        if (competitionID != -1) {
            params.put("competitionID", competitionID);  // 联赛ID,-1全部
        }
        params.put("sportsType", sportsType);// 1：足球 2：篮球

        // No headers are passed with this request.
        HttpManager.getInstance().get(Urls.LIVE_OTHER_URL, null, params, new MyObserver(this) {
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
                // requestPage == page stops a stale failure from changing a page that a newer
                // request set, and page > 1 keeps a failed refresh at page 1. For example, a
                // failed load-more of page 3 puts page back to 2.
                if (requestPage == page && page > 1) {
                    page--;
                }
                super.onError(code, msg);
            }

            @Override
            public void success(String json) {
                // The spinners stop before parsing, so they end even when the reply is then
                // dropped or carries an error code.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                BaseGameListBean baseGameListBean = new Gson().fromJson(json, BaseGameListBean.class);
                if (baseGameListBean == null) {
                    return;
                }
                if (baseGameListBean.getCode() == 200) {
                    // A response for a page that a later refresh or load-more has replaced is
                    // dropped.
                    if (requestPage != page) {
                        // For example, a load-more of page 3 is in flight when a pull-to-refresh
                        // sets page to 1. When the page 3 reply arrives, 3 != 1, so it is dropped
                        // and the page 1 reply rebuilds the list.
                        return;
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        mList.clear();
                    }
                    if (baseGameListBean.getData() == null) {
                        // A null data array on code 200 marks the end of paging, and the list
                        // shows what is left.
                        baseGameRecyclerAdapter.notifyDataSetChanged();
                        // Puts the load-more footer into its no-more-data state after the list is
                        // redrawn.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    mList.addAll(baseGameListBean.getData());
                    baseGameRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 code leaves mList as it was and shows the server's message.
                    ToastUtils.showShortToast(getContext(), baseGameListBean.getMsg());
                }
            }
        });
    }
}
