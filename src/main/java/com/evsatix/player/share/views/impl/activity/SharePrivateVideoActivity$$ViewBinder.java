/*
 * Binds the view fields of SharePrivateVideoActivity for ButterKnife. Both bind entry points cast
 * the target to the activity type and pass it to bindActivity, which returns a holder. The
 * holder's constructor lets the base binder run first and then fills six view fields by resource
 * id. Its unbind() clears the same six fields after the base unbind.
 */
package com.evsatix.player.share.views.impl.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class SharePrivateVideoActivity$$ViewBinder<T extends com.evsatix.player.share.views.impl.activity.SharePrivateVideoActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    // The cast checks against SharePrivateVideoActivity, so passing any other BaseActivity fails
    // here with ClassCastException.
    return bindActivity(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (T)target, source);
  }

  public Unbinder bindActivity(Finder finder, T target, Object source) {
    return new SharePrivateVideoActivity$$ViewBinder.SharePrivateVideoBinderHolder<>(target, finder, source);
  }

  protected static class SharePrivateVideoBinderHolder<T extends com.evsatix.player.share.views.impl.activity.SharePrivateVideoActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected SharePrivateVideoBinderHolder(final T target, Finder finder, Object source) {
      // The base binder runs first, so the views BaseActivity needs are bound before these.
      super(target, finder, source);

      // findRequiredViewAsType throws if the id is missing from the layout or the view has another
      // class. The quoted field name only feeds that error message.
      target.videos = finder.findRequiredViewAsType(source, R.id.er_share_private_scope_list, "field 'videos'", com.evsatix.player.widget.EmptyRecyclerView.class);
      target.emptyView = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'emptyView'", android.widget.LinearLayout.class);
      target.send = finder.findRequiredViewAsType(source, R.id.send, "field 'send'", android.widget.TextView.class);
      target.back = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'back'", android.widget.ImageView.class);
      target.llAllSelect = finder.findRequiredViewAsType(source, R.id.ll_all_select, "field 'llAllSelect'", android.widget.LinearLayout.class);
      target.selelctAll = finder.findRequiredViewAsType(source, R.id.cb_select_all, "field 'selelctAll'", android.widget.CheckBox.class);
    }

    @Override
    public void unbind() {
      // Kept in a local before super.unbind(), so the fields below can still be cleared
      // afterwards.
      T target = this.target;
      super.unbind();
      target.videos = null;
      target.emptyView = null;
      target.send = null;
      target.back = null;
      target.llAllSelect = null;
      target.selelctAll = null;
    }
  }
}
