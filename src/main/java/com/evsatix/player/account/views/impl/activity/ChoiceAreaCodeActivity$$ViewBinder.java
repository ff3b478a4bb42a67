/*
 * Connects ChoiceAreaCodeActivity to its layout through ButterKnife. Both bind entry points cast
 * the target and hand it to bindTo, whose Binding first lets the base binder bind the shared
 * views. It then fills the activity's list, empty-state and title bar fields, and unbind clears
 * them again.
 */
package com.evsatix.player.account.views.impl.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;
import com.evsatix.player.widget.titlebar.AreaTitlebar;

public class ChoiceAreaCodeActivity$$ViewBinder<T extends ChoiceAreaCodeActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindTo(finder, (T) (target), source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTo(finder, (T) (target), source);
  }

  public Unbinder bindTo(Finder finder, T target, Object source) {
    return new Binding(target, finder, source);
  }

  protected static class Binding<T extends ChoiceAreaCodeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected Binding(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Each lookup is a required one, so a layout lacking area_list, rl_empty or app_bar makes
      // binding fail at once rather than leave a field null.
      target.areaList = finder.findRequiredViewAsType(source, R.id.area_list, "field 'areaList'", EmptyRecyclerView.class);
      target.empty = finder.findRequiredView(source, R.id.rl_empty, "field 'empty'");
      target.searchTitlebar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'searchTitlebar'", AreaTitlebar.class);
    }

    @Override
    public void unbind() {
      // The target is held in a local before the base unbind runs, so the three fields below are
      // cleared on that same instance.
      T target = this.target;

      super.unbind();
      target.areaList = null;
      target.empty = null;
      target.searchTitlebar = null;
    }
  }
}
