/*
 * showAreaCodes receives both the full list and search results, and nothing in the call tells them
 * apart.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

import java.util.List;

import zed.accountlib.com.bean.AreaCodeBean;

/**
 * The area-code picker; each list replaces the one shown.
 */
public interface ChoiceAreaCodeView extends BaseView {
    void showAreaCodes(List<AreaCodeBean> list);
}
