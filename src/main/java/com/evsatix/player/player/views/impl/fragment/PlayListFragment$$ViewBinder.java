/*
 * Binds the four PlayListFragment view fields to views in the inflated layout and clears them
 * again on unbind. createUnbinder builds a PlayListFieldBinding, whose constructor first lets the
 * base binding set its own fields and then looks up each view here by id; unbind undoes both
 * steps.
 */
package com.evsatix.player.player.views.impl.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;

public class PlayListFragment$$ViewBinder<T extends PlayListFragment> extends BaseFragment$$ViewBinder<T> {
  
  @Override
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new PlayListFieldBinding<T>(target, finder, source);
  }

  protected static class PlayListFieldBinding<T extends PlayListFragment> extends BaseFieldBinding<T> {
    /**
     * Each lookup is a required one, so a layout missing one of these ids, or holding a view of
     * another type under it, fails here at bind time instead of leaving a null field.
     */
    protected PlayListFieldBinding(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.llVideolistEmpty = finder.findRequiredViewAsType(source, R.id.ll_videolist_empty, "field 'llVideolistEmpty'", LinearLayout.class);
      target.toSearchBtn = finder.findRequiredViewAsType(source, R.id.to_scan_btn, "field 'toSearchBtn'", Button.class);
      target.createFolderLl = finder.findRequiredViewAsType(source, R.id.create_folder_ll, "field 'createFolderLl'", LinearLayout.class);
      target.playListRcy = finder.findRequiredViewAsType(source, R.id.play_list_rcv, "field 'playListRcy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      PlayListFragment target = this.target;

      super.unbind();

      // Clearing the fields means any use of these views after unbind sees null.
      target.llVideolistEmpty = null;
      target.toSearchBtn = null;
      target.createFolderLl = null;
      target.playListRcy = null;
    }
  }
}
