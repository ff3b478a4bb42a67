/*
 * Injects a DownLoadedFragment: the base fragment injector runs first, then
 * downloadRecordPresenter is set from a DownloadedPresenter provider. This injector writes
 * downloadRecordPresenter, not a field named presenter, so the inherited presenter is left to the
 * supertype injector.
 */
package com.evsatix.player.own.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.own.presenter.DownLoadedPresenter;
import com.evsatix.player.own.presenter.DownloadedPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownLoadedFragmentMembersInjector implements MembersInjector<DownLoadedFragment> {

	private final MembersInjector<BaseFragment<DownLoadedPresenter>> supertypeInjector;
	/**
	 * Asked for one value per injection, which goes into downloadRecordPresenter.
	 */
	private final Provider<DownloadedPresenter> downloadedPresenterProvider;
	
	
	public DownLoadedFragmentMembersInjector(
			MembersInjector<BaseFragment<DownLoadedPresenter>> supertypeInjector,
			Provider<DownloadedPresenter> presenterProvider) {
		// Active only when assertions are enabled.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.downloadedPresenterProvider = presenterProvider;
	}
	
	@Override
	public void injectMembers(DownLoadedFragment instance) {
		// A null fragment stops injection before either step runs.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Inherited members are set before the subclass field.
		supertypeInjector.injectMembers(instance);
		instance.downloadRecordPresenter = downloadedPresenterProvider.get();
	}
	
	
	/**
	 * Same as calling the constructor directly.
	 */
	public static MembersInjector<DownLoadedFragment> create(
			MembersInjector<BaseFragment<DownLoadedPresenter>> supertypeInjector,
			Provider<DownloadedPresenter> presenterProvider) {
		return new DownLoadedFragmentMembersInjector(supertypeInjector,
				presenterProvider);
	}

}
