// Stand-in for the Alipay SDK's payment call (billing): it takes no payment and answers unpaid (resultStatus 4000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        Log.d("AlipayStub", "pay " + orderInfo);
        return "resultStatus={4000};memo={unpaid};result={" + orderInfo + "}";
    }
}
