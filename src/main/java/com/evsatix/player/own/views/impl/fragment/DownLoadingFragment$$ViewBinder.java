/*
 * Looks up the two views DownLoadingFragment needs from its inflated layout and, on unbind, clears
 * them after the base fragment binder's own unbind. createUnbinder builds a holder whose
 * constructor does the lookups. Both are required lookups, so a layout missing either id fails at
 * bind time.
 */
package com.evsatix.player.own.views.impl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class DownLoadingFragment$$ViewBinder<T extends DownLoadingFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new DownLoadingFragment$$ViewBinder.ViewBinderHolder<>(target, finder, source);
  }

  protected static class ViewBinderHolder<T extends DownLoadingFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
    protected ViewBinderHolder(T target, Finder finder, Object source) {
      super(target, finder, source);
      target.downloadingList = finder.findRequiredViewAsType(source, R.id.er_downloading_list, "field 'downloadingList'", EmptyRecyclerView.class);
      target.emptyView = finder.findRequiredView(source, R.id.download_empty, "field 'emptyView'");
    }

    @Override public void unbind() {
      // The target is read into a local before super.unbind() runs, and the two fields are cleared
      // through that local.
      T target = this.target;
      super.unbind();
      target.downloadingList = null;
      target.emptyView = null;
    }
  }
}
