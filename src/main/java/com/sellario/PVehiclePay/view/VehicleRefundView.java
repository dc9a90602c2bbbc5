/*
 * Hosts the vehicle refund screen: a view pager with three tabs backed by fragments for refund
 * vehicles, bank information and basic information. A title-bar help button opens a help page in
 * the web view. initView fills the shared fragment list, which the inner adapter reads by
 * position. The magic indicator helper then links the tab bar to the pager using the titles array,
 * whose order must follow the fragment list.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.layout.tablayout.AGUIMagicIndicatorHelper;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.databinding.ActivityVehicleRefundBinding;
import com.sellario.PVehiclePay.fragment.BankInfoFragment;
import com.sellario.PVehiclePay.fragment.BasicInfoFragment;
import com.sellario.PVehiclePay.fragment.RefundVehicleFragment;
import com.sellario.PVehiclePay.utils.GlobalValue;

import java.util.ArrayList;
import java.util.List;

public class VehicleRefundView extends AGUIMvvMBaseView<ActivityVehicleRefundBinding, BaseViewModel> {
    private static final String TAG = "VehicleRefundView";

    /**
     * Titles are matched to fragments by index. Here index 0 is the refund vehicle fragment, 1 the
     * bank information fragment and 2 the basic information fragment, as added in initView.
     */
    private final String[] titles = {"退费车辆", "银行信息", "基本信息"};
    /**
     * Filled in initView. The adapter serves pages straight from this list, so the list must be
     * populated before the adapter is attached.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public VehicleRefundView(Activity context) {
        super(context);
    }

    @Override
    public void initIncomingParameters(Intent intent) {

    }

    @Override
    public void initView() {
        fragments.add(new RefundVehicleFragment());
        fragments.add(new BankInfoFragment());
        fragments.add(new BasicInfoFragment());

        viewBinding.viewpager.setAdapter(new ViewPagerAdapter(getFragmentManager()));
        // A limit equal to the page count, 3, keeps every fragment loaded. No page is more than
        // two positions away from the current one, so all of them stay in memory.
        viewBinding.viewpager.setOffscreenPageLimit(fragments.size());

        new AGUIMagicIndicatorHelper.Builder(context, viewBinding.tabLayout, viewBinding.viewpager)
                .setTitles(titles)
                .setIndicatorLineWidth(20)
                .setIndicatorLineHeight(4)
                .build();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewBinding.titleBar.addRightImageButton(R.drawable.statusbar_icon_q, R.id.titlebar_item_right_view1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity is launched from the application context, hence
                        // FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
                        intent.putExtra("showTitleBar", true);
                        intent.putExtra("unregisterWorkApp", true);
                        intent.putExtra("putSession", true);
                        intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/tf_help.html");
                        intent.putExtra("title", "使用帮助");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.getApp().startActivity(intent);
                    }
                });
    }

    @Override
    public void onClickRetry() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void widgetOnClick(View v) {

    }

    @Override
    public void onViewDestroy() {

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(@NonNull FragmentManager fm) {
            // With this behavior only the visible fragment reaches the resumed state, while the
            // other loaded pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance from the list rather than creating a new one, so
            // position must stay within 0 to 2.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
