/*
 * Gives typed access to the eighteen ID'd views of the activity_edit_bank_info layout. The inflate
 * methods inflate that layout and hand the result to bind; bind finds each ID under the root in
 * field order and builds the binding only if all are present, otherwise it throws naming the first
 * missing ID. Because of that check every public field is non-null once an instance exists, and
 * getRoot returns the root cast to LinearLayout.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

/** A class that can access {@link View}s with IDs that are in a XML file. */
public final class ActivityEditBankInfoBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; all the public fields are views found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox agreeCB;

  @NonNull
  public final TextView bankSelect;

  @NonNull
  public final AGUIRoundButton btnSubmit;

  @NonNull
  public final EditText etBankNum;

  @NonNull
  public final EditText etBranchName;

  @NonNull
  public final EditText etWalletNum;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText homeowner;

  @NonNull
  public final TextView ktszhb;

  @NonNull
  public final LinearLayout llBankNum;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final TextView openDigitalCurrency;

  @NonNull
  public final RadioButton rbBank;

  @NonNull
  public final RadioButton rbDigitalWallet;

  @NonNull
  public final RadioGroup refundChannel;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView xieyi;

  /**
   * Only bind calls this, after checking every argument, so the constructor stores references
   * without checks of its own.
   */
  private ActivityEditBankInfoBinding(@NonNull LinearLayout rootView, @NonNull CheckBox agreeCB,
      @NonNull TextView bankSelect, @NonNull AGUIRoundButton btnSubmit,
      @NonNull EditText etBankNum, @NonNull EditText etBranchName, @NonNull EditText etWalletNum,
      @NonNull TextView getCode, @NonNull EditText homeowner, @NonNull TextView ktszhb,
      @NonNull LinearLayout llBankNum, @NonNull LinearLayout llWallet,
      @NonNull TextView openDigitalCurrency, @NonNull RadioButton rbBank,
      @NonNull RadioButton rbDigitalWallet, @NonNull RadioGroup refundChannel,
      @NonNull EditText smsCode, @NonNull CustomTitleBar titleBar, @NonNull TextView xieyi) {
    this.rootView = rootView;
    this.agreeCB = agreeCB;
    this.bankSelect = bankSelect;
    this.btnSubmit = btnSubmit;
    this.etBankNum = etBankNum;
    this.etBranchName = etBranchName;
    this.etWalletNum = etWalletNum;
    this.getCode = getCode;
    this.homeowner = homeowner;
    this.ktszhb = ktszhb;
    this.llBankNum = llBankNum;
    this.llWallet = llWallet;
    this.openDigitalCurrency = openDigitalCurrency;
    this.rbBank = rbBank;
    this.rbDigitalWallet = rbDigitalWallet;
    this.refundChannel = refundChannel;
    this.smsCode = smsCode;
    this.titleBar = titleBar;
    this.xieyi = xieyi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; the same as calling the three-argument form
   * with null and false.
   */
  @NonNull
  public static ActivityEditBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the inflated root is added to it
   * directly.
   */
  @NonNull
  public static ActivityEditBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false here even when the caller asked to attach, so the inflater returns
    // the layout root rather than the parent; the add happens just below.
    View root = inflater.inflate(R.layout.activity_edit_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the given root and its descendants for each ID; the first missing one stops the
   * search.
   */
  @NonNull
  public static ActivityEditBankInfoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to skip the return, so the code after it runs
    // only when a view was not found, and id then still names that view; if every view up to
    // homeowner is found and ktszhb is missing, the message names R.id.ktszhb.
    missingId: {
      id = R.id.agreeCB;
      CheckBox agreeCB = rootView.findViewById(id);
      if (agreeCB == null) {
        break missingId;
      }

      id = R.id.bankSelect;
      TextView bankSelect = rootView.findViewById(id);
      if (bankSelect == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AGUIRoundButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etBankNum;
      EditText etBankNum = rootView.findViewById(id);
      if (etBankNum == null) {
        break missingId;
      }

      id = R.id.etBranchName;
      EditText etBranchName = rootView.findViewById(id);
      if (etBranchName == null) {
        break missingId;
      }

      id = R.id.etWalletNum;
      EditText etWalletNum = rootView.findViewById(id);
      if (etWalletNum == null) {
        break missingId;
      }

      id = R.id.getCode;
      TextView getCode = rootView.findViewById(id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.homeowner;
      EditText homeowner = rootView.findViewById(id);
      if (homeowner == null) {
        break missingId;
      }

      id = R.id.ktszhb;
      TextView ktszhb = rootView.findViewById(id);
      if (ktszhb == null) {
        break missingId;
      }

      id = R.id.ll_BankNum;
      LinearLayout llBankNum = rootView.findViewById(id);
      if (llBankNum == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      LinearLayout llWallet = rootView.findViewById(id);
      if (llWallet == null) {
        break missingId;
      }

      // openDigitalCurrency is read from R.id.open_digital_currency; the layout IDs use
      // underscores in places, as ll_BankNum, ll_wallet and title_bar do too.
      id = R.id.open_digital_currency;
      TextView openDigitalCurrency = rootView.findViewById(id);
      if (openDigitalCurrency == null) {
        break missingId;
      }

      id = R.id.rbBank;
      RadioButton rbBank = rootView.findViewById(id);
      if (rbBank == null) {
        break missingId;
      }

      id = R.id.rbDigitalWallet;
      RadioButton rbDigitalWallet = rootView.findViewById(id);
      if (rbDigitalWallet == null) {
        break missingId;
      }

      id = R.id.refundChannel;
      RadioGroup refundChannel = rootView.findViewById(id);
      if (refundChannel == null) {
        break missingId;
      }

      id = R.id.smsCode;
      EditText smsCode = rootView.findViewById(id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.xieyi;
      TextView xieyi = rootView.findViewById(id);
      if (xieyi == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityEditBankInfoBinding((LinearLayout) rootView, agreeCB, bankSelect,
          btnSubmit, etBankNum, etBranchName, etWalletNum, getCode, homeowner, ktszhb, llBankNum,
          llWallet, openDigitalCurrency, rbBank, rbDigitalWallet, refundChannel, smsCode, titleBar,
          xieyi);
    }
    // Converts the numeric ID of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
