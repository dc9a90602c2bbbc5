/*
 * Builds a PopupWindow through the nested Builder and places it against an anchor view or its root
 * view. The Builder's setters fill a PopupController.PopupParams, and create() makes the window,
 * which in turn makes its PopupController. create() then applies the params to that controller,
 * lets a listener wire up the content view, and runs UIViewHelper.measureWidthAndHeight on the
 * popup view. getWidth and getHeight return that view's measured size, and show and
 * showEverywhereByPointxy use those sizes to compute offsets. dismiss passes 1.0f to the
 * controller's background level after the window closes.
 */
package com.sellario.AGUI.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.AGUI.utils.UIViewHelper;

public class AGUIPopupWindow extends PopupWindow {

	/**
	 * Created in the constructor with this window. It holds mPopupView, which Builder.create
	 * reaches directly.
	 */
	private final PopupController controller;
	private final Context mContext;
	
	/**
	 * Calls the no-argument PopupWindow constructor, so the content and size come later, when
	 * Builder.create applies the params to the controller.
	 */
	public AGUIPopupWindow(Context context) {
		super();
		this.mContext = context;
		controller = new PopupController(mContext, this);
	}

	@Override
	public int getWidth() {
		// Uses the content view's measured width, not the width set on the PopupWindow. An
		// unmeasured view reports 0 here.
		return controller.mPopupView.getMeasuredWidth();
	}

	@Override
	public int getHeight() {
		return controller.mPopupView.getMeasuredHeight();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after super.dismiss(), so the background level is reset once the window has closed.
		controller.setBackGroundLevel(1.0f);
	}

