/*
 * Binds the activity_refund_vehicle_detail layout to typed fields, including a RecyclerView, an
 * AGUIEmptyView, a CardView and two AGUIRoundButton views. bind checks each required id in a fixed
 * order under the given root. It breaks to a NullPointerException that names the first missing
 * view, or else builds the binding through the private constructor with the root cast to
 * RelativeLayout. Both inflate overloads inflate the layout and end in bind, and getRoot returns
 * that RelativeLayout.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

/**
 * Every public field is final and checked non-null by bind. The references stay tied to the tree
 * passed to bind and are not refreshed if views in it are later replaced.
 */
public final class ActivityRefundVehicleDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView carNo;

  @NonNull
  public final TextView carOwner;

  @NonNull
  public final TextView carTime;

  @NonNull
  public final AGUIRoundButton delete;

  /**
   * The view under the detail id must be an androidx CardView or a subclass, or bind's assignment
   * throws ClassCastException.
   */
  @NonNull
  public final CardView detail;

  /**
   * emptyView and recyclerview are both required, so bind fails if the layout leaves out either
   * one.
   */
  @NonNull
  public final AGUIEmptyView emptyView;

  @NonNull
  public final TextView frameNumber;

  @NonNull
  public final TextView issuingDate;

  @NonNull
  public final TextView material;

  @NonNull
  public final AGUIRoundButton modify;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout optLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView refundBank;

  @NonNull
  public final TextView refundDate;

  @NonNull
  public final TextView registerDate;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView stateName;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView validityDate;

  /**
   * Private, so bind is the only way to construct; it receives the views already checked non-null,
   * in the same order bind lists them.
   */
  private ActivityRefundVehicleDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView carNo, @NonNull TextView carOwner, @NonNull TextView carTime,
      @NonNull AGUIRoundButton delete, @NonNull CardView detail, @NonNull AGUIEmptyView emptyView,
      @NonNull TextView frameNumber, @NonNull TextView issuingDate, @NonNull TextView material,
      @NonNull AGUIRoundButton modify, @NonNull TextView money, @NonNull LinearLayout optLayout,
      @NonNull RecyclerView recyclerview, @NonNull TextView refundBank,
      @NonNull TextView refundDate, @NonNull TextView registerDate, @NonNull TextView state,
      @NonNull TextView stateName, @NonNull RelativeLayout title, @NonNull CustomTitleBar titleBar,
      @NonNull TextView validityDate) {
    this.rootView = rootView;
    this.carNo = carNo;
    this.carOwner = carOwner;
    this.carTime = carTime;
    this.delete = delete;
    this.detail = detail;
    this.emptyView = emptyView;
    this.frameNumber = frameNumber;
    this.issuingDate = issuingDate;
    this.material = material;
    this.modify = modify;
    this.money = money;
    this.optLayout = optLayout;
    this.recyclerview = recyclerview;
    this.refundBank = refundBank;
    this.refundDate = refundDate;
    this.registerDate = registerDate;
    this.state = state;
    this.stateName = stateName;
    this.title = title;
    this.titleBar = titleBar;
    this.validityDate = validityDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundVehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against a container and
    // the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundVehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.activity_refund_vehicle_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundVehicleDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Example: if carNo, carOwner and carTime are found but delete is not, id holds the delete id
    // at the break, the checks from detail onward never run, and the message names delete.
    missingId: {
      id = R.id.carNo;
      TextView carNo = rootView.findViewById(id);
      if (carNo == null) {
        break missingId;
      }

      id = R.id.carOwner;
      TextView carOwner = rootView.findViewById(id);
      if (carOwner == null) {
        break missingId;
      }

      id = R.id.carTime;
      TextView carTime = rootView.findViewById(id);
      if (carTime == null) {
        break missingId;
      }

      id = R.id.delete;
      // The assignment casts to AGUIRoundButton, as it does later for modify, so a plain Button
      // under this id throws ClassCastException instead of reaching the null check.
      AGUIRoundButton delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.detail;
      CardView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.emptyView;
      AGUIEmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.frame_number;
      TextView frameNumber = rootView.findViewById(id);
      if (frameNumber == null) {
        break missingId;
      }

      id = R.id.issuing_date;
      TextView issuingDate = rootView.findViewById(id);
      if (issuingDate == null) {
        break missingId;
      }

      id = R.id.material;
      TextView material = rootView.findViewById(id);
      if (material == null) {
        break missingId;
      }

      id = R.id.modify;
      AGUIRoundButton modify = rootView.findViewById(id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.optLayout;
      LinearLayout optLayout = rootView.findViewById(id);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // The lookup only requires that a RecyclerView exists; it attaches no adapter or layout
      // manager, so those must be set by the code using the binding.
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refundBank;
      TextView refundBank = rootView.findViewById(id);
      if (refundBank == null) {
        break missingId;
      }

      id = R.id.refundDate;
      TextView refundDate = rootView.findViewById(id);
      if (refundDate == null) {
        break missingId;
      }

      id = R.id.register_date;
      TextView registerDate = rootView.findViewById(id);
      if (registerDate == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateName;
      TextView stateName = rootView.findViewById(id);
      if (stateName == null) {
        break missingId;
      }

      // title is a RelativeLayout with its own id, separate from the CustomTitleBar under
      // title_bar below, and both must be present.
      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.validity_date;
      TextView validityDate = rootView.findViewById(id);
      if (validityDate == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded. The cast of rootView to RelativeLayout throws
      // ClassCastException if the layout root is another type, even though every child was found.
      return new ActivityRefundVehicleDetailBinding((RelativeLayout) rootView, carNo, carOwner,
          carTime, delete, detail, emptyView, frameNumber, issuingDate, material, modify, money,
          optLayout, recyclerview, refundBank, refundDate, registerDate, state, stateName, title,
          titleBar, validityDate);
    }
    // getResourceName turns the failing int id into its full package:type/entry name, for example
    // one ending in id/delete, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reaches whoever called bind or inflate, so a mismatch between this class and
    // the layout shows up when the screen is built rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
