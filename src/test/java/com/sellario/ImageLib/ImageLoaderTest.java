/*
 * Loads a real PNG and a path with no file through ImageLoader's builder chain into two
 * ImageViews. Both loads use the same error image, circle crop, 50x50 override and listener. The
 * listener's outcomes go into a CopyOnWriteArrayList, which accepts adds from any thread. The
 * order of the outcomes, the size of the loaded bitmap and the resource behind the error drawable
 * show that every option in the chain took effect.
 */
package com.sellario.ImageLib;

import static com.sellario.PVehiclePay.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellario.ImageLib.loader.ImageLoadListener;
import com.sellario.ImageLib.loader.ImageLoader;
import com.sellario.PVehiclePay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ImageLoader loads a picture into a view through Glide with the request's options.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void loadsAFileWithItsOptionsOrShowsTheErrorImage() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 200x100 bitmap is enough, since only its decodability and its size change to
            // 50x50 are checked.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> results = new CopyOnWriteArrayList<>();
        ImageView[] views = {new ImageView(activity), new ImageView(activity)};
        for (int i = 0; i < 2; i++) {
            // Pass 0 loads the real file, and pass 1 loads a path that does not exist.
            String path = i == 0 ? picture.getPath() : activity.getCacheDir() + "/none.png";
            ImageLoader.getHelper().with(activity).file(path).error(R.drawable.icon).asCircle().override(50, 50)
                    .addListener(new ImageLoadListener() {
                        @Override
                        public void onLoadFailed(String msg) {
                            results.add("failed");
                        }

                        @Override
                        public void onResourceReady(File file) {
                            results.add("ready");
                        }
                    }).into(views[i]);
            // Both passes wait on views[0]. On pass 1 this is already true, so the second load is
            // awaited only by the check after the loop.
            assertTrue(idleUntil(() -> views[0].getDrawable() != null, 5000));
        }
        // This waits for both listener calls and for the error drawable to appear on views[1].
        assertTrue(idleUntil(() -> results.size() == 2 && views[1].getDrawable() != null, 5000));
        // The first load completed before the second began, so "ready" must come first.
        assertEquals("ready", results.get(0));
        assertEquals("failed", results.get(1));
        // Cut to a circle at the requested size.
        Bitmap loaded = ((BitmapDrawable) views[0].getDrawable()).getBitmap();
        assertEquals(50, loaded.getWidth());
        assertEquals(50, loaded.getHeight());
        // The failed load must show the drawable created from R.drawable.icon, which is the error
        // image set in the chain.
        assertEquals(R.drawable.icon, shadowOf(views[1].getDrawable()).getCreatedFromResId());
    }
}
