/*
 * Shows a bottom sheet dialog opened to the full screen height. When the dialog appears, it looks
 * up the sheet frame and sets the peek height to the display height.
 */
package com.branobex.app.musicplayer.ui.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class FullHeightBottomSheet extends BottomSheetDialogFragment {
    public FullHeightBottomSheet(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());
        // The lookup waits until the dialog is shown, because the sheet frame is in place by then.
        bottomSheetDialog.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // A peek height equal to the display height in pixels opens the sheet fully, and the
            // true argument animates the change.
            behavior.setPeekHeight(
                    getResources().getDisplayMetrics().heightPixels,
                    true
            );
        });
        return bottomSheetDialog;
    }
}
