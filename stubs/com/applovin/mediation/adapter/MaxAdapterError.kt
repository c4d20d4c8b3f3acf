// Stands in for AppLovin MAX's com.applovin.mediation.adapter.MaxAdapterError (see
// com/applovin/mediation/Mediation.kt): the two errors the app reports itself.
package com.applovin.mediation.adapter

import com.applovin.mediation.MaxError

/**
 * Unlike MAX, no other error can be built.
 */
class MaxAdapterError private constructor(override val code: Int, override val message: String) : MaxError {
    companion object {
        @JvmField val AD_EXPIRED = MaxAdapterError(-5207, "Ad expired")
        @JvmField val INTERNAL_ERROR = MaxAdapterError(-5209, "Internal error")
    }
}
