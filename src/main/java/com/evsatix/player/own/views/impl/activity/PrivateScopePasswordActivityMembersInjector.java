/*
 * Injects a PrivateScopePasswordActivity in two ordered steps: the base activity's injector fills
 * the inherited members, then the activity's presenter field is set from a provider of
 * UserInfoPresenter. Both dependencies are held in final fields and reused for every injection.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.PrivateScopePasswordPresenter;
import com.evsatix.player.own.presenter.UserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateScopePasswordActivityMembersInjector implements MembersInjector<PrivateScopePasswordActivity> {

	private final MembersInjector<BaseActivity<PrivateScopePasswordPresenter>> supertypeInjector;
	/**
	 * Queried once per injectMembers call; whether get() returns a new object or a shared one
	 * depends on how the provider is bound.
	 */
	private final Provider<UserInfoPresenter> mPrivateScopePasswordPresenterProvider;
	
	
	
	public PrivateScopePasswordActivityMembersInjector(
			MembersInjector<BaseActivity<PrivateScopePasswordPresenter>> supertypeInjector,
			Provider<UserInfoPresenter> presenterProvider) {
		// These asserts are skipped unless the JVM runs with assertions on, so a null argument may
		// only show up later as a NullPointerException during injection.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.mPrivateScopePasswordPresenterProvider = presenterProvider;
	}
	
	@Override
	public void injectMembers(PrivateScopePasswordActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Inherited members are injected first, so the presenter assignment below is the last
		// write.
		supertypeInjector.injectMembers(instance);
		instance.presenter = mPrivateScopePasswordPresenterProvider.get();
	}
	
	
	/**
	 * Same as calling the constructor.
	 */
	public static MembersInjector<PrivateScopePasswordActivity> create(
			MembersInjector<BaseActivity<PrivateScopePasswordPresenter>> supertypeInjector,
			Provider<UserInfoPresenter> mPrivateScopePasswordPresenterProvider) {
		return new PrivateScopePasswordActivityMembersInjector(supertypeInjector,
				mPrivateScopePasswordPresenterProvider);
	}

}
