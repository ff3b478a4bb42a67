/*
 * Screen contract for choosing sex: loading, info, warnings and errors, male or female selection
 * callbacks, and completion.
 */
package com.evsatix.player.account.views;

import com.evsatix.player.base.view.BaseView;

public interface SexView extends BaseView {
    void showLoading();

    void dismissLoading();

    void showInfo(String msg);

    void showError(String msg);

    void showWarning(String msg);

    void onSelectMale();

    void onSelectFemale();

    void onComplete();
}
