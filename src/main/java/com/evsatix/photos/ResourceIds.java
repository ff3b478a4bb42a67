/*
 * Each constant copies the value of the same-named entry of the module's generated R into a nested
 * class named like R's own, layout or id. Callers therefore read the same numbers through this
 * class that they would through R.
 */
package com.evsatix.photos;

/**
 * The resource ids the module's views read; they are the ids aapt gives the module's R.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class layout {
        /**
         * Values are copied when the class initializes, so at run time they always equal R's.
         */
        public static final int activity_photo_main = R.layout.activity_photo_main;
        public static final int view_photo_titlebar = R.layout.view_photo_titlebar;
    }

    /**
     * A renamed or removed resource breaks compilation here, because each constant reads R
     * directly.
     */
    public static final class id {
        public static final int tv_iamge_fetch = R.id.tv_iamge_fetch;
        public static final int rl_show_path_layout = R.id.rl_show_path_layout;
        public static final int lv_select = R.id.lv_select;
        public static final int ll_select_dir = R.id.ll_select_dir;
        public static final int tv_select_dir = R.id.tv_select_dir;
        public static final int smart_layout = R.id.smart_layout;
        public static final int photo_date = R.id.photo_date;
        public static final int photo_gridview = R.id.photo_gridview;
        public static final int app_title = R.id.app_title;
        public static final int iv_home_up = R.id.iv_home_up;
        public static final int tv_ok = R.id.tv_ok;
    }
}
