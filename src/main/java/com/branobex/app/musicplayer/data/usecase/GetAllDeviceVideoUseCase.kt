/*
 * Use case that holds a DeviceStorage and declares no members that read from it.
 */
package com.branobex.app.musicplayer.data.usecase

import com.branobex.app.musicplayer.data.device.DeviceStorage

class GetAllDeviceVideoUseCase(val deviceStorage: DeviceStorage) {

}
