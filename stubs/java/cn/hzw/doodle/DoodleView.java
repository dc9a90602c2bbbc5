// Stand-in for the hzw Doodle library (cn.hzw.doodle), which is not served.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/**
 * Shows a picture fitted into the view and the items drawn on it. Touches go to the touch
 * detector, which adds items with the current pen, shape, colour and size. save() gives the
 * picture with the items at the picture's own resolution.
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {

    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<DoodleItem> items = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint itemPaint = new Paint();
    // Maps picture coordinates to view coordinates, and back.
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private float scale = 1;
    private DoodleTouchDetector touchDetector;
    private boolean editMode;
    private boolean ready;

    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        size = getUnitSize() * 6;
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }

    /**
     * In edit mode touches draw nothing.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    boolean isEditMode() {
        return editMode;
    }

    public void setPen(IDoodlePen pen) {
        this.pen = pen;
        invalidate();
    }

    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public float getUnitSize() {
        return getResources().getDisplayMetrics().density / scale;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    /**
     * The picture is always shown whole and fitted (scale 1), which is never below minScale when
     * minScale is at most 1, so nothing is kept.
     */
    @Override
    public void setDoodleMinScale(float minScale) {
    }

    /**
     * The picture being drawn on, without the items.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes the last item.
     */
    public void undo() {
        if (!items.isEmpty()) {
            items.remove(items.size() - 1);
            invalidate();
        }
    }

    /**
     * Removes every item.
     */
    public void clear() {
        items.clear();
        invalidate();
    }

    /**
     * Draws the items on a copy of the picture and hands it to the listener's onSaved.
     */
    public void save() {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (DoodleItem item : items) {
            item.draw(canvas, itemPaint);
        }
        listener.onSaved(this, result, new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
    }

    DoodleItem startItem(float x, float y) {
        float[] point = {x, y};
        inverse.mapPoints(point);
        DoodleItem item = new DoodleItem(pen.copy(), shape == DoodleShape.ARROW ? DoodleShape.ARROW : DoodleShape.HAND_WRITE,
                color instanceof DoodleColor ? (DoodleColor) color : null, size, point[0], point[1]);
        items.add(item);
        invalidate();
        return item;
    }

    void moveItem(DoodleItem item, float x, float y) {
        float[] point = {x, y};
        inverse.mapPoints(point);
        item.moveTo(point[0], point[1]);
        invalidate();
    }

    /**
     * Keeps the finished item if it can be seen; gives whether it was kept.
     */
    boolean endItem(DoodleItem item) {
        if (!item.isVisible()) {
            items.remove(item);
            invalidate();
            return false;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        // Fitted and centred, the whole picture visible.
        scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        matrix.invert(inverse);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!ready && bitmap != null && getWidth() > 0 && getHeight() > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        for (DoodleItem item : items) {
            item.draw(canvas, itemPaint);
        }
        canvas.restore();
        pen.drawHelpers(canvas, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
