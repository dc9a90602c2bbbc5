/*
 * Binds the activity_refund_account_binding layout to typed fields in the same way. bind looks up
 * each required view under the root and throws NullPointerException naming the first id not found.
 * Otherwise it hands all views, with the root cast to RelativeLayout, to the private constructor.
 * Both inflate overloads end in bind, and getRoot returns that root.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

public final class ActivityRefundAccountBindingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AGUIRoundButton, so the view under btnSure must be that class or a subclass; any
   * other button class throws ClassCastException in bind.
   */
  @NonNull
  public final AGUIRoundButton btnSure;

  @NonNull
  public final EditText carOwner;

  @NonNull
  public final EditText phoneNum;

  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final EditText userId;

  private ActivityRefundAccountBindingBinding(@NonNull RelativeLayout rootView,
      @NonNull AGUIRoundButton btnSure, @NonNull EditText carOwner, @NonNull EditText phoneNum,
      @NonNull LinearLayout tips, @NonNull CustomTitleBar titleBar, @NonNull EditText userId) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.carOwner = carOwner;
    this.phoneNum = phoneNum;
    this.tips = tips;
    this.titleBar = titleBar;
    this.userId = userId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundAccountBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundAccountBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so root is the layout's own root; parent, if given, only affects
    // layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_refund_account_binding, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundAccountBindingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnSure;
      AGUIRoundButton btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.carOwner;
      EditText carOwner = rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      EditText phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      // Looked up by title_bar although the field is titleBar; the cast to CustomTitleBar fails if
      // the layout uses another class there.
      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.userId;
      EditText userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      return new ActivityRefundAccountBindingBinding((RelativeLayout) rootView, btnSure, carOwner,
          phoneNum, tips, titleBar, userId);
    }
    // Reached only via a break, with id set by the first failed lookup in the order btnSure,
    // carOwner, phoneNum, tips, title_bar, userId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
