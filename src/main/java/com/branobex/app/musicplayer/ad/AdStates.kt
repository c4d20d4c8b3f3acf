/*
 * Stateless singleton values of AdState that ad providers move through via changeState. Being
 * objects, each value has exactly one instance.
 */
package com.branobex.app.musicplayer.ad

object AdLoading : AdState
object AdLoadSuccess : AdState
object AdLoadFailed : AdState
object AdMustRetry : AdState
object AdMustEnqueue : AdState
object AdWaitingNetwork : AdState
object AdClicked : AdState
object AdDisplayed : AdState
object AdHidden : AdState
object AdForceLoad : AdState
object AdDisabled : AdState
