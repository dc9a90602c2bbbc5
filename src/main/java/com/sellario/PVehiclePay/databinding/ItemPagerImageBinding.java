/*
 * Binds the item_pager_image layout: a FrameLayout stacking a PhotoView, a ProgressBar and a plain
 * ImageView. inflate creates the tree and calls bind, which finds the three children by id in
 * field order and throws a NullPointerException carrying the resource name of the first one
 * missing.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

import uk.co.senab.photoview.PhotoView;

public final class ItemPagerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * PhotoView from the uk.co.senab photoview library; the assignment in bind casts the found view
   * to this type.
   */
  @NonNull
  public final PhotoView image;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView normalImage;

  private ItemPagerImageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView image,
      @NonNull ProgressBar loading, @NonNull ImageView normalImage) {
    this.rootView = rootView;
    this.image = image;
    this.loading = loading;
    this.normalImage = normalImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the call returns the FrameLayout itself; attaching happens
    // next only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      // If the view under the image id is a plain ImageView rather than a PhotoView, this
      // assignment fails with ClassCastException, not with the missing-view error.
      PhotoView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.normalImage;
      ImageView normalImage = rootView.findViewById(id);
      if (normalImage == null) {
        break missingId;
      }

      // Reached only after all three views were found; rootView must be a FrameLayout for the
      // cast.
      return new ItemPagerImageBinding((FrameLayout) rootView, image, loading, normalImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
