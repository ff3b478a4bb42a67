/*
 * Binds the views of a ShareMainFragment from a layout source and later releases them. The two
 * inherited entry points, createUnbinder and bind, both build a FragmentUnbinder. Its constructor
 * first lets the base binding run, then looks up twenty views by resource id and stores each one
 * in a field of the fragment. unbind() first runs the base unbind and then sets every one of those
 * fields back to null.
 */
package com.evsatix.player.share.views.impl.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;
import com.evsatix.player.widget.ShareBotomWidget;

/**
 * Both overridden entry points cast the target to T and pass it on, so a target that is not a
 * ShareMainFragment fails with a ClassCastException at the cast.
 */
public class ShareMainFragment$$ViewBinder<T extends ShareMainFragment> extends BaseFragment$$ViewBinder {
  @Override
  public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
    return createFragmentBinder(finder, (T) target, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createFragmentBinder(finder, (T) target, source);
  }

  /**
   * Each call returns a new FragmentUnbinder. The lookups happen in that unbinder's constructor,
   * so calling this method is what binds the views.
   */
  public Unbinder createFragmentBinder(Finder finder, T target, Object source) {
     return new FragmentUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target for the lifetime of the binding. The superclass constructor runs before the
   * lookups below, so base fragment views are bound first.
   */
  protected static class FragmentUnbinder<T extends ShareMainFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
    protected FragmentUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // findRequiredViewAsType fails when the id is missing from the source or the view is not of
      // the given class. The quoted field name is only used in that failure message.
      target.receviedVideo = finder.findRequiredViewAsType(source, R.id.receive_video, "field 'receviedVideo'", ShareBotomWidget.class);
      target.recevieImage = finder.findRequiredViewAsType(source, R.id.receive_image, "field 'recevieImage'", ShareBotomWidget.class);
      target.receviedMusic = finder.findRequiredViewAsType(source, R.id.receive_musc, "field 'receviedMusic'", ShareBotomWidget.class);
      target.receviedDoc = finder.findRequiredViewAsType(source, R.id.receive_doc, "field 'receviedDoc'", ShareBotomWidget.class);
      target.filesCount = finder.findRequiredViewAsType(source, R.id.tv_files_count, "field 'filesCount'", TextView.class);
      target.tvSend = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
      target.tvReceived = finder.findRequiredViewAsType(source, R.id.tv_received, "field 'tvReceived'", TextView.class);
      target.historyTv = finder.findRequiredViewAsType(source, R.id.history_tv, "field 'historyTv'", TextView.class);
      target.helpTv = finder.findRequiredViewAsType(source, R.id.help_tv, "field 'helpTv'", TextView.class);
      target.sendedLayout = finder.findRequiredViewAsType(source, R.id.ll_sended_layout, "field 'sendedLayout'", LinearLayout.class);
      target.noSendedLayout = finder.findRequiredViewAsType(source, R.id.ll_no_send_layout_layout, "field 'noSendedLayout'", LinearLayout.class);
      target.noSendDes = finder.findRequiredViewAsType(source, R.id.tv_no_send_des, "field 'noSendDes'", TextView.class);
      target.recevieLayout = finder.findRequiredViewAsType(source, R.id.ll_receve_des, "field 'recevieLayout'", LinearLayout.class);
      target.llShareTranfering = finder.findRequiredViewAsType(source, R.id.ll_share_tranfering, "field 'llShareTranfering'", LinearLayout.class);
      target.llShareNoTranfer = finder.findRequiredViewAsType(source, R.id.ll_share_no_tranfer, "field 'llShareNoTranfer'", LinearLayout.class);
      target.tranferSelfHeader = finder.findRequiredViewAsType(source, R.id.tv_self_header, "field 'tranferSelfHeader'", TextView.class);
      target.tranferOtherHeader = finder.findRequiredViewAsType(source, R.id.tv_other_header, "field 'tranferOtherHeader'", TextView.class);
      target.shareDetail = finder.findRequiredViewAsType(source, R.id.tv_share_detail, "field 'shareDetail'", TextView.class);
      target.shareSpeed = finder.findRequiredViewAsType(source, R.id.tv_share_speed, "field 'shareSpeed'", TextView.class);
      target.llShareSpeed = finder.findRequiredViewAsType(source, R.id.ll_share_speed, "field 'llShareSpeed'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind(), so the clearing below uses the
      // reference held on entry, whatever the base class does with its own field.
      T target = this.target;

      super.unbind();

      // Clearing these fields stops the fragment from keeping views alive after they are released.
      // The fields cleared here must match the fields assigned in the constructor.
      target.receviedVideo = null;
      target.recevieImage = null;
      target.receviedMusic = null;
      target.receviedDoc = null;
      target.filesCount = null;
      target.tvSend = null;
      target.tvReceived = null;
      target.historyTv = null;
      target.helpTv = null;
      target.sendedLayout = null;
      target.noSendedLayout = null;
      target.noSendDes = null;
      target.recevieLayout = null;
      target.llShareTranfering = null;
      target.llShareNoTranfer = null;
      target.tranferSelfHeader = null;
      target.tranferOtherHeader = null;
      target.shareDetail = null;
      target.shareSpeed = null;
      target.llShareSpeed = null;


    }
  }
}
