/*
 * Binds the forget-password layout, whose root is a LinearLayout, to eleven typed view fields so
 * that callers can reach each view without doing their own lookups. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or pass an
 * already-inflated view straight to bind. bind looks up each required id under the root and builds
 * the binding only when every one is found; otherwise it throws, naming the first id it could not
 * find. All fields are final and set once by the private constructor, so a binding keeps the same
 * views for its whole life.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which ViewBinding requires; the public fields
   * below are descendants that bind found under this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final CheckBox cbEyeTwo;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final TextView passwordTextTwo;

  @NonNull
  public final EditText phoneNumEt;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final EditText registerPasswordTwo;

  @NonNull
  public final Button registerSendVaild;

  @NonNull
  public final EditText registerValid;

  @NonNull
  public final Button submit;

  @NonNull
  public final CustomTitleBar titleBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbEye,
      @NonNull CheckBox cbEyeTwo, @NonNull TextView passwordText,
      @NonNull TextView passwordTextTwo, @NonNull EditText phoneNumEt,
      @NonNull EditText registerPassword, @NonNull EditText registerPasswordTwo,
      @NonNull Button registerSendVaild, @NonNull EditText registerValid, @NonNull Button submit,
      @NonNull CustomTitleBar titleBar) {
    this.rootView = rootView;
    this.cbEye = cbEye;
    this.cbEyeTwo = cbEyeTwo;
    this.passwordText = passwordText;
    this.passwordTextTwo = passwordTextTwo;
    this.phoneNumEt = phoneNumEt;
    this.registerPassword = registerPassword;
    this.registerPasswordTwo = registerPasswordTwo;
    this.registerSendVaild = registerSendVaild;
    this.registerValid = registerValid;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere,
    // so the caller must place it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent
    // while leaving attachment to the step below; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout that lacks a required id fails
    // here with the error from bind.
    return bind(root);
  }

  /**
   * Lookups follow the order of the field declarations, so when several ids are missing only the
   * first in that order is named. A view found under the right id but of another class fails its
   * cast with ClassCastException instead.
   */
  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // findViewById searches rootView and every descendant, so each id may sit at any depth in
      // the layout.
      id = R.id.cb_eye;
      CheckBox cbEye = (CheckBox) rootView.findViewById(id);
      if (cbEye == null) {
        break missingId;
      }

      id = R.id.cb_eye_two;
      CheckBox cbEyeTwo = (CheckBox) rootView.findViewById(id);
      if (cbEyeTwo == null) {
        break missingId;
      }

      id = R.id.password_text;
      TextView passwordText = (TextView) rootView.findViewById(id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.password_text_two;
      TextView passwordTextTwo = (TextView) rootView.findViewById(id);
      if (passwordTextTwo == null) {
        break missingId;
      }

      id = R.id.phone_num_et;
      EditText phoneNumEt = (EditText) rootView.findViewById(id);
      if (phoneNumEt == null) {
        break missingId;
      }

      id = R.id.register_password;
      EditText registerPassword = (EditText) rootView.findViewById(id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_password_two;
      EditText registerPasswordTwo = (EditText) rootView.findViewById(id);
      if (registerPasswordTwo == null) {
        break missingId;
      }

      id = R.id.register_send_vaild;
      Button registerSendVaild = (Button) rootView.findViewById(id);
      if (registerSendVaild == null) {
        break missingId;
      }

      id = R.id.register_valid;
      EditText registerValid = (EditText) rootView.findViewById(id);
      if (registerValid == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = (Button) rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = (CustomTitleBar) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException if it is not.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, cbEye, cbEyeTwo,
          passwordText, passwordTextTwo, phoneNumEt, registerPassword, registerPasswordTwo,
          registerSendVaild, registerValid, submit, titleBar);
    }
    // Turns the int id into its full resource name, so a missing title bar yields a name ending in
    // "id/title_bar" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
