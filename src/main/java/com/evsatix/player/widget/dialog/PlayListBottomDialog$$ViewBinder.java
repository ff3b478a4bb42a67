/*
 * Binds and releases the three menu TextViews of PlayListBottomDialog from a given source: bind
 * looks up the ids delete, lock and move, and unbind clears the fields again. Each lookup must
 * find a TextView, and bind has to happen before the dialog attaches its click listeners.
 */
package com.evsatix.player.widget.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.extramoviespro.R;

public class PlayListBottomDialog$$ViewBinder<T extends PlayListBottomDialog> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new PlayListBottomDialog$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PlayListBottomDialog> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.tvDelete = finder.findRequiredViewAsType(source, R.id.delete, "field \'tvDelete\'", TextView.class);
            target.tvLock = finder.findRequiredViewAsType(source, R.id.lock, "field \'tvLock\'", TextView.class);
            target.tvMove = finder.findRequiredViewAsType(source, R.id.move, "field \'tvMove\'", TextView.class);
        }

        @Override
        public void unbind() {
            // Bindings can be released only once; a second unbind throws.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                T target = this.target;
                target.tvDelete = null;
                target.tvLock = null;
                target.tvMove = null;
                this.target = null;
            }
        }
    }
}
