/*
 * Inflates or wraps the time_select_view layout, a RelativeLayout root holding a TimePicker.
 * inflate() creates the views and delegates to bind(). bind() finds the picker by ID, then either
 * returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class TimeSelectViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a TimePicker or a subclass; a view of another type under this ID fails at the cast in
   * bind().
   */
  @NonNull
  public final TimePicker timepicker;

  private TimeSelectViewBinding(@NonNull RelativeLayout rootView, @NonNull TimePicker timepicker) {
    this.rootView = rootView;
    this.timepicker = timepicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that adding the view is governed by attachToParent. Passing true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.time_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSelectViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // A single lookup, so a break always leaves id as R.id.timepicker.
    missingId: {
      id = R.id.timepicker;
      TimePicker timepicker = (TimePicker) rootView.findViewById(id);
      if (timepicker == null) {
        break missingId;
      }

      return new TimeSelectViewBinding((RelativeLayout) rootView, timepicker);
    }
    // The resource name makes the missing ID readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
