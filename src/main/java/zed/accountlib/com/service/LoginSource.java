/*
 * Declares how a login starts: with the user's data for a full login, or with only a context for a
 * guest.
 */
package zed.accountlib.com.service;

import android.content.Context;

import zed.accountlib.com.bean.UserLoginBean;
import zed.accountlib.com.callback.LoginListener;

/**
 * Login contract: a full login with the user's data, or a guest session.
 */
public interface LoginSource {
    void login(Context context, UserLoginBean data, LoginListener listener);

    void guestLogin(Context context, LoginListener listener);
}
