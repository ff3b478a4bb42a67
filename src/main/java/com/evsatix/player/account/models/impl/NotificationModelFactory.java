/*
 * Supplies NotificationModel instances on demand. The factory keeps only the injector it was given
 * and builds a new model on every get(), so two calls never return the same object.
 */
package com.evsatix.player.account.models.impl;

import com.evsatix.player.account.data.NotificationModel;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Dagger factory: each get() constructs a new NotificationModel and then injects its members.
 */
public final class NotificationModelFactory implements Factory<NotificationModel> {
  private final MembersInjector<NotificationModel> membersInjector;

  public NotificationModelFactory(MembersInjector<NotificationModel> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationModel get() {
    NotificationModel instance = new NotificationModel();
    // Runs after construction, so the fields it fills are still null while NotificationModel's
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NotificationModel> create(MembersInjector<NotificationModel> membersInjector) {
    return new NotificationModelFactory(membersInjector);
  }
}
