/*
 * Drives the home screen of the vehicle payment app: initEvent routes every tile's clicks to
 * widgetOnClick, loadData asks the view model for the service notice and banner content, and
 * subscribe renders those answers when they arrive on keyed live data. Entries that need a session
 * check GlobalValue.token and send users without one to LoginActivity in password mode. The refund
 * entry works in two steps: the click asks the view model whether a refund account is bound, and
 * the isRefundAccountBind observer picks the screen to open. onRestart repeats loadData so the
 * notice and banner refresh when the screen comes back.
 */
package com.sellario.PVehiclePay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseFragment;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.PVehiclePay.activity.CodeScanActivity;
import com.sellario.PVehiclePay.activity.LocalCarPayActivity;
import com.sellario.PVehiclePay.activity.LoginActivity;
import com.sellario.PVehiclePay.activity.OtherProvincesCarPayActivity;
import com.sellario.PVehiclePay.activity.QuickPayActivity;
import com.sellario.PVehiclePay.activity.RefundAccountBindingActivity;
import com.sellario.PVehiclePay.activity.VehicleRefundActivity;
import com.sellario.PVehiclePay.databinding.HomeViewBinding;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.viewmodel.HomeViewModel;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

public class HomeFragment extends AGUIMvvMBaseFragment<HomeViewBinding, HomeViewModel> {
    private static final String TAG = "HomeFragment";

    @Override
    public void onClickRetry() {

    }

    @Override
    public void initIncomingParameters(Intent intent, Bundle data) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {
        // Each button shares this fragment as its listener, so adding a tile needs both a line
        // here and a matching branch in widgetOnClick.
        viewBinding.scanCode.setOnClickListener(this);
        viewBinding.quickPay.setOnClickListener(this);
        viewBinding.bensCarPay.setOnClickListener(this);
        viewBinding.yeWuInfo.setOnClickListener(this);
        viewBinding.payInfo.setOnClickListener(this);
        viewBinding.serviceReminding.setOnClickListener(this);
        viewBinding.otherProvincesCarPay.setOnClickListener(this);
        viewBinding.refundVehicle.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Neither request returns its result; the answers come back through the ServiceInfo and
        // Banner live data observed in subscribe.
        viewModel.getServiceInformation();
        viewModel.getBannerData();
    }

    @Override
    public void subscribe() {
        // A failed call (non-zero resultCode) and a successful call with a null or empty string
        // both show the same fixed fallback notice.
        viewModel.<DResult> getLiveData(DResult.class, "ServiceInfo").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                if (result.resultCode == 0) {
                    // data is cast to String, so on success the view model must put the notice
                    // text there.
                    String res = (String)result.data;
                    if (StringUtils.isEmpty(res)) {
                        viewBinding.serviceContent.setText("暂无提醒！");
                    } else {
                        viewBinding.serviceContent.setText(res);
                    }
                } else {
                    viewBinding.serviceContent.setText("暂无提醒！");
                }
            }
        });
        viewModel.<DResult> getLiveData(DResult.class, "Banner").observeOnce(this, new Observer<DResult>() {
            @Override
            public void onChanged(DResult result) {
                // The banner is shown and rebuilt on every Banner delivery whatever the
                // resultCode, and it reads the lists the view model filled rather than the DResult
                // itself.
                viewBinding.banner.setVisibility(View.VISIBLE);

                initBanner();
            }
        });
        viewModel.<Integer> getLiveData(Integer.class, "isRefundAccountBind").observeOnce(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the code 3 opens the refund screen; any other value sends the user to bind
                // a refund account first.
                if (integer == 3) {
                    Intent it = new Intent();
                    it.setClass(getAttachActivity(), VehicleRefundActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent();
                    it.setClass(getAttachActivity(), RefundAccountBindingActivity.class);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Configures and starts the banner from viewModel.imageUrls, imageTitles and imageLinks; a tap
     * at position p reads index p of both titles and links, so the three lists must stay the same
     * length and order.
     */
    private void initBanner() {
        viewBinding.banner.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                // Each banner item is treated as a URL string and loaded through the app's image
                // library without animation.
                com.sellario.ImageLib.loader.ImageLoader.getHelper()
                        .with(context)
                        .url((String)o)
                        .dontAnimate()
                        .into(imageView);
            }
        });
        viewBinding.banner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                viewModel.openWebView(viewModel.imageTitles.get(position), viewModel.imageLinks.get(position), true, false);
            }
        });
        viewBinding.banner.setImages(viewModel.imageUrls);
        viewBinding.banner.setBannerTitles(viewModel.imageTitles);
        viewBinding.banner.setBannerAnimation(Transformer.Default);
        // Slides advance every 5000 ms.
        viewBinding.banner.setDelayTime(5000);
        viewBinding.banner.setIndicatorGravity(6);
        // Called after all the settings above, so the banner starts with these images, titles,
        // loader and listener.
        viewBinding.banner.start();
    }

    @Override
    public void widgetOnClick(View v) {
        // Tiles fall into three kinds: open an activity directly, open an H5 page under
        // GlobalValue.ROOT_CONTEXT through viewModel.openWebView, or check the login token first.
        int vid = v.getId();
        if (vid == viewBinding.scanCode.getId()) {
            Intent it = new Intent();
            it.setClass(getAttachActivity(), CodeScanActivity.class);
            startActivity(it);
        } else if (vid == viewBinding.quickPay.getId()) {
            Intent it = new Intent();
            it.setClass(getAttachActivity(), QuickPayActivity.class);
            startActivity(it);

        } else if (vid == viewBinding.bensCarPay.getId()) {
            // An empty token means there is no session, so login opens with IS_USE_PASSWORD set to
            // true in place of the payment screen.
            if (StringUtils.isEmpty(GlobalValue.token)) {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), LoginActivity.class);
                it.putExtra("IS_USE_PASSWORD", true);
                startActivity(it);
            } else {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), LocalCarPayActivity.class);
                startActivity(it);
            }
        } else if (vid == viewBinding.yeWuInfo.getId()) {
            viewModel.openWebView("业务信息", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/scar/yw_info.html", false, true);
        } else if (vid == viewBinding.payInfo.getId()) {
            viewModel.openWebView("缴费信息", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/scar/jf_info.html", false, true);
        } else if (vid == viewBinding.serviceReminding.getId()) {
            viewModel.openWebView("服务提醒", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/scar/remind_list.html", true, false);
        } else if (vid == viewBinding.otherProvincesCarPay.getId()) {
            if (StringUtils.isEmpty(GlobalValue.token)) {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), LoginActivity.class);
                it.putExtra("IS_USE_PASSWORD", true);
                startActivity(it);
            } else {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), OtherProvincesCarPayActivity.class);
                startActivity(it);
            }
        } else if (vid == viewBinding.refundVehicle.getId()) {
            if (StringUtils.isEmpty(GlobalValue.token)) {
                Intent it = new Intent();
                it.setClass(getAttachActivity(), LoginActivity.class);
                it.putExtra("IS_USE_PASSWORD", true);
                startActivity(it);
            } else {
                // Nothing opens here; the answer arrives on isRefundAccountBind, and the observer
                // in subscribe chooses the screen.
                viewModel.isRefundAccountBind();
            }
        }
    }

    @Override
    public void onViewDestroy() {

    }

    @Override
    public void onRestart() {
        // Re-requests the notice and banner; each answer rebuilds its view through the observers
        // set in subscribe.
        loadData();
    }
}
