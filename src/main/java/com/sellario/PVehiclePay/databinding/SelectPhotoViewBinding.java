/*
 * Inflates or wraps the select_photo_view layout and exposes its RelativeLayout root plus 21 child
 * views as typed public fields. inflate() builds the tree and passes it to bind(). bind() looks up
 * each child by ID, one after another, in the same order as the fields. The first null result ends
 * the search, and the method throws a NullPointerException naming that ID. Because of this, no
 * field of a returned binding is null.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sellario.PVehiclePay.R;

public final class SelectPhotoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a TextView, so the layout may use any TextView subclass under this ID; okButton,
   * photoButton and preView follow the same rule.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageButton gridButton;

  @NonNull
  public final GridView gridview;

  /**
   * One of two ImageButton fields, with gridButton. A view with this ID of any other type fails at
   * its cast in bind().
   */
  @NonNull
  public final ImageButton hidePreLayoutButton;

  @NonNull
  public final TextView hightText;

  @NonNull
  public final LinearLayout leftButtonLayout;

  @NonNull
  public final ListView listView;

  /**
   * A ViewPager from the AndroidX library; the layout must use that class, or a subclass, under
   * R.id.myviewpager.
   */
  @NonNull
  public final ViewPager myviewpager;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView photoButton;

  @NonNull
  public final TextView posText;

  /**
   * A RelativeLayout distinct from the root lookup. It sits among the children that bind()
   * searches, not the root itself.
   */
  @NonNull
  public final RelativeLayout preLayout;

  /**
   * Typed as Button, unlike the other button-named fields, which are TextView or ImageButton.
   */
  @NonNull
  public final Button preOkButton;

  @NonNull
  public final TextView preView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rightButtonLayout;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ImageView uploadHight;

  /**
   * Parameters follow the field order, which is the alphabetical order of the IDs. Callers reach
   * this only through bind(), after every lookup has succeeded.
   */
  private SelectPhotoViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelButton,
      @NonNull ImageButton gridButton, @NonNull GridView gridview,
      @NonNull ImageButton hidePreLayoutButton, @NonNull TextView hightText,
      @NonNull LinearLayout leftButtonLayout, @NonNull ListView listView,
      @NonNull ViewPager myviewpager, @NonNull TextView okButton, @NonNull TextView photoButton,
      @NonNull TextView posText, @NonNull RelativeLayout preLayout, @NonNull Button preOkButton,
      @NonNull TextView preView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rightButtonLayout, @NonNull ImageView selected,
      @NonNull RelativeLayout titleBarLayout, @NonNull TextView titleText,
      @NonNull RelativeLayout toolbarLayout, @NonNull ImageView uploadHight) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.gridButton = gridButton;
    this.gridview = gridview;
    this.hidePreLayoutButton = hidePreLayoutButton;
    this.hightText = hightText;
    this.leftButtonLayout = leftButtonLayout;
    this.listView = listView;
    this.myviewpager = myviewpager;
    this.okButton = okButton;
    this.photoButton = photoButton;
    this.posText = posText;
    this.preLayout = preLayout;
    this.preOkButton = preOkButton;
    this.preView = preView;
    this.progressBar = progressBar;
    this.rightButtonLayout = rightButtonLayout;
    this.selected = selected;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.uploadHight = uploadHight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the addView below stays optional. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.select_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPhotoViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // The lookups run in the order listed below. For example, if both gridview and selected are
    // missing, the block breaks at gridview, the third check, and selected is never searched.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = (TextView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.gridButton;
      ImageButton gridButton = (ImageButton) rootView.findViewById(id);
      if (gridButton == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = (GridView) rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.hidePreLayoutButton;
      ImageButton hidePreLayoutButton = (ImageButton) rootView.findViewById(id);
      if (hidePreLayoutButton == null) {
        break missingId;
      }

      id = R.id.hightText;
      TextView hightText = (TextView) rootView.findViewById(id);
      if (hightText == null) {
        break missingId;
      }

      id = R.id.leftButtonLayout;
      LinearLayout leftButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (leftButtonLayout == null) {
        break missingId;
      }

      // R.id.listView is the same ID that PopupwindowViewBinding looks up, but the search here is
      // limited to this layout's tree.
      id = R.id.listView;
      ListView listView = (ListView) rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.myviewpager;
      ViewPager myviewpager = (ViewPager) rootView.findViewById(id);
      if (myviewpager == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = (TextView) rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.photoButton;
      TextView photoButton = (TextView) rootView.findViewById(id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.posText;
      TextView posText = (TextView) rootView.findViewById(id);
      if (posText == null) {
        break missingId;
      }

      id = R.id.preLayout;
      RelativeLayout preLayout = (RelativeLayout) rootView.findViewById(id);
      if (preLayout == null) {
        break missingId;
      }

      id = R.id.preOkButton;
      Button preOkButton = (Button) rootView.findViewById(id);
      if (preOkButton == null) {
        break missingId;
      }

      id = R.id.preView;
      TextView preView = (TextView) rootView.findViewById(id);
      if (preView == null) {
        break missingId;
      }

      // A ProgressBar is required here; an element with this ID of another type throws
      // ClassCastException instead of reaching the null check.
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightButtonLayout;
      LinearLayout rightButtonLayout = (LinearLayout) rootView.findViewById(id);
      if (rightButtonLayout == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = (ImageView) rootView.findViewById(id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.titleBarLayout;
      RelativeLayout titleBarLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      RelativeLayout toolbarLayout = (RelativeLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.uploadHight;
      ImageView uploadHight = (ImageView) rootView.findViewById(id);
      if (uploadHight == null) {
        break missingId;
      }

      // Every one of the 21 lookups returned non-null to get here. The root must be a
      // RelativeLayout for the first cast.
      return new SelectPhotoViewBinding((RelativeLayout) rootView, cancelButton, gridButton,
          gridview, hidePreLayoutButton, hightText, leftButtonLayout, listView, myviewpager,
          okButton, photoButton, posText, preLayout, preOkButton, preView, progressBar,
          rightButtonLayout, selected, titleBarLayout, titleText, toolbarLayout, uploadHight);
    }
    // Runs after a break, with id naming the first view not found in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
