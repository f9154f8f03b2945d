/*
 * Replaces the account's phone number through a verification-code flow. The get-code tap checks
 * the new-number field and prepares a fresh countdown on tvGetCode, then getCodeCall posts the
 * number to Urls.GET_CODE_URL. When that reply succeeds, the countdown starts and the code field
 * may be filled from the reply's data. Submit posts phone and code with the stored token to
 * Urls.UPDATE_PHONE; on success it saves the number and shows it as the current one. The countdown
 * field is shared by onClick, getCodeCall's callback and onDestroy.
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
import com.renvofen.vip.ui.login.VirifyCountDownTimer;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;

import java.util.HashMap;

public class ChangePhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * etPhone1 is the new number and etCode the verification code; tvOldPhone shows the number
     * currently stored in preferences.
     */
    private EditText etPhone1, etCode;
    private TextView tvGetCode, tvSubmit;
    private SpUtils spUtils;
    private TextView tvOldPhone;
    /**
     * Set in onClick before each code request, started in getCodeCall's success branch, and
     * cancelled on the next tap or in onDestroy.
     */
    private VirifyCountDownTimer virifyCountDownTimer;
    @Override
    protected int getContentView() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        etPhone1=findViewById(R.id.tv_new_phone_number);
        etCode=findViewById(R.id.et_code);
        tvGetCode=findViewById(R.id.tv_get_code);
        tvSubmit=findViewById(R.id.tv_submit_btn);
        tvOldPhone=findViewById(R.id.tv_old_phone_number);

        tvGetCode.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if(spUtils==null)
            spUtils=new SpUtils(this, SpConfig.SpName);
        String phone = spUtils.getString(SpConfig.phone);
        tvOldPhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_back){
            ActivityManager.finishActivity(this);
        }
        else if(v.getId()==R.id.tv_get_code){
            // Unlike submit, this text is not trimmed before the emptiness check.
            String phone = etPhone1.getText().toString();
            if(TextUtils.isEmpty(phone)){
                ToastUtils.showShortToast(this,"请输入手机号");
                return;
            }
            // A fresh timer replaces the last one on every tap: 60 000 ms in 1 000 ms ticks. It
            // only starts once the server accepts the request, so a rejected request leaves the
            // button without a countdown.
            if (virifyCountDownTimer != null)
                virifyCountDownTimer.cancel();
            virifyCountDownTimer=new VirifyCountDownTimer(tvGetCode,60*1000L,1000L);
            // The number is sent as typed at the moment of this tap.
            getCodeCall(phone);
        }
        else if(v.getId()==R.id.tv_submit_btn){
            submit();
        }
    }

    /**
     * Both fields are checked in order, phone first; the first empty one stops with a toast and
     * sends nothing.
     */
    private void submit() {

        HashMap<String, Object> body = new HashMap<>();

        // Trimmed, so the value saved on success carries no surrounding spaces.
        String phone = etPhone1.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(this,"请先输入手机号！");
            return;
        }
        body.put("phone",phone);

        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(this,"请输入验证码！");
            return;
        }
        body.put("code",code);

        HashMap<String, Object> header = new HashMap<>();
        // The token is sent in the apiToken header as stored under SpConfig.userToken.
        header.put("apiToken", spUtils.getString(SpConfig.userToken));

        HttpManager.getInstance().postAndBody(Urls.UPDATE_PHONE, body, header, new MyObserver(this) {
            @Override
            public void success(String s) {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(s, BaseBean.class);
                // A successful change is stored and shown as the current phone.
                if (bean.getCode() == 200) {
                    // The phone value is the trimmed text captured when submit ran, not the
                    // field's text when the reply arrives.
                    spUtils.putString(SpConfig.phone, phone);
                    tvOldPhone.setText(phone);
                    ToastUtils.showShortToast(ChangePhoneNumberActivity.this,"修改成功！");
                } else {
                    // On any code other than 200, the server's msg is shown and neither the
                    // preferences nor the label change.
                    ToastUtils.showShortToast(ChangePhoneNumberActivity.this,bean.getMsg());
                }
            }
        });


    }


    /**
     * Requests a code for the given number. codeType is fixed to "Login" and areaNum to "86", and
     * no header is sent, so no token goes with this call.
     */
    private void getCodeCall(String phone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("codeType", "Login");
        map.put("areaNum", "86");
        HttpManager.getInstance().postAndBody(Urls.GET_CODE_URL, map, null, new MyObserver(this) {
            @Override
            public void success(String s) {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(s, BaseBean.class);

                if (bean.getCode() == 200) {

                    // onClick assigns the timer before calling here, so this check only matters if
                    // the field is empty for another reason.
                    if (virifyCountDownTimer != null) {
                        virifyCountDownTimer.start();
                    }
                    // The reply's data is read as a String. When it is non-empty, it is written
                    // into the code field.
                    if (!TextUtils.isEmpty((String) bean.getData())) {
                        etCode.setText((String) bean.getData());
                    }
                } else {
                    // A rejected request only shows the server's msg; the countdown prepared in
                    // onClick is not started.
                    ToastUtils.showShortToast(ChangePhoneNumberActivity.this, bean.getMsg());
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
