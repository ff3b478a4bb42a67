// Stand-in for a library R class the code reaches under the renamed name
// com.common.resources.AnimationFactory: its DownloadPanel.ValidEditText array is the app's
// R.styleable.ValidEditText (res/values/attrs_stubs.xml).
package com.common.resources;

import com.extramoviespro.R;

public class AnimationFactory {

    public static final class DownloadPanel {
        /** 0 showError. */
        public static final int[] ValidEditText = R.styleable.ValidEditText;
    }
}
