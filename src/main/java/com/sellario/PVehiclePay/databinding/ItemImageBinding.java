/*
 * Binds the item_image layout to typed fields: a RelativeLayout root holding a text label, add and
 * delete image buttons, a rounded image view from the AGUI widget package and a LinearLayout.
 * inflate builds the tree and hands its root to bind. bind looks up the five children in
 * declaration order and throws naming the first one absent; otherwise it builds the binding
 * through the private constructor.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.AGUIRoundedImageView;
import com.sellario.PVehiclePay.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnDelete;

  /**
   * Declared with its concrete AGUIRoundedImageView type, so if the view with this id has another
   * type, bind's assignment fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AGUIRoundedImageView imgCard;

  /**
   * Bound from the ll_add id; field names drop underscores and use camel case, while lookups keep
   * the resource ids as written.
   */
  @NonNull
  public final LinearLayout llAdd;

  private ItemImageBinding(@NonNull RelativeLayout rootView, @NonNull TextView addTv,
      @NonNull ImageButton btnAdd, @NonNull ImageButton btnDelete,
      @NonNull AGUIRoundedImageView imgCard, @NonNull LinearLayout llAdd) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.imgCard = imgCard;
    this.llAdd = llAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters here; the addView below is
    // the only place attachment happens, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addTv;
      TextView addTv = rootView.findViewById(id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.imgCard;
      AGUIRoundedImageView imgCard = rootView.findViewById(id);
      if (imgCard == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      // Every lookup passed; the cast still assumes rootView is a RelativeLayout.
      return new ItemImageBinding((RelativeLayout) rootView, addTv, btnAdd, btnDelete, imgCard,
          llAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
