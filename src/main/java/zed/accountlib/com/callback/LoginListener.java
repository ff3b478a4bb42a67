/*
 * Declares the callbacks that one login reports to, from its start to its single ending, shared by
 * phone and social logins.
 */
package zed.accountlib.com.callback;

import zed.accountlib.com.bean.LoginResponseBean;

/**
 * Steps of one login, for the phone login of LoginRepository and the social logins of SocialLogin
 * alike: it starts, then ends in success, an error (server code or one of the provider codes
 * 3001, 5001 to 5003, 1111) or a cancel by the user. Activities implement it, so the start is not
 * called onStart.
 */
public interface LoginListener {
    void showLoadingDialog();

    void onLoginSuccess(LoginResponseBean response);

    void onLoginError(int code, String msg);

    void onCancel();
}
