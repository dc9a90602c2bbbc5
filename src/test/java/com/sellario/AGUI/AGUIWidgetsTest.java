/*
 * Robolectric tests that check the AGUI widgets inside a plain AppCompatActivity: a popup window,
 * a bottom nav with a badge, a circular download progress bar, a wrap-content list, a watermark
 * overlay, lazy-loading fragments and RecyclerView decorations. setUp gives each test a freshly
 * started activity. show puts a view on screen and drains the main looper, draw renders the
 * laid-out view into a bitmap, and count tallies the pixels of one exact colour, so the tests
 * assert on what a widget actually painted. The calls list records listener callbacks in the order
 * they arrive.
 */
package com.sellario.AGUI;

import static com.sellario.PVehiclePay.AppTestSupport.findViewByText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sellario.AGUI.arch.AGUIBaseLazyloadFragment;
import com.sellario.AGUI.arch.AGUILazyBaseFragment;
import com.sellario.AGUI.arch.lazyViewPager.LazyFragmentPagerAdapter;
import com.sellario.AGUI.arch.recyclerview.DividerItemDecoration;
import com.sellario.AGUI.arch.recyclerview.GridMarginDecoration;
import com.sellario.AGUI.layout.AGUIBottomNavLayout;
import com.sellario.AGUI.layout.model.BottomNavTab;
import com.sellario.AGUI.popup.AGUIPopupWindow;
import com.sellario.AGUI.utils.Watermark;
import com.sellario.AGUI.widget.AGUIDownloadProgressBar;
import com.sellario.AGUI.widget.AGUIWrapContentListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The AGUI widgets no screen of the app uses, drawn with native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AGUIWidgetsTest {

    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so its window exists and
        // views set as content get measured and laid out.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    private void show(View view) {
        activity.setContentView(view);
        // Idling the main looper runs the queued layout pass and any posted work, so sizes are set
        // before draw or the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view must already be laid out: a zero width or height makes Bitmap.createBitmap throw.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Compares whole ARGB ints, so an anti-aliased or partly transparent pixel of a similar shade
     * does not count.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void popupWindowShowsItsViewDimsTheWindowAndRestoresItOnDismiss() {
        TextView anchor = new TextView(activity);
        show(anchor);
        // setWindowBackgroundP(0.5f) dims the activity window as soon as the popup is created,
        // which the alpha check right after shows; the click listener makes a tap on the content
        // view dismiss the popup.
        AGUIPopupWindow popup = new AGUIPopupWindow.Builder(activity).setView(R.layout.layout_list_item)
                .setWindowBackgroundP(0.5f)
                .setViewOnclickListener((view, window) -> view.setOnClickListener(v -> window.dismiss()))
                .create();
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0);
        popup.show(anchor, AGUIPopupWindow.SHOW_UP_CENTER_BY_VIEW, 0, 0);
        assertTrue(popup.isShowing());

        // Dismissing through that click must also put the window alpha back to 1.
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0);
        // A builder given no view is rejected with IllegalArgumentException on create.
        assertThrows(IllegalArgumentException.class, () -> new AGUIPopupWindow.Builder(activity).create());
    }

    @Test
    public void bottomNavSelectsTheTappedTabAndShowsABadge() {
        AGUIBottomNavLayout nav = new AGUIBottomNavLayout(activity);
        // Two tabs, with the first one selected at the start; after build and show, each tab's
        // text view is looked up by its label.
        nav.setDataSource(Arrays.asList(
                new BottomNavTab("首页", android.R.drawable.star_off, android.R.drawable.star_on),
                new BottomNavTab("我的", android.R.drawable.star_off, android.R.drawable.star_on)), 0);
        nav.build();
        nav.setOnItemOnclickListener(pos -> calls.add("tab " + pos));
        show(nav);
        TextView home = findViewByText(nav, "首页");
        TextView me = findViewByText(nav, "我的");
        ((View) me.getParent()).performClick();
        assertEquals(Collections.singletonList("tab 1"), calls);
        assertEquals(activity.getColor(R.color.colorPrimary), me.getCurrentTextColor());
        assertEquals(Color.BLACK, home.getCurrentTextColor());

        // The badge sits on the tab's icon.
        View icon = ((ViewGroup) me.getParent()).getChildAt(0);
        int red = activity.getColor(R.color.red);
        // A badge count of 120 must paint more than 20 pure red pixels over the icon; after
        // hideBadgeview the looper clock advances 300 ms, and then no red pixel may remain.
        nav.setBadgeCount(1, 120);
        assertTrue(count(draw(icon), red) > 20);
        nav.hideBadgeview(1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals(0, count(draw(icon), red));
    }

    @Test
    public void downloadProgressBarDrawsTheProgressFromTwelveOClock() {
        AGUIDownloadProgressBar bar = new AGUIDownloadProgressBar(activity);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        show(frame);
        // Radius 17.5 and a 3 px stroke at density 1.
        assertEquals(38, bar.getMeasuredWidth());
        bar.setMax(100);
        // 25 of 100 is a quarter turn; drawn clockwise from twelve o'clock it covers the upper
        // right, so (30,5) has the reached colour while (5,30), at the lower left, keeps the grey
        // track.
        bar.setProgress(25);
        int reached = Color.parseColor("#1296DB");
        // Every Status is drawn in turn: (14,16) is filled in both icons, while (17,17) is filled
        // only for Pause.
        for (AGUIDownloadProgressBar.Status status : AGUIDownloadProgressBar.Status.values()) {
            bar.setStatus(status);
            Bitmap ring = draw(bar);
            assertEquals(reached, ring.getPixel(30, 5));
            assertEquals(Color.parseColor("#D8D8D8"), ring.getPixel(5, 30));
            // Paused: a play triangle over the centre; loading: two pause bars beside it.
            assertEquals(reached, ring.getPixel(14, 16));
            assertEquals(status == AGUIDownloadProgressBar.Status.Pause, ring.getPixel(17, 17) == reached);
        }
    }

    @Test
    public void wrapContentListViewShowsEveryRowUpToItsMaxHeight() {
        AGUIWrapContentListView list = new AGUIWrapContentListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.layout_list_item, Arrays.asList("1", "2", "3", "4", "5")));
        int exactly50 = View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY);
        // The exact 50 px height spec is overridden: the list measures tall enough for all five
        // rows, at least 48 px each.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), exactly50);
        assertTrue(list.getMeasuredHeight() >= 5 * 48);
        // Once a max height is set, the same spec gives exactly 120.
        list.setMaxHeight(120);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), exactly50);
        assertEquals(120, list.getMeasuredHeight());
    }

    @Test
    public void watermarkCoversTheScreenWithItsTextUntilCleared() {
        show(new View(activity));
        ViewGroup content = activity.findViewById(android.R.id.content);
        Watermark watermark = new Watermark();
        // The overlay becomes the second child of android.R.id.content, after the shown view, and
        // at least one of its pixels must not be transparent.
        watermark.show(activity, "仅供测试");
        shadowOf(Looper.getMainLooper()).idle();
        View overlay = content.getChildAt(1);
        Bitmap drawn = draw(overlay);
        assertTrue(drawn.getWidth() * drawn.getHeight() > count(drawn, Color.TRANSPARENT));
        // Clearing removes the overlay again and leaves only the shown view.
        watermark.clearWaterMark(activity);
        assertEquals(1, content.getChildCount());
    }

    /** A page of a lazy pager. */
    public static class Page extends AGUILazyBaseFragment {
        /**
         * Counts loadData calls, so a page that loaded twice would show 2.
         */
        int loads;

        @Override
        public int attachLayoutId() {
            return R.layout.layout_list_item;
        }

        @Override
        public void initView(View rootView) {
        }

        @Override
        public void initEvent() {
        }

        @Override
        public void loadData() {
            loads++;
        }

        @Override
        public void onViewDestroy() {
        }

        @Override
        public void widgetOnClick(View v) {
        }

        @Override
        public void onClickRetry() {
        }
    }

    /** Records its lazy load and each time it becomes visible. */
    public static class Lazy extends AGUIBaseLazyloadFragment {
        /**
         * lazyLoad and onVisible append here in the order they run.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public int attachLayoutId() {
            return R.layout.layout_list_item;
        }

        @Override
        public void initView(View rootView) {
        }

        @Override
        public void initEvent() {
        }

        @Override
        public void lazyLoad() {
            calls.add("load");
        }

        @Override
        protected void onVisible() {
            calls.add("visible");
        }

        @Override
        public void onViewDestroy() {
        }

        @Override
        public void widgetOnClick(View v) {
        }

        @Override
        public void onClickRetry() {
        }
    }

    @Test
    public void lazyFragmentsLoadOnlyWhenFirstShown() {
        Page[] pages = {new Page(), new Page()};
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        pager.setAdapter(new LazyFragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(ViewGroup container, int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        show(pager);
        // Only page 0 is shown at first: it loads exactly once, and page 1 has not even been
        // added.
        assertEquals(1, pages[0].loads);
        assertFalse(pages[1].isAdded());
        // Moving to page 1 adds it, and it then loads exactly once.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages[1].loads);

        Lazy lazy = new Lazy();
        // commitNow attaches the fragment at once, so it loads and becomes visible before the
        // activity pauses and resumes.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lazy).commitNow();
        controller.pause().resume();
        // The pause and resume make the fragment visible a second time without a second lazyLoad.
        assertEquals(Arrays.asList("load", "visible", "visible"), lazy.calls);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void decorationsSpaceItemsAndPinTheGroupHeader() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(activity);
                // Each row is a fixed 40 px high.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // Collects the positions the decoration reports as the first item of a group.
        List<Integer> groupStarts = new ArrayList<>();
        list.addItemDecoration(new DividerItemDecoration(new DividerItemDecoration.Builder(activity).setItemDividerHeight(1),
                new DividerItemDecoration.OnGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        // Integer division puts positions 0 to 4 in group 0 and 5 to 9 in group 1,
                        // so a new group starts at every fifth item.
                        return "组" + position / 5;
                    }

                    @Override
                    public void onGroupFirstPosition(int position) {
                        groupStarts.add(position);
                    }
                }));
        show(list);
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        // 24dp above a group's first item, 1dp above the others, at density 2.
        assertEquals(48, manager.getTopDecorationHeight(list.getChildAt(0)));
        assertEquals(2, manager.getTopDecorationHeight(list.getChildAt(1)));
        assertEquals(48, manager.getTopDecorationHeight(list.getChildAt(5)));
        // Position 5 starts group 1 and is reported; position 1 lies inside group 0 and is not.
        assertTrue(groupStarts.contains(5) && !groupStarts.contains(1));
        // Scrolled into the middle of the first group, its header stays at the top.
        list.scrollBy(0, 150);
        shadowOf(Looper.getMainLooper()).idle();
        // The pinned header over the top-left pixel is drawn half transparent, with alpha 0x80.
        assertEquals(0x80, Color.alpha(draw(list).getPixel(2, 2)));

        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        // The same 20-row adapter is reused in a two-column grid.
        grid.setAdapter(list.getAdapter());
        grid.addItemDecoration(new GridMarginDecoration(activity, 4, 4, 4, 4));
        show(grid);
        // 4 dp margins at density 2 give the right-column item, position 1, 8 px of decoration on
        // its left and bottom.
        assertEquals(8, grid.getLayoutManager().getLeftDecorationWidth(grid.getChildAt(1)));
        assertEquals(8, grid.getLayoutManager().getBottomDecorationHeight(grid.getChildAt(1)));
    }
}
