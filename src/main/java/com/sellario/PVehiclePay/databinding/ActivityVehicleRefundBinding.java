/*
 * Wraps the vehicle refund layout. It holds a root LinearLayout with an AGUIMagicIndicator tab
 * strip, a CustomTitleBar and a ViewPager. inflate inflates R.layout.activity_vehicle_refund and
 * then calls bind. bind looks up the three children by id and returns a binding only when all
 * three exist. Otherwise it throws with the name of the first missing id.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sellario.AGUI.layout.tablayout.AGUIMagicIndicator;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

public final class ActivityVehicleRefundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AGUIMagicIndicator tabLayout;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final ViewPager viewpager;

  private ActivityVehicleRefundBinding(@NonNull LinearLayout rootView,
      @NonNull AGUIMagicIndicator tabLayout, @NonNull CustomTitleBar titleBar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the view unattached, ready to be passed to setContentView
   * through getRoot.
   */
  @NonNull
  public static ActivityVehicleRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false at inflate time. Attaching happens only through addView when
   * attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static ActivityVehicleRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vehicle_refund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVehicleRefundBinding bind(@NonNull View rootView) {
    // id holds the first view id that was not found.
    int id;
    // Order matters for error reporting: tabLayout is checked first, then title_bar, then
    // viewpager. With several missing, only the first of these is named.
    missingId: {
      id = R.id.tabLayout;
      AGUIMagicIndicator tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Cast to LinearLayout. A root of another type throws ClassCastException here, after all
      // three lookups have succeeded.
      return new ActivityVehicleRefundBinding((LinearLayout) rootView, tabLayout, titleBar,
          viewpager);
    }
    // Only reached through a break, where id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
