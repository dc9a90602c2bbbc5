/*
 * Builds a tab strip of titles for a ViewPager inside an AGUIMagicIndicator, using settings
 * gathered by the nested Builder. build() copies those settings, optionally registers a one-shot
 * layout listener, then creates a CommonNavigator whose adapter makes colour-flipping titles with
 * badge slots and a line indicator, and binds it to the pager. With adjustMode on, the first
 * layout measures the title row against the screen width, and the navigator is rebuilt once with
 * the scroll mode that measurement chose. Badge TextViews are kept in badgeViews across that
 * rebuild, so callers holding them through getBadgeViews keep valid views.
 */
package com.sellario.AGUI.layout.tablayout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sellario.AGUI.R;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.CommonNavigator;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.IPagerIndicator;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.abs.IPagerTitleView;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.badge.BadgeAnchor;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import com.sellario.AGUI.layout.tablayout.buildins.commonnavigator.titles.badge.BadgeRule;
import com.sellario.AGUI.layout.tablayout.view.ColorFlipPagerTitleView;
import com.sellario.AGUI.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化了MagicIndicator，看起来简单一些
 */
public class AGUIMagicIndicatorHelper {
    private static final String TAG = "AGUIMagicIndicatorHelper";

    private Activity mActivity;
    private AGUIMagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    private int backgroundColor;
    private CommonNavigator commonNavigator;
    private boolean adjustMode;
    private String[] titles;
    private int textSize;
    private int indicatorLineHeight;
    private int indicatorRoundRadius;
    private int indicatorLineWidth;
    private int indicatorColor;
    private int textNormalColor;
    private int textSelectedColor;
    /**
     * With adjustMode off this keeps the Builder's value permanently; with it on, the layout
     * listener overwrites it from a measurement.
     */
    private boolean isTitleCanScroll = false;//最后根据标题是否超过屏幕来决定

    /**
     * One badge TextView per title, at the same index as its title. The list is filled on the
     * first build and reused on later builds, so getBadgeViews keeps returning the same objects.
     */
    private final List<TextView> badgeViews = new ArrayList<>();

    /**
     * Becomes true only once getTitleView has made a badge for every title. It gates both badge
     * reuse and the listener's rebuild, so with an empty titles array it stays false and no
     * rebuild happens.
     */
    private boolean isInitFinished = false;

    private AGUIMagicIndicatorHelper initMagicIndicator(Builder builder) {
        mActivity = builder.mActivity;
        mMagicIndicator = builder.mMagicIndicator;
        mViewPager = builder.mViewPager;

        backgroundColor = builder.backgroundColor;
        adjustMode = builder.adjustMode;
        titles = builder.titles;
        textSize = builder.textSize;
        indicatorLineHeight = builder.indicatorLineHeight;
        indicatorRoundRadius = builder.indicatorRoundRadius;
        indicatorLineWidth = builder.indicatorLineWidth;
        indicatorColor = builder.indicatorColor;
        textNormalColor = builder.textNormalColor;
        textSelectedColor = builder.textSelectedColor;

        isTitleCanScroll = builder.isTitleCanScroll;

        // Registered before the first build, so the listener fires on the layout pass that follows
        // it, when the title container has a measured width.
        registerOnGlobalLayoutListener(mActivity);

        buildMagicIndicator();

        return this;
    }

