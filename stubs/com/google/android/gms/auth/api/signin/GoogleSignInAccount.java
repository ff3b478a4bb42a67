// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount
// (a signed-in user). The stand-in's sign-ins never succeed, so none is made.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private String id;
    private String idToken;
    private String displayName;
    private Uri photoUrl;

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