	/**
	 * @param anchor
	 *            the view on which to pin the popup window
	 * @param show_type
	 *            显示方式
	 * @param mHoffset
	 *            水平方向偏移量
	 * @param mVoffset
	 *            垂直方向便宜量
	 */
	public void show(View anchor, int show_type, int mHoffset, int mVoffset) {

		// The controller's popupWindow is cast back to this class so that getWidth and getHeight
		// resolve to the measured-size overrides above.
		AGUIPopupWindow mAGUIPopupWindow = (AGUIPopupWindow) controller.popupWindow;
		// Offsets arrive in dp and are converted to pixels. The two center-by-view cases and the
		// default case pass fixed 0 offsets and do not use these values.
		mHoffset = ScreenHelper.dp2px(mContext, mHoffset);
		mVoffset = ScreenHelper.dp2px(mContext, mVoffset);

		switch (show_type) {

		// For example, with a 200 px wide popup and mHoffset 0, xoff is -200, so the popup's right
		// edge meets the anchor's left edge just below the anchor.
		case SHOW_DOWN_LEFT_BY_VIEW:
			// 以锚点左下角为对齐针
			mAGUIPopupWindow.showAsDropDown(anchor,
					-mAGUIPopupWindow.getWidth() + mHoffset, mVoffset,
					Gravity.START);
			break;
		case SHOW_DOWN_RIGHT_BY_VIEW:
			// 以锚点右下角为对齐针
			mAGUIPopupWindow.showAsDropDown(anchor,
					anchor.getMeasuredWidth() + mHoffset, mVoffset,
					Gravity.START);
			break;
		// The y offset -(anchor height + popup height) lifts the popup from below the anchor to
		// just above it. With a 48 px anchor and a 120 px popup, it is -168 before mVoffset is
		// added.
		case SHOW_UP_LEFT_BY_VIEW:
			// 以对话框右下角为对齐针
			mAGUIPopupWindow.showAsDropDown(
					anchor,
					-mAGUIPopupWindow.getWidth() + mHoffset,
					-(anchor.getMeasuredHeight() + mAGUIPopupWindow.getHeight())
							+ mVoffset, Gravity.START);
			break;
		case SHOW_UP_RIGHT_BY_VIEW:
			// 以对话框左下角为对齐针
			mAGUIPopupWindow.showAsDropDown(
					anchor,
					anchor.getMeasuredWidth() + mHoffset,
					-(anchor.getMeasuredHeight() + mAGUIPopupWindow.getHeight())
							+ mVoffset, Gravity.START);
			break;
		case SHOW_DOWN_CENTER_BY_VIEW:
			// 据视图中心显示
		{
			// Half the width difference, made positive. With an anchor 300 wide and a popup 200
			// wide, xOff is 50 and is added, which centers the popup. With an anchor 100 wide,
			// xOff is 50 and is subtracted.
			int xOff = Math.abs((mAGUIPopupWindow.getWidth() - anchor
					.getWidth()) / 2);
			if (anchor.getWidth() > mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow.showAsDropDown(anchor, xOff, 0, Gravity.START);
			} else if (anchor.getWidth() < mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow
						.showAsDropDown(anchor, -xOff, 0, Gravity.START);
			} else if (anchor.getWidth() == mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.START);
			}
		}
			break;

		case SHOW_UP_CENTER_BY_VIEW:
			// 据视图中上对齐显示
		{
			int xOff = Math.abs((mAGUIPopupWindow.getWidth() - anchor
					.getWidth()) / 2);
			// Same upward lift as the other up cases, with the horizontal centering of
			// SHOW_DOWN_CENTER_BY_VIEW.
			int yOff = -(anchor.getMeasuredHeight() + mAGUIPopupWindow
					.getHeight());
			if (anchor.getWidth() > mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow.showAsDropDown(anchor, xOff, yOff,
						Gravity.START);
			} else if (anchor.getWidth() < mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow.showAsDropDown(anchor, -xOff, yOff,
						Gravity.START);
			} else if (anchor.getWidth() == mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow.showAsDropDown(anchor, 0, yOff, Gravity.START);
			}
		}
			break;
		case SHOW_ALIGN_LEFT_DOWN_BY_VIEW:
			// 从锚点左下角开始
			mAGUIPopupWindow.showAsDropDown(anchor, mHoffset, mVoffset,
					Gravity.START);

			break;
		case SHOW_ALIGN_LEFT_UP_BY_VIEW:
			// 从锚点左上角开始向上
			mAGUIPopupWindow.showAsDropDown(
					anchor,
					mHoffset,
					-(anchor.getMeasuredHeight() + mAGUIPopupWindow.getHeight())
							+ mVoffset, Gravity.START);
			break;
		// With Gravity.END the drop-down is aligned to the anchor's end edge before xoff is
		// applied. The xoff here also subtracts the popup width.
		case SHOW_ALIGN_RIGHT_DOWN_BY_VIEW:
			// 从锚点右下角开始向下
			mAGUIPopupWindow.showAsDropDown(anchor,
					-mAGUIPopupWindow.getWidth() + mHoffset, mVoffset,
					Gravity.END);
			break;
		case SHOW_ALIGN_RIGHT_UP_BY_VIEW:
			// 从锚点右上角开始向上
			mAGUIPopupWindow.showAsDropDown(
					anchor,
					-mAGUIPopupWindow.getWidth() + mHoffset,
					-(anchor.getMeasuredHeight() + mAGUIPopupWindow.getHeight())
							+ mVoffset, Gravity.END);
			break;
		case SHOW_START_AND_TOP_BY_PARENT:
			// 据父视图方向居上显示

			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.START | Gravity.TOP, mHoffset, mVoffset);

