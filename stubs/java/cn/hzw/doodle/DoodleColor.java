// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import cn.hzw.doodle.core.IDoodleColor;

/**
 * A plain colour, or a picture painted through the stroke (for a mosaic: a shrunk copy of the
 * picture with a matrix that enlarges it back, so each of its pixels covers a block).
 */
public class DoodleColor implements IDoodleColor {

    private final int color;
    private final Bitmap bitmap;
    private final Matrix matrix;

    public DoodleColor(int color) {
        this.color = color;
        this.bitmap = null;
        this.matrix = null;
    }

    /**
     * matrix maps bitmap onto the doodle's picture.
     */
    public DoodleColor(Bitmap bitmap, Matrix matrix) {
        this.color = 0;
        this.bitmap = bitmap;
        this.matrix = new Matrix(matrix);
    }

    /**
     * The mosaic block size in picture pixels, for a picture colour. The matrix given with the
     * picture already enlarges it to that size, so nothing more is needed here.
     */
    public void setLevel(int level) {
    }

    /**
     * Puts the colour, or the picture, into paint.
     */
    void config(Paint paint) {
        if (bitmap == null) {
            paint.setColor(color);
            paint.setShader(null);
        } else {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // Without filtering the enlarged pixels stay sharp-edged blocks.
            paint.setFilterBitmap(false);
        }
    }
}
