/*
 * Shows one notice's image, with its corners rounded to 4, and its text, both taken from the
 * launching intent's "imageUrl" and "content" extras, and closes through ActivityManager when the
 * back button is tapped.
 */
package com.renvofen.vip.ui.live;

import android.view.View;
import android.widget.TextView;

import com.renvofen.vip.R;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.ui.customview.RoundImageView;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.GlideUtils;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {

    private RoundImageView ivImg;
    private TextView tvContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ivImg = findViewById(R.id.iv_img);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for a missing key, and setText(null) leaves the text view
        // empty.
        String imageUrl = getIntent().getStringExtra("imageUrl");
        String content = getIntent().getStringExtra("content");
        ivImg.setCornerRadius(4);
        GlideUtils.getInstance().loadImg(imageUrl, ivImg);
        tvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ActivityManager.finishActivity(this);
        }
    }
}
