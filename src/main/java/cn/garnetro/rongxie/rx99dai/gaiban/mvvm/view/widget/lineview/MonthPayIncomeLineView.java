/*
 * Plots two series of numbers given as strings, income and pay, as polylines with dots over a row
 * of month labels, on one scale from 0 up to the largest value of either. The setters only store
 * an array and request a redraw; onDraw works out the plot box and the maximum, draws the baseline
 * and labels, then calls drawLine once per series. The month array sets the number of columns; a
 * value array that is shorter reads as 0 past its end.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.widget.lineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The yearly trend: one column per month, with an income line and a pay line over a shared scale
 * from 0 to the largest value. Values that are not numbers count as 0.
 */
public class MonthPayIncomeLineView extends View {

    private static final int INCOME_COLOR = Color.parseColor("#23dea6");
    private static final int PAY_COLOR = Color.parseColor("#f44336");

    private String[] months = new String[0];
    private String[] incomeValues = new String[0];
    private String[] payValues = new String[0];

    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MonthPayIncomeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.parseColor("#dddddd"));
        axisPaint.setStrokeWidth(dp(1));
        labelPaint.setColor(Color.parseColor("#999999"));
        labelPaint.setTextSize(dp(10));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
    }

    public void setMonthArray(String[] months) {
        this.months = months;
        invalidate();
    }

    public void setIncomeValues(String[] incomeValues) {
        this.incomeValues = incomeValues;
        invalidate();
    }

    public void setPayValues(String[] payValues) {
        this.payValues = payValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height is used as given; any other mode gets 200dp.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) dp(200);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = months.length;
        if (count == 0) return;
        // Insets leave 16dp at each side, 20dp above for the top dots and 24dp below for the
        // labels, which sit 16dp under the baseline.
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        float top = getPaddingTop() + dp(20);
        float bottom = getHeight() - getPaddingBottom() - dp(24);
        // For example, 300 px between left and right with 12 months puts columns 300 / 11 ≈ 27.3
        // px apart; a single month needs no step.
        float step = count > 1 ? (right - left) / (count - 1) : 0;

        float max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, Math.max(valueAt(incomeValues, i), valueAt(payValues, i)));
        }
        // When every value is 0 or unreadable, 1 is used instead so drawLine divides by a nonzero
        // max and both lines lie on the baseline.
        if (max <= 0) max = 1;

        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        for (int i = 0; i < count; i++) {
            // A single month is centred between left and right.
            float x = count > 1 ? left + step * i : (left + right) / 2;
            canvas.drawText(months[i], x, bottom + dp(16), labelPaint);
        }
        drawLine(canvas, incomeValues, INCOME_COLOR, count, left, step, top, bottom, max);
        drawLine(canvas, payValues, PAY_COLOR, count, left, step, top, bottom, max);
    }

    private void drawLine(Canvas canvas, String[] values, int color, int count, float left, float step,
                          float top, float bottom, float max) {
        linePaint.setColor(color);
        pointPaint.setColor(color);
        path.reset();
        for (int i = 0; i < count; i++) {
            // Same single-column centre as onDraw, with right worked out again from the view width
            // and padding.
            float x = count > 1 ? left + step * i : (left + getWidth() - getPaddingRight() - dp(16)) / 2;
            // Worked example: bottom 376, top 40, value 50 and max 200 give 376 − 336 × 0.25 =
            // 292.
            float y = bottom - (bottom - top) * valueAt(values, i) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // Dots are drawn point by point and the path stroked once at the end, so the line lies
            // over the dots.
            canvas.drawCircle(x, y, dp(3), pointPaint);
        }
        canvas.drawPath(path, linePaint);
    }

    private float valueAt(String[] values, int index) {
        // A null array, an index past its end or a null entry all read as 0, as does any text
        // parseFloat rejects.
        if (values == null || index >= values.length || values[index] == null) return 0;
        try {
            return Float.parseFloat(values[index]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
