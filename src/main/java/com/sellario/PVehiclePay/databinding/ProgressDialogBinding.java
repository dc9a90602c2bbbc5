/*
 * Inflates or wraps the progress_dialog layout: a RelativeLayout root containing a
 * CircleProgressView and a TextView. inflate() builds the tree and hands it to bind(). bind()
 * checks completedView, then infoText, and throws on the first one absent. loadingLayout is not
 * looked up at all; it is the root view itself, so it and getRoot() return the same object.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.customView.CircleProgressView;

public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressView completedView;

  @NonNull
  public final TextView infoText;

  /**
   * Same instance as rootView, so any change through this field changes the root.
   */
  @NonNull
  public final RelativeLayout loadingLayout;

  private ProgressDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressView completedView, @NonNull TextView infoText,
      @NonNull RelativeLayout loadingLayout) {
    this.rootView = rootView;
    this.completedView = completedView;
    this.infoText = infoText;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root params suited to parent but leaves
    // adding it to the branch below. That branch needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Order matters for the message: if both views are missing, it names completedView, because
      // that lookup runs first and breaks out.
      id = R.id.completedView;
      CircleProgressView completedView = (CircleProgressView) rootView.findViewById(id);
      if (completedView == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      // No lookup is done here; the root cast is reused, so this step cannot break out to the
      // error path.
      RelativeLayout loadingLayout = (RelativeLayout) rootView;

      return new ProgressDialogBinding((RelativeLayout) rootView, completedView, infoText,
          loadingLayout);
    }
    // Reached only after a break, with id holding the ID that findViewById could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
