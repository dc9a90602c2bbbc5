/*
 * Inflates or wraps the right_text_view layout and exposes its RelativeLayout root and one
 * TextView. Both inflate overloads go through bind(). bind() finds the TextView by ID and either
 * returns a fully set binding or throws a NullPointerException naming the missing ID.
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

public final class RightTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  private RightTextViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater still uses parent to build fitting layout params. Attaching
    // happens below, only when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.right_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightTextViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // There is one lookup, so the only break leaves id as R.id.text. A root that is not a
    // RelativeLayout fails at the cast in the return.
    missingId: {
      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new RightTextViewBinding((RelativeLayout) rootView, text);
    }
    // Maps the numeric ID to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
