/*
 * Builds a per-view injector component: view() stores the View, then build() checks that it was
 * set and creates the component from the singleton and activity components given to the
 * constructor.
 */
package com.branobex.app.musicplayer

import android.view.View

import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.internal.Preconditions

internal class `DaggerTubeApp_HiltComponents_SingletonC$ViewCBuilder`(
  @JvmField val singletonCImpl: SingletonCImpl,
  impl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl,
  @JvmField val activityCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityCImpl,
) : ViewComponentBuilder {
  @JvmField var view: View? = null

  override fun build(): ViewComponent {
    // Fails here when view() was not called first.
    Preconditions.checkBuilderRequirement(view, View::class.java)
    return `DaggerTubeApp_HiltComponents_SingletonC$ViewCImpl`(singletonCImpl, activityCImpl)
  }

  override fun view(view: View): ViewComponentBuilder {
    this.view = view
    return this
  }
}
