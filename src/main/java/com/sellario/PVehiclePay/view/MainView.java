/*
 * Hosts the two-tab main screen: a ViewPager with a home fragment and a "me" fragment, kept in
 * step with a bottom navigation bar. Tapping a bar item moves the pager, and every page change,
 * whether from a tap or a swipe, sets which bar item is checked. On setup it may show a
 * payment-eligibility notice and always shows a service-shutdown notice whose button closes the
 * app once a fixed cutoff time has passed. It then starts an update check.
 */
package com.sellario.PVehiclePay.view;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sellario.AGUI.arch.AGUIMvvMBaseView;
import com.sellario.AGUI.arch.BaseViewModel;
import com.sellario.AGUI.dialog.AGUIDialog;
import com.sellario.AGUI.dialog.IDialog;
import com.sellario.CommonUtils.AppUtils;
import com.sellario.CommonUtils.KVUtils;
import com.sellario.CommonUtils.TimeUtils;
import com.sellario.PVehiclePay.R;
import com.sellario.PVehiclePay.databinding.ActivityMainBinding;
import com.sellario.PVehiclePay.fragment.HomeFragment;
import com.sellario.PVehiclePay.fragment.MeFragment;
import com.sellario.PVehiclePay.update.UpdateHelper;

import java.util.ArrayList;
import java.util.List;

public class MainView extends AGUIMvvMBaseView<ActivityMainBinding, BaseViewModel> {
	private static final String TAG = "MainView";

	/**
	 * Bar item checked by the last page change; null until the first one.
	 */
	private MenuItem menuItem;
	/**
	 * Fragments in tab order, filled in initView before the adapter reads them; each index must
	 * match its menu item index.
	 */
	private final List<Fragment> mViewList = new ArrayList<>();

	public MainView(Activity context) {
		super(context);
	}

	@Override
	public void initView() {
		mViewList.add(new HomeFragment());
		mViewList.add(new MeFragment());
		ViewPagerAdapter adapter = new ViewPagerAdapter(getFragmentManager());
		viewBinding.viewpager.setAdapter(adapter);
		viewBinding.viewpager.setCurrentItem(0);
		// With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
		viewBinding.viewpager.setOffscreenPageLimit(2); //预加载2个页面
		//显示缴费提醒
		if ("true".equals(KVUtils.getString("IS_SHOW_PAY_NOTIFY", "true"))) {
			// The flag defaults to "true" when never stored, so the notice keeps showing until the
			// user opts out inside it.
			showPayNotify();
		}

		shouStopUsingNotify();
	}

	@Override
	public void initEvent() {

		viewBinding.navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				if (item.getItemId() == R.id.navigation_home) {
					viewBinding.viewpager.setCurrentItem(0);
				} else if (item.getItemId() == R.id.navigation_me) {
					viewBinding.viewpager.setCurrentItem(1);
				}
				// Returning false stops the bar from checking the item itself; onPageSelected sets
				// the check for taps and swipes alike.
				return false;
			}
		});

		viewBinding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (menuItem != null) {
					menuItem.setChecked(false);
				} else {
					// On the first page change nothing is recorded yet, so clear item 0, which the
					// bar checks by default.
					viewBinding.navigationView.getMenu().getItem(0).setChecked(false);
				}
				// Page position doubles as menu index, e.g. page 1 checks the "me" item.
				menuItem = viewBinding.navigationView.getMenu().getItem(position);
				menuItem.setChecked(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void initData() {
		checkUpdate();
	}

	@Override
	public void onViewDestroy() {

	}

	@Override
	public void subscribe() {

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

	private class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			// Only the visible fragment reaches the resumed state; the other stays at started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			return mViewList.get(position);
		}

		@Override
		public int getCount() {
			return mViewList.size();
		}
	}

	private void showPayNotify() {
		new AGUIDialog.Builder(context)
				.setTitle("提示")
				.setContent("暂支持满足以下条件的车辆在线缴费：\n" +
						"1、车辆在本省正常行驶，非报停、停征、锁定、注销等异常状态；\n" +
						"2、已入本省户的车辆且欠费不超过30天；临时在岛内行驶的且非初次缴费的外省车；\n" +
						"3、车主的发票信息完整。"
				)
				.setPositiveButton("知道了", new IDialog.OnClickListener() {
					@Override
					public void onClick(IDialog dialog) {
						dialog.dismiss();
					}
				})
				.setNegativeButton("不再提醒", new IDialog.OnClickListener() {
					@Override
					public void onClick(IDialog dialog) {
						// Stores the opt-out that initView reads, so later launches skip this
						// dialog.
						KVUtils.putString("IS_SHOW_PAY_NOTIFY", "false");
						dialog.dismiss();
					}
				})
				.setCancelableOutSide(false)
				.show();
	}

	private void checkUpdate() {
		UpdateHelper helper = new UpdateHelper(context);
		helper.checkUpdate(false);
	}

	/**
	 * 停用通知，到期后按钮改为关闭APP
	 */
	private void shouStopUsingNotify() {
		long date = TimeUtils.string2Millis("2022-12-16 00:00:00");
		String btn = "我知道了";
		// Before the cutoff the button only dismisses; from the cutoff on it is relabelled to
		// close the app.
		if (System.currentTimeMillis() >= date) {
			btn = "关闭APP";
		}
		// Back and outside touches can't dismiss it, so the button is the only way out.
		new AGUIDialog.Builder(context)
				.setTitle("通知")
				.setContent("        根据省政府数字化转型专班办公室关于\"各单位自建的互联网办事平台严格使用省统一身份认证服务，关闭自建的用户注册/登录功能\"的要求,海南省交通规费征稽局节假日网上退费 (网页版)\"海南通行费\"APP和微信小程序将于2022年12月15日起关闭，需要通过互联网平台办理小客车节假日退费和通行附加费等相关业务请从\"海南政务服务网\" (仅限办理节假日退费业务)、\"海易办\"APP和微信小程序 (登陆海易办后搜索\"海南通行费\"即可)登陆办理。给您带来的不便，敬请谅解!\n" +
						"                   海南省交通规费征稽局\n" +
						"                              2022年12月1日")
				.setPositiveButton(btn, new IDialog.OnClickListener() {
					@Override
					public void onClick(IDialog dialog) {
						dialog.dismiss();
						// Checked again at click time, so a dialog opened just before the cutoff
						// and tapped after it still exits, with its old label.
						if (System.currentTimeMillis() >= date) {
							AppUtils.exitApp();
						}
					}
				})
				.setCancelableOutSide(false)
				.setCancelable(false)
				.setScreenWidthP(0.90f)
				.show();
	}
}
