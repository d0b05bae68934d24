/*
 * Under Robolectric, GameView's key, purchase-result and data-rate native calls run here instead:
 * each only appends a text line, such as "key 4" or "buy 1", to one shared list that tests read.
 */
package com.android.metalforceZYXXX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

// Records what GameView hands the native engine
@Implements(GameView.class)
public class ShadowGameView extends ShadowGLSurfaceView {

    /**
     * Synchronized so appends from several threads are safe; nothing here clears it, so lines from
     * earlier calls in the same JVM remain.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static boolean nativeKeyDown(int keyCode) {
        calls.add("key " + keyCode);
        return true;
    }

    @Implementation
    protected static void nativeBuyResult(int result) {
        calls.add("buy " + result);
    }

    @Implementation
    protected static void nativeDataRateAndUnZipFlag(int rate, int unZipEnd) {
        calls.add("rate " + rate + " " + unZipEnd);
    }
}
