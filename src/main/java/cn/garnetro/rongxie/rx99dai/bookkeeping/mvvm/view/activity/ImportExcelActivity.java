/*
 * Exports bookkeeping records for a chosen date range to a CSV file and then opens a share dialog
 * for that file. In onResume a start picker and an end picker are each built once from
 * DateViewModel; their observers write the chosen dates into two labels, and the end date is
 * accepted only if it is after the start date. The export button checks that both labels are
 * filled, asks BookKeepViewModel for the records, writes them through WriteData2CSVThread under
 * the name "ExampleLedger", and shares the resulting file's Uri through Share2.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ExcelEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils.FileUtil;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils.Share2;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils.WriteData2CSVThread;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActImportExcelBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountListEntity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DateViewModel;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.CustomUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bigkoo.pickerview.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * function: 导出Excel
 */

public class ImportExcelActivity extends BaseBindingActivity<ActImportExcelBinding> {
    private BookKeepViewModel bookKeepViewModel;
    private TimePickerView.Builder startTimePicker;
    private TimePickerView.Builder endTimePicker;
    private DateViewModel dateViewModel;
    private TextView tvShareHint;
    private ArrayList<AccountListEntity.RowsBean.ListBean> accountList = new ArrayList<>();
    private List<List<Map<String, Object>>> excelData = new ArrayList<>();
    /**
     * Request code passed to Share2 for the share dialog.
     */
    private static final int REQUEST_CODE_SHARE = 120;
    /**
     * Set by the CSV writer's finish listener, just before the share dialog reads it through
     * getShareUri.
     */
    private Uri shareUri = null;

    @Override
    protected int getLayoutId() {
        return R.layout.act_import_excel;
    }

    @Override
    protected void initView() {
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        dateViewModel = ViewModelProviders.of(this).get(DateViewModel.class);
        binding.titlebarBack.tvTitlebarTitle.setText("导出数据");
        // A file left by an earlier export is only marked with deleteOnExit, so it is removed when
        // the VM exits, not now.
        File file = new File(FileUtils.getSavePath() + "ExampleLedger.csv");
        if (file.exists()) {
            file.deleteOnExit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both pickers are created on the first onResume only, so returning to the screen does not
        // add more observers.
        if (startTimePicker == null) {
            dateViewModel.getTimeResult(2).observe(this, dateString -> {
                dateViewModel.compareWithToday(dateString, "yyyy-MM-dd");
                binding.tvStartTime.setText(dateString);
            });
            startTimePicker = dateViewModel.getTimePickerBuilder();
        }
        if (endTimePicker == null) {
            dateViewModel.getTimeResult(2).observe(this, dateString -> {
                dateViewModel.compareWithToday(dateString, "yyyy-MM-dd");
                // The end date is written to the label only when CustomUtils.isDateAfter places it
                // after the start label; otherwise a toast is shown and the label keeps its old
                // value.
                if (CustomUtils.isDateAfter(dateString, binding.tvStartTime.getText().toString())) {
                    binding.tvEndTime.setText(dateString);
                } else {
                    ToastUtils.show("结束时间必须大于开始时间");
                }
            });
            endTimePicker = dateViewModel.getTimePickerBuilder();
        }
    }

    @Override
    protected void initListeners() {
        // The flags limit the picker to year, month and day, and the range runs from 2010 to next
        // year.
        RxViewUtils.clicks(binding.llStart, () -> startTimePicker.setType(new boolean[]{true, true, true, false, false, false}).setRange(2010, Calendar.getInstance().get(Calendar.YEAR) + 1).build().show());
        RxViewUtils.clicks(binding.llEnd, () -> {
            // The end picker is blocked until a start date exists, because the end-date observer
            // compares against the start label.
            if (binding.tvStartTime.getText().toString().isEmpty()) {
                ToastUtils.show("请先选择开始时间");
                return;
            }
            endTimePicker.setType(new boolean[]{true, true, true, false, false, false}).setRange(2010, Calendar.getInstance().get(Calendar.YEAR) + 1).build().show();
        });
        RxViewUtils.clicks(binding.titlebarBack.ivBack, this::closePage);
        RxViewUtils.clicks(binding.buttonImport, () -> {
            if (!checkDates()){
                return;
            }
            showLoading("正在导出数据");
            // The two label strings are sent unchanged as the export range; loading stays shown
            // until onCompleted or onError.
            bookKeepViewModel.exportExcel(binding.tvStartTime.getText().toString(), binding.tvEndTime.getText().toString()).subscribe(new Subscriber() {
                @Override
                public void onNext(Object o) {
                    // The untyped item is cast to the list of export records.
                    exportExcel((List<ExcelEntity.ExcelBean>) o);
                }

                @Override
                public void onCompleted() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                }

                public void exportExcel(List<ExcelEntity.ExcelBean> excelBeans) {
                    // The writer gets the records and the base file name that the share dialog
                    // also uses as its title.
                    WriteData2CSVThread writeData2ExcelThread = new WriteData2CSVThread(excelBeans, "ExampleLedger");
                    writeData2ExcelThread.setOnFinishListener(file -> {
                        // The finished file's path is turned into a Uri that the share intent can
                        // pass to other apps.
                        shareUri = FileUtil.getFileUri(context, null, new File(file));
                        new Share2.Builder(ImportExcelActivity.this)
                                .setContentType("*/*")//设置分享内容的类型
                                .setShareFileUri(getShareUri())
                                .setTitle("ExampleLedger")
                                .setRequestCode(REQUEST_CODE_SHARE)
                                .build()
                                .share();
                        hideLoading();
                    });
                    // run() is called as an ordinary method, so the writing starts on the thread
                    // that delivers onNext.
                    writeData2ExcelThread.run();
                }
            });

        });
    }

    /**
     * 检查日期范围输入是否为空
     */
    private boolean checkDates() {
        // Returns false and shows a toast for the first empty date label it finds; it does not
        // check the order of the dates.
        if (TextUtils.isEmpty(binding.tvStartTime.getText().toString())) {
            ToastUtils.show("请选择开始时间");
            return false;
        }
        if (TextUtils.isEmpty(binding.tvEndTime.getText().toString())) {
            ToastUtils.show("请选择结束时间");
            return false;
        }
        return true;
    }

    /**
     * Returns the Uri stored after the last export; when none exists yet, it first sets the share
     * hint text.
     */
    public Uri getShareUri() {
        if (shareUri == null) {
            tvShareHint.setText("Please choose a file to share.");
        }
        return shareUri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onReleaseResources() {

    }
}
