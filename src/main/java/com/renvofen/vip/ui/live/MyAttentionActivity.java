/*
 * Shows a vertical, paged list of accounts and opens AuthorWorksActivity for the account that is
 * tapped. initData builds the list and its refresh and load-more listener, then loads page 1.
 * Later pages and refreshes go through getAttentionListCall, which shares the page counter with
 * the listener and sends the stored user token as an "apiToken" header. Each successful reply also
 * sets the title from its listType, so the same screen can show either the user's own follows or
 * recommended ones.
 */
package com.renvofen.vip.ui.live;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.AttentionBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.AttentionVerticalRecyclerAdapter;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView notificationRecycler;
    private TextView tvTitle;
    private AttentionVerticalRecyclerAdapter attentionVerticalRecyclerAdapter;
    /**
     * Backing list given to the adapter; the request callback clears and fills it in place.
     */
    private List<AttentionBean.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Page to request next: reset to 1 by the first load and by refresh, raised by load-more, and
     * lowered again when a load-more fails.
     */
    private int page = 1;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Created on the first request and reused for later ones.
     */
    private SpUtils spUtils;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_attention;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        notificationRecycler = findViewById(R.id.notification_recycler);
        tvTitle = findViewById(R.id.tv_title);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected void initData() {
        initRecycler();
        // The first load asks for page 1, so its reply replaces mList.
        page = 1;
        getAttentionListCall();
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        notificationRecycler.setLayoutManager(linearLayoutManager);
        attentionVerticalRecyclerAdapter = new AttentionVerticalRecyclerAdapter(R.layout.attention_vertical_recycler_item, mList);
        notificationRecycler.setAdapter(attentionVerticalRecyclerAdapter);
        // Inflated without a parent; the adapter shows it while mList is empty.
        View notDataView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        attentionVerticalRecyclerAdapter.setEmptyView(notDataView);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page is raised before the call so the request sends the new value; onError
                // lowers it again if the request fails.
                page++;
                getAttentionListCall();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getAttentionListCall();
            }
        });
        attentionVerticalRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                AttentionBean.DataBean.ListBean item = (AttentionBean.DataBean.ListBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                // AuthorWorksActivity gets the account's id under "authorId" and its nickname
                // under "authorName".
                params.put("authorId", item.getId());
                params.put("authorName", item.getNickname());
                ActivityManager.startActivityNoFinish(MyAttentionActivity.this, AuthorWorksActivity.class, params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ActivityManager.finishActivity(this);
        }
    }

    private void getAttentionListCall() {
        // Captured so onError can tell whether a newer refresh or load-more has changed page in
        // the meantime.
        final int requestPage = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);   // 页码
        if (spUtils == null) {
            spUtils = new SpUtils(MyAttentionActivity.this, SpConfig.SpName);
        }
        HashMap<String, String> heads = new HashMap<>();
        // An empty or missing token leaves the header out rather than sending an empty value.
        String apiToken = spUtils.getString(SpConfig.userToken);
        if (!TextUtils.isEmpty(apiToken)) {
            heads.put("apiToken", apiToken);
        }
        HttpManager.getInstance().get(Urls.ATTENTION_LIST_URL, heads, params, new MyObserver(this) {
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
                // For example, a failed load-more of page 2 sets page back to 1; a failed refresh
                // leaves page at 1.
                if (requestPage == page && page > 1) {
                    page--;
                }
                super.onError(code, msg);
            }

            @Override
            public void success(String json) {
                // The spinners stop before parsing, so they end even when the reply then carries
                // an error code or no data.
                if (smartRefreshLayout != null && smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout != null && smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadMore();
                }
                AttentionBean attentionListBean = new Gson().fromJson(json, AttentionBean.class);
                if (attentionListBean == null) {
                    return;
                }
                if (attentionListBean.getCode() == 200) {
                    AttentionBean.DataBean data = attentionListBean.getData();
                    // A 200 reply without a data object leaves both the list and the title
                    // unchanged.
                    if (data == null) {
                        return;
                    }
                    // listType 0 gets the "my follows" title and any other value gets the
                    // "recommended follows" title; the title is set again on each successful page.
                    if (data.getListType() == 0) {
                        tvTitle.setText("我的关注");
                    } else {
                        tvTitle.setText("推荐关注");
                    }
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1) {
                        mList.clear();
                    }
                    if (data.getList() == null) {
                        // A null list on code 200 marks the end of paging, and the list shows what
                        // is left.
                        attentionVerticalRecyclerAdapter.notifyDataSetChanged();
                        // Puts the load-more footer into its no-more-data state after the list is
                        // redrawn.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    mList.addAll(data.getList());
                    attentionVerticalRecyclerAdapter.notifyDataSetChanged();
                } else {
                    // A non-200 code keeps the current list and shows the server's message.
                    ToastUtils.showShortToast(MyAttentionActivity.this, attentionListBean.getMsg());
                }
            }
        });
    }
}
