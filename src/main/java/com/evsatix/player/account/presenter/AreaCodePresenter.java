/*
 * Neither method returns the list; both deliver it asynchronously through the view.
 */
package com.evsatix.player.account.presenter;

import com.evsatix.player.base.presenter.BasePresenter;

/**
 * The area-code picker: the whole list, or the entries matching a search text; both end in
 * ChoiceAreaCodeView.showAreaCodes.
 */
public interface AreaCodePresenter extends BasePresenter {
    void loadAreaCodes();

    void search(String keywords);
}