    //先根据TitleContainer是否超出屏幕宽度来判断是否可以滑动
    private void registerOnGlobalLayoutListener(Activity activity) {
        if (adjustMode) {
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the measurement and rebuild happen at most once; the
                    // rebuild causes another layout pass that would otherwise call this listener
                    // again.
                    activity.getWindow().getDecorView()
                        .getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (isInitFinished
                        && commonNavigator != null
                        && commonNavigator.getmTitleContainer() != null) {

                        // Example: a title row of 1300 px on a 1080 px screen sets this to true,
                        // and the rebuild passes adjust mode false; a row of 900 px sets false,
                        // and the rebuild passes true.
                        isTitleCanScroll =
                            commonNavigator.getmTitleContainer().getWidth() > ScreenHelper.getScreenWidth(activity);

                        buildMagicIndicator();
                    }
                }
            });
        }
    }

    private void buildMagicIndicator() {

        // backgroundColor holds a colour resource id, so it is resolved here rather than used as
        // an ARGB value.
        mMagicIndicator.setBackgroundColor(mActivity.getResources().getColor(backgroundColor));

        // A fresh navigator is made on every call; setNavigator then detaches the previous one and
        // puts this one in its place.
        commonNavigator = new CommonNavigator(mActivity);

        // On the first build with adjustMode on, adjust mode is always false, and that is the
        // layout the listener measures. Every later build, and every build without adjustMode,
        // takes it from isTitleCanScroll.
        if (!isInitFinished) {
            if (adjustMode) {
                //初始化的时候，Title是否可以滚动，以现在的宽度比较为准
                commonNavigator.setAdjustMode(false);
            } else {
                //Title超出屏幕宽度之后，需要动态的设置是否可以滚动的模式，组合使用
                commonNavigator.setAdjustMode(!isTitleCanScroll);
            }
        } else {
            //Title超出屏幕宽度之后，需要动态的设置是否可以滚动的模式，组合使用
            commonNavigator.setAdjustMode(!isTitleCanScroll);

        }

        commonNavigator.setAdapter(getAdapter());

        mMagicIndicator.setNavigator(commonNavigator);
        // Bound on each build, including the rebuild, so the new navigator also follows the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    public List<TextView> getBadgeViews() {
        return badgeViews;
    }

    private CommonNavigatorAdapter getAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null titles array gives zero tabs.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each tab wraps the coloured title in a badge container. The badge is placed
                // relative to the title's content by the rules set below.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(textNormalColor));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(textSelectedColor));
                simplePagerTitleView.setTextSize(textSize);

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                TextView badgeTextView;

                //联动改变badgeView的值
                if (isInitFinished && badgeViews.size() >= index + 1 && badgeViews.get(index) != null) {
                    // On a rebuild the existing badge is reused, so its text and visibility carry
                    // over. It is first detached from the old navigator's container, because an
                    // Android View can have only one parent.
                    badgeTextView = badgeViews.get(index);
                    if (badgeTextView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) badgeTextView.getParent()).removeView(badgeTextView);
                    }
                } else {
                    // First build: a new badge is inflated with no parent and stays hidden until a
                    // caller shows it. add(index, ...) needs index to be no larger than the
                    // current size, so this relies on title views being requested in order from
                    // zero.
                    badgeTextView = (TextView)LayoutInflater.from(context).inflate(R.layout.simple_count_badge_layout, null);
                    badgeViews.add(index, badgeTextView);
                    badgeTextView.setVisibility(View.GONE);
                }

                badgePagerTitleView.setBadgeView(badgeTextView);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the page without the smooth-scroll
                        // animation.
                        mViewPager.setCurrentItem(index, false);
                    }
                });

                // The badge is offset by -5 dp from the content's right edge and by -7 dp from its
                // top, converted to pixels for the current screen density.
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT,
                    -ScreenHelper.dp2px(mActivity, 5)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP,
                    -ScreenHelper.dp2px(mActivity, 7)));
                badgePagerTitleView.setAutoCancelBadge(false);

                // Once the badge list covers every title, later calls, including those from the
                // listener-triggered rebuild, take the reuse branch above.
                if (badgeViews.size() == titles.length) {
                    isInitFinished = true;
                }

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                if (indicatorLineWidth == 0) {
                    // 指示线宽度随标题内容
                    indicator.setMode(1);
                } else {
                    // 指示线使用指定宽度
                    indicator.setMode(2);
                    indicator.setLineWidth(ScreenHelper.dp2px(mActivity, indicatorLineWidth));
                }
                // Height, radius and fixed width arrive from the Builder in dp and are converted
                // to pixels here.
                indicator.setLineHeight(ScreenHelper.dp2px(mActivity, indicatorLineHeight));
                indicator.setRoundRadius(ScreenHelper.dp2px(mActivity, indicatorRoundRadius));

                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // indicatorColor is a colour resource id, resolved to a colour value here.
                indicator.setColors(context.getResources().getColor(indicatorColor));

                return indicator;
            }


        };

    }

    /**
     * Collects settings with defaults. The colour setters take resource ids, and the indicator
     * sizes are in dp. build() does all the setup at once, so every setter has to be called before
     * it.
     */
    public static class Builder {

        private final Activity mActivity;
        private final AGUIMagicIndicator mMagicIndicator;
        private final ViewPager mViewPager;

        private int backgroundColor = R.color.white;
        private boolean adjustMode = true;
        private String[] titles = new String[0];
        private int textSize = 16;
        private int indicatorLineHeight = 3;
        private int indicatorRoundRadius = 3;
        /**
         * Zero selects the indicator mode with no fixed line width; any other value is a width in
         * dp.
         */
        private int indicatorLineWidth = 0;
        private int indicatorColor = R.color.colorPrimary;
        private int textNormalColor = R.color.gray;
        private int textSelectedColor = R.color.colorPrimary;
        /**
         * This value is final only when adjustMode is false; with adjustMode on, the measured
         * width replaces it.
         */
        private boolean isTitleCanScroll = false;

        public Builder(Activity activity, AGUIMagicIndicator magicIndicator, ViewPager viewPager) {

            this.mActivity = activity;
            this.mMagicIndicator = magicIndicator;
            this.mViewPager = viewPager;

        }

        public Builder setBackgroundColorResid(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setAdjustMode(boolean adjustMode) {
            this.adjustMode = adjustMode;
            return this;
        }

        public Builder setTitles(String[] titles) {
            this.titles = titles;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setIndicatorLineHeight(int indicatorLineHeight) {
            this.indicatorLineHeight = indicatorLineHeight;
            return this;
        }

        public Builder setIndicatorRoundRadius(int indicatorRoundRadius) {
            this.indicatorRoundRadius = indicatorRoundRadius;
            return this;
        }

        public Builder setIndicatorLineWidth(int indicatorLineWidth) {
            this.indicatorLineWidth = indicatorLineWidth;
            return this;
        }

        public Builder setIndicatorColorResid(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public Builder setTextNormalColorResid(int textNormalColor) {
            this.textNormalColor = textNormalColor;
            return this;
        }

        public Builder setTextSelectedColorResid(int textSelectedColor) {
            this.textSelectedColor = textSelectedColor;
            return this;
        }

        public Builder setTitleCanScroll(boolean titleCanScroll) {
            isTitleCanScroll = titleCanScroll;
            return this;
        }

        public AGUIMagicIndicatorHelper build() {

            // Creating the helper, configuring the indicator and registering the listener all
            // happen here, so each call to build makes a separate helper with its own navigator
            // and badge views.
            return new AGUIMagicIndicatorHelper().initMagicIndicator(this);
        }
    }

}
