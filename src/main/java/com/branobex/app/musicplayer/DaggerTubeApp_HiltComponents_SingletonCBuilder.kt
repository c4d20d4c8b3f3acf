/*
 * Creates SingletonCImpl from an ApplicationContextModule that must be set before build().
 */
package com.branobex.app.musicplayer

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.Preconditions

/**
 * Builds the singleton component from the application's context module, which build() requires.
 */
class DaggerTubeApp_HiltComponents_SingletonCBuilder {
  private var applicationContextModule: ApplicationContextModule? = null

  fun applicationContextModule(applicationContextModule: ApplicationContextModule):
      DaggerTubeApp_HiltComponents_SingletonCBuilder {
    // A null module throws NullPointerException at once.
    this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
    return this
  }

  fun build(): TubeApp_HiltComponents.SingletonC {
    // Throws IllegalStateException if the module is unset. Each build() creates a separate
    // SingletonCImpl, so two calls give two independent graphs.
    Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule::class.java)
    return SingletonCImpl(applicationContextModule!!)
  }
}
