/*
 * Builds each key as a plain TextView in code, with no layout file. onBindViewHolder takes the
 * label from KEYS by position and sends its click to the callback as a digit, a clear or a delete.
 * RecyclerViewUtils.initNumberKeyboard gives it its three-column grid.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.login;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A number keyboard in twelve keys, meant for a three-column grid: 1-9, then clear, 0, delete.
 */
public class NumberPassWordKeyBoardAdapter extends RecyclerView.Adapter<NumberPassWordKeyBoardAdapter.KeyHolder> {

    private static final String KEY_CLEAR = "清空";
    private static final String KEY_DELETE = "删除";
    /**
     * Array order is grid order: in three columns, index 9 (clear) sits bottom left and index 11
     * (delete) bottom right.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_CLEAR, "0", KEY_DELETE};

    private final Context context;
    private final OnNumberKeyboardClickCallBack callBack;

    public interface OnNumberKeyboardClickCallBack {
        void onNumberClick(String number);

        void onClearClick();

        void onDeleteClick();
    }

    public NumberPassWordKeyBoardAdapter(Context context, OnNumberKeyboardClickCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView key = new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.parseColor("#151515"));
        key.setBackgroundColor(Color.WHITE);
        // Converts 54dp to pixels for this screen: at density 3.0 this is 162 px, truncated by the
        // int cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, context.getResources().getDisplayMetrics());
        key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new KeyHolder(key);
    }

    @Override
    public void onBindViewHolder(KeyHolder holder, int position) {
        String key = KEYS[position];
        TextView view = (TextView) holder.itemView;
        view.setText(key);
        // One-character digit labels get 24sp; the two-character clear and delete labels get 16sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 24 : 16);
        // The listener is replaced on every bind, so a recycled view reports the key it currently
        // shows.
        view.setOnClickListener(v -> {
            if (KEY_CLEAR.equals(key)) {
                // Needs the non-null callback given to the constructor.
                callBack.onClearClick();
            } else if (KEY_DELETE.equals(key)) {
                callBack.onDeleteClick();
            } else {
                callBack.onNumberClick(key);
            }
        });
    }

    @Override
    public int getItemCount() {
        return KEYS.length;
    }

    static class KeyHolder extends RecyclerView.ViewHolder {
        KeyHolder(TextView itemView) {
            super(itemView);
        }
    }
}
