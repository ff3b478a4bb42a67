/*
 * Turns a list of hot-search entries into clickable tag views for a flow layout: the layout asks
 * getView for each entry, which inflates a text tag showing the entry's keyword, and a click
 * forwards that keyword to whichever TagListener was set last.
 */
package com.evsatix.player.player.views.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.widget.flowlayout.FlowLayout;
import com.evsatix.player.widget.flowlayout.TagAdapter;

import java.util.List;

public class HotTagAdapter extends TagAdapter<SearchHotBean> {

    private TagListener listener;


    public HotTagAdapter(List datas) {
        super(datas);
    }

    public TagListener getListener() {
        return listener;
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }

    public View createTagView(FlowLayout parent, int position, final SearchHotBean hotBean){
    TextView tag=(TextView)LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hot_search,parent,false);
        tag.setText(hotBean.getHotKeyWord());
        // The listener field is read at click time, not at bind time, so a listener set after the
        // tags are built still receives clicks; with none set, clicks do nothing.
        tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) listener.onTagClick(hotBean.getHotKeyWord());
            }
        });
        return tag;
    }

    public int getTagCount(){
        return mTagDatas.size();
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchHotBean searchHotBean) {
        return createTagView(parent,position,searchHotBean);
    }

    public interface TagListener{
        void onTagClick(String tag);
    }
}
