/*
 * Pages hot search words. Each page inflates a tag layout filled with one HotWords entry's
 * strings, and tag taps go to an optional listener.
 */
package com.evsatix.player.resource.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.extramoviespro.R;
import com.evsatix.player.base.view.adapter.BasePagerAdapter;
import com.evsatix.player.bean.HotWords;
import com.evsatix.player.widget.TagGroup;

import java.util.List;

public class HotWordsAdapter extends BasePagerAdapter<HotWords> {
    public HotWordListener listener;

    public HotWordsAdapter(Context context, List<HotWords> words) {
        super(context, words);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HotWords hotWords = list.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_search_hot_word_item, container, false);
        TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tag_group_hot_word);
        tagGroup.setTags(hotWords.getHotWordStrs());
        // The pager contract makes instantiateItem responsible for adding the page view to the
        // container; the returned object is only a key the pager keeps.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // The listener is read at tap time, so one set after pages were built still gets
                // taps; with none set, taps are dropped.
                if (listener != null) {
                    listener.onHotWordClick(tag);
                }
            }
        });
        return view;
    }

    public void setListener(HotWordListener listener) {
        this.listener = listener;
    }

    public interface HotWordListener {
        public void onHotWordClick(String tab);
    }
}
