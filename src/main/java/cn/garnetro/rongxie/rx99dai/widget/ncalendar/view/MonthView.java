/*
 * Draws one month as a grid of rounded day cells and reports taps on days of that month. The
 * constructor builds dates, plus one CalendarEntity per date, for the month of the given date.
 * onDraw walks the grid row by row and pairs each cell with the next entity whose date matches. It
 * fills the cell from that entity's flags, overlays icons and writes the day number. Each draw
 * rebuilds cellRects in the same order as dates, and the gesture detector maps a tap back to a
 * date by that shared index, so taps do nothing until the first draw.
 */
package cn.garnetro.rongxie.rx99dai.widget.ncalendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.CalendarEntity;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.listener.OnClickMonthViewListener;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Attrs;
import cn.garnetro.rongxie.rx99dai.widget.ncalendar.utils.Utils;

import com.orhanobut.logger.Logger;

import java.util.List;

import org.joda.time.LocalDate;

public class MonthView extends CalendarView {

    //日历方格高度
    private int cellHeight;

    //绘圈用的颜色
    private int ringColor;

    /**
     * Palette parsed once in the constructor: primaryColor and lightColor fill period cells,
     * defaultColor is the normal text and number color, and whiteColor and purpleColor recolor
     * text on period and MisYy cells.
     */
    private int primaryColor;
    private int lightColor;
    private int defaultColor;
    private int whiteColor;
    private int purpleColor;

    /**
     * Becomes true when a period cell takes the primaryColor branch; any non-period matched cell
     * resets it, and each draw starts it at false.
     */
    private boolean pastSeen = false;
    /**
     * Set once today's cell has received a tag icon or the "今天" label in this draw, so the
     * same-month pass at the end of the cell loop does not write the label a second time.
     */
    private boolean todayDrawn = false;

    /**
     * Receives only dates that are in neither the previous nor the next month relative to
     * initialDate.
     */
    private OnClickMonthViewListener listener;

    public MonthView(Context context, LocalDate date, OnClickMonthViewListener listener) {
        super(context);

        this.initialDate = date;
        Utils.NCalendar nCalendar = Utils.getMonthDays(date, Attrs.firstDayOfWeek);
        this.listener = listener;
        dates = nCalendar.dates;
        // Built from a second getMonthDays call with the same arguments, so entities follow the
        // same date order as dates, which onDraw's matching walk needs.
        entities = Utils.createEntitiesForMonth(Utils.getMonthDays(date, Attrs.firstDayOfWeek).dates,date);
        // The grid always has whole weeks, so 35 dates give 5 rows and 42 dates give 6.
        rowNum = dates.size() / 7;
//        格子高度为 260dp 的五分之一
        cellHeight = (int) (Utils.dpToPx(getContext(),260)/5f);

        // Each cell in onDraw chooses among these colors for its background fill, its ring and its
        // text.
        primaryColor = Color.parseColor("#ff74b9");
        lightColor = Color.parseColor("#fad1e5");
        defaultColor = Color.parseColor("#9de18b");
        whiteColor=Color.parseColor("#ffffff");
        purpleColor=Color.parseColor("#e7a5fb");
    }

