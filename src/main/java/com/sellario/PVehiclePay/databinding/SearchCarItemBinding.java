/*
 * Inflates or wraps the search_car_item layout, a LinearLayout root holding three TextViews.
 * inflate() builds the tree and calls bind(). bind() looks up carColour, carOwner and carWeight in
 * that order and stops at the first that is missing, throwing a NullPointerException with its
 * resource name. A returned binding therefore has all three fields non-null.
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

public final class SearchCarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carColour;

  @NonNull
  public final TextView carOwner;

  @NonNull
  public final TextView carWeight;

  private SearchCarItemBinding(@NonNull LinearLayout rootView, @NonNull TextView carColour,
      @NonNull TextView carOwner, @NonNull TextView carWeight) {
    this.rootView = rootView;
    this.carColour = carColour;
    this.carOwner = carOwner;
    this.carWeight = carWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchCarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchCarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so layout params fit it, while attach stays false. When attachToParent is
    // true the view is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_car_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchCarItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Example: if carColour is found but carOwner and carWeight are missing, the second check
    // breaks out first, and the message names carOwner.
    missingId: {
      id = R.id.carColour;
      TextView carColour = (TextView) rootView.findViewById(id);
      if (carColour == null) {
        break missingId;
      }

      id = R.id.carOwner;
      TextView carOwner = (TextView) rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.carWeight;
      TextView carWeight = (TextView) rootView.findViewById(id);
      if (carWeight == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the layout's top level.
      return new SearchCarItemBinding((LinearLayout) rootView, carColour, carOwner, carWeight);
    }
    // id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
