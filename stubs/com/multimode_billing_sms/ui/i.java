// Stand-in for the Unicom SMS billing SDK (billing): it sends no SMS and answers unpaid (2, failed);
// only a test's own call to setNextResult makes its next answer another one.
package com.multimode_billing_sms.ui;

import android.app.Activity;
import android.util.Log;

public class i {

    private static final String TAG = "UnicomSmsStub";
    private static final i INSTANCE = new i();
    private static int nextResult = 2;

    public static i a() {
        return INSTANCE;
    }

    public static void setNextResult(int result) {
        nextResult = result;
    }

    public void b() {
        Log.d(TAG, "init");
    }

    public void c() {
        Log.d(TAG, "release");
    }

    public void a(Activity activity, String company, String phone, String gameName, String productName,
            String price, String cuId, j listener) {
        Log.d(TAG, "pay " + company + "|" + phone + "|" + gameName + "|" + productName + "|" + price + "|" + cuId);
        int result = nextResult;
        nextResult = 2;
        listener.a(result);
    }
}
