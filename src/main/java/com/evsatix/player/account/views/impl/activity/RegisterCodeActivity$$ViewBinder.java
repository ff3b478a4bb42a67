/*
 * Binds the registration-code screen's views to the activity. bindView builds an unbinder whose
 * constructor first lets the base binder bind the shared views. It then looks up four required
 * views, assigns them to the activity's fields and gives the back icon a debounced click listener
 * that calls close. unbind undoes this in the same layering: it releases the base bindings, then
 * nulls the four fields and detaches the listener.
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
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder.BaseActivityViewBinder;

public class RegisterCodeActivity$$ViewBinder<T extends com.evsatix.player.account.views.impl.activity.RegisterCodeActivity>
		extends
		com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder<T> {

	@Override
	public Unbinder bindView(Finder finder, T target, Object source) {
		return new RegisterCodeUnbinder<>(target, finder, source);
	}

	protected static class RegisterCodeUnbinder<T extends com.evsatix.player.account.views.impl.activity.RegisterCodeActivity>
			extends BaseActivityViewBinder<T> {
		/**
		 * Kept here only so unbind can detach the listener, because the activity has no field for
		 * the back icon.
		 */
		private View closeButton;

		protected RegisterCodeUnbinder(T target, Finder finder, Object source) {
			super(target, finder, source);
			target.tvChangePhone = finder.findRequiredViewAsType(source,
					R.id.tv_change_phone, "field 'tvChangePhone'",
					TextView.class);
			target.btnDone = finder.findRequiredViewAsType(source,
					R.id.done_btn, "field 'btnDone'", Button.class);
			target.countDownView = finder.findRequiredViewAsType(source,
					R.id.count_down_view, "field 'countDownView'",
					Button.class);
			target.codeEditext = finder.findRequiredViewAsType(source,
					R.id.code_edt, "field 'codeEditext'", EditText.class);
			closeButton = finder.findRequiredView(source, R.id.iv_return,
					"method 'close'");
			// ButterKnife's debouncing listener drops repeated clicks that arrive in quick
			// succession, so close is not triggered twice by one tap burst.
			closeButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p) {
					target.close();
				}
			});
		}

		@Override
		public void unbind() {
			// Copied to a local before super.unbind runs, so the fields below are cleared through
			// this reference and do not depend on the base class's state afterwards.
			T target = this.target;
			super.unbind();
			target.tvChangePhone = null;
			target.btnDone = null;
			target.countDownView = null;
			target.codeEditext = null;
		    closeButton.setOnClickListener(null);
            closeButton = null;
		}
	}
}
