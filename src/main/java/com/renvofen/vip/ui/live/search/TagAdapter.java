/*
 * Abstract data source for TagFlowLayout. It keeps a reference to the given list, reports the
 * list's size and items, and leaves building each tag view to subclasses. notifyDataChanged calls
 * the one listener that the layout installs, which makes the layout rebuild every tag. Before a
 * layout is attached, it does nothing.
 */
package com.renvofen.vip.ui.live.search;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout 的数据适配器，数据变化后调用 notifyDataChanged
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is stored, not copied, so changes to it appear only after notifyDataChanged
        // triggers a rebuild.
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Package-private, so only classes in this package can register. A later call replaces the
     * earlier listener.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
