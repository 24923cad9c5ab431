package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.login.NumberPassWordKeyBoardAdapter;

public class RecyclerViewUtils {

    /**
     * Lays the number keyboard out in three columns; its key presses go to the callback.
     */
    public static void initNumberKeyboard(Context context, RecyclerView recyclerView,
            NumberPassWordKeyBoardAdapter.OnNumberKeyboardClickCallBack callBack) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new NumberPassWordKeyBoardAdapter(context, callBack));
    }
}
