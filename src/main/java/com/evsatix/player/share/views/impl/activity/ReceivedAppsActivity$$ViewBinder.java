/*
 * Binds ReceivedAppsActivity to its layout. bind builds a ReceivedAppsViewBindings that finds the
 * app list, the empty-state view and the return button, writes the first two into the activity and
 * sends return clicks to closed(). unbind reverses this and nulls returnView, so it can be called
 * at most once.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ReceivedAppsActivity$$ViewBinder<T extends ReceivedAppsActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ReceivedAppsViewBindings<>(target, finder, source);
    }

    protected static class ReceivedAppsViewBindings<T extends ReceivedAppsActivity> extends BaseActivityViewBinder<T> {
        private View returnView;

        protected ReceivedAppsViewBindings(final T target, Finder finder,
                                           Object source) {
            super(target, finder, source);

            // If an id is missing from the layout, Finder fails, and the quoted text names the
            // field or method in that error.
            target.rlAppS = finder.findRequiredViewAsType(source, R.id.apps, "field 'rlAppS'",
                    EmptyRecyclerView.class);
            target.emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
            returnView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
            // A repeat tap that arrives before the previous click has been handled is dropped, so
            // a double tap calls closed() once.
            returnView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {

                    target.closed();

                }
            });
        }

        @Override
        public void unbind() {
            // The target is kept in a local before the base unbind runs. The fields below can then
            // still be cleared even if the base drops its own reference.
            T target = this.target;
            super.unbind();
            target.rlAppS = null;
            target.emptyView = null;
            returnView.setOnClickListener(null);
            returnView = null;

        }
    }
}
