/*
 * Builds a retained component under the singleton component, and a non-null holder must be set
 * before build().
 */
package com.branobex.app.musicplayer

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Preconditions

internal class DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCBuilder(
  val singletonCImpl: SingletonCImpl
) : ActivityRetainedComponentBuilder {
  var savedStateHandleHolder: SavedStateHandleHolder? = null

  public override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder?):
      ActivityRetainedComponentBuilder {
    this.savedStateHandleHolder = savedStateHandleHolder
    return this
  }

  public override fun build(): ActivityRetainedComponent {
    // A holder that was never set, or was set to null, throws IllegalStateException here. The new
    // component receives only singletonCImpl.
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder::class.java)
    return DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl(singletonCImpl)
  }
}
