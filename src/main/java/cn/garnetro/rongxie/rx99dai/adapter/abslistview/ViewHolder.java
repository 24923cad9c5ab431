/*
 * Caches a row's child views for ListView recycling. get either inflates a new row and attaches a
 * fresh holder to its tag, or takes back the holder already on a recycled row. setText then
 * reaches children through the per-row id cache.
 */
package cn.garnetro.rongxie.rx99dai.adapter.abslistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView row holder, kept in the row view's tag so a recycled row finds its cached child views.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // Storing the holder in the tag is what lets get recover it from a recycled convertView,
        // so nothing else may overwrite this row's tag.
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; parent still
            // supplies the layout params used while inflating.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ViewHolder(itemView);
        }
        return (ViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        // The first lookup of an id walks the row's view tree; later ones come from the
        // SparseArray.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
}
