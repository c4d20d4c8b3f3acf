/*
 * A Material Chip that sends both of its instance-state restore paths through runWithTryCatch.
 */
package com.branobex.app.musicplayer.ui.custom

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import com.google.android.material.chip.Chip
import com.branobex.app.musicplayer.ext.runWithTryCatch

/**
 * Passes 0 as the default style attribute.
 */
class TubeChip(context: Context, attrs: AttributeSet?) : Chip(context, attrs, 0) {
    override fun onRestoreInstanceState(state: Parcelable?) {
        runWithTryCatch {
            super.onRestoreInstanceState(state)
        }
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        runWithTryCatch {
            super.dispatchRestoreInstanceState(container)
        }
    }
}
