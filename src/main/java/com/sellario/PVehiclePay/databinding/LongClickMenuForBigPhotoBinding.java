/*
 * Binds the long_click_menu_for_big_photo layout: a LinearLayout root with a title TextView and
 * two LinearLayout rows, each paired with its own TextView label. inflate builds the tree and
 * calls bind. bind looks up the five children in field order, stops at the first missing one and
 * throws with its resource name; otherwise it passes them all to the private constructor. Each
 * container and its label are separate fields, so a row's click target and its text can be handled
 * independently.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class LongClickMenuForBigPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Container for the fw row, bound separately from its label, fwButtonText.
   */
  @NonNull
  public final LinearLayout fwButton;

  @NonNull
  public final TextView fwButtonText;

  @NonNull
  public final TextView menuTitle;

  /**
   * Container for the save row; saveButtonText holds its label.
   */
  @NonNull
  public final LinearLayout saveButton;

  @NonNull
  public final TextView saveButtonText;

  private LongClickMenuForBigPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fwButton, @NonNull TextView fwButtonText, @NonNull TextView menuTitle,
      @NonNull LinearLayout saveButton, @NonNull TextView saveButtonText) {
    this.rootView = rootView;
    this.fwButton = fwButton;
    this.fwButtonText = fwButtonText;
    this.menuTitle = menuTitle;
    this.saveButton = saveButton;
    this.saveButtonText = saveButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongClickMenuForBigPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongClickMenuForBigPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the call returns the menu's LinearLayout root; the later addView runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.long_click_menu_for_big_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongClickMenuForBigPhotoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is recorded before its lookup, so if fwButton exists but fwButtonText is missing,
      // the error names fwButtonText.
      id = R.id.fwButton;
      LinearLayout fwButton = rootView.findViewById(id);
      if (fwButton == null) {
        break missingId;
      }

      id = R.id.fwButtonText;
      TextView fwButtonText = rootView.findViewById(id);
      if (fwButtonText == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = rootView.findViewById(id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.saveButton;
      LinearLayout saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButtonText;
      TextView saveButtonText = rootView.findViewById(id);
      if (saveButtonText == null) {
        break missingId;
      }

      // All five views were found; rootView must still be a LinearLayout for the cast to succeed.
      return new LongClickMenuForBigPhotoBinding((LinearLayout) rootView, fwButton, fwButtonText,
          menuTitle, saveButton, saveButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
