/*
 * Keeps a RecyclerView adapter's items in its own ArrayList and turns each change into the
 * matching notification. Subclasses add only view holder creation and binding.
 */
package com.cyrolia.travelagency.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类: 持有数据列表, 子类只管创建与绑定行
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list object is never replaced, so getDataList returns the live list. Changing that list
     * directly skips the notifications.
     */
    protected List<T> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(Collection<T> list) {
        mDataList.clear();
        // Copies the elements, so later changes to the passed collection do not affect the
        // adapter.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int lastIndex = mDataList.size();
        // Notifies only when something was added. Appending [a, b] to 3 items notifies 2 items
        // inserted from index 3.
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
