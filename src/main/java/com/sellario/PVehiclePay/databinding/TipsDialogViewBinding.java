/*
 * Inflates or wraps the tips_dialog_view layout, exposing a RelativeLayout root and three
 * TextViews for cancel, confirm and the message. inflate() builds the tree and hands it to bind().
 * bind() checks btn_cancel, btn_ok and tips_msg in that order and throws a NullPointerException
 * naming the first absent ID. A returned binding has every field non-null.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class TipsDialogViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The cancel and ok controls are plain TextViews, not Button, so the layout may use any TextView
   * subclass under these IDs.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tipsMsg;

  private TipsDialogViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull TextView tipsMsg) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tipsMsg = tipsMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container-specific layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params here. When attachToParent is true the view is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tips_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsDialogViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Example: if btn_cancel is missing, the block breaks at the first check, and btn_ok and
    // tips_msg are never searched even if they are also absent.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = (TextView) rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tips_msg;
      TextView tipsMsg = (TextView) rootView.findViewById(id);
      if (tipsMsg == null) {
        break missingId;
      }

      // Reached once all three lookups succeed. The root cast requires a RelativeLayout.
      return new TipsDialogViewBinding((RelativeLayout) rootView, btnCancel, btnOk, tipsMsg);
    }
    // id holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
