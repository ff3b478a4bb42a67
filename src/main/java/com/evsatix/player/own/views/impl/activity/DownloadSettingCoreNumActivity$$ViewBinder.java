/*
 * Binds DownloadSettingCoreNumActivity's background frame and option container by id, on top of
 * the base activity binding. bindView and bind cast the target and share bindTarget to build the
 * Holder. No click handlers are attached here, so unbind() only runs the base unbind and clears
 * the two fields.
 */
package com.evsatix.player.own.views.impl.activity;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.immerse.TitleFrameLayout;

@SuppressWarnings("unchecked")
public class DownloadSettingCoreNumActivity$$ViewBinder<T extends com.evsatix.player.own.views.impl.activity.DownloadSettingCoreNumActivity>
        extends BaseActivity$$ViewBinder {
  @Override public Unbinder bindView(Finder finder,
      BaseActivity target, Object source) {
    return bindTarget(finder, (T)target, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (T)target, source);
  }

  public Unbinder bindTarget(Finder finder, T target, Object source) {
    return new Holder<T>(target, finder, source);
  }

  protected static class Holder<T extends com.evsatix.player.own.views.impl.activity.DownloadSettingCoreNumActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected Holder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Both views are required, so a layout lacking either id fails at this point.
      target.tflBg = finder.findRequiredViewAsType(source, R.id.tfl_bg, "field 'tflBg'", TitleFrameLayout.class);
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override public void unbind() {
      // The target is taken into a typed local before the base unbind, and its fields are cleared
      // through that local afterwards.
      DownloadSettingCoreNumActivity target = (DownloadSettingCoreNumActivity) this.target;
      super.unbind();
      target.tflBg = null;
      target.llContent = null;
    }
  }
}
