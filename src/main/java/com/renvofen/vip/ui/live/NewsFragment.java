/*
 * Loads an advertisement list once when the view is set up and shows it in a vertical
 * RecyclerView. Tapping an entry opens NotificationActivity with that entry's image URL and
 * content. A successful reply builds a new NewsAdapter around the returned list, then attaches the
 * layout manager and the click listener.
 */
package com.renvofen.vip.ui.live;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.bean.AdvertisingListBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.NewsAdapter;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class NewsFragment extends MyBaseFragment {
    private RecyclerView rvNews;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //引入布局
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void initView() {
        rvNews = findViewById(R.id.rv_news);
        // The request starts as soon as the view is found; nothing here refreshes it, so the list
        // shows only this one reply.
        getBannerCall();
    }


    private void getBannerCall() {
        HashMap<String, Object> params = new HashMap<>();
        // Sent with no headers and an empty parameter map.
        HttpManager.getInstance().get(Urls.ADVERTISING_URL, null, params, new MyObserver(this) {
            @Override
            public void success(String json) {
                AdvertisingListBean advertisingListBean = new Gson().fromJson(json, AdvertisingListBean.class);
                if (advertisingListBean == null) {
                    return;
                }
                if (advertisingListBean.getCode() == 200) {
                    // The click listener below captures this same list, so a tapped index is read
                    // against the list the adapter was built from.
                    List<AdvertisingListBean.DataBean.AdvertisementBean> advertisement = advertisingListBean.getData().getAdvertisement();
                    Log.e("ssssss11111", JSON.toJSONString(advertisement));
                    NewsAdapter newsAdapter = new NewsAdapter(getActivity(), advertisement);
                    rvNews.setAdapter(newsAdapter);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    // RecyclerView lays out nothing until it has both an adapter and a layout
                    // manager, so the order of these two calls does not matter.
                    rvNews.setLayoutManager(linearLayoutManager);
                    newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index) {
                            // An empty list, or a null entry at the tapped index, opens nothing.
                            if (advertisement.isEmpty() || advertisement.get(index) == null) {
                                return;
                            }
                            AdvertisingListBean.DataBean.AdvertisementBean advertisementBean = advertisement.get(index);

                            String imageUrl = advertisementBean.getImageUrl();
                            String content = advertisementBean.getContent();
                            // These keys match the extras that NotificationActivity reads.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("imageUrl", imageUrl);
                            map.put("content", content);
                            ActivityManager.startActivityNoFinish(getActivity(), NotificationActivity.class, map);
                        }
                    });
                } else {
                    // A non-200 code shows the server's message and leaves the list without an
                    // adapter.
                    ToastUtils.showShortToast(getContext(), advertisingListBean.getMsg());
                }
            }
        });
    }

    private void initData() {
    }

}
