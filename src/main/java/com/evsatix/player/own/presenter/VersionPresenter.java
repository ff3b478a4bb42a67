/*
 * Checks whether a newer app version exists and tells a NewVersionView what to show. checkVersion
 * hands a listener to AppVersionModel. The view shows loading when the request starts, then either
 * shows the new version or dismisses its dialog, and on failure it shows a mapped error message.
 */
package com.evsatix.player.own.presenter;

import com.evsatix.player.base.presenter.impl.BasePresenter;
import com.evsatix.player.bean.NewVersionBean;
import com.evsatix.player.listener.VersionCheckListener;
import com.evsatix.player.own.models.SettingMainModel;
import com.evsatix.player.own.models.impl.SettingMainModelImpl;
import com.evsatix.player.own.presenter.SettingMainPresenter;
import com.evsatix.player.own.views.NewVersionView;
import com.evsatix.player.player.models.data.AppVersionModel;
import com.evsatix.player.utils.ErrorCodeConfig;

import javax.inject.Inject;

/*********************************************************************************
 *
 *                                   * 版本检查
 *
 **********************************************************************************/
public class VersionPresenter extends BasePresenter<NewVersionView, SettingMainModel> implements SettingMainPresenter{

    @Inject
    public VersionPresenter(SettingMainModelImpl model) {
        super(model);
    }

    @Override
    public void checkVersion(final int version) {
        // The server's version id is stored on the application before the comparison, so it is
        // recorded even when no update is offered.
        AppVersionModel.create().checkVersion(new VersionCheckListener() {
            @Override
            public void onRequest() {
                view.showLoading();
            }

            @Override
            public void onSuccess(NewVersionBean versionBean) {
                if (versionBean != null) {
                    // Example: with installed version 12, a versionId of "13" parses to 13, is
                    // stored, and since 13 > 12 showNewVersion runs and the method returns. A
                    // versionId of "12", or a null bean or id, falls through to dismissDialog.
                    if (versionBean.getVersionId() != null) {
                        view.getPlayerApplication().setNewVersion(Integer.parseInt(versionBean.getVersionId()));
                        if (view.getPlayerApplication().getNewVersion() > version) {
                            view.showNewVersion(versionBean);
                            return;
                        }
                    }
                }

                view.dismissDialog();

            }

            @Override
            public void onError(int code, String msg) {
                // The numeric code is turned into text by ErrorCodeConfig; this path shows a toast
                // and does not call dismissDialog.
                view.showToast(ErrorCodeConfig.getErrorMessage(code));
            }
        });
    }
}
