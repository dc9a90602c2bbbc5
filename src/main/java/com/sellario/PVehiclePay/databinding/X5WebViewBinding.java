/*
 * Binds the views of the x5_web_view layout to typed fields, so callers reach each view without
 * looking it up again. An instance comes from bind, either directly on a root that is already
 * inflated or through inflate, which inflates the layout and then calls bind. bind looks up the 24
 * child views by id in a fixed order. It stops at the first one that is absent and throws with
 * that id's resource name, and only builds the binding once all are found. Every view reference is
 * final, so a binding never changes after construction.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.sellario.PVehiclePay.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, while the public
 * final view fields are set once by the private constructor.
 */
public final class X5WebViewBinding implements ViewBinding {
  /**
   * The layout's root, cast from the View passed to bind, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPickPhoto;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView hdManagerImg;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final RelativeLayout leftButtonLayout;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final ImageView navigationBackImage;

  @NonNull
  public final RelativeLayout page404;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final LinearLayout rightButtonLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout topBlankLayout;

  /**
   * Typed as the com.tencent.smtt.sdk WebView, not android.webkit.WebView, so the layout must
   * declare that class under this id or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WebView x5webView;

  /**
   * Private so instances come only from bind, which has already checked every argument against
   * null.
   */
  private X5WebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull Button btnCancel, @NonNull Button btnPickPhoto, @NonNull Button btnTakePhoto,
      @NonNull ImageView closeButton, @NonNull LinearLayout errorLayout,
      @NonNull ImageView hdManagerImg, @NonNull ImageView imageView, @NonNull ImageView imageView1,
      @NonNull RelativeLayout leftButtonLayout, @NonNull LinearLayout menuLayout,
      @NonNull ImageView navigationBackImage, @NonNull RelativeLayout page404,
      @NonNull ProgressBar progressBar1, @NonNull Button refreshButton,
      @NonNull LinearLayout rightButtonLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView textView, @NonNull TextView textView1, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleText, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout topBlankLayout, @NonNull WebView x5webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnCancel = btnCancel;
    this.btnPickPhoto = btnPickPhoto;
    this.btnTakePhoto = btnTakePhoto;
    this.closeButton = closeButton;
    this.errorLayout = errorLayout;
    this.hdManagerImg = hdManagerImg;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.leftButtonLayout = leftButtonLayout;
    this.menuLayout = menuLayout;
    this.navigationBackImage = navigationBackImage;
    this.page404 = page404;
    this.progressBar1 = progressBar1;
    this.refreshButton = refreshButton;
    this.rightButtonLayout = rightButtonLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
    this.textView1 = textView1;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.topBlankLayout = topBlankLayout;
    this.x5webView = x5webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X5WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and no container is used to resolve its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X5WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards, so root is the layout's own top view; passing
    // true to inflate would return parent instead, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.x5_web_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X5WebViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block works as a forward jump: any break skips the return below and lands on the
    // error path, and the block itself can only end by returning.
    missingId: {
      // id is reassigned before every lookup so that at a break it holds exactly the failed id;
      // for example, if btn_cancel is absent, the second check breaks with id equal to
      // R.id.btn_cancel.
      id = R.id.backButton;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth in the layout.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pick_photo;
      Button btnPickPhoto = rootView.findViewById(id);
      if (btnPickPhoto == null) {
        break missingId;
      }

      id = R.id.btn_take_photo;
      Button btnTakePhoto = rootView.findViewById(id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.hdManagerImg;
      ImageView hdManagerImg = rootView.findViewById(id);
      if (hdManagerImg == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.leftButtonLayout;
      RelativeLayout leftButtonLayout = rootView.findViewById(id);
      if (leftButtonLayout == null) {
        break missingId;
      }

      id = R.id.menuLayout;
      LinearLayout menuLayout = rootView.findViewById(id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.navigationBackImage;
      ImageView navigationBackImage = rootView.findViewById(id);
      if (navigationBackImage == null) {
        break missingId;
      }

      id = R.id.page404;
      RelativeLayout page404 = rootView.findViewById(id);
      if (page404 == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      Button refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.rightButtonLayout;
      LinearLayout rightButtonLayout = rootView.findViewById(id);
      if (rightButtonLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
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

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBlankLayout;
      LinearLayout topBlankLayout = rootView.findViewById(id);
      if (topBlankLayout == null) {
        break missingId;
      }

      // The last lookup; once it passes, all 24 child views are known to be non-null.
      id = R.id.x5webView;
      WebView x5webView = rootView.findViewById(id);
      if (x5webView == null) {
        break missingId;
      }

      // The cast happens only after every child has been found, so a root that is not a
      // RelativeLayout fails here with ClassCastException rather than with the missing-view error.
      return new X5WebViewBinding((RelativeLayout) rootView, backButton, btnCancel, btnPickPhoto,
          btnTakePhoto, closeButton, errorLayout, hdManagerImg, imageView, imageView1,
          leftButtonLayout, menuLayout, navigationBackImage, page404, progressBar1, refreshButton,
          rightButtonLayout, swipeRefreshLayout, textView, textView1, titleBarLayout, titleText,
          toolbar, topBlankLayout, x5webView);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
