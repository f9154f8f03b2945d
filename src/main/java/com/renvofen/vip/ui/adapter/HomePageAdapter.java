/*
 * Supplies the home ViewPager with fragments and tab titles from two parallel lists, matched by
 * index. The page count comes from the fragment list, so the title list must hold at least as many
 * entries for getPageTitle to succeed.
 */
package com.renvofen.vip.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.bean.TabListBean;

import java.util.List;

/**
 * description：首页fragment的ViewPager适配器
 */
public class HomePageAdapter extends FragmentStatePagerAdapter {
    private List<MyBaseFragment> fragments;
    private List<TabListBean.DataBean> mTitle;

    public HomePageAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public HomePageAdapter(FragmentManager fm, List<MyBaseFragment> fragments, List<TabListBean.DataBean> mTitle) {
        // The lists are stored by reference, so later changes by the caller show up once the pager
        // is told to refresh.
        super(fm);
        this.fragments = fragments;
        this.mTitle = mTitle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the tab bean's short Chinese name at the same index as the fragment.
        return mTitle.get(position).getShortNameZh();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
