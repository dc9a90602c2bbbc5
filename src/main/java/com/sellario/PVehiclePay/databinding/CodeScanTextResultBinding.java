/*
 * Wraps the scan text result layout: a root RelativeLayout with a textResult text view and an
 * included title area. The included area is exposed as a nested TitleBarItemBinding rather than as
 * a plain view. inflate inflates R.layout.code_scan_text_result and calls bind. bind finds
 * textResult, then finds the include root and binds it through TitleBarItemBinding.bind before
 * building this object.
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

public final class CodeScanTextResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView textResult;

  /**
   * Holds a binding object for the included layout, not a View. Its views are reached through this
   * field's own members.
   */
  @NonNull
  public final TitleBarItemBinding titleNavLayout;

  private CodeScanTextResultBinding(@NonNull RelativeLayout rootView, @NonNull TextView textResult,
      @NonNull TitleBarItemBinding titleNavLayout) {
    this.rootView = rootView;
    this.textResult = textResult;
    this.titleNavLayout = titleNavLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static CodeScanTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching happens only through addView when attachToParent is true, and parent must then be
   * non-null.
   */
  @NonNull
  public static CodeScanTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.code_scan_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeScanTextResultBinding bind(@NonNull View rootView) {
    // id holds the first view id that was not found.
    int id;
    // textResult is checked first, so if both views are missing the error names textResult.
    missingId: {
      id = R.id.textResult;
      TextView textResult = rootView.findViewById(id);
      if (textResult == null) {
        break missingId;
      }

      // Found as a plain View because only its id is known here. Its inner views are resolved by
      // the nested bind below.
      id = R.id.titleNavLayout;
      View titleNavLayout = rootView.findViewById(id);
      if (titleNavLayout == null) {
        break missingId;
      }
      // Runs only after the include root was found. The null check above covers the include root
      // only, not the views inside it, which TitleBarItemBinding.bind resolves.
      TitleBarItemBinding binding__titleNavLayout = TitleBarItemBinding.bind(titleNavLayout);

      return new CodeScanTextResultBinding((RelativeLayout) rootView, textResult,
          binding__titleNavLayout);
    }
    // Only reached through a break, where id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
