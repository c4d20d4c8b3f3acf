/*
 * Keeps a broadcast alive while a suspend block runs on the given dispatcher, then finishes the
 * pending result.
 */
package com.branobex.app.musicplayer.downloader.system

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun BroadcastReceiver.goAsync(
  dispatcher: CoroutineDispatcher,
  block: suspend () -> Unit,
) {
  val pendingResult = goAsync()

  GlobalScope.launch(dispatcher) {
    block.invoke()

    pendingResult.finish()
  }
}
