/*
 * Reports the result of a list save: the saved accounts, or an error message.
 */
package zed.accountlib.com.callback;

import java.util.List;

import zed.accountlib.com.bean.AccountBean;

/**
 * Outcome of saving a list of accounts.
 */
public interface AccountListListener {
    void onSuccess(List<AccountBean> accounts);

    void onError(String msg);
}
