/*
 * Collects the Activity and builds one activity component under the given singleton and retained
 * components, so activity() must be called before build().
 */
package com.branobex.app.musicplayer

import android.app.Activity

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.internal.Preconditions

internal class DaggerTubeApp_HiltComponents_SingletonCActivityCBuilder(
  val singletonCImpl: SingletonCImpl,
  val activityRetainedCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl
) : ActivityComponentBuilder {
  var activity: Activity? = null

  public override fun activity(activity: Activity): ActivityComponentBuilder {
    this.activity = checkNotNull(activity)
    return this
  }

  public override fun build(): ActivityComponent {
    // Throws IllegalStateException if activity() was never called, so the !! below cannot fail,
    // and each build() yields a fresh component with its own cached providers.
    Preconditions.checkBuilderRequirement(activity, Activity::class.java)
    return DaggerTubeApp_HiltComponents_SingletonCActivityCImpl(singletonCImpl,
        activityRetainedCImpl, activity!!)
  }
}
