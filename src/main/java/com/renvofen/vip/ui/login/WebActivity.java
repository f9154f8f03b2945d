/*
 * Shows one web page in a WebView under a title, both chosen by the type and title intent extras
 * that callers such as LoginActivity pass in. initView enables JavaScript and clears the cache
 * before initData loads the page. onDestroy tears the WebView down.
 */
package com.renvofen.vip.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.utils.ActivityManager;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
    }

    @Override
    protected void initData() {
        // A missing type reads as 0. Like any value outside 1 to 8, it loads nothing and leaves
        // only the title. LoginActivity sends 1 or 2, which load the my/invite and my/proposal
        // paths.
        int type = getIntent().getIntExtra("type",0);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Each case appends a path and the same webapp=yes&from=app query to Urls.AGREEMENT_URL.
        // For example, type 7 loads AGREEMENT_URL plus
        // privacy-agreement/index?webapp=yes&from=app.
        switch (type){
            case 1:
                webView.loadUrl(Urls.AGREEMENT_URL + "my/invite?webapp=yes&from=app");
                break;
            case 2:
                webView.loadUrl(Urls.AGREEMENT_URL + "my/proposal?webapp=yes&from=app");
                break;
            case 3:
                webView.loadUrl(Urls.AGREEMENT_URL + "my/becoming-anchor?webapp=yes&from=app");
                break;
            case 4:
                webView.loadUrl(Urls.AGREEMENT_URL + "my/aboutUs?webapp=yes&from=app");
                break;
            case 5:
                webView.loadUrl(Urls.AGREEMENT_URL + "my/activity?webapp=yes&from=app");
                break;
            case 6:
                webView.loadUrl(Urls.AGREEMENT_URL + "my/myanchor?webapp=yes&from=app");
                break;
            case 7:
                webView.loadUrl(Urls.AGREEMENT_URL + "privacy-agreement/index?webapp=yes&from=app");
                break;
            case 8:
                webView.loadUrl(Urls.AGREEMENT_URL + "user-agreement/index?webapp=yes&from=app");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_back){
            ActivityManager.finishActivity(WebActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanks the page and history, detaches the view from its parent and only then destroys
        // it, since a WebView should be out of the view tree before destroy. Setting the field to
        // null keeps later code from touching the destroyed view.
        if(webView != null){
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
