/*
 * Binds MoveActivity's folder list, new-folder row, move-out row and return icon through Butter
 * Knife's Finder, after the base activity's own views. On unbind it releases the base bindings
 * first, then nulls these four fields on the captured target.
 */
package com.evsatix.player.player.views.impl.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class MoveActivity$$ViewBinder<T extends MoveActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Forwards to bindView, so bind and bindView return the same kind of binder.
    return bindView(finder, target, source);
  }

  @Override public Unbinder bindView(Finder finder, T target, Object source) {
    return new MoveActivityBinder<>(target, finder, source);
  }

  protected static class MoveActivityBinder<T extends MoveActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    protected MoveActivityBinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Each lookup is required: a missing id, or a view that is not of the given class, makes
      // binding fail, and the quoted field name identifies the field in that error.
      target.allFolder = finder.findRequiredViewAsType(source, R.id.er_all_folder, "field 'allFolder'", EmptyRecyclerView.class);
      target.llNewFolder = finder.findRequiredViewAsType(source, R.id.ll_new_folder, "field 'llNewFolder'", LinearLayout.class);
      target.llMoveOut = finder.findRequiredViewAsType(source, R.id.ll_move_out, "field 'llMoveOut'", LinearLayout.class);
      target.returnIv = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'returnIv'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;

      // Base bindings are released before the subclass fields are nulled.
      super.unbind();

      target.allFolder = null;
      target.llNewFolder = null;
      target.llMoveOut = null;
      target.returnIv = null;
    }
  }
}
