/*
 * Wires ShareFileActivityNew's twelve view fields to views in its layout and later clears them,
 * reusing the base activity binder for the inherited fields. Both bind entry points cast the
 * target and hand it to createBinding. The ViewBinding constructor does the lookups, and its
 * unbind releases them.
 */
package com.evsatix.player.share.views.impl.activity;

import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.smarttablayout.SmartTabLayout;

public class ShareFileActivityNew$$ViewBinder<T extends ShareFileActivityNew> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    // Both bind entry points cast the target to T without a check and share createBinding, so the
    // two paths always produce the same binding.
    return createBinding(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (T) target, source);
  }

  public Unbinder createBinding(Finder finder, T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends ShareFileActivityNew> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {

    /**
     * The base binder's fields are bound first by super. Each lookup here is required, so a
     * missing id or a view of the wrong type makes ButterKnife throw, with the quoted field name
     * in the message.
     */
    protected ViewBinding(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
      target.tabStrip = finder.findRequiredViewAsType(source, R.id.viewpagertab, "field 'tabStrip'", SmartTabLayout.class);
      target.select = finder.findRequiredViewAsType(source, R.id.select, "field 'select'", TextView.class);
      target.selelctAll = finder.findRequiredViewAsType(source, R.id.cb_select_all, "field 'selelctAll'", CheckBox.class);
      target.selfHeadimg = finder.findRequiredViewAsType(source, R.id.self_headimg, "field 'selfHeadimg'", CircleImageView.class);
      target.otherHeadimg = finder.findRequiredViewAsType(source, R.id.other_headimg, "field 'otherHeadimg'", CircleImageView.class);
      target.sendLayout = finder.findRequiredViewAsType(source, R.id.ll_send_layout, "field 'sendLayout'", LinearLayout.class);
      target.llAllSelect = finder.findRequiredViewAsType(source, R.id.ll_all_select, "field 'llAllSelect'", LinearLayout.class);
      target.breakLine = finder.findRequiredViewAsType(source, R.id.iv_break_line, "field 'breakLine'", ImageView.class);
      target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
      target.quickNum = finder.findRequiredViewAsType(source, R.id.tv_curent_send, "field 'quickNum'", TextView.class);
      target.linkStatus = finder.findRequiredViewAsType(source, R.id.iv_link_status, "field 'linkStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind releases the inherited fields. The
      // same twelve fields set in the constructor are then nulled, so the activity no longer holds
      // its views.
      ShareFileActivityNew target = (ShareFileActivityNew) this.target;

      super.unbind();

      target.pager = null;
      target.tabStrip = null;
      target.select = null;
      target.selelctAll = null;
      target.selfHeadimg = null;
      target.otherHeadimg = null;
      target.sendLayout = null;
      target.llAllSelect = null;
      target.breakLine = null;
      target.ivReturn = null;
      target.quickNum = null;
      target.linkStatus = null;
    }
  }
}
