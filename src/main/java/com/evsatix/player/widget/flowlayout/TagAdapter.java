/*
 * Holds the data list and leaves building each view to subclasses. TagFlowLayout reads getCount,
 * getItem and getView once per setAdapter call.
 */
package com.evsatix.player.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a {@link TagFlowLayout} one view per data item.
 */
public abstract class TagAdapter<T> {

    protected List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getCount is 0. A given list is kept by reference,
        // but its changes show only after the next setAdapter.
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
