/*
 * Draws a donut chart: one pie slice per entity, a white inner disk that turns the slices into a
 * ring, and two lines of centered text. The sizes and text size come only from styled attributes
 * read in the three-argument constructor, so the one-argument constructor leaves them at zero.
 * setData stores the entity list and caption and invalidates. onDraw sweeps the slices clockwise
 * from the top, draws a grey full disk instead when the list is empty, and hands text placement to
 * drawCenterText.
 */
package cn.garnetro.rongxie.rx99dai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PieChartEntity;

import java.util.ArrayList;

public class PieChart extends View {

    private ArrayList<PieChartEntity> entities;
    /**
     * Slice palette filled by initPaints, which each constructor path calls once, so it holds six
     * colors.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    private float diameter,innerDiameter,textSize;
    private String centerText;
    private int totalTextColor = Color.parseColor("#333333");
    private int centerTextColor = Color.parseColor("#666666");
    private int sliceColorBlue = Color.parseColor("#8285fb");
    private int sliceColorGreen = Color.parseColor("#4bb93e");
    private int sliceColorCyan = Color.parseColor("#00ffac");
    private int sliceColorRed = Color.parseColor("#ec5a58");
    private int sliceColorOrange = Color.parseColor("#f08b58");
    private int sliceColorYellow = Color.parseColor("#fec142");

    private Paint textPaint,arcPaint;
    private Context context;

    public PieChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public PieChart(Context context, @Nullable AttributeSet attrs) {
        // Delegates so that attribute reading and initPaints happen in one place.
        this(context,attrs,0);
    }

    public PieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieChart,defStyleAttr,0);
        // styleable indices: 0 = outer diameter, 1 = inner diameter, 2 = center text size
        diameter = typedArray.getDimension(0,10);
        innerDiameter = typedArray.getDimension(1,10);
        textSize = typedArray.getDimension(2,10);
        typedArray.recycle();
        initPaints();
    }

    public void setData(ArrayList<PieChartEntity> pieChartEntities,String centerText) {
        this.entities = pieChartEntities;
        this.centerText = centerText;
        invalidate();
    }

    private void initPaints() {
        textPaint = new Paint();
        // Uses the textSize read just before, so initPaints has to run after the attributes are
        // read.
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);

        colors.add(sliceColorBlue);
        colors.add(sliceColorGreen);
        colors.add(sliceColorCyan);
        colors.add(sliceColorRed);
        colors.add(sliceColorOrange);
        colors.add(sliceColorYellow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null list draws nothing, not even the ring, while an empty list still draws the grey
        // placeholder below.
        if (entities == null) {
            return;
        }
        RectF rectF = new RectF(0,0,diameter,diameter);
        // Canvas angles run clockwise from the 3 o'clock direction, so 270 starts the first slice
        // at 12 o'clock.
        float startAngle = 270;
        for (int i = 0; i < entities.size(); i ++) {
            // Each percentage point is 3.6 degrees: 25 gives 90 degrees, so slices that sum to 100
            // close the circle.
            float sweepAngle = Float.valueOf(entities.get(i).getPercent()) * 360 / 100f;
            // Only six colors exist, so from the seventh entity on they repeat in order.
            arcPaint.setColor(colors.get(i % colors.size()));
            canvas.drawArc(rectF,startAngle,sweepAngle,true,arcPaint);
            startAngle += sweepAngle;
            // Keeps the start angle within 0 to 360: 270 plus 120 gives 390, which is stored as
            // 30.
            if (startAngle >= 360) {
                startAngle = startAngle - 360;
            }
        }

        if (entities.size() <= 0) {
            arcPaint.setColor(Color.parseColor("#f0eff5"));
            canvas.drawCircle(diameter / 2,diameter / 2,diameter / 2,arcPaint);
        }
        arcPaint.setColor(Color.parseColor("#ffffff"));
        // Painting the inner disk over the slices leaves only a ring of width (diameter -
        // innerDiameter) / 2.
        canvas.drawCircle(diameter / 2,diameter / 2,innerDiameter / 2,arcPaint);
        drawCenterText(canvas,centerTextColor,centerText,1);
        if (entities.size() > 0) {
            // The total is read from the first entity only.
            drawCenterText(canvas,totalTextColor,entities.get(0).getTotal(),2);
        }
    }

    /**
     * flag 1 draws above the center line, flag 2 below it.
     */
    private void drawCenterText(Canvas canvas,int color,String text,int flag) {

        // Subtracting half the text width centers the text horizontally, because the paint keeps
        // its default left alignment. The baseline moves by half the ascent-to-descent height, up
        // for flag 1 and down for flag 2; any other flag draws nothing.
        textPaint.setColor(color);
        float centerX = diameter / 2;
        float centerY = diameter / 2;
        float textWidth = textPaint.measureText(text);
        float textHeight = (textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent);

        if (flag == 1) {
            canvas.drawText(text,centerX - textWidth / 2,centerY - textHeight / 2,textPaint);
        } else if (flag == 2) {
            canvas.drawText(text,centerX - textWidth / 2,centerY + textHeight / 2,textPaint);
        }
    }

}
