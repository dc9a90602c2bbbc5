/*
 * Gives typed, non-null handles to the 25 child views of the web_view layout, among them a
 * WebView, a SwipeRefreshLayout, four Buttons and two ProgressBars, plus the RelativeLayout root.
 * Creation follows one path: inflate builds the layout without attaching, optionally adds it to a
 * parent, and hands the root to bind. bind resolves every id in alphabetical order of field name.
 * It either builds the binding in one constructor call or throws for the first id it cannot find.
 * The binding holds no state beyond these final references.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

import com.sellario.PVehiclePay.R;

public final class WebViewBinding implements ViewBinding {
  /**
   * The view bind received, returned as-is by getRoot; every public field below is a descendant
   * lookup from it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed ImageView here, while the same R.id.backButton is an ImageButton in the title bar and
   * photo bindings; each field's type follows its own layout, not the shared id.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPickPhoto;

  @NonNull
  public final Button btnTakePhoto;

  @NonNull
  public final LinearLayout centerButtonLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ImageView hdManagerImg;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  /**
   * A RelativeLayout here, though the title bar binding types its leftButtonLayout as a
   * LinearLayout, so code using one binding's field cannot assume the other's type.
   */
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
  public final ProgressBar refreshLoading;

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

  @NonNull
  public final WebView webView;

  /**
   * Argument order matches field order and bind's lookup order. Many parameters share a type (six
   * LinearLayouts, five ImageViews, four Buttons), so swapping two of them in a call still
   * compiles; keep bind's call aligned when adding or removing a view.
   */
  private WebViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull Button btnCancel, @NonNull Button btnPickPhoto, @NonNull Button btnTakePhoto,
      @NonNull LinearLayout centerButtonLayout, @NonNull LinearLayout errorLayout,
      @NonNull ImageView hdManagerImg, @NonNull ImageView imageView, @NonNull ImageView imageView1,
      @NonNull RelativeLayout leftButtonLayout, @NonNull LinearLayout menuLayout,
      @NonNull ImageView navigationBackImage, @NonNull RelativeLayout page404,
      @NonNull ProgressBar progressBar1, @NonNull Button refreshButton,
      @NonNull ProgressBar refreshLoading, @NonNull LinearLayout rightButtonLayout,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView,
      @NonNull TextView textView1, @NonNull RelativeLayout titleBarLayout,
      @NonNull TextView titleText, @NonNull LinearLayout toolbar,
      @NonNull LinearLayout topBlankLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnCancel = btnCancel;
    this.btnPickPhoto = btnPickPhoto;
    this.btnTakePhoto = btnTakePhoto;
    this.centerButtonLayout = centerButtonLayout;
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
    this.refreshLoading = refreshLoading;
    this.rightButtonLayout = rightButtonLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView = textView;
    this.textView1 = textView1;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.topBlankLayout = topBlankLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, never a descendant, so attaching or measuring it
    // covers the whole layout.
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is left detached, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and
    // bind receives the web_view root rather than the parent.
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      // A caller passing true must also pass a non-null parent, since only this branch uses it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The block ends in a return, so the lines after it run only after a break, with id holding
    // the id that found nothing. If only webView is absent, all 24 earlier lookups succeed, id is
    // R.id.webView at the break, and the error names webView. A new view needs its own id, lookup
    // and null-check step before the return.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // The id uses underscores (btn_cancel) while the field is btnCancel; search the layout XML
      // by the id form.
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

      id = R.id.refreshLoading;
      ProgressBar refreshLoading = rootView.findViewById(id);
      if (refreshLoading == null) {
        break missingId;
      }

      id = R.id.rightButtonLayout;
      LinearLayout rightButtonLayout = rootView.findViewById(id);
      if (rightButtonLayout == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // findViewById casts to the declared type, so a view with this id that is not a
      // SwipeRefreshLayout throws ClassCastException here, not the missing-view
      // NullPointerException.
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

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view. The cast requires the view passed to bind
      // to be a RelativeLayout itself.
      return new WebViewBinding((RelativeLayout) rootView, backButton, btnCancel, btnPickPhoto,
          btnTakePhoto, centerButtonLayout, errorLayout, hdManagerImg, imageView, imageView1,
          leftButtonLayout, menuLayout, navigationBackImage, page404, progressBar1, refreshButton,
          refreshLoading, rightButtonLayout, swipeRefreshLayout, textView, textView1, titleBarLayout,
          titleText, toolbar, topBlankLayout, webView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message identifies
    // the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
