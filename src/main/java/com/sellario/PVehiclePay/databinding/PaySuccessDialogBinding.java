/*
 * Binds the pay_success_dialog layout, a RelativeLayout root with two Buttons, two TextViews and a
 * LinearLayout, to typed fields. inflate builds the tree and passes its root to bind. bind
 * resolves the five children in a fixed order and constructs the binding only when all are found.
 * Otherwise it throws a NullPointerException whose message carries the resource name of the first
 * absent id.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class PaySuccessDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView dot;

  @NonNull
  public final LinearLayout info;

  /**
   * The one view this binding looks up beyond btn_cancel, btn_pay, dot and info; its TextView type
   * is enforced by the cast in bind.
   */
  @NonNull
  public final TextView paySuccessInfo;

  private PaySuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull TextView dot, @NonNull LinearLayout info,
      @NonNull TextView paySuccessInfo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.dot = dot;
    this.info = info;
    this.paySuccessInfo = paySuccessInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's root is what bind receives; the attach step
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySuccessDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // findViewById searches only within rootView, so ids such as btn_cancel or dot that other
    // layouts also use resolve to this layout's own views. Example: if every view except
    // pay_success_info is present, the break leaves id at R.id.pay_success_info.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.pay_success_info;
      TextView paySuccessInfo = rootView.findViewById(id);
      if (paySuccessInfo == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new PaySuccessDialogBinding((RelativeLayout) rootView, btnCancel, btnPay, dot, info,
          paySuccessInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
