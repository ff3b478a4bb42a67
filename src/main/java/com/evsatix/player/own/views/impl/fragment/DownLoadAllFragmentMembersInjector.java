/*
 * Fills a DownLoadAllFragment in order: inherited BaseFragment members through the supertype
 * injector, then the presenter field from a DownloadedListPresenter provider. The two final
 * collaborators are set once and reused on every call.
 */
package com.evsatix.player.own.views.impl.fragment;

import com.evsatix.player.base.view.impl.BaseFragment;
import com.evsatix.player.own.presenter.DownLoadAllPresenter;
import com.evsatix.player.own.presenter.DownloadedListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownLoadAllFragmentMembersInjector implements MembersInjector<DownLoadAllFragment> {

	private final MembersInjector<BaseFragment<DownLoadAllPresenter>> supertypeInjector;
	/**
	 * Each injection calls get() once on this provider.
	 */
	private final Provider<DownloadedListPresenter> mDownloadedListPresenterProvider;
	
	
	public DownLoadAllFragmentMembersInjector(
			MembersInjector<BaseFragment<DownLoadAllPresenter>> supertypeInjector,
			Provider<DownloadedListPresenter> presenterProvider) {
		// The asserts run only with assertions enabled; otherwise null arguments are stored
		// without a check.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.mDownloadedListPresenterProvider = presenterProvider;
	}
	
	@Override
	public void injectMembers(DownLoadAllFragment instance) {
		// A null fragment gives a NullPointerException with a fixed message.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Base members are injected before the presenter field.
		supertypeInjector.injectMembers(instance);
		instance.presenter = mDownloadedListPresenterProvider.get();
	}
	
	
	/**
	 * Thin factory over the constructor.
	 */
	public static MembersInjector<DownLoadAllFragment> create(
			MembersInjector<BaseFragment<DownLoadAllPresenter>> supertypeInjector,
			Provider<DownloadedListPresenter> presenterProvider) {
		return new DownLoadAllFragmentMembersInjector(supertypeInjector,
				presenterProvider);
	}

}
