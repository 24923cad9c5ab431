package cn.garnetro.rongxie.rx99dai.entity.car;

import java.util.ArrayList;

/**
 * A reply whose items come in "rows".
 */
public class BaseCar<T> {
    private ArrayList<T> rows;

    public ArrayList<T> getRows() {
        return rows;
    }
}
