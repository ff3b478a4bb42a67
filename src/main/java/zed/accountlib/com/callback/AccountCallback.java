/*
 * Reports the result of one account operation: success with the account, or failure with a code
 * and message.
 */
package zed.accountlib.com.callback;

import zed.accountlib.com.bean.AccountBean;

/**
 * Outcome of fetching or saving one account.
 */
public interface AccountCallback {
    void onSuccess(AccountBean account);

    void onFailure(int code, String msg);
}
