// Stand-in for the Facebook SDK's com.facebook.CallbackManager, which hands activity results to
// the login and share callbacks. The stand-ins answer their callbacks themselves, so no result is
// ever Facebook's.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false; the SDK claims its own request codes.
                    return false;
                }
            };
        }
    }
}
