// Stand-in for the Alipay SDK's PayTask; written from this app's calls. It contacts nothing.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers at once, always "not paid" (resultStatus 6001), since no payment service exists in
 * this build.
 */
public class PayTask {
    public static final String STATUS_NOT_PAID = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", "The payment was not completed: no payment service is available in this build.");
        return result;
    }
}
