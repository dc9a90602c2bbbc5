/*
 * Exposes the views of the fragment_bank_info layout under a RelativeLayout root: bank and account
 * TextViews, wallet TextViews, an edit button, an empty-state view and a CardView container.
 * inflate produces the tree and defers to bind. bind resolves ten required children one by one and
 * either returns a binding holding all of them or throws NullPointerException naming the first
 * that is absent. The binding holds no state beyond these final references.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.layout.emptyview.AGUIEmptyView;
import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.PVehiclePay.R;

@SuppressWarnings("unused")
public final class FragmentBankInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountingBranch;

  @NonNull
  public final TextView bankName;

  @NonNull
  public final TextView cardNo;

  @NonNull
  public final TextView cardOwner;

  /**
   * findViewById is generic, so assigning its result to these custom types casts it. A layout view
   * of another type throws ClassCastException inside bind.
   */
  @NonNull
  public final AGUIRoundButton editInfo;

  @NonNull
  public final AGUIEmptyView emptyView;

  @NonNull
  public final CardView info;

  @NonNull
  public final TextView openDigitalCurrency;

  @NonNull
  public final TextView walletNum;

  @NonNull
  public final TextView walletTitle;

  private FragmentBankInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountingBranch, @NonNull TextView bankName, @NonNull TextView cardNo,
      @NonNull TextView cardOwner, @NonNull AGUIRoundButton editInfo,
      @NonNull AGUIEmptyView emptyView, @NonNull CardView info,
      @NonNull TextView openDigitalCurrency, @NonNull TextView walletNum,
      @NonNull TextView walletTitle) {
    this.rootView = rootView;
    this.accountingBranch = accountingBranch;
    this.bankName = bankName;
    this.cardNo = cardNo;
    this.cardOwner = cardOwner;
    this.editInfo = editInfo;
    this.emptyView = emptyView;
    this.info = info;
    this.openDigitalCurrency = openDigitalCurrency;
    this.walletNum = walletNum;
    this.walletTitle = walletTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout parameters on the root.
    // The explicit addView does the attaching, and it requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bank_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBankInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The ten checks follow field order from accountingBranch to wallet_title, with id updated
    // before each lookup. With accountingBranch present and bankName missing, id holds
    // R.id.bankName at the break.
    missingId: {
      id = R.id.accountingBranch;
      TextView accountingBranch = rootView.findViewById(R.id.accountingBranch);
      if (accountingBranch == null) {
        break missingId;
      }

      id = R.id.bankName;
      TextView bankName = rootView.findViewById(R.id.bankName);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.cardNo;
      TextView cardNo = rootView.findViewById(R.id.cardNo);
      if (cardNo == null) {
        break missingId;
      }

      id = R.id.cardOwner;
      TextView cardOwner = rootView.findViewById(R.id.cardOwner);
      if (cardOwner == null) {
        break missingId;
      }

      id = R.id.editInfo;
      AGUIRoundButton editInfo = rootView.findViewById(R.id.editInfo);
      if (editInfo == null) {
        break missingId;
      }

      id = R.id.emptyView;
      AGUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.info;
      CardView info = rootView.findViewById(R.id.info);
      if (info == null) {
        break missingId;
      }

      // The resource IDs here use underscores while the fields use camel case, so the
      // open_digital_currency ID in the layout corresponds to the openDigitalCurrency field.
      id = R.id.open_digital_currency;
      TextView openDigitalCurrency = rootView.findViewById(R.id.open_digital_currency);
      if (openDigitalCurrency == null) {
        break missingId;
      }

      id = R.id.wallet_num;
      TextView walletNum = rootView.findViewById(R.id.wallet_num);
      if (walletNum == null) {
        break missingId;
      }

      id = R.id.wallet_title;
      TextView walletTitle = rootView.findViewById(R.id.wallet_title);
      if (walletTitle == null) {
        break missingId;
      }

      return new FragmentBankInfoBinding((RelativeLayout) rootView, accountingBranch, bankName,
          cardNo, cardOwner, editInfo, emptyView, info, openDigitalCurrency, walletNum, walletTitle);
    }
    // Reached only through a break. getResourceName yields the package:type/name form, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
