package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A level from 0 to 5 shown as five dots, the first `number` of them filled. Tapping dot n sets
 * the level to n; tapping the dot of the current level sets it back to 0.
 */
public class DegreeView extends View {

    private static final int MAX = 5;

    private int mNumber;
    private OnNumberListener listener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnNumberListener {
        void onNumber(int number);
    }

    public DegreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.parseColor("#ff74b9"));
        emptyPaint.setColor(Color.parseColor("#fad1e5"));
    }

    public void setOnNumberListener(OnNumberListener listener) {
        this.listener = listener;
    }

    public int getmNumber() {
        return mNumber;
    }

    /**
     * Shows the level without telling the listener.
     */
    public void setNumber(int number) {
        mNumber = Math.max(0, Math.min(MAX, number));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MAX;
        float radius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) * 0.3f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < MAX; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            canvas.drawCircle(cx, cy, radius, i < mNumber ? fillPaint : emptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) MAX;
            int tapped = (int) ((event.getX() - getPaddingLeft()) / cell) + 1;
            tapped = Math.max(1, Math.min(MAX, tapped));
            setNumber(tapped == mNumber ? 0 : tapped);
            if (listener != null) {
                listener.onNumber(mNumber);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
