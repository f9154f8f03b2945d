/*
 * A tag cloud built on FlowLayout. setAdapter registers this layout as the adapter's change
 * listener and builds one child per item. Every later notifyDataChanged removes all children and
 * builds them again. Each tag's click is forwarded to the OnTagClickListener with its index and
 * this layout, and the boolean it returns is not used here.
 */
package com.renvofen.vip.ui.live.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由 TagAdapter 填充的流式标签布局，点击标签回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        // changeAdapter runs only from this method or from this callback, so mTagAdapter is always
        // set when it runs.
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    // Rebuilds every tag view from the adapter.
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            // Each tag's click listener captures this final copy, so it reports its own position.
            final int position = i;
            View tagView = tagView(mTagAdapter, i);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    /**
     * The type parameter captures the adapter's element type, so getItem's result can be passed
     * back to getView. A TagAdapter<?> reference cannot do that directly.
     */
    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
