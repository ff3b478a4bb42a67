/*
 * Shows the views of LanguageSettingActivity on its fields by layout id: the return icon, the
 * confirm text and, for each of eight language choices, a clickable frame and its mark image. The
 * eight choices are auto, Chinese, English, Thai, Hindi, Indonesian, Vietnamese and Malay. Both
 * bind entry points cast the target and hand it to createBinding, which builds a ViewBinding after
 * the base binder has done its own binding. unbind clears every field again. No click listeners
 * are set here; the activity attaches its own in initListeners, which needs these fields to be
 * bound first.
 */
package com.evsatix.player.own.views.impl.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class LanguageSettingActivity$$ViewBinder<T extends com.evsatix.player.own.views.impl.activity.LanguageSettingActivity> extends com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder {
  @Override public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    // The cast to LanguageSettingActivity is checked at runtime, so any other BaseActivity passed
    // in throws ClassCastException here.
    return createBinding(finder, (T) (com.evsatix.player.own.views.impl.activity.LanguageSettingActivity) target, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // Same path as bindView for callers that hold the target only as an Object.
    return createBinding(finder, (T) (com.evsatix.player.own.views.impl.activity.LanguageSettingActivity) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new LanguageSettingActivity$$ViewBinder.ViewBinding<T>(target, finder, source);
  }

  protected static class ViewBinding<T extends LanguageSettingActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected ViewBinding(T target, Finder finder, Object source) {
      // The super constructor runs first, so the base binder's fields are bound before these.
      super(target, finder, source);

      // Each lookup is required: a missing id in the inflated layout throws at bind time, and the
      // quoted field name appears in the message. Each frame and image pair shares a suffix, and
      // the activity uses that pairing to move the mark.
      target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
      target.tvConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
      target.flAuto = finder.findRequiredViewAsType(source, R.id.fl_auto, "field 'flAuto'", FrameLayout.class);
      target.ivAuto = finder.findRequiredViewAsType(source, R.id.iv_auto, "field 'ivAuto'", ImageView.class);
      target.flChinese = finder.findRequiredViewAsType(source, R.id.fl_chinese, "field 'flChinese'", FrameLayout.class);
      target.ivChinese = finder.findRequiredViewAsType(source, R.id.iv_chinese, "field 'ivChinese'", ImageView.class);
      target.flEnglish = finder.findRequiredViewAsType(source, R.id.fl_english, "field 'flEnglish'", FrameLayout.class);
      target.ivEnglish = finder.findRequiredViewAsType(source, R.id.iv_english, "field 'ivEnglish'", ImageView.class);
      target.flThai = finder.findRequiredViewAsType(source, R.id.fl_thai, "field 'flThai'", FrameLayout.class);
      target.ivThai = finder.findRequiredViewAsType(source, R.id.iv_thai, "field 'ivThai'", ImageView.class);
      target.flHindi = finder.findRequiredViewAsType(source, R.id.fl_hindi, "field 'flHindi'", FrameLayout.class);
      target.ivHindi = finder.findRequiredViewAsType(source, R.id.iv_hindi, "field 'ivHindi'", ImageView.class);
      target.flIndonesian = finder.findRequiredViewAsType(source, R.id.fl_indonesian, "field 'flIndonesian'", FrameLayout.class);
      target.ivIndonesian = finder.findRequiredViewAsType(source, R.id.iv_indonesian, "field 'ivIndonesian'", ImageView.class);
      target.flVietnamese = finder.findRequiredViewAsType(source, R.id.fl_vietnamese, "field 'flVietnamese'", FrameLayout.class);
      target.ivVietnamese = finder.findRequiredViewAsType(source, R.id.iv_vietnamese, "field 'ivVietnamese'", ImageView.class);
      target.flMalay = finder.findRequiredViewAsType(source, R.id.fl_malay, "field 'flMalay'", FrameLayout.class);
      target.ivMalay = finder.findRequiredViewAsType(source, R.id.iv_malay, "field 'ivMalay'", ImageView.class);
    }

    @Override public void unbind() {
      // The target is read into a local and then used to clear the fields.
      T target = this.target;

      super.unbind();

      // Nulling every field lets the views be released with the activity, and none of them may be
      // used after this point.
      target.ivReturn = null;
      target.tvConfirm = null;
      target.flAuto = null;
      target.ivAuto = null;
      target.flChinese = null;
      target.ivChinese = null;
      target.flEnglish = null;
      target.ivEnglish = null;
      target.flThai = null;
      target.ivThai = null;
      target.flHindi = null;
      target.ivHindi = null;
      target.flIndonesian = null;
      target.ivIndonesian = null;
      target.flVietnamese = null;
      target.ivVietnamese = null;
      target.flMalay = null;
      target.ivMalay = null;
    }
  }
}
