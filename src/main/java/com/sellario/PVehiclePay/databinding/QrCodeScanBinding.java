/*
 * Inflates or wraps the qr_code_scan layout, whose FrameLayout root holds a SurfaceView. inflate()
 * creates the tree and delegates to bind(). bind() finds the SurfaceView by ID and builds the
 * binding, or throws a NullPointerException naming the ID when it is absent.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class QrCodeScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by R.id.preview_view; the field carries the camel-case form of that ID.
   */
  @NonNull
  public final SurfaceView previewView;

  private QrCodeScanBinding(@NonNull FrameLayout rootView, @NonNull SurfaceView previewView) {
    this.rootView = rootView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only. Adding to it happens below, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeScanBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Returning inside the block is the success path. The root must be a FrameLayout for the cast
    // in the return to succeed.
    missingId: {
      id = R.id.preview_view;
      SurfaceView previewView = (SurfaceView) rootView.findViewById(id);
      if (previewView == null) {
        break missingId;
      }

      return new QrCodeScanBinding((FrameLayout) rootView, previewView);
    }
    // Runs only after the break, so id is R.id.preview_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
