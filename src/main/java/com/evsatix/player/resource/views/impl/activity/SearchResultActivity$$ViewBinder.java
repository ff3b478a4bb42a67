/*
 * Binds the search result screen's views to the activity's fields after the base activity's own
 * binding, and wires the return icon to the activity's closed() handler. bind and bindView both
 * cast the target and hand it to createUnbinder, whose ResultViewBinder does every lookup in its
 * constructor and serves as the Unbinder. unbind reverses that work by clearing each field it set
 * and detaching the click listener.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> extends BaseActivity$$ViewBinder {
  @Override
  public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
    // Both entry points cast the target to T without a check, so a target that is not a
    // SearchResultActivity fails with a ClassCastException.
    return createUnbinder(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (T) target, source);
  }

  /**
   * Binding happens entirely inside the constructor, so the returned object is already bound and
   * only needs unbind() later.
   */
  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new ResultViewBinder<>(target, finder, source);
  }

  protected static class ResultViewBinder<T extends SearchResultActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
    private View returnView;

    /**
     * The base binder runs first. Each lookup below is ButterKnife's required variant, which
     * throws if the id is absent from source and puts the quoted description in the message.
     */
    protected ResultViewBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      target.searchEdt = finder.findRequiredViewAsType(source, R.id.et_search, "field 'searchEdt'", EditText.class);
      target.searchWordDeleteIv = finder.findRequiredViewAsType(source, R.id.iv_search_word_delete,
          "field 'searchWordDeleteIv'", ImageView.class);
      target.flBg = finder.findRequiredViewAsType(source, R.id.fl_bg, "field 'flBg'", FrameLayout.class);
      target.searchResult = finder.findRequiredViewAsType(source, R.id.er_search_result, "field 'searchResult'",
          RecyclerView.class);
      target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'",
          LoadMoreRecyclerViewContainer.class);
      target.searchEmpty = finder.findRequiredView(source, R.id.search_empty, "field 'searchEmpty'");
      target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'",
          RefreshClassicFrameLayout.class);
      target.searchWordLl = finder.findRequiredViewAsType(source, R.id.search_word_ll, "field 'searchWordLl'",
          LinearLayout.class);
      target.searchWordRv = finder.findRequiredViewAsType(source, R.id.search_word_rv, "field 'searchWordRv'",
          RecyclerView.class);
      target.errorNetLl = finder.findRequiredViewAsType(source, R.id.error_hot_video_ll, "field 'errorNetLl'",
          LinearLayout.class);
      target.errorNetBtn = finder.findRequiredViewAsType(source, R.id.error_hot_video_btn, "field 'errorNetBtn'",
          Button.class);
      target.startAppLayout = finder.findRequiredViewAsType(source, R.id.fl_start_app_ad_content,
          "field 'startAppLayout'", FrameLayout.class);
      target.startAppHide = finder.findRequiredViewAsType(source, R.id.startapp_hide, "field 'startAppHide'",
          ImageView.class);
      target.abHide = finder.findRequiredViewAsType(source, R.id.ab_hide, "field 'abHide'", ImageView.class);
      target.flAdContent = finder.findRequiredViewAsType(source, R.id.fl_ad_content, "field 'flAdContent'",
          FrameLayout.class);
      // Kept in a field because unbind() must remove this listener. The debouncing listener drops
      // a repeat click that arrives before the previous one has been handled.
      returnView = finder.findRequiredView(source, R.id.iv_return, "method 'closed'");
      returnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.closed();
        }
      });
    }

    @Override
    public void unbind() {
      // Reads the target into a local before super.unbind(), so the nulling below does not depend
      // on this.target afterwards.
      SearchResultActivity target = (SearchResultActivity) this.target;
      super.unbind();
      target.searchEdt = null;
      target.searchWordDeleteIv = null;
      target.flBg = null;
      target.searchResult = null;
      target.loaderMoare = null;
      target.searchEmpty = null;
      target.refreshView = null;
      target.searchWordLl = null;
      target.searchWordRv = null;
      target.errorNetLl = null;
      target.errorNetBtn = null;
      target.startAppLayout = null;
      target.startAppHide = null;
      target.abHide = null;
      target.flAdContent = null;
      // Removing the listener drops the anonymous class's reference to the activity, which it
      // captured as target.
      returnView.setOnClickListener(null);
      returnView = null;
    }
  }
}
