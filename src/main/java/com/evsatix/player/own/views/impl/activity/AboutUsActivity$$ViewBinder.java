/*
 * Binds the about screen's views for ButterKnife. Both binder entry points cast the activity and
 * build a BoundAboutUs, whose constructor stores five looked-up views into the activity's fields
 * and wires the back icon's click to the activity's closed method. The bound object keeps the back
 * view so that unbind can detach its listener. unbind lets the base binder unbind first, then
 * clears the activity's view fields.
 */
package com.evsatix.player.own.views.impl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> extends BaseActivity$$ViewBinder {
        @Override
        public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
                // Both overrides funnel here. The cast is checked against AboutUsActivity at run
                // time, so any other activity raises ClassCastException.
                return bindActivity(finder, (T)target, source);
        }

        @Override public Unbinder bind(Finder finder, Object target, Object source) {
                return bindActivity(finder, (T) target, source);
        }

        public Unbinder bindActivity(Finder finder, final T target, Object source) {
                return new BoundAboutUs<T>( target, finder, source);
        }

        protected static class BoundAboutUs<T extends AboutUsActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
                /**
                 * Kept only so unbind can remove the click listener, which holds the activity
                 * through the captured target.
                 */
                private View closeButton;

                protected BoundAboutUs(final T target, Finder finder, Object source) {
                        super(target, finder, source);
                        // Each required lookup throws if the id is absent from the layout, with
                        // the field name in the message, so a removed or renamed view fails at
                        // bind time instead of leaving a null field.
                        target.tvDetail=finder.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
                        target.toFb=finder.findRequiredViewAsType(source, R.id.to_fb, "field 'toFb'", LinearLayout.class);
                        target.toTw=finder.findRequiredViewAsType(source, R.id.to_tw, "field 'toTw'", LinearLayout.class);
                        target.toIn=finder.findRequiredViewAsType(source, R.id.to_in, "field 'toIn'", LinearLayout.class);
                        target.toWs=finder.findRequiredViewAsType(source, R.id.to_ws, "field 'toWs'", LinearLayout.class);
                        View view;
                        view = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
                        closeButton = view;
                        // The debouncing listener ignores repeated taps that come in quick
                        // succession, so a fast double tap calls closed only once.
                        view.setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                        target.closed();
                                }
                        });

                }


                @Override
                public void unbind() {
                        // Read into a local before super.unbind() runs, so the fields below are
                        // cleared on the same activity.
                        T target = this.target;
                        super.unbind();
                        target.tvDetail = null;
                        target.toFb = null;
                        target.toTw = null;
                        target.toIn = null;
                        target.toWs = null;

                        // Removing the listener drops the view's reference back to the activity
                        // through the anonymous listener.
                        closeButton.setOnClickListener(null);
                        closeButton = null;
                }
        }

}
