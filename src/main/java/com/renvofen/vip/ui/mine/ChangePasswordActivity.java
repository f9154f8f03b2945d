/*
 * Lets the signed-in user set a new password. initData shows the phone number stored in
 * preferences, so it relies on the label that initView looks up. Tapping submit checks both
 * password fields and posts them with the stored token to Urls.UPDATE_PASSWORD. The reply is
 * parsed into a BaseBean, and a toast reports the outcome either way; the screen stays open.
 */
package com.renvofen.vip.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.BaseBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * etPassword1 holds the new password and etPassword2 holds its confirmation.
     */
    private EditText etPassword1, etPassword2;
    private TextView tvSubmit;
    /**
     * Created in initData against the SpConfig.SpName preference file, and read there and on
     * submit for the phone and token.
     */
    private SpUtils spUtils;
    private TextView tvPhone;
    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        etPassword1=findViewById(R.id.tv_new_password);
        etPassword2=findViewById(R.id.tv_new_password2);
        tvSubmit=findViewById(R.id.tv_submit_password_btn);
        tvPhone=findViewById(R.id.tv_phone_number);

        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if(spUtils==null)
            spUtils=new SpUtils(this, SpConfig.SpName);
        String phone = spUtils.getString(SpConfig.phone);
        tvPhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            ActivityManager.finishActivity(this);
        }
        else if(v.getId()==R.id.tv_submit_password_btn){
            // The body is filled as each check passes, so any failed check returns before a
            // request is made.
            HashMap<String, Object> body = new HashMap<>();

            // Trimming makes whitespace-only input count as empty, and "abc " is sent as "abc".
            String password = etPassword1.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShortToast(this,"请输入您的密码！");
                return;
            }
            body.put("password",password);

            String password2 = etPassword2.getText().toString().trim();
            if (TextUtils.isEmpty(password2)) {
                ToastUtils.showShortToast(this,"请确认您的密码！");
                return;
            }
            body.put("confirmPassword",password2);

            // Both values are compared after trimming, so "abc" and " abc" match. The mismatch
            // toast can only appear once both fields are filled.
            if(!password.equals(password2)){
                ToastUtils.showShortToast(this,"两次输入的密码不一致！");
                return;
            }




            // The token goes in the apiToken header, exactly as stored under SpConfig.userToken.
            HashMap<String, Object> header = new HashMap<>();
            header.put("apiToken", spUtils.getString(SpConfig.userToken));

            // success receives the raw JSON text. Code 200 shows a success toast; any other code
            // shows the server's msg.
            HttpManager.getInstance().postAndBody(Urls.UPDATE_PASSWORD, body, header, new MyObserver(this) {
                @Override
                public void success(String s) {
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(s, BaseBean.class);
                    if (bean.getCode() == 200) {
                        ToastUtils.showShortToast(ChangePasswordActivity.this,"修改成功！");
                    } else {
                        ToastUtils.showShortToast(ChangePasswordActivity.this,bean.getMsg());
                    }
                }
            });


        }
    }
}
