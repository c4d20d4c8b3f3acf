/*
 * Wraps a one-argument function as a LiveData Observer that passes each value to it.
 */
package com.branobex.app.musicplayer.ui.search.offline

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SearchOfflineAllFragmentObserverAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) { function(value) }

    /**
     * Equality and hash come only from the wrapped function, so two adapters around the same
     * function count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int { return function.hashCode() }
}
