/*
 * Stand-in for SmartRefreshLayout's classic header (com.scwang.smartrefresh, not served), written
 * from the app's calls and its HomeClassHeader subclass: an arrow, a progress spinner, a title and
 * a "last updated" line, which follow the layout's state.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds an arrow, a spinner and two text lines in code; onStateChanged swaps their text and
 * visibility as the layout's state changes, and onFinish shows the outcome and returns how long to
 * keep it shown.
 */
public class ClassicsHeader extends LinearLayout {

    public static String REFRESH_HEADER_SECOND_FLOOR = "释放进入二楼";

    private static final String PULL_DOWN = "下拉可以刷新";
    private static final String RELEASE = "释放立即刷新";
    private static final String REFRESHING = "正在刷新...";
    private static final String LOADING = "正在加载...";
    private static final String FINISH = "刷新完成";
    private static final String FAILED = "刷新失败";
    /**
     * How long the finish text stays before the header closes, in milliseconds.
     */
    private static final int FINISH_DURATION = 500;

    protected TextView mTitleText;
    protected TextView mLastUpdateText;
    protected ImageView mArrowView;
    protected ProgressBar mProgressView;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        mArrowView = new ImageView(context);
        mArrowView.setImageResource(android.R.drawable.arrow_down_float);
        addView(mArrowView, new LayoutParams(dp(20), dp(20)));

        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(dp(20), dp(20)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.GRAY);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setText(PULL_DOWN);
        texts.addView(mTitleText);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextColor(Color.GRAY);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(mLastUpdateText);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(20);
        addView(texts, textParams);
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(PULL_DOWN);
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(RELEASE);
                mArrowView.animate().rotation(180);
                break;
            case RefreshReleased:
            case Refreshing:
                mTitleText.setText(REFRESHING);
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case Loading:
                mTitleText.setText(LOADING);
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            // ReleaseToTwoLevel ends up here, so in this stub the header keeps its last text and
            // REFRESH_HEADER_SECOND_FLOOR is never shown. SmartRefreshLayout's own header shows
            // that text in that state.
            default:
                break;
        }
    }

    /**
     * Shows the outcome of a refresh and returns how long (ms) the layout should keep it shown.
     */
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        mArrowView.setVisibility(GONE);
        mTitleText.setText(success ? FINISH : FAILED);
        if (success) {
            mLastUpdateText.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
        }
        return FINISH_DURATION;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
