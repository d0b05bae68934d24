/*
 * Robolectric tests of the purchase path started by MSG_BUY_REQ: the pay dialog's text, the routes
 * behind its buttons, cancelling, the result of the YeepayActivity screen, the SMS route chosen by
 * SIM operator, success with its Consume report, a stopped pay server, and billing point lookup.
 * Each payment ends in a toast and a buy result passed to the engine, which the tests wait for
 * because the pay server requests run on background threads.
 */
package com.android.metalforceZYXXX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrovel.android.sdk.pay.ui.ConsumeInfo;
import com.galrovel.android.sdk.pay.ui.ConsumeInfoStore;
import com.multimode_billing_sms.ui.i;
import com.yeepay.android.YeepayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

public class PayTest extends GameTestSupport {

    @Test
    public void buyShowsTheDialogWithAmountAndProductName() throws Exception {
        buy(1);
        // texts joins every TextView's text with newlines, so contains finds the line wherever it
        // sits in the dialog.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认支付2.0元购买短枪"));
    }

    @Test
    public void unpaidAlipayFails() throws Exception {
        buy(1);
        // Button 1 starts PayTask; with nothing paid its result is a failure, reported to the
        // engine as BUY_RETURN_FLAG_FAIL.
        button(1).performClick();
        waitForToast("支付失败");
        waitForEngine("buy " + GameActivity.BUY_RETURN_FLAG_FAIL);
    }

    @Test
    public void closeButtonAndBackKeyCancel() throws Exception {
        buy(1);
        // The close button and, below, the back key both end as status 2, which reaches the engine
        // as BUY_RETURN_FLAG_CANCEL.
        button(0).performClick();
        waitForToast("取消支付");
        waitForEngine("buy " + GameActivity.BUY_RETURN_FLAG_CANCEL);

        // Cleared so the second wait cannot be satisfied by the first purchase's call.
        ShadowGameView.calls.clear();
        buy(2);
        dialog().onBackPressed();
        waitForEngine("buy " + GameActivity.BUY_RETURN_FLAG_CANCEL);
    }

    @Test
    public void bankCardStartsYeepayAndItsUnpaidAnswerFails() throws Exception {
        GameActivity activity = buy(1);
        button(2).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code is the channel, 0 here, and it must return unchanged for
        // setupOnActivityResultForPay to accept the result.
        assertEquals(0, started.requestCode);
        assertEquals(YeepayActivity.BANK_CARD, started.intent.getStringExtra(YeepayActivity.CARD_TYPE));
        // Creating the screen sets its result, which must carry the same order number back.
        YeepayActivity yeepay = Robolectric.buildActivity(YeepayActivity.class, started.intent).create().get();
        Intent answer = shadowOf(yeepay).getResultIntent();
        assertEquals(started.intent.getStringExtra(YeepayActivity.ORDER_NO), answer.getStringExtra(YeepayActivity.ORDER_NO));
        // Feeds the screen's result to the activity's onActivityResult as if the screen had
        // finished.
        shadowOf(activity).receiveResult(started.intent, shadowOf(yeepay).getResultCode(), answer);
        waitForToast("支付失败");
        waitForEngine("buy " + GameActivity.BUY_RETURN_FLAG_FAIL);
    }

    @Test
    public void unicomSimTakesTheSmsRoute() throws Exception {
        unicomBuy();
        waitForToast("支付失败");
        // The SMS route is checked through the stub's second log message, which must hold the
        // product name and amount joined with |.
        assertTrue(ShadowLog.getLogsForTag("UnicomSmsStub").get(1).msg.contains("短枪|2.0|130130095214"));
    }

    @Test
    public void paidAnswerSucceedsAndReportsConsume() throws Exception {
        i.setNextResult(1);
        unicomBuy();
        waitForToast("支付成功");
        waitForEngine("buy " + GameActivity.BUY_RETURN_FLAG_SUCC);
        // Success also sends a Consume report with value 001.
        waitForReport("key=Consume", "value=001");
    }

    @Test
    public void payServerDownFails() throws Exception {
        // With the server stopped, pay's request throws and its catch reports status 0; the
        // finally restarts the server for later tests.
        StubServer.stop();
        try {
            GameActivity.mySMSBuyID = 1;
            launch();
            raise(GameActivity.MSG_BUY_REQ);
            waitForToast("支付失败");
            waitForEngine("buy " + GameActivity.BUY_RETURN_FLAG_FAIL);
        } finally {
            StubServer.start(MIRROR);
        }
    }

    @Test
    public void consumeInfoIsLookedUpById() {
        Context context = launch();
        ConsumeInfo first = ConsumeInfoStore.getConsumeInfo(context, "galrovel00600100101");
        // The five fields are joined with | so one assert checks them all.
        assertEquals("正版激活|130130095114|示例科技|400-000-0000|合金力量", first.getProductName() + "|"
                + first.getCuId() + "|" + first.getCompany() + "|" + first.getPhone() + "|" + first.getGameName());
        assertEquals("200K金币", ConsumeInfoStore.getConsumeInfo(context, "galrovel00600101603").getProductName());
    }

    private static GameActivity buy(int buyId) throws Exception {
        GameActivity.mySMSBuyID = buyId;
        GameActivity activity = launch();
        raise(GameActivity.MSG_BUY_REQ);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The dialog appears on the UI thread only after the background request, so the
                // test polls until one is showing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return activity;
    }

    private static void unicomBuy() throws Exception {
        GameActivity.mySMSBuyID = 1;
        GameActivity activity = launch();
        // The operator must be set before MSG_BUY_REQ, because pay reads it once and sends it in
        // its request.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
        raise(GameActivity.MSG_BUY_REQ);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // The dialog's buttons in order: close, Alipay, bank card, phone card, game card
    private static Button button(int index) {
        List<View> buttons = new ArrayList<View>();
        collectButtons(dialog().getWindow().getDecorView(), buttons);
        return (Button) buttons.get(index);
    }

    /**
     * Depth-first with children in order, so indexes follow the layout order given above.
     */
    private static void collectButtons(View view, List<View> buttons) {
        if (view instanceof Button) {
            buttons.add(view);
        } else if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                collectButtons(((ViewGroup) view).getChildAt(n), buttons);
            }
        }
    }

    private static String texts(View view) {
        // Text of a TextView that is also a ViewGroup comes before its children's text.
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                text += texts(((ViewGroup) view).getChildAt(n));
            }
        }
        return text;
    }
}
