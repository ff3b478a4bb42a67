/*
 * Shows a ranked list of hot search keywords and reports taps through HotSearchListener. setData
 * copies the given list into the adapter's own list, orders it by score from highest to lowest,
 * may drop one entry, and redraws. bindHolder then styles each row by its position: the first
 * three rows get medal icons and the rest get a rank number. The listener is optional and can be
 * set or replaced at any time through setListener.
 */
package com.evsatix.player.player.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.player.util.SearchConfig;

import java.util.ArrayList;
import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and never null, because setData clears and refills it rather than
     * replacing it.
     */
    private List<SearchHotBean> items = new ArrayList<SearchHotBean>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder this adapter returns.
        bindHolder((HotSearchHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public interface HotSearchListener {
        void onItemClick(int position, SearchHotBean bean);
    }

    private HotSearchListener listener;

    public HotSearchListener getListener() {
        return listener;
    }

    public void setListener(HotSearchListener listener) {
        this.listener = listener;
    }

    public HotSearchAdapter() {
        super();
    }

    public HotSearchHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's layout_* attributes from
        // the XML are applied.
        return new HotSearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_hot_list, parent, false));
    }

    public void bindHolder(HotSearchHolder holder, final int position) {

        // position is captured at bind time, but the bean is read from items when the row is
        // tapped, so the tap reports whatever item sits at that index at that moment.
        holder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, items.get(position));
                }
            }
        });

        // Positions 0, 1 and 2 show gold, silver and copper icons over matching backgrounds and
        // hide the number. Later rows hide the icon and show position plus one, so position 3
        // shows "4".
        if (position == 0) {
            holder.rankFrontIv.setVisibility(View.VISIBLE);
            holder.rankNorTv.setVisibility(View.INVISIBLE);
            holder.rankFrontIv.setImageResource(R.drawable.icon_gold);
            holder.coverRiv.setImageResource(R.drawable.shape_search_hot_bg_front_gold);
        } else if (position == 1) {
            holder.rankFrontIv.setVisibility(View.VISIBLE);
            holder.rankNorTv.setVisibility(View.INVISIBLE);
            holder.rankFrontIv.setImageResource(R.drawable.icon_silver);
            holder.coverRiv.setImageResource(R.drawable.shape_search_hot_bg_front_silver);
        } else if (position == 2) {
            holder.rankFrontIv.setVisibility(View.VISIBLE);
            holder.rankNorTv.setVisibility(View.INVISIBLE);
            holder.rankFrontIv.setImageResource(R.drawable.icon_copper);
            holder.coverRiv.setImageResource(R.drawable.shape_search_hot_bg_front_copper);
        } else {
            holder.rankFrontIv.setVisibility(View.INVISIBLE);
            holder.rankNorTv.setVisibility(View.VISIBLE);
            holder.rankNorTv.setText(String.valueOf(position + 1));
            holder.coverRiv.setImageResource(R.drawable.shape_search_hot_bg_front_normal);
        }
        // An empty keyword or count leaves that view's text as it was.
        if (StringUtils.isNotEmpty((Object) items.get(position).getHotKeyWord())) {
            holder.valueTv.setText(items.get(position).getHotKeyWord());
        }
        if (StringUtils.isNotEmpty((Object) items.get(position).getSumToString())) {
            holder.sumTv.setText(items.get(position).getSumToString());
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<SearchHotBean> list) {
        // Cleared first, so a null list ends with zero rows after the redraw.
        items.clear();
        if (list != null) {
            items.addAll(list);
            // selection sort, highest score first
            for (int i = 0; i < items.size(); i++) {
                // p tracks the highest score found in items[i..end), and that entry is swapped
                // into slot i. The strict less-than keeps the earlier of two equal scores. For
                // scores [3, 7, 5], i=0 moves 7 to the front giving [7, 3, 5], then i=1 moves 5
                // giving [7, 5, 3].
                int p = i;
                for (int j = i; j < items.size(); j++) {
                    if (items.get(p).getScore() < items.get(j).getScore()) {
                        p = j;
                    }
                }
                SearchHotBean temp = items.get(p);

                items.set(p, items.get(i));
                items.set(i, temp);
            }
            // Above ten entries, exactly one is removed: the second-to-last when
            // SearchConfig.adEnabled is set, otherwise the last. For example, 12 sorted items
            // become 11.
            if (items.size() > 10) {
                if (SearchConfig.adEnabled)
                    items.remove(items.size() - 2);
                else
                    items.remove(items.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inner holder that looks up the row's views once per inflation so bindHolder can reuse them
     * on recycled rows.
     */
    class HotSearchHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLl;
        ImageView rankFrontIv;
        TextView rankNorTv;
        ImageView coverRiv;
        TextView valueTv;
        TextView sumTv;

        public HotSearchHolder(View view) {
            super(view);
            contentLl = (LinearLayout) view.findViewById(R.id.content_ll);
            rankFrontIv = (ImageView) view.findViewById(R.id.rank_front_iv);
            rankNorTv = (TextView) view.findViewById(R.id.rank_nor_tv);
            coverRiv = (ImageView) view.findViewById(R.id.cover_riv);
            valueTv = (TextView) view.findViewById(R.id.value_tv);
            sumTv = (TextView) view.findViewById(R.id.sum_tv);
        }
    }
}
