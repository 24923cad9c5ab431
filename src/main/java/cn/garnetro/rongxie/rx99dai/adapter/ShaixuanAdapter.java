/*
 * Shows each row of labels as equal-width tappable chips and keeps one shared selection of label
 * strings across all rows. convert rebuilds a row's chips on every bind and colours each chip by
 * whether its label is in the selection. A tap flips the label's membership and recolours only the
 * tapped chip. setSelectedItems and clearSelected replace the selection and rebind every row, and
 * getSelectedItems exposes the live list.
 */
package cn.garnetro.rongxie.rx99dai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of selectable chips: each String[] is one row, laid out in the row layout's LinearLayout
 * ll_tag. A tap toggles a chip; the selection keeps tap order.
 */
public class ShaixuanAdapter extends CommonAdapter<String[]> {

    /**
     * Keyed by label text, not by row or position, so equal labels in different rows share one
     * selected state.
     */
    private final List<String> selectedItems = new ArrayList<>();

    public ShaixuanAdapter(Context context, int layoutId, List<String[]> rows) {
        super(context, layoutId, rows);
    }

    @Override
    protected void convert(ViewHolder holder, String[] labels, int position) {
        LinearLayout row = holder.getView(R.id.ll_tag);
        // Row views are reused, so the previous bind's chips are removed first; without this,
        // chips would pile up on each rebind.
        row.removeAllViews();
        int margin = dp(5);
        for (String label : labels) {
            TextView chip = new TextView(mContext);
            chip.setText(label);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setPadding(0, dp(8), 0, dp(8));
            // The starting colour comes from the selection, so a reused or rebound row shows the
            // current state.
            showChip(chip, selectedItems.contains(label));
            chip.setOnClickListener(v -> {
                // Membership is read at tap time rather than captured at bind, so changes made by
                // setSelectedItems since the bind are respected.
                boolean selected = !selectedItems.contains(label);
                if (selected) {
                    selectedItems.add(label);
                } else {
                    selectedItems.remove(label);
                }
                showChip(chip, selected);
            });
            // Width 0 with weight 1 splits the row evenly: three labels get a third each, less the
            // 5 dp margin on every side of every chip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            row.addView(chip, params);
        }
    }

    private void showChip(TextView chip, boolean selected) {
        chip.setTextColor(selected ? Color.WHITE : Color.parseColor("#666666"));
        chip.setBackgroundColor(selected ? Color.parseColor("#ff74b9") : Color.parseColor("#f0eff5"));
    }

    /**
     * Converts dp to pixels for this display; at density 2.0, dp(5) gives 10 px. The int cast
     * truncates any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Selects the given labels; surrounding blanks are ignored, so the ", "-joined form that
     * getSelectedItems().toString() gives can be split on "," and passed back.
     */
    public void setSelectedItems(String[] items) {
        selectedItems.clear();
        // items must not be null or hold a null, since each entry is trimmed. For " a, b,,a" split
        // on ",", the selection becomes [a, b]: the blank is dropped, the repeat skipped and
        // first-seen order kept.
        for (String item : items) {
            String label = item.trim();
            if (!label.isEmpty() && !selectedItems.contains(label)) {
                selectedItems.add(label);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. A caller's edits change the selection, but chips only
     * recolour on the next bind.
     */
    public List<String> getSelectedItems() {
        return selectedItems;
    }

    public void clearSelected() {
        selectedItems.clear();
        notifyDataSetChanged();
    }
}
