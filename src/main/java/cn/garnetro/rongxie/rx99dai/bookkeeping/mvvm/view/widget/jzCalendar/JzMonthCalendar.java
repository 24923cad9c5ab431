/*
 * Pages through months between startDate and endDate, loads styling into the shared Attrs fields,
 * and keeps one selected date that follows page changes. setDateRange builds a JzMonthAdapter
 * centred on today's month. A one-shot global-layout listener then runs onPageChanged for that
 * page once its view exists. Taps in a JzMonthView come back through the OnClickMonthViewListener
 * methods to selectDate; programmatic selection goes through setDate. Both clear enableSelect
 * around their page moves, so onPageChanged doesn't also shift selectDate by the month offset, and
 * each change is reported to OnMonthCalendarChangedListener.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.widget.jzCalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import cn.garnetro.rongxie.rx99dai.R;

import java.util.List;

import org.joda.time.LocalDate;

//TODO: 所有的属性，都移动到Attrs里面
public class JzMonthCalendar extends ViewPager implements OnClickMonthViewListener{

    protected LocalDate startDate, endDate, today;
    protected JzMonthAdapter adapter;
    protected int initPosition, monthCount;
    protected LocalDate selectDate;
    protected List<String> pointList;
    /**
     * -1 means onPageChanged has not run yet, so its first run selects today instead of shifting
     * the selection by a page offset.
     */
    private int lastPosition = -1;
    private OnMonthCalendarChangedListener listener;
    /**
     * While false, onPageChanged only clears neighbours and records lastPosition, leaving
     * selectDate alone.
     */
    protected boolean enableSelect = true;
    /**
     * When true, a page swipe moves selectDate into the range, redraws it and notifies the
     * listener. When false, the shifted date is only shown as lastDate if it stays in lastDate's
     * month.
     */
    protected boolean clampSelect = true;
    /**
     * The date last chosen explicitly: today on first display, a tapped date, or a date set
     * through setDate.
     */
    protected LocalDate lastDate;
    private OnPageChangeListener pageListener;// 记录上一次添加的页面切换监听器

    /**
     * Attrs is filled before setDateRange so that month views later created by the adapter copy
     * these values.
     */
    public JzMonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化NCalendar中的一些属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NCalendar);
        Attrs.solarTextColor = typedArray.getColor(R.styleable.NCalendar_solar_text_color,
                getResources().getColor(R.color.solarTextColor));
        Attrs.selectedColor = typedArray.getColor(R.styleable.NCalendar_selected_bg_color,
                getResources().getColor(R.color.colorPrimary));
        Attrs.hintTextColor = typedArray.getColor(R.styleable.NCalendar_hint_text_color,
                getResources().getColor(R.color.hintColor));
        Attrs.dayTextSize = typedArray.getDimension(R.styleable.NCalendar_day_text_size,
                Utils.spToPx(context, 18.0F));
        Attrs.circleRadius = typedArray.getDimension(R.styleable.NCalendar_circle_radius, Utils.dpToPx(context, 20));
        Attrs.lineWidth = typedArray.getDimension(R.styleable.NCalendar_line_width,
                (int) Utils.dpToPx(context, 2));
        Attrs.defaultTextColor = typedArray.getColor(R.styleable.NCalendar_default_text_color,
                getResources().getColor(R.color.colorBlack));
        Attrs.selectedTextColor = typedArray.getColor(R.styleable.NCalendar_selected_text_color, Color.WHITE);
        Attrs.strokeWidth = typedArray.getDimension(R.styleable.NCalendar_circle_stroke_width,
                Utils.dpToPx(context, 1));
        // Stored as whole pixels; JzMonthView.getMonthHeight returns it to size its grid.
        Attrs.monthHeight = (int) typedArray.getDimension(R.styleable.NCalendar_month_height,
                Utils.dpToPx(context, 300));
        // Read as a plain integer, not as a dimension, with 240 when unset.
        Attrs.cellHeight = typedArray.getInt(R.styleable.NCalendar_cell_height, 240);
        Attrs.showAnimation = typedArray.getBoolean(R.styleable.NCalendar_show_anim, true);

        String firstDayOfWeek = typedArray.getString(R.styleable.NCalendar_first_day_of_week);
        String startDate = typedArray.getString(R.styleable.NCalendar_start_date);
        String endDate = typedArray.getString(R.styleable.NCalendar_end_date);

        // Only the exact string Monday gives 1; a missing or different value gives 0.
        Attrs.firstDayOfWeek = "Monday".equals(firstDayOfWeek) ? 1 : 0;
        Attrs.maxPageCount = 100;

        typedArray.recycle();

        today = new LocalDate();
        // Missing start or end attributes fall back to fixed default bounds. Present values are
        // parsed by the joda LocalDate string constructor.
        this.startDate = new LocalDate(startDate == null ? "1901-01-01" : startDate);
        this.endDate = new LocalDate(endDate == null ? "2099-12-31" : endDate);
        setDateRange(null, null);// 传入null时不修改开始和结束日期，只初始化Adapter和页面监听

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onPageChanged(initPosition);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        setBackgroundColor(Attrs.backgroundColor);


    }

    public void setDateRange(String start, String end) {
        //如果start为空，startDate保持原来的值
        if (start != null && !"".equals(start))
            startDate = new LocalDate(start);
        if (end != null && !"".equals(end))
            endDate = new LocalDate(end);

        // 初始定位到今天，所以today不能比start和end两个月份还早或还晚，否则抛异常
        boolean isOof = today.isBefore(startDate) || today.isAfter(this.endDate);
        // The comparison is by day, not by month, so a range that starts tomorrow throws even
        // though it is in today's month.
        if (isOof) throw new RuntimeException(getResources().getString(R.string.range_date));
        // 初始化当前Adapter并更新下
        adapter = getCalendarAdapter();
        // 页码按新的开始月份重新计算，上一次页码改为选中日期所在月份的页码
        if (lastPosition != -1) lastPosition = Utils.monthsBetween(startDate, selectDate);
        setAdapter(adapter);
        setCurrentItem(initPosition);

        // Removing the previous listener keeps repeated setDateRange calls from stacking listeners
        // that would each run onPageChanged.
        if(pageListener!=null){
            removeOnPageChangeListener(pageListener);
        }
        pageListener = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        };
        addOnPageChangeListener(pageListener);
    }

    protected JzMonthAdapter getCalendarAdapter() {
        // monthCount：开始月份到结束月份之间总的月数
        monthCount = Utils.monthsBetween(startDate, endDate) + 1;
        // 每次都定位到今天
        initPosition = Utils.monthsBetween(startDate, today);
        // The adapter's base date is today and its base page is today's page, so page p shows
        // today plus (p - initPosition) months.
        return new JzMonthAdapter(getContext(), monthCount , initPosition, today, this);
    }


    /** 页面切换后更新当前月份的选中日期
     *
     * @param position
     */
    protected void onPageChanged(int position) {
        // Pages never instantiated have no cache entry, so these lookups can yield null, including
        // position - 1 on the first page.
        JzMonthView currentMonthView = adapter.getViews().get(position);
        JzMonthView prevMonthView = adapter.getViews().get(position - 1);
        JzMonthView nextMonthView = adapter.getViews().get(position + 1);
        if (currentMonthView == null) return; // 不绘制

        // 清掉相邻月份的点选状态
        if (prevMonthView != null) prevMonthView.clearSelect();
        if (nextMonthView != null) nextMonthView.clearSelect();

        if (lastPosition == -1) {
            currentMonthView.updateSelect(today,pointList);
            selectDate = today;
            lastDate = today;
            if (listener != null) {
                listener.onMonthChanged(selectDate);
            }
        } else if (enableSelect) { // 页码改变，选中日期按相差的月数偏移
            // Moving one page forward from the 31st lands on the last day of a 30-day month,
            // because LocalDate.plusMonths clamps the day.
            int offset = position - lastPosition;
            selectDate = selectDate.plusMonths(offset);
            if (clampSelect) {
                if(selectDate.isAfter(endDate)){
                    selectDate = endDate;
                }else if(selectDate.isBefore(startDate)){
                    selectDate = startDate;
                }
                currentMonthView.updateSelect(selectDate,pointList);
                if (listener != null) {
                    listener.onMonthChanged(selectDate);
                }
            } else if (Utils.isSameMonth(lastDate, selectDate))
                currentMonthView.updateSelect(lastDate,pointList);
        }
        // Recorded even when selection is disabled, so the next offset is measured from the page
        // actually shown.
        lastPosition = position;
    }

    public void setOnMonthCalendarChangedListener(OnMonthCalendarChangedListener listener) {
        this.listener = listener;
    }

    protected void setDate(LocalDate date) {
        // An out-of-range date only shows a toast and leaves the selection unchanged.
        if (date.isAfter(endDate) || date.isBefore(startDate)) {
            Toast.makeText(getContext(), R.string.illegal_date, Toast.LENGTH_SHORT).show();
            return;
        }
        // 该日在当前月份时直接选中并绘制，不在时先定位到该日所在的月份
        if (adapter.getViews().size() == 0) return;
        // setCurrentItem below fires onPageSelected, and this flag keeps onPageChanged from also
        // shifting selectDate.
        enableSelect =false;
        JzMonthView currentMonthView = getCurrectJzMonthView();
        LocalDate now = currentMonthView.getInitialDate();
        if (!Utils.isSameMonth(now, date)) {
            int months = Utils.monthsBetween(now,date);
            // Only a move to the adjacent month scrolls smoothly; larger jumps switch pages
            // instantly.
            setCurrentItem(getCurrentItem() + months, Math.abs(months) < 2);
            currentMonthView = getCurrectJzMonthView();
        }
        currentMonthView.updateSelect(date,pointList);
        selectDate = date;
        lastDate = date;
        enableSelect =true;
        if (listener != null) {
            listener.onMonthChanged(selectDate);
        }
    }


    @Override
    public void onDateClick(LocalDate date) {
        // A date in the current month stays on the current page; the two methods below pass the
        // neighbouring page because the tapped cell belongs to the previous or next month.
        selectDate(date, getCurrentItem());
    }

    @Override
    public void onPreviousMonthClick(LocalDate date) {
        selectDate(date, getCurrentItem() - 1);
    }

    @Override
    public void onNextMonthClick(LocalDate date) {
        selectDate(date, getCurrentItem() + 1);
    }

    /**
     * Rejects dates outside the range, moves to the given page, and marks the date there. It then
     * records the date as both selectDate and lastDate and reports it.
     */
    private void selectDate(LocalDate date, int currentItem) {
        // 点击某一日，切换月份
        if (date.isAfter(endDate) || date.isBefore(startDate)) {
            Toast.makeText(getContext(), R.string.illegal_date, Toast.LENGTH_SHORT).show();
            return;
        }

        enableSelect = false;
        setCurrentItem(currentItem, true /* smoothScroll */);
        // 选中当前月份的date
        getCurrectJzMonthView().updateSelect(date,pointList);
        selectDate = date;
        lastDate = date;
        enableSelect = true;

        if (listener != null) {
            listener.onMonthChanged(date);
        }
    }

    /**
     * Returns null when the current page has not been instantiated yet.
     */
    public JzMonthView getCurrectJzMonthView() {
        return adapter.getViews().get(getCurrentItem());
    }

    public void setDate(String dateStr) {
        LocalDate date = new LocalDate(dateStr);
        setDate(date);
    }

    /** 设置单个月份标记，这里是高亮
     *
     * @param pointList 日期：1、2、3、4
     */
    public void setPointList(List<String> pointList) {
        this.pointList = pointList;
        // Only the current page gets the new list now; other pages receive it the next time
        // updateSelect is called on them.
        JzMonthView currectJzMonthView = adapter.getViews().get(getCurrentItem());
        if (currectJzMonthView == null) return;
        currectJzMonthView.setPointList(pointList);
    }

    public LocalDate getSelectDate() {
        return selectDate;
    }
}
