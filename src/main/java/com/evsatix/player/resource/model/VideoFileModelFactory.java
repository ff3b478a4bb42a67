package com.evsatix.player.resource.model;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Supplies VideoFileModelImpl objects. get constructs one with the no-argument constructor and
 * runs the stored MembersInjector on it, returning a new injected instance on every call.
 */
public final class VideoFileModelFactory implements Factory<VideoFileModelImpl> {
  private final MembersInjector<VideoFileModelImpl> membersInjector;

  public VideoFileModelFactory(MembersInjector<VideoFileModelImpl> membersInjector) {
    // This is checked only when assertions are enabled; otherwise a null injector fails inside
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public VideoFileModelImpl get() {
    VideoFileModelImpl instance = new VideoFileModelImpl();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VideoFileModelImpl> create(MembersInjector<VideoFileModelImpl> membersInjector) {
    return new VideoFileModelFactory(membersInjector);
  }
}
