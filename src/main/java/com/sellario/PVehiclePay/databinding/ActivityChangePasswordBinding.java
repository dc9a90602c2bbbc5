/*
 * Binds the change-password layout's views to typed final fields, so callers can reach them
 * without searching the hierarchy again. These include three EditTexts, three CheckBoxes, the
 * layouts and labels around them, two buttons and a title bar. inflate inflates
 * R.layout.activity_change_password and passes the new view to bind, and bind can also be called
 * on an existing view. bind finds all seventeen child views by id in a fixed order and returns a
 * binding only when every lookup succeeds. Otherwise it throws a NullPointerException that names
 * the first absent id, so every field of an instance is non-null.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

/**
 * Holds references only. Every field is final and set once by the constructor, so the object never
 * reflects later hierarchy changes.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final TextView dot;

  @NonNull
  public final EditText inputNewPassword;

  @NonNull
  public final EditText inputNewPasswordAgain;

  @NonNull
  public final EditText inputOldPassword;

  @NonNull
  public final LinearLayout inputPasswordTips;

  @NonNull
  public final CheckBox newCbEye;

  @NonNull
  public final RelativeLayout newPasswordItem;

  @NonNull
  public final TextView newPasswordText;

  @NonNull
  public final RelativeLayout oldPasswordItem;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final CheckBox sureCbEye;

  @NonNull
  public final RelativeLayout sureNewPasswordItem;

  @NonNull
  public final TextView sureNewPasswordText;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private constructor. Many parameters share a type (three EditText, three CheckBox, three
   * RelativeLayout), so only bind's argument order keeps each field tied to the right view.
   */
  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnSubmit, @NonNull CheckBox cbEye, @NonNull TextView dot,
      @NonNull EditText inputNewPassword, @NonNull EditText inputNewPasswordAgain,
      @NonNull EditText inputOldPassword, @NonNull LinearLayout inputPasswordTips,
      @NonNull CheckBox newCbEye, @NonNull RelativeLayout newPasswordItem,
      @NonNull TextView newPasswordText, @NonNull RelativeLayout oldPasswordItem,
      @NonNull TextView passwordText, @NonNull CheckBox sureCbEye,
      @NonNull RelativeLayout sureNewPasswordItem, @NonNull TextView sureNewPasswordText,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSubmit = btnSubmit;
    this.cbEye = cbEye;
    this.dot = dot;
    this.inputNewPassword = inputNewPassword;
    this.inputNewPasswordAgain = inputNewPasswordAgain;
    this.inputOldPassword = inputOldPassword;
    this.inputPasswordTips = inputPasswordTips;
    this.newCbEye = newCbEye;
    this.newPasswordItem = newPasswordItem;
    this.newPasswordText = newPasswordText;
    this.oldPasswordItem = oldPasswordItem;
    this.passwordText = passwordText;
    this.sureCbEye = sureCbEye;
    this.sureNewPasswordItem = sureNewPasswordItem;
    this.sureNewPasswordText = sureNewPasswordText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent. No parent layout params are applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A given parent only provides LayoutParams, and attaching
    // happens through addView below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException, so a parent is
    // required when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_clear;
      // findViewById searches rootView and its descendants. Assigning to Button casts the result,
      // so a view of another class under this id throws ClassCastException instead of returning
      // null.
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cb_eye;
      CheckBox cbEye = rootView.findViewById(id);
      if (cbEye == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      // The three password fields are looked up separately, in new, new-again, old order. If two
      // are missing, the error names whichever comes first in this order.
      id = R.id.input_new_password;
      EditText inputNewPassword = rootView.findViewById(id);
      if (inputNewPassword == null) {
        break missingId;
      }

      id = R.id.input_new_password_again;
      EditText inputNewPasswordAgain = rootView.findViewById(id);
      if (inputNewPasswordAgain == null) {
        break missingId;
      }

      id = R.id.input_old_password;
      EditText inputOldPassword = rootView.findViewById(id);
      if (inputOldPassword == null) {
        break missingId;
      }

      id = R.id.input_password_tips;
      LinearLayout inputPasswordTips = rootView.findViewById(id);
      if (inputPasswordTips == null) {
        break missingId;
      }

      // The three CheckBox ids, cb_eye, new_cb_eye and sure_cb_eye, each bind to their own field.
      // Confusing them in the layout would pass these checks but mix up the fields.
      id = R.id.new_cb_eye;
      CheckBox newCbEye = rootView.findViewById(id);
      if (newCbEye == null) {
        break missingId;
      }

      id = R.id.new_password_item;
      RelativeLayout newPasswordItem = rootView.findViewById(id);
      if (newPasswordItem == null) {
        break missingId;
      }

      id = R.id.new_password_text;
      TextView newPasswordText = rootView.findViewById(id);
      if (newPasswordText == null) {
        break missingId;
      }

      id = R.id.old_password_item;
      RelativeLayout oldPasswordItem = rootView.findViewById(id);
      if (oldPasswordItem == null) {
        break missingId;
      }

      id = R.id.password_text;
      TextView passwordText = rootView.findViewById(id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.sure_cb_eye;
      CheckBox sureCbEye = rootView.findViewById(id);
      if (sureCbEye == null) {
        break missingId;
      }

      id = R.id.sure_new_password_item;
      RelativeLayout sureNewPasswordItem = rootView.findViewById(id);
      if (sureNewPasswordItem == null) {
        break missingId;
      }

      id = R.id.sure_new_password_text;
      TextView sureNewPasswordText = rootView.findViewById(id);
      if (sureNewPasswordText == null) {
        break missingId;
      }

      // Here the title bar is a CustomTitleBar under id title_bar, so a layout using a plain
      // RelativeLayout for this id fails the cast.
      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout after all lookups succeed, and throws ClassCastException
      // for any other root type. Argument order must match the constructor exactly.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, btnClear, btnSubmit,
          cbEye, dot, inputNewPassword, inputNewPasswordAgain, inputOldPassword, inputPasswordTips,
          newCbEye, newPasswordItem, newPasswordText, oldPasswordItem, passwordText, sureCbEye,
          sureNewPasswordItem, sureNewPasswordText, titleBar);
    }
    // Reached only by a break, with id holding the failed lookup. If btn_clear and title_bar are
    // both missing, only btn_clear is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
