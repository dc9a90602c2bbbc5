/*
 * Holds direct references to every view with an ID in the activity_create_refund_acount layout, so
 * screen code reads fields instead of calling findViewById again and again. Callers get an
 * instance from an inflate method, which inflates that layout and passes the new view tree to
 * bind, or from bind directly when the tree already exists. bind looks up each ID under the given
 * root in a fixed order and builds the object only once all thirty-three lookups succeed, so every
 * public field is non-null for the life of the binding. The root must be a LinearLayout, because
 * bind casts it to one.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.AGUIRoundButton;
import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

/** A class that can access {@link View}s with IDs that are in a XML file. */
public final class ActivityCreateRefundAcountBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and exposed only through getRoot; every field below was
   * found somewhere inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public view fields are final and set once by the constructor; bind refuses to build the object
   * if any one is absent, which is what backs the NonNull annotations.
   */
  @NonNull
  public final CheckBox agreeCB;

  @NonNull
  public final TextView bankSelect;

  /**
   * btnBack is looked up under R.id.btn_back, just as confirmPassword, idNum and titleBar come
   * from confirm_password, id_num and title_bar, so a field's name is not always the exact ID it
   * was found by.
   */
  @NonNull
  public final AGUIRoundButton btnBack;

  @NonNull
  public final AGUIRoundButton btnSure;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText etBankNum;

  @NonNull
  public final EditText etBranchName;

  @NonNull
  public final EditText etCarOwner;

  @NonNull
  public final EditText etWalletNum;

  @NonNull
  public final TextView getCode;

  @NonNull
  public final EditText idNum;

  @NonNull
  public final TextView ktszhb;

  @NonNull
  public final LinearLayout llBankNum;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final EditText organizationOther;

  @NonNull
  public final TextView organizationSelect;

  @NonNull
  public final LinearLayout organizationType;

  @NonNull
  public final EditText phoneNum;

  @NonNull
  public final RadioButton rbBank;

  @NonNull
  public final RadioButton rbDigitalWallet;

  @NonNull
  public final RadioButton rbEnterprise;

  @NonNull
  public final RadioButton rbHMT;

  @NonNull
  public final RadioButton rbPassport;

  @NonNull
  public final RadioButton rbPersonal;

  /**
   * refundChannel and rgUserType are bound as RadioGroups, and the RadioButtons above are bound as
   * separate fields, so a single button can be read or set without searching a group; which group
   * holds which button is decided by the layout, not here.
   */
  @NonNull
  public final RadioGroup refundChannel;

  @NonNull
  public final RadioGroup rgUserType;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final LinearLayout tips;

  @NonNull
  public final CustomTitleBar titleBar;

  @NonNull
  public final TextView tvOrganization;

  @NonNull
  public final TextView xieyi;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor only stores references and does no checking of its own.
   */
  private ActivityCreateRefundAcountBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreeCB, @NonNull TextView bankSelect, @NonNull AGUIRoundButton btnBack,
      @NonNull AGUIRoundButton btnSure, @NonNull EditText confirmPassword,
      @NonNull EditText etBankNum, @NonNull EditText etBranchName, @NonNull EditText etCarOwner,
      @NonNull EditText etWalletNum, @NonNull TextView getCode, @NonNull EditText idNum,
      @NonNull TextView ktszhb, @NonNull LinearLayout llBankNum, @NonNull LinearLayout llWallet,
      @NonNull EditText loginPassword, @NonNull EditText organizationOther,
      @NonNull TextView organizationSelect, @NonNull LinearLayout organizationType,
      @NonNull EditText phoneNum, @NonNull RadioButton rbBank,
      @NonNull RadioButton rbDigitalWallet, @NonNull RadioButton rbEnterprise,
      @NonNull RadioButton rbHMT, @NonNull RadioButton rbPassport, @NonNull RadioButton rbPersonal,
      @NonNull RadioGroup refundChannel, @NonNull RadioGroup rgUserType,
      @NonNull NestedScrollView scrollView, @NonNull EditText smsCode, @NonNull LinearLayout tips,
      @NonNull CustomTitleBar titleBar, @NonNull TextView tvOrganization, @NonNull TextView xieyi) {
    this.rootView = rootView;
    this.agreeCB = agreeCB;
    this.bankSelect = bankSelect;
    this.btnBack = btnBack;
    this.btnSure = btnSure;
    this.confirmPassword = confirmPassword;
    this.etBankNum = etBankNum;
    this.etBranchName = etBranchName;
    this.etCarOwner = etCarOwner;
    this.etWalletNum = etWalletNum;
    this.getCode = getCode;
    this.idNum = idNum;
    this.ktszhb = ktszhb;
    this.llBankNum = llBankNum;
    this.llWallet = llWallet;
    this.loginPassword = loginPassword;
    this.organizationOther = organizationOther;
    this.organizationSelect = organizationSelect;
    this.organizationType = organizationType;
    this.phoneNum = phoneNum;
    this.rbBank = rbBank;
    this.rbDigitalWallet = rbDigitalWallet;
    this.rbEnterprise = rbEnterprise;
    this.rbHMT = rbHMT;
    this.rbPassport = rbPassport;
    this.rbPersonal = rbPersonal;
    this.refundChannel = refundChannel;
    this.rgUserType = rgUserType;
    this.scrollView = scrollView;
    this.smsCode = smsCode;
    this.tips = tips;
    this.titleBar = titleBar;
    this.tvOrganization = tvOrganization;
    this.xieyi = xieyi;
  }

  /**
   * Returns the outermost view of the layout, the one to hand to setContentView or add to a
   * parent; its static type is LinearLayout because bind casts the root to that class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the view is not attached anywhere, and with no
   * parent the inflater has no container to build the root's layout params from.
   */
  @NonNull
  public static ActivityCreateRefundAcountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, since it is then
   * dereferenced to add the view.
   */
  @NonNull
  public static ActivityCreateRefundAcountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the inflater build layout params
    // for the parent's type while leaving the add to the next step, so the returned view is the
    // layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_create_refund_acount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view tree that already exists; rootView should be the root of this layout, because
   * the IDs are searched in it and its descendants and it is cast to LinearLayout at the end.
   */
  @NonNull
  public static ActivityCreateRefundAcountBinding bind(@NonNull View rootView) {
    // id always holds the most recent ID tried, so after a failed lookup it names the view that
    // was missing.
    int id;
    // Each lookup breaks out of this labeled block on the first null, skipping every later lookup
    // and the constructor call; only reaching the end of the block returns a binding.
    missingId: {
      // Lookups follow the field order, so if agreeCB is found but bankSelect is not, the break
      // happens with id equal to R.id.bankSelect and that is the ID reported; later missing views
      // are never reported in the same call.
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

      id = R.id.btn_back;
      AGUIRoundButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSure;
      AGUIRoundButton btnSure = rootView.findViewById(id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      EditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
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

      id = R.id.etCarOwner;
      EditText etCarOwner = rootView.findViewById(id);
      if (etCarOwner == null) {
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

      id = R.id.id_num;
      EditText idNum = rootView.findViewById(id);
      if (idNum == null) {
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

      id = R.id.login_password;
      EditText loginPassword = rootView.findViewById(id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.organizationOther;
      EditText organizationOther = rootView.findViewById(id);
      if (organizationOther == null) {
        break missingId;
      }

      id = R.id.organizationSelect;
      TextView organizationSelect = rootView.findViewById(id);
      if (organizationSelect == null) {
        break missingId;
      }

      id = R.id.organizationType;
      LinearLayout organizationType = rootView.findViewById(id);
      if (organizationType == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      EditText phoneNum = rootView.findViewById(id);
      if (phoneNum == null) {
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

      id = R.id.rbEnterprise;
      RadioButton rbEnterprise = rootView.findViewById(id);
      if (rbEnterprise == null) {
        break missingId;
      }

      id = R.id.rbHMT;
      RadioButton rbHMT = rootView.findViewById(id);
      if (rbHMT == null) {
        break missingId;
      }

      id = R.id.rbPassport;
      RadioButton rbPassport = rootView.findViewById(id);
      if (rbPassport == null) {
        break missingId;
      }

      id = R.id.rbPersonal;
      RadioButton rbPersonal = rootView.findViewById(id);
      if (rbPersonal == null) {
        break missingId;
      }

      id = R.id.refundChannel;
      RadioGroup refundChannel = rootView.findViewById(id);
      if (refundChannel == null) {
        break missingId;
      }

      id = R.id.rgUserType;
      RadioGroup rgUserType = rootView.findViewById(id);
      if (rgUserType == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smsCode;
      EditText smsCode = rootView.findViewById(id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CustomTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvOrganization;
      TextView tvOrganization = rootView.findViewById(id);
      if (tvOrganization == null) {
        break missingId;
      }

      id = R.id.xieyi;
      TextView xieyi = rootView.findViewById(id);
      if (xieyi == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after all the
      // lookups have already succeeded.
      return new ActivityCreateRefundAcountBinding((LinearLayout) rootView, agreeCB, bankSelect,
          btnBack, btnSure, confirmPassword, etBankNum, etBranchName, etCarOwner, etWalletNum,
          getCode, idNum, ktszhb, llBankNum, llWallet, loginPassword, organizationOther,
          organizationSelect, organizationType, phoneNum, rbBank, rbDigitalWallet, rbEnterprise,
          rbHMT, rbPassport, rbPersonal, refundChannel, rgUserType, scrollView, smsCode, tips,
          titleBar, tvOrganization, xieyi);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name so the message identifies the view, and it throws its own NotFoundException if the ID
    // is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
