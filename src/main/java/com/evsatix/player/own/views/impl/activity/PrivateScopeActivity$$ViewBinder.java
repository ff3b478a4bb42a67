/*
 * Butter Knife binder for the private locker screen. After the base binder's constructor runs, it
 * assigns the return icon, folder title, list, create-folder row and empty-state layout from their
 * ids into the activity's fields. On unbind it nulls all five fields. Both bind entry points cast
 * the target to T and pass it to the typed bindView, which creates the inner binder.
 */
package com.evsatix.player.own.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class PrivateScopeActivity$$ViewBinder<T extends PrivateScopeActivity> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(Finder finder, BaseActivity baseActivity, Object source) {
        return bindView(finder, (T) baseActivity, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindView(finder, (T) target, source);
    }

    public Unbinder bindView(Finder finder, T target, Object source) {
        return new PrivateScopeBinder<>(target, finder, source);
    }

    protected static class PrivateScopeBinder<T extends PrivateScopeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected PrivateScopeBinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // Each lookup is required: a missing id or a view of another type makes binding fail
            // with a message naming the field. Every id here must therefore exist in the layout
            // the activity inflates.
            target.returnIv = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'returnIv'", ImageView.class);
            target.folderNameTv = finder.findRequiredViewAsType(source, R.id.folder_name_tv, "field 'folderNameTv'", TextView.class);
            target.playListRcv = finder.findRequiredViewAsType(source, R.id.play_list_rcv, "field 'playListRcv'", RecyclerView.class);
            target.createFolderLL = finder.findRequiredViewAsType(source, R.id.create_folder_ll, "field 'createFolderLL'", LinearLayout.class);
            target.llVideoListEmpty = finder.findRequiredViewAsType(source, R.id.ll_videolist_empty, "field 'llVideoListEmpty'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // The target is cast into a local before super.unbind(), and the five fields are
            // nulled afterwards so the activity holds no view references once unbound.
            PrivateScopeActivity privateScopeActivity = (PrivateScopeActivity) this.target;
            super.unbind();
            privateScopeActivity.returnIv = null;
            privateScopeActivity.folderNameTv = null;
            privateScopeActivity.playListRcv = null;
            privateScopeActivity.createFolderLL = null;
            privateScopeActivity.llVideoListEmpty = null;
        }
    }
}
