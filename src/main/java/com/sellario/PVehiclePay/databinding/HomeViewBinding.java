/*
 * Binds the home_view layout to typed fields, so callers reach its fifteen child views without
 * their own findViewById calls. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind looks up each child by id in a fixed order, stops at the first one
 * absent and throws an exception naming it. When every child is found, bind passes them all to the
 * private constructor. The object only holds references, each set once in a final field.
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
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;
import com.youth.banner.Banner;

public final class HomeViewBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout; it is private and exposed through getRoot with its
   * concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Carousel widget from the youth banner library; like every public field here, it is non-null
   * once bind has returned.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final RelativeLayout bensCarPay;

  @NonNull
  public final TextView one;

  @NonNull
  public final RelativeLayout otherProvincesCarPay;

  @NonNull
  public final RelativeLayout payInfo;

  @NonNull
  public final LinearLayout quickPay;

  @NonNull
  public final RelativeLayout refundVehicle;

  @NonNull
  public final LinearLayout scanCode;

  @NonNull
  public final TextView serviceContent;

  @NonNull
  public final LinearLayout serviceReminding;

  @NonNull
  public final TextView three;

  @NonNull
  public final TextView tvPayInfo;

  @NonNull
  public final TextView tvRefundVehicle;

  @NonNull
  public final TextView two;

  @NonNull
  public final RelativeLayout yeWuInfo;

  /**
   * Private, so the only way to get an instance is through bind, which has found every argument in
   * the same tree.
   */
  private HomeViewBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull RelativeLayout bensCarPay, @NonNull TextView one,
      @NonNull RelativeLayout otherProvincesCarPay, @NonNull RelativeLayout payInfo,
      @NonNull LinearLayout quickPay, @NonNull RelativeLayout refundVehicle,
      @NonNull LinearLayout scanCode, @NonNull TextView serviceContent,
      @NonNull LinearLayout serviceReminding, @NonNull TextView three, @NonNull TextView tvPayInfo,
      @NonNull TextView tvRefundVehicle, @NonNull TextView two, @NonNull RelativeLayout yeWuInfo) {
    this.rootView = rootView;
    this.banner = banner;
    this.bensCarPay = bensCarPay;
    this.one = one;
    this.otherProvincesCarPay = otherProvincesCarPay;
    this.payInfo = payInfo;
    this.quickPay = quickPay;
    this.refundVehicle = refundVehicle;
    this.scanCode = scanCode;
    this.serviceContent = serviceContent;
    this.serviceReminding = serviceReminding;
    this.three = three;
    this.tvPayInfo = tvPayInfo;
    this.tvRefundVehicle = tvRefundVehicle;
    this.two = two;
    this.yeWuInfo = yeWuInfo;
  }

  /**
   * Returns the LinearLayout root rather than a plain View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root's own layout_ attributes because
   * it has no parent to build layout parameters from.
   */
  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout parameters for the
    // root; attach is always false here, so the call returns the inflated root itself rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.home_view, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be the root of an inflated home_view: lookups search rootView
   * and its descendants, and the final cast needs a LinearLayout.
   */
  @NonNull
  public static HomeViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored in the shared variable before its lookup, so after a break it still
      // names the view that failed.
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bensCarPay;
      RelativeLayout bensCarPay = rootView.findViewById(id);
      if (bensCarPay == null) {
        break missingId;
      }

      id = R.id.one;
      TextView one = rootView.findViewById(id);
      if (one == null) {
        break missingId;
      }

      id = R.id.otherProvincesCarPay;
      RelativeLayout otherProvincesCarPay = rootView.findViewById(id);
      if (otherProvincesCarPay == null) {
        break missingId;
      }

      id = R.id.payInfo;
      RelativeLayout payInfo = rootView.findViewById(id);
      if (payInfo == null) {
        break missingId;
      }

      id = R.id.quick_pay;
      LinearLayout quickPay = rootView.findViewById(id);
      if (quickPay == null) {
        break missingId;
      }

      id = R.id.refundVehicle;
      RelativeLayout refundVehicle = rootView.findViewById(id);
      if (refundVehicle == null) {
        break missingId;
      }

      id = R.id.scan_code;
      LinearLayout scanCode = rootView.findViewById(id);
      if (scanCode == null) {
        break missingId;
      }

      id = R.id.service_content;
      TextView serviceContent = rootView.findViewById(id);
      if (serviceContent == null) {
        break missingId;
      }

      id = R.id.service_reminding;
      LinearLayout serviceReminding = rootView.findViewById(id);
      if (serviceReminding == null) {
        break missingId;
      }

      id = R.id.three;
      TextView three = rootView.findViewById(id);
      if (three == null) {
        break missingId;
      }

      id = R.id.tvPayInfo;
      TextView tvPayInfo = rootView.findViewById(id);
      if (tvPayInfo == null) {
        break missingId;
      }

      id = R.id.tvRefundVehicle;
      TextView tvRefundVehicle = rootView.findViewById(id);
      if (tvRefundVehicle == null) {
        break missingId;
      }

      id = R.id.two;
      TextView two = rootView.findViewById(id);
      if (two == null) {
        break missingId;
      }

      id = R.id.yeWuInfo;
      RelativeLayout yeWuInfo = rootView.findViewById(id);
      if (yeWuInfo == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout, even when its children matched.
      return new HomeViewBinding((LinearLayout) rootView, banner, bensCarPay, one,
          otherProvincesCarPay, payInfo, quickPay, refundVehicle, scanCode, serviceContent,
          serviceReminding, three, tvPayInfo, tvRefundVehicle, two, yeWuInfo);
    }
    // getResourceName gives the full package:type/entry form, so if banner is found but bensCarPay
    // is missing, the message ends in id/bensCarPay.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means any binding that exists has all its fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