			break;
		case SHOW_START_AND_BOTTOM_BY_PARENT:
			// 据父视图方向居下显示

			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.START | Gravity.BOTTOM, mHoffset, mVoffset);
			break;
		case SHOW_START_AND_CENTER_BY_PARENT:
			// 据父视图方向居左中显示
			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.START | Gravity.CENTER_VERTICAL, mHoffset, mVoffset);
			break;
		case SHOW_END_AND_TOP_BY_PARENT:
			// 据父视图方向居右上显示

			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.END | Gravity.TOP, mHoffset, mVoffset);
			break;
		case SHOW_END_AND_BOTTOM_BY_PARENT:
			// 据父视图方向居右下显示
			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.END | Gravity.BOTTOM, mHoffset, mVoffset);
			break;
		case SHOW_END_AND_CENTER_BY_PARENT:
			// 据父视图方向居右中显示
			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.END | Gravity.CENTER_VERTICAL, mHoffset, mVoffset);
			break;
		case SHOW_TOP_AND_CENTER_BY_PARENT:
			// 居上中显示
			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.TOP | Gravity.CENTER_HORIZONTAL, mHoffset, mVoffset);
			break;
		case SHOW_BOTTOM_AND_CENTER_BY_PARENT:
			// 据居下中显示

			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mHoffset,
					mVoffset);
			break;
		case SHOW_CENTER_BY_PARENT:
			// 据居中显示
			mAGUIPopupWindow.showAtLocation(anchor.getRootView(),
					Gravity.CENTER, mHoffset, mVoffset);
			break;
		// Any code not listed, including 0, gets the same centered drop-down as
		// SHOW_DOWN_CENTER_BY_VIEW.
		default:
			// 默认效果
		{
			int xOff = Math.abs((mAGUIPopupWindow.getWidth() - anchor
					.getWidth()) / 2);
			if (anchor.getWidth() > mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow.showAsDropDown(anchor, xOff, 0, Gravity.START);
			} else if (anchor.getWidth() < mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow
						.showAsDropDown(anchor, -xOff, 0, Gravity.START);
			} else if (anchor.getWidth() == mAGUIPopupWindow.getWidth()) {
				mAGUIPopupWindow.showAsDropDown(anchor, 0, 0, Gravity.START);
			}
		}
			break;
		}
	}

	/**
	 * 以触摸点为对齐针，在其周围显示
	 * 
	 * @param parent
	 *            父视图
	 * @param x
	 * @param y
	 */
	public void showEverywhereByPointxy(View parent, int x, int y) {
		// The window moves left of the point when x is at least the popup width, and above it when
		// y is at least the popup height. For example, a touch at (500, 80) with a 200x120 popup
		// gives x 300 and leaves y at 80, so the popup opens leftward and downward.
		if (x >= getWidth() && y >= getHeight()) {
			x -= getWidth();
			y -= getHeight();
		} else if (x >= getWidth() && y < getHeight()) {
			x -= getWidth();
		} else if (x < getWidth() && y >= getHeight()) {
			y -= getHeight();
		}
		// With NO_GRAVITY, x and y are taken from the top-left corner of the root view's window.
		showAtLocation(parent.getRootView(), Gravity.NO_GRAVITY, x, y);
	}

	/**
	 * 构造方法，通过建造者模式，构造popupwindow
	 * 
	 */
	public static class Builder {
		/**
		 * Filled by the setters and applied once to the new window's controller in create().
		 */
		private final PopupController.PopupParams params;// 存放参数

		private ViewInterface listener;
		private final Context context;

		public Builder(Context context) {
			params = new PopupController.PopupParams(context);
			this.context = context;
		}

		/**
		 * 设置view
		 * 
		 * @param layoutResId
		 *            布局id
		 * @return
		 */
		public Builder setView(int layoutResId) {
			// The two setView overloads clear each other, so only one content source is kept. A
			// layoutResId of 0 marks that a View was supplied.
			params.mView = null;
			params.layoutResId = layoutResId;
			return this;
		}

		/**
		 * 设置view
		 * 
		 * @param view
		 *            视图
		 * @return
		 */
		public Builder setView(View view) {
			params.mView = view;
			params.layoutResId = 0;
			return this;
		}

		/**
		 * 给view设置监听事件
		 * 
		 * @param listener
		 * @return
		 */
		public Builder setViewOnclickListener(ViewInterface listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * 设置宽高
		 * 
		 * @param width
		 * @param height
		 * @return
		 */
		public Builder setWidthAndHeight(int width, int height) {
			params.mWidth = width;
			params.mHeight = height;
			return this;
		}

		/**
		 * 设置弹窗背景
		 * 
		 * @param bg_level
		 * @return
		 */
		public Builder setWindowBackgroundP(float bg_level) {
			// Also sets isShowBg, so calling this method is what turns the background level on.
			params.isShowBg = true;
			params.bg_level = bg_level;
			return this;
		}

		/**
		 * 设置外部是否能被触摸
		 * 
		 * @param isTouchable
		 * @return
		 */
		public Builder setOutsideTouchable(boolean isTouchable) {
			params.isTouchable = isTouchable;

			return this;
		}

		/**
		 * 设置动画效果
		 * 
		 * @param animationStyle
		 *            动画样式id
		 * @return
		 */
		public Builder setAnimationStyle(int animationStyle) {
			// Also sets isShowAnim, so the style is only used after this call.
			params.isShowAnim = true;
			params.animationStyle = animationStyle;
			return this;
		}

		/**
		 * 创建popupwindow
		 * 
		 * @return
		 */
		public AGUIPopupWindow create() {
			// The window is built with the context stored in params, not with the Builder's own
			// context field.
			final AGUIPopupWindow aguiMenu = new AGUIPopupWindow(params.mContext);
			params.apply(aguiMenu.controller);
			// The listener runs only when content came from a layout id. A View passed to
			// setView(View) never reaches getChildView.
			if (listener != null && params.layoutResId != 0) {
				listener.getChildView(aguiMenu.controller.mPopupView, aguiMenu);
			}
			// Measurement happens after the listener, so any content changes made there are
			// included in the size that getWidth and getHeight report.
			UIViewHelper.measureWidthAndHeight(aguiMenu.controller.mPopupView);
			return aguiMenu;
		}
	}

	/**
	 * view监听器包含参数view和此popupwindow
	 * 
	 */
	public interface ViewInterface {
		/**
		 * Receives the popup's content view and the window, for example to find child views and
		 * attach click handlers.
		 */
		public void getChildView(View view, PopupWindow mWindow);

	}

	/**
	 * Placement codes 0x01 to 0x13 for show(). Any other value takes the default branch.
	 */
	public static final int SHOW_DOWN_LEFT_BY_VIEW = 0x01;

	public static final int SHOW_DOWN_RIGHT_BY_VIEW = 0x02;

	public static final int SHOW_UP_LEFT_BY_VIEW = 0x03;

	public static final int SHOW_UP_RIGHT_BY_VIEW = 0x04;

	public static final int SHOW_DOWN_CENTER_BY_VIEW = 0x05;

	public static final int SHOW_UP_CENTER_BY_VIEW = 0x06;

	public static final int SHOW_ALIGN_LEFT_DOWN_BY_VIEW = 0x07;

	public static final int SHOW_ALIGN_LEFT_UP_BY_VIEW = 0x08;

	public static final int SHOW_ALIGN_RIGHT_DOWN_BY_VIEW = 0x09;

	public static final int SHOW_ALIGN_RIGHT_UP_BY_VIEW = 0x0A;

	public static final int SHOW_START_AND_TOP_BY_PARENT = 0x0B;

	public static final int SHOW_START_AND_BOTTOM_BY_PARENT = 0x0C;

	public static final int SHOW_START_AND_CENTER_BY_PARENT = 0x0D;

	public static final int SHOW_END_AND_TOP_BY_PARENT = 0x0E;

	public static final int SHOW_END_AND_BOTTOM_BY_PARENT = 0x0F;

	public static final int SHOW_END_AND_CENTER_BY_PARENT = 0x10;

	public static final int SHOW_TOP_AND_CENTER_BY_PARENT = 0x11;

	public static final int	SHOW_BOTTOM_AND_CENTER_BY_PARENT = 0x12;
	public static final int SHOW_CENTER_BY_PARENT = 0x13;

}
