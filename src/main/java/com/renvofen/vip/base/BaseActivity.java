/*
 * Base for the app's screens. onCreate applies a dark-font status bar, keeps the screen on and
 * registers the activity with ActivityManager, then calls the subclass hooks in the order
 * getContentView, initView, initData; onDestroy unregisters it. setContentView(Class, int)
 * switches fragments inside a container, keeping one instance per class tagged by its simple name
 * and remembering the shown one in lastFragment. The private window helpers toggle full-screen
 * mode, the navigation bar and the bar colors.
 */
package com.renvofen.vip.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.gyf.immersionbar.ImmersionBar;
import com.renvofen.vip.R;
import com.renvofen.vip.utils.ActivityManager;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The fragment currently shown by setContentView(Class, int); the next switch hides it and
     * caps it at STARTED. It is held only in memory.
     */
    private MyBaseFragment lastFragment;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this) .statusBarDarkFont(true).init();
        //不让手机息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityManager.addActivity(this);

        // The layout is set before initView so subclasses can look up their views there, and
        // initData runs last so it can fill views that already exist.
        setContentView(getContentView());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in onCreate.
        ActivityManager.removeActivity(this);
    }




    private void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void hideNavigationBar() {
        // IMMERSIVE_STICKY lets a swipe from the edge show the bar briefly before it hides again;
        // showNavigationBar clears every flag by setting VISIBLE.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private Activity getActivity() {
        return this;
    }

    private void setStatusBarColor() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
    }

    private void setNavigationBarColor() {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.navigation_bar_color));
    }

    /**
     * clazz needs a public no-argument constructor for newInstance. Fragments are looked up by
     * simple class name, so an existing one, such as one restored by the FragmentManager, is
     * reused instead of added again. If instantiation fails the exception is only printed and null
     * is returned.
     */
    protected MyBaseFragment setContentView(Class<? extends MyBaseFragment> clazz, @IdRes int FrgId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        String tag = clazz.getSimpleName();
        MyBaseFragment fragment = (MyBaseFragment) fragmentManager.findFragmentByTag(tag);
        try {
            if (fragment == null) {
                fragment = clazz.newInstance();
                ft.add(FrgId, fragment, tag);
            }
            if (lastFragment != null) {
                ft.hide(lastFragment);
                // Hidden fragments stay STARTED rather than RESUMED, so only the shown one gets
                // onResume and the one being hidden gets onPause.
                ft.setMaxLifecycle(lastFragment, Lifecycle.State.STARTED);
            }
            // When the shown class is selected again, hide and STARTED are queued first and then
            // RESUMED and show; the later operations win, so the fragment stays visible and
            // resumed.
            ft.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
            ft.show(fragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        lastFragment = fragment;
        // commit runs asynchronously and throws IllegalStateException if the activity has already
        // saved its state.
        ft.commit();

        return fragment;
    }

    /**
     * 获取布局文件
     */
    protected abstract int getContentView();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();
}
