/*
 * Wraps the views of the title_bar_item layout in typed, non-null references so callers do not
 * have to look each one up by id again. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up ten child ids in a fixed order and stops at the first lookup that finds
 * nothing, throwing with that id's name; otherwise it hands every view to the private constructor.
 * Every field is final and assigned once, so a binding stays tied to the view tree it was bound
 * from.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class TitleBarItemBinding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to RelativeLayout; getRoot returns it unchanged, and
   * callers reach the tree only through getRoot or the public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout centerButtonLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final LinearLayout leftButtonLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rightButtonLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check before it is stored here.
   */
  private TitleBarItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull LinearLayout centerButtonLayout, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorTextView, @NonNull ImageView imageView1,
      @NonNull LinearLayout leftButtonLayout, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rightButtonLayout, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.centerButtonLayout = centerButtonLayout;
    this.errorLayout = errorLayout;
    this.errorTextView = errorTextView;
    this.imageView1 = imageView1;
    this.leftButtonLayout = leftButtonLayout;
    this.progressBar = progressBar;
    this.rightButtonLayout = rightButtonLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root without parent-derived layout params and detached, so
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching is
    // done separately by addView, which means bind gets the layout's own root; with attachToRoot
    // true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.title_bar_item, parent, false);
    // parent is touched only when attachToParent is true, so callers asking to attach must pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the last id tried. The block's last statement is a return, so control
    // reaches the lines after the block only through a break, and then id is the missing view.
    missingId: {
      // Checks run in alphabetical order of field name. If errorLayout and titleText are both
      // absent, backButton and centerButtonLayout pass, id becomes R.id.errorLayout, the break
      // fires, and the error names errorLayout, never titleText.
      id = R.id.backButton;
      // findViewById searches rootView and its descendants and casts the match to the declared
      // type, so a view with this id but another class fails with ClassCastException instead of
      // the missing-view error.
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.centerButtonLayout;
      LinearLayout centerButtonLayout = rootView.findViewById(id);
      if (centerButtonLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = rootView.findViewById(id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.leftButtonLayout;
      LinearLayout leftButtonLayout = rootView.findViewById(id);
      if (leftButtonLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightButtonLayout;
      LinearLayout rightButtonLayout = rootView.findViewById(id);
      if (rightButtonLayout == null) {
        break missingId;
      }

      id = R.id.titleBarLayout;
      RelativeLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's order. The cast requires the view passed to bind
      // to be a RelativeLayout itself, or it throws ClassCastException.
      return new TitleBarItemBinding((RelativeLayout) rootView, backButton, centerButtonLayout,
          errorLayout, errorTextView, imageView1, leftButtonLayout, progressBar, rightButtonLayout,
          titleBarLayout, titleText);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
