/*
 * Gives direct access to four views of the activity_person_info layout: three TextViews and a
 * CustomTitleBar under a LinearLayout root. The inflate methods load that layout and hand its root
 * to bind. bind looks up each view by id and builds the object only when all four are present;
 * otherwise it throws with the missing id's resource name.
 */
package com.sellario.PVehiclePay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellario.AGUI.widget.CustomTitleBar;
import com.sellario.PVehiclePay.R;

/**
 * 个人信息界面
 */

public final class ActivityPersonInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView loginTime;

    @NonNull
    public final TextView phoneNum;

    @NonNull
    public final TextView registerTime;

    /**
     * CustomTitleBar comes from the imported com.sellario.AGUI.widget package, so the view with id
     * title_bar must be of that class, or its assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CustomTitleBar titleBar;

    private ActivityPersonInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView loginTime,
            @NonNull TextView phoneNum, @NonNull TextView registerTime,
            @NonNull CustomTitleBar titleBar) {
        this.rootView = rootView;
        this.loginTime = loginTime;
        this.phoneNum = phoneNum;
        this.registerTime = registerTime;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root for bind, while parent, when given,
        // still supplies the root's layout params.
        View root = inflater.inflate(R.layout.activity_person_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPersonInfoBinding bind(@NonNull View rootView) {
        // The first view that is not found leaves the block with its id kept for the error message.
        int id;
        // Lookups run in the order login_time, phone_num, register_time, title_bar. For example,
        // if phone_num and title_bar are both absent, the break at phone_num leaves id there, so
        // only phone_num is named.
        missingId: {
            id = R.id.login_time;
            TextView loginTime = rootView.findViewById(id);
            if (loginTime == null) {
                break missingId;
            }

            id = R.id.phone_num;
            TextView phoneNum = rootView.findViewById(id);
            if (phoneNum == null) {
                break missingId;
            }

            id = R.id.register_time;
            TextView registerTime = rootView.findViewById(id);
            if (registerTime == null) {
                break missingId;
            }

            id = R.id.title_bar;
            CustomTitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other class makes this cast throw
            // ClassCastException after all four lookups have succeeded.
            return new ActivityPersonInfoBinding((LinearLayout) rootView, loginTime, phoneNum,
                    registerTime, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
