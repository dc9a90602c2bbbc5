/*
 * Wraps the alert dialog layout. It holds a root RelativeLayout with an OK text view, a nested
 * message RelativeLayout, a tips message text view and a title text view. inflate inflates
 * R.layout.alert_dialog and passes the root to bind. bind resolves the four children by id in a
 * fixed order and throws a NullPointerException naming the first one it cannot find.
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

public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * A RelativeLayout nested under the root and found by its own id, so it is distinct from
   * rootView.
   */
  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final TextView tipsMsg;

  @NonNull
  public final TextView title;

  private AlertDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout messageLayout, @NonNull TextView tipsMsg, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.messageLayout = messageLayout;
    this.tipsMsg = tipsMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, which suits building a dialog's content view.
   */
  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false. addView is called only when attachToParent is true,
   * and parent must then be non-null.
   */
  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // id holds the first view id that was not found.
    int id;
    // The order of these assignments decides which id is reported. For example, if btn_ok and
    // title are both missing, only btn_ok appears in the error.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.message_layout;
      RelativeLayout messageLayout = rootView.findViewById(id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.tips_msg;
      TextView tipsMsg = rootView.findViewById(id);
      if (tipsMsg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new AlertDialogBinding((RelativeLayout) rootView, btnOk, messageLayout, tipsMsg,
          title);
    }
    // Builds the exception message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
