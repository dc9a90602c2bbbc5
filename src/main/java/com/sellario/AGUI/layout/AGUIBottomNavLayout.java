/*
 * Builds a row of bottom navigation tabs, each a vertical icon-over-label cell, from a list of tab
 * models, and switches icons and label colours to show which tab is selected. Callers set the data
 * and styles first, then call build, which creates the views and the per-tab image, text and badge
 * lists. setSelectedTab, the badge methods and tab clicks all index into those lists, so they work
 * only after build. A click selects the tab and then notifies the listener with its index.
 */
package com.sellario.AGUI.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellario.AGUI.R;
import com.sellario.AGUI.layout.model.BottomNavTab;
import com.sellario.AGUI.utils.ScreenHelper;
import com.sellario.AGUI.widget.badgeview.AGUIBadgeView;
import com.sellario.ImageLib.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义底部导航
 */

public class AGUIBottomNavLayout extends LinearLayout {
    private int txtsize = 12;
    private int txtColor = Color.BLACK;
    private int txtSelectedColor;

    private List<AGUIBadgeView> mBadgeViews;
    private List<BottomNavTab> tabs = new ArrayList<>();
    private List<ImageView> imageViews;
    private List<TextView> textViews;
    /**
     * Icon size in pixels, including the padding set on each icon in build.
     */
    private int imgwidth;
    private int imgheight;
    private int currentIndex = 0;//当前
    private OnItemOnclickListener onItemOnclickListener;
    private final Context context;

    public AGUIBottomNavLayout(Context context) {
        this(context, null);
    }

    public AGUIBottomNavLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AGUIBottomNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setOnItemOnclickListener(OnItemOnclickListener onItemOnclickListener) {
        this.onItemOnclickListener = onItemOnclickListener;
    }

    private void init() {
        txtsize = 12;
        // From here on both colours are resource ids, not colour values, because setSelectedTab
        // passes them to getResources().getColor; this replaces the Color.BLACK field value.
        txtColor = R.color.config_color_black;
        txtSelectedColor = R.color.colorPrimary;
        imgwidth = ScreenHelper.dp2px(context, 25);
        imgheight = ScreenHelper.dp2px(context, 25);

    }

    /**
     * 设置数据源
     *
     * @param tabs
     */
    public void setDataSource(List<BottomNavTab> tabs, int currentIndex) {
        this.tabs = tabs;
        this.currentIndex = currentIndex;
    }

    /**
     * 设置Icon显示样式
     *
     * @param widthDp
     * @param heightDp
     */
    public void setTabIconStyle(int widthDp, int heightDp) {
        // Adds 20dp to the width and 5dp to the height to leave room for the 10dp side padding and
        // 5dp top padding that build sets on each icon, so setTabIconStyle(25, 25) gives a 45dp by
        // 30dp view, converted to pixels.
        imgwidth = ScreenHelper.dp2px(context, widthDp) + ScreenHelper.dp2px(context, 20);
        imgheight = ScreenHelper.dp2px(context, heightDp) + ScreenHelper.dp2px(context, 5);
    }

    /**
     * 设置名称显示样式
     *
     * @param txtsize
     * @param txtColor
     * @param txtSelectedColor
     */
    public void setTabNameStyle(int txtsize, int txtColor, int txtSelectedColor) {
        // txtColor and txtSelectedColor must be colour resource ids; txtsize goes to
        // TextView.setTextSize, which reads it in sp.
        this.txtsize = txtsize;
        this.txtColor = txtColor;
        this.txtSelectedColor = txtSelectedColor;
    }

