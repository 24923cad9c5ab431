/*
 * Holds the month-grid state that calendar views share: the displayed dates, one CalendarEntity
 * per day, the selected date, and the paints and cell rectangles a subclass uses while drawing.
 * Nothing here assigns dates, entities or rowNum; a subclass such as MonthView sets them in its
 * constructor. setCalendarEntities merges loaded day records into entities while holding the
 * view's monitor. redraw() then schedules a new onDraw so the merged data is painted. The
 * selection is only stored here, and drawing and hit testing are left to the subclass.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Attrs;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.joda.time.LocalDate;

public abstract class CalendarView extends View {

    //月视图中显示的全部日期
    protected List<LocalDate> dates;
    //当前月份有几周
    protected int rowNum;
    //初始化日期
    protected LocalDate initialDate;
    //选中的日期
    protected LocalDate selectDate;
    //开始时间
    protected CalendarEntity startEntity;
    //结束时间
    protected CalendarEntity endEntity;

    public int getmRowNum() {
        return rowNum;
    }

    //记录当月所有天的数据，以此绘制日历
    protected volatile List<CalendarEntity> entities;

    public List<CalendarEntity> getAllEntities() {
        return entities;
    }

    /**
     * Refreshed from getWidth() at the start of each draw; column k spans width*k/7 to width*k/7 +
     * width/7.
     */
    protected int width;

    protected int color = Attrs.textColor;
    protected int accentColor = Attrs.accentColor;
    protected float textSize = Attrs.textSize;

//    每个日期格子的矩形区域
    protected List<Rect> cellRects = new ArrayList<>();


    /**
     * Field initializers run after View's constructor has returned, so getContext() in textPaint's
     * initializer already has the context; the subclass recolors these paints for each cell.
     */
    protected Paint bgPaint = createPaint(color, textSize);
    protected Paint markPaint = createPaint(color, textSize);
    protected Paint textPaint = createPaint(color, Utils.dpToPx(getContext(),10));


    public CalendarView(Context context) {
        super(context);
    }

    public void setmStartCalen(CalendarEntity entity){
        this.startEntity = entity;
    }
    public void setmEndCalen(CalendarEntity entity){
        this.endEntity = entity;
    }

    /**
     * Center alignment makes the x passed to drawText the horizontal middle of the text, which the
     * subclass's label and day-number offsets assume.
     */
    private Paint createPaint(int color, float textSize) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public LocalDate getInitialDate() {
        return initialDate;
    }
    public LocalDate getmSelectDate(){
        return selectDate;
    }

    //设置选中的日期
    public void setDateAndPoint(LocalDate date) {
        // Only stores the date; the cell is not repainted until redraw() or another invalidate
        // runs.
        this.selectDate = date;
    }

    /**
     * With a null selection no cell is highlighted, and the subclass's getSelectRowIndex returns
     * 0.
     */
    public void clearSelectDate() {
        this.selectDate = null;
    }

    //将传入的日历数据合并到当月的数据中
    public void setCalendarEntities(Vector<CalendarEntity> calendarEntities) {
        // Strings from the incoming record replace the day's value only when they are non-empty,
        // dvFlow and dvPain only when they are non-zero, and the five flags are OR-ed.
        synchronized (this){

            //清空之前的数据
            synchronized (this){
                // Every day entity is cleared first, so a null or empty argument leaves the month
                // in its cleared state.
                for (int index = 0; index < entities.size(); index++) {
                    entities.get(index).clear();
                }
                if (calendarEntities!=null&& calendarEntities.size()>0){
                    Logger.e("setCalendarEntities  "+entities.get(0).getDate().getYear()+"年"+entities.get(0).getDate().getMonthOfYear()+"月");
                    //接下来循环轮询 给出的日期 加入到日历数据中
                    for (CalendarEntity calendarEntity : calendarEntities){
                        for (int index = 0; index < entities.size(); index++) {
                            //如果获取数据的日期与循环比较的数据的月份不一致 就结束
                            if (calendarEntity.getDate().getMonthOfYear()!=entities.get(index).getDate().getMonthOfYear())return;
                            // Matching is by LocalDate equality, and the break stops at the first
                            // matching day.
                            if (entities.get(index).getDate().equals(calendarEntity.getDate())){
                                entities.get(index).setAiai(calendarEntity.getAiai().isEmpty()?entities.get(index).getAiai():calendarEntity.getAiai());
                                entities.get(index).setCusmtomeString(calendarEntity.getCusmtomeString().isEmpty()?entities.get(index).getCusmtomeString():calendarEntity.getCusmtomeString());
                                entities.get(index).setSelectString(calendarEntity.getSelectString().isEmpty()?entities.get(index).getSelectString():calendarEntity.getSelectString());
                                entities.get(index).setHaoxiguan(calendarEntity.getHaoxiguan().isEmpty()?entities.get(index).getHaoxiguan():calendarEntity.getHaoxiguan());
                                entities.get(index).setXinqing(calendarEntity.getXinqing().isEmpty()?entities.get(index).getXinqing():calendarEntity.getXinqing());
                                entities.get(index).setTiwen(calendarEntity.getTiwen().isEmpty()?entities.get(index).getTiwen():calendarEntity.getTiwen());
                                entities.get(index).setWeight(calendarEntity.getWeight().isEmpty()?entities.get(index).getWeight():calendarEntity.getWeight());
                                entities.get(index).setDvFlow(calendarEntity.getDvFlow()==0?entities.get(index).getDvFlow():calendarEntity.getDvFlow());
                                entities.get(index).setDvPain(calendarEntity.getDvPain()==0?entities.get(index).getDvPain():calendarEntity.getDvPain());

                                // The merged flag is written back as the string "1" when either
                                // side is set, otherwise "0".
                                entities.get(index).setmZanTing(calendarEntity.ismZanTing()||entities.get(index).ismZanTing()?"1":"0");
                                entities.get(index).setmPaiNuan(calendarEntity.ismPaiNuan()||entities.get(index).ismPaiNuan()?"1":"0");
                                entities.get(index).setMisYy(calendarEntity.isMisYy()||entities.get(index).isMisYy()?"1":"0");
                                entities.get(index).setMisJq(calendarEntity.isMisJq()||entities.get(index).isMisJq()?"1":"0");
                                entities.get(index).setmKaishi(calendarEntity.ismKaishi()||entities.get(index).ismKaishi()?"1":"0");
                                break;
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Schedules onDraw on the UI thread so that merged entities or a new selection become visible.
     */
    public void redraw() {
        invalidate();
    }
}
