/*
 * Binds the views of a ReceivedMusicsActivity: the music list, its empty placeholder and the
 * return button, whose clicks call closed() through a debouncing listener. Both bind entry points
 * cast the target and go through bindTarget. bindTarget returns a BoundMusicViews, which looks the
 * views up in its constructor and releases them in unbind(). The binder writes straight into the
 * activity's package-private fields, so those field names and this class must change together.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ReceivedMusicsActivity$$ViewBinder<T extends ReceivedMusicsActivity>
    extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (T) target, source);
  }

  public Unbinder bindTarget(Finder finder, T target, Object source) {
    return new ReceivedMusicsActivity$$ViewBinder.BoundMusicViews<T>(target, finder, source);
  }

  protected static class BoundMusicViews<T extends ReceivedMusicsActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeButton;

    protected BoundMusicViews(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.musics =
          finder.findRequiredViewAsType(source, R.id.musics, "field 'musics'",
              EmptyRecyclerView.class);
      target.emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
      // The description string only labels the error ButterKnife raises when iv_return is absent
      // from the layout.
      closeButton = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      closeButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.closed();
        }
      });
    }

    @Override
    public void unbind() {
      // target is read before super.unbind() so the clears below still reach the activity even if
      // the base unbind resets this.target.
      T target = this.target;
      super.unbind();
      target.musics = null;
      target.emptyView = null;
      // Removing the listener drops the anonymous class's reference from the button back to the
      // activity.
      this.closeButton.setOnClickListener(null);
      this.closeButton = null;
    }
  }
}
