/*
 * Binds the four views of the search screen to the fields of its fragment and clears them again on
 * unbind. Both bind and the base-typed createUnbinder cast the target and forward to the typed
 * createUnbinder, which builds a FragmentBinding. That binding's constructor first runs the base
 * binding and then looks up each view by id, checking its type. Its unbind runs the base unbinding
 * and then nulls the same four fields, so the fragment keeps no view references.
 */
package com.evsatix.player.resource.views.impl.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.extramoviespro.R;
import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.base.view.impl.BaseFragment$$ViewBinder;

public class SearchFragment$$ViewBinder<T extends SearchFragment> extends BaseFragment$$ViewBinder {
   @Override
   public Unbinder createUnbinder(Finder finder, BaseFragment target, Object source) {
      // Casts through SearchFragment so that the typed overload is the one called, not this method
      // again.
      return this.createUnbinder(finder, (T) (SearchFragment) target, source);
   }

   @Override
   public Unbinder bind(Finder finder, Object target, Object source) {
      return this.createUnbinder(finder, (T) (SearchFragment) target, source);
   }

   public Unbinder createUnbinder(Finder finder, T target, Object source) {
      return new SearchFragment$$ViewBinder.FragmentBinding(target, finder, source);
   }

   protected static class FragmentBinding<T extends SearchFragment> extends BaseFragment$$ViewBinder.BaseFieldBinding<T> {
      protected FragmentBinding(T target, Finder finder, Object source) {
         super(target, finder, source);
         // Each lookup is required and type-checked; the quoted field name goes into the error
         // when the id is missing or the view has another type.
         target.edtSearch = finder.<TextView>findRequiredViewAsType(source, R.id.et_search, "field 'edtSearch'", TextView.class);
         target.hotVideoRv = finder.<RecyclerView>findRequiredViewAsType(source, R.id.hot_video_rv, "field 'hotVideoRv'", RecyclerView.class);
         target.errorHotVideoLl = finder.<LinearLayout>findRequiredViewAsType(source, R.id.error_hot_video_ll, "field 'errorHotVideoLl'", LinearLayout.class);
         target.errorHotVideoBtn = finder.<Button>findRequiredViewAsType(source, R.id.error_hot_video_btn, "field 'errorHotVideoBtn'", Button.class);
      }

      @Override
      public void unbind() {
         // Kept in a local so the four fields can still be cleared after the base unbinding has
         // run.
         T target = this.target;
         super.unbind();
         target.edtSearch = null;
         target.hotVideoRv = null;
         target.errorHotVideoLl = null;
         target.errorHotVideoBtn = null;
      }
   }
}
