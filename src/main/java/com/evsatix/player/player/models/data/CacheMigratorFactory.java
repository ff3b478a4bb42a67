/*
 * A single-instance Dagger factory whose get returns a new LegacyDbMigrator on each call, with no
 * member injection.
 */
package com.evsatix.player.player.models.data;

import dagger.internal.Factory;

public enum CacheMigratorFactory implements Factory<LegacyDbMigrator> {
  INSTANCE;

  @Override
  public LegacyDbMigrator get() {
    return new LegacyDbMigrator();
  }

  public static Factory<LegacyDbMigrator> asFactory() {
    return INSTANCE;
  }
}
