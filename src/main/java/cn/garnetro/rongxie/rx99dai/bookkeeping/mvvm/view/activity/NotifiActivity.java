/*
 * Manages daily bookkeeping reminders kept as system calendar events and lists them. initData
 * loads the existing events through CalendarUtils into the list the adapter shows. The add button
 * opens a time picker, and the time it reports through DateViewModel becomes a calendar event for
 * today that is appended to the list. Each row's delete button removes its event from the calendar
 * and, on success, from the list. onResume depends on dateViewModel having been set in initData.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.MyCalendarEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils.CalendarUtils;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActNotifiBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;
import cn.garnetro.rongxie.rx99dai.widget.mdui.SwipeMenuLayout;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 通知提醒
 */
public class NotifiActivity extends BaseBindingActivity<ActNotifiBinding> {
    private DateViewModel dateViewModel;
    private CommonAdapter<MyCalendarEntity> adapter;
    private ArrayList<MyCalendarEntity> calendarEntities = new ArrayList<>();
    /**
     * Stays null until the first onResume, so it also marks whether the time observer has already
     * been registered.
     */
    private TimePickerView.Builder timePickerBuilder;
    private BookKeepViewModel bookKeepViewModel;

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the page. Without this guard each return would add
        // another observer, and one picked time would create several calendar events.
        if (timePickerBuilder == null) {
            dateViewModel.getTimeResult(4).observe(this, time -> {
                // Parsing "HH:mm" gives that time on the epoch day. The next three lines move it
                // to today, so "21:30" becomes today at 21:30 in the device time zone; setYear
                // takes the year minus 1900.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                Date date = null;
                try {
                    date = formatter.parse(time);
                    date.setYear(Calendar.getInstance().get(Calendar.YEAR) - 1900);
                    date.setMonth(Calendar.getInstance().get(Calendar.MONTH));
                    date.setDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long dtStart = date.getTime();
                CalendarUtils.addCalendarEvent(context, "示例账本提醒您：记账时间到了，赶快记一笔吧！", "", dtStart, dtStart, 10, 1, "", new CalendarUtils.onCalendarRemindListener() {
                    @Override
                    public void onSuccess(String eventId) {
                        // The entry keeps the start time as its millisecond value in text form,
                        // plus the id returned for the new event, which deletion needs later.
                        MyCalendarEntity calendarEntity = new MyCalendarEntity("示例账本提醒您：记账时间到了，赶快记一笔吧！", String.valueOf(dtStart), eventId);
                        calendarEntities.add(calendarEntity);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(CalendarUtils.onCalendarRemindListener.Status status) {
                    }
                });
            });
            timePickerBuilder = dateViewModel.getTimePickerBuilder();
            timePickerBuilder.setTitleText("每天");
        }
    }

    @Override
    protected void initData() {
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        binding.titleBar.tvTitlebarTitle.setText("定时提醒");
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        adapter = new CommonAdapter<MyCalendarEntity>(context, R.layout.layout_item_notify, calendarEntities) {
            @Override
            protected void convert(ViewHolder holder, MyCalendarEntity item, int position) {
                holder.setText(R.id.tv_time, item.getDtstart());
                RxViewUtils.clicks(holder.getView(R.id.tv_delete), () -> {
                    // mContext is the adapter's own context
                    CalendarUtils.deleteCalendarEvent(mContext, Integer.valueOf(item.getCeId()), new CalendarUtils.onCalendarRemindListener() {
                        @Override
                        public void onFailure(CalendarUtils.onCalendarRemindListener.Status status) {
                        }

                        @Override
                        public void onSuccess(String msg) {
                            ToastUtils.show("删除成功");
                            // Closes the swipe menu held in SwipeMenuLayout's shared view cache
                            // before the row disappears.
                            SwipeMenuLayout.getViewCache().smoothClose();
                            calendarEntities.remove(item);
                            adapter.notifyDataSetChanged();
                        }
                    });

                });
            }
        };
        binding.rvNotify.setLayoutManager(new LinearLayoutManager(context));
        binding.rvNotify.setAdapter(adapter);
        // Events already in the calendar are loaded once at start. Entries added later come only
        // from the success callback in onResume.
        calendarEntities.addAll(CalendarUtils.queryCalendarEvents(context));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.titleBar.ivBack, () -> {
            closePage();
        });
        RxViewUtils.clicks(binding.btnAdd, () -> {
            // Only the fourth and fifth flags are set, so the picker shows just the hour and
            // minute columns, matching the "HH:mm" parsing in the observer.
            timePickerBuilder.setType(new boolean[]{false, false, false, true, true, false}).build().show();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_notifi;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onReleaseResources() {

    }
}
