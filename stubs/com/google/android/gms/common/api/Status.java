// Stand-in for Google Play services' com.google.android.gms.common.api.Status: a call's outcome,
// CommonStatusCodes' code 0 for success, 16 (CANCELED) for a sign-in the user did not finish.
package com.google.android.gms.common.api;

public class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // Only 0 succeeds here, while Play services also counts negative codes as success.
        return statusCode == 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
