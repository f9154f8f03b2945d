/*
 * Settings screen that opens the phone and password change screens, two WebActivity pages (types 7
 * and 8) and a logout dialog. None of these entries checks for a stored token first. Logout uses
 * its own CustomPopup with the same request as the account tab's: on success it clears
 * preferences, closes the dialog and calls showView, which finishes this activity. spUtils is
 * created in initData and made again in showView if it is still absent.
 */
package com.renvofen.vip.ui.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.BaseBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.login.WebActivity;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    TextView tvLogout;
    /**
     * Preferences for this screen, created in initData; the popup reads its token through its own
     * instance.
     */
    private SpUtils spUtils;
    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        findViewById(R.id.ll_change_mobile).setOnClickListener(this);
        findViewById(R.id.ll_change_password).setOnClickListener(this);

        findViewById(R.id.ll_yinsi).setOnClickListener(this);
        findViewById(R.id.ll_user_xieyi).setOnClickListener(this);

        tvLogout=findViewById(R.id.tv_logout_btn);
        tvLogout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        if(spUtils==null)
            spUtils=new SpUtils(this, SpConfig.SpName);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            ActivityManager.finishActivity(this);
        }
        else if(v.getId()==R.id.ll_change_mobile){
            ActivityManager.startActivityNoFinish(this, ChangePhoneNumberActivity.class);
        }
        else if(v.getId()==R.id.ll_change_password){
            ActivityManager.startActivityNoFinish(this, ChangePasswordActivity.class);
        }
        else if(v.getId()==R.id.ll_yinsi){
            // The web screen picks its page from type; 7 and 8 continue the numbering used by
            // MineFragment's rows 1 to 6.
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 7);
            map.put("title", "隐私政策");
            ActivityManager.startActivityNoFinish(this, WebActivity.class, map);
        }
        else if(v.getId()==R.id.ll_user_xieyi){
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", 8);
            map.put("title", "用户协议");
            ActivityManager.startActivityNoFinish(this, WebActivity.class, map);
        }
        else if(v.getId()==R.id.tv_logout_btn){
            showExitLoginView();
        }
    }



    /**
     * Same setup as the account tab: a fresh popup per tap, destroyed on dismiss. The listener is
     * attached after show and only read after a confirmed, successful request.
     */
    private void showExitLoginView() {
        CustomPopup exitLoginPopup = new CustomPopup(this);
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(exitLoginPopup)
                .show();

        exitLoginPopup.setOnSureListener(new CustomPopup.onSureListener() {
            @Override
            public void onSureListener() {
                showView();
            }
        });
    }

    /**
     * Confirm runs exitCall and cancel only dismisses. This class shares its layout and flow with
     * MineFragment.CustomPopup, so changes to one leave the other untouched.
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
         * Posts a null body with the token header to Urls.EXIT_LOGIN_URL. Only code 200 clears
         * preferences and fires the listener; any other code shows the server's msg and keeps the
         * dialog open.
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
                        // Empties the whole preference file, so other screens that check
                        // SpConfig.userToken will see the user as logged out.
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
         * Null until setOnSureListener runs; the success branch checks for that before calling it.
         */
        private onSureListener onSureListener;

        public void setOnSureListener(onSureListener listener) {
            this.onSureListener = listener;
        }


        public interface onSureListener {
            void onSureListener();
        }
    }


    /**
     * Runs only after a successful logout and closes this screen; it makes sure spUtils exists
     * before finishing.
     */
    private void showView() {

        if (spUtils == null) {
            spUtils = new SpUtils(this, SpConfig.SpName);
        }
        ActivityManager.finishActivity(this);

    }
}
