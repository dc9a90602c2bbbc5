/*
 * Binds the item_grid_image layout: a RelativeLayout root with two ImageViews, image and
 * selectFlag. inflate creates the tree and passes its root to bind, which checks for both children
 * in that order and throws a NullPointerException naming the first one missing.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class ItemGridImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView selectFlag;

  /**
   * Only bind calls this, so both image views are non-null in any constructed binding.
   */
  private ItemGridImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull ImageView selectFlag) {
    this.rootView = rootView;
    this.image = image;
    this.selectFlag = selectFlag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the new RelativeLayout; when
    // attachToParent is true, it is added to the parent afterwards, and the parent must then not
    // be null.
    View root = inflater.inflate(R.layout.item_grid_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.selectFlag;
      ImageView selectFlag = rootView.findViewById(id);
      if (selectFlag == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; bind can fail this way only after both
      // lookups succeeded.
      return new ItemGridImageBinding((RelativeLayout) rootView, image, selectFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
