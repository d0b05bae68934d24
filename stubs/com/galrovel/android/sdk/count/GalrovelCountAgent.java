// Stand-in for the count (session analytics) agent: it logs the session's start and end and sends nothing.
package com.galrovel.android.sdk.count;

import android.content.Context;
import android.util.Log;

public class GalrovelCountAgent {

    private static final String TAG = "GalrovelCountAgent";

    public static void onStartSession(Context context) {
        Log.d(TAG, "onStartSession " + context.getPackageName());
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession " + context.getPackageName());
    }
}
