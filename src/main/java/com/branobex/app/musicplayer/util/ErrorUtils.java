package com.branobex.app.musicplayer.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.branobex.android.app.musicplayer.R;

/**
 * Utility for creating error-state views with a message, icon, and centering options.
 */
public abstract class ErrorUtils {

    /**
     * Inflates an error view with the given title, message, and optional icon.
     */
    public static FrameLayout getView(final LayoutInflater inflater, final int title, final int errorMessage, final int errorIcon, final boolean isCentered) {
        // Inflated without a parent, so the root gets no layout params from the XML until they are
        // set below.
        View inflate = inflater.inflate(R.layout.tube_error, null, false);
        // id always holds the id being looked up, so the exception names the first missing view.
        int id = R.id.error_container;
        LinearLayout errorContainer = ViewBindings.findChildViewById(inflate, id);

        if (errorContainer != null) {
            id = R.id.img_error;
            ShapeableImageView imgError = ViewBindings.findChildViewById(inflate, id);

            if (imgError != null) {
                id = R.id.tv_message;
                TextView tvMessage = ViewBindings.findChildViewById(inflate, id);

                if (tvMessage != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = ViewBindings.findChildViewById(inflate, id);

                    if (tvTitle != null) {
                        FrameLayout root = (FrameLayout) inflate;
                        tvTitle.setText(title);
                        tvMessage.setText(errorMessage);

                        // A zero or negative icon id hides the image instead of loading a
                        // resource.
                        if (errorIcon > 0) {
                            imgError.setImageResource(errorIcon);
                        }
                        else {
                            imgError.setVisibility(View.GONE);
                        }
                        ViewGroup.LayoutParams layoutParams = errorContainer.getLayoutParams();

                        // The container may carry no params yet, so default to wrap_content in
                        // both directions.
                        if (layoutParams == null) {
                            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        }
                        // Throws ClassCastException if the container already carries params of
                        // another layout type.
                        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) layoutParams;

                        if (isCentered) {
                            // Centers both horizontally and vertically.
                            containerParams.gravity = Gravity.CENTER;
                        }
                        else {
                            // The 24dp top margin below keeps the block off the top edge.
                            containerParams.gravity = Gravity.CENTER_HORIZONTAL;

                            containerParams.setMargins(0, SizeUtils.dp2px(24f), 0, 0);
                        }
                        errorContainer.setLayoutParams(containerParams);

                        // Set explicitly because inflating without a parent left the root without
                        // params.
                        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the four child views is absent from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }
}
