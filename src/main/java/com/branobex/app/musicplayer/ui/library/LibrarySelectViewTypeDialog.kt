/*
 * Shows a dialog that lists the view-type menu items passed in its navigation arguments. Tapping
 * an item sends its title to the activity-scoped shared view model and closes the dialog.
 */
package com.branobex.app.musicplayer.ui.library

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.SelectLibraryViewAdapter
import com.branobex.app.musicplayer.databinding.FragmentSortBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LibrarySelectViewTypeDialog : Hilt_LibrarySelectViewTypeDialog() {
    private val binding by viewBinding(FragmentSortBinding::bind)
    private val args: LibrarySelectViewTypeDialogArgs by navArgs()
    /**
     * Because it is scoped to the activity, other fragments of the same activity share this
     * instance and receive the selection event.
     */
    private val librarySharedViewModel: LibrarySharedViewModel by activityViewModels()

    @Inject
    lateinit var selectLibraryViewAdapter: SelectLibraryViewAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The sort layout is reused here with its own title.
        binding.tvTitle.setText(R.string.view_by)
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LibrarySelectViewTypeDialog.selectLibraryViewAdapter
        }
        // The list shown is exactly the items carried by the menu argument.
        selectLibraryViewAdapter.submitList(args.menu.items)

        selectLibraryViewAdapter.setOnItemClickListener { adapter, _, position ->
            adapter.getItem(position)?.let {
                librarySharedViewModel.selectItemLibraryMenuEvent(it.title)
            }
            dismiss()
        }
    }
}
