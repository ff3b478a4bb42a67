package com.evsatix.player.di.module;

import dagger.Module;

/**
 * Application-wide module installed in AppComponent and FragmentComponent. The presenters and
 * models they wire are built by their own factories, so the module provides nothing itself.
 */
@Module
public class ApplicationModule {
}