    public void build() {
        textViews = new ArrayList<>();
        imageViews = new ArrayList<>();
        mBadgeViews = new ArrayList<>();
        LinearLayout.LayoutParams rl_params;
        this.setOrientation(HORIZONTAL);//设置为水平显示

        int screenWidth = ScreenHelper.getScreenWidth(context);
        // Each tab gets an equal share of the full screen width, not this layout's width: with a
        // 1080px screen and 4 tabs every cell is 270px wide. tabs must not be empty, since its
        // size is the divisor.
        rl_params = new LinearLayout.LayoutParams(screenWidth / tabs.size(), LinearLayout.LayoutParams.MATCH_PARENT);
        rl_params.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams img_params = new LinearLayout.LayoutParams(imgwidth, imgheight);
        img_params.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams txt_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        txt_params.gravity = Gravity.CENTER;

        RelativeLayout.LayoutParams badge_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        badge_params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        for (int i = 0; i < tabs.size(); i++) {
            // Copied to a final local so the click listener below keeps this tab's own index.
            final int index = i;
            final BottomNavTab tab = tabs.get(i);

            ImageView iv_tab_image = new ImageView(context);
            iv_tab_image.setLayoutParams(img_params);
            iv_tab_image.setPadding(ScreenHelper.dp2px(context,10),ScreenHelper.dp2px(context,5),ScreenHelper.dp2px(context,10),0);

            // The normal icon is set first; the setSelectedTab call at the end of build swaps in
            // the selected icon for the current tab.
            if (tab.isIconFromNet()) {
                ImageLoader.getHelper().with(context).url(tab.getTabNormalIconUrl()).into(iv_tab_image);
            } else {
                iv_tab_image.setImageResource(tab.getTabNormalResid());
            }

            TextView tv_tab_name = new TextView(context);
            tv_tab_name.setText(tab.getTabName());
            tv_tab_name.setLayoutParams(txt_params);
            tv_tab_name.setTextSize(txtsize);

            LinearLayout ll_tab_iten = new LinearLayout(context);
            ll_tab_iten.setGravity(Gravity.CENTER);
            ll_tab_iten.setOrientation(LinearLayout.VERTICAL);
            // These params are replaced by rl_params when the cell is added to this layout below.
            ll_tab_iten.setLayoutParams(img_params);
            ll_tab_iten.addView(iv_tab_image);
            ll_tab_iten.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedTab(index);
                    if (onItemOnclickListener != null) {
                        onItemOnclickListener.onItemClick(index);
                    }
                }
            });
            ll_tab_iten.addView(tv_tab_name);
            this.addView(ll_tab_iten, rl_params);

            AGUIBadgeView mBadgeView = new AGUIBadgeView(context);
            // Each badge is attached to the tab's icon view and stored at the same index as the
            // icon and label, which is how the badge methods find it.
            mBadgeView.bindTarget(iv_tab_image);
            textViews.add(tv_tab_name);
            imageViews.add(iv_tab_image);
            mBadgeViews.add(mBadgeView);
        }
        // Applies the selected colour and icon for the index given to setDataSource.
        setSelectedTab(currentIndex);
    }

    /**
     * 设置某个Item被选中
     *
     * @param selectedIndex
     */
    public void setSelectedTab(int selectedIndex) {
        // Repaints every tab, not only the old and new ones: the match gets the selected colour
        // and icon, the others the normal ones, so an index outside the range leaves every tab
        // normal.
        for (int i = 0; i < tabs.size(); i++) {
            if (i == selectedIndex) {
                textViews.get(i).setTextColor(context.getResources().getColor(txtSelectedColor));
                if (tabs.get(i).isIconFromNet()) {
                    ImageLoader.getHelper().with(context).url(tabs.get(i).getTabSelectedIconUrl()).into(imageViews.get(i));
                } else {
                    imageViews.get(i).setImageResource(tabs.get(i).getTabSelectedResid());
                }
            } else {
                textViews.get(i).setTextColor(context.getResources().getColor(txtColor));
                if (tabs.get(i).isIconFromNet()) {
                    ImageLoader.getHelper().with(context).url(tabs.get(i).getTabNormalIconUrl()).into(imageViews.get(i));
                } else {
                    imageViews.get(i).setImageResource(tabs.get(i).getTabNormalResid());
                }
            }
        }
    }

    /**
     * 设置徽标数量
     *
     * @param index
     * @param badgeCount
     */
    public void setBadgeCount(int index, int badgeCount) {
        // Throws for an index outside the tab range, and a NullPointerException if build has not
        // run, because the badge list is created there.
        AGUIBadgeView mBadgeView = mBadgeViews.get(index);
        if (mBadgeView != null) {
            // Draws the given number at the icon's top end corner.
            mBadgeView.setBadgeNumber(badgeCount)
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setBadgeTextSize(7.5f, true)
                    .setBadgePadding(5, true);
        }
    }

    /**
     * 隐藏徽标
     *
     * @param index
     */
    public void hideBadgeview(int index) {
        AGUIBadgeView mBadgeView = mBadgeViews.get(index);
        if (mBadgeView != null) {
            mBadgeView.hide(true);
        }
    }

    /**
     * 设置红点
     * @param index
     */
    public void setRedDots(int index) {
        AGUIBadgeView mBadgeView = mBadgeViews.get(index);
        if (mBadgeView != null) {
            // An empty text, rather than a number, is what separates this dot from the count badge
            // set by setBadgeCount.
            mBadgeView.setBadgeText("")
                    .setBadgeGravity(Gravity.TOP | Gravity.END)
                    .setGravityOffset(ScreenHelper.dp2px(context,1), ScreenHelper.dp2px(context,0), true);
        }
    }

    /**
     * Receives the tab index after the click has already updated the selection.
     */
    public interface OnItemOnclickListener {
        void onItemClick(int pos);
    }
}
