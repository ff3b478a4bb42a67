/*
 * Declares the callbacks a search screen offers its presenter. They show history, video results
 * with paging data, suggested and hot words, empty and loading states and messages, control the
 * keyboard, and return the current history list and page number.
 */
package com.evsatix.player.resource.views;

import com.evsatix.player.base.view.BaseView;
import com.evsatix.player.bean.SearchHistroyBean;
import com.evsatix.player.bean.SearchHotBean;
import com.evsatix.player.bean.SearchVideoBean;

import java.util.List;

public interface SearchResultView extends BaseView{

    public void showHistory(List<SearchHistroyBean> datas);
    public void showVideos(List<SearchVideoBean> datas, Boolean hasNext, int total);
    public void showEmpty();
    public void showLikeWords(List<String> likeWords);
    public void showHotWords(List<SearchHotBean> hotWords);
    public void clearResults();
    public List<SearchHistroyBean> getHistory();
    public void hideKeyboard();
    public void showMessage(String msg);
    public void onSearchFinished();
    public void showLoading();
    public int getPage();
}
