package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban;

import java.util.List;

/**
 * A group of tools under a title.
 */
public class UtilListEntity {
    private String name;
    private List<UtilItemEntity> list;

    public String getName() {
        return name;
    }

    public List<UtilItemEntity> getList() {
        return list;
    }
}
