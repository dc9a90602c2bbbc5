/*
 * Binds the fragment_basic_info layout: a RelativeLayout root with a rounded certificate image,
 * edit and unbind buttons, an empty-state view, a CardView, an options LinearLayout and several
 * TextViews. inflate builds the tree and calls bind, which checks ten required children in field
 * order and returns only when every one exists. Otherwise it throws NullPointerException with the
 * name of the first missing ID. Fields are final and set once in the private constructor, so each
 * instance reflects exactly the tree passed to bind.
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
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.AGUIRoundedImageView;
import com.sellario.PVehiclePay.R;

@SuppressWarnings("unused")
public final class FragmentBasicInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AGUIRoundedImageView certificatePhoto;

  @NonNull
  public final AGUIRoundButton editInfo;

  @NonNull
  public final AGUIEmptyView emptyView;

  @NonNull
  public final CardView info;

  @NonNull
  public final LinearLayout optLayout;

  @NonNull
  public final TextView organizationType;

  @NonNull
  public final TextView ownerUnit;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView tv;

  @NonNull
  public final AGUIRoundButton unbind;

  private FragmentBasicInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AGUIRoundedImageView certificatePhoto, @NonNull AGUIRoundButton editInfo,
      @NonNull AGUIEmptyView emptyView, @NonNull CardView info, @NonNull LinearLayout optLayout,
      @NonNull TextView organizationType, @NonNull TextView ownerUnit, @NonNull TextView phoneNum,
      @NonNull TextView tv, @NonNull AGUIRoundButton unbind) {
    this.rootView = rootView;
    this.certificatePhoto = certificatePhoto;
    this.editInfo = editInfo;
    this.emptyView = emptyView;
    this.info = info;
    this.optLayout = optLayout;
    this.organizationType = organizationType;
    this.ownerUnit = ownerUnit;
    this.phoneNum = phoneNum;
    this.tv = tv;
    this.unbind = unbind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false in every case, so the inflater returns the
    // layout's own root rather than the parent. That root is what bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Order matters only for the error: if both emptyView and unbind were missing, the exception
    // names emptyView, since the block exits at the first failed check.
    missingId: {
      id = R.id.certificatePhoto;
      AGUIRoundedImageView certificatePhoto = rootView.findViewById(R.id.certificatePhoto);
      if (certificatePhoto == null) {
        break missingId;
      }

      // The bank info binding looks up the same editInfo and emptyView IDs. Each binding searches
      // only its own root, so the lookups do not interfere.
      id = R.id.editInfo;
      AGUIRoundButton editInfo = rootView.findViewById(R.id.editInfo);
      if (editInfo == null) {
        break missingId;
      }

      id = R.id.emptyView;
      AGUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.info;
      CardView info = rootView.findViewById(R.id.info);
      if (info == null) {
        break missingId;
      }

      id = R.id.optLayout;
      LinearLayout optLayout = rootView.findViewById(R.id.optLayout);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.organizationType;
      TextView organizationType = rootView.findViewById(R.id.organizationType);
      if (organizationType == null) {
        break missingId;
      }

      id = R.id.ownerUnit;
      TextView ownerUnit = rootView.findViewById(R.id.ownerUnit);
      if (ownerUnit == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextView phoneNum = rootView.findViewById(R.id.phoneNum);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(R.id.tv);
      if (tv == null) {
        break missingId;
      }

      id = R.id.unbind;
      AGUIRoundButton unbind = rootView.findViewById(R.id.unbind);
      if (unbind == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast fails with ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentBasicInfoBinding((RelativeLayout) rootView, certificatePhoto, editInfo,
          emptyView, info, optLayout, organizationType, ownerUnit, phoneNum, tv, unbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name; for example, a missing phoneNum
    // yields the prefix followed by the package-qualified id/phoneNum name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
