package com.branobex.app.musicplayer.data.device;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface DeviceStorage {
}
