/*
 * Binds CenterFragment's view fields to views found by id and clears them again on unbind. Both
 * bind and createUnbinder cast the incoming fragment to T and delegate to bindFragment, which
 * builds a CenterFragmentBinding. That binding's constructor does every lookup, and its unbind
 * sets each bound field back to null. The fields bound here must match both the @BindView fields
 * of the fragment and the ids in its layout.
 */
package com.evsatix.player.own.views.impl.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;

public class CenterFragment$$ViewBinder<T extends CenterFragment> extends BaseFragment$$ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object source, Object unbinder) {
    // T erases to CenterFragment, so a source of any other type fails here with a
    // ClassCastException.
    return bindFragment(finder, (T) source, unbinder);
  }

  @Override
  public Unbinder createUnbinder(Finder finder, BaseFragment source, Object unbinder) {
    return bindFragment(finder, (T) source, unbinder);
  }

  /**
   * The third argument is the object the finder searches for views; it is passed through unchanged
   * as the binding's source.
   */
  public Unbinder bindFragment(Finder finder, T target, Object source) {
    return new CenterFragmentBinding<>(target, finder, source);
  }

  /**
   * Keeps the fragment so that unbind can clear its fields.
   */
  protected static class CenterFragmentBinding<T extends CenterFragment> extends BaseFieldBinding<T> {
    protected CenterFragmentBinding(T target, Finder finder, Object source) {
      // The base binding is set up with the same target, finder and source before this class's own
      // fields.
      super(target, finder, source);
      // Each lookup is required: a missing id or a view of another type makes the finder throw,
      // with the field name in the message, so a layout that lacks any of these ids cannot be
      // bound.
      target.loginTypeIv = finder.findRequiredViewAsType(source, R.id.login_type_iv, "field 'loginTypeIv'", ImageView.class);
      target.accountLl = finder.findRequiredViewAsType(source, R.id.account_ll, "field 'accountLl'", LinearLayout.class);
      target.settingLayout = finder.findRequiredViewAsType(source, R.id.ll_setting, "field 'settingLayout'", FrameLayout.class);
      target.llPrivateScope = finder.findRequiredViewAsType(source, R.id.ll_private_scope, "field 'llPrivateScope'", FrameLayout.class);
      target.llFeedback = finder.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", FrameLayout.class);
      target.btnNologinHint = finder.findRequiredViewAsType(source, R.id.btn_nologin_hint, "field 'btnNologinHint'", TextView.class);
      target.tvLoginName = finder.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
      target.loginHeader = finder.findRequiredViewAsType(source, R.id.iv_login_header, "field 'loginHeader'", ImageView.class);
      target.llPlayHistory = finder.findRequiredViewAsType(source, R.id.ll_play_history, "field 'llPlayHistory'", FrameLayout.class);
      target.llFollow = finder.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", FrameLayout.class);
      target.tvFollowCount = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
      target.llDownloadList = finder.findRequiredViewAsType(source, R.id.ll_download_list, "field 'llDownloadList'", FrameLayout.class);
      target.tvDownloadCount = finder.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
      target.llEvent = finder.findRequiredViewAsType(source, R.id.ll_event, "field 'llEvent'", FrameLayout.class);
      target.llLike = finder.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", FrameLayout.class);
      target.llSharedApp = finder.findRequiredViewAsType(source, R.id.ll_shared_app, "field 'llSharedApp'", FrameLayout.class);
      target.llTechnicalSupport = finder.findRequiredViewAsType(source, R.id.ll_technical_support, "field 'llTechnicalSupport'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Copied into a local before super.unbind() so the clearing below does not read this.target
      // after the base unbind has run.
      T target = this.target;
      super.unbind();
      // Nulling every field releases the views, and later code such as setDownloadCount sees null
      // instead of a stale view.
      target.loginTypeIv = null;
      target.accountLl = null;
      target.settingLayout = null;
      target.llPrivateScope = null;
      target.llFeedback = null;
      target.btnNologinHint = null;
      target.tvLoginName = null;
      target.loginHeader = null;
      target.llPlayHistory = null;
      target.llFollow = null;
      target.tvFollowCount = null;
      target.llDownloadList = null;
      target.tvDownloadCount = null;
      target.llEvent = null;
      target.llLike = null;
      target.llSharedApp = null;
      target.llTechnicalSupport = null;
    }
  }
}
