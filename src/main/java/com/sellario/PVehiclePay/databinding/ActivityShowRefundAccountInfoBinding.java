/*
 * Wraps the layout that shows refund account details. It holds the root LinearLayout and ten typed
 * children: two AGUIRoundButtons, five text views, a password EditText, a nested LinearLayout
 * named tips, and the title bar. inflate inflates R.layout.activity_show_refund_account_info and
 * passes the root to bind. bind resolves every child by id and either returns a fully populated
 * binding or throws a NullPointerException that names the first id it could not find.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

public final class ActivityShowRefundAccountInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AGUIRoundButton btnBack;

  @NonNull
  public final AGUIRoundButton btnBind;

  @NonNull
  public final TextView carCount;

  @NonNull
  public final TextView carOwner;

  @NonNull
  public final TextView inputType;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView phoneNum;

  /**
   * Nested LinearLayout inside the root. It is found by id like the other children, so it is a
   * separate object from rootView.
   */
  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView userId;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private ActivityShowRefundAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AGUIRoundButton btnBack, @NonNull AGUIRoundButton btnBind,
      @NonNull TextView carCount, @NonNull TextView carOwner, @NonNull TextView inputType,
      @NonNull EditText password, @NonNull TextView phoneNum, @NonNull LinearLayout tips,
      @NonNull CustomTitleBar titleBar, @NonNull TextView userId) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBind = btnBind;
    this.carCount = carCount;
    this.carOwner = carOwner;
    this.inputType = inputType;
    this.password = password;
    this.phoneNum = phoneNum;
    this.tips = tips;
    this.titleBar = titleBar;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment. The caller then places getRoot into its own
   * hierarchy, for example through setContentView.
   */
  @NonNull
  public static ActivityShowRefundAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly: attach is passed as false and addView runs only when
   * attachToParent is set. That case needs a non-null parent, because parent.addView is called
   * without a check.
   */
  @NonNull
  public static ActivityShowRefundAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_show_refund_account_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowRefundAccountInfoBinding bind(@NonNull View rootView) {
    // id holds the first view id that was not found.
    int id;
    // The lookups run in the order of the assignments below. Because id is updated before each
    // findViewById, a break always leaves id on the view that came back null. For example, if
    // phoneNum is missing, id holds R.id.phoneNum.
    missingId: {
      id = R.id.btn_back;
      AGUIRoundButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBind;
      AGUIRoundButton btnBind = rootView.findViewById(id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.carCount;
      TextView carCount = rootView.findViewById(id);
      if (carCount == null) {
        break missingId;
      }

      id = R.id.carOwner;
      TextView carOwner = rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.inputType;
      TextView inputType = rootView.findViewById(id);
      if (inputType == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextView phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = rootView.findViewById(id);
      if (userId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. If the layout root is another type, this line fails with
      // a ClassCastException.
      return new ActivityShowRefundAccountInfoBinding((LinearLayout) rootView, btnBack, btnBind,
          carCount, carOwner, inputType, password, phoneNum, tips, titleBar, userId);
    }
    // getResourceName converts the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
