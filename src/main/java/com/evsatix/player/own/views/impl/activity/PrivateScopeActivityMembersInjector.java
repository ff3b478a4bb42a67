/*
 * Fills the injectable fields of a PrivateScopeActivity in two steps: the base-activity injector
 * runs first, then the presenter field gets an object from the PrivateFolderPresenter provider.
 * Both collaborators are fixed at construction and reused by every injectMembers call, so one
 * instance can inject many activities.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.PrivateFolderContract;
import com.evsatix.player.own.presenter.PrivateFolderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateScopeActivityMembersInjector implements MembersInjector<PrivateScopeActivity> {

	/**
	 * Handles the members declared on BaseActivity and runs before the subclass field is set.
	 */
	private final MembersInjector<BaseActivity<PrivateFolderContract>> supertypeInjector;
	private final Provider<PrivateFolderPresenter> mPrivateFolderPresenterProvider;
	
	
	public PrivateScopeActivityMembersInjector(
			MembersInjector<BaseActivity<PrivateFolderContract>> supertypeInjector,
			Provider<PrivateFolderPresenter> presenterProvider) {
		// These null checks run only when Java assertions are enabled.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.mPrivateFolderPresenterProvider = presenterProvider;
	}
	
	@Override
	public void injectMembers(PrivateScopeActivity instance) {
		// A null target fails at once with a NullPointerException, before either injection step
		// touches it.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		instance.presenter = mPrivateFolderPresenterProvider.get();
	}
	
	
	/**
	 * Static factory that only wraps the constructor.
	 */
	public static MembersInjector<PrivateScopeActivity> create(
			MembersInjector<BaseActivity<PrivateFolderContract>> supertypeInjector,
			Provider<PrivateFolderPresenter> mPrivateFolderPresenterProvider) {
		return new PrivateScopeActivityMembersInjector(supertypeInjector,
				mPrivateFolderPresenterProvider);
	}

}
