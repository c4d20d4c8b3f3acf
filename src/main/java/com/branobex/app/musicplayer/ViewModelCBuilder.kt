package com.branobex.app.musicplayer

import androidx.lifecycle.SavedStateHandle

import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Preconditions

internal class `DaggerTubeApp_HiltComponents_SingletonC$ViewModelCBuilder`(
  @JvmField val singletonCImpl: `DaggerTubeApp_HiltComponents_SingletonC$SingletonCImpl`,
  @JvmField val activityRetainedCImpl: `DaggerTubeApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
) : ViewModelComponentBuilder {
  @JvmField var savedStateHandle: SavedStateHandle? = null
  @JvmField var viewModelLifecycle: ViewModelLifecycle? = null

  override fun build(): ViewModelComponent {
    // Both values must be set before build(), or it throws, though neither is passed to
    // ViewModelCImpl.
    Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
    Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
    return `DaggerTubeApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl, activityRetainedCImpl)
  }

  override fun savedStateHandle(handle: SavedStateHandle?): ViewModelComponentBuilder {
    this.savedStateHandle = handle
    return this
  }

  /**
   * Takes a RetainedLifecycleImpl but stores it as ViewModelLifecycle. A null argument is kept
   * here and only fails later in build().
   */
  override fun viewModelLifecycle(viewModelLifecycle: RetainedLifecycleImpl?): ViewModelComponentBuilder {
    this.viewModelLifecycle = viewModelLifecycle
    return this
  }
}
