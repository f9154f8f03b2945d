/*
 * Shows a list of advertisement items, each with a title and an image, and can report row clicks.
 * Callers pass the list in the constructor. The adapter keeps that same list reference and reads
 * it for each bind and for the item count. A click listener set through the setter is attached to
 * rows as they are bound.
 */
package com.renvofen.vip.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.renvofen.vip.R;
import com.renvofen.vip.bean.AdvertisingListBean;
import com.renvofen.vip.utils.GlideUtils;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until the setter is called; rows bound while it is null get no click handler.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<AdvertisingListBean.DataBean.AdvertisementBean> mDataList;
    private Context mContext;

    public NewsAdapter(Context context, List<AdvertisingListBean.DataBean.AdvertisementBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_news, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        AdvertisingListBean.DataBean.AdvertisementBean item = mDataList.get(position);
        // Logs every bound item as JSON at error level.
        Log.e("ssssss222", JSON.toJSONString(item));
        viewHolder.tv_title.setText(item.getTitle());
        GlideUtils.getInstance().loadImg(item.getImageUrl(), viewHolder.iv_main);
        // A row bound before the listener was set keeps no handler until it is bound again.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound, not a freshly
                    // computed adapter position.
                    mOnItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so that list must not be null.
        return mDataList.size();
    }

    /**
     * Caches the two child views so each bind avoids repeated lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_main;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_main = itemView.findViewById(R.id.iv_item_news);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
