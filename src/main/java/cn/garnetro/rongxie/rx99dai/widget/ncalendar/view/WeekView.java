/*
 * Draws one week of the period calendar as a single row and turns a tap into a date for the
 * listener. The constructor computes the seven dates from the start date and Attrs.firstDayOfWeek,
 * and gives each date a new, empty CalendarEntity, so dates and entities line up index for index.
 * onDraw rebuilds cellRects on every pass, and the tap handler matches the touch point against
 * those rectangles. Each cell's colours come from its entity, and its selection frame from the
 * inherited selectDate.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnClickWeekViewListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Attrs;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;

import java.util.ArrayList;

import org.joda.time.LocalDate;

/**
 * One week as a row of seven cells, drawn like a row of MonthView: period days pink, fertile days
 * purple, the selected day framed in red.
 */
public class WeekView extends CalendarView {

    private int cellHeight;
    private int primaryColor = Color.parseColor("#ff74b9");
    private int lightColor = Color.parseColor("#fad1e5");
    private int purpleColor = Color.parseColor("#e7a5fb");
    private OnClickWeekViewListener listener;

    public WeekView(Context context, LocalDate date, OnClickWeekViewListener listener) {
        super(context);
        this.initialDate = date;
        this.listener = listener;
        // Read from the static Attrs when the view is built; if the field was never filled it is
        // 0, and the week starts on Sunday.
        dates = Utils.getWeekCalendar(date, Attrs.firstDayOfWeek).dates;
        // One entity per date in the same order, so onDraw can read both lists with the same
        // column index k.
        entities = new ArrayList<>();
        for (LocalDate day : dates) {
            entities.add(new CalendarEntity(day));
        }
        rowNum = 1;
        // The same cell height as MonthView: a fifth of 260dp.
        cellHeight = (int) (Utils.dpToPx(getContext(), 260) / 5f);
    }

    public boolean contains(LocalDate date) {
        return dates.contains(date);
    }

    /**
     * The row is exactly one cell high, so that is the whole height the week needs.
     */
    public int getDrawHeight() {
        return cellHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#f5f5f5"));
        width = getWidth();
        float radius = getResources().getDisplayMetrics().scaledDensity * 6;
        float gap = Utils.dpToPx(getContext(), 4);
        float frame = Utils.dpToPx(getContext(), 2);
        // Cleared on each draw, so taps match only the rectangles of the latest layout width.
        cellRects.clear();
        for (int k = 0; k < 7; k++) {
            // Column k spans width*k/7 plus width/7. With width 1080, column 3 spans 462 to 616,
            // and column 6 ends at 1079 because of integer division.
            Rect rect = new Rect(width * k / 7, 0, width * k / 7 + width / 7, cellHeight);
            cellRects.add(rect);
            // Trimmed by gap on the right and bottom only, which leaves space between neighbouring
            // cells.
            RectF rectBg = new RectF(rect.left, rect.top, rect.right - gap, rect.bottom - gap);
            LocalDate date = dates.get(k);
            CalendarEntity entity = entities.get(k);

            int bgColor = Color.WHITE;
            int numberColor = color;
            if (entity.isMisJq()) {
                // Days still to come that are only predicted are light; recorded ones are strong.
                bgColor = Utils.isNotAfterToday(date) || entity.ismKaishi() ? primaryColor : lightColor;
                numberColor = Color.WHITE;
            } else if (entity.isMisYy()) {
                numberColor = purpleColor;
            }
            // The selected cell is first filled in the frame colour and then inset by frame, so
            // the background drawn next leaves a border of that width.
            if (selectDate != null && selectDate.equals(date)) {
                bgPaint.setColor(Color.parseColor("#ff0c0c"));
                canvas.drawRoundRect(rectBg, radius, radius, bgPaint);
                rectBg.inset(frame, frame);
            }
            bgPaint.setColor(bgColor);
            canvas.drawRoundRect(rectBg, radius, radius, bgPaint);

            markPaint.setColor(numberColor);
            // The baseline sits measureText("22") below the top, so the width of a two-digit
            // number serves as the vertical offset.
            canvas.drawText(String.valueOf(date.getDayOfMonth()), rect.left + Utils.dpToPx(getContext(), 12), rect.top + markPaint.measureText("22"), markPaint);
            if (Utils.isToday(date)) {
                textPaint.setColor(numberColor);
                canvas.drawText("今天", rect.centerX(), rect.bottom - Utils.dpToPx(getContext(), 10), textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector. Because onDown returns true, the rest of the gesture
        // keeps arriving and onSingleTapUp can fire.
        return gestureDetector.onTouchEvent(event);
    }

    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Matches against the untrimmed cell rectangles, so a tap in the gap between cells
            // still selects the cell on its left or above. The first match ends the loop.
            for (int i = 0; i < cellRects.size(); i++) {
                if (cellRects.get(i).contains((int) event.getX(), (int) event.getY())) {
                    listener.onClickWeekDate(dates.get(i));
                    break;
                }
            }
            // Returns true even when no cell was hit, so the tap is consumed either way.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });
}
