/*
 * Binds the views of the storage settings screen. After the base binder has run, the unbinder's
 * constructor looks up each required view by resource id in the source and assigns it to the
 * matching package-visible field on the activity; unbind clears those fields again. All three bind
 * entry points cast the target to T and hand it to bindActivity, which builds the unbinder. The
 * views are a return image plus three identical groups: a frame, used, left and location texts, a
 * selection icon and a progress bar, one group each for internal, external-card and USB storage.
 */
package com.evsatix.player.own.views.impl.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;
import butterknife.Unbinder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.MProgressBar;

public class StorageSettingActivity$$ViewBinder<T extends StorageSettingActivity> extends BaseActivity$$ViewBinder {

  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    // T erases to StorageSettingActivity, so passing any other activity fails here with a
    // ClassCastException.
    return bindActivity(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (T) target, source);
  }

  public Unbinder bindActivity(Finder finder, T activity, Object source) {
    return new StorageSettingActivityUnbinder<>(activity, finder, source);
  }

  protected static class StorageSettingActivityUnbinder<T extends StorageSettingActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected StorageSettingActivityUnbinder(T target, Finder finder, Object source) {
      // The base binder runs first, so its own bindings are in place before this screen's fields
      // are set.
      super(target, finder, source);

      // findRequiredViewAsType throws if the id is not found in the source or the view is not of
      // the given class. The quoted text names the field in that error.
      target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
      target.flInter = finder.findRequiredViewAsType(source, R.id.fl_inter, "field 'flInter'", FrameLayout.class);
      target.tvUsedInter = finder.findRequiredViewAsType(source, R.id.tv_used_inter, "field 'tvUsedInter'", TextView.class);
      target.tvLeftInter = finder.findRequiredViewAsType(source, R.id.tv_left_inter, "field 'tvLeftInter'", TextView.class);
      target.tvLocInter = finder.findRequiredViewAsType(source, R.id.tv_loc_inter, "field 'tvLocInter'", TextView.class);
      target.ivInter = finder.findRequiredViewAsType(source, R.id.iv_inter, "field 'ivInter'", ImageView.class);
      target.mpbInter = finder.findRequiredViewAsType(source, R.id.mpb_inter, "field 'mpbInter'", MProgressBar.class);
      target.flExt = finder.findRequiredViewAsType(source, R.id.fl_ext, "field 'flExt'", FrameLayout.class);
      target.tvUsedExt = finder.findRequiredViewAsType(source, R.id.tv_used_ext, "field 'tvUsedExt'", TextView.class);
      target.tvLeftExt = finder.findRequiredViewAsType(source, R.id.tv_left_ext, "field 'tvLeftExt'", TextView.class);
      target.tvLocExt = finder.findRequiredViewAsType(source, R.id.tv_loc_ext, "field 'tvLocExt'", TextView.class);
      target.ivExt = finder.findRequiredViewAsType(source, R.id.iv_ext, "field 'ivExt'", ImageView.class);
      target.mpbExt = finder.findRequiredViewAsType(source, R.id.mpb_ext, "field 'mpbExt'", MProgressBar.class);
      target.flUsb = finder.findRequiredViewAsType(source, R.id.fl_usb, "field 'flUsb'", FrameLayout.class);
      target.tvUsedUsb = finder.findRequiredViewAsType(source, R.id.tv_used_usb, "field 'tvUsedUsb'", TextView.class);
      target.tvLeftUsb = finder.findRequiredViewAsType(source, R.id.tv_left_usb, "field 'tvLeftUsb'", TextView.class);
      target.tvLocUsb = finder.findRequiredViewAsType(source, R.id.tv_loc_usb, "field 'tvLocUsb'", TextView.class);
      target.ivUsb = finder.findRequiredViewAsType(source, R.id.iv_usb, "field 'ivUsb'", ImageView.class);
      target.mpbUsb = finder.findRequiredViewAsType(source, R.id.mpb_usb, "field 'mpbUsb'", MProgressBar.class);
    }

    @Override
    public void unbind() {
      // The target is held as the concrete type before super.unbind() runs, so every field below
      // can be nulled through this local.
      StorageSettingActivity target = (StorageSettingActivity) this.target;
      super.unbind();
      // Nulling each field drops the activity's references to its views; code that reads them
      // after unbind sees null.
      target.ivReturn = null;
      target.flInter = null;
      target.tvUsedInter = null;
      target.tvLeftInter = null;
      target.tvLocInter = null;
      target.ivInter = null;
      target.mpbInter = null;
      target.flExt = null;
      target.tvUsedExt = null;
      target.tvLeftExt = null;
      target.tvLocExt = null;
      target.ivExt = null;
      target.mpbExt = null;
      target.flUsb = null;
      target.tvUsedUsb = null;
      target.tvLeftUsb = null;
      target.tvLocUsb = null;
      target.ivUsb = null;
      target.mpbUsb = null;
    }
  }
}
