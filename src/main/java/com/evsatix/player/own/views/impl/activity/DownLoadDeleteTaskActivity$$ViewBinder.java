/*
 * Binds the delete-task activity's views to its fields after the base activity binding has run,
 * and clears them again on unbind. Both entry points cast the target to the activity type and pass
 * it to bindActivity, which builds a Binding. The Binding constructor calls the base binding first
 * and then looks up each view by resource id. Its unbind lets the base tear down first and then
 * nulls every field this binding set.
 */
package com.evsatix.player.own.views.impl.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class DownLoadDeleteTaskActivity$$ViewBinder<T extends DownLoadDeleteTaskActivity> extends BaseActivity$$ViewBinder{

  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindActivity(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (T) target, source);
  }

  public Unbinder bindActivity(Finder finder, T target, Object source) {
    return new DownLoadDeleteTaskActivity$$ViewBinder.Binding<>(target, finder, source);
  }

protected static class Binding<T extends DownLoadDeleteTaskActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T>   {

  protected Binding(T target,  Finder finder, Object source) {
    super(target, finder, source);
    // findRequiredViewAsType fails when the id is missing or the view has another class, and the
    // quoted text names the field in that error.
    target.downloadTaskView = finder.findRequiredViewAsType(source, R.id.er_download_task_view, "field 'downloadTaskView'", EmptyRecyclerView.class);
    target.tvReturn = finder.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSelectAll = finder.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    // The iv_delete view is bound as an ImageView into the field tvDelete.
    target.tvDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'tvDelete'", ImageView.class);
    // The empty view is looked up without a type check and kept as a plain View.
    target.emptyView = finder.findRequiredView(source, R.id.download_empty, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the fields below are cleared on the
    // same activity, whatever the base teardown does to its own state.
    T target = this.target;

    super.unbind();

    target.downloadTaskView = null;
    target.tvReturn = null;
    target.tvTitle = null;
    target.tvSelectAll = null;
    target.tvDelete = null;
    target.emptyView = null;
  }
}
}
