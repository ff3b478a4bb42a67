/*
 * Binds ReceivedImagesActivity to its layout. bind builds a ReceivedImagesViewBindings that finds
 * the title text, the image list, the empty-state view and the return button, writes the first
 * three into the activity and sends return clicks to closed(). unbind nulls those fields, detaches
 * the listener and clears returnView, so it can be called at most once.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ReceivedImagesActivity$$ViewBinder<T extends ReceivedImagesActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ReceivedImagesViewBindings<>(target, finder, source);
    }

    protected static class ReceivedImagesViewBindings<T extends ReceivedImagesActivity> extends BaseActivityViewBinder<T> {
        private View returnView;

        protected ReceivedImagesViewBindings(final T target, Finder finder,
                                             Object source) {
            super(target, finder, source);
            // If an id is missing from the layout, Finder fails, and the quoted text names the
            // field or method in that error.
            target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'",
                    TextView.class);
            target.rlImages = finder.findRequiredViewAsType(source, R.id.imagelist, "field 'rlImages'",
                    EmptyRecyclerView.class);
            target.emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
            returnView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
            // A repeat tap that arrives before the previous click has been handled is dropped, so
            // closed() runs once per burst.
            returnView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    target.closed();

                }
            });
        }

        @Override
        public void unbind() {
            // The target is kept in a local before the base unbind runs, so these fields are still
            // reachable if the base clears its reference.
            T target = this.target;
            super.unbind();
            target.titleTv = null;
            target.rlImages = null;
            target.emptyView = null;
            returnView.setOnClickListener(null);
            returnView = null;

        }
    }
}
