/*
 * Wraps one dir_pic_item row: a RelativeLayout root with a file ImageView, a topic TextView and a
 * submenu ImageView. inflate builds the row and delegates to bind. bind looks up the three
 * children in a fixed order and either returns a fully populated binding or throws
 * NullPointerException naming the first absent ID.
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
public final class DirPicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView itemTopic;

  @NonNull
  public final ImageView submenuIcon;

  private DirPicItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fileIcon,
      @NonNull TextView itemTopic, @NonNull ImageView submenuIcon) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.itemTopic = itemTopic;
    this.submenuIcon = submenuIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dir_pic_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The inflated root is still what gets bound and returned, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirPicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed check breaks out with id still set to that view. For example, if fileIcon and
    // itemTopic exist but submenuIcon does not, id is R.id.submenuIcon when the block exits.
    missingId: {
      id = R.id.fileIcon;
      ImageView fileIcon = rootView.findViewById(R.id.fileIcon);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.itemTopic;
      TextView itemTopic = rootView.findViewById(R.id.itemTopic);
      if (itemTopic == null) {
        break missingId;
      }

      id = R.id.submenuIcon;
      ImageView submenuIcon = rootView.findViewById(R.id.submenuIcon);
      if (submenuIcon == null) {
        break missingId;
      }

      // All three lookups succeeded, so every final field is non-null.
      return new DirPicItemBinding((RelativeLayout) rootView, fileIcon, itemTopic, submenuIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
