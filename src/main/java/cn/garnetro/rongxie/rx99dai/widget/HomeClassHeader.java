/*
 * Customizes the SmartRefresh classic pull-down header so its title shows this screen's own hint
 * strings and the last-update line stays hidden. The constructors let the superclass build its
 * views, then initView hides the update-time text and sets the pull-down hint. After that, the
 * refresh layout drives the header through onStateChanged, which swaps the title text and toggles
 * the arrow and progress views for each state.
 */
package cn.garnetro.rongxie.rx99dai.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class HomeClassHeader extends ClassicsHeader{

    /**
     * The hints are static and non-final, so reassigning one changes the text of every instance,
     * but only at the next state change that reads it.
     */
    public static String hintPullDown = "下拉可以查看下个月数据";
    public static String hintRefreshing = "正在刷新...";
    public static String hintLoading = "正在加载...";
    public static String hintReleaseToRefresh = "松开立即查看下个月数据";
    public static String hintRefreshDone = "刷新完成";
    public static String hintRefreshFailed = "刷新失败";

    protected String lastUpdateKey = "LAST_UPDATE_TIME";

    public HomeClassHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public HomeClassHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HomeClassHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Runs after the superclass constructor, which is what makes mLastUpdateText and mTitleText
     * usable here; attrs is not read.
     */
    private void initView(Context context, AttributeSet attrs) {
        mLastUpdateText.setVisibility(GONE);
        mTitleText.setText(hintPullDown);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Keeps the superclass finish handling but reports zero in place of the value it returns.
        super.onFinish(refreshLayout,success);
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // There is no break here: None hides the update-time text, then falls into the
            // pull-down case, which resets the title, arrow and spinner.
            case None:
                mLastUpdateText.setVisibility(GONE);
            case PullDownToRefresh:
                mTitleText.setText(hintPullDown);
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                mArrowView.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(hintReleaseToRefresh);
                mArrowView.animate().rotation(180);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(hintRefreshing);
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case Loading:
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(GONE);
                mLastUpdateText.setVisibility(GONE);
                mTitleText.setText(hintLoading);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(REFRESH_HEADER_SECOND_FLOOR);
                mArrowView.animate().rotation(0);
                break;
            // Any other state, such as a finished refresh, leaves the views as they are.
            default:
                break;
        }
    }
}
