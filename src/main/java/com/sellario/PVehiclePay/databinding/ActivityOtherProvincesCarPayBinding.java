/*
 * Holds direct references to 36 views of the activity_other_provinces_car_pay layout, so an
 * activity can use them without looking each one up again. A caller either inflates that layout
 * through one of the two inflate methods or passes an already inflated root to bind. Both paths
 * end in bind, which finds every child view by id and calls the private constructor only after all
 * 36 are found. Every field is final and set once, so the references never change after
 * construction. getRoot hands back the RelativeLayout the views were found under.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.parkingwang.keyboard.view.InputView;
import com.sellario.PVehiclePay.R;

/**
 * 外地车缴费界面
 */

public final class ActivityOtherProvincesCarPayBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; it is the same view object that bind was given, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView alarmTips;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnPay;

    @NonNull
    public final TableLayout carInfo;

    @NonNull
    public final RelativeLayout carInfoRoot;

    @NonNull
    public final LinearLayout carInfoSimple;

    @NonNull
    public final TextView carLicense;

    @NonNull
    public final TextView carNo;

    @NonNull
    public final EditText carNoInput;

    @NonNull
    public final LinearLayout carNoInputLayout;

    @NonNull
    public final LinearLayout carNoLayout;

    @NonNull
    public final TextView carOwner;

    @NonNull
    public final TextView carOwnerType;

    @NonNull
    public final TextView carPhone;

    @NonNull
    public final ImageView carType;

    @NonNull
    public final TextView carWeight;

    @NonNull
    public final TextView cctualToll;

    @NonNull
    public final TextView dot;

    @NonNull
    public final TextView getTicket;

    @NonNull
    public final Button goSearch;

    /**
     * InputView comes from the imported com.parkingwang.keyboard package, not the platform, so the
     * view with id inputView must be of that class for bind to succeed.
     */
    @NonNull
    public final InputView inputView;

    @NonNull
    public final TextView lateFee;

    @NonNull
    public final LinearLayout leftButtonLayout;

    @NonNull
    public final TextView middle;

    @NonNull
    public final LinearLayout payDateSel;

    @NonNull
    public final LinearLayout payEndDate;

    @NonNull
    public final TextView payment;

    @NonNull
    public final TextView thisDeposit;

    @NonNull
    public final TextView thisDiscount;

    @NonNull
    public final RelativeLayout titleBar;

    @NonNull
    public final TextView tollPayable;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvToll;

    /**
     * Typed as plain View, so any view class with id view_line passes the lookup, unlike the
     * narrower fields where a different class fails the assignment.
     */
    @NonNull
    public final View viewLine;

    /**
     * Private, so an instance exists only when bind has found every view. Arguments are matched by
     * position, and many of them share the type TextView, so swapping two would still compile but
     * would point fields at the wrong views.
     */
    private ActivityOtherProvincesCarPayBinding(@NonNull RelativeLayout rootView, @NonNull TextView alarmTips,
            @NonNull ImageView backButton, @NonNull Button btnClear, @NonNull Button btnPay,
            @NonNull TableLayout carInfo, @NonNull RelativeLayout carInfoRoot,
            @NonNull LinearLayout carInfoSimple, @NonNull TextView carLicense, @NonNull TextView carNo,
            @NonNull EditText carNoInput, @NonNull LinearLayout carNoInputLayout,
            @NonNull LinearLayout carNoLayout, @NonNull TextView carOwner,
            @NonNull TextView carOwnerType, @NonNull TextView carPhone, @NonNull ImageView carType,
            @NonNull TextView carWeight, @NonNull TextView cctualToll, @NonNull TextView dot,
            @NonNull TextView getTicket, @NonNull Button goSearch, @NonNull InputView inputView,
            @NonNull TextView lateFee, @NonNull LinearLayout leftButtonLayout,
            @NonNull TextView middle, @NonNull LinearLayout payDateSel,
            @NonNull LinearLayout payEndDate, @NonNull TextView payment,
            @NonNull TextView thisDeposit, @NonNull TextView thisDiscount,
            @NonNull RelativeLayout titleBar, @NonNull TextView tollPayable,
            @NonNull TextView tvEndDate, @NonNull TextView tvStartDate,
            @NonNull TextView tvToll, @NonNull View viewLine) {
        this.rootView = rootView;
        this.alarmTips = alarmTips;
        this.backButton = backButton;
        this.btnClear = btnClear;
        this.btnPay = btnPay;
        this.carInfo = carInfo;
        this.carInfoRoot = carInfoRoot;
        this.carInfoSimple = carInfoSimple;
        this.carLicense = carLicense;
        this.carNo = carNo;
        this.carNoInput = carNoInput;
        this.carNoInputLayout = carNoInputLayout;
        this.carNoLayout = carNoLayout;
        this.carOwner = carOwner;
        this.carOwnerType = carOwnerType;
        this.carPhone = carPhone;
        this.carType = carType;
        this.carWeight = carWeight;
        this.cctualToll = cctualToll;
        this.dot = dot;
        this.getTicket = getTicket;
        this.goSearch = goSearch;
        this.inputView = inputView;
        this.lateFee = lateFee;
        this.leftButtonLayout = leftButtonLayout;
        this.middle = middle;
        this.payDateSel = payDateSel;
        this.payEndDate = payEndDate;
        this.payment = payment;
        this.thisDeposit = thisDeposit;
        this.thisDiscount = thisDiscount;
        this.titleBar = titleBar;
        this.tollPayable = tollPayable;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
        this.tvToll = tvToll;
        this.viewLine = viewLine;
    }

    /**
     * Returns the same RelativeLayout on every call; this is the view to show, for example by
     * passing it to setContentView or adding it to a parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout params are not resolved against any container and
     * nothing is attached, so the caller must place getRoot() itself.
     */
    @NonNull
    public static ActivityOtherProvincesCarPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because it is then used directly for
     * addView.
     */
    @NonNull
    public static ActivityOtherProvincesCarPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind needs; with
        // true, LayoutInflater would return parent instead. parent is still passed so the root's
        // layout params can be built for it.
        View root = inflater.inflate(R.layout.activity_other_provinces_car_pay, parent, false);
        // Adding the root after inflation attaches it just as the inflater would, while keeping
        // the root itself in hand for bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants. A view that is found but has a different
     * class than its local variable throws ClassCastException at the assignment, before any later
     * lookup runs. Returns a fully populated binding or throws; it never returns null.
     */
    @NonNull
    public static ActivityOtherProvincesCarPayBinding bind(@NonNull View rootView) {
        // The first view that is not found leaves the block with its id kept for the error message.
        int id;
        // The only normal exit from this block is the return at its end, so code after the block
        // runs only when a break has left id set to the view that was not found.
        missingId: {
            // The order of the lookups decides which id is reported when several are absent. For
            // example, if both btn_pay and tv_toll are missing, btn_pay is checked first, so the
            // message names only btn_pay and tv_toll is never looked up.
            id = R.id.alarmTips;
            TextView alarmTips = rootView.findViewById(id);
            if (alarmTips == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            Button btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_pay;
            Button btnPay = rootView.findViewById(id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.car_info;
            TableLayout carInfo = rootView.findViewById(id);
            if (carInfo == null) {
                break missingId;
            }

            id = R.id.car_info_root;
            RelativeLayout carInfoRoot = rootView.findViewById(id);
            if (carInfoRoot == null) {
                break missingId;
            }

            id = R.id.car_info_simple;
            LinearLayout carInfoSimple = rootView.findViewById(id);
            if (carInfoSimple == null) {
                break missingId;
            }

            id = R.id.carLicense;
            TextView carLicense = rootView.findViewById(id);
            if (carLicense == null) {
                break missingId;
            }

            id = R.id.carNo;
            TextView carNo = rootView.findViewById(id);
            if (carNo == null) {
                break missingId;
            }

            id = R.id.carNo_input;
            EditText carNoInput = rootView.findViewById(id);
            if (carNoInput == null) {
                break missingId;
            }

            id = R.id.carNo_Input_layout;
            LinearLayout carNoInputLayout = rootView.findViewById(id);
            if (carNoInputLayout == null) {
                break missingId;
            }

            id = R.id.carNo_layout;
            LinearLayout carNoLayout = rootView.findViewById(id);
            if (carNoLayout == null) {
                break missingId;
            }

            id = R.id.carOwner;
            TextView carOwner = rootView.findViewById(id);
            if (carOwner == null) {
                break missingId;
            }

            id = R.id.carOwnerType;
            TextView carOwnerType = rootView.findViewById(id);
            if (carOwnerType == null) {
                break missingId;
            }

            id = R.id.carPhone;
            TextView carPhone = rootView.findViewById(id);
            if (carPhone == null) {
                break missingId;
            }

            id = R.id.carType;
            ImageView carType = rootView.findViewById(id);
            if (carType == null) {
                break missingId;
            }

            id = R.id.carWeight;
            TextView carWeight = rootView.findViewById(id);
            if (carWeight == null) {
                break missingId;
            }

            id = R.id.cctual_toll;
            TextView cctualToll = rootView.findViewById(id);
            if (cctualToll == null) {
                break missingId;
            }

            id = R.id.dot;
            TextView dot = rootView.findViewById(id);
            if (dot == null) {
                break missingId;
            }

            id = R.id.getTicket;
            TextView getTicket = rootView.findViewById(id);
            if (getTicket == null) {
                break missingId;
            }

            id = R.id.goSearch;
            Button goSearch = rootView.findViewById(id);
            if (goSearch == null) {
                break missingId;
            }

            // Here the found view is assigned to InputView, so a different view class under this
            // id fails at this line.
            id = R.id.inputView;
            InputView inputView = rootView.findViewById(id);
            if (inputView == null) {
                break missingId;
            }

            id = R.id.late_fee;
            TextView lateFee = rootView.findViewById(id);
            if (lateFee == null) {
                break missingId;
            }

            id = R.id.leftButtonLayout;
            LinearLayout leftButtonLayout = rootView.findViewById(id);
            if (leftButtonLayout == null) {
                break missingId;
            }

            id = R.id.middle;
            TextView middle = rootView.findViewById(id);
            if (middle == null) {
                break missingId;
            }

            id = R.id.pay_date_sel;
            LinearLayout payDateSel = rootView.findViewById(id);
            if (payDateSel == null) {
                break missingId;
            }

            id = R.id.pay_end_date;
            LinearLayout payEndDate = rootView.findViewById(id);
            if (payEndDate == null) {
                break missingId;
            }

            id = R.id.payment;
            TextView payment = rootView.findViewById(id);
            if (payment == null) {
                break missingId;
            }

            id = R.id.this_deposit;
            TextView thisDeposit = rootView.findViewById(id);
            if (thisDeposit == null) {
                break missingId;
            }

            id = R.id.this_discount;
            TextView thisDiscount = rootView.findViewById(id);
            if (thisDiscount == null) {
                break missingId;
            }

            id = R.id.titleBar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.toll_payable;
            TextView tollPayable = rootView.findViewById(id);
            if (tollPayable == null) {
                break missingId;
            }

            id = R.id.tv_end_date;
            TextView tvEndDate = rootView.findViewById(id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tv_start_date;
            TextView tvStartDate = rootView.findViewById(id);
            if (tvStartDate == null) {
                break missingId;
            }

            id = R.id.tv_toll;
            TextView tvToll = rootView.findViewById(id);
            if (tvToll == null) {
                break missingId;
            }

            // No narrowing assignment happens here, so this lookup can fail only when the id is
            // absent.
            id = R.id.view_line;
            View viewLine = rootView.findViewById(id);
            if (viewLine == null) {
                break missingId;
            }

            // rootView itself must be a RelativeLayout; otherwise this cast throws
            // ClassCastException even though every child was found.
            return new ActivityOtherProvincesCarPayBinding((RelativeLayout) rootView, alarmTips,
                    backButton, btnClear, btnPay, carInfo, carInfoRoot, carInfoSimple, carLicense,
                    carNo, carNoInput, carNoInputLayout, carNoLayout, carOwner, carOwnerType,
                    carPhone, carType, carWeight, cctualToll, dot, getTicket, goSearch, inputView,
                    lateFee, leftButtonLayout, middle, payDateSel, payEndDate, payment, thisDeposit,
                    thisDiscount, titleBar, tollPayable, tvEndDate, tvStartDate, tvToll, viewLine);
        }
        // getResourceName returns the name in the form package:type/entry. For a missing btn_pay
        // it ends in ":id/btn_pay", and that text is appended to the message below.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning null, keeps the @NonNull promise of bind for every
        // caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
