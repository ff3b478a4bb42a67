/*
 * Binds the views of a ReceivedVideosActivity: its title text, the video list found under the
 * imagelist id, the empty placeholder, and the return button, whose debounced clicks call
 * closed(). Both bind entry points cast the target and delegate to bindTarget, which builds a
 * BoundVideosViews. Its constructor fills the activity's package-private fields, and unbind()
 * clears them and detaches the click listener. Every id used here must exist in the layout the
 * activity sets, otherwise binding fails.
 */
package com.evsatix.player.share.views.impl.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ReceivedVideosActivity$$ViewBinder<T extends ReceivedVideosActivity>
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
    return new ReceivedVideosActivity$$ViewBinder.BoundVideosViews<T>(target, finder, source);
  }

  protected static class BoundVideosViews<T extends ReceivedVideosActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View closeButton;

    protected BoundVideosViews(final T target, Finder finder, Object source) {
      super(target, finder, source);
      // findRequiredViewAsType also checks the view's class, so a title_tv that is not a TextView
      // fails at bind time.
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.videos =
          finder.findRequiredViewAsType(source, R.id.imagelist, "field 'videos'",
              EmptyRecyclerView.class);
      target.emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'emptyView'");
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
      // Captured before super.unbind() so the field clears below still reach the activity even if
      // the base unbind resets this.target.
      T target = this.target;
      super.unbind();
      target.titleTv = null;
      target.videos = null;
      target.emptyView = null;
      // Detaching the listener breaks the button's reference to the activity through the anonymous
      // class.
      this.closeButton.setOnClickListener(null);
      this.closeButton = null;
    }
  }
}
