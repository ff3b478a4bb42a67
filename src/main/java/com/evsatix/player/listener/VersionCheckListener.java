/*
 * Callbacks for a version check: a request hook, a NewVersionBean result, or a code and message on
 * error.
 */
package com.evsatix.player.listener;

import com.evsatix.player.bean.NewVersionBean;

public interface VersionCheckListener {

    void onRequest();

    void onSuccess(NewVersionBean bean);

    void onError(int resultCode, String message);

}
