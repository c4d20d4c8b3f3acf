/*
 * Retained component that hands out activity builders bound to itself and owns one
 * ActivityRetainedLifecycle, built on first request and cached by DoubleCheck.
 */
package com.branobex.app.musicplayer

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.DoubleCheck
import dagger.internal.Provider

internal class DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl(
  val singletonCImpl: SingletonCImpl
) : TubeApp_HiltComponents.ActivityRetainedC() {
  val activityRetainedCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl =
      this

  val provideActivityRetainedLifecycleProvider: Provider<Any> = DoubleCheck.provider(SwitchingProvider<Any>())

  /**
   * Every call gives a new builder, but all activity components built from it share this retained
   * component.
   */
  public override fun activityComponentBuilder(): ActivityComponentBuilder =
      DaggerTubeApp_HiltComponents_SingletonCActivityCBuilder(singletonCImpl, activityRetainedCImpl)

  public override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle =
      provideActivityRetainedLifecycleProvider.`get`() as ActivityRetainedLifecycle

  class SwitchingProvider<T> : Provider<T> {
    /**
     * With a single binding there is no id to switch on. Each call creates a new
     * RetainedLifecycleImpl, so only the cached field yields a stable instance.
     */
    public override fun `get`(): T {
      // dagger.hilt.android.ActivityRetainedLifecycle
      return RetainedLifecycleImpl() as T
    }
  }
}
