// Stand-in for Twitter Kit's com.twitter.sdk.android.core.SessionManager. No one ever signs in
// through the stand-in, so there is no active session.
package com.twitter.sdk.android.core;

public class SessionManager<T> {

    public T getActiveSession() {
        return null;
    }

    public void clearActiveSession() {
    }
}
