/*
 * Binds the gesture-password screen's views to a SharePrivatePasswordAcitivty: a text view, the
 * gesture lock group, the first-use panel and its start button. It also puts a debounced click on
 * the return view that calls closed. The bind and bindView entry points both cast the target and
 * go through createUnbinder, and unbind later nulls the same four fields and detaches the return
 * view's listener. The info id is read from com.facebook.R while the other ids come from
 * com.extramoviespro.R, matching the ids the activity's own annotations use.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.gestureview.GestureLockViewGroup;

public class SharePrivatePasswordAcitivty$$ViewBinder<T extends SharePrivatePasswordAcitivty> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(final Finder finder, final BaseActivity target, Object source) {
        // A target of any other activity class fails this cast with ClassCastException before any
        // view lookup happens.
        return this.createUnbinder(finder, (T) (SharePrivatePasswordAcitivty)target, source);
    }

    @Override
    public Unbinder bind(final Finder finder, final Object target, Object source) {
        return this.createUnbinder(finder, (T) (SharePrivatePasswordAcitivty)target, source);
    }

    public Unbinder createUnbinder(final Finder finder, final T target, Object source) {
        return new SharePrivatePasswordViewUnbinder(target, finder, source);
    }

    protected static class SharePrivatePasswordViewUnbinder<T extends SharePrivatePasswordAcitivty> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        private View closeView;

        protected SharePrivatePasswordViewUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            // findRequiredViewAsType throws, naming the field in its message, if the id is absent
            // from the layout or the view has another type. Every id here must therefore exist in
            // activity_private_scope_setting.
            target.info = finder.findRequiredViewAsType(source, R.id.info, "field \'info\'", TextView.class);
            target.gvgPwd = finder.findRequiredViewAsType(source, com.extramoviespro.R.id.gvg_pwd, "field \'gvgPwd\'", GestureLockViewGroup.class);
            target.llFirstUse = finder.findRequiredViewAsType(source, com.extramoviespro.R.id.ll_first_use, "field \'llFirstUse\'", LinearLayout.class);
            target.btnStartUse = finder.findRequiredViewAsType(source, com.extramoviespro.R.id.btn_start_use, "field \'btnStartUse\'", Button.class);
            // Only the return view is kept on the unbinder, since the activity binds it to a
            // method rather than to a field.
            this.closeView = finder.findRequiredView(source, com.extramoviespro.R.id.iv_return, "method \'closed\'");
            this.closeView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View view) {
                    target.closed();
                }
            });
        }

        public void unbind() {
            // The target is read before super.unbind, and the four fields are nulled only after
            // the base unbinder has done its own work.
            T target = this.target;
            super.unbind();
            target.info = null;
            target.gvgPwd = null;
            target.llFirstUse = null;
            target.btnStartUse = null;
            // The listener is cleared before the reference is dropped, so the view no longer
            // reaches the activity through the captured target.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
