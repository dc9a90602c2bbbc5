/*
 * Binds the photo_group_item layout to typed fields: a LinearLayout root holding a RelativeLayout
 * and two TextViews. inflate creates the tree and hands its root to bind. bind finds the three
 * children by id and returns a binding only if all exist. Otherwise it throws a
 * NullPointerException naming the first missing id, so a returned binding never carries a null
 * view.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class PhotoGroupItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, and getRoot returns it with that narrowed type; bind casts the incoming
   * root to match.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dateHead;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView selectAllButton;

  private PhotoGroupItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout dateHead,
      @NonNull TextView dateText, @NonNull TextView selectAllButton) {
    this.rootView = rootView;
    this.dateHead = dateHead;
    this.dateText = dateText;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root of this layout reaches bind; when a parent is given
    // it still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.photo_group_item, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups go dateHead, dateText, selectAllButton. Example: if dateHead is found but dateText
    // is not, id is R.id.dateText, selectAllButton is skipped, and the error names dateText.
    missingId: {
      id = R.id.dateHead;
      RelativeLayout dateHead = rootView.findViewById(id);
      if (dateHead == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      TextView selectAllButton = rootView.findViewById(id);
      if (selectAllButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all three
      // children were found.
      return new PhotoGroupItemBinding((LinearLayout) rootView, dateHead, dateText,
          selectAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
