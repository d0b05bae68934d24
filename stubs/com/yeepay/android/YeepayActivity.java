// Stand-in for the Yeepay card payment screen (billing): it takes no card and at once returns RESULT_OK
// with the order it was given and the result FAIL (unpaid).
package com.yeepay.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class YeepayActivity extends Activity {

    public static final String ORDER_NO = "orderNo";
    public static final String CONSUME_ID = "consumeId";
    public static final String AMOUNT = "amount";
    public static final String CARD_TYPE = "cardType";
    public static final String RESULT = "result";

    public static final String BANK_CARD = "BANK";
    public static final String MOBILE_CARD = "MOBILE";
    public static final String GAME_CARD = "GAME";
    public static final String SUCCESS = "SUCCESS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent answer = new Intent().putExtras(getIntent());
        answer.putExtra(RESULT, "FAIL");
        setResult(RESULT_OK, answer);
        finish();
    }
}
