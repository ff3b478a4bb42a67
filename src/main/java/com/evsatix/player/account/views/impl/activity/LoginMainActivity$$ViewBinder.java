/*
 * Attaches LoginMainActivity's annotated view fields to the views of a layout and later detaches
 * them. Both inherited entry points, bindView taking a BaseActivity and bind taking an Object,
 * cast the target and forward to the typed bindView, which builds an ActivityBinding. That binding
 * first lets the base binder do its work, then fills ten fields by id. Its unbind runs the base
 * unbind and then sets the same ten fields back to null.
 */
package com.evsatix.player.account.views.impl.activity;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class LoginMainActivity$$ViewBinder<T extends LoginMainActivity> extends BaseActivity$$ViewBinder {
    @Override public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        // The cast checks against LoginMainActivity, the erasure of T, so a target of another
        // BaseActivity subclass fails here with a ClassCastException.
        return bindView(finder, (T)target, source);
    }

    @Override public Unbinder bind(Finder finder, Object target, Object source) {
        return bindView(finder, (T) target, source);
    }

    public Unbinder bindView(Finder finder, final T target, Object source) {
        return new ActivityBinding<T>(target, finder, source);
    }

    protected static class ActivityBinding<T extends LoginMainActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {

        protected ActivityBinding(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // findRequiredView throws if the id is missing from source, naming the quoted field in
            // the message, so each of these ids must exist in the activity's layout.
            target.pointOne = finder.findRequiredView(source, R.id.point_one, "field 'pointOne'");
            target.pointTwo = finder.findRequiredView(source, R.id.point_two, "field 'pointTwo'");
            target.tvIntroduct = finder.findRequiredViewAsType(source, R.id.tv_introduct, "field 'tvIntroduct'", TextView.class);
            target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
            target.llLogo = finder.findRequiredViewAsType(source, R.id.ll_logo, "field 'llLogo'", FrameLayout.class);
            target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
            target.tvRegist = finder.findRequiredViewAsType(source, R.id.tv_regist, "field 'tvRegist'", TextView.class);
            target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
            target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
            target.bottomV = finder.findRequiredView(source, R.id.bottom_v, "field 'bottomV'");
        }

        @Override public void unbind() {
            // Takes target into a local before super.unbind() so the clearing below does not rely
            // on the inherited field once the base class has run.
            T target = this.target;

            super.unbind();

            target.pointOne = null;
            target.pointTwo = null;
            target.tvIntroduct = null;
            target.ivLogo = null;
            target.llLogo = null;
            target.llContent = null;
            target.tvRegist = null;
            target.ivReturn = null;
            target.viewpager = null;
            target.bottomV = null;
        }

    }
}
