/*
 * Match player screen: initData reads the "sportType" and "roomId" extras, each defaulting to 0
 * when absent, and loads that room's play page into the WebView that initView found and set up
 * with JavaScript enabled, so it relies on initView having run first. The back icon closes the
 * screen through ActivityManager, and onDestroy tears the WebView down.
 */
package com.renvofen.vip.ui.gamelist;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.utils.ActivityManager;

/**
 * Match player: shows the web play page of the room given by the "roomId" extra, with the
 * "sportType" extra as a query parameter.
 */
public class PlayActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_play;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        int sportType = getIntent().getIntExtra("sportType", 0);
        int roomId = getIntent().getIntExtra("roomId", 0);
        // The room id becomes the last path segment and the sport type a query parameter: room 123
        // with sport 1 loads BASE_WEB_PLAY_URL + "123?webapp=yes&from=app&sportType=1".
        webView.loadUrl(Urls.BASE_WEB_PLAY_URL + roomId + "?webapp=yes&from=app&sportType=" + sportType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ActivityManager.finishActivity(PlayActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Replaces the play page with empty HTML and drops its history before the view is
            // detached and destroyed. Nulling the field afterwards makes the null check skip any
            // second teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
