/*
 * Builds the search suggestion list: row 0 holds the hot-search tags, row 1 is the history header
 * with a clear-all action, and each later row is one saved search from filteredHistory. history
 * keeps every saved search, while filteredHistory holds only those whose content starts with the
 * current keyword, ignoring case. replaceHistory and filterHistory keep the two lists in step and
 * refresh the list. Taps on tags, history rows, delete icons and clear-all are forwarded to the
 * SearchWordListener, which is read at click time, so clicks do nothing when no listener is set.
 */
package com.evsatix.player.player.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.extramoviespro.R;
import com.evsatix.common.utils.DensityUtils;
import com.evsatix.common.utils.StringUtils;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchWordAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SearchHotBean> hotWords;
    private List<SearchHistroyBean> history;
    private List<SearchHistroyBean> filteredHistory;
    /**
     * keyword starts empty, so until filterHistory runs every history entry passes the prefix
     * test.
     */
    private String keyword="";
    private SearchWordListener listener;

    public SearchWordAdapter(Context context) {
        this.context = context;
        this.hotWords = new ArrayList<>();
        this.history = new ArrayList<>();
        this.filteredHistory = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1, 2 and 3 come from getItemViewType and map to the hot tags row, the history
        // header and a history entry.
        if(viewType==1){
           return new HotWordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_hot_search,parent,false));
        }else if(viewType==2){
            return new HistoryHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history_head,parent,false));

        }else{
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_searchword_history,parent,false));
        }
    }

    public List<SearchHistroyBean> getHistory() {
        return history;
    }

    /**
     * Swaps in the caller's list without rebuilding filteredHistory or refreshing; the rows shown
     * are driven only by filteredHistory.
     */
    public void setHistory(List<SearchHistroyBean> history) {
        this.history = history;
    }

    public List<SearchHistroyBean> getFilteredHistory() {
        return filteredHistory;
    }

    public void setFilteredHistory(List<SearchHistroyBean> filteredHistory) {
        this.filteredHistory = filteredHistory;
    }

    public SearchWordListener getListener() {
        return listener;
    }

    public void setListener(SearchWordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
     if(position==0){
         // A new tag adapter is built on each bind of row 0, so the tags always reflect the
         // hotWords list at that moment.
         HotTagAdapter tagAdapter=new HotTagAdapter(hotWords);
         tagAdapter.setListener(new HotTagAdapter.TagListener() {
             @Override
             public void onTagClick(String tag) {
                if(listener!=null)listener.onKeywordSelected(tag);
             }
         });
         ((HotWordViewHolder)holder).hotTagLayout.setAdapter(tagAdapter);
         //是否显示热搜整个布局
         if(tagAdapter.getCount()==0){
             ((HotWordViewHolder)holder).container.setVisibility(View.GONE);
         }else{
             ((HotWordViewHolder)holder).container.setVisibility(View.VISIBLE);
         }
     }else if(position==1){
         ((HistoryHeaderViewHolder)holder).deleteAllText.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(listener!=null) listener.onClearAll();
             }
         });

         // INVISIBLE rather than GONE keeps the header's layout space when no entries match.
         if(filteredHistory.size()==0){
             ((HistoryHeaderViewHolder)holder).deleteAllText.setVisibility(View.INVISIBLE);
         }else{
             ((HistoryHeaderViewHolder)holder).deleteAllText.setVisibility(View.VISIBLE);
         }
     }else{
         // Rows from 2 on map to filteredHistory by subtracting the two fixed rows: row 2 is entry
         // 0, and row 5 is entry 3.
         final int index=position-2;
         ((HistoryViewHolder)holder).content.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(listener!=null) listener.onKeywordSelected(filteredHistory.get(index).getContent());
             }
         });
         ((HistoryViewHolder)holder).valueText.setText(filteredHistory.get(index).getContent());
         ((HistoryViewHolder)holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if(listener!=null)
                     listener.onHistoryDelete(filteredHistory.get(index));
             }
         });
         FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) ((HistoryViewHolder)holder).divider.getLayoutParams();
         // The last entry's divider is full width; the others are inset 15dp on each side.
         if(index==filteredHistory.size()-1){
             params.setMargins(0,0,0,0);
         }else{
             params.setMargins(DensityUtils.dp2px(15),0,DensityUtils.dp2px(15),0);
         }
     }
    }

    @Override
    public int getItemViewType(int position) {
        return position==0?1:position==1?2:3;
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are always counted, so with no matching history the list still shows
        // the hot tags and the header.
        return 2+ filteredHistory.size();
    }

    class HistoryHeaderViewHolder extends RecyclerView.ViewHolder{
        TextView deleteAllText;
        public HistoryHeaderViewHolder(View view) {
            super(view);
            deleteAllText= (TextView) view.findViewById(R.id.search_word_deleteall_tv);
        }
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder{
            LinearLayout content;
            TextView valueText;
            ImageView deleteIcon;
            View divider;
            public HistoryViewHolder(View view) {
                super(view);
                content= (LinearLayout) view.findViewById(R.id.ll_content);
                valueText = (TextView) view.findViewById(R.id.value_tv);
                deleteIcon= (ImageView) view.findViewById(R.id.delete_iv);
                divider=view.findViewById(R.id.line_v);
            }
    }

    class HotWordViewHolder extends RecyclerView.ViewHolder{
        LinearLayout container;
        TagFlowLayout hotTagLayout;
        public HotWordViewHolder(View view) {
            super(view);
            container= (LinearLayout) view.findViewById(R.id.ll_content);
            hotTagLayout= (TagFlowLayout) view.findViewById(R.id.tfl_hot);
        }
    }

    /**
     * 替换全部数据
     *
     * @param list data
     */
    public void replaceHistory(List<SearchHistroyBean> list) {
        // Both lists are emptied first, so a null argument leaves no history and no visible
        // entries.
        history.clear();
        filteredHistory.clear();
        if (list != null) {
            history.addAll(list);
            if(StringUtils.isEmpty(keyword)){//未输入关键词
                filteredHistory.addAll(list);
            }else{
                for(SearchHistroyBean bean:history){
                    // Entries shorter than the keyword can't start with it, and they are skipped
                    // before substring, which would otherwise throw.
                    if(bean.getContent().length()<keyword.length()) continue;
                    //如果是以当前关键词开头，则显示到当前页面
                  if(bean.getContent().substring(0,keyword.length()).equalsIgnoreCase(keyword)){
                      filteredHistory.add(bean);
                  }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 筛选数据
     * @param str 输入关键词
     */
    public void filterHistory(String str) {
        // A null string is treated as empty, which matches every entry and restores the full
        // history.
        if (str == null) {
            str = "";
        }
        // When the new text extends the current keyword, ignoring case, only the entries already
        // filtered can still match, so they are narrowed in place; otherwise the list is rebuilt
        // from history. For keyword "ab", the input "abc" narrows the list, while "a" or "xy"
        // rebuilds it.
        if (str.length() > keyword.length()  && keyword.equalsIgnoreCase(str.substring(0,keyword.length()))) {//只能在当前关键词上面继续筛选
            if (filteredHistory.size() > 0) {
                for (int i = 0; i < filteredHistory.size(); i++) {
                    if (filteredHistory.get(i).getContent().length()<str.length()||!filteredHistory.get(i).getContent().substring(0,str.length()).equalsIgnoreCase(str)) {
                        filteredHistory.remove(i);
                        // Stepping i back after a removal revisits the index the next element
                        // shifted into, so no element is skipped.
                        i--;
                    }
                }
            }
        } else {
            filteredHistory.clear();
            for(SearchHistroyBean bean:history){
                if(bean.getContent().length()<str.length()) continue;
                //如果是以当前关键词开头，则显示到当前页面
                if(bean.getContent().substring(0,str.length()).equalsIgnoreCase(str)){
                    filteredHistory.add(bean);
                }
            }
        }
        // The keyword is stored after filtering so that the next call and replaceHistory compare
        // against this input.
        keyword = str;
        notifyDataSetChanged();
    }

    public void setHotWords(List<SearchHotBean> strings){
        hotWords.clear();
        if(strings!=null) hotWords.addAll(strings);
        // Only row 0 is refreshed, since hot words affect nothing else.
        notifyItemChanged(0);
    }

    public interface SearchWordListener{
        void onHistoryDelete(SearchHistroyBean bean);
        void onClearAll();
        void onKeywordSelected(String keyword);
    }

}
