/*
 * Holds the views of the dialog_bottom_sheet layout, whose root is a MaxHeightLinearLayout
 * containing a close TextView and a RecyclerView. inflate creates the tree, optionally adds it to
 * a parent, and passes it to bind. bind resolves btnClose, then recyclerview, and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.MaxHeightLinearLayout;
import com.sellario.PVehiclePay.R;

@SuppressWarnings("unused")
public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final MaxHeightLinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RecyclerView recyclerview;

  private DialogBottomSheetBinding(@NonNull MaxHeightLinearLayout rootView,
      @NonNull TextView btnClose, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public MaxHeightLinearLayout getRoot() {
    // Returns MaxHeightLinearLayout rather than plain View, narrowing the return type declared by
    // ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = rootView.findViewById(R.id.btnClose);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // Reached only when btnClose was found, so if both views are missing the error names
      // btnClose, not recyclerview.
      RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast assumes bind receives this layout's root; any other root type fails here with
      // ClassCastException, after both lookups have succeeded.
      return new DialogBottomSheetBinding((MaxHeightLinearLayout) rootView, btnClose, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
