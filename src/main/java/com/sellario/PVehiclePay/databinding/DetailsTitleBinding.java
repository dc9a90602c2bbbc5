/*
 * Binds the details_title layout, a RelativeLayout root with an ImageView and a TextView, to final
 * fields so callers avoid repeated lookups. inflate builds the tree and hands it to bind. bind
 * resolves both children in field order and throws if either is absent, so a returned instance
 * always has every field set.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

@SuppressWarnings("unused")
public final class DetailsTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView detailsImageviewGohome;

  @NonNull
  public final TextView detailsTextviewTitle;

  private DetailsTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView detailsImageviewGohome, @NonNull TextView detailsTextviewTitle) {
    this.rootView = rootView;
    this.detailsImageviewGohome = detailsImageviewGohome;
    this.detailsTextviewTitle = detailsTextviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached; the caller attaches it or uses it as a
    // standalone view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that failed. The
      // image is checked first, so if both views are missing the error names
      // details_imageview_gohome.
      id = R.id.details_imageview_gohome;
      ImageView detailsImageviewGohome = rootView.findViewById(R.id.details_imageview_gohome);
      if (detailsImageviewGohome == null) {
        break missingId;
      }

      id = R.id.details_textview_title;
      TextView detailsTextviewTitle = rootView.findViewById(R.id.details_textview_title);
      if (detailsTextviewTitle == null) {
        break missingId;
      }

      return new DetailsTitleBinding((RelativeLayout) rootView, detailsImageviewGohome,
          detailsTextviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
