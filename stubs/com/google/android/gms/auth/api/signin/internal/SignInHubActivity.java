// Stand-in for Google Play services' sign-in screen
// com.google.android.gms.auth.api.signin.internal.SignInHubActivity. There is no Google account
// to offer, so it closes at once without setting a result: its caller gets RESULT_CANCELED.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
