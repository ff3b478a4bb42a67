/*
 * Attaches the permission settings screen's views to its fields and detaches them again, on top of
 * the base activity's binding. Both entry points, bindView and bind, cast the target and route
 * through bindActivity, which builds a Binding. The Binding constructor looks up each view by
 * resource id, and its unbind method sets every field back to null. The base binder's constructor
 * and unbind run first in each direction, so base-class views are handled before this screen's.
 */
package com.evsatix.player.player.views.impl.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

/**
 * The type bound T limits the unchecked casts below to this activity or its subclasses. A target
 * of any other type fails with a ClassCastException at the cast.
 */
public class PremissionSettingActivity$$ViewBinder<T extends PremissionSettingActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        return bindActivity(finder, (T) target, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindActivity(finder, (T) target, source);
    }

    /**
     * All lookups happen in the Binding constructor, so the returned Unbinder is the handle whose
     * unbind later releases the views.
     */
    public Unbinder bindActivity(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Extending the base activity's binder chains the two levels: super(...) binds the base views
     * first, and super.unbind() releases them.
     */
    protected static class Binding<T extends PremissionSettingActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected Binding(T target, Finder finder, Object source) {
            super(target, finder, source);
            // Each lookup is required. If the inflated layout lacks an id, or the view has another
            // type, ButterKnife throws with the quoted field name, so the layout must contain all
            // nineteen views. Each of the six rows has three parts: a FrameLayout that takes
            // clicks, a TextView shown once the permission is granted, and an ImageView shown
            // while it isn't.
            target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
            target.flWrite = finder.findRequiredViewAsType(source, R.id.fl_write, "field 'flWrite'", FrameLayout.class);
            target.flWriteOpen = finder.findRequiredViewAsType(source, R.id.fl_write_open, "field 'flWriteOpen'", TextView.class);
            target.flWriteTogo = finder.findRequiredViewAsType(source, R.id.fl_write_togo, "field 'flWriteTogo'", ImageView.class);
            target.flCamera = finder.findRequiredViewAsType(source, R.id.fl_camera, "field 'flCamera'", FrameLayout.class);
            target.flCameraOpen = finder.findRequiredViewAsType(source, R.id.fl_camera_open, "field 'flCameraOpen'", TextView.class);
            target.flCameraTogo = finder.findRequiredViewAsType(source, R.id.fl_camera_togo, "field 'flCameraTogo'", ImageView.class);
            target.flPhone = finder.findRequiredViewAsType(source, R.id.fl_phone, "field 'flPhone'", FrameLayout.class);
            target.flPhoneOpen = finder.findRequiredViewAsType(source, R.id.fl_phone_open, "field 'flPhoneOpen'", TextView.class);
            target.flPhoneTogo = finder.findRequiredViewAsType(source, R.id.fl_phone_togo, "field 'flPhoneTogo'", ImageView.class);
            target.flPhoneCard = finder.findRequiredViewAsType(source, R.id.fl_phonecard, "field 'flPhoneCard'", FrameLayout.class);
            target.flPhoneCardOpen = finder.findRequiredViewAsType(source, R.id.fl_phonecard_open, "field 'flPhoneCardOpen'", TextView.class);
            target.flPhoneCardTogo = finder.findRequiredViewAsType(source, R.id.fl_phonecard_togo, "field 'flPhoneCardTogo'", ImageView.class);
            target.flLocation = finder.findRequiredViewAsType(source, R.id.fl_location, "field 'flLocation'", FrameLayout.class);
            target.flLocationOpen = finder.findRequiredViewAsType(source, R.id.fl_location_open, "field 'flLocationOpen'", TextView.class);
            target.flLocationTogo = finder.findRequiredViewAsType(source, R.id.fl_location_togo, "field 'flLocationTogo'", ImageView.class);
            target.flSystem = finder.findRequiredViewAsType(source, R.id.fl_system, "field 'flSystem'", FrameLayout.class);
            target.flSystemOpen = finder.findRequiredViewAsType(source, R.id.fl_system_open, "field 'flSystemOpen'", TextView.class);
            target.flSystemTogo = finder.findRequiredViewAsType(source, R.id.fl_system_togo, "field 'flSystemTogo'", ImageView.class);
        }

        @Override
        public void unbind() {
            // The target is copied to a local before super.unbind(), so the nulling below does not
            // depend on this.target after the base class has unbound.
            PremissionSettingActivity target = (PremissionSettingActivity) this.target;
            super.unbind();
            // Nulling the fields drops the activity's references to its view tree. Any later call
            // through one of these fields throws a NullPointerException.
            target.ivReturn = null;
            target.flWrite = null;
            target.flWriteOpen = null;
            target.flWriteTogo = null;
            target.flCamera = null;
            target.flCameraOpen = null;
            target.flCameraTogo = null;
            target.flPhone = null;
            target.flPhoneOpen = null;
            target.flPhoneTogo = null;
            target.flPhoneCard = null;
            target.flPhoneCardOpen = null;
            target.flPhoneCardTogo = null;
            target.flLocation = null;
            target.flLocationOpen = null;
            target.flLocationTogo = null;
            target.flSystem = null;
            target.flSystemOpen = null;
            target.flSystemTogo = null;
        }
    }
}
