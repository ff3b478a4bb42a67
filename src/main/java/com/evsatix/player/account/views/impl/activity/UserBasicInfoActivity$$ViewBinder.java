/*
 * View binder for UserBasicInfoActivity: both bind entry points cast the target and build a
 * Binder, whose constructor looks up five views into the activity's fields and wires the skip link
 * to skin(). Its unbind reverses that after the base binder's own unbind.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class UserBasicInfoActivity$$ViewBinder<T extends UserBasicInfoActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(Finder finder, BaseActivity baseActivity, Object source) {
        // The cast to T is unchecked, so an activity that is not a UserBasicInfoActivity fails
        // with ClassCastException here.
        return createUnbinder(finder, (T) baseActivity, source);
    }

    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (T)target, source);
    }

    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new Binder<>(target, finder, source);
    }

    protected static class Binder<T extends UserBasicInfoActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        private View skipView;

        protected Binder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            // Each lookup fails when the id is missing from the layout or the view has a different
            // type; the quoted text names the field in that error.
            target.tvBirthDay = finder.findRequiredViewAsType(source, R.id.birthday_tv, "field 'tvBirthDay'", TextView.class);
            target.headView = finder.findRequiredViewAsType(source, R.id.headimg_riv, "field 'headView'", ImageView.class);
            target.btnDone = finder.findRequiredViewAsType(source, R.id.done_btn, "field 'btnDone'", Button.class);
            target.radioGroup = finder.findRequiredViewAsType(source, R.id.sex_arg, "field 'radioGroup'", RadioGroup.class);
            target.editText = finder.findRequiredViewAsType(source, R.id.nickname_edt, "field 'editText'", EditText.class);
            View view;
            view = finder.findRequiredView(source, R.id.skip_tv, "method 'skin'");
            skipView = view;
            // DebouncingOnClickListener filters out rapid repeat clicks, so one tap on skip runs
            // skin() once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View v) {
                    target.skin();
                }
            });
        }

        /**
         * Must run at most once, since a second call finds skipView already null. The activity's
         * fields are cleared after the base unbind, using the target read beforehand.
         */
        @Override public void unbind() {
            T target = this.target;
            super.unbind();

            target.tvBirthDay = null;
            target.headView = null;
            target.btnDone = null;
            target.radioGroup = null;
            target.editText = null;

            // Removing the listener drops the view's reference to the anonymous listener and,
            // through it, to the activity.
            skipView.setOnClickListener(null);
            skipView = null;
        }
    }
}
