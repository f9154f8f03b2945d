/*
 * Shows the account tab: the stored user name with a logout icon when a token is stored, or a
 * login prompt when none is. Most menu rows send a user without a token to LoginActivity. With a
 * token, they open WebActivity with a numeric type and a title, while the settings row opens
 * SettingActivity without a check. A stored appSwitch of "1" shows three promotional views. Logout
 * goes through CustomPopup, which posts to Urls.EXIT_LOGIN_URL, clears the preference file on
 * success and calls back into showView. showView runs in initView and again each time
 * onVisibleToUser fires, so the header follows login changes made on other screens.
 */
package com.renvofen.vip.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.bean.BaseBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.login.LoginActivity;
import com.renvofen.vip.ui.login.WebActivity;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.HashMap;

public class MineFragment extends MyBaseFragment implements View.OnClickListener {
    private TextView tvName;
    private SpUtils spUtils;
    private ImageView ivExitLogin;
    /**
     * These three views are shown or hidden together by the appSwitch preference in initView.
     */
    LinearLayout ll_invite_user;
    LinearLayout ll_becoming_anchor;
    LinearLayout llTopView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initView() {

        // Must exist before the appSwitch read and showView below, both of which read preferences.
        if (spUtils == null) {
            spUtils = new SpUtils(getContext(), SpConfig.SpName);
        }

        tvName = findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);

        ivExitLogin = findViewById(R.id.iv_exit_login);
        ivExitLogin.setOnClickListener(this);

        ll_invite_user = findViewById(R.id.ll_invite_user);
        ll_invite_user.setOnClickListener(this);

        llTopView = findViewById(R.id.ll_top_view);

        ll_becoming_anchor = findViewById(R.id.ll_becoming_anchor);
        ll_becoming_anchor.setOnClickListener(this);

        findViewById(R.id.ll_activity_center).setOnClickListener(this);
        findViewById(R.id.ll_guanzhu).setOnClickListener(this);
        findViewById(R.id.ll_feedback).setOnClickListener(this);
        findViewById(R.id.ll_about_us).setOnClickListener(this);
        findViewById(R.id.ll_setting).setOnClickListener(this);


        // Only the exact string "1" shows the views. A missing, empty or other value such as "0"
        // hides all three, and GONE also removes their space from the layout.
        if (!TextUtils.isEmpty(spUtils.getString(SpConfig.appSwitch)) && spUtils.getString(SpConfig.appSwitch).equals("1")) {
            ll_invite_user.setVisibility(View.VISIBLE);
            llTopView.setVisibility(View.VISIBLE);
            ll_becoming_anchor.setVisibility(View.VISIBLE);
        } else {
            ll_invite_user.setVisibility(View.GONE);
            llTopView.setVisibility(View.GONE);
            ll_becoming_anchor.setVisibility(View.GONE);
        }


