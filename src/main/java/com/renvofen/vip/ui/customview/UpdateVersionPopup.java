/*
 * Shows a centered dialog built from version_layout, with the new version in its title and an
 * update button that calls back to the owner. The constructor's data must be non-null because
 * onCreate reads its version string.
 */
package com.renvofen.vip.ui.customview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.VersionBean;

/**
 * 版本更新弹窗，更新按钮交给 onSureListener
 */
public class UpdateVersionPopup extends CenterPopupView {
    private VersionBean.DataBean data;
    private onSureListener onSureListener;

    public UpdateVersionPopup(Context context, VersionBean.DataBean data) {
        super(context);
        this.data = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.version_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        // The fixed prefix is followed directly by the server's string, with no formatting.
        tvTitle.setText("发现新版本 V" + data.getVersionCode());
        // The listener is read on tap, so it may be set after show().
        findViewById(R.id.tv_update).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing. The popup also stays open, since
                // nothing here dismisses it.
                if (onSureListener != null) {
                    onSureListener.onSureListener();
                }
            }
        });
    }

    public void setOnSureListener(onSureListener listener) {
        this.onSureListener = listener;
    }

    public interface onSureListener {
        void onSureListener();
    }
}
