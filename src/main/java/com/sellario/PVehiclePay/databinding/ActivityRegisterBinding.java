/*
 * Wraps the register screen layout in one object that holds typed references to its root
 * LinearLayout and thirteen child views: three check boxes, three text views, four edit texts, two
 * buttons and a CustomTitleBar. A caller either uses inflate, which inflates
 * R.layout.activity_register and hands the result to bind, or calls bind on a view that is already
 * inflated. bind looks up every child by id in a fixed order and builds the object only when all
 * of them are found. If any lookup fails it throws, so a caller never gets a partly filled
 * binding. Each field is final and set once in the private constructor.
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

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCB;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final CheckBox cbEyeTwo;

  @NonNull
  public final TextView passwordText;

  @NonNull
  public final TextView passwordTextTwo;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final EditText registerPasswordTwo;

  @NonNull
  public final Button registerSendVaild;

  @NonNull
  public final Button registerSubmit;

  @NonNull
  public final EditText registerUsername;

  @NonNull
  public final EditText registerValid;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView xieyi;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeCB,
      @NonNull CheckBox cbEye, @NonNull CheckBox cbEyeTwo, @NonNull TextView passwordText,
      @NonNull TextView passwordTextTwo, @NonNull EditText registerPassword,
      @NonNull EditText registerPasswordTwo, @NonNull Button registerSendVaild,
      @NonNull Button registerSubmit, @NonNull EditText registerUsername,
      @NonNull EditText registerValid, @NonNull CustomTitleBar titleBar, @NonNull TextView xieyi) {
    this.rootView = rootView;
    this.agreeCB = agreeCB;
    this.cbEye = cbEye;
    this.cbEyeTwo = cbEyeTwo;
    this.passwordText = passwordText;
    this.passwordTextTwo = passwordTextTwo;
    this.registerPassword = registerPassword;
    this.registerPasswordTwo = registerPasswordTwo;
    this.registerSendVaild = registerSendVaild;
    this.registerSubmit = registerSubmit;
    this.registerUsername = registerUsername;
    this.registerValid = registerValid;
    this.titleBar = titleBar;
    this.xieyi = xieyi;
  }

  /**
   * Meets the ViewBinding contract with a narrower return type: the LinearLayout that bind cast
   * from the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the inflater has no parent to build layout params
   * for the root, and nothing is attached.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and added afterwards by hand, so parent
   * serves only to create layout params. When attachToParent is true, parent must be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id holds the first view id that was not found.
    int id;
    // Each step stores its id before calling findViewById, which searches the root and its
    // descendants. Any null leaves the labeled block at once, so after the block id names the
    // first view that is missing in this order. For example, if both cb_eye and xieyi are absent,
    // the error names cb_eye.
    missingId: {
      id = R.id.agreeCB;
      CheckBox agreeCB = rootView.findViewById(id);
      if (agreeCB == null) {
        break missingId;
      }

      id = R.id.cb_eye;
      CheckBox cbEye = rootView.findViewById(id);
      if (cbEye == null) {
        break missingId;
      }

      id = R.id.cb_eye_two;
      CheckBox cbEyeTwo = rootView.findViewById(id);
      if (cbEyeTwo == null) {
        break missingId;
      }

      id = R.id.password_text;
      TextView passwordText = rootView.findViewById(id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.password_text_two;
      TextView passwordTextTwo = rootView.findViewById(id);
      if (passwordTextTwo == null) {
        break missingId;
      }

      id = R.id.register_password;
      EditText registerPassword = rootView.findViewById(id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.register_password_two;
      EditText registerPasswordTwo = rootView.findViewById(id);
      if (registerPasswordTwo == null) {
        break missingId;
      }

      id = R.id.register_send_vaild;
      Button registerSendVaild = rootView.findViewById(id);
      if (registerSendVaild == null) {
        break missingId;
      }

      id = R.id.register_submit;
      Button registerSubmit = rootView.findViewById(id);
      if (registerSubmit == null) {
        break missingId;
      }

      id = R.id.register_username;
      EditText registerUsername = rootView.findViewById(id);
      if (registerUsername == null) {
        break missingId;
      }

      id = R.id.register_valid;
      EditText registerValid = rootView.findViewById(id);
      if (registerValid == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.xieyi;
      TextView xieyi = rootView.findViewById(id);
      if (xieyi == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A root of any other type fails here with
      // a ClassCastException instead of the missing-view error.
      return new ActivityRegisterBinding((LinearLayout) rootView, agreeCB, cbEye, cbEyeTwo,
          passwordText, passwordTextTwo, registerPassword, registerPasswordTwo, registerSendVaild,
          registerSubmit, registerUsername, registerValid, titleBar, xieyi);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry resource name, so the message shows the id as it is written in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
