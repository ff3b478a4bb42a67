/*
 * Finds each view of the send screen by resource id and stores it in the matching field of a
 * ShareSendActivityNew, then clears those fields on unbind. Both bind entry points cast the target
 * and pass it to createBinder. The holder's super constructor runs the base activity binding
 * before the ten fields here are filled. unbind calls the base unbind first and then nulls the
 * same ten fields.
 */
package com.evsatix.player.share.views.impl.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.base.view.impl.BaseActivity$$ViewBinder;
import com.evsatix.player.widget.randar.RandomLayoutNew;
import com.evsatix.player.widget.randar.RippleSpreadView;

public class ShareSendActivityNew$$ViewBinder<T extends ShareSendActivityNew> extends BaseActivity$$ViewBinder {
    @Override
    public Unbinder bindView(Finder finder, BaseActivity target, Object source) {
        // The cast throws ClassCastException if a BaseActivity of another type is passed in, so
        // this binder only fits ShareSendActivityNew and its subclasses.
        return this.createBinder(finder, (T)((ShareSendActivityNew)target), source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.createBinder(finder, (T)((ShareSendActivityNew)target), source);
    }

    public Unbinder createBinder(Finder finder, T target, Object source) {
        return new ShareSendActivityNew$$ViewBinder.ViewBinderHolder(target, finder, source);
    }

    protected static class ViewBinderHolder<T extends ShareSendActivityNew> extends BaseActivity$$ViewBinder.BaseActivityViewBinder<T> {
        protected ViewBinderHolder(T target, Finder finder, Object source) {
            super(target, finder, source);
            // Each lookup is required: the finder throws if the id is missing from source or the
            // view has another type. The quoted field name is only used in that error message.
            target.ivReturn = finder.<ImageView>findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
            target.toNetWork = finder.<ImageView>findRequiredViewAsType(source, R.id.to_network, "field 'toNetWork'", ImageView.class);
            target.waveView = finder.<RippleSpreadView>findRequiredViewAsType(source, R.id.wareview, "field 'waveView'", RippleSpreadView.class);
            target.randomLayout = finder.<RandomLayoutNew>findRequiredViewAsType(source, R.id.random_layout, "field 'randomLayout'", RandomLayoutNew.class);
            target.layout = finder.<RelativeLayout>findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
            target.wifiApStatus = finder.<TextView>findRequiredViewAsType(source, R.id.wifi_status, "field 'wifiApStatus'", TextView.class);
            target.reDo = finder.<LinearLayout>findRequiredViewAsType(source, R.id.ll_re_do, "field 'reDo'", LinearLayout.class);
            target.header = finder.<ImageView>findRequiredViewAsType(source, R.id.share_header, "field 'header'", ImageView.class);
            target.userName = finder.<TextView>findRequiredViewAsType(source, R.id.share_nick, "field 'userName'", TextView.class);
            target.createAp = finder.<TextView>findRequiredViewAsType(source, R.id.tv_create_ap, "field 'createAp'", TextView.class);
        }

        @Override
        public void unbind() {
            ShareSendActivityNew target = (ShareSendActivityNew)this.target;
            super.unbind();
            // Only the fields bound here are nulled; fields bound by the base class are left to
            // super.unbind().
            target.ivReturn = null;
            target.toNetWork = null;
            target.waveView = null;
            target.randomLayout = null;
            target.layout = null;
            target.wifiApStatus = null;
            target.reDo = null;
            target.header = null;
            target.userName = null;
            target.createAp = null;
        }
    }
}
