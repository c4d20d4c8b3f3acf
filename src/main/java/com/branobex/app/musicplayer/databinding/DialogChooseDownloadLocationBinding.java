/*
 * Binds the dialog_choose_download_location layout and gives typed access to its close and ok
 * buttons and the location RadioGroup. The group holds phone memory and sdcard RadioButtons, and
 * the layout also has a LinearProgressIndicator and two space TextViews. Callers go through
 * inflate or bind: inflate builds the view tree, and bind resolves all eight children by id under
 * the LinearLayout root. A binding is built only once every child is found, so each field is
 * non-null for the life of the binding.
 */
package com.branobex.app.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.branobex.android.app.musicplayer.R;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class DialogChooseDownloadLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;


    @NonNull
    public final Button btnClose;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final RadioGroup locationGroup;

    @NonNull
    public final RadioButton locationPhoneMemory;

    @NonNull
    public final RadioButton locationSdcard;

    @NonNull
    public final LinearProgressIndicator progressSpace;

    @NonNull
    public final TextView tvAvailableSpace;

    @NonNull
    public final TextView tvTotalSpace;

    /**
     * Takes the views that bind has already resolved. Calling the constructor directly skips the
     * id lookups, so callers must pass the matching views themselves.
     */
    public DialogChooseDownloadLocationBinding(@NonNull LinearLayout rootView, @NonNull Button btnClose, @NonNull Button btnOk,
            @NonNull RadioGroup locationGroup, @NonNull RadioButton locationPhoneMemory,
            @NonNull RadioButton locationSdcard, @NonNull LinearProgressIndicator progressSpace,
            @NonNull TextView tvAvailableSpace, @NonNull TextView tvTotalSpace) {
    this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.locationGroup = locationGroup;
        this.locationPhoneMemory = locationPhoneMemory;
        this.locationSdcard = locationSdcard;
        this.progressSpace = progressSpace;
        this.tvAvailableSpace = tvAvailableSpace;
        this.tvTotalSpace = tvTotalSpace;
    }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseDownloadLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps default layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseDownloadLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToRoot to false keeps the return value as the dialog's own root while still
    // sizing it with the parent's layout params. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_choose_download_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseDownloadLocationBinding bind(@NonNull View rootView) {
    // The variable naming in this method is optimized to reduce bytecode size.
    int id;
    // Lookups run in the order below, and the first child that is not found ends the block. For
    // example, if location_sdcard is absent, id holds R.id.location_sdcard and the three later
    // lookups never run.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.location_group;
      RadioGroup locationGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationGroup == null) {
        break missingId;
      }

      id = R.id.location_phone_memory;
      RadioButton locationPhoneMemory = ViewBindings.findChildViewById(rootView, id);
      if (locationPhoneMemory == null) {
        break missingId;
      }

      id = R.id.location_sdcard;
      RadioButton locationSdcard = ViewBindings.findChildViewById(rootView, id);
      if (locationSdcard == null) {
        break missingId;
      }

      id = R.id.progress_space;
      LinearProgressIndicator progressSpace = ViewBindings.findChildViewById(rootView, id);
      if (progressSpace == null) {
        break missingId;
      }

      id = R.id.tv_available_space;
      TextView tvAvailableSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableSpace == null) {
        break missingId;
      }

      id = R.id.tv_total_space;
      TextView tvTotalSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSpace == null) {
        break missingId;
      }

      return new DialogChooseDownloadLocationBinding((LinearLayout) rootView, btnClose, btnOk, locationGroup, locationPhoneMemory, locationSdcard, progressSpace, tvAvailableSpace, tvTotalSpace);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, such as
    // package:id/location_sdcard. It throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
