/*
 * Builds the live screen: a header with logo and search bar over four titled pages that are
 * switched by a sliding tab bar. The first page reports image URLs that replace the header
 * background. The other three pages are each configured by a sports type and competition id.
 * Picking a tab switches the header between a light theme over that image (tab 0) and a
 * dark-on-white theme (other tabs). It also redraws the selected tab's pill background, which page
 * changes redraw as well. Tapping the search bar opens SearchActivity.
 */
package com.renvofen.vip.ui.live;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renvofen.vip.R;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.ui.adapter.BaseViewPageAdapter;
import com.renvofen.vip.ui.customview.NoScrollViewPager;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.DensityUtil;
import com.renvofen.vip.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends MyBaseFragment implements View.OnClickListener {

    private RelativeLayout rlLiveTop;
    private ImageView ivLiveTopBg;
    private ImageView ivTopLeftLogo;
    private LinearLayout llLiveTopSearch;
    private SlidingTabLayout slidingTabLayout;
    private NoScrollViewPager viewPager;
    private TextView tvTopSearchHint;
    private ImageView ivTopSearchIcon;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void initView() {
        ivLiveTopBg = findViewById(R.id.iv_live_top_bg);
        ivTopLeftLogo = findViewById(R.id.iv_top_left_logo);
        llLiveTopSearch = findViewById(R.id.ll_live_top_search);
        llLiveTopSearch.setOnClickListener(this);
        tvTopSearchHint = findViewById(R.id.tv_top_search_hint);
        ivTopSearchIcon = findViewById(R.id.iv_top_search_icon);
        slidingTabLayout = findViewById(R.id.commontablayout);
        viewPager = findViewById(R.id.view_pager);
        rlLiveTop = findViewById(R.id.rl_live_top);
        showTab();
    }

    /**
     * Index-aligned with mTitle; the pager adapter pairs fragment i with title i.
     */
    private List<MyBaseFragment> fragmentList = new ArrayList<>();
    private List<String> mTitle = new ArrayList<>();

    private void showTab() {

        // Cleared before the four titles are added, so the list holds exactly those four in page
        // order.
        mTitle.clear();
        mTitle.add("推荐");
        mTitle.add("足球");
        mTitle.add("篮球");
        mTitle.add("NBA");


        LiveHotFragment liveHotFragment = new LiveHotFragment();
        fragmentList.add(liveHotFragment);
        // Empty URL falls back to the bundled header image. Otherwise Glide loads the URL and uses
        // the same image as placeholder and on error.
        liveHotFragment.setOnScrollListener(new LiveHotFragment.onScrollListener() {
            @Override
            public void onScrollListener(String imgUrl) {
                if (TextUtils.isEmpty(imgUrl)) {
                    ivLiveTopBg.setImageResource(R.mipmap.live_top_img);
                } else {
                    Glide.with(ivLiveTopBg.getContext())
                            .load(imgUrl)
                            .placeholder(R.mipmap.live_top_img)
                            .error(R.mipmap.live_top_img)
                            .skipMemoryCache(false)
                            .into(ivLiveTopBg);
                }
            }
        });

        LiveOtherFragment liveOtherFragmentFootBall = new LiveOtherFragment();
        Bundle bundle1 = new Bundle();
        // Page 1 gets sportsType 1 with competitionID -1.
        bundle1.putInt("sportsType", 1);
        bundle1.putInt("competitionID", -1);
        liveOtherFragmentFootBall.setArguments(bundle1);
        fragmentList.add(liveOtherFragmentFootBall);

        LiveOtherFragment liveOtherFragmentBasketball = new LiveOtherFragment();
        Bundle bundle2 = new Bundle();
        // Page 2 gets sportsType 2 with competitionID -1.
        bundle2.putInt("sportsType", 2);
        bundle2.putInt("competitionID", -1);
        liveOtherFragmentBasketball.setArguments(bundle2);
        fragmentList.add(liveOtherFragmentBasketball);

        LiveOtherFragment liveOtherFragmentNBA = new LiveOtherFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("sportsType", 2);
        // Differs from the basketball page only in competitionID, 1 instead of -1.
        bundle3.putInt("competitionID", 1);
        liveOtherFragmentNBA.setArguments(bundle3);
        fragmentList.add(liveOtherFragmentNBA);


        // Adapter needs both lists in the same order, since tab titles come from it by position.
        BaseViewPageAdapter baseViewPageAdapter = new BaseViewPageAdapter(getChildFragmentManager(), fragmentList, mTitle);
        viewPager.setAdapter(baseViewPageAdapter);
        // Must follow setAdapter, since the tab bar builds its tabs from the pager's titles.
        slidingTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0, true);

        // A limit of 4 with four pages keeps every page alive, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // White logo matches the tab 0 theme shown first.
        GlideUtils.getInstance().loadGif(R.mipmap.gif_logo_white, ivTopLeftLogo);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 uses a transparent header so the background image shows, with white logo,
                // hint and icon. Other tabs hide the image, paint the header white and switch to
                // dark assets.
                if (position == 0) {
                    //文字和搜索、背景
                    GlideUtils.getInstance().loadGif(R.mipmap.gif_logo_white, ivTopLeftLogo);
                    llLiveTopSearch.setBackgroundResource(R.drawable.live_search_top_bg);
                    // ARGB hex: alpha B3 is 179 of 255, about 70% opaque white.
                    tvTopSearchHint.setTextColor(Color.parseColor("#B3FFFFFF"));
                    ivTopSearchIcon.setImageResource(R.mipmap.icon_search_white);
                    rlLiveTop.setBackgroundColor(Color.TRANSPARENT);
                    ivLiveTopBg.setVisibility(View.VISIBLE);
                    slidingTabLayout.setTextSelectColor(Color.parseColor("#3CCAC8"));
                    slidingTabLayout.setTextUnselectColor(Color.parseColor("#FFFFFF"));

                } else {
                    //文字和搜索、背景
                    GlideUtils.getInstance().loadGif(R.mipmap.gif_logo_black, ivTopLeftLogo);
                    llLiveTopSearch.setBackgroundResource(R.drawable.live_search_top_bg_black);
                    tvTopSearchHint.setTextColor(Color.parseColor("#B3000000"));
                    ivTopSearchIcon.setImageResource(R.mipmap.icon_search_black);
                    rlLiveTop.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    ivLiveTopBg.setVisibility(View.GONE);
                    slidingTabLayout.setTextSelectColor(Color.parseColor("#FFFFFF"));
                    slidingTabLayout.setTextUnselectColor(Color.parseColor("#000000"));

                }
                //背景颜色
                updateTabView(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Draws the pill for the first page at once, because the tab listener was attached after
        // setCurrentItem(0).
        updateTabView(0);

        // Page changes here redraw only the pills; the header theme changes only in onTabSelect.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Walks every tab. The selected one gets a pill image, white for page 0 and blue otherwise,
     * plus 18dp side and 6dp top and bottom padding. All others have their background cleared.
     */
    private void updateTabView(int selectType) {

        for (int i = 0; i < slidingTabLayout.getTabCount(); i++) {
            TextView tabTitleView = slidingTabLayout.getTitleView(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabTitleView.getLayoutParams();
            tabTitleView.setLayoutParams(layoutParams);
            if (i == selectType) {
                if (selectType == 0) {
                    tabTitleView.setBackgroundResource(R.mipmap.icon_live_tab_select_white);
                } else {
                    tabTitleView.setBackgroundResource(R.mipmap.icon_live_tab_select_blue);
                }
                // dip2px turns dp into pixels for this screen's density.
                tabTitleView.setPadding(DensityUtil.dip2px(getContext(), 18), DensityUtil.dip2px(getContext(), 6),
                        DensityUtil.dip2px(getContext(), 18), DensityUtil.dip2px(getContext(), 6));
            } else {
                // Resource id 0 removes the background.
                tabTitleView.setBackgroundResource(0);

            }

        }

    }

    @Override
    public void onClick(View v) {
        // Opens search without finishing the host, so back returns here.
        if (v.getId() == R.id.ll_live_top_search) {
            ActivityManager.startActivityNoFinish(getActivity(), SearchActivity.class);
        }
    }
}
