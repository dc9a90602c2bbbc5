/*
 * Opens MyDoodleActivity the way a caller would: it starts the activity for a result from another
 * activity with DoodleParams, then drives the editor with tool clicks and touch strokes on the
 * doodle view. open writes a checkerboard PNG unless it is given a path, and it stores the editor
 * in a field that stroke and save use, so it must run first. Native graphics mode makes
 * Robolectric draw real pixels. That lets the saved PNG be decoded and its single pixels on the
 * stroked rows show which tools left marks.
 */
package com.sellario.DoodleLib;

import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static com.sellario.PVehiclePay.AppTestSupport.shownViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.hzw.doodle.DoodleParams;

/**
 * MyDoodleActivity edits a picture with pen, arrow and mosaic, undoes, and returns the saved PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyDoodleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This field holds the editor from the last call to open, and stroke and save act on it.
     */
    private MyDoodleActivity doodle;

    /** Opens the editor as a caller does, on a 200x100 picture of 1-pixel black and white squares. */
    private MyDoodleActivity open(String imagePath) throws Exception {
        if (imagePath == null) {
            Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 200; x++) {
                for (int y = 0; y < 100; y++) {
                    // Colour alternates at every pixel: (100 + 25) = 125 is odd, so pixel (100,
                    // 25) starts black. That is the value the undone arrow must leave.
                    picture.setPixel(x, y, (x + y) % 2 == 0 ? Color.WHITE : Color.BLACK);
                }
            }
            imagePath = app.getCacheDir() + "/picture.png";
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        DoodleParams params = new DoodleParams();
        params.mImagePath = imagePath;
        params.mSavePath = app.getFilesDir() + "/doodle";
        // With mSavePathIsDir set, mSavePath is treated as a folder, and the saved file is later
        // expected inside it.
        params.mSavePathIsDir = true;
        Activity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyDoodleActivity.startActivityForResult(caller, params, 1);
        // Robolectric does not launch started activities, so the intent recorded by the caller's
        // shadow, carrying the params, is used to build the editor.
        return doodle = Robolectric.buildActivity(MyDoodleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Picks the tool (0: keeps the current one) and draws across the picture at row y, x 20 to 180. */
    private void stroke(int tool, float y) {
        if (tool != 0) {
            doodle.findViewById(tool).performClick();
        }
        View view = ((ViewGroup) doodle.findViewById(R.id.viewContainer)).getChildAt(0);
        // Strokes assume the picture is centred and scaled to fit, so the smaller ratio maps
        // picture pixels to view pixels. For example, a 400x300 view gives min(2, 3) = 2.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        // Picture row y is placed relative to the view's centre, which matches row 50. With scale
        // 2, row 75 lands 50 view pixels below the centre.
        float viewY = view.getHeight() / 2f + (y - 50) * scale;
        long t = SystemClock.uptimeMillis();
        // Nine points at picture x 20, 40, and so on up to 180: the first is ACTION_DOWN and the
        // rest are ACTION_MOVE, with event times of t plus x.
        for (int x = 20, action = MotionEvent.ACTION_DOWN; x <= 180; x += 20, action = MotionEvent.ACTION_MOVE) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, action, view.getWidth() / 2f + (x - 100) * scale, viewY, 0));
        }
        // ACTION_UP at picture x 180 (100 + 80) ends the stroke at its last point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, view.getWidth() / 2f + 80 * scale, viewY, 0));
    }

    private void save() {
        doodle.findViewById(R.id.save).performClick();
        // The save click must end with the activity finishing, and up to 5000 ms is allowed for
        // it.
        assertTrue(idleUntil(doodle::isFinishing, 5000));
    }

    @Test
    public void drawsWithPenArrowAndMosaicUndoesAndReturnsTheSavedPng() throws Exception {
        open(null);
        doodle.findViewById(R.id.handWrite).performClick();
        // The pen asks for its colour: the seventh swatch is the second blue.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null, 2000));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item position 6 is the seventh swatch in the colour grid.
        shownViews(picker.getWindow().getDecorView(), GridView.class).get(0).performItemClick(null, 6, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is run so the chosen colour is applied before the first stroke.
        shadowOf(Looper.getMainLooper()).idle();
        // Tool 0 keeps the pen that was just chosen.
        stroke(0, 50);
        stroke(R.id.mosaic, 75);
        stroke(R.id.arrow, 25);
        // One undo removes only the last item drawn, which is the arrow on row 25.
        doodle.findViewById(R.id.undo).performClick();
        save();

        assertEquals(Activity.RESULT_OK, shadowOf(doodle).getResultCode());
        String path = MyDoodleActivity.obtainResult(shadowOf(doodle).getResultIntent());
        // The file must sit directly in the doodle folder, with a name made of digits and a .png
        // extension.
        assertTrue(path, path.matches(app.getFilesDir() + "/doodle/\\d+\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(200, saved.getWidth());
        int pen = saved.getPixel(100, 50);
        // The pen pixel at (100, 50) must be strongly blue and low in red, as the chosen swatch
        // is.
        assertTrue(Integer.toHexString(pen), Color.blue(pen) > 200 && Color.red(pen) < 80);
        int mosaic = Color.red(saved.getPixel(100, 75));
        // Mosaic blocks mix the black and white squares, so red falls strictly between the pure
        // values 0 and 255. The bounds of 30 and 225 allow for an uneven mix.
        assertTrue("mosaic " + mosaic, mosaic > 30 && mosaic < 225);
        // The arrow was undone: the picture shows through.
        assertEquals(Color.BLACK, saved.getPixel(100, 25));
    }

    @Test
    public void missingPictureOrNothingDrawnCancels() throws Exception {
        // A path with no file behind it makes the editor finish at once with RESULT_CANCELED.
        open(app.getCacheDir() + "/none.png");
        assertTrue(doodle.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(doodle).getResultCode());

        open(null);
        stroke(R.id.arrow, 50);
        // A long press on undo takes every item away.
        doodle.findViewById(R.id.undo).performLongClick();
        // After the long press on undo nothing is left to save, so saving must cancel instead of
        // writing a file.
        save();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(doodle).getResultCode());
        // A cancelled save must not even create the doodle folder.
        assertTrue(!new File(app.getFilesDir(), "doodle").exists());
    }
}
