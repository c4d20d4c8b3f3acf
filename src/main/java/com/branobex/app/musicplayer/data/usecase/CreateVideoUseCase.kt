/*
 * Use case that holds a StreamRepo and declares no members that use it.
 */
package com.branobex.app.musicplayer.data.usecase

import com.branobex.app.musicplayer.data.repository.StreamRepo

class CreateVideoUseCase(val streamRepo: StreamRepo) {

}
