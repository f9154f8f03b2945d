/*
 * Builds the game list tab from the HOME_TOP_TAB_LIST reply. initView fetches the tabs, and each
 * returned competition becomes a GameListItemFragment given its competitionID and type. The pages
 * and titles go into a HomePageAdapter, which the SlidingTabLayout then follows. mTitle and
 * fragmentList are shared by the reply handler and the "more" popup. The popup shows the same
 * mTitle entries in a four-column grid and moves the pager to the chosen index.
 */
package com.renvofen.vip.ui.gamelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.bean.BaseBean;
import com.renvofen.vip.bean.TabListBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.adapter.GameListMoreAdapter;
import com.renvofen.vip.ui.adapter.HomePageAdapter;
import com.renvofen.vip.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Game list tab: one page per hot competition from HOME_TOP_TAB_LIST, with a "more" list of all
 * competitions.
 */
public class GameListFragment extends MyBaseFragment implements View.OnClickListener {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    /**
     * Index-aligned with mTitle: page i shows the competition at mTitle[i].
     */
    private List<MyBaseFragment> fragmentList = new ArrayList<>();
    /**
     * Holds the tab entries; the tab strip, the pages and the "more" grid all read them by the
     * same index.
     */
    private List<TabListBean.DataBean> mTitle = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_list, container, false);
    }

    @Override
    public void initView() {
        slidingTabLayout = findViewById(R.id.commontablayout);
        viewPager = findViewById(R.id.view_pager);
        ImageView ivGameListMore = findViewById(R.id.iv_game_list_more);
        ivGameListMore.setOnClickListener(this);
        getTopTabCall();
    }

    private void getTopTabCall() {
        // The reply comes to success through MyObserver. A code other than 200 shows the server
        // message and leaves the current tabs in place.
        HttpManager.getInstance().get(Urls.HOME_TOP_TAB_LIST, null, new HashMap<>(), new MyObserver(this) {
            @Override
            public void success(String json) {
                TabListBean tabListBean = new Gson().fromJson(json, TabListBean.class);
                if (tabListBean == null) {
                    return;
                }
                if (tabListBean.getCode() == 200) {
                    // Both lists are cleared first, so a repeated call replaces the tabs instead
                    // of appending to them.
                    mTitle.clear();
                    fragmentList.clear();
                    mTitle.addAll(tabListBean.getData());
                    // One page per entry, in the same order as the titles.
                    for (TabListBean.DataBean dataBean : mTitle) {
                        GameListItemFragment fragment = new GameListItemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("competitionID", dataBean.getCompetitionID());
                        bundle.putInt("type", dataBean.getType());
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                    }
                    // The child fragment manager keeps the pages owned by this fragment.
                    // setViewPager reads the pager's adapter and titles, so it must come after
                    // setAdapter.
                    viewPager.setAdapter(new HomePageAdapter(getChildFragmentManager(), fragmentList, mTitle));
                    slidingTabLayout.setViewPager(viewPager);
                } else {
                    // TabListBean has no msg field, so the message is read as a BaseBean.
                    ToastUtils.showShortToast(getContext(), new Gson().fromJson(json, BaseBean.class).getMsg());
                }
            }
        });
    }

    /**
     * Shows every competition in a drop-down grid under the tabs, the current one selected.
     */
    private void showMoreView() {
        // Inflated with a null parent because the popup hosts it. A new popup and grid are built
        // on every tap.
        RecyclerView moreRecycler = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.game_list_more_layout, null);
        // Focusable true lets the popup take touches and the back key. Together with
        // setOutsideTouchable, a touch outside the popup closes it.
        final PopupWindow popupWindow = new PopupWindow(moreRecycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        moreRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        final GameListMoreAdapter gameListMoreAdapter = new GameListMoreAdapter(R.layout.game_list_more_item, mTitle);
        // The grid's selection starts on the page shown now, since both use the same index into
        // mTitle.
        gameListMoreAdapter.setSelect(viewPager.getCurrentItem());
        moreRecycler.setAdapter(gameListMoreAdapter);
        gameListMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A grid position equals a page index. For example, tapping the fifth cell selects
                // it and shows page 4.
                gameListMoreAdapter.setSelect(position);
                viewPager.setCurrentItem(position);
                popupWindow.dismiss();
            }
        });
        // Anchored directly below the tab strip, full width.
        popupWindow.showAsDropDown(slidingTabLayout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_game_list_more) {
            showMoreView();
        }
    }
}
