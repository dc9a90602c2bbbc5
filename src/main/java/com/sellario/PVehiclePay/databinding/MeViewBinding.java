/*
 * Binds the me_view layout to typed fields. inflate builds the view tree from R.layout.me_view and
 * hands its root to bind. bind looks up seventeen child views by id and passes them, with the root
 * cast to LinearLayout, to the private constructor. An instance is created only when every lookup
 * succeeds, so each public field is non-null once the binding exists and is never reassigned. A
 * missing view ends binding with a NullPointerException that names the resource.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

public final class MeViewBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, whose return type is narrowed from View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout ccbEntrance;

  @NonNull
  public final RelativeLayout changePassword;

  @NonNull
  public final RelativeLayout checkNewVersion;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView logout;

  @NonNull
  public final RelativeLayout meInfo;

  @NonNull
  public final RelativeLayout meLogin;

  @NonNull
  public final RelativeLayout myCar;

  @NonNull
  public final RelativeLayout payRecord;

  @NonNull
  public final RelativeLayout privacyPolicy;

  @NonNull
  public final RelativeLayout scanLoad;

  @NonNull
  public final RelativeLayout setMsgNotify;

  /**
   * Declared as CustomTitleBar, so the generic findViewById in bind inserts a cast, and a view of
   * another class under title_bar fails there with ClassCastException.
   */
  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final RelativeLayout userAgreement;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView version;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor stores them without checking again.
   */
  private MeViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull RelativeLayout ccbEntrance, @NonNull RelativeLayout changePassword,
      @NonNull RelativeLayout checkNewVersion, @NonNull ImageView headImg, @NonNull TextView logout,
      @NonNull RelativeLayout meInfo, @NonNull RelativeLayout meLogin, @NonNull RelativeLayout myCar,
      @NonNull RelativeLayout payRecord, @NonNull RelativeLayout privacyPolicy,
      @NonNull RelativeLayout scanLoad, @NonNull RelativeLayout setMsgNotify,
      @NonNull CustomTitleBar titleBar, @NonNull RelativeLayout userAgreement,
      @NonNull TextView userName, @NonNull TextView version) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.ccbEntrance = ccbEntrance;
    this.changePassword = changePassword;
    this.checkNewVersion = checkNewVersion;
    this.headImg = headImg;
    this.logout = logout;
    this.meInfo = meInfo;
    this.meLogin = meLogin;
    this.myCar = myCar;
    this.payRecord = payRecord;
    this.privacyPolicy = privacyPolicy;
    this.scanLoad = scanLoad;
    this.setMsgNotify = setMsgNotify;
    this.titleBar = titleBar;
    this.userAgreement = userAgreement;
    this.userName = userName;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; with a null parent the inflater builds no
   * LayoutParams from the root tag's layout attributes.
   */
  @NonNull
  public static MeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested. A non-null parent still
    // supplies LayoutParams for the root, and adding the view separately keeps root as the
    // layout's own root rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.me_view, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this addView call throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the error code below, with id still holding the lookup
    // that failed, and the later lookups are skipped. Example: if arrow and ccb_entrance are found
    // but change_password is not, id equals R.id.change_password and the message names that entry.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.ccb_entrance;
      RelativeLayout ccbEntrance = rootView.findViewById(id);
      if (ccbEntrance == null) {
        break missingId;
      }

      id = R.id.change_password;
      RelativeLayout changePassword = rootView.findViewById(id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.check_new_version;
      RelativeLayout checkNewVersion = rootView.findViewById(id);
      if (checkNewVersion == null) {
        break missingId;
      }

      id = R.id.head_img;
      ImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.me_info;
      RelativeLayout meInfo = rootView.findViewById(id);
      if (meInfo == null) {
        break missingId;
      }

      id = R.id.me_login;
      RelativeLayout meLogin = rootView.findViewById(id);
      if (meLogin == null) {
        break missingId;
      }

      id = R.id.my_car;
      RelativeLayout myCar = rootView.findViewById(id);
      if (myCar == null) {
        break missingId;
      }

      id = R.id.pay_record;
      RelativeLayout payRecord = rootView.findViewById(id);
      if (payRecord == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      RelativeLayout privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.scan_load;
      RelativeLayout scanLoad = rootView.findViewById(id);
      if (scanLoad == null) {
        break missingId;
      }

      id = R.id.set_msg_notify;
      RelativeLayout setMsgNotify = rootView.findViewById(id);
      if (setMsgNotify == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      RelativeLayout userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new MeViewBinding((LinearLayout) rootView, arrow, ccbEntrance, changePassword,
          checkNewVersion, headImg, logout, meInfo, meLogin, myCar, payRecord, privacyPolicy,
          scanLoad, setMsgNotify, titleBar, userAgreement, userName, version);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the exact
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
