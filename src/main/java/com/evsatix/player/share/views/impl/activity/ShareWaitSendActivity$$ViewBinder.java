/*
 * Binds ShareWaitSendActivity's seven view fields by resource id through ButterKnife's Finder, on
 * top of BaseActivity$$ViewBinder so the base activity's views are handled too. Both bindView and
 * bind cast their target and go through createBinding, which builds a
 * ShareWaitSendActivityBinding. The binding's constructor looks up each view, and its unbind
 * clears the same fields after the base unbind.
 */
package com.evsatix.player.share.views.impl.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.EmptyRecyclerView;

public class ShareWaitSendActivity$$ViewBinder<T extends ShareWaitSendActivity> extends BaseActivity$$ViewBinder {

    @Override
    public Unbinder bindView(Finder finder, BaseActivity activity, Object source)
    {
        // The double cast carries the raw BaseActivity parameter over to T; an activity of any
        // other class fails at the ShareWaitSendActivity cast.
        return createBinding(finder, (T) (ShareWaitSendActivity) activity, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source)
    {
        return createBinding(finder, (T) (ShareWaitSendActivity) target, source);
    }

    public Unbinder createBinding(Finder finder, T target, Object source)
    {
        return new ShareWaitSendActivity$$ViewBinder.ShareWaitSendActivityBinding<>(target, finder, source);
    }

    protected static class ShareWaitSendActivityBinding<T extends ShareWaitSendActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T>
    {
        protected ShareWaitSendActivityBinding(T target, Finder finder, Object source)
        {
            // super runs first, so the base fields are bound before these lookups.
            // findRequiredViewAsType throws if an id is missing from source or the view has a
            // different class, and the quoted field name goes into its error message.
            super(target, finder, source);
            target.waitSendList = finder.findRequiredViewAsType(source, R.id.er_wait_send, "field 'waitSendList'", EmptyRecyclerView.class);
            target.selfheader = finder.findRequiredViewAsType(source, R.id.self_headimg, "field 'selfheader'", ImageView.class);
            target.otherheader = finder.findRequiredViewAsType(source, R.id.other_headimg, "field 'otherheader'", ImageView.class);
            target.breakLine = finder.findRequiredViewAsType(source, R.id.iv_break_line, "field 'breakLine'", ImageView.class);
            target.emptyView = finder.findRequiredViewAsType(source, R.id.rl_share_empty, "field 'emptyView'", LinearLayout.class);
            target.ivReturn = finder.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
            target.linkStatus = finder.findRequiredViewAsType(source, R.id.iv_link_status, "field 'linkStatus'", ImageView.class);
        }

        @Override
        public void unbind()
        {
            // The target is taken into a local before super.unbind, and the seven fields are then
            // nulled through that local.
            ShareWaitSendActivity target = (ShareWaitSendActivity)this.target;
            super.unbind();
            target.waitSendList = null;
            target.selfheader = null;
            target.otherheader = null;
            target.breakLine = null;
            target.emptyView = null;
            target.ivReturn = null;
            target.linkStatus = null;
        }
    }
}
