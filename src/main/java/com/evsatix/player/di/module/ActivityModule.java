package com.evsatix.player.di.module;

import dagger.Module;

/**
 * Module of the activity component (AppComponent). The presenters and models it wires are built
 * by their own factories, so the module provides nothing itself.
 */
@Module
public class ActivityModule {
}
