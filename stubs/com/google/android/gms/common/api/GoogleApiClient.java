// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient. There are
// no Play services behind it, so it never connects.
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final Context context;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return false;
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Both arguments are ignored, while Play services ties the client to the activity's
         * lifecycle; here onConnectionFailed is never called.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