        // First fill of the name and logout icon. Later refreshes come from onVisibleToUser and
        // the logout callback.
        showView();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_name) {
            // initView normally creates this already; the guard keeps the click usable if it did
            // not.
            if (spUtils == null) {
                spUtils = new SpUtils(getContext(), SpConfig.SpName);
            }

            // A tap on the name only acts while logged out; with a stored token it does nothing.
            String apitoken = spUtils.getString(SpConfig.userToken);
            if (TextUtils.isEmpty(apitoken)) {
                ActivityManager.startActivityNoFinish(getActivity(), LoginActivity.class);
            }
        } else if (v.getId() == R.id.iv_exit_login) {
            showExitLoginView();
        } else if (v.getId() == R.id.ll_invite_user) {
            // Every web row below follows the same pattern. With no token it opens LoginActivity;
            // otherwise it passes type 1 to 6 and a title to WebActivity. SettingActivity uses
            // types 7 and 8.
            String apitoken = spUtils.getString(SpConfig.userToken);
            if (TextUtils.isEmpty(apitoken)) {
                ActivityManager.startActivityNoFinish(getActivity(), LoginActivity.class);
            } else {

                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 1);
                map.put("title", "邀请好友");
                ActivityManager.startActivityNoFinish(getActivity(), WebActivity.class, map);
            }
        } else if (v.getId() == R.id.ll_feedback) {
            String apitoken = spUtils.getString(SpConfig.userToken);
            if (TextUtils.isEmpty(apitoken)) {
                ActivityManager.startActivityNoFinish(getActivity(), LoginActivity.class);
            } else {

                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 2);
                map.put("title", "意见反馈");
                ActivityManager.startActivityNoFinish(getActivity(), WebActivity.class, map);
            }
        } else if (v.getId() == R.id.ll_becoming_anchor) {
            String apitoken = spUtils.getString(SpConfig.userToken);
            if (TextUtils.isEmpty(apitoken)) {
                ActivityManager.startActivityNoFinish(getActivity(), LoginActivity.class);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 3);
                map.put("title", "成为主播");
                ActivityManager.startActivityNoFinish(getActivity(), WebActivity.class, map);
            }
        } else if (v.getId() == R.id.ll_about_us) {
            String apitoken = spUtils.getString(SpConfig.userToken);
            if (TextUtils.isEmpty(apitoken)) {
                ActivityManager.startActivityNoFinish(getActivity(), LoginActivity.class);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 4);
                map.put("title", "关于我们");
                ActivityManager.startActivityNoFinish(getActivity(), WebActivity.class, map);
            }
        } else if (v.getId() == R.id.ll_activity_center) {
            String apitoken = spUtils.getString(SpConfig.userToken);
            if (TextUtils.isEmpty(apitoken)) {
                ActivityManager.startActivityNoFinish(getActivity(), LoginActivity.class);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 5);
                map.put("title", "活动中心");
                ActivityManager.startActivityNoFinish(getActivity(), WebActivity.class, map);
            }
        } else if (v.getId() == R.id.ll_guanzhu) {
            String apitoken = spUtils.getString(SpConfig.userToken);
            if (TextUtils.isEmpty(apitoken)) {
                ActivityManager.startActivityNoFinish(getActivity(), LoginActivity.class);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("type", 6);
                map.put("title", "我的关注");
                ActivityManager.startActivityNoFinish(getActivity(), WebActivity.class, map);
            }
        } else if (v.getId() == R.id.ll_setting) {
            // Settings opens whether or not a token is stored.
            ActivityManager.startActivityNoFinish(getActivity(), SettingActivity.class);
        }
    }

    /**
     * Re-reading preferences here picks up a login or logout made elsewhere while this tab was
     * hidden.
     */
    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        showView();
    }

    /**
     * Chooses the header state from the token alone. An empty token shows the login prompt and
     * hides the logout icon; otherwise the stored name is shown, even if that name is empty.
     */
    private void showView() {
        String userName = spUtils.getString(SpConfig.userName);
        String apitoken = spUtils.getString(SpConfig.userToken);
        if (TextUtils.isEmpty(apitoken)) {
            tvName.setText("立即登录");
            ivExitLogin.setVisibility(View.GONE);
        } else {
            tvName.setText(userName);
            ivExitLogin.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The listener is attached right after show. It is only read once a confirm tap's logout
     * request succeeds, which always follows user input.
     */
    private void showExitLoginView() {
        CustomPopup exitLoginPopup = new CustomPopup(getContext());
        // isDestroyOnDismiss(true) discards the popup when it closes, which is why each call
        // builds a new CustomPopup.
        new XPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(exitLoginPopup)
                .show();

        exitLoginPopup.setOnSureListener(new CustomPopup.onSureListener() {
            @Override
            public void onSureListener() {
                // By now clear() has removed the token, so this switches the header to the login
                // prompt.
                showView();
            }
        });
    }

    /**
     * Centered confirm dialog built from exit_login_layout. Confirm runs exitCall and cancel only
     * dismisses, with no request.
     */
    public static class CustomPopup extends CenterPopupView {
        public CustomPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.exit_login_layout;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitCall();

                }
            });

            findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        /**
         * Sends a null body with the token in the apiToken header. On code 200 it clears
         * preferences, closes the dialog and then notifies the listener, in that order. Any other
         * code shows the server's msg and leaves the dialog open, so confirm can be tapped again.
         */
        private void exitCall() {

            SpUtils spUtils = new SpUtils(getContext(), SpConfig.SpName);
            HashMap<String, Object> map = new HashMap<>();
            map.put("apiToken", spUtils.getString(SpConfig.userToken));

            HttpManager.getInstance().postAndBody(Urls.EXIT_LOGIN_URL, null, map, new MyObserver(getContext()) {
                @Override
                public void success(String s) {
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(s, BaseBean.class);

                    if (bean.getCode() == 200) {
                        // clear() empties the whole SpConfig.SpName file, not only the token, so
                        // the stored name and appSwitch go as well.
                        if (spUtils != null)
                            spUtils.clear();

                        CustomPopup.this.dismiss();

                        if (onSureListener != null) {
                            onSureListener.onSureListener();
                        }
                    } else {
                        ToastUtils.showShortToast(CustomPopup.this.getContext(), bean.getMsg());
                    }
                }
            });

        }


        /**
         * Stays null until setOnSureListener is called; a null listener is skipped after a
         * successful logout.
         */
        private onSureListener onSureListener;

        public void setOnSureListener(onSureListener listener) {
            this.onSureListener = listener;
        }


        public interface onSureListener {
            void onSureListener();
        }
    }
}
