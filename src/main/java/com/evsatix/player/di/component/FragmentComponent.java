/*
 * Lists the injection methods for fragments and list adapters in the resource, share, own and
 * player screens. A caller builds one instance with an AppComponent, then calls the method whose
 * parameter type matches its object. Each call fills that object's injected members and returns
 * nothing. Adapters go through the same component as fragments. So a ComponentScope binding an
 * adapter receives is the same instance the fragments injected by that component instance receive.
 * One method exists per type, so a new fragment or adapter that needs injection needs a new method
 * here.
 */
package com.evsatix.player.di.component;

import com.evsatix.player.di.ComponentScope;
import com.evsatix.player.di.module.ApplicationModule;
import com.evsatix.player.own.views.impl.fragment.CenterFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadAllFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadedFragment;
import com.evsatix.player.own.views.impl.fragment.DownLoadingFragment;
import com.evsatix.player.player.views.adapter.PlayFolderListAdapter2;
import com.evsatix.player.player.views.adapter.PlayListAdapter;
import com.evsatix.player.player.views.impl.fragment.HotVideoFragment;
import com.evsatix.player.player.views.impl.fragment.MainFragment;
import com.evsatix.player.player.views.impl.fragment.PlayListFragment;
import com.evsatix.player.player.views.impl.fragment.TdVideoFragment;
import com.evsatix.player.resource.views.adapter.SearchHistoryAdapter;
import com.evsatix.player.resource.views.impl.fragment.HotUserFragment;
import com.evsatix.player.resource.views.impl.fragment.SearchFragment;
import com.evsatix.player.resource.views.impl.fragment.UserStationFragment;
import com.evsatix.player.resource.views.impl.fragment.WebNaviFragment;
import com.evsatix.player.share.views.adapter.ShareAppsAdapter;
import com.evsatix.player.share.views.impl.fragment.ShareAppsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareContactsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareImagesFragment;
import com.evsatix.player.share.views.impl.fragment.ShareMainFragment;
import com.evsatix.player.share.views.impl.fragment.ShareMusicsFragment;
import com.evsatix.player.share.views.impl.fragment.ShareVideosFragment;
import com.evsatix.player.share.views.impl.fragment.ShareWordsFragment;

import dagger.Component;

/**
 * Dagger component that installs ApplicationModule and depends on AppComponent for app-wide
 * bindings. Bindings scoped with ComponentScope live as long as one built instance of this
 * component. Each method injects members only into the exact fragment type in its parameter, so a
 * fragment needs its own method here. ComponentBuilder implements it by hand.
 */
@Component(modules = ApplicationModule.class, dependencies = AppComponent.class)
@ComponentScope
public interface FragmentComponent {

    void injectWebNaviFragment(WebNaviFragment fragment);

    void injectUserStationFragment(UserStationFragment fragment);

    void injectHotUserFragment(HotUserFragment fragment);

    void injectSearchFragment(SearchFragment fragment);

    /**
     * Adapters use the same scope as fragments, so scoped objects such as shared models are shared
     * between a screen and its adapter when both use one component instance.
     */
    void injectSearchHistoryAdapter(SearchHistoryAdapter adapter);

    /**
     * The method name and the parameter type differ; Java picks the method by parameter type, so
     * this is the entry point for ShareWordsFragment.
     */
    void injectShareMenuFragment(ShareWordsFragment fragment);

    void injectShareAppsFragment(ShareAppsFragment fragment);

    void injectShareMusicsFragment(ShareMusicsFragment fragment);

    void injectShareVideosFragment(ShareVideosFragment fragment);

    void injectShareImagesFragment(ShareImagesFragment fragment);

    void injectShareContactsFragment(ShareContactsFragment fragment);

    void injectShareMainFragment(ShareMainFragment fragment);

    void injectDownLoadedFragment(DownLoadedFragment fragment);

    void injectCenterFragment(CenterFragment fragment);

    void injectDownLoadingFragment(DownLoadingFragment fragment);

    void injectDownLoadAllFragment(DownLoadAllFragment fragment);

    void injectPlayListFragment(PlayListFragment fragment);

    void injectTdVideoFragment(TdVideoFragment fragment);

    void injectHotVideoFragment(HotVideoFragment fragment);

    void injectMainFragment(MainFragment fragment);

    /**
     * Each adapter method takes its adapter as the only argument, like the fragment methods, and
     * adds no other inputs.
     */
    void injectPlayListAdapter(PlayListAdapter adapter);

    void injectPlayFolderListAdapter2(PlayFolderListAdapter2 adapter);

    void injectShareAppsAdapter(ShareAppsAdapter adapter);


}
