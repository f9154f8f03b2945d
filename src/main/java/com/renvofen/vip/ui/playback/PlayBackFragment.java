/*
 * Playback tab. initView enables JavaScript, exposes this fragment to the page as the "android"
 * object and loads the web app start page. When the page calls toPlay with JSON, the sport type
 * and room id are parsed with Gson and passed to PlayActivity as the "sportType" and "roomId"
 * extras, the names that screen reads, while this screen stays open. onDestroy tears the WebView
 * down in the same steps as PlayActivity.
 */
package com.renvofen.vip.ui.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.renvofen.vip.R;
import com.renvofen.vip.base.MyBaseFragment;
import com.renvofen.vip.bean.WebToPlayBean;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.utils.ActivityManager;

import java.util.HashMap;

/**
 * Play back tab: the web app page in a WebView. The page hands a match to the app through the
 * "android" JavaScript interface, which opens the match player.
 */
public class PlayBackFragment extends MyBaseFragment {
    private WebView webView;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_back, container, false);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, here just toPlay, can be called from the page
        // through this name.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(Urls.BASE_WEB_URL);
    }

    /**
     * Called by the page with a WebToPlayBean JSON string, e.g. {"sportsType":1,"roomId":123}.
     */
    @JavascriptInterface
    public void toPlay(String json) {
        // WebView calls JavaScript interface methods on a background thread, not the main thread,
        // so parsing and the activity launch run there.
        WebToPlayBean webToPlayBean = new Gson().fromJson(json, WebToPlayBean.class);
        HashMap<String, Object> params = new HashMap<>();
        // The bean's sportsType is stored under the "sportType" key that PlayActivity reads.
        params.put("sportType", webToPlayBean.getSportsType());
        params.put("roomId", webToPlayBean.getRoomId());
        // The NoFinish variant leaves the hosting activity running, so going back returns to this
        // tab.
        ActivityManager.startActivityNoFinish(getActivity(), PlayActivity.class, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Blanks the page and clears its history before the view is detached, destroyed and
            // nulled.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
