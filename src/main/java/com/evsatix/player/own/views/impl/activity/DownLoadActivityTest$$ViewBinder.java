/*
 * Binds the download test screen's three views for ButterKnife. Both entry points cast the
 * activity and build a BoundDownLoadActivityTest, whose constructor writes the path field and the
 * two button views into the activity. Its unbind lets the base binder finish first, then nulls
 * those fields. No click listeners are wired here; the activity attaches its own.
 */
package com.evsatix.player.own.views.impl.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class DownLoadActivityTest$$ViewBinder<T extends DownLoadActivityTest> extends BaseActivity$$ViewBinder {
        @Override
        public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
                // The cast is checked against DownLoadActivityTest at run time, so any other
                // activity raises ClassCastException.
                return bindTest(finder, (T)target, source);
        }

        @Override public Unbinder bind(Finder finder, Object target, Object source) {
                return bindTest(finder, (T) target, source);
        }

        public Unbinder bindTest(Finder finder, final T target, Object source) {
                return new BoundDownLoadActivityTest<T>(target,finder,source);
        }

        protected static class BoundDownLoadActivityTest<T extends DownLoadActivityTest> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
                protected BoundDownLoadActivityTest(final T target, Finder finder, Object source) {
                        super(target, finder, source);
                        // A required lookup throws with the field name in its message if the id is
                        // missing from the layout, so a bad id fails at bind time.
                        target.path=finder.findRequiredViewAsType(source, R.id.tv_path, "field 'path'", EditText.class);
                        target.tvdownload=finder.findRequiredViewAsType(source, R.id.tv_download, "field 'tvdownload'", TextView.class);
                        target.tvClear=finder.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);

                }


                @Override
                public void unbind() {
                        // Captured before super.unbind() runs, so the fields below are cleared on
                        // the same activity.
                        T target = this.target;
                        super.unbind();
                        // Clearing the fields means the activity no longer holds these views after
                        // unbinding.
                        target.path = null;
                        target.tvdownload = null;
                        target.tvClear = null;

                }
        }

}
