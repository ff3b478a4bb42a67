/*
 * Injects a SettingMainActivity: the BaseActivity injector fills the inherited members, then the
 * presenter field receives a VersionPresenter from the provider. Both collaborators are final and
 * shared across all calls to injectMembers.
 */
package com.evsatix.player.own.views.impl.activity;

import com.evsatix.player.base.view.impl.BaseActivity;
import com.evsatix.player.own.presenter.SettingMainPresenter;
import com.evsatix.player.own.presenter.VersionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingMainActivityMembersInjector implements MembersInjector<SettingMainActivity> {

	private final MembersInjector<BaseActivity<SettingMainPresenter>> supertypeInjector;
	/**
	 * Called once per injection to produce the value for the presenter field.
	 */
	private final Provider<VersionPresenter> mSettingMainPresenterProvider;
	
	
	public SettingMainActivityMembersInjector(
			MembersInjector<BaseActivity<SettingMainPresenter>> supertypeInjector,
			Provider<VersionPresenter> presenterProvider) {
		// Enforced only when assertions are enabled.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.mSettingMainPresenterProvider = presenterProvider;
	}
	
	@Override
	public void injectMembers(SettingMainActivity instance) {
		// A null activity is refused before any injection step runs.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// The base members are set before the subclass field.
		supertypeInjector.injectMembers(instance);
		instance.presenter = mSettingMainPresenterProvider.get();
	}
	
	
	/**
	 * Factory that is equivalent to the constructor.
	 */
	public static MembersInjector<SettingMainActivity> create(
			MembersInjector<BaseActivity<SettingMainPresenter>> supertypeInjector,
			Provider<VersionPresenter> mSettingMainPresenterProvider) {
		return new SettingMainActivityMembersInjector(supertypeInjector,
				mSettingMainPresenterProvider);
	}

}
