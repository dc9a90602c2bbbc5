/*
 * Collects the seven named views of the eancode_text_result layout under a RelativeLayout root: a
 * title bar with a back button, left and right button areas and title text, plus a ProgressBar and
 * a WebView. Construction goes only through inflate or bind, since the constructor is private.
 * bind resolves each view in field order and fails fast with the missing view's resource name, so
 * holders of a binding can use every field without null checks.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

@SuppressWarnings("unused")
public final class EancodeTextResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout leftButtonLayout;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final LinearLayout rightButtonLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView1;

  private EancodeTextResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull LinearLayout leftButtonLayout,
      @NonNull ProgressBar progressBar1, @NonNull LinearLayout rightButtonLayout,
      @NonNull RelativeLayout titleBarLayout, @NonNull TextView titleText,
      @NonNull WebView webView1) {
    // The constructor only stores references and configures no view, so the state of the WebView
    // and ProgressBar is left to the caller.
    this.rootView = rootView;
    this.backButton = backButton;
    this.leftButtonLayout = leftButtonLayout;
    this.progressBar1 = progressBar1;
    this.rightButtonLayout = rightButtonLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EancodeTextResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EancodeTextResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached first, so bind runs on the same root either way,
    // and getRoot on the result is that root, never the parent.
    View root = inflater.inflate(R.layout.eancode_text_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EancodeTextResultBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order: backButton, leftButtonLayout, progressBar1, rightButtonLayout,
    // titleBarLayout, titleText, webView1. If leftButtonLayout and webView1 were both absent, the
    // error would name leftButtonLayout, because the block exits at the first miss.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(R.id.backButton);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.leftButtonLayout;
      LinearLayout leftButtonLayout = rootView.findViewById(R.id.leftButtonLayout);
      if (leftButtonLayout == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(R.id.progressBar1);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.rightButtonLayout;
      LinearLayout rightButtonLayout = rootView.findViewById(R.id.rightButtonLayout);
      if (rightButtonLayout == null) {
        break missingId;
      }

      id = R.id.titleBarLayout;
      RelativeLayout titleBarLayout = rootView.findViewById(R.id.titleBarLayout);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webView1;
      // findViewById searches the root and all its descendants, so each view may be nested at any
      // depth.
      WebView webView1 = rootView.findViewById(R.id.webView1);
      if (webView1 == null) {
        break missingId;
      }

      return new EancodeTextResultBinding((RelativeLayout) rootView, backButton, leftButtonLayout,
          progressBar1, rightButtonLayout, titleBarLayout, titleText, webView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
