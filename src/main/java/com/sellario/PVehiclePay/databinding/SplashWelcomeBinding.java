/*
 * Inflates or wraps the splash_welcome layout, exposing its RelativeLayout root, an inner
 * RelativeLayout and a TextView. inflate() builds the tree and calls bind(). bind() finds bottom,
 * then tv_name, and throws a NullPointerException with the resource name of the first that is
 * missing. Otherwise it returns a binding whose fields are all set.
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

public final class SplashWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by R.id.bottom as a child lookup, so it is a different reference from rootView unless
   * the layout gives the root that ID.
   */
  @NonNull
  public final RelativeLayout bottom;

  /**
   * Looked up by R.id.tv_name; the field name is that ID in camel case.
   */
  @NonNull
  public final TextView tvName;

  private SplashWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottom,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Adding happens below and requires a non-null parent if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.splash_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashWelcomeBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Example: if bottom is present but tv_name is missing, id ends as R.id.tv_name and the
    // message names it.
    missingId: {
      id = R.id.bottom;
      RelativeLayout bottom = (RelativeLayout) rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root that is not a RelativeLayout throws at
      // this cast.
      return new SplashWelcomeBinding((RelativeLayout) rootView, bottom, tvName);
    }
    // Converts the failing numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
