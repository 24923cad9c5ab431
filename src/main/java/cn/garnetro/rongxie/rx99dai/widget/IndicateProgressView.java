/*
 * Draws a horizontal range bar: a white rounded track across the full width and a green rounded
 * segment whose ends mark where two values fall on a start-to-end scale. setValues strips a
 * one-character suffix from each string, turns the left and right values into fractions of the
 * start-to-end span with computeRatio, stores them and invalidates. onDraw then multiplies those
 * fractions by the view width. The paints exist only once onDraw has run, since they are created
 * there.
 */
package cn.garnetro.rongxie.rx99dai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.utils.uirelated.DensityUtils;

import com.orhanobut.logger.Logger;

public class IndicateProgressView extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private String leftLabel = "";
    private String rightLabel = "";
    private String startValue = "";
    private String endValue = "";
    /**
     * Fractions of the view width, produced by computeRatio; a value under 0 or above 1 puts that
     * edge of the segment outside the track.
     */
    private float leftRatio = 0f;
    private float rightRatio = 0f;

    public IndicateProgressView(Context context) {
        super(context);
    }

    public IndicateProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicateProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paints are rebuilt on every draw rather than once at construction.
        initPaints();
        int rootWidth = getWidth();
        float textWidth = textPaint.measureText("0%");
        RectF mRectF = new RectF(0,0,rootWidth,DensityUtils.dp2px(13.0F));
        canvas.drawRoundRect(mRectF,DensityUtils.dp2px(10.0F),DensityUtils.dp2px(10.0F),bgPaint);
        // With a width of 400 px, leftRatio 0.25 and rightRatio 0.75, the segment spans 100 to 300
        // px; the track and the segment are both 13 dp tall with 10 dp corner radii.
        mRectF = new RectF(leftRatio * rootWidth,0,rootWidth * rightRatio,DensityUtils.dp2px(13.0F));
        canvas.drawRoundRect(mRectF,DensityUtils.dp2px(10.0F),DensityUtils.dp2px(10.0F),progressPaint);
        float rightFirstWidth = rightRatio * rootWidth;
        float rightSecondWidth = textPaint.measureText(rightLabel);
        float leftFirstWidth = leftRatio * rootWidth;
        float leftSecondWidth = textPaint.measureText(leftLabel);
        float textBaseLine = DensityUtils.dp2px(10.0F);
    }

    private void initPaints() {
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setColor(Color.parseColor("#ffffff"));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(Color.parseColor("#23dea6"));

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(DensityUtils.dp2px(10.0F));
    }

    /**
     * Labels and bounds are stored before any parsing, so if parsing throws, the new strings are
     * kept while both ratios keep their old values and no redraw is requested.
     */
    public void setValues(String startValue,String endValue,String leftValue,String rightValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.leftLabel = leftValue;
        this.rightLabel = rightValue;
        rightRatio = computeRatio(startValue,endValue,rightValue);
        leftRatio = computeRatio(startValue,endValue,leftValue);
        invalidate();
    }

    /**
     * Values carry a one-character suffix (e.g. "%") that is stripped before parsing.
     */
    private float computeRatio(String startValue,String endValue,String targetValue) {
        // An empty string makes substring(0, -1) throw StringIndexOutOfBoundsException, and any
        // text that is not a number once its last character is dropped makes Float.valueOf throw
        // NumberFormatException.
        String start = startValue.substring(0,startValue.length() - 1);
        float startF = Float.valueOf(start);
        String end = endValue.substring(0,endValue.length() - 1);
        float endF = Float.valueOf(end);
        String target = targetValue.substring(0,targetValue.length() - 1);
        float targetF = Float.valueOf(target);
        // The ratio is (target - start) divided by (end - start). Start "0%", end "200%" and target "50%"
        // give 50 / 200 = 0.25. Equal start and end make the float division yield Infinity or NaN
        // instead of throwing.
        float ratio = (targetF - startF) / (endF - startF);
        Logger.d("返回结果 = " + ratio);
        return ratio;
    }
}
