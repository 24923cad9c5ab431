/*
 * Lets the user pick symptoms from fixed groups shown by ShaixuanAdapter and add custom ones as
 * removable CombinationView chips. Earlier choices arrive in the "SelectString" and "mCustomer"
 * extras and are restored in initView. Custom texts are kept in customSymptoms in step with the
 * chips in flCustom, and the add button is hidden at five or more entries. Confirm returns code
 * 102 with both lists as comma-separated strings, the same format the extras are read in; reset
 * returns 101 with no data.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.safetyPeriod;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.adapter.ShaixuanAdapter;
import cn.garnetro.rongxie.rx99dai.databinding.ActivitySymptomBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.StatusBarUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;
import cn.garnetro.rongxie.rx99dai.widget.CombinationView;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SymptomActivity extends BaseBindingActivity<ActivitySymptomBinding> {

    private ShaixuanAdapter adapter;
    /**
     * Custom symptom texts in the order their chips were added.
     */
    ArrayList<String> customSymptoms = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_symptom;
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.color0072ff), 0);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtil.setColor(this, resources.getColor(R.color.colorWhite), 0);
            StatusBarUtils.setLightMode(this);
        } else {
            StatusBarUtil.setTranslucent(this, 68);
        }
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Five rows of preset symptoms, 20 items in all.
        List<String[]> data = new ArrayList<>();
        data.add(new String[]{"头疼", "眩晕", "粉刺", "呕吐", "失眠", "贪冷饮"});
        data.add(new String[]{"腹泻", "小腹坠胀", "腹痛", "食欲不振"});
        data.add(new String[]{"腰酸", "便秘"});
        data.add(new String[]{"皮肤干燥", "浮肿", "发热", "身体酸痛"});
        data.add(new String[]{"乳房胀痛", "白带异常", "感冒", "点滴出血"});
        adapter = new ShaixuanAdapter(context, R.layout.item_zz_shaixuan, data);

        if (getIntent().getStringExtra("SelectString") != null) {
            // Splits on a comma plus any spaces after it, so the ", " separators written on
            // confirm parse back, e.g. "头疼, 腰酸" gives two items.
            String[] splits = getIntent().getStringExtra("SelectString").split(",\\s*");
            adapter.setSelectedItems(splits);
        }
        binding.recyclerView.setAdapter(adapter);
        if (getIntent().getStringExtra("mCustomer") != null) {
            // Entries are trimmed, and the loop stops at the first blank one. An empty extra
            // splits to a single empty string, so no chip is added.
            String[] split = getIntent().getStringExtra("mCustomer").split(",");
            for (String str : split) {
                if (str.trim().isEmpty()){
                    break;
                }
                addCustomSymptom(str.trim());
            }
        }

    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.tvReset, () -> {
            binding.recyclerView.requestFocus();
            adapter.notifyDataSetChanged();
            // Reset clears the adapter's selection and returns result code 101 without an intent.
            adapter.clearSelected();
            setResult(101);
            closePage();
        });
        RxViewUtils.clicks(binding.tvConfirm, () -> {
            String s = adapter.getSelectedItems().toString();
            String s1 = s.replace("[", "").replace("]", "");
            Intent intent = new Intent();
            intent.putExtra("SelectString", s1);
            // The list ["a", "b"] becomes "a, b", which initView later splits on ",".
            intent.putExtra("mCustomer", customSymptoms.toString().replace("[", "").replace("]", ""));
            setResult(102, intent);
            closePage();
        });


        RxViewUtils.clicks(binding.tvAddCustom, () -> {
            binding.llInput.setVisibility(View.VISIBLE);
            binding.etCustom.requestFocus();
            binding.tvAddCustom.setVisibility(View.GONE);
            binding.viewCustomTip.setVisibility(View.VISIBLE);

        });

        // The done button is not hidden again when the text is cleared, so the done handler
        // rejects blank input itself.
        RxViewUtils.onTextChange(binding.etCustom, 0, (String s) -> {
            if (!s.isEmpty()) {
                binding.tvDone.setVisibility(View.VISIBLE);
            }
        });

        RxViewUtils.clicks(binding.tvDone, () -> {
            if (binding.tvDone.getText().toString().equals("完成")) {
                if (binding.etCustom.getText().toString().trim().isEmpty()){
                    ToastUtils.show("自定义症状不能为空");
                    return;
                }
                binding.tvAddCustom.setVisibility(View.VISIBLE);
                binding.viewCustomTip.setVisibility(View.INVISIBLE);
                binding.tvDone.setVisibility(View.GONE);
                binding.llInput.setVisibility(View.GONE);
                // ASCII commas become full-width ones, because the saved list is split on ","
                // later and would otherwise break this symptom into several.
                addCustomSymptom(binding.etCustom.getText().toString().trim().replace(",", "，"));
                binding.etCustom.setText("");
            }
        });

        // Losing focus collapses the input row without adding anything; the typed text stays in
        // the field.
        binding.etCustom.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                binding.tvAddCustom.setVisibility(View.VISIBLE);
                binding.viewCustomTip.setVisibility(View.INVISIBLE);
                binding.tvDone.setVisibility(View.GONE);
                binding.llInput.setVisibility(View.GONE);
            }
        });
    }

    private void addCustomSymptom(String symptom) {
        CombinationView combinationView = new CombinationView(context);
        combinationView.setText(symptom);
        // The delete callback removes the text and the chip, dropping the first equal string when
        // there are duplicates. It shows the add button again below five entries.
        combinationView.setListeners(v -> {
                    customSymptoms.remove(symptom);
                    binding.flCustom.removeView(combinationView);
                    if (customSymptoms.size() < 5) {
                        binding.tvAddCustom.setVisibility(View.VISIBLE);
                        binding.viewCustomTip.setVisibility(View.INVISIBLE);
                    }
                },
                () -> {
                    // Making the chip focusable and focusing it lets the focus listener below hide
                    // its delete control once focus moves elsewhere.
                    combinationView.setFocusable(true);
                    combinationView.setFocusableInTouchMode(true);
                    combinationView.requestFocus();
                    combinationView.requestFocusFromTouch();
                });
        combinationView.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                combinationView.hideDelete();
            }
        });
        customSymptoms.add(symptom);
        binding.flCustom.addView(combinationView);
        // Only the add button is hidden at five. Entries restored from the extra are not limited
        // by this check.
        if (customSymptoms.size() >= 5) {
            binding.tvAddCustom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onReleaseResources() {

    }


}
