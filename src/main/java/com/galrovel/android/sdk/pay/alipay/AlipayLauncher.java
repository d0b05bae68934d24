/*
 * Builds the order string from the order number, the billing point's product name from
 * ConsumeInfoStore and the amount, runs PayTask on a new thread, and maps its result text to
 * status 1, 2 or 0 before passing it with code 0 to PayCallbackDispatcher.
 */
package com.galrovel.android.sdk.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;
import com.galrovel.android.sdk.pay.PayCallbackDispatcher;
import com.galrovel.android.sdk.pay.ui.ConsumeInfoStore;

/**
 * 启动支付宝，开始支付
 */
public final class AlipayLauncher {

	/**
	 * 在后台线程把订单交给支付宝sdk，结果经分发器回调
	 * 
	 * @param activity
	 *            上下文
	 * @param amount
	 *            支付申请金额
	 * @param orderNo
	 *            订单号
	 * @param consumeId
	 *            计费点
	 * @param callback
	 *            支付回调监听器
	 */
	public static void startPay(final Activity activity, final String amount, final String orderNo,
			final String consumeId, final GalrovelPayCallback callback) {
		// 订单信息
		final String orderInfo = "out_trade_no=\"" + orderNo + "\"&subject=\""
				+ ConsumeInfoStore.getConsumeInfo(activity, consumeId).getProductName() + "\"&total_fee=\"" + amount
				+ "\"";
		// PayTask.pay blocks until the payment screen finishes, so it must stay off the UI thread.
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				int status = 0;
				String msg = "使用支付宝支付：失败";
				// Only resultStatus 9000 counts as paid and 6001 as cancelled; every other result
				// string, including one with no status, ends as a failure.
				if (result.contains("resultStatus={9000}")) {
					status = 1;
					msg = "使用支付宝支付：成功";
				} else if (result.contains("resultStatus={6001}")) {
					status = 2;
					msg = "使用支付宝支付：取消";
				}
				// 分发回调
				PayCallbackDispatcher.dispatch(activity, status, msg, consumeId, 0, amount, orderNo, callback);
			}
		}.start();
	}
}
