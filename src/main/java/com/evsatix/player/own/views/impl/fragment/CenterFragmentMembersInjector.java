/*
 * Injects a CenterFragment: the BaseFragment injector fills the inherited members, then the
 * fragment's module field receives a FollowPresenter from the provider.
 * CenterFragment.injectDependencies copies module into presenter right after injection, so this
 * step must set module first.
 */
package com.evsatix.player.own.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.own.presenter.CenterPresenter;
import com.evsatix.player.own.presenter.FollowPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CenterFragmentMembersInjector implements MembersInjector<CenterFragment> {

	private final  MembersInjector<BaseFragment<CenterPresenter>> supertypeInjector;
	/**
	 * Source of the FollowPresenter written into CenterFragment.module on each injection.
	 */
	private final Provider<FollowPresenter> folloDownloadedPresenterProvider;
	
	
	public CenterFragmentMembersInjector(
			MembersInjector<BaseFragment<CenterPresenter>> supertypeInjector,
			Provider<FollowPresenter> presenterProvider) {
		// Checked only when assertions are enabled.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.folloDownloadedPresenterProvider = presenterProvider;
	}
	
	@Override
	public void injectMembers(CenterFragment instance) {
		// A null fragment is refused with a NullPointerException before any injection runs.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		instance.module = folloDownloadedPresenterProvider.get();
	}
	
	
	/**
	 * Factory equivalent to the constructor.
	 */
	public static MembersInjector<CenterFragment> create(
			MembersInjector<BaseFragment<CenterPresenter>> supertypeInjector,
			Provider<FollowPresenter> folloDownloadedPresenterProvider) {
		return new CenterFragmentMembersInjector(supertypeInjector,
				folloDownloadedPresenterProvider);
	}

}
