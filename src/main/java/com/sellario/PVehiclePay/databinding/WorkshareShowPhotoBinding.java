/*
 * Binds the workshare_show_photo layout: seven child views found by id (a ViewPager, two
 * ImageButtons, two TextViews and two RelativeLayouts) plus the RelativeLayout root. inflate
 * builds the layout and passes its root to bind. bind checks each id in alphabetical order of
 * field name and either returns a binding of final references or throws, naming the first id not
 * found.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sellario.PVehiclePay.R;

public final class WorkshareShowPhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * From androidx.viewpager, so the layout's view with this id must be that ViewPager or a
   * subclass, or the lookup fails with ClassCastException.
   */
  @NonNull
  public final ViewPager photoViewPager;

  @NonNull
  public final TextView posText;

  @NonNull
  public final ImageButton saveButton;

  /**
   * Typed TextView, so any TextView subclass in the layout binds here; saveButton, by contrast,
   * must be an ImageButton.
   */
  @NonNull
  public final TextView saveButton2;

  @NonNull
  public final RelativeLayout toolBarLayout;

  @NonNull
  public final RelativeLayout topBarLayout;

  /**
   * Private, so instances come only from bind. toolBarLayout and topBarLayout share a type, so
   * swapping them in bind's call would still compile.
   */
  private WorkshareShowPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull ViewPager photoViewPager,
      @NonNull TextView posText, @NonNull ImageButton saveButton, @NonNull TextView saveButton2,
      @NonNull RelativeLayout toolBarLayout, @NonNull RelativeLayout topBarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoViewPager = photoViewPager;
    this.posText = posText;
    this.saveButton = saveButton;
    this.saveButton2 = saveButton2;
    this.toolBarLayout = toolBarLayout;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkshareShowPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkshareShowPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only provides layout params; bind receives the
    // layout's root, and attaching happens only through addView.
    View root = inflater.inflate(R.layout.workshare_show_photo, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; callers asking to attach must supply a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkshareShowPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ending in a return, the block is left early only by a break, with id set to the failed
    // lookup. If only posText is absent, backButton and photoViewPager are found, id becomes
    // R.id.posText, the break fires, and the error names posText.
    missingId: {
      id = R.id.backButton;
      // findViewById searches rootView and all its descendants; a view with this id of another
      // class throws ClassCastException on assignment rather than reaching the null check.
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photoViewPager;
      ViewPager photoViewPager = rootView.findViewById(id);
      if (photoViewPager == null) {
        break missingId;
      }

      id = R.id.posText;
      TextView posText = rootView.findViewById(id);
      if (posText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      ImageButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveButton2;
      TextView saveButton2 = rootView.findViewById(id);
      if (saveButton2 == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      RelativeLayout toolBarLayout = rootView.findViewById(id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      RelativeLayout topBarLayout = rootView.findViewById(id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout itself. Argument order
      // must match the constructor's parameter order.
      return new WorkshareShowPhotoBinding((RelativeLayout) rootView, backButton, photoViewPager,
          posText, saveButton, saveButton2, toolBarLayout, topBarLayout);
    }
    // Turns the failed int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
