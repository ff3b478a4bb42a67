/*
 * Prepares a PrivateScopeSettingActivity for use: a delegate injector fills the inherited
 * BaseActivity members, then the presenter field is assigned from a LockCheckPresenter provider.
 * The injector keeps no state beyond its two final collaborators, so each call pulls a value from
 * the provider again.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.PrivateScopeSettingPresenter;
import com.evsatix.player.own.presenter.LockCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivateScopeSettingActivityMembersInjector implements MembersInjector<PrivateScopeSettingActivity> {

	private final MembersInjector<BaseActivity<PrivateScopeSettingPresenter>> supertypeInjector;
	/**
	 * Supplies the value written to the activity's presenter field.
	 */
	private final Provider<LockCheckPresenter> mPrivateScopeSettingPresenterProvider;
	
	
	/**
	 * The argument checks rely on assert, so they take effect only when assertions are enabled.
	 */
	public PrivateScopeSettingActivityMembersInjector(
			MembersInjector<BaseActivity<PrivateScopeSettingPresenter>> supertypeInjector,
			Provider<LockCheckPresenter> presenterProvider) {
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.mPrivateScopeSettingPresenterProvider = presenterProvider;
	}
	
	@Override
	public void injectMembers(PrivateScopeSettingActivity instance) {
		// Rejects a null activity with a NullPointerException that carries a fixed message.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Order: inherited members first, then this activity's presenter.
		supertypeInjector.injectMembers(instance);
		instance.presenter = mPrivateScopeSettingPresenterProvider.get();
	}
	
	
	public static MembersInjector<PrivateScopeSettingActivity> create(
			MembersInjector<BaseActivity<PrivateScopeSettingPresenter>> supertypeInjector,
			Provider<LockCheckPresenter> mPrivateScopeSettingPresenterProvider) {
		return new PrivateScopeSettingActivityMembersInjector(supertypeInjector,
				mPrivateScopeSettingPresenterProvider);
	}

}
