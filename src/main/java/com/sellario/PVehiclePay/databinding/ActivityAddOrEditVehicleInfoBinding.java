/*
 * Looks up the child views of the add-or-edit vehicle info layout once and holds them in typed
 * final fields, so callers can reach each view without searching for it again. Callers get an
 * instance from inflate, which inflates R.layout.activity_add_or_edit_vehicle_info and passes the
 * new view to bind, or they call bind on a view they already hold. bind finds all ten views by id
 * in a fixed order. It either builds the binding or throws at the first view that is absent, so
 * every field of an existing instance is non-null.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.parkingwang.keyboard.view.InputView;
import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

/**
 * Holds references only. Every field is final and set once in the constructor, so a view swapped
 * into the hierarchy later is not reflected here.
 */
public final class ActivityAddOrEditVehicleInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AGUIRoundButton btnSubmit;

  @NonNull
  public final EditText carNum;

  @NonNull
  public final InputView inputView;

  @NonNull
  public final TextView issueDate;

  @NonNull
  public final TextView materialTitle;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView registerDate;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView validityDate;

  @NonNull
  public final EditText vinNum;

  /**
   * Private, so instances come only from bind, which passes a view for each parameter only after
   * its lookup succeeded.
   */
  private ActivityAddOrEditVehicleInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AGUIRoundButton btnSubmit, @NonNull EditText carNum, @NonNull InputView inputView,
      @NonNull TextView issueDate, @NonNull TextView materialTitle,
      @NonNull RecyclerView recyclerview, @NonNull TextView registerDate,
      @NonNull CustomTitleBar titleBar, @NonNull TextView validityDate, @NonNull EditText vinNum) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.carNum = carNum;
    this.inputView = inputView;
    this.issueDate = issueDate;
    this.materialTitle = materialTitle;
    this.recyclerview = recyclerview;
    this.registerDate = registerDate;
    this.titleBar = titleBar;
    this.validityDate = validityDate;
    this.vinNum = vinNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditVehicleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout params are not resolved against any parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent still supplies the LayoutParams, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_add_or_edit_vehicle_info, parent, false);
    // If attachToParent is true with a null parent, addView throws a NullPointerException, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditVehicleInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      // findViewById searches rootView and its descendants. The result is cast to the variable's
      // type, so a view of another class under this id throws ClassCastException rather than
      // returning null.
      AGUIRoundButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.carNum;
      EditText carNum = rootView.findViewById(id);
      if (carNum == null) {
        break missingId;
      }

      id = R.id.inputView;
      InputView inputView = rootView.findViewById(id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.issueDate;
      TextView issueDate = rootView.findViewById(id);
      if (issueDate == null) {
        break missingId;
      }

      id = R.id.materialTitle;
      TextView materialTitle = rootView.findViewById(id);
      if (materialTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.registerDate;
      TextView registerDate = rootView.findViewById(id);
      if (registerDate == null) {
        break missingId;
      }

      // This is the one lookup here whose id, title_bar, differs in spelling from its field name.
      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.validityDate;
      TextView validityDate = rootView.findViewById(id);
      if (validityDate == null) {
        break missingId;
      }

      id = R.id.vinNum;
      EditText vinNum = rootView.findViewById(id);
      if (vinNum == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. Any other root type throws ClassCastException here,
      // after all ten lookups have succeeded.
      return new ActivityAddOrEditVehicleInfoBinding((RelativeLayout) rootView, btnSubmit, carNum,
          inputView, issueDate, materialTitle, recyclerview, registerDate, titleBar, validityDate,
          vinNum);
    }
    // Reached only through a break, with id still holding the failed lookup. If carNum and vinNum
    // are both missing, id is R.id.carNum, because the block exits at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
