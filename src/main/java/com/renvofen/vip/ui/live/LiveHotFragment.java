/*
 * Builds a scrolling hot tab with five sections: a banner carousel, a flipping text-ad strip, a
 * horizontal recommended-match list, a horizontal followed-anchor list and a two-column paged
 * broadcast list. initView binds the views and sets up each section, and each setup sends that
 * section's first request. It then loads the ads and opens a Socket.IO connection. HTTP replies
 * are parsed with Gson and applied only when their code is 200. The socket events "matchLive" and
 * "matchLiveStatusChange" patch recommended matches and followed anchors in place inside their
 * adapters. The page counter is shared by load-more, refresh and getHotBroadcastCall.
 */
package com.renvofen.vip.ui.live;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.bean.AdvertisingListBean;
import com.renvofen.vip.bean.AttentionBean;
import com.renvofen.vip.bean.BaseGameListBean;
import com.renvofen.vip.bean.HotRecommendListBean;
import com.renvofen.vip.bean.SocketAnchorStateBean;
import com.renvofen.vip.bean.SocketLiveBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.AttentionRecyclerAdapter;
import com.renvofen.vip.ui.adapter.BannerCustomAdapter;
import com.renvofen.vip.ui.adapter.BaseGameRecyclerAdapter;
import com.renvofen.vip.ui.adapter.HotRecommendRecyclerAdapter;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.ui.live.marqueeview.MarqueeView;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.MyUtils;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 热门界面
 */
public class LiveHotFragment extends MyBaseFragment implements View.OnClickListener {

