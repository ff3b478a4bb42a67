/*
 * Binds the views of the account-info screen for Butter Knife. Both bind entry points cast the
 * target and hand it to bindViews, which builds a Bindings object. Bindings lets the base binder
 * attach its views first. It then looks up each required view by id, stores it in the matching
 * activity field and wires the return button to closed(). unbind() reverses this by clearing those
 * fields and the click listener, so the fields are null from then on.
 */
package com.evsatix.player.account.views.impl.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.common.widget.CircleImageView;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class ChangeInfoActivity$$ViewBinder<T extends ChangeInfoActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    // Both entry points funnel into bindViews through a cast to T, so a target that is not a
    // ChangeInfoActivity fails at the cast.
    return bindViews(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindViews(finder, (T) target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    return new Bindings<>(target, finder, source);
  }

  protected static class Bindings<T extends ChangeInfoActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeView;

    protected Bindings(final T target, Finder finder, Object source) {
      // The base bindings run first, so the views of the base activity are in place before this
      // screen's fields are filled.
      super(target, finder, source);

      // Each required lookup fails when the id is absent from the layout or the view has another
      // type; the quoted text names the field in that failure.
      target.changePhotoLlayout = finder.findRequiredViewAsType(source, R.id.change_photo_allayout, "field 'changePhotoLlayout'", FrameLayout.class);
      target.changePhotoCiv = finder.findRequiredViewAsType(source, R.id.change_photo_civ, "field 'changePhotoCiv'", CircleImageView.class);
      target.changeNameAllayout = finder.findRequiredViewAsType(source, R.id.change_name_allayout, "field 'changeNameAllayout'", LinearLayout.class);
      target.changeNameTv = finder.findRequiredViewAsType(source, R.id.change_name_tv, "field 'changeNameTv'", TextView.class);
      target.changeIdTv = finder.findRequiredViewAsType(source, R.id.change_id_tv, "field 'changeIdTv'", TextView.class);
      target.changeGenderLlayout = finder.findRequiredViewAsType(source, R.id.change_gender_allayout, "field 'changeGenderLlayout'", LinearLayout.class);
      target.changeGenderTv = finder.findRequiredViewAsType(source, R.id.change_gender_tv, "field 'changeGenderTv'", TextView.class);
      target.changeGenderIv = finder.findRequiredViewAsType(source, R.id.change_gender_iv, "field 'changeGenderIv'", ImageView.class);
      // The view is kept in closeView so that unbind() can detach its listener later.
      closeView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      // A debouncing listener filters rapid repeat taps, so a quick double tap runs closed() once.
      closeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.closed();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind() runs, so the fields below are
      // cleared on the same instance.
      T target = this.target;

      super.unbind();

      target.changePhotoLlayout = null;
      target.changePhotoCiv = null;
      target.changeNameAllayout = null;
      target.changeNameTv = null;
      target.changeIdTv = null;
      target.changeGenderLlayout = null;
      target.changeGenderTv = null;
      target.changeGenderIv = null;

      // Removing the listener drops the anonymous class's reference to the target.
      closeView.setOnClickListener(null);
      closeView = null;
    }
  }
}
