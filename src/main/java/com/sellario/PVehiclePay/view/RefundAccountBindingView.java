/*
 * Looks up the refund account tied to a vehicle owner by ID number, owner name and phone. The
 * confirm button validates the three fields and calls the view model's checkBind. The observer on
 * the "checkBind" result then opens the account-details screen if an account is already bound. If
 * none is bound, it opens the account-creation screen with the entered values. A mismatch instead
 * shows a dialog, and a failed request shows a toast.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.AGUI.model.DResult;
import com.sellario.CommonUtils.StringUtils;
import com.sellario.CommonUtils.Utils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.activity.CreateRefundAccountActivity;
import com.sellario.PVehiclePay.activity.ShowRefundAccountInfoActivity;
import com.sellario.PVehiclePay.activity.WebViewActivity;
import com.sellario.PVehiclePay.databinding.ActivityRefundAccountBindingBinding;
import com.sellario.PVehiclePay.model.RefundAccountInfo;
import com.sellario.PVehiclePay.utils.GlobalValue;
import com.sellario.PVehiclePay.utils.InputCapLowerToUpper;
import com.sellario.PVehiclePay.viewmodel.RefundAccountBindingViewModel;

public class RefundAccountBindingView extends AGUIMvvMBaseView<ActivityRefundAccountBindingBinding, RefundAccountBindingViewModel> {
	private static final String TAG = "RefundAccountBindingView";

	public RefundAccountBindingView(Activity context) {
		super(context);
	}

	@Override
	public void initView() {
		// The transformation only changes how the ID is displayed (upper case); getText still
		// returns the text as typed.
		viewBinding.userId.setTransformationMethod(new InputCapLowerToUpper());
	}

	@Override
	public void initEvent() {
		// The view itself is the listener; the button is handled in widgetOnClick.
		viewBinding.btnSure.setOnClickListener(this);

		viewBinding.titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		viewBinding.titleBar.addRightImageButton(R.drawable.statusbar_icon_q, R.id.titlebar_item_right_view1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
				intent.putExtra("showTitleBar", true);
				intent.putExtra("unregisterWorkApp", true);
				intent.putExtra("putSession", true);
				intent.putExtra("url", GlobalValue.ROOT_CONTEXT + "h5page/ccarpay/tf_help.html");
				intent.putExtra("title", "使用帮助");
				// Starting an activity from the application context rather than an activity
				// requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Utils.getApp().startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onViewDestroy() {

	}

	@Override
	public void subscribe() {
		viewModel.getLiveData(DResult.class, "checkBind")
				.observeOnce((LifecycleOwner) context, new Observer<DResult>() {
					@Override
					public void onChanged(DResult dResult) {
						// Two levels of code: the outer one says the request succeeded, the inner
						// one in RefundAccountInfo whether the details matched.
						if (dResult.resultCode == 0) {
							RefundAccountInfo info = (RefundAccountInfo) dResult.data;
							if (info.getResultCode() == 0) {
								Intent intent = new Intent();
								// resultMsg "true" means an account is already bound; anything
								// else means none exists yet.
								if ("true".equals(info.getResultMsg())) {
									intent.setClass(context, ShowRefundAccountInfoActivity.class);
									intent.putExtra("info", info.getResultData());
								} else {
									intent.setClass(context, CreateRefundAccountActivity.class);
									// Read from the fields when the response arrives, so edits
									// made while waiting are the ones passed on.
									intent.putExtra("ID_NUM", viewBinding.userId.getText().toString().trim());
									intent.putExtra("name", viewBinding.carOwner.getText().toString().trim());
									intent.putExtra("phone", viewBinding.phoneNum.getText().toString().trim());
								}
								context.startActivity(intent);
							} else if (1 == info.getResultCode()) {
								new AGUIDialog.Builder(context)
										.setTitle("提示")
										.setContent("抱歉，您输入的信息与系统中账号信息不匹配，请核实后再试。")
										.setPositiveButton("我知道了", new IDialog.OnClickListener() {
											@Override
											public void onClick(IDialog dialog) {
												dialog.dismiss();
											}
										})
										.show();

							}
						} else {
							// On failure, data carries the error message text.
							showToast((String) dResult.data, 4);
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
		if (view.getId() == viewBinding.btnSure.getId()) {
			String id = viewBinding.userId.getText().toString().trim();
			String name = viewBinding.carOwner.getText().toString().trim();
			String phone = viewBinding.phoneNum.getText().toString().trim();
			// Checks run in order and stop at the first failure, e.g. with an empty ID and an
			// empty name only the ID toast shows.
			if (StringUtils.isEmpty(id)) {
				showToast("请输入您的证件号码。", 1);
				return;
			}

			if (StringUtils.isEmpty(name)) {
				showToast("请输入车主名称。", 1);
				return;
			}

			if (StringUtils.isEmpty(phone)) {
				showToast("请输入手机号码。", 1);
				return;
			}

			// Only the length is checked: any 11-character text passes, and a 10-character one is
			// rejected.
			if (phone.length() != 11) {
				showToast("请输入正确的手机号码。", 1);
				return;
			}
			//校验是否绑定过
			viewModel.checkBind(id, name, phone);
		}
	}
}
