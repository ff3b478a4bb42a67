/*
 * Binds the notification settings screen's views for Butter Knife. It looks up the return image
 * and the switch by id and stores them in the activity's fields, then clears them again on unbind.
 * Both bind entry points cast the target to T and pass it to the typed bindView, which builds the
 * inner binder. The base binder's constructor runs first, and then these two fields are set.
 */
package com.evsatix.player.own.views.impl.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class NotifiSettingActivity$$ViewBinder<T extends NotifiSettingActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(Finder finder, BaseActivity baseActivity, Object source) {
        return bindView(finder, (T) baseActivity, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindView(finder, (T) target, source);
    }

    public Unbinder bindView(Finder finder, T target, Object source) {
        return new NotifiSettingBinder<>(target, finder, source);
    }

    protected static class NotifiSettingBinder<T extends NotifiSettingActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected NotifiSettingBinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // findRequiredViewAsType fails with an error that names the field if the id is missing
            // from the layout or the view has a different type.
            target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
            target.sbNotiSetting = finder.findRequiredViewAsType(source, R.id.sb_noti_setting, "field 'sbNotiSetting'", SwitchButton.class);
        }

        @Override
        public void unbind() {
            // The target is cast into a local before the base unbind runs, and both fields are
            // nulled afterwards so the activity keeps no view references.
            NotifiSettingActivity notifiSettingActivity = (NotifiSettingActivity) this.target;
            super.unbind();
            notifiSettingActivity.ivReturn = null;
            notifiSettingActivity.sbNotiSetting = null;
        }
    }
}
