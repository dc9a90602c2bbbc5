/*
 * Binds the message_alarm_ly layout, a RelativeLayout root holding an ImageView and a TextView, to
 * typed fields. inflate creates the tree and passes its root to bind. bind finds both children by
 * id and builds the binding only if both exist; otherwise it throws a NullPointerException naming
 * the missing id.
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

public final class MessageAlarmLyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alarmImg;

  @NonNull
  public final TextView badgeView;

  private MessageAlarmLyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alarmImg,
      @NonNull TextView badgeView) {
    this.rootView = rootView;
    this.alarmImg = alarmImg;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAlarmLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAlarmLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, is returned; a non-null parent still
    // shapes the LayoutParams. Passing attachToParent true with a null parent makes the addView
    // call throw NullPointerException.
    View root = inflater.inflate(R.layout.message_alarm_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAlarmLyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // alarmImg is checked first, so when both views are missing the error names alarmImg.
    missingId: {
      id = R.id.alarmImg;
      ImageView alarmImg = rootView.findViewById(id);
      if (alarmImg == null) {
        break missingId;
      }

      id = R.id.badgeView;
      TextView badgeView = rootView.findViewById(id);
      if (badgeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new MessageAlarmLyBinding((RelativeLayout) rootView, alarmImg, badgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
