/*
 * Binds the dialog_detailed_view layout, whose root is itself the TableLayout with ID detailed, so
 * no child lookup is needed. bind only checks for a null root and then casts it.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

@SuppressWarnings("unused")
public final class DialogDetailedViewBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * Same object as rootView, so getRoot and this field return one TableLayout.
   */
  @NonNull
  public final TableLayout detailed;

  private DialogDetailedViewBinding(@NonNull TableLayout rootView, @NonNull TableLayout detailed) {
    this.rootView = rootView;
    this.detailed = detailed;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_detailed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailedViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and store a null root, so null is rejected here, with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TableLayout throws ClassCastException here.
    TableLayout detailed = (TableLayout) rootView;

    return new DialogDetailedViewBinding((TableLayout) rootView, detailed);
  }
}
