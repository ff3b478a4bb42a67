/*
 * Binds the view fields of ShareSelectImagesActivity for ButterKnife. bind and bindView both cast
 * the target and delegate to bindActivity, which builds the holder. The holder binds the base
 * views first and then six fields of this activity, and its unbind() nulls those six after the
 * base unbind.
 */
package com.evsatix.player.share.views.impl.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class ShareSelectImagesActivity$$ViewBinder<T extends com.evsatix.player.share.views.impl.activity.ShareSelectImagesActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    // The cast checks against ShareSelectImagesActivity, so any other BaseActivity fails here with
    // ClassCastException.
    return bindActivity(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (T)target, source);
  }

  public Unbinder bindActivity(Finder finder, T target, Object source) {
    return new ShareSelectImagesActivity$$ViewBinder.ShareSelectImagesBinderHolder<>(target, finder, source);
  }

  protected static class ShareSelectImagesBinderHolder<T extends com.evsatix.player.share.views.impl.activity.ShareSelectImagesActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected ShareSelectImagesBinderHolder(final T target, Finder finder, Object source) {
      // The base views are bound before the fields below.
      super(target, finder, source);

      target.rlImages = finder.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", com.evsatix.player.widget.EmptyRecyclerView.class);
      // Plain findRequiredView is used because emptyView is declared as View. It still throws if
      // the id is missing from the layout.
      target.emptyView = finder.findRequiredView(source, R.id.search_empty, "field 'emptyView'");
      target.send = finder.findRequiredViewAsType(source, R.id.send, "field 'send'", android.widget.TextView.class);
      target.selectAll = finder.findRequiredViewAsType(source, R.id.cb_select_all, "field 'selectAll'", android.widget.CheckBox.class);
      target.back = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'back'", android.widget.ImageView.class);
      target.llAllSelect = finder.findRequiredViewAsType(source, R.id.ll_all_select, "field 'llAllSelect'", android.widget.LinearLayout.class);
    }

    @Override
    public void unbind() {
      // Kept in a local before super.unbind(), so the six fields can still be cleared afterwards.
      T target = this.target;
      super.unbind();
      target.rlImages = null;
      target.emptyView = null;
      target.send = null;
      target.selectAll = null;
      target.back = null;
      target.llAllSelect = null;
    }
  }
}
