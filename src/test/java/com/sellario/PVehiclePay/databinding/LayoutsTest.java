/*
 * Inflates every layout of the app in one activity and collects failures instead of stopping at
 * the first. Binding classes are found by listing the directory that holds ActivityMainBinding's
 * class file. Each is inflated through its static inflate method, and its class name is turned
 * back into a layout name for the report. The library layouts, which have no bindings, are
 * inflated by resource id. A single empty-list assertion at the end reports every failure at once.
 */
package com.sellario.PVehiclePay.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.sellario.PVehiclePay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every layout inflates in an activity under the app theme: each binding of this package through
 * its inflate (whose bind finds every view it holds), and the AGUI, MediaLib and DoodleLib layouts,
 * which have no bindings. A failure names the layout.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * These library layouts have no bindings, so they are inflated directly; a new library layout
     * must be added here.
     */
    private static final int[] LIBRARY_LAYOUTS = {
            com.sellario.AGUI.R.layout.layout_bottom_up,
            com.sellario.AGUI.R.layout.layout_center_list_item,
            com.sellario.AGUI.R.layout.layout_dialog_choice_list,
            com.sellario.AGUI.R.layout.layout_dialog_failed,
            com.sellario.AGUI.R.layout.layout_dialog_input,
            com.sellario.AGUI.R.layout.layout_dialog_load_circle_progressbar,
            com.sellario.AGUI.R.layout.layout_dialog_load_horizontal_progressbar,
            com.sellario.AGUI.R.layout.layout_dialog_loading,
            com.sellario.AGUI.R.layout.layout_dialog_new,
            com.sellario.AGUI.R.layout.layout_list_item,
            com.sellario.AGUI.R.layout.simple_count_badge_layout,
            com.sellario.MediaLib.R.layout.activity_play_video2,
            com.sellario.MediaLib.R.layout.activity_small_video,
            com.sellario.MediaLib.R.layout.activity_video,
            com.sellario.MediaLib.R.layout.audio_record_dialog,
            com.sellario.MediaLib.R.layout.dialog_tips,
            com.sellario.MediaLib.R.layout.take_picture_fragment,
            com.sellario.DoodleLib.R.layout.activity_my_doodle,
    };

    @Test
    public void everyLayoutInflatesAndEveryBindingFindsItsViews() throws Exception {
        // A plain AppCompatActivity supplies an AppCompat-themed context for the inflater.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();

        // Listing the directory requires the bindings to be class files on disk, not inside a jar.
        String[] files = new File(ActivityMainBinding.class.getResource("ActivityMainBinding.class").toURI())
                .getParentFile().list((dir, name) -> name.endsWith("Binding.class"));
        // Sorting keeps the order of the failure list the same across runs.
        Arrays.sort(files);
        // The count must change whenever a layout with a binding is added or removed.
        assertEquals(65, files.length);
        for (String file : files) {
            Class<?> binding = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            // MainActivity's bottom navigation needs the MaterialComponents theme it runs under.
            LayoutInflater themed = binding == ActivityMainBinding.class
                    ? inflater.cloneInContext(new ContextThemeWrapper(activity, R.style.MainTheme)) : inflater;
            try {
                // A static inflate(LayoutInflater) method is invoked by reflection. A layout error
                // surfaces as the cause of InvocationTargetException.
                binding.getMethod("inflate", LayoutInflater.class).invoke(null, themed);
            } catch (InvocationTargetException e) {
                // An underscore goes before each capital that follows a lowercase letter or digit.
                // For example, ActivityMainBinding becomes ActivityMain, then Activity_Main, then
                // activity_main after toLowerCase.
                String layout = binding.getSimpleName().replace("Binding", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2");
                failures.add(layout.toLowerCase() + ": " + e.getCause());
            }
        }
        for (int layout : LIBRARY_LAYOUTS) {
            try {
                // A null root inflates without attaching to any parent.
                inflater.inflate(layout, null);
            } catch (RuntimeException e) {
                // The resource entry name identifies the failing library layout.
                failures.add(activity.getResources().getResourceEntryName(layout) + ": " + e);
            }
        }
        // Comparing with an empty list prints every collected failure in the assertion message.
        assertEquals(Collections.emptyList(), failures);
    }
}
