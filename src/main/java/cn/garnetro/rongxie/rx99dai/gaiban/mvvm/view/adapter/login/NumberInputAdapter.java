package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.login;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;

import java.util.List;

/**
 * The boxes of a verification code, one digit each (TextView tv_text of the row layout). The list
 * passed in holds one entry per box and is rewritten in place.
 */
public class NumberInputAdapter extends CommonAdapter<String> {

    private final List<String> digits;

    public NumberInputAdapter(Context context, int layoutId, List<String> digits) {
        super(context, layoutId, digits);
        this.digits = digits;
    }

    @Override
    protected void convert(ViewHolder holder, String digit, int position) {
        holder.setText(R.id.tv_text, digit);
    }

    /**
     * Shows the code, one character per box from the first; boxes past its end are emptied.
     */
    public void setInput(String code) {
        for (int i = 0; i < digits.size(); i++) {
            digits.set(i, i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        notifyDataSetChanged();
    }

    public void clear() {
        setInput("");
    }
}
