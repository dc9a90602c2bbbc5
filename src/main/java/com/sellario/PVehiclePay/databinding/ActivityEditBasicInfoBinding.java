/*
 * Gives typed access to the ten ID'd views of the activity_edit_basic_info layout, one of them a
 * RecyclerView. inflate builds the view tree and passes it to bind, which finds every ID under the
 * root and either constructs the binding with all views non-null or throws an exception naming the
 * first ID it could not find.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

/** A class that can access {@link View}s with IDs that are in a XML file. */
public final class ActivityEditBasicInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AGUIRoundButton btnSubmit;

  @NonNull
  public final EditText etCarOwner;

  /**
   * imgTitle is bound as a TextView although its ID is img_title; the view in the layout must be a
   * TextView or a subclass, or the assignment from findViewById fails with ClassCastException.
   */
  @NonNull
  public final TextView imgTitle;

  @NonNull
  public final EditText organizationOther;

  @NonNull
  public final TextView organizationSelect;

  @NonNull
  public final LinearLayout organizationType;

  @NonNull
  public final EditText phoneNum;

  /**
   * Only the reference is bound; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView tvOrganization;

  /**
   * Reachable only from bind, which checks every argument for null first.
   */
  private ActivityEditBasicInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AGUIRoundButton btnSubmit, @NonNull EditText etCarOwner, @NonNull TextView imgTitle,
      @NonNull EditText organizationOther, @NonNull TextView organizationSelect,
      @NonNull LinearLayout organizationType, @NonNull EditText phoneNum,
      @NonNull RecyclerView recyclerview, @NonNull CustomTitleBar titleBar,
      @NonNull TextView tvOrganization) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etCarOwner = etCarOwner;
    this.imgTitle = imgTitle;
    this.organizationOther = organizationOther;
    this.organizationSelect = organizationSelect;
    this.organizationType = organizationType;
    this.phoneNum = phoneNum;
    this.recyclerview = recyclerview;
    this.titleBar = titleBar;
    this.tvOrganization = tvOrganization;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and does not attach; the same as inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityEditBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only when asked, so bind always receives the
    // layout root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBasicInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's ID; a missing
    // recyclerview, for example, leaves id equal to R.id.recyclerview, and the error names it.
    missingId: {
      id = R.id.btnSubmit;
      AGUIRoundButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etCarOwner;
      EditText etCarOwner = rootView.findViewById(id);
      if (etCarOwner == null) {
        break missingId;
      }

      id = R.id.img_title;
      TextView imgTitle = rootView.findViewById(id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.organizationOther;
      EditText organizationOther = rootView.findViewById(id);
      if (organizationOther == null) {
        break missingId;
      }

      id = R.id.organizationSelect;
      TextView organizationSelect = rootView.findViewById(id);
      if (organizationSelect == null) {
        break missingId;
      }

      id = R.id.organizationType;
      LinearLayout organizationType = rootView.findViewById(id);
      if (organizationType == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      EditText phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvOrganization;
      TextView tvOrganization = rootView.findViewById(id);
      if (tvOrganization == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the root is another type.
      return new ActivityEditBasicInfoBinding((LinearLayout) rootView, btnSubmit, etCarOwner,
          imgTitle, organizationOther, organizationSelect, organizationType, phoneNum, recyclerview,
          titleBar, tvOrganization);
    }
    // Only reached after a break; the message carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
