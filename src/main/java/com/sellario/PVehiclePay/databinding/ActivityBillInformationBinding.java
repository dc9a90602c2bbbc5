/*
 * Binds the views of the bill information layout to typed final fields. This gives access to the
 * ticket entry and query controls, the text fields that show bill and vehicle details, and the
 * table rows that group some of those details. inflate inflates R.layout.activity_bill_information
 * and hands the result to bind, which also accepts an existing view. bind finds all twenty-six
 * child views by id in a fixed order and builds the binding only when every lookup succeeds.
 * Otherwise it throws at the first missing one, so no instance ever has a null field. getRoot
 * returns the RelativeLayout under which the lookups ran.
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
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

/**
 * Holds references only. All fields are final and assigned once, so later changes to the hierarchy
 * are not seen through this object.
 */
public final class ActivityBillInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView OILNUM;

  @NonNull
  public final TextView REALPKDESC;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView billCode;

  @NonNull
  public final ScrollView billInfoLayout;

  @NonNull
  public final TextView billMoney;

  @NonNull
  public final TextView billPrinter;

  @NonNull
  public final TextView billPrinterDate;

  @NonNull
  public final TextView billState;

  @NonNull
  public final TextView billStateTips;

  @NonNull
  public final TextView billType;

  @NonNull
  public final TextView billUseDate;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final TextView carNo;

  @NonNull
  public final TextView carOwner;

  @NonNull
  public final TextView carWeight;

  @NonNull
  public final LinearLayout leftButtonLayout;

  @NonNull
  public final TextView queryTips;

  @NonNull
  public final TableRow rowCarNo;

  @NonNull
  public final TableRow rowCarWeight;

  @NonNull
  public final TableRow rowGouYou;

  @NonNull
  public final TableRow rowUseDate;

  @NonNull
  public final TableRow rowYouZhan;

  @NonNull
  public final EditText ticketNo;

  @NonNull
  public final LinearLayout ticketQuery;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private constructor. Most parameters are TextView, so the compiler cannot catch two arguments
   * passed in the wrong order, and bind's call must follow this exact order.
   */
  private ActivityBillInformationBinding(@NonNull RelativeLayout rootView, @NonNull TextView OILNUM,
      @NonNull TextView REALPKDESC, @NonNull ImageView backButton, @NonNull TextView billCode,
      @NonNull ScrollView billInfoLayout, @NonNull TextView billMoney,
      @NonNull TextView billPrinter, @NonNull TextView billPrinterDate,
      @NonNull TextView billState, @NonNull TextView billStateTips, @NonNull TextView billType,
      @NonNull TextView billUseDate, @NonNull Button btnQuery, @NonNull TextView carNo,
      @NonNull TextView carOwner, @NonNull TextView carWeight,
      @NonNull LinearLayout leftButtonLayout, @NonNull TextView queryTips,
      @NonNull TableRow rowCarNo, @NonNull TableRow rowCarWeight, @NonNull TableRow rowGouYou,
      @NonNull TableRow rowUseDate, @NonNull TableRow rowYouZhan, @NonNull EditText ticketNo,
      @NonNull LinearLayout ticketQuery, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.OILNUM = OILNUM;
    this.REALPKDESC = REALPKDESC;
    this.backButton = backButton;
    this.billCode = billCode;
    this.billInfoLayout = billInfoLayout;
    this.billMoney = billMoney;
    this.billPrinter = billPrinter;
    this.billPrinterDate = billPrinterDate;
    this.billState = billState;
    this.billStateTips = billStateTips;
    this.billType = billType;
    this.billUseDate = billUseDate;
    this.btnQuery = btnQuery;
    this.carNo = carNo;
    this.carOwner = carOwner;
    this.carWeight = carWeight;
    this.leftButtonLayout = leftButtonLayout;
    this.queryTips = queryTips;
    this.rowCarNo = rowCarNo;
    this.rowCarWeight = rowCarWeight;
    this.rowGouYou = rowGouYou;
    this.rowUseDate = rowUseDate;
    this.rowYouZhan = rowYouZhan;
    this.ticketNo = ticketNo;
    this.ticketQuery = ticketQuery;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params from a parent apply and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. The parent, if given, only supplies
    // LayoutParams, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_bill_information, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // Field OILNUM is looked up under id OIL_NUM, so a renamed id in the layout must be renamed
      // here too.
      id = R.id.OIL_NUM;
      // findViewById searches rootView and all its descendants. The result is cast to TextView on
      // assignment, so a view of another class under this id throws ClassCastException instead of
      // failing the null check.
      TextView OILNUM = rootView.findViewById(id);
      if (OILNUM == null) {
        break missingId;
      }

      // REALPKDESC is looked up under REAL_PK_DESC, which differs in spelling just as the lookup
      // above does.
      id = R.id.REAL_PK_DESC;
      TextView REALPKDESC = rootView.findViewById(id);
      if (REALPKDESC == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bill_code;
      TextView billCode = rootView.findViewById(id);
      if (billCode == null) {
        break missingId;
      }

      // The only ScrollView among the bound views. A layout that wraps this id in a different
      // container class fails the cast rather than the null check.
      id = R.id.bill_info_layout;
      ScrollView billInfoLayout = rootView.findViewById(id);
      if (billInfoLayout == null) {
        break missingId;
      }

      id = R.id.bill_money;
      TextView billMoney = rootView.findViewById(id);
      if (billMoney == null) {
        break missingId;
      }

      id = R.id.bill_printer;
      TextView billPrinter = rootView.findViewById(id);
      if (billPrinter == null) {
        break missingId;
      }

      id = R.id.bill_printer_date;
      TextView billPrinterDate = rootView.findViewById(id);
      if (billPrinterDate == null) {
        break missingId;
      }

      id = R.id.bill_state;
      TextView billState = rootView.findViewById(id);
      if (billState == null) {
        break missingId;
      }

      id = R.id.bill_state_tips;
      TextView billStateTips = rootView.findViewById(id);
      if (billStateTips == null) {
        break missingId;
      }

      id = R.id.bill_type;
      TextView billType = rootView.findViewById(id);
      if (billType == null) {
        break missingId;
      }

      id = R.id.bill_use_date;
      TextView billUseDate = rootView.findViewById(id);
      if (billUseDate == null) {
        break missingId;
      }

      id = R.id.btnQuery;
      Button btnQuery = rootView.findViewById(id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.car_no;
      TextView carNo = rootView.findViewById(id);
      if (carNo == null) {
        break missingId;
      }

      id = R.id.car_owner;
      TextView carOwner = rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.car_weight;
      TextView carWeight = rootView.findViewById(id);
      if (carWeight == null) {
        break missingId;
      }

      id = R.id.leftButtonLayout;
      LinearLayout leftButtonLayout = rootView.findViewById(id);
      if (leftButtonLayout == null) {
        break missingId;
      }

      id = R.id.queryTips;
      TextView queryTips = rootView.findViewById(id);
      if (queryTips == null) {
        break missingId;
      }

      // These five TableRow lookups bind whole rows apart from the TextViews inside them.
      id = R.id.row_carNo;
      TableRow rowCarNo = rootView.findViewById(id);
      if (rowCarNo == null) {
        break missingId;
      }

      id = R.id.row_carWeight;
      TableRow rowCarWeight = rootView.findViewById(id);
      if (rowCarWeight == null) {
        break missingId;
      }

      id = R.id.row_gouYou;
      TableRow rowGouYou = rootView.findViewById(id);
      if (rowGouYou == null) {
        break missingId;
      }

      id = R.id.row_use_date;
      TableRow rowUseDate = rootView.findViewById(id);
      if (rowUseDate == null) {
        break missingId;
      }

      id = R.id.row_youZhan;
      TableRow rowYouZhan = rootView.findViewById(id);
      if (rowYouZhan == null) {
        break missingId;
      }

      id = R.id.ticketNo;
      EditText ticketNo = rootView.findViewById(id);
      if (ticketNo == null) {
        break missingId;
      }

      id = R.id.ticket_query;
      LinearLayout ticketQuery = rootView.findViewById(id);
      if (ticketQuery == null) {
        break missingId;
      }

      // Unlike the other two bindings, this titleBar is a plain RelativeLayout found under id
      // titleBar, not under title_bar.
      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order exactly. Swapping two TextViews
      // such as billMoney and billPrinter would compile and silently wire each field to the other
      // view.
      return new ActivityBillInformationBinding((RelativeLayout) rootView, OILNUM, REALPKDESC,
          backButton, billCode, billInfoLayout, billMoney, billPrinter, billPrinterDate, billState,
          billStateTips, billType, billUseDate, btnQuery, carNo, carOwner, carWeight,
          leftButtonLayout, queryTips, rowCarNo, rowCarWeight, rowGouYou, rowUseDate, rowYouZhan,
          ticketNo, ticketQuery, titleBar);
    }
    // Runs only after a break, so id is the first lookup that failed. If bill_code and car_no are
    // both absent, only bill_code is named, because its lookup comes earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is included so the message identifies which view is missing from the
    // inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
