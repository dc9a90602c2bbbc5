/*
 * Binds the item_refund_vehicle layout, whose root is a CardView, to typed fields for five text
 * views, two AGUIRoundButton buttons and a RelativeLayout. inflate builds the card and hands it to
 * bind. bind looks up the eight children in a fixed order, recording each id before its lookup. On
 * the first missing view it throws a NullPointerException carrying that view's resource name. Only
 * a full set of found views reaches the private constructor, so every public field of an instance
 * is non-null.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.PVehiclePay.R;

public final class ItemRefundVehicleBinding implements ViewBinding {
  /**
   * The root is an androidx CardView, and getRoot returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView carNo;

  @NonNull
  public final TextView carOwner;

  @NonNull
  public final TextView carTime;

  /**
   * Declared as AGUIRoundButton; if the view with the delete id has another type, bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final AGUIRoundButton delete;

  @NonNull
  public final AGUIRoundButton detail;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateName;

  @NonNull
  public final RelativeLayout title;

  private ItemRefundVehicleBinding(@NonNull CardView rootView, @NonNull TextView carNo,
      @NonNull TextView carOwner, @NonNull TextView carTime, @NonNull AGUIRoundButton delete,
      @NonNull AGUIRoundButton detail, @NonNull TextView state, @NonNull TextView stateName,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.carNo = carNo;
    this.carOwner = carOwner;
    this.carTime = carTime;
    this.delete = delete;
    this.detail = detail;
    this.state = state;
    this.stateName = stateName;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefundVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefundVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the returned view is the card, not the parent; addView then attaches
    // it when asked, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_refund_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefundVehicleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order follows field order, so if carTime and title are both missing, the exception
      // names carTime, the earlier one.
      id = R.id.carNo;
      TextView carNo = rootView.findViewById(id);
      if (carNo == null) {
        break missingId;
      }

      id = R.id.carOwner;
      TextView carOwner = rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.carTime;
      TextView carTime = rootView.findViewById(id);
      if (carTime == null) {
        break missingId;
      }

      id = R.id.delete;
      AGUIRoundButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.detail;
      AGUIRoundButton detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateName;
      TextView stateName = rootView.findViewById(id);
      if (stateName == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to CardView assumes rootView is the layout root; a different view type fails here
      // after all eight lookups.
      return new ItemRefundVehicleBinding((CardView) rootView, carNo, carOwner, carTime, delete,
          detail, state, stateName, title);
    }
    // getResourceName returns the package:type/entry form, for example a name ending in
    // id/carTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
