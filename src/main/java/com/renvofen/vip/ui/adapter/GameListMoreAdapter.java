/*
 * Draws a grid of competition tabs with one selected. The selected index lives in this adapter.
 * Each row compares its own position with that index to choose the highlighted or plain background
 * and text colour. setSelect changes the index and redraws every row.
 */
package com.renvofen.vip.ui.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.TabListBean;

import java.util.List;

public class GameListMoreAdapter extends BaseQuickAdapter<TabListBean.DataBean, BaseViewHolder> {
    /**
     * Defaults to 0, so the first tab is highlighted until setSelect is called.
     */
    private int selectPosition;


    public GameListMoreAdapter(int layoutResId, @Nullable List<TabListBean.DataBean> data) {
        super(layoutResId, data);
    }

    public GameListMoreAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabListBean.DataBean item) {
        TextView tvTitleName = helper.findView(R.id.tv_title_name);
        tvTitleName.setText(item.getShortNameZh());
        LinearLayout llTopTabBg = helper.findView(R.id.ll_top_tab_bg);
        // getItemPosition gives this item's index in the adapter's data list, which is compared
        // with the stored selection.
        if (selectPosition == getItemPosition(item)) {
            llTopTabBg.setBackgroundResource(R.mipmap.home_top_btn_bg);
            tvTitleName.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            llTopTabBg.setBackgroundResource(R.drawable.more_un_select_state);
            tvTitleName.setTextColor(Color.parseColor("#3CCAC8"));
        }

    }

    /**
     * A full refresh is needed because both the old and the new selected rows must redraw; no
     * range check is done, so an index outside the list simply highlights nothing.
     */
    public void setSelect(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }
}
