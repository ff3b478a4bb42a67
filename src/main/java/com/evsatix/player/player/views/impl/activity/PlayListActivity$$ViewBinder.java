/*
 * Binds PlayListActivity's seven view fields to views in its layout, after the base activity
 * binder has bound its own fields, and clears them again on unbind. The two overridden bind
 * overloads cast the target and delegate to the typed overload, which creates an ActivityBinding.
 * That binding does the lookups in its constructor and is the Unbinder handed back to the caller.
 */
package com.evsatix.player.player.views.impl.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;

public class PlayListActivity$$ViewBinder<T extends com.evsatix.player.player.views.impl.activity.PlayListActivity> extends com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder {

	@Override
	public Unbinder bind(Finder finder, com.evsatix.player.base.view.impl.BaseActivity target, Object source) {
		return bind(finder, (T)target, source);
	}

	/**
	 * Both untyped entry points cast and delegate to the typed overload, so every bind ends in the
	 * same ActivityBinding.
	 */
	@Override
	public Unbinder bind(Finder finder, Object target, Object source) {
		return bind(finder, (T)target, source);
	}

	public Unbinder bind(Finder finder, T target, Object source) {
		return new PlayListActivity$$ViewBinder.ActivityBinding<>(target, finder, source);
	}

	protected static class ActivityBinding<T extends com.evsatix.player.player.views.impl.activity.PlayListActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {

		protected ActivityBinding(final T target, final Finder finder, final Object source) {
			// super runs first so the base views are bound before these. findRequiredViewAsType
			// throws, naming the field, if an id is missing or the view has another type, so each
			// id here must exist in the activity's layout.
			super(target, finder, source);

			target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
			target.llVideolistEmpty = finder.findRequiredViewAsType(source, R.id.ll_videolist_empty, "field 'llVideolistEmpty'", LinearLayout.class);
			// The view with id to_scan_btn is stored in toSearchBtn; the id and the field names
			// differ, so renaming either one means updating this line.
			target.toSearchBtn = finder.findRequiredViewAsType(source, R.id.to_scan_btn, "field 'toSearchBtn'", Button.class);
			target.createFolderLl = finder.findRequiredViewAsType(source, R.id.create_folder_ll, "field 'createFolderLl'", LinearLayout.class);
			target.playListRcy = finder.findRequiredViewAsType(source, R.id.play_list_rcv, "field 'playListRcy'", RecyclerView.class);
			target.startAppLayout = finder.findRequiredViewAsType(source, R.id.fl_start_app_ad_content, "field 'startAppLayout'", FrameLayout.class);
			target.bannerContainer = finder.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", LinearLayout.class);
		}

		@Override
		public void unbind() {
			// The target is copied to a local before super.unbind(), so the fields below are
			// cleared on the same instance whatever the base call does to its own state.
			T target = this.target;

			super.unbind();

			target.ivReturn = null;
			target.llVideolistEmpty = null;
			target.toSearchBtn = null;
			target.createFolderLl = null;
			target.playListRcy = null;
			target.startAppLayout = null;
			target.bannerContainer = null;
		}
	}
}
