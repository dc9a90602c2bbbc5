/*
 * Binds the local car payment layout, whose root is a RelativeLayout, to thirty-four typed view
 * fields covering text, buttons, images and nested containers. Both inflate overloads inflate the
 * same layout resource and hand the root to bind. bind looks up each field's id under that root in
 * declaration order, stops at the first id it cannot find, and otherwise passes all the views to
 * the private constructor. The resulting binding exposes the root through getRoot and the other
 * views as public final fields, so an activity or fragment can read and update them directly once
 * setup is done.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class ActivityLocalCarPayBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the outer RelativeLayout, not the nested
   * carInfoRoot below.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alarmTips;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnPay;

  /**
   * Typed as TableLayout, so bind casts the view found under car_info to that class; a layout that
   * puts another class under this id fails the cast.
   */
  @NonNull
  public final TableLayout carInfo;

  /**
   * A RelativeLayout nested inside the root and distinct from it; getRoot never returns this one.
   */
  @NonNull
  public final RelativeLayout carInfoRoot;

  @NonNull
  public final LinearLayout carInfoSimple;

  @NonNull
  public final TextView carLicense;

  @NonNull
  public final TextView carNo;

  @NonNull
  public final LinearLayout carNoInputLayout;

  @NonNull
  public final LinearLayout carNoLayout;

  @NonNull
  public final TextView carOwner;

  @NonNull
  public final TextView carOwnerType;

  @NonNull
  public final TextView carPhone;

  @NonNull
  public final TextView carSel;

  @NonNull
  public final ImageView carType;

  @NonNull
  public final TextView carWeight;

  @NonNull
  public final TextView cctualToll;

  @NonNull
  public final TextView dot;

  @NonNull
  public final Button goBind;

  @NonNull
  public final TextView lateFee;

  @NonNull
  public final LinearLayout leftButtonLayout;

  @NonNull
  public final TextView middle;

  @NonNull
  public final LinearLayout payDateSel;

  @NonNull
  public final LinearLayout payEndDate;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView thisDeposit;

  @NonNull
  public final TextView thisDiscount;

  /**
   * Here a plain RelativeLayout, so bind casts to that class and a layout that swaps in another
   * view class under titleBar breaks the cast.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tollPayable;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvToll;

  /**
   * Typed as plain View, so bind accepts any view class under view_line and needs no cast for it.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so every instance comes from bind after all thirty-four lookups have succeeded. Many
   * parameters share the TextView type, so the compiler cannot catch two of them swapped in the
   * call from bind.
   */
  private ActivityLocalCarPayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alarmTips, @NonNull ImageView backButton, @NonNull Button btnClear,
      @NonNull Button btnPay, @NonNull TableLayout carInfo, @NonNull RelativeLayout carInfoRoot,
      @NonNull LinearLayout carInfoSimple, @NonNull TextView carLicense, @NonNull TextView carNo,
      @NonNull LinearLayout carNoInputLayout, @NonNull LinearLayout carNoLayout,
      @NonNull TextView carOwner, @NonNull TextView carOwnerType, @NonNull TextView carPhone,
      @NonNull TextView carSel, @NonNull ImageView carType, @NonNull TextView carWeight,
      @NonNull TextView cctualToll, @NonNull TextView dot, @NonNull Button goBind,
      @NonNull TextView lateFee, @NonNull LinearLayout leftButtonLayout, @NonNull TextView middle,
      @NonNull LinearLayout payDateSel, @NonNull LinearLayout payEndDate, @NonNull TextView payment,
      @NonNull TextView thisDeposit, @NonNull TextView thisDiscount,
      @NonNull RelativeLayout titleBar, @NonNull TextView tollPayable, @NonNull TextView tvEndDate,
      @NonNull TextView tvStartDate, @NonNull TextView tvToll, @NonNull View viewLine) {
    this.rootView = rootView;
    this.alarmTips = alarmTips;
    this.backButton = backButton;
    this.btnClear = btnClear;
    this.btnPay = btnPay;
    this.carInfo = carInfo;
    this.carInfoRoot = carInfoRoot;
    this.carInfoSimple = carInfoSimple;
    this.carLicense = carLicense;
    this.carNo = carNo;
    this.carNoInputLayout = carNoInputLayout;
    this.carNoLayout = carNoLayout;
    this.carOwner = carOwner;
    this.carOwnerType = carOwnerType;
    this.carPhone = carPhone;
    this.carSel = carSel;
    this.carType = carType;
    this.carWeight = carWeight;
    this.cctualToll = cctualToll;
    this.dot = dot;
    this.goBind = goBind;
    this.lateFee = lateFee;
    this.leftButtonLayout = leftButtonLayout;
    this.middle = middle;
    this.payDateSel = payDateSel;
    this.payEndDate = payEndDate;
    this.payment = payment;
    this.thisDeposit = thisDeposit;
    this.thisDiscount = thisDiscount;
    this.titleBar = titleBar;
    this.tollPayable = tollPayable;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
    this.tvToll = tvToll;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalCarPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is attached nowhere; the
    // caller must add it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalCarPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets layout parameters come from parent, while
    // the attach step below is taken only on request; attachToParent true requires a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_local_car_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reached whether or not the root was attached, so a layout missing any required id fails
    // here.
    return bind(root);
  }

  /**
   * The order of lookups matches the order of the field declarations, so only the first missing id
   * in that order appears in the error. A view of the wrong class under a correct id throws
   * ClassCastException at its cast rather than the missing-view error.
   */
  @NonNull
  public static ActivityLocalCarPayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // The ids mix naming styles, such as alarmTips, btn_clear and carNo_Input_layout. Each field
      // name is the id with its underscores removed and the letter after each underscore
      // upper-cased, so carNo_Input_layout becomes carNoInputLayout.
      id = R.id.alarmTips;
      // findViewById searches rootView itself and every descendant, so a required view may be
      // nested at any depth.
      TextView alarmTips = (TextView) rootView.findViewById(id);
      if (alarmTips == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = (Button) rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = (Button) rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.car_info;
      TableLayout carInfo = (TableLayout) rootView.findViewById(id);
      if (carInfo == null) {
        break missingId;
      }

      // Looked up only after car_info succeeded; each step runs only when all earlier ones found
      // their views.
      id = R.id.car_info_root;
      RelativeLayout carInfoRoot = (RelativeLayout) rootView.findViewById(id);
      if (carInfoRoot == null) {
        break missingId;
      }

      id = R.id.car_info_simple;
      LinearLayout carInfoSimple = (LinearLayout) rootView.findViewById(id);
      if (carInfoSimple == null) {
        break missingId;
      }

      id = R.id.carLicense;
      TextView carLicense = (TextView) rootView.findViewById(id);
      if (carLicense == null) {
        break missingId;
      }

      id = R.id.carNo;
      TextView carNo = (TextView) rootView.findViewById(id);
      if (carNo == null) {
        break missingId;
      }

      id = R.id.carNo_Input_layout;
      LinearLayout carNoInputLayout = (LinearLayout) rootView.findViewById(id);
      if (carNoInputLayout == null) {
        break missingId;
      }

      id = R.id.carNo_layout;
      LinearLayout carNoLayout = (LinearLayout) rootView.findViewById(id);
      if (carNoLayout == null) {
        break missingId;
      }

      id = R.id.carOwner;
      TextView carOwner = (TextView) rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.carOwnerType;
      TextView carOwnerType = (TextView) rootView.findViewById(id);
      if (carOwnerType == null) {
        break missingId;
      }

      id = R.id.carPhone;
      TextView carPhone = (TextView) rootView.findViewById(id);
      if (carPhone == null) {
        break missingId;
      }

      id = R.id.car_sel;
      TextView carSel = (TextView) rootView.findViewById(id);
      if (carSel == null) {
        break missingId;
      }

      id = R.id.carType;
      ImageView carType = (ImageView) rootView.findViewById(id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.carWeight;
      TextView carWeight = (TextView) rootView.findViewById(id);
      if (carWeight == null) {
        break missingId;
      }

      id = R.id.cctual_toll;
      TextView cctualToll = (TextView) rootView.findViewById(id);
      if (cctualToll == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = (TextView) rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.goBind;
      Button goBind = (Button) rootView.findViewById(id);
      if (goBind == null) {
        break missingId;
      }

      id = R.id.late_fee;
      TextView lateFee = (TextView) rootView.findViewById(id);
      if (lateFee == null) {
        break missingId;
      }

      id = R.id.leftButtonLayout;
      LinearLayout leftButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (leftButtonLayout == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = (TextView) rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.pay_date_sel;
      LinearLayout payDateSel = (LinearLayout) rootView.findViewById(id);
      if (payDateSel == null) {
        break missingId;
      }

      id = R.id.pay_end_date;
      LinearLayout payEndDate = (LinearLayout) rootView.findViewById(id);
      if (payEndDate == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = (TextView) rootView.findViewById(id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.this_deposit;
      TextView thisDeposit = (TextView) rootView.findViewById(id);
      if (thisDeposit == null) {
        break missingId;
      }

      id = R.id.this_discount;
      TextView thisDiscount = (TextView) rootView.findViewById(id);
      if (thisDiscount == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toll_payable;
      TextView tollPayable = (TextView) rootView.findViewById(id);
      if (tollPayable == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = (TextView) rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = (TextView) rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_toll;
      TextView tvToll = (TextView) rootView.findViewById(id);
      if (tvToll == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Unlike every other lookup, the result stays a View with no cast, matching the field type.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Runs only when all thirty-four views were found. The cast assumes the layout root is a
      // RelativeLayout. The arguments must keep the constructor's positions, because same-typed
      // views placed in the wrong slot would compile and bind the wrong field.
      return new ActivityLocalCarPayBinding((RelativeLayout) rootView, alarmTips, backButton,
          btnClear, btnPay, carInfo, carInfoRoot, carInfoSimple, carLicense, carNo,
          carNoInputLayout, carNoLayout, carOwner, carOwnerType, carPhone, carSel, carType,
          carWeight, cctualToll, dot, goBind, lateFee, leftButtonLayout, middle, payDateSel,
          payEndDate, payment, thisDeposit, thisDiscount, titleBar, tollPayable, tvEndDate,
          tvStartDate, tvToll, viewLine);
    }
    // Converts the int id left by the break into its full resource name, so the message names the
    // layout id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull return of bind true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
