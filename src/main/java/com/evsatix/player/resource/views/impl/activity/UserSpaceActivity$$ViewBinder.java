/*
 * Binds the views of a UserSpaceActivity to its fields and clears them again. bind returns a
 * Bindings object whose constructor first lets the base binder fill the inherited fields, then
 * looks up five views by id in the source and stores them in the target. unbind reverses this,
 * nulling the same five fields after the base unbind.
 */
package com.evsatix.player.resource.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.refresh.RefreshClassicFrameLayout;
import com.evsatix.player.widget.refresh.loadmore.LoadMoreRecyclerViewContainer;

public class UserSpaceActivity$$ViewBinder<T extends UserSpaceActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new UserSpaceActivity$$ViewBinder.Bindings<>(target, finder, source);
    }

    protected static class Bindings<T extends UserSpaceActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected Bindings(T target, Finder finder, Object source) {
            super(target, finder, source);
            // Every lookup is required: findRequiredViewAsType throws if the id is absent or the
            // view has another type, and the quoted field name goes into that error message.
            target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
            target.followTv = finder.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", TextView.class);
            target.refreshView = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", RefreshClassicFrameLayout.class);
            target.loaderMoare = finder.findRequiredViewAsType(source, R.id.loader_more, "field 'loaderMoare'", LoadMoreRecyclerViewContainer.class);
            target.rvSearchResult = finder.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            // The target is captured before super.unbind() so the fields below can still be
            // cleared, whatever the base unbind does to this.target.
            T target = this.target;
            super.unbind();
            target.ivReturn = null;
            target.followTv = null;
            target.refreshView = null;
            target.loaderMoare = null;
            target.rvSearchResult = null;
        }
    }
}
