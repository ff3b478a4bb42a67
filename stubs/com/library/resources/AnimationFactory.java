// Stand-in for a library R class the code reaches under the renamed name
// com.library.resources.AnimationFactory: its Styleable.StickyListHeadersView array is the app's
// R.styleable.StickyListHeadersView (res/values/attrs_stubs.xml).
package com.library.resources;

import com.extramoviespro.R;

public class AnimationFactory {

    public static final class Styleable {
        /** 0 android:padding, 1 paddingLeft, 2 paddingTop, 3 paddingRight, 4 paddingBottom. */
        public static final int[] StickyListHeadersView = R.styleable.StickyListHeadersView;
    }
}
