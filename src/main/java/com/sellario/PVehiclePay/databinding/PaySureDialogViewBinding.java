/*
 * Binds the pay_sure_dialog_view layout, a RelativeLayout root with two Buttons and seven
 * TextViews, to typed fields. inflate inflates the layout, optionally adds it to a parent, and
 * passes the root to bind. bind resolves the nine children in declaration order and stops at the
 * first one absent. A complete set goes to the private constructor; a missing view turns into a
 * NullPointerException naming its resource.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class PaySureDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as Button; a view under btn_cancel that is not a Button subclass makes bind throw
   * ClassCastException at the lookup.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView tvAlarm;

  @NonNull
  public final TextView tvCarLicense;

  @NonNull
  public final TextView tvCarOwnerType;

  @NonNull
  public final TextView tvCarPayName;

  @NonNull
  public final TextView tvCarPhone;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTips;

  /**
   * Private so every instance passes through bind's null checks; the nine views and the root are
   * stored once and never reassigned.
   */
  private PaySureDialogViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnPay, @NonNull TextView tvAlarm, @NonNull TextView tvCarLicense,
      @NonNull TextView tvCarOwnerType, @NonNull TextView tvCarPayName, @NonNull TextView tvCarPhone,
      @NonNull TextView tvContent, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.tvAlarm = tvAlarm;
    this.tvCarLicense = tvCarLicense;
    this.tvCarOwnerType = tvCarOwnerType;
    this.tvCarPayName = tvCarPayName;
    this.tvCarPhone = tvCarPhone;
    this.tvContent = tvContent;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaySureDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySureDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; with attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pay_sure_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySureDialogViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups share one id variable and one exit. Example: if btn_cancel through
    // tv_carOwnerType resolve but tv_carPayName is absent, id is R.id.tv_carPayName at the break,
    // tv_carPhone, tv_content and tv_tips are skipped, and the message names tv_carPayName.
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

      id = R.id.tv_alarm;
      TextView tvAlarm = rootView.findViewById(id);
      if (tvAlarm == null) {
        break missingId;
      }

      id = R.id.tv_carLicense;
      TextView tvCarLicense = rootView.findViewById(id);
      if (tvCarLicense == null) {
        break missingId;
      }

      id = R.id.tv_carOwnerType;
      TextView tvCarOwnerType = rootView.findViewById(id);
      if (tvCarOwnerType == null) {
        break missingId;
      }

      id = R.id.tv_carPayName;
      TextView tvCarPayName = rootView.findViewById(id);
      if (tvCarPayName == null) {
        break missingId;
      }

      id = R.id.tv_carPhone;
      TextView tvCarPhone = rootView.findViewById(id);
      if (tvCarPhone == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException for
      // a root that is not a RelativeLayout.
      return new PaySureDialogViewBinding((RelativeLayout) rootView, btnCancel, btnPay, tvAlarm,
          tvCarLicense, tvCarOwnerType, tvCarPayName, tvCarPhone, tvContent, tvTips);
    }
    // getResourceName renders the id as package:type/entry, so the exception message identifies
    // the failing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
