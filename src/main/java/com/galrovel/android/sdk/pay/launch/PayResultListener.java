/*
 * Turns the integer result passed to a(int) into a status code and message. It then reports them
 * through PayCallbackDispatcher, together with the billing point, amount and order number captured
 * at construction.
 */
package com.galrovel.android.sdk.pay.launch;

import android.app.Activity;

import com.multimode_billing_sms.ui.i;
import com.multimode_billing_sms.ui.j;
import com.galrovel.android.sdk.pay.PayCallbackDispatcher;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

/**
 * 支付结果监听器
 */
final class PayResultListener implements j {

	/**
	 * 上下文
	 */
	private final Activity activity;

	/**
	 * 计费点
	 */
	private final String consumeId;

	/**
	 * 支付申请金额
	 */
	private final String amount;

	/**
	 * 订单号
	 */
	private final String orderNo;

	/**
	 * 支付回调监听器
	 */
	private final GalrovelPayCallback callback;

	PayResultListener(Activity activity, String consumeId, String amount,
			String orderNo, GalrovelPayCallback callback) {
		this.activity = activity;
		this.consumeId = consumeId;
		this.amount = amount;
		this.orderNo = orderNo;
		this.callback = callback;
	}

	@Override
	public final void a(int resultCode) {
		int code = 0;
		String msg = null;
		// Mapping: 1 gives code 1 (success); 2 (failure) and 3 (timeout) keep code 0; 4 (cancel)
		// gives code 2. Any other value leaves code 0 and msg null.
		switch (resultCode) {
		// 成功
		case 1:
			msg = "使用联通sdk支付：成功";
			code = 1;
			break;

		// 失败
		case 2:
			msg = "使用联通sdk支付：失败";
			break;

		// 处理超时
		case 3:
			msg = "使用联通sdk支付：处理超时";
			break;

		// 取消
		case 4:
			msg = "使用联通sdk支付：取消";
			code = 2;
			break;
		}

		// Runs before dispatch, so the callback is reached only after i.a().c() has returned; the
		// constant 1 below fills the slot where the dialog's cancel listeners pass the request
		// return code.
		i.a().c();

		// 分发回调
		PayCallbackDispatcher.dispatch(activity, code, msg, consumeId,
				1, amount, orderNo, callback);
	}
}
