// Stand-in for the Facebook SDK's com.facebook.login.LoginResult (a successful login). The
// stand-in's logins never succeed.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
