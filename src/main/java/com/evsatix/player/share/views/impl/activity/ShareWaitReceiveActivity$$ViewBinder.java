/*
 * Binds the seven view fields of ShareWaitReceiveActivity to views found in its layout, on top of
 * what the base activity binder binds, and clears them again on unbind. Both bindView and bind
 * cast the target and hand it to bindTarget. bindTarget returns an ActivityViewBinding: its
 * constructor does the lookups, and its unbind method nulls the fields.
 */
package com.evsatix.player.share.views.impl.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class ShareWaitReceiveActivity$$ViewBinder<T extends ShareWaitReceiveActivity> extends BaseActivity$$ViewBinder {
  /**
   * The cast to T erases to ShareWaitReceiveActivity, so passing any other BaseActivity fails here
   * with a ClassCastException.
   */
  @Override public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  public Unbinder bindTarget(Finder finder, T target, Object source) {
    // The binding object is the Unbinder itself, so the caller must keep it and call unbind to
    // release the views.
    return new ActivityViewBinding<>(target, finder, source);
  }

  protected static class ActivityViewBinding<T extends ShareWaitReceiveActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected ActivityViewBinding(T target, Finder finder, Object source) {
      // The base binding runs first, so the base activity's own views are bound before these
      // lookups.
      super(target, finder, source);

      // Each lookup is required: Butter Knife throws if the id is missing from the layout, and the
      // quoted field name appears in that error message.
      target.waitSendList = finder.findRequiredViewAsType(source, R.id.er_wait_send, "field 'waitSendList'", EmptyRecyclerView.class);
      target.selfheader = finder.findRequiredViewAsType(source, R.id.self_headimg, "field 'selfheader'", ImageView.class);
      target.otherheader = finder.findRequiredViewAsType(source, R.id.other_headimg, "field 'otherheader'", ImageView.class);
      target.breakLine = finder.findRequiredViewAsType(source, R.id.iv_break_line, "field 'breakLine'", ImageView.class);
      target.emptyView = finder.findRequiredViewAsType(source, R.id.rl_share_empty, "field 'emptyView'", LinearLayout.class);
      target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
      target.linkStatus = finder.findRequiredViewAsType(source, R.id.iv_link_status, "field 'linkStatus'", ImageView.class);
    }

    @Override public void unbind() {
      // The target is held in a local variable so the clears below do not read the field after
      // super.unbind() has run.
      T target = this.target;

      super.unbind();

      // Each field is nulled so the activity holds no view references once the binding is
      // released.
      target.waitSendList = null;
      target.selfheader = null;
      target.otherheader = null;
      target.breakLine = null;
      target.emptyView = null;
      target.ivReturn = null;
      target.linkStatus = null;
    }
  }
}
