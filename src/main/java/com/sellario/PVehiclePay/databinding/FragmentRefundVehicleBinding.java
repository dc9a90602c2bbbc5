/*
 * Provides the views of the fragment_refund_vehicle layout under a RelativeLayout root: an input
 * button, an empty-state view, a RecyclerView and one further child. inflate and bind share one
 * path. bind resolves the four children in field order and throws NullPointerException naming the
 * first missing ID.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.PVehiclePay.R;

@SuppressWarnings("unused")
public final class FragmentRefundVehicleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capitalised name of its resource ID, InputVehicle, so it reads like a type
   * name but is an instance field.
   */
  @NonNull
  public final AGUIRoundButton InputVehicle;

  @NonNull
  public final AGUIEmptyView emptyView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentRefundVehicleBinding(@NonNull RelativeLayout rootView,
      @NonNull AGUIRoundButton InputVehicle, @NonNull AGUIEmptyView emptyView,
      @NonNull FrameLayout fl, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.InputVehicle = InputVehicle;
    this.emptyView = emptyView;
    this.fl = fl;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refund_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundVehicleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Checks start with InputVehicle, so if the layout lacks both it and recyclerview, the error
      // reports InputVehicle.
      id = R.id.InputVehicle;
      AGUIRoundButton InputVehicle = rootView.findViewById(R.id.InputVehicle);
      if (InputVehicle == null) {
        break missingId;
      }

      id = R.id.emptyView;
      AGUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = rootView.findViewById(R.id.fl);
      if (fl == null) {
        break missingId;
      }

      // The bottom sheet binding uses the same R.id.recyclerview name. This lookup is scoped to
      // this root, so it returns this layout's RecyclerView.
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
      if (recyclerview == null) {
        break missingId;
      }

      // All four views exist at this point, so the constructor receives only non-null references.
      return new FragmentRefundVehicleBinding((RelativeLayout) rootView, InputVehicle, emptyView,
          fl, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
