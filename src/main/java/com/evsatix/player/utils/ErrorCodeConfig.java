/*
 * Maps codes to string resources in a table filled once when the class loads. Each lookup resolves
 * the resource through the application context at call time, so no text is cached here.
 */
package com.evsatix.player.utils;

import android.util.SparseIntArray;

import com.extramoviespro.R;
import com.evsatix.player.PlayerApplication;

/**
 * User-facing messages for the error codes of the app's servers and of its own failures
 * (1111: the request could not be made or read; 3212: an image upload failed).
 */
public class ErrorCodeConfig {

    private static final SparseIntArray MESSAGES = new SparseIntArray();

    static {
        MESSAGES.put(1020, R.string.error_code_1020);
        MESSAGES.put(1021, R.string.error_code_1021);
        MESSAGES.put(1042, R.string.error_code_1042);
        MESSAGES.put(1111, R.string.error_code_1111);
        MESSAGES.put(3212, R.string.error_code_3212);
    }

    private ErrorCodeConfig() {
    }

    /** The message for the code, or a general failure message for an unknown code. */
    public static String getErrorMessage(int code) {
        return getErrorMessage(code, PlayerApplication.getAppContext().getString(R.string.error_code_other_default));
    }

    /** The message for the code, or defaultMessage for an unknown code. */
    public static String getErrorMessage(int code, String defaultMessage) {
        // SparseIntArray.get returns 0 for an absent key, and 0 is never a valid resource id, so 0
        // marks an unknown code: getErrorMessage(9999, "x") returns "x".
        int resId = MESSAGES.get(code);
        return resId != 0 ? PlayerApplication.getAppContext().getString(resId) : defaultMessage;
    }
}
