package com.renvofen.vip.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base for all fragments. The view from createView is kept and reused, and initView runs once on
 * it. Visible to the user means resumed: BaseActivity's setMaxLifecycle and the pager adapters
 * drive onResume / onPause.
 */
public abstract class MyBaseFragment extends Fragment {
    private View rootView;
    private boolean isFirstVisible = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createView(inflater, container, savedInstanceState);
            initView();
        } else if (rootView.getParent() != null) {
            // 复用的布局先从旧的父布局移除
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstVisibleToUser();
        }
        onVisibleToUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisibleToUser();
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    /**
     * 获取布局
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 第一次对用户可见，在onVisibleToUser之前
     */
    protected void onFirstVisibleToUser() {
    }

    /**
     * 每次对用户可见
     */
    protected void onVisibleToUser() {
    }

    /**
     * 每次对用户不可见
     */
    protected void onInvisibleToUser() {
    }
}
