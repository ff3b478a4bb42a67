// Stand-in for StartApp's com.startapp.android.publish.adsCommon.SDKAdPreferences (targeting
// hints): it keeps nothing.
package com.startapp.android.publish.adsCommon;

public class SDKAdPreferences {

    public SDKAdPreferences setAge(int age) {
        return this;
    }

    public SDKAdPreferences setGender(Gender gender) {
        return this;
    }

    public enum Gender {
        /**
         * StartApp's Gender also has MALE.
         */
        FEMALE
    }
}
