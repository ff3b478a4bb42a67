/*
 * Connects MainActivity's view fields to the inflated layout and later releases them. Both bind
 * entry points cast the target to T and build a ViewsBinder. Its constructor first lets the base
 * binder fill the BaseActivity fields, then looks up each MainActivity view by resource id.
 * unbind() reverses this: the base binder unbinds first, then every field assigned here is set
 * back to null.
 */
package com.evsatix.player;

import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

/**
 * Extends the base activity's binder so one binder instance serves both the BaseActivity views and
 * the MainActivity views of the same screen.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder {

    /**
     * Both overrides send the target, whether typed as BaseActivity or Object, through the same
     * unchecked cast to T, so either entry point yields the same ViewsBinder.
     */
    @Override
    public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        return createViewsBinder(finder, (T) target, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createViewsBinder(finder, (T) target, source);
    }

    public Unbinder createViewsBinder(Finder finder, T target, Object source) {
        return new ViewsBinder<>(target, finder, source);
    }

    protected static class ViewsBinder<T extends MainActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        /**
         * super(...) runs before any lookup here, so the base fields are bound first; each
         * required lookup throws if the id is missing from the layout, and the quoted field name
         * is the text used in that error.
         */
        protected ViewsBinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            target.tvAppDetail = finder.findRequiredViewAsType(source, R.id.tv_app_detail, "field 'tvAppDetail'", TextView.class);
            target.hsv = finder.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", DrawerLayout.class);
            target.ibMore = finder.findRequiredViewAsType(source, R.id.ib_more, "field 'ibMore'", ImageButton.class);
            target.flContent = finder.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
            target.flMenu = finder.findRequiredViewAsType(source, R.id.fl_menu, "field 'flMenu'", FrameLayout.class);
            target.ibSearch = finder.findRequiredViewAsType(source, R.id.ib_search, "field 'ibSearch'", ImageButton.class);
            target.ibVideos = finder.findRequiredViewAsType(source, R.id.ib_videos, "field 'ibVideos'", ImageButton.class);
            target.ibDownload = finder.findRequiredViewAsType(source, R.id.ib_download, "field 'ibDownload'", ImageButton.class);
            // These lookups are untyped because the target fields are plain View, so no cast check
            // is needed for them.
            target.llLocal = finder.findRequiredView(source, R.id.ll_local, "field 'llLocal'");
            target.llPrivate = finder.findRequiredView(source, R.id.ll_private, "field 'llPrivate'");
            target.llPlayHistory = finder.findRequiredView(source, R.id.ll_history, "field 'llPlayHistory'");
            target.llLike = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
            target.llShare = finder.findRequiredView(source, R.id.ll_share, "field 'llShare'");
            target.llSetting = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting'");
            target.allVideoNew = finder.findRequiredView(source, R.id.all_video_new, "field 'allVideoNew'");
        }

        @Override
        public void unbind() {
            // The target is copied to a local before super.unbind(), so the nulling below does not
            // depend on what the base class does with its own target reference.
            T target = this.target;
            super.unbind();
            // Clearing each field drops the activity's references to views of the released layout;
            // touching any of these fields after unbind() yields a NullPointerException.
            target.tvAppDetail = null;
            target.hsv = null;
            target.ibMore = null;
            target.flContent = null;
            target.flMenu = null;
            target.ibSearch = null;
            target.ibVideos = null;
            target.ibDownload = null;
            target.llLocal = null;
            target.llPrivate = null;
            target.llPlayHistory = null;
            target.llLike = null;
            target.llShare = null;
            target.llSetting = null;
            target.allVideoNew = null;
        }
    }
}
