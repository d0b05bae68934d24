/*
 * Drives PayResultListener with SMS result codes 1 to 4 and checks that its callback receives the
 * statuses 1, 0, 0 and 2, in that order; each code gets a new listener for the same item and
 * price.
 */
package com.galrovel.android.sdk.pay.launch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.metalforceZYXXX.GameTestSupport;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class PayResultListenerTest extends GameTestSupport {

    @Test
    public void smsResultsMapToStatuses() throws Exception {
        final List<Integer> statuses = new ArrayList<Integer>();
        GalrovelPayCallback callback = new GalrovelPayCallback() {
            public void callback(int status, String info) {
                statuses.add(status);
            }
        };
        Activity activity = launch();
        for (int result = 1; result <= 4; result++) {
            new PayResultListener(activity, "galrovel00600100202", "2.0", "order", callback).a(result);
            // result changes each pass, so the anonymous Callable captures this final copy
            // instead.
            final int count = result;
            // Waits on the condition that this pass's status has been recorded before the next
            // code is sent.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return statuses.size() == count;
                }
            });
        }
        assertEquals(Arrays.asList(1, 0, 0, 2), statuses);
    }
}
