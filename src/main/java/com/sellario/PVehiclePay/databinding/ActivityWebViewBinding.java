/*
 * Wraps the web view screen layout. It holds the root LinearLayout, two ImageViews, a nested
 * LinearLayout, a ProgressBar and a WebView. inflate inflates R.layout.activity_web_view and calls
 * bind. bind finds four children by id and throws if any is missing. webLayout is not looked up at
 * all: it is the root itself. As a result, the root is reachable through both getRoot and the
 * webLayout field.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.PVehiclePay.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Refers to the same object as rootView, not to a child view.
   */
  @NonNull
  public final LinearLayout webLayout;

  @NonNull
  public final WebView webView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ImageView close, @NonNull LinearLayout llBack, @NonNull ProgressBar progressbar,
      @NonNull LinearLayout webLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.llBack = llBack;
    this.progressbar = progressbar;
    this.webLayout = webLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Adds the root to parent only when attachToParent is true, which needs a non-null parent. In
   * every case the inflater itself never attaches.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // id holds the first view id that was not found.
    int id;
    // Each lookup records its id first, so after a break id identifies the first missing view
    // among back, close, ll_back, progressbar and web_view.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      // The root cast doubles as webLayout. Because there is no findViewById here, this step can
      // never trigger the missing-view error, though a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout webLayout = (LinearLayout) rootView;

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView appears twice in the constructor arguments, as both the private root and
      // webLayout.
      return new ActivityWebViewBinding((LinearLayout) rootView, back, close, llBack, progressbar,
          webLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
