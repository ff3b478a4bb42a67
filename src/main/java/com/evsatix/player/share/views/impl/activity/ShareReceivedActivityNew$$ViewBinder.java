/*
 * Binds the views of the receive-hotspot share screen to the activity's fields and wires the
 * return button to its `closed()` method, after the base activity binder has bound its own views.
 * `bind()` returns a holder that keeps the one view that has a click listener. Later, `unbind()`
 * on that holder clears every bound field and detaches that listener.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.randar.RandomLayoutNew;

/**
 * Binder for the receive screen that layers this activity's bindings over those of
 * `BaseActivity$$ViewBinder`.
 */
public class ShareReceivedActivityNew$$ViewBinder<T extends ShareReceivedActivityNew> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BinderHolder<>(target, finder, source);
    }

    protected static class BinderHolder<T extends ShareReceivedActivityNew> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        private View view6;

        /**
         * `super(...)` runs first so the base views are bound before these. Each
         * `findRequiredViewAsType` call throws if the id is missing from the layout or has another
         * view type.
         */
        protected BinderHolder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            target.toNetWork = finder.findRequiredViewAsType(source, R.id.to_network, "field 'toNetWork'", ImageView.class);
            target.randomLayout = finder.findRequiredViewAsType(source, R.id.random_layout, "field 'randomLayout'", RandomLayoutNew.class);
            target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
            target.wifiApStatus = finder.findRequiredViewAsType(source, R.id.wifi_status, "field 'wifiApStatus'", TextView.class);
            target.reDo = finder.findRequiredViewAsType(source, R.id.iv_re_do, "field 'reDo'", ImageView.class);
            target.header = finder.findRequiredViewAsType(source, R.id.share_header, "field 'header'", ImageView.class);
            target.userName = finder.findRequiredViewAsType(source, R.id.share_nick, "field 'userName'", TextView.class);
            // The view is kept in a field so that `unbind()` can later remove the listener set on
            // it.
            view6 = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
            // A debouncing listener drops rapid repeat taps, so `closed()` is not called twice in
            // a row.
            view6.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.closed();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is copied locally before `super.unbind()` runs, so its fields can still
            // be nulled afterwards.
            T target = this.target;

            super.unbind();
            target.toNetWork = null;
            target.randomLayout = null;
            target.layout = null;
            target.wifiApStatus = null;
            target.reDo = null;
            target.header = null;
            target.userName = null;

            // Clearing the listener stops the return view from holding a reference to the activity
            // after unbinding.
            view6.setOnClickListener(null);
            view6 = null;
        }
    }
}
