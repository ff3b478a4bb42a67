/*
 * Binds the download fragment's list and empty-state view from the inflated layout and clears both
 * on unbind, in addition to whatever the base fragment binder handles.
 */
package com.evsatix.player.own.views.impl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class DownLoadedFragment$$ViewBinder<T extends DownLoadedFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new BoundFragmentBinder<T>(target, finder, source);
  }

  protected static class BoundFragmentBinder<T extends DownLoadedFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
    protected BoundFragmentBinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Both lookups use the required variants, so a layout without er_download_list or
      // download_empty fails at bind time rather than leaving a null field.
      target.downloadList = finder.findRequiredViewAsType(source, R.id.er_download_list, "field 'downloadList'", EmptyRecyclerView.class);
      target.emptyView = finder.findRequiredView(source, R.id.download_empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
      // The target is kept in a local so both fields can still be cleared after the base unbind
      // has run.
      T target = this.target;
      super.unbind();
      target.downloadList = null;
      target.emptyView = null;
    }
  }
}
