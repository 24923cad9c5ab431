/*
 * Draws three sine strokes across the view, each with its own color and height scale, and animates
 * them by redrawing itself every frame while running. onDraw advances the shared phase and
 * amplitude by the uptime elapsed since the previous frame, so the motion follows real time rather
 * than frame rate. startAnim restarts the frame loop, stopAnim lets it end at the next frame, and
 * resetAnim stops it and flattens the lines.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.gongju;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The voice input wave: three sine lines across the view. While animating they run sideways and
 * swell; stopped, they hold still; reset flattens them to a line.
 */
public class WaveView extends View {

    /**
     * The loop runs over COLORS and indexes AMPLITUDE_SCALES with the same index, so both arrays
     * must keep the same length.
     */
    private static final int[] COLORS = {Color.parseColor("#ff74b9"), Color.parseColor("#e7a5fb"), Color.parseColor("#fad1e5")};
    private static final float[] AMPLITUDE_SCALES = {1f, 0.7f, 0.4f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;
    /**
     * 0 (flat) to 1 (full swell).
     */
    private float amplitude;
    /**
     * 0 means there is no previous frame to measure elapsed time from.
     */
    private long lastTime;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
    }

    public void startAnim() {
        running = true;
        // Cleared so the first frame after a start measures no time, and the lines do not jump by
        // however long they were stopped.
        lastTime = 0;
        invalidate();
    }

    public void stopAnim() {
        // No invalidate here: a frame already posted still runs onDraw once, which neither
        // advances nor posts another.
        running = false;
    }

    public void resetAnim() {
        running = false;
        phase = 0;
        amplitude = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (running && lastTime != 0) {
            float seconds = (now - lastTime) / 1000f;
            // Phase grows by 2π per second, one full cycle; amplitude grows by 2 per second,
            // reaching 1 from 0 in half a second (a 16 ms frame adds 0.032).
            phase += seconds * 2f * (float) Math.PI;
            amplitude = Math.min(1f, amplitude + seconds * 2f);
        }
        lastTime = now;
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // Keeps the peaks a stroke width inside the view, e.g. height 100 px with a 3 px stroke
        // gives 47 px.
        float maxAmplitude = getHeight() / 2f - paint.getStrokeWidth();
        for (int line = 0; line < COLORS.length; line++) {
            paint.setColor(COLORS[line]);
            path.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // The wave is pinned at both ends and tallest in the middle.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = centerY + amplitude * AMPLITUDE_SCALES[line] * maxAmplitude * envelope
                        * (float) Math.sin(4 * Math.PI * t + phase + line);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