    @Override
    public List<CalendarEntity> getAllEntities() {
        return super.getAllEntities();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.e("liuqian    onDraw");
        //绘制背景
        canvas.drawColor(Color.parseColor("#f5f5f5"));
        // Both flags carry across cells within one draw and must start false for every new pass.
        pastSeen=false;
        todayDrawn=false;
        width = getWidth();
//        获取全部格子的矩形区域
        cellRects.clear();
        // Points at the next unmatched entity and advances only when that entity's date string
        // equals the cell's date string; a cell that does not match gets no per-day fill or icons.
        int entityCurrentIndex = 0;
//      一周七天开始行列轮循
        for (int i = 0; i < rowNum; i++) {
            for (int k = 0; k < 7; k++) {
//              当前日期格子的区域
                final Rect rect = new Rect(width * k / 7, cellHeight * i, width * k / 7 + width / 7, cellHeight * i + cellHeight);
                // Background box with a 4dp gap on the right and bottom; for width 1080 and k 2 it
                // runs from 2160/7 = 308 to 308 + 154 = 462, minus 4dp, using integer division.
                RectF rectFbg=new RectF(width * k / 7, cellHeight * i, width * k / 7 + width / 7- Utils.dpToPx(getContext(),4), cellHeight * i + cellHeight-Utils.dpToPx(getContext(),4));

//              记录格子区域 用于点击判断
                cellRects.add(rect);
                // Index i*7+k equals the position of this cell's rect in cellRects, which the tap
                // handler depends on.
                final LocalDate date = dates.get(i * 7 + k);

                // Paint colors persist between cells, so they are reset here before a period or
                // MisYy cell changes them.
                markPaint.setColor(defaultColor);
                bgPaint.setColor(Color.parseColor("#ffffff"));
                textPaint.setColor(defaultColor);

//                普通的背景
                canvas.drawRoundRect(rectFbg, getResources().getDisplayMetrics().scaledDensity * 6,
                        getResources().getDisplayMetrics().scaledDensity * 6,bgPaint);

                if (entityCurrentIndex<entities.size()){
                    if (entities.get(entityCurrentIndex).getDate().toString().equals(date.toString())){
                        entityCurrentIndex++;

//                经期日的背景颜色
                if (entities.get(entityCurrentIndex-1).isMisJq()){
//                    绘区域圈
                    markPaint.setColor(whiteColor);
                    textPaint.setColor(Color.parseColor("#ffffff"));
                    // A period cell gets lightColor when the getYear()/getDayOfYear() test against the current date
                    // passes and ismKaishi() is false. Otherwise it gets primaryColor and sets
                    // pastSeen. Today keeps primaryColor only if the cell drawn just before it
                    // took the primaryColor branch.
                    if (entities.get(entityCurrentIndex-1).getDate().getYear()>=new LocalDate().getYear()&&(entities.get(entityCurrentIndex-1).getDate().getYear()!=new LocalDate().getYear()||entities.get(entityCurrentIndex-1).getDate().getDayOfYear()>=new LocalDate().getDayOfYear())&&!entities.get(entityCurrentIndex-1).ismKaishi()){

                        if (entities.get(entityCurrentIndex-1).getDate().toString().equals(new LocalDate().toString())&&pastSeen){
//                        预测与今天的境界线进行处理
                            bgPaint.setColor(primaryColor);
                            ringColor=primaryColor;
                        }else{
                            bgPaint.setColor(lightColor);
                            ringColor=lightColor;
                        }
                    }else {
                        // Remembers that this period cell was filled with primaryColor, for the
                        // today check on the following cell.
                        pastSeen=true;
                        bgPaint.setColor(primaryColor);
                        ringColor=primaryColor;
                    }
                    // Period fill is drawn over the white background box with the same
                    // 6-scaled-pixel corner radius.
                    canvas.drawRoundRect(rectFbg, getResources().getDisplayMetrics().scaledDensity * 6,
                            getResources().getDisplayMetrics().scaledDensity * 6,bgPaint);
//                    经期日被选中
                    if (selectDate!=null&&selectDate.equals(date)){
//                        绘红色区域
                        bgPaint.setColor(Color.parseColor("#ff0c0c"));
                        canvas.drawRoundRect(rectFbg, getResources().getDisplayMetrics().scaledDensity * 6,
                                getResources().getDisplayMetrics().scaledDensity * 6,bgPaint);

//                    绘小圈
                        bgPaint.setColor(ringColor);
                        // The inner box is inset 2dp from the cell's left and top and 6dp from its
                        // right and bottom, while the red box ends 4dp short, so a 2dp red border
                        // shows on every side around the ring color.
                        canvas.drawRoundRect(new RectF(width * k / 7+Utils.dpToPx(getContext(),2), cellHeight * i+Utils.dpToPx(getContext(),2), width * k / 7 + width / 7- Utils.dpToPx(getContext(),6), cellHeight * i + cellHeight-Utils.dpToPx(getContext(),6)), getResources().getDisplayMetrics().scaledDensity * 6,
                                getResources().getDisplayMetrics().scaledDensity * 6,bgPaint);
                    }

                }else{
                    // A non-period matched day breaks the run, so today can no longer inherit
                    // primaryColor from a cell before it.
                    pastSeen=false;
//                    非经期日被选中
                    if (selectDate!=null&&selectDate.equals(date)){
                        // Same red-border effect as a selected period day, but the inner box is
                        // white.
                        bgPaint.setColor(Color.parseColor("#ff0c0c"));
                        canvas.drawRoundRect(rectFbg, getResources().getDisplayMetrics().scaledDensity * 6,
                                getResources().getDisplayMetrics().scaledDensity * 6,bgPaint);
                        bgPaint.setColor(whiteColor);
                        canvas.drawRoundRect(new RectF(width * k / 7+Utils.dpToPx(getContext(),2), cellHeight * i+Utils.dpToPx(getContext(),2), width * k / 7 + width / 7- Utils.dpToPx(getContext(),6), cellHeight * i + cellHeight-Utils.dpToPx(getContext(),6)), getResources().getDisplayMetrics().scaledDensity * 6,
                                getResources().getDisplayMetrics().scaledDensity * 6,bgPaint);
                    }
                }
//                非经期的 MisYy 颜色与排暖日图标
                if (entities.get(entityCurrentIndex-1).isMisYy()&&!entities.get(entityCurrentIndex-1).isMisJq()){
//                    绘区域圈
                    markPaint.setColor(purpleColor);
                    textPaint.setColor(purpleColor);

                    if (entities.get(entityCurrentIndex-1).ismPaiNuan()){
                        drawWarmDay(canvas, date, rect);
                    }
                }
//          记日记 记体重 今天
                        if (entities.get(entityCurrentIndex-1).ismRiji()){
                            if (Utils.isToday(date)) todayDrawn=true;
                            drawTag(canvas, rect, "riji");
                        }else if (entities.get(entityCurrentIndex-1).ismTongji()){
                            if (Utils.isToday(date)) todayDrawn=true;
                            drawTag(canvas, rect, "tongji");
                        }else if (entities.get(entityCurrentIndex-1).ismBiaoQian()){
                            if (Utils.isToday(date)) todayDrawn=true;
                            drawTag(canvas, rect, "tag");
                        }else if (Utils.isToday(date)){
                            todayDrawn=true;
                            // The center-aligned label sits about one label width in from the
                            // right edge, moved 1dp right; fontMetrics.top is negative, so the
                            // baseline lands half the ascent plus 4dp above the bottom.
                            canvas.drawText("今天", rect.right - textPaint.measureText("今天") + Utils.dpToPx(getContext(),6)- Utils.dpToPx(getContext(),5), rect.bottom + textPaint.getFontMetrics().top / 2 - Utils.dpToPx(getContext(),4), textPaint);
                        }
//                    暂停
                        if (entities.get(entityCurrentIndex-1).ismZanTing()&&Utils.isOnOrAfter(entities.get(entityCurrentIndex-1).getDate(),new LocalDate())){
                            drawPause(canvas, rect, textPaint);
                        }
//                   爱爱图标
                    if (entities.get(entityCurrentIndex-1).ismAixin()){
                        drawAiIcon(canvas, rect, textPaint, 1);
                    }else if(entities.get(entityCurrentIndex-1).ismAiAiKong()){
                        drawAiIcon(canvas, rect, textPaint, 2);
                    }
//                习惯
                    if (entities.get(entityCurrentIndex-1).ismHuaBan()){
                        drawHabit(canvas, rect, textPaint);
                    }
//                已点赞
                    if (entities.get(entityCurrentIndex-1).ismDainzan()){
                        drawLike(canvas, rect, textPaint);
                    }
//                    播放
                    if (entities.get(entityCurrentIndex-1).ismKaishi()){
                        drawPlay(canvas,date,rect);
                    }
                    }
                }

//                本月日期：尚未绘制“今天”时补绘，并绘制日期数字
                if (Utils.isSameYearMonth(date, initialDate)) {
                   if (Utils.isToday(date)&&!todayDrawn) {
                        canvas.drawText("今天", rect.right - textPaint.measureText("今天") + Utils.dpToPx(getContext(),6)- Utils.dpToPx(getContext(),5), rect.bottom + textPaint.getFontMetrics().top / 2 - Utils.dpToPx(getContext(),4), textPaint);
                    }
                    // markPaint's color at this point sets the number color: green by default,
                    // white on period days, purple on MisYy days.
                    drawDayNumber(canvas, date, rect, markPaint);
                }
            }
        }
    }

