/*
 * Lays out an AGUIMagicIndicator above a three-page ViewPager and wires the two through
 * AGUIMagicIndicatorHelper.Builder. Each title's text colour then shows which tab counts as
 * selected. Selection must flow both ways: setCurrentItem on the pager recolours the titles, and a
 * tap on a title moves the pager. The color helper returns 0 for a title that is not yet found, so
 * the polled checks simply retry until the titles are laid out.
 */
package com.sellario.AGUI.layout.tablayout;

import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellario.AGUI.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tab bar of the refund screen (VehicleRefundView's setup): it follows the pager's page and
 * its titles turn the pager.
 */
@RunWith(RobolectricTestRunner.class)
public class AGUIMagicIndicatorTest {

    /**
     * One array gives both the pager's page count and the tab titles, which keeps the two at the
     * same length of three.
     */
    private static final String[] TITLES = {"退费车辆", "银行信息", "基本信息"};

    @Test
    public void followsTheSelectedPageAndItsTitlesTurnThePager() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        AGUIMagicIndicator indicator = new AGUIMagicIndicator(activity);
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        // The indicator gets a fixed height of 120 pixels and the pager takes the rest of the
        // vertical layout.
        root.addView(indicator, ViewGroup.LayoutParams.MATCH_PARENT, 120);
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is its own view object, so a view matches a page only by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Blank pages are enough here, since only the page count and the current item
                // matter.
                View page = new View(activity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The helper is built after setAdapter, so the pager already holds its three pages when
        // the indicator is tied to it.
        new AGUIMagicIndicatorHelper.Builder(activity, indicator, pager)
                .setTitles(TITLES)
                .setIndicatorLineWidth(20)
                .setIndicatorLineHeight(4)
                .build();
        // The resolved colour value is compared directly with getCurrentTextColor on each title.
        int selected = activity.getColor(R.color.colorPrimary);
        assertTrue(idleUntil(() -> color(indicator, 0) == selected, 3000));

        pager.setCurrentItem(2);
        assertTrue(idleUntil(() -> color(indicator, 2) == selected, 3000));
        // After page 2 is selected, title 0 must have gone back to gray, so only one title carries
        // the selected colour.
        assertEquals(activity.getColor(R.color.gray), color(indicator, 0));

        findViewByText(indicator, TITLES[1]).performClick();
        // The pager's current item is read at once after the tap, while the title colours are
        // polled because they may update later.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(idleUntil(() -> color(indicator, 1) == selected && color(indicator, 2) != selected, 3000));
    }

    /** The text colour of a title, or 0 while it does not show. */
    private static int color(View indicator, int index) {
        TextView title = findViewByText(indicator, TITLES[index]);
        // A title that cannot be found yields 0, which keeps idleUntil polling until the title
        // shows.
        return title == null ? 0 : title.getCurrentTextColor();
    }
}