    /**
     * Pull-to-refresh reloads the broadcast page 1, the ads, the recommendations and the follow
     * list. Load-more fetches only the next broadcast page.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView hotRecommendRecycler, attentionRecycler, hotBroadcastRecycler;
    private ImageView ivBannerGif;
    private MarqueeView marqueeView;
    private TextView tvRecommendTime, tvAllCount, tvAttentionText;
    private RelativeLayout rlAttention;
    private HotRecommendRecyclerAdapter hotRecommendRecyclerAdapter;
    private AttentionRecyclerAdapter attentionRecyclerAdapter;
    private BaseGameRecyclerAdapter baseGameRecyclerAdapter;
    /**
     * Created in showBanner and handed to BannerCustomAdapter. getBannerCall clears and refills
     * this same list, so showBanner must run before the first ad reply arrives.
     */
    private ArrayList<AdvertisingListBean.DataBean.BannerBean> mBannerList;
    /**
     * The same list instance is given to BaseGameRecyclerAdapter. getHotBroadcastCall edits it
     * directly and then only notifies, so assigning a new list here would detach it from the
     * adapter.
     */
    private List<BaseGameListBean.DataBean> mHotBroadcastList = new ArrayList<>();
    /**
     * Text ads in the order passed to the marquee. The marquee click handler indexes this list by
     * the clicked position.
     */
    private List<AdvertisingListBean.DataBean.AdvertisementBean> mAdvertisement = new ArrayList<>();
    private int page = 1; //页数
    private Banner mBanner;
    /**
     * Optional listener set by the host. It receives the background image of the banner page being
     * scrolled and may be null.
     */
    private onScrollListener onScrollListener;
    /**
     * Created in initSocket, opened and disconnected as the tab's visibility changes, and stripped
     * of listeners and closed in onDestroy.
     */
    private Socket socket;
    /**
     * Created on the first follow-list request and reused afterwards.
     */
    private SpUtils spUtils;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because a fragment's host adds the returned view itself.
        return inflater.inflate(R.layout.fragment_live_hot, container, false);
    }

    @Override
    public void initView() {
        // Every view is looked up before the show methods below, which read these fields.
        mBanner = findViewById(R.id.banner);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        hotRecommendRecycler = findViewById(R.id.hot_recommend_recycler);
        attentionRecycler = findViewById(R.id.attention_recycler);
        hotBroadcastRecycler = findViewById(R.id.hot_broadcast_recycler);
        marqueeView = findViewById(R.id.marquee_view);
        // Both clickable headers are routed to onClick.
        findViewById(R.id.ll_notification).setOnClickListener(this);
        rlAttention = findViewById(R.id.rl_attention);
        rlAttention.setOnClickListener(this);
        tvRecommendTime = findViewById(R.id.tv_recommend_time);
        tvAllCount = findViewById(R.id.tv_all_count);
        tvAttentionText = findViewById(R.id.tv_attention_text);
        ivBannerGif = findViewById(R.id.iv_banner_gif);

        //banner
        showBanner();
        //文字广告
        showTextAdvertisingView();
        //热门推荐
        showHotRecommendRecycler();
        //我的关注
        showMyAttentionView();
        //热门转播
        showHotBroadcastView();

        // The other three sections already sent their first requests inside their show methods, so
        // only the ads are requested here.
        getBannerCall();

        // The socket starts after all adapters exist, so push handlers find them set.
        initSocket();

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves, for example, from page 2 to page 3 before the request. If that
                // request fails, onError puts the counter back to 2.
                page++;
                getHotBroadcastCall();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull refresh also reloads the ads, which refresh() below leaves out.
                page = 1;
                getHotBroadcastCall();
                getBannerCall();
                getHotRecommendCall();
                getAttentionListCall();
            }
        });

    }

    /**
     * Called from the matchLive handler when a recommended match reaches a watched status. It
     * resets the broadcast list to page 1 and reloads recommendations and follows, but leaves the
     * banner alone.
     */
    private void refresh() {
        page = 1;
        getHotBroadcastCall();
        getHotRecommendCall();
        getAttentionListCall();
    }

    private void initSocket() {
        // The handshake goes to the path "/socketIo/" instead of the client's default
        // "/socket.io/".
        IO.Options options = IO.Options.builder().setPath("/socketIo/").build();
        // The server address comes from the system property "sports.server", with a built-in
        // default when that property is unset.
        socket = IO.socket(URI.create(System.getProperty("sports.server", "https://ws.livesports.example")), options);

        socket.connect();
        // Each on() returns the same socket, so the handlers are registered one after another in
        // this chain.
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The connect and connect-error handlers only log.
                Log.e("ssssss", args + "=======EVENT_CONNECT");
            }
        }).on(Socket.EVENT_CONNECT_ERROR, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.e("ssssss", args + "=======");
            }
        }).on("matchLive", new Emitter.Listener() {
            // Each item in the payload's data list carries a scoreStr of comma-separated fields.
            // Field 0 is the match ID and field 1 is the status. Bracketed, space-separated score
            // lists follow: home at 2 and away at 3 for sports type 1, or home at 3 and away at 4
            // otherwise.
            @Override
            public void call(final Object... args) {
                // Socket.IO calls back on its own thread. The adapters' lists are read and changed
                // only on the UI thread, so the call runs again there.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // The same args are posted back. On the UI thread the looper check passes and
                    // the body runs.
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
                if (args[0] == null) {
                    return;
                }
                Log.e("ssssss", args + "=======" + args[0]);

                // The payload object is turned into its string form and parsed as JSON.
                SocketLiveBean liveBean = new Gson().fromJson(String.valueOf(args[0]), SocketLiveBean.class);
                if (liveBean == null) {
                    return;
                }
                List<SocketLiveBean.DataBean> data = liveBean.getData();
                if (data == null) {
                    return;
                }

                //热门推荐
                if (hotRecommendRecyclerAdapter == null) {
                    return;
                }
                // getData returns the adapter's own list, so setting fields on these beans changes
                // what the list shows.
                List<HotRecommendListBean.DataBean.ListBean> hotRecommend = hotRecommendRecyclerAdapter.getData();
                if (hotRecommend == null || hotRecommend.isEmpty()) {
                    return;
                }

                // Every recommended match is checked against every pushed item. If several pushed
                // items share a match ID, each is applied in turn and the last one wins.
                for (int i = 0; i < hotRecommend.size(); i++) {

                    HotRecommendListBean.DataBean.ListBean recommend = hotRecommend.get(i);
                    for (int j = 0; j < data.size(); j++) {
                        SocketLiveBean.DataBean dataBean = data.get(j);
                        String scoreStr = dataBean.getScoreStr();
                        if (scoreStr == null) {
                            continue;
                        }
                        // Copied into a final local so the Runnable below captures this index.
                        final int position = i;
                        // Example: "123,2,[1 0 0],[0 1 0]" splits into "123", "2", "[1 0 0]" and
                        // "[0 1 0]". The inner lists use spaces, so this comma split keeps each
                        // list whole.
                        String[] split = scoreStr.split(",");
                        if (split == null) {
                            continue;
                        }

                        // A pushed item applies only when its leading field equals this match's
                        // ID.
                        if (recommend.getMatchID() == Integer.parseInt(split[0])) {

                            if (dataBean.getSportsType() == 1) {
                                // trim removes spaces around the status field before it is parsed.
                                recommend.setStatusID(Integer.parseInt(split[1].trim()));
                                // substring drops the enclosing brackets, and the loop rejoins the
                                // values with commas. For example, "[1 0 0]" becomes "1 0 0" and
                                // then "1,0,0,", which keeps a trailing comma.
                                String homeList = split[2].substring(1, split[2].length() - 1);
                                StringBuffer home = new StringBuffer();
                                String[] homeParts = homeList.split(" ");
                                for (int a = 0; a < homeParts.length; a++) {
                                    home.append(homeParts[a]).append(",");
                                }
                                recommend.setHomeScores(home.toString());
                                String awayList = split[3].substring(1, split[3].length() - 1);
                                String[] awayParts = awayList.split(" ");
                                StringBuffer away = new StringBuffer();
                                for (int b = 0; b < awayParts.length; b++) {
                                    away.append(awayParts[b]).append(",");
                                }
                                recommend.setAwayScores(away.toString());
                                // The bean is changed in place here, and then the adapter is
                                // told.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // setData replaces the item at this position and redraws
                                        // that row. Status 8 then reloads the sections so the
                                        // match can leave the recommended list.
                                        hotRecommendRecyclerAdapter.setData(position, recommend);
                                        if (Integer.parseInt(split[1].trim()) == 8) {
                                            refresh();
                                        }
                                    }
                                });
                            } else {

                                // Other sports types keep the status in field 1, but their home
                                // and away lists sit at fields 3 and 4. Here status 10 triggers
                                // the reload.
                                recommend.setStatusID(Integer.parseInt(split[1].trim()));
                                String homeList = split[3].substring(1, split[3].length() - 1);
                                StringBuffer home = new StringBuffer();
                                String[] homeParts = homeList.split(" ");
                                for (int a = 0; a < homeParts.length; a++) {
                                    home.append(homeParts[a]).append(",");
                                }
                                recommend.setHomeScores(home.toString());
                                String awayList = split[4].substring(1, split[4].length() - 1);
                                String[] awayParts = awayList.split(" ");
                                StringBuffer away = new StringBuffer();
                                for (int b = 0; b < awayParts.length; b++) {
                                    away.append(awayParts[b]).append(",");
                                }
                                recommend.setAwayScores(away.toString());

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hotRecommendRecyclerAdapter.setData(position, recommend);
                                        if (Integer.parseInt(split[1].trim()) == 10) {
                                            refresh();
                                        }
                                    }
                                });

                            }

                        }

                    }

                }

            }
        }).on("matchLiveStatusChange", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Socket.IO calls back on its own thread. The adapters' lists are read and changed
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
                if (args[0] == null) {
                    return;
                }

                SocketAnchorStateBean socketAnchorStateBean = new Gson().fromJson(String.valueOf(args[0]), SocketAnchorStateBean.class);
                if (socketAnchorStateBean == null) {
                    return;
                }
                SocketAnchorStateBean.DataBean data = socketAnchorStateBean.getData();
                if (data == null) {
                    return;
                }

                //我的关注
                if (attentionRecyclerAdapter == null) {
                    return;
                }
                // This is the adapter's own list, so setIsLive below changes the shown bean
                // directly.
                List<AttentionBean.DataBean.ListBean> list = attentionRecyclerAdapter.getData();
                if (list == null) {
                    return;
                }

                // Every followed entry whose ID matches is updated and redrawn, not only the
                // first.
                for (int i = 0; i < list.size(); i++) {
                    AttentionBean.DataBean.ListBean anchor = list.get(i);
                    if (anchor.getId() == data.getAnchorUserID()) {
                        anchor.setIsLive(data.getLiveStatus());

                        final int position = i;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                attentionRecyclerAdapter.setData(position, anchor);
                            }
                        });
                    }
                }

            }
        });

    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();

        // This reopens the connection each time the tab comes into view. The listeners from
        // initSocket are still attached.
        if (socket != null) {
            socket.open();
        }

    }

    @Override
    protected void onInvisibleToUser() {
        super.onInvisibleToUser();

        if (socket != null) {
            // disconnect() keeps the listeners added in initSocket, so open() in onVisibleToUser
            // brings the pushes back.
            socket.disconnect();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (socket != null) {
            // off() with no arguments removes every listener before the connection closes, so no
            // push reaches the handlers after teardown.
            socket.off();
            socket.close();
        }

    }

    /**
     * 显示banner
     */
    private void showBanner() {
        mBanner.setBannerGalleryEffect(10, 10, 10, 1f);
        // Ties the banner to this fragment's lifecycle.
        mBanner.addBannerLifecycleObserver(this);
        // The empty list is shared with the adapter, and getBannerCall fills it later.
        mBannerList = new ArrayList<>();
        mBanner.setAdapter(new BannerCustomAdapter(mBannerList));
        mBanner.setOnBannerListener(new OnBannerListener<AdvertisingListBean.DataBean.BannerBean>() {
            @Override
            public void OnBannerClick(AdvertisingListBean.DataBean.BannerBean data, int position) {
                if (data == null) {
                    return;
                }

                // Jump type 2 opens the banner URL in a web view. Type 1 opens PlayActivity with
                // the sport type and the match ID as roomId. Any other type does nothing.
                if (data.getJumpType() == 2) {

                    MyUtils.getInstance().toWebView(getContext(), data.getUrl());

                } else if (data.getJumpType() == 1) {

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("sportType", data.getSportsType());
                    map.put("roomId", data.getMatchID());
                    ActivityManager.startActivityNoFinish(getActivity(), PlayActivity.class, map);

                }

            }
        });
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // This fires on every scroll frame. It needs a listener and a banner before it
                // looks up the page at the given position.
                if (onScrollListener == null) {
                    return;
                }
                if (mBanner == null) {
                    return;
                }
                // The adapter is read without a type parameter, so the page item is cast back to a
                // banner bean.
                AdvertisingListBean.DataBean.BannerBean bannerBean = (AdvertisingListBean.DataBean.BannerBean) mBanner.getAdapter().getData(position);
                if (bannerBean == null) {
                    return;
                }

                onScrollListener.onScrollListener(bannerBean.getBackgroundImage());

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public interface onScrollListener {

        void onScrollListener(String imageUrl);

    }

    public void setOnScrollListener(onScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 显示文字广告
     */
    private void showTextAdvertisingView() {
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

                // An empty list ends the click at once. Otherwise the marquee position indexes
                // mAdvertisement, the same list passed to startWithList.
                if (mAdvertisement.isEmpty() || mAdvertisement.get(position) == null) {
                    return;
                }

                AdvertisingListBean.DataBean.AdvertisementBean bean = mAdvertisement.get(position);
                String imageUrl = bean.getImageUrl();
                String content = bean.getContent();
                // The detail screen receives the ad's image URL and text content under the keys it
                // reads.
                HashMap<String, Object> map = new HashMap<>();
                map.put("imageUrl", imageUrl);
                map.put("content", content);
                ActivityManager.startActivityNoFinish(getActivity(), NotificationActivity.class, map);

            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();

        if (marqueeView != null) {
            // The marquee flips only between onStart and onStop. The null check covers calls made
            // before initView has bound the view.
            marqueeView.startFlipping();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }

    }

    /**
     * 显示热门推荐
     */
    private void showHotRecommendRecycler() {
        // Matches scroll sideways in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        hotRecommendRecycler.setLayoutManager(linearLayoutManager);
        hotRecommendRecyclerAdapter = new HotRecommendRecyclerAdapter(R.layout.hot_recommend_recyler_item);
        hotRecommendRecycler.setAdapter(hotRecommendRecyclerAdapter);

        hotRecommendRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The adapter is passed as a wildcard, so the item is cast back to a match bean.
                HotRecommendListBean.DataBean.ListBean item = (HotRecommendListBean.DataBean.ListBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("sportType", item.getSportsType());
                map.put("roomId", item.getMatchID());
                ActivityManager.startActivityNoFinish(getActivity(), PlayActivity.class, map);

            }
        });

        // The first request is sent only after the adapter and click handler are in place.
        getHotRecommendCall();

    }

    /**
     * 显示我的关注
     */
    private void showMyAttentionView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        attentionRecycler.setLayoutManager(linearLayoutManager);
        attentionRecyclerAdapter = new AttentionRecyclerAdapter(R.layout.attention_recycler_adapter_item);
        attentionRecycler.setAdapter(attentionRecyclerAdapter);

        attentionRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AttentionBean.DataBean.ListBean item = (AttentionBean.DataBean.ListBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                // The anchor's ID and nickname are passed to the works screen as authorId and
                // authorName.
                map.put("authorId", item.getId());
                map.put("authorName", item.getNickname());
                ActivityManager.startActivityNoFinish(getActivity(), AuthorWorksActivity.class, map);

            }
        });

        getAttentionListCall();

    }

    /**
     * 显示热门转播
     */
    private void showHotBroadcastView() {
        // Two columns, each stacked vertically, so cells of unequal height pack tightly.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        hotBroadcastRecycler.setLayoutManager(layoutManager);

        // The adapter and this fragment share mHotBroadcastList.
        baseGameRecyclerAdapter = new BaseGameRecyclerAdapter(R.layout.base_game_recycler_item, mHotBroadcastList);
        hotBroadcastRecycler.setAdapter(baseGameRecyclerAdapter);

        // The adapter shows this view while the list is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, null);
        baseGameRecyclerAdapter.setEmptyView(emptyView);

        baseGameRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BaseGameListBean.DataBean item = (BaseGameListBean.DataBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("sportType", item.getSportsType());
                map.put("roomId", item.getMatchID());
                ActivityManager.startActivityNoFinish(getActivity(), PlayActivity.class, map);

            }
        });

        // The first load always asks for page 1.
        page = 1;
        getHotBroadcastCall();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_notification) {
        } else if (v.getId() == R.id.rl_attention) {
            // The follow header opens the full follow screen without finishing this one.
            ActivityManager.startActivityNoFinish(getActivity(), MyAttentionActivity.class);
        }
    }

    /**
     * 获取广告
     */
    private void getBannerCall() {
        HashMap<String, Object> map = new HashMap<>();
        HttpManager.getInstance().get(Urls.ADVERTISING_URL, null, map, new MyObserver(this) {
            @Override
            public void success(String backJson) {
                AdvertisingListBean advertisingListBean = new Gson().fromJson(backJson, AdvertisingListBean.class);
                if (advertisingListBean == null) {
                    return;
                }

                // Only code 200 updates the sections. Any other code shows the server's message as
                // a toast.
                if (advertisingListBean.getCode() == 200) {

                    if (advertisingListBean.getData() == null) {
                        return;
                    }
                    List<AdvertisingListBean.DataBean.BannerBean> banner = advertisingListBean.getData().getBanner();
                    // A null banner list returns early, which also skips the text-ad update below.
                    if (banner == null) {
                        return;
                    }
                    // The list is cleared and refilled in place so the adapter keeps its
                    // reference, then setDatas redraws the banner.
                    mBannerList.clear();
                    mBannerList.addAll(banner);
                    mBanner.setDatas(mBannerList);

                    List<AdvertisingListBean.DataBean.AdvertisementBean> advertisement = advertisingListBean.getData().getAdvertisement();
                    if (advertisement == null) {
                        return;
                    }
                    mAdvertisement.clear();
                    mAdvertisement.addAll(advertisement);
                    // The marquee receives the same list that its click handler indexes.
                    marqueeView.startWithList(mAdvertisement);

                } else {
                    ToastUtils.showShortToast(getContext(), advertisingListBean.getMsg());
                }

            }
        });
    }

    /**
     * 获取热门推荐数据
     */
    private void getHotRecommendCall() {
        HttpManager.getInstance().get(Urls.HOT_RECOMMEND_URL, null, null, new MyObserver(this) {
            @Override
            public void success(String backJson) {
                HotRecommendListBean hotRecommendListBean = new Gson().fromJson(backJson, HotRecommendListBean.class);
                if (hotRecommendListBean == null) {
                    return;
                }

                if (hotRecommendListBean.getCode() == 200) {

                    // The header shows the date and the match count followed by "场", and setList
                    // replaces the adapter's items.
                    tvRecommendTime.setText(hotRecommendListBean.getData().getDate());
                    tvAllCount.setText(hotRecommendListBean.getData().getCount() + "场");
                    hotRecommendRecyclerAdapter.setList(hotRecommendListBean.getData().getList());

                } else {
                    ToastUtils.showShortToast(getContext(), hotRecommendListBean.getMsg());
                }

            }
        });
    }

    /**
     * 获取热门转播数据
     */
    private void getHotBroadcastCall() {
        // Records the page this request is for. Later callbacks compare it with the current
        // counter to tell whether a newer refresh or load-more has happened since.
        final int requestPage = page;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpManager.getInstance().get(Urls.HOT_BROADCAST_URL, null, map, new MyObserver(this) {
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
                // Example: a load-more for page 3 fails and page drops back to 2. If a refresh has
                // reset page to 1 in the meantime, requestPage 3 no longer matches and page stays
                // 1. Page never drops below 1.
                if (requestPage == page && page > 1) {
                    page--;
                }
                super.onError(code, msg);
            }

            @Override
            public void success(String backJson) {

                // The spinners stop before parsing, so even an unusable body ends the refresh or
                // load-more animation.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }

                BaseGameListBean baseGameListBean = new Gson().fromJson(backJson, BaseGameListBean.class);
                if (baseGameListBean == null) {
                    return;
                }

                if (baseGameListBean.getCode() == 200) {

                    // A response for a page that a later refresh or load-more has replaced is
                    // dropped.
                    if (requestPage != page) {
                        return;
                    }

                    // Page 1 replaces the list, and later pages append to it.
                    if (page == 1) {
                        mHotBroadcastList.clear();
                    }

                    // When data is null, load-more is switched into the no-more-data state, and
                    // the list shows what is left.
                    if (baseGameListBean.getData() == null) {
                        baseGameRecyclerAdapter.notifyDataSetChanged();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }

                    mHotBroadcastList.addAll(baseGameListBean.getData());
                    // The whole list may have been cleared and refilled, so every row is redrawn.
                    baseGameRecyclerAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showShortToast(getContext(), baseGameListBean.getMsg());
                }

            }
        });
    }

    /**
     * 获取我的关注数据
     */
    private void getAttentionListCall() {
        HashMap<String, Object> map = new HashMap<>();
        // The follow list always requests its first page only.
        map.put("page", 1);

        if (spUtils == null) {
            spUtils = new SpUtils(getContext(), SpConfig.SpName);
        }
        HashMap<String, String> header = new HashMap<>();
        String userToken = spUtils.getString(SpConfig.userToken);
        // The apiToken header is added only when a token is stored. Otherwise the request goes out
        // with an empty header map.
        if (!TextUtils.isEmpty(userToken)) {
            header.put("apiToken", userToken);
        }

        HttpManager.getInstance().get(Urls.ATTENTION_LIST_URL, header, map, new MyObserver(this) {
            @Override
            public void success(String backJson) {
                AttentionBean attentionBean = new Gson().fromJson(backJson, AttentionBean.class);
                if (attentionBean == null) {
                    return;
                }

                if (attentionBean.getCode() == 200) {
                    AttentionBean.DataBean data = attentionBean.getData();
                    if (data == null) {
                        return;
                    }

                    // List type 0 titles the section "我的关注". Any other value titles it "推荐关注".
                    if (data.getListType() == 0) {
                        tvAttentionText.setText("我的关注");
                    } else {
                        tvAttentionText.setText("推荐关注");
                    }

                    // setList replaces all items, and socket pushes later patch this same list.
                    attentionRecyclerAdapter.setList(data.getList());

                } else {
                    ToastUtils.showShortToast(getContext(), attentionBean.getMsg());
                }

            }
        });
    }

}
