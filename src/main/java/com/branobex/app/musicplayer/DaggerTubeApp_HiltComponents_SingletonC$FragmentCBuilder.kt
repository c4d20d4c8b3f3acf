/*
 * Creates the fragment-level component from the singleton, activity-retained and activity
 * components plus one Fragment. Call fragment() before build(), because build() checks that it was
 * set and passes all four objects to the component.
 */
package com.branobex.app.musicplayer

import androidx.fragment.app.Fragment

import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.internal.Preconditions

internal class `DaggerTubeApp_HiltComponents_SingletonC$FragmentCBuilder`(
    @JvmField val singletonCImpl: SingletonCImpl,
    @JvmField val activityRetainedCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl,
    @JvmField val activityCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityCImpl,
) : FragmentComponentBuilder {
    @JvmField
    var fragment: Fragment? = null

    override fun fragment(fragment: Fragment): FragmentComponentBuilder {
        this.fragment = Preconditions.checkNotNull(fragment)
        return this
    }

    override fun build(): FragmentComponent {
        // This check fails when fragment() was never called, so the non-null assertion below only
        // runs once a fragment is stored.
        Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
        return `DaggerTubeApp_HiltComponents_SingletonC$FragmentCImpl`(singletonCImpl, activityRetainedCImpl, activityCImpl,
                fragment!!)
    }
}
