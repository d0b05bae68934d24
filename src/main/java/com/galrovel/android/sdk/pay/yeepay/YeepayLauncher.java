/*
 * The three public methods differ only in the card type they pass. startPay packs order number,
 * billing point, amount and card type into a YeepayActivity intent and starts it for a result,
 * using the channel as the request code. That same channel must reach
 * GalrovelPay.setupOnActivityResultForPay as payRequestCode, or the result is ignored there.
 */
package com.galrovel.android.sdk.pay.yeepay;

import android.app.Activity;
import android.content.Intent;

import com.yeepay.android.YeepayActivity;

/**
 * 启动易宝支付界面
 */
public final class YeepayLauncher {

	/**
	 * 银行卡支付
	 */
	public static void payByBankCard(Activity activity, String orderNo, String consumeId, String amount, int channel) {
		startPay(activity, orderNo, consumeId, amount, channel, YeepayActivity.BANK_CARD);
	}

	/**
	 * 电话充值卡支付
	 */
	public static void payByMobileCard(Activity activity, String orderNo, String consumeId, String amount, int channel) {
		startPay(activity, orderNo, consumeId, amount, channel, YeepayActivity.MOBILE_CARD);
	}

	/**
	 * 游戏点卡支付
	 */
	public static void payByGameCard(Activity activity, String orderNo, String consumeId, String amount, int channel) {
		startPay(activity, orderNo, consumeId, amount, channel, YeepayActivity.GAME_CARD);
	}

	/**
	 * 以支付渠道为请求码启动易宝界面，结果由GalrovelPay.setupOnActivityResultForPay处理
	 */
	private static void startPay(Activity activity, String orderNo, String consumeId, String amount, int channel,
			String cardType) {
		Intent intent = new Intent(activity, YeepayActivity.class);
		intent.putExtra(YeepayActivity.ORDER_NO, orderNo);
		intent.putExtra(YeepayActivity.CONSUME_ID, consumeId);
		intent.putExtra(YeepayActivity.AMOUNT, amount);
		intent.putExtra(YeepayActivity.CARD_TYPE, cardType);
		// channel must not be negative, because Android delivers no result for a negative request
		// code.
		activity.startActivityForResult(intent, channel);
	}
}
