/*
 * Runs the sign-up screen: the user asks for a register code, then submits a phone number, the
 * code and a password typed twice. Both actions go through onClick. Each one posts its map with
 * HttpManager and handles the reply in a MyObserver callback, which parses a BaseBean and treats
 * code 200 as success. A code request starts the 60-second countdown on the code button and may
 * prefill the code. A successful sign-up reports the event to OpenInstall, shows a success popup
 * for one second and closes the screen once the popup is dismissed.
 */
package com.renvofen.vip.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.BaseBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    private EditText etPhone,etCode,etPassword,etPasswordAgain,etAreaCode;
    private TextView tvGetCode,tvLoginBtn;
    /**
     * Built anew on each code tap, started only on a 200 reply, and cancelled in onDestroy.
     */
    private VirifyCountDownTimer virifyCountDownTimer;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        etPassword = findViewById(R.id.et_password);
        etPasswordAgain = findViewById(R.id.et_password_again);
        tvLoginBtn = findViewById(R.id.tv_login_btn);
        tvLoginBtn.setOnClickListener(this);

        etAreaCode = findViewById(R.id.et_area_code);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            ActivityManager.finishActivity(RegisterActivity.this);
        }else if(v.getId() == R.id.tv_get_code){
            String areaCode = etAreaCode.getText().toString();
            if(TextUtils.isEmpty(areaCode)){
                areaCode = "86";
            }
            // The same etPhone box feeds both the code request and the registration.
            String phone = etPhone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showShortToast(RegisterActivity.this,"请输入手机号");
                return;
            }
            // A new 60-second timer replaces the last one on every tap. It starts only after a 200 reply.
            if (virifyCountDownTimer != null)
                virifyCountDownTimer.cancel();
            virifyCountDownTimer = new VirifyCountDownTimer(tvGetCode, 60000, 1000);
            getCodeCall(phone,areaCode);
        }else if(v.getId() == R.id.tv_login_btn){
            registerCall();
        }
    }

    /**
     * Checks phone, code, password and repeated password in that order, and returns at the first
     * empty one with its own toast. Both passwords go to the server, as password and
     * confirmPassword.
     */
    private void registerCall() {
        HashMap<String,Object> paramMap = new HashMap<>();
        String phone = etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShortToast(RegisterActivity.this,"请输入手机号！");
            return;
        }
        paramMap.put("phone",phone);
        String veriCode = etCode.getText().toString().trim();
        if(TextUtils.isEmpty(veriCode)){
            ToastUtils.showShortToast(RegisterActivity.this,"请输入验证码！");
            return;
        }
        paramMap.put("code",veriCode);
        String loginPwd = etPassword.getText().toString().trim();
        if(TextUtils.isEmpty(loginPwd)){
            ToastUtils.showShortToast(RegisterActivity.this,"请输入密码！");
            return;
        }
        paramMap.put("password",loginPwd);
        String loginPwdAgain = etPasswordAgain.getText().toString().trim();
        if(TextUtils.isEmpty(loginPwdAgain)){
            ToastUtils.showShortToast(RegisterActivity.this,"请再次输入密码！");
            return;
        }
        paramMap.put("confirmPassword",loginPwdAgain);
        HttpManager.getInstance().postAndBody(Urls.REGISTER_URL, paramMap, null, new MyObserver(this) {
            @Override
            public void success(String s) {
                BaseBean baseBean = new Gson().fromJson(s,BaseBean.class);
                if(baseBean.getCode() == 200){
                    // Reports the registration to the OpenInstall SDK before the popup is shown.
                    OpenInstall.reportRegister();
                    showDialog();
                }else{
                    ToastUtils.showShortToast(RegisterActivity.this,baseBean.getMsg());
                }
            }
        });
    }


    /**
     * Neither back nor a tap outside can close the popup. It closes itself 1000 ms after show, and
     * onDismiss then finishes this activity. isDestroyOnDismiss releases the popup on that same
     * dismiss.
     */
    private void showDialog() {
        new XPopup.Builder(this).autoOpenSoftInput(true).isDestroyOnDismiss(true)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false).setPopupCallback(new SimpleCallback() {
            @Override
            public void onDismiss(BasePopupView popupView) {
                super.onDismiss(popupView);
                ActivityManager.finishActivity(RegisterActivity.this);
            }
        }).asCustom(new CustomPopup(RegisterActivity.this)).show().delayDismiss(1000);
    }

    /**
     * Static, so it holds only the Context it is given. It shows register_success_dialog as a
     * centred popup.
     */
    public static class CustomPopup extends CenterPopupView {
        public CustomPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.register_success_dialog;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

        }
    }

    /**
     * Same request as LoginActivity's getCodeCall, but with codeType Register. On a 200 reply it
     * starts the countdown and copies a non-empty data string into etCode; otherwise it shows the
     * server msg.
     */
    private void getCodeCall(String phone,String areaCode){
        HashMap<String,Object> paramMap = new HashMap<>();
        paramMap.put("phone",phone);
        paramMap.put("codeType","Register");
        paramMap.put("areaNum",areaCode);
        HttpManager.getInstance().postAndBody(Urls.GET_CODE_URL, paramMap, null, new MyObserver(this) {
            @Override
            public void success(String s) {

                BaseBean baseBean = new Gson().fromJson(s,BaseBean.class);
                if(baseBean.getCode() == 200){
                    if(virifyCountDownTimer != null){
                        virifyCountDownTimer.start();
                    }
                    if(!TextUtils.isEmpty((String) baseBean.getData())){
                        etCode.setText((String) baseBean.getData());
                    }
                }else{
                    ToastUtils.showShortToast(RegisterActivity.this,baseBean.getMsg());
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running code countdown stops with the screen.
        if (virifyCountDownTimer != null) {
            virifyCountDownTimer.cancel();
        }
    }
}
