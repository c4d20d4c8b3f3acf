/*
 * Shows a bottom-sheet dialog that lists the qualities of the stream passed in the navigation
 * arguments, and starts a save or download of the chosen one. onCreate builds two observers.
 * onViewCreated fills the header, attaches the injected adapter to the list, registers those
 * observers on the view model's LiveData and asks for the stream's links. The state observer
 * switches between loading, content and error views and sets the adapter's selectedIndex.
 * Confirming reads that index, runs a permission check, then hands the stream to the view model
 * and either opens the rate screen or dismisses.
 */
package com.branobex.app.musicplayer.ui.quality

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.QualityAdapter
import com.branobex.app.musicplayer.databinding.FragmentQualityBinding
import com.branobex.app.musicplayer.ext.hqThumbnail
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.mainActivity
import com.branobex.app.musicplayer.model.StreamSizeWrapper
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.CacheUtils
import com.branobex.app.musicplayer.util.go
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class QualityFragment : Hilt_QualityFragment() {
    /**
     * Expands the sheet as soon as it is shown, so the whole list is visible without dragging. The
     * cast throws unless the superclass dialog is a BottomSheetDialog, and the !! throws if
     * design_bottom_sheet is not found.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.setOnShowListener {
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /**
     * In landscape, widens the sheet container (the fragment view's parent) to the full screen
     * width and expands it. If the view or its parent is null, it returns and leaves the layout
     * unchanged.
     */
    override fun onStart() {
        super.onStart()
        val orientation = Utils.getApp().resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val parent = (view?.parent as? View) ?: return
            val layoutParams = parent.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth()
            parent.layoutParams = layoutParams
            BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private val binding by viewBinding(FragmentQualityBinding::bind)
    private val args by navArgs<QualityFragmentArgs>()
    private val viewModel by viewModels<QualityViewModel>()

    @Inject
    lateinit var qualityAdapter: QualityAdapter
    /**
     * These are assigned in onCreate but registered in onViewCreated, so they must exist before
     * any view is created.
     */
    lateinit var observeState: Observer<QualityState>
    lateinit var observeStreamSizeWrapper: Observer<List<StreamSizeWrapper>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // some ui related to state
        observeState = Observer{
            when(it){
                LoadingState -> {
                    // -1 marks "nothing selected"; startPlayOrDownload treats it as having no
                    // stream to act on.
                    qualityAdapter.selectedIndex = -1
                    qualityAdapter.notifyDataSetChanged()

                    binding.loadingProgress.isVisible = true
                    binding.errorContainer.isGone = true
                    binding.btnOk.isGone= true
                    binding.recyclerView.isGone = true
                }
                is ContentState -> {
                    // With no re-download quality, or "mp3", the first item is selected. Otherwise
                    // the last Video item whose resolution equals the argument wins, falling back
                    // to 0. Example: for [Audio, Video 360p, Video 720p] and "720p", the index is
                    // 2.
                    qualityAdapter.selectedIndex = if(args.reDownloadQuality == null || args.reDownloadQuality == "mp3"){
                        0
                    } else{
                        var selectIndex = 0
                        it.streamSizeWrappers.forEachIndexed { index, streamSizeWrapper ->
                            if(streamSizeWrapper is StreamSizeWrapper.Video && streamSizeWrapper.videoStream.resolution == args.reDownloadQuality){
                                selectIndex = index
                            }
                        }
                        selectIndex
                    }
                    qualityAdapter.notifyDataSetChanged()

                    binding.btnOk.isVisible = true
                    qualityAdapter.submitList(it.streamSizeWrappers)
                    binding.loadingProgress.isGone = true
                    binding.errorContainer.isGone = true
                    binding.recyclerView.isVisible = true
                }
                is ErrorState -> {
                    binding.recyclerView.isGone = true
                    binding.loadingProgress.isGone = true
                    binding.errorContainer.isVisible = true
                    binding.tvError.setText(R.string.msg_ytdl_failed)
                }
            }
        }
        // Replaces the adapter's list on every emission of streamSizeWrapper, separately from the
        // uiState content path.
        observeStreamSizeWrapper = Observer {
            qualityAdapter.submitList(it)
        }
    }

    /**
     * Created as a property initializer, so it is registered while the fragment is constructed. On
     * grant it retries the whole selection flow; on denial it only shows a toast.
     */
    private val requestWriteStoragePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()){
        if(it) startPlayOrDownload()
        else ToastUtils.showShort(R.string.msg_permission_denied_2)
        Unit
    }

    fun startPlayOrDownload(){
        // Rejects -1 and an index past the current item count; getOrNull also returns null for an
        // out-of-range index. With no stream, the user gets a toast and the dialog closes.
        val stream = if(qualityAdapter.selectedIndex == -1 || qualityAdapter.selectedIndex >= qualityAdapter.itemCount){
            null
        } else{
            qualityAdapter.items.getOrNull(qualityAdapter.selectedIndex)
        }
        if(stream == null){
            ToastUtils.showShort(R.string.something_wrong)
            dismiss()
            return
        }
        // "mp3" for audio and the resolution for either video variant. This is the same form that
        // reDownloadQuality is compared against when picking the initial selection.
        val quality = when(stream){
            is StreamSizeWrapper.Audio -> "mp3"
            is StreamSizeWrapper.Video -> stream.videoStream.resolution
            is StreamSizeWrapper.VideoCombineAudio -> stream.videoStream.resolution
        }

        // The block is handed to AppPermissionUtils together with the launcher, whose grant
        // callback calls this method again.
        AppPermissionUtils.checkDeleteMediaPermission(
            requireActivity(), requestWriteStoragePermissionLauncher
        ){
            viewModel.saveVideoAndDownload(
                args.ytStream,
                stream,
                quality,
                args.ytStream.thumbnailUrl.hqThumbnail(),
                null
            )
            // When the rate dialog may be shown, this navigates to it without dismissing here.
            // Otherwise it tries an interstitial ad and closes the sheet.
            if(CacheUtils.canShowRateDialog()){
                go(R.id.rateFragment)
            } else{
                mainActivity()?.tryShowInterstitialAd()
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = args.ytStream.title
        binding.tvInfo.text = args.ytStream.artist
        binding.imgThumb.load(args.ytStream.thumbnailUrl)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = qualityAdapter
        }
        // some views States
        viewModel.uiState.observe(viewLifecycleOwner, observeState)
        viewModel.streamSizeWrapper.observe(viewLifecycleOwner, observeStreamSizeWrapper)

        // call load data
        viewModel.getLink(args.ytStream)

        // some click events
        binding.btnOk.setOnClickListener {
            // The OK button stays hidden until a ContentState arrives, so this runs only once a
            // list has been shown.
            startPlayOrDownload()
        }
    }
}
