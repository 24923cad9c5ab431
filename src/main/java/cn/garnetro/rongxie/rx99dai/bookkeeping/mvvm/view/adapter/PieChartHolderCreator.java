/*
 * Builds one statistics page with a pie chart, a legend of up to six slices and a ranking of every
 * category, for expense or income as given by the constructor flag. createView must run first,
 * because it inflates the layout and keeps the views and the context that updateUI uses. Each
 * updateUI call makes fresh adapters and switches between the lists and the no-data layouts. It
 * then calls updateChart, which sorts the entries by percent and derives the legend slices shared
 * by the chart and the legend adapter.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.CommonAdapter;
import cn.garnetro.rongxie.rx99dai.adapter.absrecyclerview.base.ViewHolder;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PieChartEntity;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.widget.IndicateProgressView;
import cn.garnetro.rongxie.rx99dai.widget.PieChart;
import cn.garnetro.rongxie.rx99dai.widget.convenientbanner.holder.JzHolder;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PieChartHolderCreator implements JzHolder<ArrayList<PieChartEntity>> {
    private PieChart pieChart;
    private Context context;
    private LinearLayout noDataLayout;
    private LinearLayout noDataLayout2;
    /**
     * Shared by the pie chart and the legend adapter, and rebuilt by updateChart on every update.
     */
    private ArrayList<PieChartEntity> topEntries = new ArrayList<>();
    private RecyclerView introRecycler;
    private RecyclerView rankRecycler;
    private TextView rankTitle;
    /**
     * Compared with "支出" to choose red amounts and the expense fallback icon; anything else gets
     * income styling. It also prefixes the ranking title.
     */
    private String type = "";
    private CommonAdapter<PieChartEntity> introAdapter;
    private CommonAdapter<PieChartEntity> rankAdapter;


    public PieChartHolderCreator(String flag) {
        this.type = flag;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View root = View.inflate(context, R.layout.frag_pic_chart, null);
        noDataLayout = (LinearLayout) root.findViewById(R.id.ll_nodata);
        noDataLayout2 = (LinearLayout) root.findViewById(R.id.ll_nodata2);
        introRecycler = (RecyclerView) root.findViewById(R.id.recycler);    //分类条
        rankRecycler = (RecyclerView) root.findViewById(R.id.recycler_zzt); //排行榜
        pieChart = (PieChart) root.findViewById(R.id.piechart);
        rankTitle = (TextView) root.findViewById(R.id.tv_paihang);
        return root;
    }

    @Override
    public void updateUI(Context context, int position, ArrayList<PieChartEntity> entities) {

        //初始化分类条adapter
        introRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        introAdapter = new CommonAdapter<PieChartEntity>(
                this.context, R.layout.layout_item_pie_introduce, topEntries
        ) {
            @Override
            protected void convert(ViewHolder viewHolder, PieChartEntity entity, int position) {
                viewHolder.setText(R.id.tv_text, entity.getTypeName());
                // Float.valueOf normalises the text, so "12" shows as "12.0%" and "12.5" as
                // "12.5%"; a non-numeric percent throws NumberFormatException.
                viewHolder.setText(R.id.tv_prec, Float.valueOf(entity.getPercent()) + "%");

                // The legend never has more than six rows, so positions 0 to 5 each get their own
                // fixed drawable.
                switch (position) {
                    case 0:
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.jz13x);
                        break;
                    case 1:
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.jz23x);
                        break;
                    case 2:
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.jz33x);
                        break;
                    case 3:
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.jz43x);
                        break;
                    case 4:
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.jz53x);
                        break;
                    case 5:
                        viewHolder.setImageResource(R.id.iv_icon, R.drawable.jz63x);
                        break;
                }

            }
        };
        introRecycler.setAdapter(introAdapter);

        //初始化排行榜adapter
        rankRecycler.setLayoutManager(new LinearLayoutManager(this.context));
        rankTitle.setText(type + "排行榜");
        // The ranking adapter holds the caller's list itself, so the in-place sort in updateChart
        // also reorders the ranking.
        rankAdapter = new CommonAdapter<PieChartEntity>(this.context, R.layout.layout_item_pie_zzt, entities) {
            @Override
            protected void convert(ViewHolder viewHolder, PieChartEntity entity, int position) {
                if (type.equals("支出")) {
                    Glide.with(context).load(HttpUrlApi.iconServerUrl + entity.getPhoto())
                            .error(R.drawable.zizhang_morenzhichu)
                            .into((CircleImageView) viewHolder.getView(R.id.iv_icon));
                } else {
                    Glide.with(context).load(HttpUrlApi.iconServerUrl + entity.getPhoto())
                            .error(R.drawable.zizhang_morenshouru)
                            .into((CircleImageView) viewHolder.getView(R.id.iv_icon));
                }

                viewHolder.setText(R.id.tv_name, entity.getTypeName());
                viewHolder.setText(R.id.tv_prec, Float.valueOf(entity.getPercent()) + "%");

                if (type.equals("支出")) {
                    viewHolder.setTextColor(R.id.tv_money, context.getResources().getColor(R.color.colorTextRed));
                } else {
                    viewHolder.setTextColor(R.id.tv_money, context.getResources().getColor(R.color.colorText15));
                }
                viewHolder.setText(R.id.tv_money, entity.getTale());

                ((IndicateProgressView) viewHolder.getView(R.id.indicator_view))
                        .setValues("0%", "100%", "0%", Float.valueOf(entity.getPercent()) + "%");
            }
        };
        rankRecycler.setAdapter(rankAdapter);

        // Empty input hides both lists and shows the two no-data layouts; the chart is still
        // updated, with no slices.
        if (entities.size() <= 0) {
            rankRecycler.setVisibility(View.GONE);
            introRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout2.setVisibility(View.VISIBLE);
        } else {
            rankRecycler.setVisibility(View.VISIBLE);
            introRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            noDataLayout2.setVisibility(View.GONE);
        }
        // Called last, after both adapters exist, because updateChart notifies them.
        updateChart(entities);
    }

    /**
     * Orders from largest to smallest percent, for example 40, 25, 10; equal percents compare as
     * 0.
     */
    class SortByPercentage implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            PieChartEntity p1 = (PieChartEntity) o1;
            PieChartEntity p2 = (PieChartEntity) o2;
            return comparePercent(p1, p2);
        }

        public int comparePercent(PieChartEntity p1, PieChartEntity p2) {
            if (Float.valueOf(p1.getPercent()) > Float.valueOf(p2.getPercent())) {
                return -1;
            } else if (Float.valueOf(p1.getPercent()) < Float.valueOf(p2.getPercent())) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    private void updateChart(ArrayList<PieChartEntity> entityies) {
        // Cleared first because the same list is reused across updates.
        topEntries.clear();
        Collections.sort(entityies, new SortByPercentage());

        // More than six entries keep the top five and merge the rest into "其他". Percents 30, 20,
        // 15, 10, 8, 7, 6, 4 give five slices plus "其他" = 7 + 6 + 4 = "17.0". Six or fewer entries
        // are kept as they are, so the legend stays within six rows.
        if (entityies.size() > 6) {
            float otherPercent = 0f;
            for (int i = 0; i < entityies.size(); i++) {
                if (i >= 5) {
                    otherPercent += Float.valueOf(entityies.get(i).getPercent());
                } else {
                    topEntries.add(entityies.get(i));
                }
            }
            String percent = String.valueOf(otherPercent);
            topEntries.add(new PieChartEntity("其他", percent));
        } else {
            topEntries.addAll(entityies);
        }

        pieChart.setData(topEntries, type);

        introAdapter.notifyDataSetChanged();
        rankAdapter.notifyDataSetChanged();
    }
}
