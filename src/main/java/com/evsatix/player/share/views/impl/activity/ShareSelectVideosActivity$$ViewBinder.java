/*
 * Binds the six view fields of ShareSelectVideosActivity from its layout on top of the base
 * activity binder, and clears them again on unbind. Both bind entry points cast the target and
 * hand it to bindTarget, which creates a ViewBindings. The ViewBindings constructor does the
 * lookups, and its unbind releases the references.
 */
package com.evsatix.player.share.views.impl.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ShareSelectVideosActivity$$ViewBinder<T extends ShareSelectVideosActivity>
        extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(Finder finder, BaseActivity activity, Object source) {
        // Both entry points cast through ShareSelectVideosActivity before T, so a target of any
        // other type fails here with a ClassCastException.
        return bindTarget(finder, (T) (ShareSelectVideosActivity) activity, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindTarget(finder, (T) (ShareSelectVideosActivity) target, source);
    }

    public Unbinder bindTarget(Finder finder, T activity, Object source) {
        return new ViewBindings<>(activity, finder, source);
    }

    protected static class ViewBindings<T extends ShareSelectVideosActivity>
            extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected ViewBindings(T activity, Finder finder, Object source) {
            // The base binder runs first, so its fields are bound before these lookups. Each
            // required lookup throws if its id is absent from the source, and the quoted field
            // text names the field in that error.
            super(activity, finder, source);
            activity.rlVideos = finder.findRequiredViewAsType(source, R.id.rl_videos, "field 'rlVideos'", EmptyRecyclerView.class);
            activity.emptyView = finder.findRequiredView(source, R.id.search_empty, "field 'emptyView'");
            activity.send = finder.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
            activity.selectAll = finder.findRequiredViewAsType(source, R.id.cb_select_all, "field 'selectAll'", CheckBox.class);
            activity.back = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'back'",
                    ImageView.class);
            activity.llAllSelect = finder.findRequiredViewAsType(source, R.id.ll_all_select, "field 'llAllSelect'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // The activity is read from target before super.unbind() runs, and the six fields are
            // then nulled on that reference.
            ShareSelectVideosActivity activity = (ShareSelectVideosActivity) this.target;
            super.unbind();
            activity.rlVideos = null;
            activity.emptyView = null;
            activity.send = null;
            activity.selectAll = null;
            activity.back = null;
            activity.llAllSelect = null;
        }
    }
}
