/*
 * Draws a square 3x3 grid of circles and turns a finger drag across them into a string of node
 * digits. onSizeChanged works out the node centres and radius. onTouchEvent adds nodes under the
 * finger through selectNodeAt and redraws, and onDraw paints the joins, the line to the finger and
 * the circles, all from the same selected list. The string goes to the listener once, when the
 * finger lifts; the drawn pattern stays until the next touch or clear().
 */
package cn.garnetro.rongxie.rx99dai.mvvm.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 gesture pattern. The nodes are numbered 0..8 row by row, and a drawn gesture is handed to
 * the listener as the string of the node numbers in the order they were joined, e.g. "0124".
 */
public class GestureLockView extends View {

    public interface OnGestureListener {
        void onGestureFinished(String password);
    }

    private static final int NORMAL_COLOR = Color.parseColor("#cccccc");
    private static final int SELECTED_COLOR = Color.parseColor("#ffa000");
    private static final int ERROR_COLOR = Color.parseColor("#f44336");

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Node centres indexed by node number, filled in onSizeChanged.
     */
    private final float[] nodeX = new float[9];
    private final float[] nodeY = new float[9];
    private float radius;
    /**
     * Node numbers in the order joined. No number is ever added twice, so each digit in the string
     * is unique.
     */
    private final List<Integer> selected = new ArrayList<>();
    private float touchX;
    private float touchY;
    /**
     * True between finger down and lift; only then is the line to the finger drawn.
     */
    private boolean drawing;
    private boolean error;
    private OnGestureListener listener;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the last gesture in the error colour until the next clear or touch.
     */
    public void setError(boolean error) {
        this.error = error;
        invalidate();
    }

    /**
     * Also resets the error colour, so a caller can clear and then start a fresh attempt.
     */
    public void clear() {
        selected.clear();
        drawing = false;
        error = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The grid is a square of the shorter side, centred. For example, at 600x900: side 600,
        // cell 200, left 0, top 150, and node 4 sits at (300, 450).
        float side = Math.min(w, h);
        float cell = side / 3f;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        // A quarter cell, such as 50 px in a 200 px cell; touches in the gaps between circles
        // select nothing.
        radius = cell / 4f;
        for (int i = 0; i < 9; i++) {
            nodeX[i] = left + cell * (i % 3) + cell / 2f;
            nodeY[i] = top + cell * (i / 3) + cell / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = error ? ERROR_COLOR : SELECTED_COLOR;
        linePaint.setColor(activeColor);
        // Lines are drawn first, so the circles drawn after sit on top of them.
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(nodeX[from], nodeY[from], nodeX[to], nodeY[to], linePaint);
        }
        // The segment from the last node to the finger, while the finger is still down.
        if (drawing && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(nodeX[last], nodeY[last], touchX, touchY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            if (selected.contains(i)) {
                circlePaint.setStyle(Paint.Style.FILL);
                circlePaint.setColor(activeColor);
                // A selected node gets a filled dot of half the radius plus its ring.
                canvas.drawCircle(nodeX[i], nodeY[i], radius / 2f, circlePaint);
                circlePaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(nodeX[i], nodeY[i], radius, circlePaint);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setColor(NORMAL_COLOR);
                canvas.drawCircle(nodeX[i], nodeY[i], radius, circlePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes the previous pattern and its error state before anything is
                // selected.
                clear();
                drawing = true;
                selectNodeAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectNodeAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // selected is kept after lift so the finished pattern stays visible; the listener
                // may then call clear() or setError() on it.
                drawing = false;
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder password = new StringBuilder();
                    // Each node is one digit 0..8, so the path 0,1,2,5 gives "0125".
                    for (int node : selected) {
                        password.append(node);
                    }
                    listener.onGestureFinished(password.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clear();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true for every event keeps this view receiving the MOVE and UP events that
        // follow DOWN.
        return true;
    }

    private void selectNodeAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - nodeX[i];
            float dy = y - nodeY[i];
            // The first unused circle containing the point wins, and the return below stops the
            // loop. So one event adds at most one node, plus a passed-over middle.
            if (dx * dx + dy * dy <= radius * radius && !selected.contains(i)) {
                if (!selected.isEmpty()) {
                    // A node lying exactly between the last one and this one is passed over, so
                    // it is joined too, as on the usual lock screens.
                    int last = selected.get(selected.size() - 1);
                    // Both the index sum and the column sum must be even, which means the rows and
                    // the columns each differ by an even amount. So 0 to 8 adds 4, 2 to 6 adds 4
                    // and 0 to 2 adds 1, while 0 to 5 adds nothing.
                    if ((last + i) % 2 == 0 && (last % 3 + i % 3) % 2 == 0) {
                        int middle = (last + i) / 2;
                        // A middle node already used is not added again, keeping the list free of
                        // repeats.
                        if (!selected.contains(middle)) {
                            selected.add(middle);
                        }
                    }
                }
                selected.add(i);
                return;
            }
        }
    }
}
