package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.utils;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ExcelEntity;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the exported records to "<name>.csv" in the export folder (UTF-8 with a byte-order mark,
 * so spreadsheet programs read the Chinese text), then hands the file's path to the listener.
 */
public class WriteData2CSVThread extends Thread {
    private final List<ExcelEntity.ExcelBean> records;
    private final String name;
    private OnFinishListener onFinishListener;

    public interface OnFinishListener {
        void onFinish(String filePath);
    }

    public WriteData2CSVThread(List<ExcelEntity.ExcelBean> records, String name) {
        this.records = records;
        this.name = name;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    public void run() {
        String path = FileUtils.getSavePath() + name + ".csv";
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            writer.write('\uFEFF');
            writer.write("日期,类型,分类,金额,支付方式,备注\r\n");
            for (ExcelEntity.ExcelBean record : records) {
                // jztype "5" is an expense and "6" an income.
                String kind = "5".equals(record.getJztype()) ? "支出" : "6".equals(record.getJztype()) ? "收入" : record.getJztype();
                writer.write(field(record.getTime()) + "," + field(kind) + "," + field(record.getTypeName()) + ","
                        + field(record.getMoney()) + "," + field(record.getAccount()) + "," + field(record.getNote()) + "\r\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (onFinishListener != null) {
            onFinishListener.onFinish(path);
        }
    }

    /**
     * A CSV field: quoted, with inner quotes doubled, when it holds a comma, quote or line break.
     */
    private static String field(String value) {
        if (value == null) {
            return "";
        }
        if (value.contains(",") || value.contains("\"") || value.contains("\n") || value.contains("\r")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }
}