    /**
     * Scales haban3x into a 12dp square spanning 17dp to 29dp from the cell's left edge and 19dp
     * to 7dp above its bottom edge.
     */
    private void drawHabit(Canvas canvas,final Rect rect,Paint accentPaint){
        // The draw filter is set on the canvas itself and stays in effect for every later draw
        // call on it, not just this bitmap.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        accentPaint.setAntiAlias(true);//设置画笔的锯齿效果
        accentPaint.setDither(true); //设置抖动
        accentPaint.setFilterBitmap(true); //设置过滤
        Bitmap btmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.haban3x).copy(Bitmap.Config.ARGB_8888, true);

        Rect rects=new Rect();
        rects.left= (int) (rect.left+Utils.dpToPx(getContext(),17));
        rects.bottom= (int) (rect.bottom-Utils.dpToPx(getContext(),7));
        rects.top= (int) (rect.bottom-Utils.dpToPx(getContext(),19));
        rects.right= (int) (rect.left+Utils.dpToPx(getContext(),29));

        canvas.drawBitmap(btmp,null,rects,accentPaint);
    }

    /**
     * The type string picks the drawable: "tag", "riji" or "tongji"; the image goes into a 14dp
     * square 10dp to 24dp in from the right edge and 32dp to 46dp down from the top.
     */
    private void drawTag(Canvas canvas,final Rect rect,String type){
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        Bitmap btmp;
        markPaint.setAntiAlias(true);//设置画笔的锯齿效果
        markPaint.setDither(true); //设置抖动
        markPaint.setFilterBitmap(true); //设置过滤
        if (type.equals("tag")){
            btmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.biaoqian3x).copy(Bitmap.Config.ARGB_8888, true);
        }else if(type.equals("riji")){
            btmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.yijilu3x).copy(Bitmap.Config.ARGB_8888, true);
        }else if(type.equals("tongji")){
            btmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.tizhong3x).copy(Bitmap.Config.ARGB_8888, true);
        }else{
            btmp = null;
        }


        Rect rects=new Rect();
        rects.left= (int) (rect.right-Utils.dpToPx(getContext(),24));
        rects.bottom= (int) (rect.top+Utils.dpToPx(getContext(),46));
        rects.top= (int) (rect.top+Utils.dpToPx(getContext(),32));
        rects.right= (int) (rect.right-Utils.dpToPx(getContext(),10));

        canvas.drawBitmap(btmp,null,rects,markPaint);
    }

    /**
     * Like icon sits in the 14dp top-right slot 18dp to 32dp down, between the ai icon above it
     * and the tag icon below it.
     */
    private void drawLike(Canvas canvas,final Rect rect,Paint accentPaint){

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        accentPaint.setAntiAlias(true);//设置画笔的锯齿效果
        accentPaint.setDither(true); //设置抖动
        accentPaint.setFilterBitmap(true); //设置过滤
        Bitmap btmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.dianzan3x).copy(Bitmap.Config.ARGB_8888, true);

        Rect rects=new Rect();
        rects.left= (int) (rect.right-Utils.dpToPx(getContext(),24));
        rects.bottom= (int) (rect.top+Utils.dpToPx(getContext(),32));
        rects.top= (int) (rect.top+Utils.dpToPx(getContext(),18));
        rects.right= (int) (rect.right-Utils.dpToPx(getContext(),10));

        canvas.drawBitmap(btmp,null,rects,accentPaint);

    }
    /**
     * 14dp square 4dp to 18dp from the left edge and 20dp to 6dp above the bottom edge.
     */
    private void drawPause(Canvas canvas,final Rect rect,Paint accentPaint){

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        accentPaint.setAntiAlias(true);//设置画笔的锯齿效果
        accentPaint.setDither(true); //设置抖动
        accentPaint.setFilterBitmap(true); //设置过滤
        Bitmap btmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.zanting3x).copy(Bitmap.Config.ARGB_8888, true);


        Rect rects=new Rect();
        rects.left= (int) (rect.left+Utils.dpToPx(getContext(),4));
        rects.bottom= (int) (rect.bottom-Utils.dpToPx(getContext(),6));
        rects.top= (int) (rect.bottom-Utils.dpToPx(getContext(),20));
        rects.right= (int) (rect.left+Utils.dpToPx(getContext(),18));

        canvas.drawBitmap(btmp,null,rects,accentPaint);
    }
    /**
     * type selects the drawable: 1 for aiai3x and 2 for ai3x.
     */
    private void drawAiIcon(Canvas canvas,final Rect rect,Paint accentPaint,int type){

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        accentPaint.setAntiAlias(true);//设置画笔的锯齿效果
        accentPaint.setDither(true); //设置抖动
        accentPaint.setFilterBitmap(true); //设置过滤

        Bitmap btmp = null;
        if (type==1){
            btmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.aiai3x);
        }else if (type==2){
            btmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ai3x);
        }



        Rect rects=new Rect();
        rects.left= (int) (rect.right-Utils.dpToPx(getContext(),24));
        rects.bottom= (int) (rect.top+Utils.dpToPx(getContext(),18));
        rects.top= (int) (rect.top+Utils.dpToPx(getContext(),4));
        rects.right= (int) (rect.right-Utils.dpToPx(getContext(),10));

        canvas.drawBitmap(btmp,null,rects,accentPaint);
    }

    /**
     * 14dp square 4dp to 18dp from the left edge and 18dp to 4dp above the bottom edge, the same
     * box that drawPlay uses.
     */
    private void drawWarmDay(Canvas canvas,final LocalDate date, final Rect rect){
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        bgPaint.setAntiAlias(true);//设置画笔的锯齿效果
        bgPaint.setDither(true); //设置抖动
        bgPaint.setFilterBitmap(true); //设置过滤
        Bitmap btmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.jq_painuanri3x).copy(Bitmap.Config.ARGB_8888, true);

        Rect rects=new Rect();
        rects.left= (int) (rect.left+Utils.dpToPx(getContext(),4));
        rects.bottom= (int) (rect.bottom-Utils.dpToPx(getContext(),4));
        rects.top= (int) (rect.bottom-Utils.dpToPx(getContext(),18));
        rects.right= (int) (rect.left+Utils.dpToPx(getContext(),18));

        canvas.drawBitmap(btmp,null,rects,bgPaint);
    }
    private void drawPlay(Canvas canvas,final LocalDate date, final Rect rect){
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        bgPaint.setAntiAlias(true);//设置画笔的锯齿效果
        bgPaint.setDither(true); //设置抖动
        bgPaint.setFilterBitmap(true); //设置过滤
        Bitmap btmp = BitmapFactory.decodeResource(getResources(),
                R.drawable.bofang3x);

        Rect rects=new Rect();
        rects.left= (int) (rect.left+Utils.dpToPx(getContext(),4));
        rects.bottom= (int) (rect.bottom-Utils.dpToPx(getContext(),4));
        rects.top= (int) (rect.bottom-Utils.dpToPx(getContext(),18));
        rects.right= (int) (rect.left+Utils.dpToPx(getContext(),18));

        canvas.drawBitmap(btmp,null,rects,bgPaint);

    }

    /**
     * The baseline sits one "22" text width below the cell top; the number's center is 10dp in
     * from the left for one digit and 12dp for two, so "9" centers at left+10dp and "19" at
     * left+12dp.
     */
    private void drawDayNumber(Canvas canvas,final LocalDate date, final Rect rect,Paint paint) {
        if (date.getDayOfMonth()<10){
            canvas.drawText("" + date.getDayOfMonth(), rect.left + Utils.dpToPx(getContext(),10), rect.top + paint.measureText("22"), paint);
        }else{
            canvas.drawText("" + date.getDayOfMonth(), rect.left + Utils.dpToPx(getContext(),12), rect.top + paint.measureText("22"), paint);
        }

    }

    /**
     * For example, 6 rows of 260dp/5 give 312dp, and 5 rows give 260dp.
     */
    public int getMonthHeight() {
        return cellHeight * rowNum;
    }

    public int getDrawHeight() {
        return getMonthHeight();
    }

    /**
     * All touches go to the gesture detector, which handles single taps on day cells.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
    /**
     * The row is the date's index divided by 7, so index 16 gives row 2; a date missing from dates
     * gives indexOf -1, and -1/7 is 0 in Java.
     */
    public int getSelectRowIndex() {
        if (selectDate == null) {
            return 0;
        } else {
            int index = dates.indexOf(selectDate);
            return index / 7;
        }
    }

    /**
     * The index of the rect hit by the tap is also the index into dates, because onDraw adds the
     * rects in the same row-major order.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            for (int i = 0; i < cellRects.size(); i++) {
                if (cellRects.get(i).contains((int) event.getX(), (int) event.getY())) {
                    final LocalDate date = dates.get(i);
                    // Taps on days from the previous or next month are consumed but not reported
                    // to the listener.
                    if (!Utils.isPreviousMonth(date,initialDate)&&!Utils.isNextMonth(date,initialDate)){
                        listener.onClickCurrentMonthDate(date);
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });

}
