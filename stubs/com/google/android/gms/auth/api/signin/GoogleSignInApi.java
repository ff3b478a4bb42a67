// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInApi. The
// sign-in intent opens SignInHubActivity, which closes at once without a result, so the caller
// gets RESULT_CANCELED: every sign-in ends as cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static final int CANCELED = 16;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    /**
     * The intent is ignored, so any data gives CANCELED, while Play services reads the sign-in
     * outcome from it.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(null, new Status(CANCELED));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<Status>(new Status(0));
    }
}
