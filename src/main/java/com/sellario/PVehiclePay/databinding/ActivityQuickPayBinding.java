/*
 * Binds the activity_quick_pay layout to typed fields. bind looks up each required view by id
 * under a given root, in a fixed order. It stops at the first view not found and throws with that
 * id's resource name; otherwise it passes every view to the private constructor. Both inflate
 * overloads inflate the layout, optionally add it to a parent, and then go through bind, so every
 * instance is built by bind. getRoot returns the RelativeLayout root, and all fields are final, so
 * a binding refers to one inflated tree for its whole life.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.parkingwang.keyboard.view.InputView;
import com.sellario.PVehiclePay.R;

/**
 * Holds one reference per required view of the layout. bind checks each one for null before
 * construction, so code holding a binding can use any field without a null check.
 */
public final class ActivityQuickPayBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot. bind casts it to RelativeLayout, so a layout whose
   * root is another type fails with ClassCastException even after every child lookup succeeds.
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

  @NonNull
  public final Button btnSure;

  @NonNull
  public final LinearLayout carCode;

  @NonNull
  public final EditText carCodeInput;

  @NonNull
  public final TextView carCodeTips;

  @NonNull
  public final TableLayout carInfo;

  @NonNull
  public final RelativeLayout carInfoRoot;

  @NonNull
  public final LinearLayout carInfoSimple;

  @NonNull
  public final TextView carLicense;

  @NonNull
  public final TextView carNo;

  @NonNull
  public final EditText carNoInput;

  @NonNull
  public final LinearLayout carNoInputLayout;

  @NonNull
  public final LinearLayout carNoLayout;

  @NonNull
  public final TextView carNoTips;

  @NonNull
  public final TextView carOwner;

  @NonNull
  public final TextView carOwnerType;

  @NonNull
  public final TextView carPhone;

  @NonNull
  public final ImageView carType;

  @NonNull
  public final TextView carWeight;

  @NonNull
  public final TextView cctualToll;

  @NonNull
  public final TextView dot;

  /**
   * The view found under the inputView id must be the com.parkingwang.keyboard InputView class or
   * a subclass of it. The assignment in bind casts it and throws ClassCastException otherwise.
   */
  @NonNull
  public final InputView inputView;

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
   * Declared as plain View, so any widget class under view_line is accepted; only its absence
   * makes bind fail.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind. The arguments arrive already null-checked there,
   * which is what keeps the NonNull annotations true for every field.
   */
  private ActivityQuickPayBinding(@NonNull RelativeLayout rootView, @NonNull TextView alarmTips,
      @NonNull ImageView backButton, @NonNull Button btnClear, @NonNull Button btnPay,
      @NonNull Button btnSure, @NonNull LinearLayout carCode, @NonNull EditText carCodeInput,
      @NonNull TextView carCodeTips, @NonNull TableLayout carInfo,
      @NonNull RelativeLayout carInfoRoot, @NonNull LinearLayout carInfoSimple,
      @NonNull TextView carLicense, @NonNull TextView carNo, @NonNull EditText carNoInput,
      @NonNull LinearLayout carNoInputLayout, @NonNull LinearLayout carNoLayout,
      @NonNull TextView carNoTips, @NonNull TextView carOwner, @NonNull TextView carOwnerType,
      @NonNull TextView carPhone, @NonNull ImageView carType, @NonNull TextView carWeight,
      @NonNull TextView cctualToll, @NonNull TextView dot, @NonNull InputView inputView,
      @NonNull TextView lateFee, @NonNull LinearLayout leftButtonLayout, @NonNull TextView middle,
      @NonNull LinearLayout payDateSel, @NonNull LinearLayout payEndDate,
      @NonNull TextView payment, @NonNull TextView thisDeposit, @NonNull TextView thisDiscount,
      @NonNull RelativeLayout titleBar, @NonNull TextView tollPayable,
      @NonNull TextView tvEndDate, @NonNull TextView tvStartDate, @NonNull TextView tvToll,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.alarmTips = alarmTips;
    this.backButton = backButton;
    this.btnClear = btnClear;
    this.btnPay = btnPay;
    this.btnSure = btnSure;
    this.carCode = carCode;
    this.carCodeInput = carCodeInput;
    this.carCodeTips = carCodeTips;
    this.carInfo = carInfo;
    this.carInfoRoot = carInfoRoot;
    this.carInfoSimple = carInfoSimple;
    this.carLicense = carLicense;
    this.carNo = carNo;
    this.carNoInput = carNoInput;
    this.carNoInputLayout = carNoInputLayout;
    this.carNoLayout = carNoLayout;
    this.carNoTips = carNoTips;
    this.carOwner = carOwner;
    this.carOwnerType = carOwnerType;
    this.carPhone = carPhone;
    this.carType = carType;
    this.carWeight = carWeight;
    this.cctualToll = cctualToll;
    this.dot = dot;
    this.inputView = inputView;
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

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a cast;
   * this is the view to hand to the window or to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to resolve the root's layout attributes
    // against. The caller is expected to attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater returns the layout's own root rather
    // than parent. Parent only supplies layout params. Attaching is done separately below, which
    // keeps root pointing at the view bind must receive.
    View root = inflater.inflate(R.layout.activity_quick_pay, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityQuickPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Labeled block: each failed lookup breaks to the throw below, with id still holding that
    // lookup's id, and reaching the return means every lookup succeeded. For example, if alarmTips
    // and backButton are found but btn_clear is not, id is the btn_clear id at the break, the
    // later lookups never run, and the message names btn_clear.
    missingId: {
      id = R.id.alarmTips;
      // findViewById searches rootView and its descendants and returns null when nothing carries
      // this id. Its generic result is cast to TextView on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      TextView alarmTips = rootView.findViewById(id);
      if (alarmTips == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnSure;
      Button btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.car_code;
      LinearLayout carCode = rootView.findViewById(id);
      if (carCode == null) {
        break missingId;
      }

      id = R.id.carCode_input;
      EditText carCodeInput = rootView.findViewById(id);
      if (carCodeInput == null) {
        break missingId;
      }

      id = R.id.carCode_tips;
      TextView carCodeTips = rootView.findViewById(id);
      if (carCodeTips == null) {
        break missingId;
      }

      id = R.id.car_info;
      TableLayout carInfo = rootView.findViewById(id);
      if (carInfo == null) {
        break missingId;
      }

      id = R.id.car_info_root;
      RelativeLayout carInfoRoot = rootView.findViewById(id);
      if (carInfoRoot == null) {
        break missingId;
      }

      id = R.id.car_info_simple;
      LinearLayout carInfoSimple = rootView.findViewById(id);
      if (carInfoSimple == null) {
        break missingId;
      }

      id = R.id.carLicense;
      TextView carLicense = rootView.findViewById(id);
      if (carLicense == null) {
        break missingId;
      }

      id = R.id.carNo;
      TextView carNo = rootView.findViewById(id);
      if (carNo == null) {
        break missingId;
      }

      id = R.id.carNo_input;
      EditText carNoInput = rootView.findViewById(id);
      if (carNoInput == null) {
        break missingId;
      }

      // This id is spelled carNo_Input_layout with a capital I, unlike carNo_input and
      // carNo_layout; the constant must match the layout's spelling exactly.
      id = R.id.carNo_Input_layout;
      LinearLayout carNoInputLayout = rootView.findViewById(id);
      if (carNoInputLayout == null) {
        break missingId;
      }

      id = R.id.carNo_layout;
      LinearLayout carNoLayout = rootView.findViewById(id);
      if (carNoLayout == null) {
        break missingId;
      }

      id = R.id.carNo_tips;
      TextView carNoTips = rootView.findViewById(id);
      if (carNoTips == null) {
        break missingId;
      }

      id = R.id.carOwner;
      TextView carOwner = rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.carOwnerType;
      TextView carOwnerType = rootView.findViewById(id);
      if (carOwnerType == null) {
        break missingId;
      }

      id = R.id.carPhone;
      TextView carPhone = rootView.findViewById(id);
      if (carPhone == null) {
        break missingId;
      }

      id = R.id.carType;
      ImageView carType = rootView.findViewById(id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.carWeight;
      TextView carWeight = rootView.findViewById(id);
      if (carWeight == null) {
        break missingId;
      }

      id = R.id.cctual_toll;
      TextView cctualToll = rootView.findViewById(id);
      if (cctualToll == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.inputView;
      // The assignment casts to InputView, so a different widget under this id throws
      // ClassCastException here rather than being reported as missing.
      InputView inputView = rootView.findViewById(id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.late_fee;
      TextView lateFee = rootView.findViewById(id);
      if (lateFee == null) {
        break missingId;
      }

      id = R.id.leftButtonLayout;
      LinearLayout leftButtonLayout = rootView.findViewById(id);
      if (leftButtonLayout == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = rootView.findViewById(id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.pay_date_sel;
      LinearLayout payDateSel = rootView.findViewById(id);
      if (payDateSel == null) {
        break missingId;
      }

      id = R.id.pay_end_date;
      LinearLayout payEndDate = rootView.findViewById(id);
      if (payEndDate == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = rootView.findViewById(id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.this_deposit;
      TextView thisDeposit = rootView.findViewById(id);
      if (thisDeposit == null) {
        break missingId;
      }

      id = R.id.this_discount;
      TextView thisDiscount = rootView.findViewById(id);
      if (thisDiscount == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toll_payable;
      TextView tollPayable = rootView.findViewById(id);
      if (tollPayable == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = rootView.findViewById(id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = rootView.findViewById(id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_toll;
      TextView tvToll = rootView.findViewById(id);
      if (tvToll == null) {
        break missingId;
      }

      id = R.id.view_line;
      // No cast can fail for this lookup because the target type is View; only a null result
      // breaks out.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Only reached when every lookup found its view. Views are passed in the constructor's
      // parameter order, so adding a view means changing the lookup, this call and the constructor
      // together.
      return new ActivityQuickPayBinding((RelativeLayout) rootView, alarmTips, backButton,
          btnClear, btnPay, btnSure, carCode, carCodeInput, carCodeTips, carInfo, carInfoRoot,
          carInfoSimple, carLicense, carNo, carNoInput, carNoInputLayout, carNoLayout, carNoTips,
          carOwner, carOwnerType, carPhone, carType, carWeight, cctualToll, dot, inputView, lateFee,
          leftButtonLayout, middle, payDateSel, payEndDate, payment, thisDeposit, thisDiscount,
          titleBar, tollPayable, tvEndDate, tvStartDate, tvToll, viewLine);
    }
    // Reached only through a break. getResourceName turns the int id into the full
    // package:type/entry name, so the message ends in id/btn_clear, for example, rather than
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout/binding mismatch at bind or inflate time, instead of as a
    // null field on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
