/*
 * Plain stand-in for Alipay's PayTask (com.alipay.sdk.app, not served): billing is not rebuilt,
 * so payV2 always answers that the user cancelled (resultStatus "6001") and nothing is paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers resultStatus, result and memo, as the app's PayResult reads them.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
