/*
 * Binds the login layout, whose root is a RelativeLayout, to nineteen typed view fields for the
 * login form, its icons and its links. The two inflate overloads differ only in whether a parent
 * supplies layout parameters and receives the root; both end in bind. bind checks the ids one
 * after another and builds the binding only when every one resolves; otherwise it throws with the
 * resource name of the first id it could not find. The binding holds final references only, so it
 * stays valid for as long as its root view is in use.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; the public fields are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView blankTv;

  @NonNull
  public final CheckBox cbEye;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextView loginRegister;

  @NonNull
  public final Button loginSubmit;

  @NonNull
  public final TextView loginTips;

  /**
   * A LinearLayout container, not a text view; the text and image shown inside it are the separate
   * fields loginTypeTv and loginTypeImg, found under their own ids.
   */
  @NonNull
  public final LinearLayout loginType;

  @NonNull
  public final ImageView loginTypeImg;

  @NonNull
  public final TextView loginTypeTv;

  @NonNull
  public final EditText loginUsername;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout noLogin;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlUseraccount;

  @NonNull
  public final Button sendVaild;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final ImageView userIcon;

  /**
   * Private so that construction goes through bind, which guarantees that no argument is null.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView blankTv,
      @NonNull CheckBox cbEye, @NonNull TextView forgetPassword, @NonNull EditText loginPassword,
      @NonNull TextView loginRegister, @NonNull Button loginSubmit, @NonNull TextView loginTips,
      @NonNull LinearLayout loginType, @NonNull ImageView loginTypeImg,
      @NonNull TextView loginTypeTv, @NonNull EditText loginUsername, @NonNull ImageView logo,
      @NonNull LinearLayout noLogin, @NonNull ImageView passwordIcon,
      @NonNull RelativeLayout rlPassword, @NonNull RelativeLayout rlUseraccount,
      @NonNull Button sendVaild, @NonNull TextView tvCopyright, @NonNull ImageView userIcon) {
    this.rootView = rootView;
    this.blankTv = blankTv;
    this.cbEye = cbEye;
    this.forgetPassword = forgetPassword;
    this.loginPassword = loginPassword;
    this.loginRegister = loginRegister;
    this.loginSubmit = loginSubmit;
    this.loginTips = loginTips;
    this.loginType = loginType;
    this.loginTypeImg = loginTypeImg;
    this.loginTypeTv = loginTypeTv;
    this.loginUsername = loginUsername;
    this.logo = logo;
    this.noLogin = noLogin;
    this.passwordIcon = passwordIcon;
    this.rlPassword = rlPassword;
    this.rlUseraccount = rlUseraccount;
    this.sendVaild = sendVaild;
    this.tvCopyright = tvCopyright;
    this.userIcon = userIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given a parent's layout parameters;
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true; attachment happens only
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout without one of the required ids fails before any
    // binding is returned.
    return bind(root);
  }

  /**
   * Lookups run in the order of the field declarations; the first null ends the block, so a later
   * missing id goes unreported until the earlier one is present. A view of the wrong class under a
   * valid id throws ClassCastException at its cast.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.blank_tv;
      TextView blankTv = (TextView) rootView.findViewById(id);
      if (blankTv == null) {
        break missingId;
      }

      // cb_eye is also looked up by the forget-password binding; since each lookup searches only
      // under its own rootView, the two layouts do not interfere.
      id = R.id.cb_eye;
      CheckBox cbEye = (CheckBox) rootView.findViewById(id);
      if (cbEye == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = (TextView) rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = (EditText) rootView.findViewById(id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_register;
      TextView loginRegister = (TextView) rootView.findViewById(id);
      if (loginRegister == null) {
        break missingId;
      }

      id = R.id.login_submit;
      Button loginSubmit = (Button) rootView.findViewById(id);
      if (loginSubmit == null) {
        break missingId;
      }

      id = R.id.login_tips;
      TextView loginTips = (TextView) rootView.findViewById(id);
      if (loginTips == null) {
        break missingId;
      }

      id = R.id.login_type;
      LinearLayout loginType = (LinearLayout) rootView.findViewById(id);
      if (loginType == null) {
        break missingId;
      }

      id = R.id.login_type_img;
      ImageView loginTypeImg = (ImageView) rootView.findViewById(id);
      if (loginTypeImg == null) {
        break missingId;
      }

      id = R.id.login_type_tv;
      TextView loginTypeTv = (TextView) rootView.findViewById(id);
      if (loginTypeTv == null) {
        break missingId;
      }

      id = R.id.login_username;
      EditText loginUsername = (EditText) rootView.findViewById(id);
      if (loginUsername == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.no_login;
      LinearLayout noLogin = (LinearLayout) rootView.findViewById(id);
      if (noLogin == null) {
        break missingId;
      }

      id = R.id.password_icon;
      ImageView passwordIcon = (ImageView) rootView.findViewById(id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = (RelativeLayout) rootView.findViewById(id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rl_useraccount;
      RelativeLayout rlUseraccount = (RelativeLayout) rootView.findViewById(id);
      if (rlUseraccount == null) {
        break missingId;
      }

      // The id send_vaild must exist in the layout exactly as spelled, because bind requires every
      // listed id to be present.
      id = R.id.send_vaild;
      Button sendVaild = (Button) rootView.findViewById(id);
      if (sendVaild == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = (TextView) rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = (ImageView) rootView.findViewById(id);
      if (userIcon == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, blankTv, cbEye, forgetPassword,
          loginPassword, loginRegister, loginSubmit, loginTips, loginType, loginTypeImg,
          loginTypeTv, loginUsername, logo, noLogin, passwordIcon, rlPassword, rlUseraccount,
          sendVaild, tvCopyright, userIcon);
    }
    // Resolves the int id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
