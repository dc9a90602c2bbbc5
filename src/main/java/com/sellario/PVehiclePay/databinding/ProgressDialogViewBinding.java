/*
 * Inflates or wraps the progress_dialog_view layout and keeps typed references to a TextView, an
 * inner RelativeLayout and a ProgressBar. inflate() creates the view tree and passes it to bind().
 * bind() looks the three views up in a fixed order and throws a NullPointerException naming the
 * first missing ID. Because of this, a returned binding never holds a null field.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class ProgressDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoText;

  /**
   * Found by R.id.progress inside the root, unlike ProgressDialogBinding.loadingLayout, which is
   * the root itself.
   */
  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final ProgressBar progressBar1;

  private ProgressDialogViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoText,
      @NonNull RelativeLayout progress, @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.progress = progress;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes the addView call below throw. The inflater gets
    // the parent only to size layout params.
    View root = inflater.inflate(R.layout.progress_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run infoText, progress, progressBar1. For example, with infoText and progress
      // present but progressBar1 absent, id ends as R.id.progressBar1 and the message names it.
      id = R.id.infoText;
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progress;
      RelativeLayout progress = (RelativeLayout) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = (ProgressBar) rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      // All three lookups succeeded here. A view whose ID matches but whose type differs would
      // already have thrown ClassCastException at its cast.
      return new ProgressDialogViewBinding((RelativeLayout) rootView, infoText, progress,
          progressBar1);
    }
    // The numeric id is converted to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
