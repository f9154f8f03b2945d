/*
 * Runs the sign-in screen, which offers a phone-plus-code mode and a phone-plus-password mode over
 * one shared set of views. Every tap goes through onClick. The two tab handlers swap which inputs
 * are visible and record the mode in loginType, and the login button later reads that mode to
 * decide which fields loginCall checks and posts. Asking for a code posts the phone and area code,
 * then starts a countdown on the code button and may prefill the code field from the reply. A
 * successful login stores the profile and token in preferences and closes the screen. The two
 * bottom hint texts become tappable links to WebActivity or RegisterActivity.
 */
package com.renvofen.vip.ui.login;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.bean.BaseBean;
import com.renvofen.vip.bean.LoginBean;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.SpConfig;
import com.renvofen.vip.utils.SpUtils;
import com.renvofen.vip.utils.ToastUtils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 1 means code login and 2 means password login. It is set by clickPhoneLogin and
     * clickPasswordLogin and read only when the login button is tapped. initData calls
     * clickPhoneLogin, so the screen opens in code mode.
     */
    private int loginType;

    private TextView tvPhoneLogin, tvPasswordLogin, tvLoginBtn, tvGetCode, tvBottomHint, tvRegister;
    /**
     * etPhone serves password mode, while etAreaCode and etPhone1 sit inside llAreaPhone and serve
     * code mode. Which of the two rows is visible follows loginType.
     */
    private EditText etPhone, etPassword, etCode, etAreaCode, etPhone1;
    private LinearLayout llVerification, llAreaPhone;
    private ImageView ivAgreement;
    /**
     * Replaced on each code request and cancelled in onDestroy. It can be non-null yet never
     * started when the last code request got a non-200 reply.
     */
    private VirifyCountDownTimer virifyCountDownTimer;
    /**
     * Starts checked, so login is allowed until the user taps the agreement icon. Each tap flips
     * this flag and swaps the icon together, so the icon always matches the flag.
     */
    private boolean isAgreeAgreement = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);

        tvPhoneLogin = findViewById(R.id.tv_phone_login);
        tvPhoneLogin.setOnClickListener(this);
        tvPasswordLogin = findViewById(R.id.tv_password_login);
        tvPasswordLogin.setOnClickListener(this);

        etPhone = findViewById(R.id.et_phone);
        llVerification = findViewById(R.id.ll_verification);
        etPassword = findViewById(R.id.et_password);
        tvBottomHint = findViewById(R.id.tv_bottom_hint);
        tvLoginBtn = findViewById(R.id.tv_login_btn);
        tvLoginBtn.setOnClickListener(this);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        ivAgreement = findViewById(R.id.iv_agreement);
        ivAgreement.setOnClickListener(this);
        tvRegister = findViewById(R.id.tv_bottom_register);

        llAreaPhone = findViewById(R.id.ll_area_phone);
        etAreaCode = findViewById(R.id.et_area_code);
        etPhone1 = findViewById(R.id.et_phone1);
    }

    @Override
    protected void initData() {
        // Uses the views found in initView. It also sets loginType, so a login tap made before any
        // tab choice uses code mode.
        clickPhoneLogin();
        // Both bottom texts are HTML strings whose anchors become in-app links. The href value of
        // each anchor, not its visible text, chooses the target.
        getClickableHtml(tvBottomHint,getString(R.string.login_bottom_hint));
        getRegisterClickableHtml(tvRegister,getString(R.string.login_bottom_register));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ActivityManager.finishActivity(LoginActivity.this);
        } else if (v.getId() == R.id.tv_phone_login) {
            clickPhoneLogin();
        } else if (v.getId() == R.id.tv_password_login) {
            clickPasswordLogin();
        } else if (v.getId() == R.id.tv_login_btn) {
            loginCall(loginType);
        } else if (v.getId() == R.id.tv_get_code) {
            // An empty area code field falls back to 86 before the request is sent.
            String areaCode = etAreaCode.getText().toString();
            if (TextUtils.isEmpty(areaCode)) {
                areaCode = "86";
            }
            // Reads etPhone1, the phone box shown in code mode, not etPhone.
            String phone = etPhone1.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(LoginActivity.this, "请输入手机号");
                return;
            }
            // Each tap cancels the last timer and builds a new one of 60000 ms with 1000 ms ticks,
            // which is 60 one-second ticks. It is started only when the server answers 200.
            if (virifyCountDownTimer != null)
                virifyCountDownTimer.cancel();
            virifyCountDownTimer = new VirifyCountDownTimer(tvGetCode, 60000, 1000);
            getCodeCall(phone, areaCode);
        }else if (v.getId() == R.id.iv_agreement){
            if(isAgreeAgreement){
                ivAgreement.setImageResource(R.mipmap.icon_un_agree);
                isAgreeAgreement = false;
            }else{
                ivAgreement.setImageResource(R.mipmap.icon_agree);
                isAgreeAgreement = true;
            }
        }
    }

    /**
     * Checks the fields of the chosen mode in order and stops at the first empty one with a toast.
     * Only after that does it check the agreement flag and post. Type 1 sends username and code
     * from etPhone1 and etCode. Any other value sends username and password from etPhone and
     * etPassword. The area code is not part of the login request.
     */
    private void loginCall(int loginType) {
        HashMap<String, Object> paramMap = new HashMap<>();
        if (loginType == 1) {
            String phone = etPhone1.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(LoginActivity.this, "请输入手机号！");
                return;
            }
            paramMap.put("username", phone);
            String veriCode = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(veriCode)) {
                ToastUtils.showShortToast(LoginActivity.this, "请输入验证码！");
                return;
            }
            paramMap.put("code", veriCode);
        } else {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShortToast(LoginActivity.this, "请输入手机号！");
                return;
            }
            paramMap.put("username", phone);
            String loginPwd = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(loginPwd)) {
                ToastUtils.showShortToast(LoginActivity.this, "请输入密码！");
                return;
            }
            paramMap.put("password", loginPwd);
        }

        // Because this check comes after the field checks, a user with an empty field sees that
        // field's toast first and never reaches this one.
        if(!isAgreeAgreement){
            ToastUtils.showShortToast(LoginActivity.this, "请勾选同意协议！");
            return;
        }

        // Gson parses the reply body. Code 200 means success; any other code shows the server msg
        // as a toast and keeps the screen open.
        HttpManager.getInstance().postAndBody(Urls.LOGIN_URL, paramMap, null, new MyObserver(this) {
            @Override
            public void success(String s) {
                LoginBean loginBean = new Gson().fromJson(s, LoginBean.class);
                if (loginBean.getCode() == 200) {
                    // Nickname, phone and token are saved under the SpConfig keys in the
                    // SpConfig.SpName preferences before the screen finishes.
                    SpUtils spUtils = new SpUtils(LoginActivity.this, SpConfig.SpName);
                    spUtils.putString(SpConfig.userName, loginBean.getData().getNickname());
                    spUtils.putString(SpConfig.phone, loginBean.getData().getPhone());
                    spUtils.putString(SpConfig.userToken, loginBean.getData().getToken());
                    ActivityManager.finishActivity(LoginActivity.this);
                } else {
                    ToastUtils.showShortToast(LoginActivity.this, loginBean.getMsg());
                }
            }
        });
    }

    /**
     * codeType is Login here and Register in RegisterActivity, which is the only difference
     * between the two code requests.
     */
    private void getCodeCall(String phone, String areaCode) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("codeType", "Login");
        paramMap.put("areaNum", areaCode);

        HttpManager.getInstance().postAndBody(Urls.GET_CODE_URL, paramMap, null, new MyObserver(this) {
            @Override
            public void success(String s) {
                BaseBean baseBean = new Gson().fromJson(s, BaseBean.class);
                if (baseBean.getCode() == 200) {
                    // The countdown begins only on a 200 reply, so a rejected request leaves the
                    // button free for another tap.
                    if (virifyCountDownTimer != null) {
                        virifyCountDownTimer.start();
                    }
                    // If data holds a non-empty string, it is typed into etCode. Empty or missing
                    // data leaves the field as it was.
                    if (!TextUtils.isEmpty((String) baseBean.getData())) {
                        etCode.setText((String) baseBean.getData());
                    }
                } else {
                    ToastUtils.showShortToast(LoginActivity.this, baseBean.getMsg());
                }
            }
        });
    }

    /**
     * Switches to code mode. The phone tab gets the selected background and white bold text, the
     * password tab is reset, and the area-phone and code rows are shown while etPhone and
     * etPassword are hidden.
     */
    private void clickPhoneLogin() {
        loginType = 1;
        tvPhoneLogin.setBackgroundResource(R.drawable.login_top_select_bg);
        tvPhoneLogin.setTextColor(Color.parseColor("#FFFFFF"));
        tvPhoneLogin.getPaint().setFakeBoldText(true);
        tvPasswordLogin.setBackgroundResource(0);
        tvPasswordLogin.setTextColor(Color.parseColor("#333333"));
        tvPasswordLogin.getPaint().setFakeBoldText(false);
        llVerification.setVisibility(View.VISIBLE);
        etPassword.setVisibility(View.GONE);
        llAreaPhone.setVisibility(View.VISIBLE);
        etPhone.setVisibility(View.GONE);
    }

    /**
     * Mirror of clickPhoneLogin for password mode. The two must stay in step, because loginCall
     * reads the fields of whichever mode loginType names.
     */
    private void clickPasswordLogin() {
        loginType = 2;
        tvPhoneLogin.setBackgroundResource(0);
        tvPhoneLogin.setTextColor(Color.parseColor("#333333"));
        tvPhoneLogin.getPaint().setFakeBoldText(false);
        tvPasswordLogin.setBackgroundResource(R.drawable.login_top_select_bg);
        tvPasswordLogin.setTextColor(Color.parseColor("#FFFFFF"));
        tvPasswordLogin.getPaint().setFakeBoldText(true);
        llVerification.setVisibility(View.GONE);
        etPassword.setVisibility(View.VISIBLE);
        llAreaPhone.setVisibility(View.GONE);
        etPhone.setVisibility(View.VISIBLE);
    }

    /**
     * Parses the HTML, swaps every URLSpan for a ClickableSpan through setLinkClickable, and
     * installs the result with LinkMovementMethod, without which taps on the spans are not
     * dispatched. The transparent highlight colour stops a tapped link from getting a coloured
     * background.
     */
    private CharSequence getClickableHtml(TextView _textView, String _html){
        Spanned spannedHtml = Html.fromHtml(_html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);

        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        _textView.setText(clickableHtmlBuilder);
        _textView.setMovementMethod(LinkMovementMethod.getInstance());
        _textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        return clickableHtmlBuilder;
    }

    /**
     * Same as getClickableHtml, but links go through setRegisterLinkClickable, the register link.
     */
    private CharSequence getRegisterClickableHtml(TextView _textView, String _html){
        Spanned spannedHtml = Html.fromHtml(_html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);

        for (final URLSpan span : urls) {
            setRegisterLinkClickable(clickableHtmlBuilder, span);
        }
        _textView.setText(clickableHtmlBuilder);
        _textView.setMovementMethod(LinkMovementMethod.getInstance());
        _textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        return clickableHtmlBuilder;
    }

    /**
     * The new ClickableSpan takes the URLSpan's start, end and flags, and the URLSpan is then
     * removed. If it stayed, LinkMovementMethod would also fire the URLSpan, which tries to open
     * its href as a real link.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan)
    {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // An href of userAgreement opens type 1 with the terms title (相关条款). Only
                // livePrivate opens type 2 with the privacy policy title (隐私政策). Any other href,
                // for example "other", also gives type 1.
                boolean isUserAgreement = TextUtils.equals("userAgreement", urlSpan.getURL());
                int type = 1;
                String title = "相关条款";
                if(!isUserAgreement && TextUtils.equals("livePrivate", urlSpan.getURL())){
                    type = 2;
                    title = "隐私政策";
                }
                HashMap<String, Object> intentMap = new HashMap<>();
                intentMap.put("type",type);
                intentMap.put("title",title);
                // WebActivity reads type and title as intent extras, and type picks the page it
                // loads.
                ActivityManager.startActivityNoFinish(LoginActivity.this, WebActivity.class, intentMap);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(Color.parseColor("#0BB1AF"));
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
    }

    private void setRegisterLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan)
    {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Only an href of gotoRegister opens RegisterActivity, and any other anchor in
                // that text does nothing when tapped. The login screen is not finished when the
                // new screen opens.
                boolean isRegister = TextUtils.equals("gotoRegister", urlSpan.getURL());
                if(isRegister){
                    ActivityManager.startActivityNoFinish(LoginActivity.this,RegisterActivity.class);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(Color.parseColor("#0BB1AF"));
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        clickableHtmlBuilder.removeSpan(urlSpan);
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
