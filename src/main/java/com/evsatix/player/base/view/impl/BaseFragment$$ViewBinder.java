/*
 * Fills a BaseFragment's title bar field when its views are bound and clears it on unbind. bind
 * casts the target and hands off to createUnbinder, whose BaseFieldBinding does the lookup in its
 * constructor and holds the target until unbind.
 */
package com.evsatix.player.base.view.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.extramoviespro.R;
import com.evsatix.player.widget.titlebar.ITitlebar;

public class BaseFragment$$ViewBinder<T extends BaseFragment> implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object object, Object source) {
        return createUnbinder(finder, (T) object, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new BaseFieldBinding<>(target, finder, source);
    }

    public static class BaseFieldBinding<T extends BaseFragment> implements Unbinder {
        protected T target;

        protected BaseFieldBinding(T target, Finder finder, Object view) {
            this.target = target;
            // This is an optional lookup, so a layout without R.id.app_bar leaves mTitle null
            // instead of failing.
            target.mTitle = finder.findOptionalViewAsType(view, R.id.app_bar, "field 'mTitle'", ITitlebar.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one cleared the target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitle = null;
            this.target = null;
        }
    }
}
