/*
 * Binds the optional title bar of a BaseActivity subclass to its mTitle field and clears it again
 * later. bind returns an unbinder object that holds the target until unbind runs. unbind may be
 * called only once, because it nulls that reference.
 */
package com.evsatix.player.base.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.extramoviespro.R;
import com.evsatix.player.widget.titlebar.ITitlebar;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return bindView(finder, target, source);
    }

    public Unbinder bindView(Finder finder, T target, Object source) {
        return new BaseActivityViewBinder<T>(target, finder, source);
    }

    /**
     * Subclass binders can extend this unbinder. Its target field is its only state, and a null
     * target marks the bindings as already cleared.
     */
    public static class BaseActivityViewBinder<T extends BaseActivity> implements Unbinder {
        protected T target;

        protected BaseActivityViewBinder(T target, Finder finder, Object source) {
            this.target = target;

            // The lookup is optional: a layout without R.id.app_bar leaves mTitle null, and
            // BaseActivity's title bar setters check for that.
            target.mTitle = finder.findOptionalViewAsType(source, R.id.app_bar, "field 'mTitle'", ITitlebar.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTitle = null;

            this.target = null;
        }
    }
}
