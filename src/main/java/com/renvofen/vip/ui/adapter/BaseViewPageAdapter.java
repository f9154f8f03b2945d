/*
 * Backs a ViewPager with a fixed list of fragments and a matching list of titles. getCount follows
 * the fragments, and getPageTitle indexes the titles by the same position, so both lists must have
 * the same size and order.
 */
package com.renvofen.vip.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renvofen.vip.base.MyBaseFragment;

import java.util.List;

/**
 * Pager over the given fragments and titles; only the current page is resumed.
 */
public class BaseViewPageAdapter extends FragmentPagerAdapter {
    private List<MyBaseFragment> fragments;
    private List<String> titles;

    public BaseViewPageAdapter(FragmentManager fm, List<MyBaseFragment> fragments, List<String> titles) {
        // Under this behavior, pages that are off screen stop at STARTED. MyBaseFragment's
        // visibility callbacks in onResume and onPause therefore fire only for the page shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
