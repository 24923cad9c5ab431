package cn.garnetro.rongxie.rx99dai.mvvm.view.frag.xin;

import android.support.v4.app.Fragment;

/**
 * The fragment CarQueryActivity puts into its container. Nothing in the app starts
 * CarQueryActivity, so it holds no view of its own.
 */
public class CarFragment extends Fragment {
}
