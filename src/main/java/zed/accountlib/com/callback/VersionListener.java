/*
 * Reports a version check: its start, then the version found or a failure code and message.
 */
package zed.accountlib.com.callback;

import zed.accountlib.com.bean.VersionBean;

/**
 * Steps of a version check.
 */
public interface VersionListener {
    void onStart();

    void onSuccess(VersionBean version);

    void onFailure(int code, String msg);
}
