package cn.garnetro.rongxie.rx99dai.entity.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage statistics posted to the tool server, as form fields.
 */
public class AppStatisticsEntity {
    private final Map<String, String> params = new HashMap<>();

    public Map<String, String> constructParams() {
        return params;
    }
}
