// Stand-in for the Alipay SDK's PayTask; written from this app's calls. It contacts nothing.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers at once, always "not paid" (resultStatus 6001), since no payment service exists in
 * this build. Test code alone may switch it to answer "paid" (9000) with setPaidForTests(true).
 */
public class PayTask {
    public static final String STATUS_PAID = "9000";
    public static final String STATUS_NOT_PAID = "6001";
    private static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payV2 calls answer "paid". */
    public static void setPaidForTests(boolean paid) { paidForTests = paid; }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = paidForTests;
        result.put("resultStatus", paid ? STATUS_PAID : STATUS_NOT_PAID);
        result.put("result", "");
        result.put("memo", paid ? "" : "The payment was not completed: no payment service is available in this build.");
        return result;
    }
}
