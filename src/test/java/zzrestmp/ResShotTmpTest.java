package zzrestmp;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResShotTmpTest {
    @Test
    public void shots() throws Exception {
        String[] names = System.getProperty("shots", "activity_login").split(",");
        for (String n : names) {
            AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).create().get();
            a.setTheme(n.equals("activity_main") ? com.sellario.PVehiclePay.R.style.MainTheme : com.sellario.PVehiclePay.R.style.AppTheme);
            int id = a.getResources().getIdentifier(n, "layout", "com.sellario.PVehiclePay");
            try {
                a.setContentView(id);
                View d = a.getWindow().getDecorView();
                d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                d.layout(0, 0, 720, 1280);
                Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                d.draw(new Canvas(b));
                try (FileOutputStream o = new FileOutputStream("/tmp/res-shots/" + n + ".png")) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
                System.out.println("SHOT " + n);
            } catch (Throwable t) {
                System.out.println("FAIL " + n + " " + t);
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                System.out.println("  cause " + c);
            }
        }
    }
}
