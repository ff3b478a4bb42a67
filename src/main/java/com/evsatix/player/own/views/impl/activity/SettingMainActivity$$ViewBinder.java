/*
 * Generated Butter Knife binder that ties SettingMainActivity's view fields to the views in its
 * layout. Both bind entry points cast the target and pass it to bindTarget, which builds a
 * SettingMainActivityViewBinding. That binding's constructor lets the base binder bind the
 * inherited fields first, then looks up each settings row by resource id and stores it on the
 * activity. Its unbind clears the base bindings and then nulls every field the constructor
 * assigned, so the two lists must change together when a view field is added or removed.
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

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class SettingMainActivity$$ViewBinder<T extends SettingMainActivity> extends BaseActivity$$ViewBinder {
    /**
     * The cast to T is unchecked; the target handed in is expected to be a SettingMainActivity.
     */
    @Override public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
      return bindTarget(finder, (T) target, source);
    }
  
    @Override public Unbinder bind(final Finder finder, final Object target, Object context) {
      return bindTarget(finder, (T) target, context);
    }

    public Unbinder bindTarget(Finder finder, T target, Object source) {
      return new SettingMainActivityViewBinding<>(target, finder, source);
    }

    protected static class SettingMainActivityViewBinding<T extends SettingMainActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {

        /**
         * super runs first so the inherited BaseActivity fields are bound before these. Each
         * findRequiredViewAsType call throws, with the quoted field name in its message, if the id
         * is absent from source or the view is not of the given class.
         */
        protected SettingMainActivityViewBinding(T target, Finder finder, Object source) {
          super(target, finder, source);
          target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", android.widget.ImageView.class);
          target.FlDownloadSetting = finder.findRequiredViewAsType(source,
                  R.id.fl_download_setting, "field 'FlDownloadSetting'", FrameLayout.class);

          target.flStorageLoaction = finder.findRequiredViewAsType(source,
                  R.id.fl_storage_loaction, "field 'flStorageLoaction'", FrameLayout.class);
          target.flPrivateScope = finder.findRequiredViewAsType(source,
                  R.id.fl_private_scope, "field 'flPrivateScope'", FrameLayout.class);

          target.flTransferSetting = finder.findRequiredViewAsType(source,
                  R.id.fl_transfer_setting, "field 'flTransferSetting'", FrameLayout.class);

            target.flLanguageSetting = finder.findRequiredViewAsType(source,
                    R.id.fl_language_setting, "field 'flLanguageSetting'", FrameLayout.class);

            target.flNotifiSetting = finder.findRequiredViewAsType(source,
                    R.id.fl_notifi_setting, "field 'flNotifiSetting'", FrameLayout.class);

            target.flUpdate = finder.findRequiredViewAsType(source,
                    R.id.fl_update, "field 'flUpdate'", FrameLayout.class);

            // flUpdateRedpoint is declared as a plain View, so the untyped lookup is enough; it
            // still throws if the id is missing.
            target.flUpdateRedpoint =(finder.findRequiredView(source,R.id.fl_update_redpoint, "field 'flUpdateRedpoint'"));

            target.flAbout = finder.findRequiredViewAsType(source,
                    R.id.fl_about, "field 'flAbout'", FrameLayout.class);

            target.flAboutTv = finder.findRequiredViewAsType(source,
                    R.id.fl_about_tv, "field 'flAboutTv'", TextView.class);

            target.flSignout = finder.findRequiredViewAsType(source,
                    R.id.fl_signout, "field 'flSignout'", FrameLayout.class);

            target.flPremissionSetting =finder.findRequiredViewAsType(source,
                    R.id.fl_premission_setting, "field 'flPremissionSetting'", FrameLayout.class);
        }

        @Override public void unbind() {
          // Copies the target into a local before super.unbind(), so the clearing below uses that
          // reference whatever the superclass does to this.target.
          SettingMainActivity target = this.target;
          super.unbind();
          target.ivReturn = null;
          target.FlDownloadSetting = null;
          target.flStorageLoaction = null;
          target.flPrivateScope = null;
          target.flTransferSetting = null;
            target.flLanguageSetting = null;
            target.flNotifiSetting = null;
            target.flUpdate = null;
            target.flUpdateRedpoint = null;
            target.flAbout = null;
            target.flAboutTv = null;
            target.flSignout = null;
            target.flPremissionSetting = null;
        }
    }
}
