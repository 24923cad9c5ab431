/*
 * Draws one month as a grid of 7 columns and rowCount rows of day cells. Days outside the month
 * use the hint color, the selected day gets a filled circle, and days listed in pointList get a
 * small point. The date list comes from Utils.getMonthGridByStart at construction, when the
 * styling is also copied from Attrs. onDraw rebuilds cellRects on each pass, and the gesture
 * detector maps a tap to its cell and reports it as a previous-month, next-month or same-month
 * click. The setters change state and invalidate to redraw.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.utils.uirelated.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class JzMonthView extends View {
    protected LocalDate initialDate;
    protected LocalDate selectDate = new LocalDate();
    protected int solarTextColor;
    protected int hintTextColor;
    protected float dayTextSize;
    protected float monthTextSize;
    protected float circleRadius;
    protected int selectedColor;
    protected float pointRadius;
    protected int pointColor;
    protected int selectedTextColor;
    protected float strokeWidth;
    protected List<Rect> cellRects;
    protected Paint textPaint;
    protected Paint pointPaint;
    private OnClickMonthViewListener listener;
    private int rowCount;
    protected List<LocalDate> dates;
    protected int width;
    protected int drawHeight;
    /**
     * onDown returns true so the detector keeps receiving the rest of the gesture; without it
     * onSingleTapUp would never fire.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // cellRects and dates share row-major order, so index i names the same day in both.
            // Before the first draw the list is empty and taps are ignored.
            for (int i = 0; i < cellRects.size(); i++) {
                Rect r = cellRects.get(i);
                if (r.contains((int) e.getX(), (int) e.getY())) {
                    LocalDate date = dates.get(i);
                    if (Utils.isPreviousMonth(date, initialDate)) {
                        listener.onPreviousMonthClick(date);
                    } else if (Utils.isNextMonth(date, initialDate)) {
                        listener.onNextMonthClick(date);
                    } else
                        listener.onDateClick(date);
                    break;
                }
            }
            return true;
        }
    });
    protected List<String> pointList;

    public JzMonthView(Context context, LocalDate initialDate, OnClickMonthViewListener listener) {
        super(context);
        this.initialDate = initialDate;
        this.solarTextColor = Attrs.solarTextColor;
        this.hintTextColor = Attrs.hintTextColor;
        this.dayTextSize = Attrs.dayTextSize;
        this.monthTextSize = Attrs.monthTextSize;
        this.circleRadius = Attrs.circleRadius;
        this.selectedColor = Attrs.selectedColor;
        this.pointRadius = DensityUtils.dp2px(4.0F);
        this.pointColor = Color.parseColor("#dfdfdf");
        this.selectedTextColor = Attrs.selectedTextColor;
        this.strokeWidth = Attrs.strokeWidth;
        this.cellRects = new ArrayList<>();
        this.textPaint = createPaint(solarTextColor, dayTextSize);
        // Created with the same settings as textPaint; drawPointMark sets its color before each
        // point.
        this.pointPaint = createPaint(solarTextColor, dayTextSize);
        Utils.NCalendar cal = Utils.getMonthGridByStart(initialDate, Attrs.firstDayOfWeek);
        this.listener = listener;
        this.dates = cal.dates;
        // For example, 42 grid dates give 6 rows and 35 give 5.
        this.rowCount = dates.size() / 7;
    }

    private Paint createPaint(int color, float dayTextSize) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(dayTextSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        drawHeight = getDrawHeight();
        // 按行列划分每一天的格子并绘制
        cellRects.clear();
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < 7; column++) {
                // Integer math: at width 1080, column 3 starts at 3240 / 7 = 462 and each cell is
                // 1080 / 7 = 154 wide.
                int left = width * column / 7;
                int top = drawHeight * row / rowCount;
                Rect r = new Rect(left, top, left + width / 7, top + drawHeight / rowCount);
                cellRects.add(r);

                LocalDate date = dates.get(row * 7 + column);
                Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
                int baseline;
                if (rowCount == 5) {
                    // This centres the text vertically: top + bottom minus the font's bottom and
                    // top metrics, halved.
                    baseline = (r.bottom + r.top - fm.bottom - fm.top) / 2;//inner text vertical centered
                } else {
                    // Six-row months shift the text down by half the gap between a fifth and a
                    // sixth of drawHeight; at drawHeight 900 that is (180 - 150) / 2 = 15 px.
                    baseline = (r.bottom + r.top - fm.bottom - fm.top) / 2  + (drawHeight / 5 - drawHeight / 6) / 2;//inner text vertical off position
                }
                // Points and the selection circle are drawn only for days of this view's own
                // month.
                if (Utils.isSameMonth(date, initialDate)) {//solar
                    //绘制高亮标点
                    drawPointMark(canvas,r,date,baseline);
                    if (selectDate != null && date.equals(selectDate)) {
                        textPaint.setColor(selectedColor);
                        // Uses the same six-row shift as the text baseline, so the circle stays
                        // behind the number.
                        int selectedCircleCenterY = rowCount == 5 ? r.centerY() : r.centerY() + (drawHeight / 5 - drawHeight / 6) / 2;
                        canvas.drawCircle(r.centerX(), selectedCircleCenterY, circleRadius, textPaint);
                        textPaint.setColor(Color.WHITE);
                        canvas.drawText("" + date.getDayOfMonth(), r.centerX(), baseline, textPaint);
                    } else {

                        textPaint.setColor(solarTextColor);
                        canvas.drawText("" + date.getDayOfMonth(), r.centerX(), baseline, textPaint);
                    }
                } else {//hint
                    textPaint.setColor(hintTextColor);
                    canvas.drawText("" + date.getDayOfMonth(), r.centerX(), baseline, textPaint);
                }
            }
        }
    }

    public int getMonthHeight(){
        return Attrs.monthHeight;
    }
    public int getDrawHeight(){
        // The grid is 10 dp shorter than the month height, which leaves room below the last row.
        return (int) (getMonthHeight()-Utils.dpToPx(getContext(),10));
    }
    public void drawPointMark(Canvas canvas,Rect r,LocalDate date,int baseline) {
        // Entries are matched as strings against String.valueOf(date.getDayOfMonth()), and the point sits
        // getMonthHeight() / 15 below the baseline, e.g. 60 px for a 900 px month.
        if (pointList != null && pointList.contains(String.valueOf(date.getDayOfMonth()))) {
            pointPaint.setColor(pointColor);
            int pointCircleCenterY = baseline + (getMonthHeight() / 15);
            canvas.drawCircle(r.centerX(), pointCircleCenterY, pointRadius, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public int getRowNum() {
        return rowCount;
    }

    public int getSelectRowIndex() {
        if (null == selectDate)
            return 0;
        // If the selected date is not in the grid, indexOf gives -1, and -1 / 7 is 0 in Java
        // integer division.
        int index = dates.indexOf(selectDate) / 7;
        return index;
    }

    public LocalDate getInitialDate() {
        return initialDate;
    }

    public LocalDate getSelectDate() {
        return selectDate;
    }

    /**
     * Unlike updateSelect, this keeps the current pointList.
     */
    public void setSelectDate(LocalDate selectDate) {
        this.selectDate = selectDate;
        invalidate();
    }

    public void updateSelect(LocalDate selectDate,List<String> pointList) {
        this.selectDate = selectDate;
        this.pointList = pointList;
        invalidate();
    }

    public void clearSelect(){
        this.selectDate = null;
        invalidate();
    }

    public void setPointList(List<String> pointList) {
        this.pointList = pointList;
        invalidate();
    }
}
