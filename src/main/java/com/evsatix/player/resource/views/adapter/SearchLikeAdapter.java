/*
 * Shows suggested search words one per row by writing each string into the row's name text view.
 */
package com.evsatix.player.resource.views.adapter;

import android.content.Context;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.BaseListAdapter;
import com.evsatix.common.adapter.recycler.ViewHolder;

import java.util.List;

public class SearchLikeAdapter extends BaseListAdapter {

    @Override
    protected void convert(int position, ViewHolder holder, Object o) {
        // Items are cast to String, so the list given to the constructor must hold only strings.
        bindItem(position, holder, (String) o);
    }

    public SearchLikeAdapter(Context context, List<String> likeWords) {
        super(context, R.layout.view_search_like_item, likeWords);
    }

    protected void bindItem(int position, ViewHolder holder, String likeWord) {
        holder.setText(R.id.tv_like_name, likeWord);
    }
}
