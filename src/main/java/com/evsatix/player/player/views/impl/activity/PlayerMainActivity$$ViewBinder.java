/*
 * Binds PlayerMainActivity's seven layout views to its fields for ButterKnife, after the views
 * BaseActivity's binder handles, and sets them back to null on unbind. Each bind entry point casts
 * its target to T and builds a BoundViews, which does every lookup in its constructor. The
 * Unbinder it returns is what later clears the fields, so the activity must keep it until
 * teardown.
 */
package com.evsatix.player.player.views.impl.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.player.IjkVideoView;
import com.evsatix.player.widget.player.StrokeTextView;

public class PlayerMainActivity$$ViewBinder<T extends PlayerMainActivity> extends BaseActivity$$ViewBinder {

    /**
     * Holds the bound target so that unbind() can clear the same fields the constructor filled.
     */
    protected static class BoundViews<T extends PlayerMainActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected BoundViews(T target, Finder finder, Object source) {
            // The base binder binds the inherited views first. Each findRequiredViewAsType call
            // below throws if the id is absent or the view is of another type, and the quoted
            // field name identifies the field in that error.
            super(target, finder, source);

            // View Bindings
            target.mLoadingLayout = finder.findRequiredViewAsType(source, R.id.loading_LinearLayout, "field 'mLoadingLayout'", RelativeLayout.class);
            target.mVideoView = finder.findRequiredViewAsType(source, R.id.surface_view, "field 'mVideoView'", IjkVideoView.class);
            target.player_loading = finder.findRequiredViewAsType(source, R.id.player_loading, "field 'player_loading'", ImageView.class);
            target.add_view = finder.findRequiredViewAsType(source, R.id.add_view, "field 'add_view'", FrameLayout.class);
            target.player_subtitle = finder.findRequiredViewAsType(source, R.id.player_subtitle, "field 'player_subtitle'", StrokeTextView.class);
            target.player_subtitle_l = finder.findRequiredViewAsType(source, R.id.player_subtitle_l, "field 'player_subtitle_l'", StrokeTextView.class);
            target.player_subtitle_r = finder.findRequiredViewAsType(source, R.id.player_subtitle_r, "field 'player_subtitle_r'", StrokeTextView.class);
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind() runs, so the clearing below
            // does not depend on what the base binder does to its own state.
            T target = this.target;

            super.unbind();

            // View Bindings
            target.mLoadingLayout = null;
            target.mVideoView = null;
            target.player_loading = null;
            target.add_view = null;
            target.player_subtitle = null;
            target.player_subtitle_l = null;
            target.player_subtitle_r = null;
        }
    }

    @Override
    public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        // Both framework entry points route to bindActivity through an unchecked cast, so the
        // target must be a PlayerMainActivity.
        return bindActivity(finder, (T) target, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (T) target, source);
    }

    public Unbinder bindActivity(Finder finder, T target, Object source) {
        return new BoundViews<>(target, finder, source);
    }

}
