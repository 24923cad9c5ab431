/*
 * Draws a faint full ring with a 90-degree arc on top, whose start angle grows with elapsed time
 * at SPEED degrees per second. Each onDraw queues the next frame while the view is visible, so the
 * animation runs by repeated invalidation. onSizeChanged fits a centred square inside the padding.
 * lastTime of 0 marks that no earlier frame is known.
 */
package cn.garnetro.rongxie.rx99dai.widget.mdui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An indeterminate loading wheel: an arc that turns round a faint ring while the view is visible.
 */
public class ProgressWheel extends View {

    /**
     * Degrees per second.
     */
    private static final float SPEED = 270f;
    private static final float ARC = 90f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private long lastTime;
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#22000000"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#ff74b9"));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = barPaint.getStrokeWidth();
        // The side of the square is the smaller of the padded width and height, and the next two
        // lines centre it.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2;
        // The stroke is centred on the oval's edge, so insetting by the full stroke width keeps
        // the whole stroke inside the view.
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // The first frame after a reset does not advance, so time spent hidden does not make the
        // arc jump. Example: 16 ms between frames moves it 270 × 16 / 1000 = 4.32 degrees.
        if (lastTime != 0) {
            angle = (angle + SPEED * (now - lastTime) / 1000f) % 360f;
        }
        lastTime = now;
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Canvas angle 0 points right; subtracting 90 makes angle 0 start the arc at the top.
        canvas.drawArc(bounds, angle - 90, ARC, false, barPaint);
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Resetting lastTime starts timing again from the next frame.
            lastTime = 0;
            invalidate();
        }
    }
}
