// Stand-in for the Facebook SDK's com.facebook.AccessToken. No one ever signs in through the
// stand-in, so there is no current token.
package com.facebook;

public class AccessToken {
    private String token;
    private String userId;

    public static AccessToken getCurrentAccessToken() {
        // Always null, unlike the SDK after login.
        return null;
    }

    public boolean isExpired() {
        return true;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
