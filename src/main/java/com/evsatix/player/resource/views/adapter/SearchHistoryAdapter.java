/*
 * Lists saved search entries with their text, a delete icon and a tappable content area. A delete
 * tap goes to the injected presenter. A content tap reports the entry's text to an optional
 * HistoryClickListener. removeHistory, the HistoryItemListener callback, takes the entry out of
 * the adapter's list.
 */
package com.evsatix.player.resource.views.adapter;

import android.content.Context;
import android.view.View;

import com.extramoviespro.R;
import com.evsatix.common.adapter.recycler.ViewHolder;
import com.evsatix.player.base.view.adapter.BaseListAdapter2;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.resource.presenter.SearchHistoryPresenterImpl;
import com.evsatix.player.resource.views.HistoryItemListener;

import java.util.List;

import javax.inject.Inject;

public class SearchHistoryAdapter extends BaseListAdapter2 implements HistoryItemListener {

    /**
     * Set by the component inside initPresenter and null before that, so a delete tap only works
     * once initPresenter has run.
     */
    @Inject
    SearchHistoryPresenterImpl presenter;
    public HistoryClickListener listener;

    @Override
    protected void convert(int position, ViewHolder holder, Object o) {
        // The cast holds as long as the list holds only SearchHistroyBean items, which the
        // constructor's parameter type gives.
        bindItem(position, holder, (SearchHistroyBean) o);
    }

    public SearchHistoryAdapter(Context context, List<SearchHistroyBean> datas) {
        super(context, R.layout.view_search_hostroy_item, datas);
    }

    protected void bindItem(int position, ViewHolder holder, final SearchHistroyBean bean) {
        holder.setText(R.id.tv_search_content, bean.getContent());
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does not touch the list here; the row leaves the adapter when
                // removeHistory is called with the same bean.
                presenter.deleteHistory(bean);
            }
        });

        holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so with no listener set a content tap does nothing.
                if (listener != null) {
                    listener.onHistoryClick(bean.getContent());
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Field injection has to run before basePresenter is assigned, otherwise basePresenter
        // would hold null.
        component.injectSearchHistoryAdapter(this);
        basePresenter = presenter;
    }

    @Override
    public void removeHistory(SearchHistroyBean bean) {
        remove(bean);
    }

    public HistoryClickListener getListener() {
        return listener;
    }

    public void setListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    public interface HistoryClickListener {
        public void onHistoryClick(String content);
    }
}
