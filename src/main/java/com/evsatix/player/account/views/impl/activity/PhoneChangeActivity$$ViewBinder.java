/*
 * Binds PhoneChangeActivity's three annotated fields and its close() click handler to views by id,
 * and undoes both on unbind. The two inherited entry points cast the target and forward to the
 * typed bindView, which builds an ActivityBinding. Its constructor runs the base binder first. Its
 * unbind clears the fields and removes the click listener after the base unbind.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class PhoneChangeActivity$$ViewBinder<T extends PhoneChangeActivity> extends BaseActivity$$ViewBinder {
    @Override public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        return bindView(finder, (T)target, source);
    }

    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return bindView(finder, (T) target, source);
    }

    public Unbinder bindView(Finder finder, final T target, Object source) {
        return new ActivityBinding<T>(target, finder, source);
    }

    protected static class ActivityBinding<T extends PhoneChangeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        /**
         * Kept so unbind can remove the listener from the return button.
         */
        private View closeView;

        protected ActivityBinding(final T target, Finder finder, Object source) {
            super(target, finder, source);

            View view;
            target.phonenumberEdt = finder.findRequiredViewAsType(source, R.id.phonenumber_edt, "field 'phonenumberEdt'", EditText.class);
            target.choseAreaTv = finder.findRequiredViewAsType(source, R.id.chose_area_tv, "field 'choseAreaTv'", TextView.class);
            target.doneBtn = finder.findRequiredViewAsType(source, R.id.done_btn, "field 'doneBtn'", Button.class);
            view = finder.findRequiredView(source, R.id.iv_return, "method 'close'");
            closeView = view;
            // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely after
            // one it has handled, so close() does not run twice for a double tap.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clicked) {
                    target.close();
                }
            });
        }

        @Override public void unbind() {
            // Local copy taken before super.unbind() so the clearing below does not depend on the
            // inherited field.
            T target = this.target;

            super.unbind();

            target.phonenumberEdt = null;
            target.choseAreaTv = null;
            target.doneBtn = null;

            closeView.setOnClickListener(null);
            closeView = null;
        }

    }
}
