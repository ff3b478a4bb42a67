/*
 * Binds ShareMusicsFragment's views for ButterKnife. Both entry points cast the target and go
 * through bindFragment. Its MusicsFieldBinding lets the base binding run first, then looks up the
 * music list and the empty view by id. unbind reverses this and sets both fields back to null.
 */
package com.evsatix.player.share.views.impl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ShareMusicsFragment$$ViewBinder<T extends ShareMusicsFragment> extends BaseFragment$$ViewBinder {
    @Override
    public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
        // createUnbinder and bind share one path, so a change in bindFragment affects both ways of
        // binding.
        return this.bindFragment(finder, (T)(ShareMusicsFragment)target, source);
    }
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindFragment(finder, (T)(ShareMusicsFragment)target, source);
    }
    public Unbinder bindFragment(Finder finder, T target, Object source) {
        return new MusicsFieldBinding<T>(target, finder, source);
    }

    protected static class MusicsFieldBinding<T extends ShareMusicsFragment> extends BaseFieldBinding<T> {
        protected MusicsFieldBinding(T target, Finder finder, Object source) {
            super(target, finder, source);
            // findRequired* lookups fail when the inflated layout has no view with the id, so the
            // layout must contain both rl_music and search_empty.
            target.musics = finder.findRequiredViewAsType(source, R.id.rl_music, "field 'musics'", EmptyRecyclerView.class);
            target.emptyView = finder.findRequiredView(source, R.id.search_empty, "field 'emptyView'");
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind(), so clearing the fields below
            // does not depend on what the base teardown leaves in this.target.
            T target = this.target;
            super.unbind();
            target.musics = null;
            target.emptyView = null;
        }
    }
}
