/*
 * Binds the share-mode chooser's views to a ShareNoLinkActivity and later releases them. Both
 * entry points cast the target and pass it to createUnbinder. The unbinder it returns looks up the
 * send and received buttons and the return view, and wires a debounced click on the return view to
 * the activity's closed method. Calling unbind on that same object clears those fields and the
 * listener, so binding must come before unbinding.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class ShareNoLinkActivity$$ViewBinder<T extends ShareNoLinkActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(final Finder finder, final BaseActivity target, Object source) {
        // The cast to ShareNoLinkActivity throws ClassCastException if any other activity reaches
        // this binder.
        return this.createUnbinder(finder, (T) (ShareNoLinkActivity)target, source);
    }

    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        return this.createUnbinder(finder, (T) (ShareNoLinkActivity)target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
        return new ShareNoLinkViewUnbinder(target, finder, source);
    }

    protected static class ShareNoLinkViewUnbinder<T extends ShareNoLinkActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        private View closeView;

        protected ShareNoLinkViewUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            target.send = finder.findRequiredViewAsType(source, R.id.send, "field \'send\'", Button.class);
            target.received = finder.findRequiredViewAsType(source, R.id.received, "field \'received\'", Button.class);
            // The return view is held on the unbinder rather than on the activity, because the
            // activity has no field for it and unbind still needs it to detach the listener.
            this.closeView = finder.findRequiredView(source, R.id.iv_return, "method \'closed\'");
            this.closeView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.closed();
                }
            });
        }

        public void unbind() {
            // Target is captured in a local before super.unbind runs, and the fields below are
            // cleared through that local.
            T target = this.target;
            super.unbind();
            target.send = null;
            target.received = null;
            // Dropping the listener breaks the link from the view to the activity that the
            // anonymous handler holds through its captured target.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
