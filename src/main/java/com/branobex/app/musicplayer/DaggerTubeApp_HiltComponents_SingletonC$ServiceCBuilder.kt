/*
 * Creates the service-level component from the singleton component alone, as a chained builder
 * where service() must come before build().
 */
package com.branobex.app.musicplayer

import android.app.Service

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.internal.Preconditions

internal class `DaggerTubeApp_HiltComponents_SingletonC$ServiceCBuilder`(
    @JvmField val singletonCImpl: SingletonCImpl,
) : ServiceComponentBuilder {
    @JvmField
    var `service`: Service? = null

    override fun `service`(`service`: Service): ServiceComponentBuilder {
        this.`service` = Preconditions.checkNotNull(`service`)
        return this
    }

    override fun build(): ServiceComponent {
        // build() fails unless service() was called first. The component it returns is made from
        // singletonCImpl only.
        Preconditions.checkBuilderRequirement(`service`, Service::class.java)
        return `DaggerTubeApp_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
    }
}
