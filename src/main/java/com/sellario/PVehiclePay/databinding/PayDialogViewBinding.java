/*
 * Binds the pay_dialog_view layout to typed fields: five TextViews, a LinearLayout and one untyped
 * View under a RelativeLayout root. inflate creates the tree and passes its root to bind. bind
 * looks up the seven children by id in a fixed order and stops at the first that is absent. A
 * complete set goes to the private constructor; an incomplete one produces a NullPointerException
 * carrying that id's resource name.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class PayDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aLiPay;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView ccbPay;

  @NonNull
  public final TextView ccbPayUnion;

  @NonNull
  public final LinearLayout llPayType;

  /**
   * Typed as plain View, so any view class placed under R.id.view binds here without a cast
   * failure, unlike the other fields.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView wxPay;

  /**
   * Private; only bind calls it, after each argument has been null-checked, so the final fields
   * never hold null.
   */
  private PayDialogViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView aLiPay,
      @NonNull TextView btnCancel, @NonNull TextView ccbPay, @NonNull TextView ccbPayUnion,
      @NonNull LinearLayout llPayType, @NonNull View view, @NonNull TextView wxPay) {
    this.rootView = rootView;
    this.aLiPay = aLiPay;
    this.btnCancel = btnCancel;
    this.ccbPay = ccbPay;
    this.ccbPayUnion = ccbPayUnion;
    this.llPayType = llPayType;
    this.view = view;
    this.wxPay = wxPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, which bind needs; the optional
    // attach happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The shared id variable lets the single error path report whichever lookup broke out.
    // Example: if aLiPay, btn_cancel and ccbPay resolve but ccbPayUnion does not, id is
    // R.id.ccbPayUnion and the remaining three lookups are skipped.
    missingId: {
      id = R.id.aLiPay;
      TextView aLiPay = rootView.findViewById(id);
      if (aLiPay == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ccbPay;
      TextView ccbPay = rootView.findViewById(id);
      if (ccbPay == null) {
        break missingId;
      }

      id = R.id.ccbPayUnion;
      TextView ccbPayUnion = rootView.findViewById(id);
      if (ccbPayUnion == null) {
        break missingId;
      }

      id = R.id.ll_pay_type;
      LinearLayout llPayType = rootView.findViewById(id);
      if (llPayType == null) {
        break missingId;
      }

      // Assigned to View, so this lookup can fail only by being absent, never by type.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.wxPay;
      TextView wxPay = rootView.findViewById(id);
      if (wxPay == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new PayDialogViewBinding((RelativeLayout) rootView, aLiPay, btnCancel, ccbPay,
          ccbPayUnion, llPayType, view, wxPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
