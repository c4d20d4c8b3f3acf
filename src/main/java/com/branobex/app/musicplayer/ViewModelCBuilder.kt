/*
 * Builds the view model component: savedStateHandle() and viewModelLifecycle() store their
 * arguments and return the builder for chaining, then build() checks that both were set and
 * creates the component from the singleton and activity-retained components.
 */
package com.branobex.app.musicplayer

import androidx.lifecycle.SavedStateHandle

import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.internal.Preconditions

internal class `DaggerTubeApp_HiltComponents_SingletonC$ViewModelCBuilder`(
  @JvmField val singletonCImpl: SingletonCImpl,
  @JvmField val activityRetainedCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl,
) : ViewModelComponentBuilder {
  @JvmField var savedStateHandle: SavedStateHandle? = null
  @JvmField var viewModelLifecycle: ViewModelLifecycle? = null

  override fun build(): ViewModelComponent {
    // Both checks fail when a value is still null, so build() must come after both setters.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
    return ViewModelCImpl(singletonCImpl, activityRetainedCImpl)
  }

  /**
   * Accepts null, but a null handle makes build() fail.
   */
  override fun savedStateHandle(handle: SavedStateHandle?): ViewModelComponentBuilder {
    this.savedStateHandle = handle
    return this
  }

  /**
   * Keeps the view model's lifecycle for build(), which requires it.
   */
  override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
    this.viewModelLifecycle = viewModelLifecycle
    return this
  }
}
