/*
 * Binds the contacts share fragment's list and empty-state view from its inflated layout and
 * releases them again. createUnbinder returns a holder that does every lookup in its constructor
 * and nulls both fields in unbind, after the base binding has run.
 */
package com.evsatix.player.share.views.impl.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ShareContactsFragment$$ViewBinder<T extends ShareContactsFragment>
        extends BaseFragment$$ViewBinder<T> {

    @Override
    public Unbinder createUnbinder(Finder finder, T target, Object source) {
        return new ShareContactsFragment$$ViewBinder.ContactsViewBinderHolder<>(target, finder, source);
    }

    protected static class ContactsViewBinderHolder<T extends ShareContactsFragment> extends BaseFieldBinding<T> {
        protected ContactsViewBinderHolder(T frag, Finder finder, Object source) {
            super(frag, finder, source);
            // findRequiredView and findRequiredViewAsType fail when the id is absent, and the
            // quoted field name is the text used in that failure message.
            frag.contacts = finder.findRequiredViewAsType(source, R.id.rl_contacts, "field 'contacts'", EmptyRecyclerView.class);
            frag.emptyView = finder.findRequiredView(source, R.id.search_empty, "field 'emptyView'");
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind() runs, so the nulling below
            // still reaches the fragment that was bound.
            ShareContactsFragment frag = target;
            super.unbind();
            frag.contacts = null;
            frag.emptyView = null;
        }
    }
}
