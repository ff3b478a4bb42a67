/*
 * Binds ShareVideosFragment's views for ButterKnife. Both entry points cast the target and
 * delegate to bindFragment. VideosFieldBinding lets the base binding run, then looks up the folder
 * list and the empty view by id. unbind calls the base teardown and sets both fields to null.
 */
package com.evsatix.player.share.views.impl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ShareVideosFragment$$ViewBinder<T extends ShareVideosFragment> extends BaseFragment$$ViewBinder {
    @Override
    public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
        // createUnbinder and bind share bindFragment, so both binding paths produce the same
        // VideosFieldBinding.
        return this.bindFragment(finder, (T)(ShareVideosFragment)target, source);
    }
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindFragment(finder, (T)(ShareVideosFragment)target, source);
    }
    public Unbinder bindFragment(Finder finder, T target, Object source) {
        return new VideosFieldBinding<T>(target, finder, source);
    }

    protected static class VideosFieldBinding<T extends ShareVideosFragment> extends BaseFieldBinding<T> {
        protected VideosFieldBinding(T target, Finder finder, Object source) {
            super(target, finder, source);
            // findRequired* lookups fail when the layout lacks the id, so fragment_share_videos
            // must contain rl_apps and search_empty.
            target.erApps = finder.findRequiredViewAsType(source, R.id.rl_apps, "field 'erApps'", EmptyRecyclerView.class);
            target.emptyView = finder.findRequiredView(source, R.id.search_empty, "field 'emptyView'");
        }

        @Override
        public void unbind() {
            // The target is captured before super.unbind(), so the fields below are cleared
            // regardless of what the base teardown does to this.target.
            T target = this.target;
            super.unbind();
            target.erApps = null;
            target.emptyView = null;
        }
    }
}
