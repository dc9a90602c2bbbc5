// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

/**
 * One stroke or arrow, in picture coordinates, with the pen, shape, colour and size it was begun
 * with.
 */
class DoodleItem implements IDoodleItem {

    private final IDoodlePen pen;
    private final DoodleShape shape;
    private final DoodleColor color;
    private final float size;
    private final Path path = new Path();
    private final float startX;
    private final float startY;
    private float endX;
    private float endY;

    DoodleItem(IDoodlePen pen, DoodleShape shape, DoodleColor color, float size, float x, float y) {
        this.pen = pen;
        this.shape = shape;
        this.color = color;
        this.size = size;
        startX = endX = x;
        startY = endY = y;
        path.moveTo(x, y);
        // A stroke that never moves still shows as a dot.
        path.lineTo(x, y);
    }

    void moveTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }

    /**
     * An arrow needs some length to be seen; a stroke is always kept.
     */
    boolean isVisible() {
        return shape != DoodleShape.ARROW || Math.hypot(endX - startX, endY - startY) >= size / 2;
    }

    void draw(Canvas canvas, Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        if (color != null) {
            color.config(paint);
        }
        if (pen != null) {
            pen.config(this, paint);
        }
        if (shape == DoodleShape.ARROW) {
            drawArrow(canvas, paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * A line a third of the size thick, ending in a head as long and as wide as the size.
     */
    private void drawArrow(Canvas canvas, Paint paint) {
        float length = (float) Math.hypot(endX - startX, endY - startY);
        if (length <= 0) {
            return;
        }
        float headLength = Math.min(size, length);
        float ux = (endX - startX) / length;
        float uy = (endY - startY) / length;
        float baseX = endX - ux * headLength;
        float baseY = endY - uy * headLength;
        float half = size / 2;

        paint.setStrokeWidth(Math.max(1, size / 3));
        canvas.drawLine(startX, startY, baseX, baseY, paint);

        Path head = new Path();
        head.moveTo(endX, endY);
        head.lineTo(baseX - uy * half, baseY + ux * half);
        head.lineTo(baseX + uy * half, baseY - ux * half);
        head.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(head, paint);
    }
}
