// Stand-in for the Facebook SDK's generated resource class com.facebook.R. A library's R holds the
// app's own ids once resources are merged, so each id here is the app's id of the same name: the
// views bound through it are found in the app's layouts.
package com.facebook;

public final class R {

    public static final class id {
        public static final int info = com.extramoviespro.R.id.info;
        public static final int title = com.extramoviespro.R.id.title;
    }
}
