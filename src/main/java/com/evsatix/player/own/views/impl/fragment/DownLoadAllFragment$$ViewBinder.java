/*
 * Binds the fragment's download list and empty-state view by id, after the base binder has bound
 * its own fields, and nulls them again on unbind. Both entry points, createUnbinder and bind, cast
 * the target to T and pass it to createBinder, so every lookup runs in the BindingHolder
 * constructor.
 */
package com.evsatix.player.own.views.impl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class DownLoadAllFragment$$ViewBinder<T extends DownLoadAllFragment> extends BaseFragment$$ViewBinder {
    @Override
    public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
        return createBinder(finder, (T) target, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createBinder(finder, (T) target, source);
    }

    public Unbinder createBinder(Finder finder, T target, Object source) {
        return new BindingHolder(target, finder, source);
    }

    protected static class BindingHolder<T extends DownLoadAllFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {

        protected BindingHolder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // The findRequired calls fail if the id is absent from source, and the quoted field
            // name labels that failure.
            target.downloadList = finder.findRequiredViewAsType(source, R.id.er_download_list, "field 'downloadList'", EmptyRecyclerView.class);
            target.emptyView = finder.findRequiredView(source, R.id.download_empty, "field 'emptyView'");
        }

        @Override
        public void unbind() {
            // The target is held in a local before super.unbind() runs, so the two fields can
            // still be cleared afterwards.
            T target = this.target;
            super.unbind();
            target.downloadList = null;
            target.emptyView = null;
        }
    }
}
