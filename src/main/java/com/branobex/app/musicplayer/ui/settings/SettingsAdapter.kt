/*
 * Renders the mixed list of Header and Content items, with one listener per row kind. The header
 * listener inflates the header layout and fills its title. The basic listener inflates the item
 * layout and fills key, value and icon, hiding parts that have nothing to show. Each listener
 * leaves items of the other type unbound, so a holder given the wrong type keeps whatever text its
 * layout already had.
 */
package com.branobex.app.musicplayer.ui.settings

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R

class SettingsAdapter : BaseMultiItemAdapter<Setting>() {

    class HeaderAdapterListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<Setting, QuickViewHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_setting_header, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: Setting?) {
            // Only Header items are bound here; any other item falls into the empty branch.
            when (item) {
                is Header -> {
                    holder.setText(R.id.tv_header, item.title)
                }
                else -> {}
            }
        }

    }

    class BasicAdapterListener : BaseMultiItemAdapter.OnMultiItemAdapterListener<Setting, QuickViewHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_settings, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: Setting?) {
            when (item) {
                is Content -> {
                    holder.setText(R.id.tv_setting_key, item.title)
                    holder.setText(R.id.tv_setting_value, item.content)
                    // Blank content hides the value text, so rows such as clear cache show only
                    // their label.
                    holder.setGone(R.id.tv_setting_value, item.content.isBlank())
                    // An icon id of 0 or less hides the button; the update row uses 0 when no red
                    // dot is due.
                    holder.setGone(R.id.btn_go, item.settingIconResId <= 0)
                    holder.setImageResource(R.id.btn_go, item.settingIconResId)
                }

                else -> {}
            }

        }

    }
}
