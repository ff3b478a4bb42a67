/*
 * Binds the four views of the playlist detail screen onto the activity's fields through Butter
 * Knife's Finder, on top of the base activity binder, and clears them again on unbind. bind
 * creates a FieldBinder. Its constructor runs the base binding first, then looks up each view by
 * id and type. unbind runs the base unbind, then nulls the same four fields.
 */
package com.evsatix.player.player.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class PlayListDetailActivity$$ViewBinder<T extends PlayListDetailActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The caller must keep the returned Unbinder to release these view references later.
        return new FieldBinder<>(target, finder, source);
    }

    protected static class FieldBinder<T extends PlayListDetailActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected FieldBinder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // findRequiredViewAsType reports an error instead of returning null when the id is
            // missing or the view has the wrong type. The quoted text names the field in that
            // error.
            target.returnIv = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'returnIv'", ImageView.class);
            target.folderNameTv = finder.findRequiredViewAsType(source, R.id.folder_name_tv, "field 'folderNameTv'", TextView.class);
            target.videolistRV = finder.findRequiredViewAsType(source, R.id.rv_videolist, "field 'videolistRV'", RecyclerView.class);
            target.videolistEmptyVG = finder.findRequiredViewAsType(source, R.id.ll_videolist_empty, "field 'videolistEmptyVG'", ViewGroup.class);
        }

        @Override
        public void unbind() {
            // The target is copied into a local before super.unbind(), so the fields below can
            // still be reached through t after the base unbind has run.
            T t = target;
            super.unbind();
            t.returnIv = null;
            t.folderNameTv = null;
            t.videolistRV = null;
            t.videolistEmptyVG = null;
        }
    }
}
