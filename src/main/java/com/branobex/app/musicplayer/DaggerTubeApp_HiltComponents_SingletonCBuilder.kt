package com.branobex.app.musicplayer

/**
 * Declares no members or constructor parameters; instances carry no state.
 */
class DaggerTubeApp_HiltComponents_SingletonCBuilder
