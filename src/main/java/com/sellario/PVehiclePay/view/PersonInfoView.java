/*
 * Shows the signed-in user's phone number, registration time and last login time. initData asks
 * the view model for the profile, and the observer on the "PersonInfo" result fills the three text
 * fields on success or closes the screen on failure.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.model.DResult;
import com.sellario.PVehiclePay.databinding.ActivityPersonInfoBinding;
import com.sellario.PVehiclePay.model.MeInfoBean;
import com.sellario.PVehiclePay.viewmodel.PersonInfoViewModel;

public class PersonInfoView extends AGUIMvvMBaseView<ActivityPersonInfoBinding, PersonInfoViewModel> {
	private static final String TAG = "PersonInfoView";

	public PersonInfoView(Activity context) {
		super(context);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initEvent() {
		viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// Posting defers the request to the view's message queue, so it runs after the current
		// setup pass returns rather than inside it.
		view.post(new Runnable() {
			@Override
			public void run() {
				viewModel.getPersonInfo();
			}
		});
	}

	@Override
	public void onViewDestroy() {

	}

	@Override
	public void subscribe() {
		viewModel.getLiveData(DResult.class,"PersonInfo")
				.observeOnce((LifecycleOwner) context, new Observer<DResult>() {
                    @Override
                    public void onChanged(DResult dResult) {
                        // resultCode 0 means data holds the profile bean; a null bean leaves the
                        // fields as they were.
                        if (dResult.resultCode == 0) {
                            MeInfoBean.ResultDataBean.OutObjectBean bean = (MeInfoBean.ResultDataBean.OutObjectBean) dResult.data;
                            if (bean != null) {
                                viewBinding.phoneNum.setText(bean.getPHONE());
                                viewBinding.registerTime.setText(bean.getREGISTER_TIME());
                                viewBinding.loginTime.setText(bean.getLAST_LOGIN_TIME());
                            }
                        }else{
                            // Any non-zero result closes the screen without showing anything.
                            finish();
                        }
                    }
                });
	}

	@Override
	public void initIncomingParameters(Intent intent) {

	}

	@Override
	public void onClickRetry() {

	}

	@Override
	public void widgetOnClick(View view) {

	}
}
