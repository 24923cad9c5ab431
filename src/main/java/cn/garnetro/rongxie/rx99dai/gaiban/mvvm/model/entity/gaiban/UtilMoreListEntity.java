/*
 * Reply that AccountNetService.getRecommendList hands on whole: a result and a message beside the
 * tool groups.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban;

import java.util.List;

/**
 * The "more services" tool groups.
 */
public class UtilMoreListEntity {
    private String result;
    private String msg;
    private List<UtilListEntity> list;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<UtilListEntity> getList() {
        return list;
    }
}
