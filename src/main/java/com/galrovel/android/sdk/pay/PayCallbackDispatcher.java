package com.galrovel.android.sdk.pay;

import android.app.Activity;

/**
 * 支付结果分发
 */
public final class PayCallbackDispatcher {

	/**
	 * 在后台线程向支付服务器报告支付结果，再在ui线程回调
	 * 
	 * @param activity
	 *            上下文
	 * @param status
	 *            返回码：0失败，1成功，2取消
	 * @param msg
	 *            回调信息
	 * @param consumeId
	 *            计费点
	 * @param code
	 *            支付申请返回码
	 * @param amount
	 *            支付申请金额
	 * @param orderNo
	 *            订单号
	 * @param callback
	 *            支付回调监听器
	 */
	public static void dispatch(final Activity activity, final int status, final String msg,
			final String consumeId, final int code, final String amount, final String orderNo,
			final GalrovelPayCallback callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					// 报告支付结果
					GalrovelPay.request("result", new String[] { "orderNo", orderNo, "consumeId", consumeId,
							"status", String.valueOf(status), "code", String.valueOf(code), "amount", amount,
							"msg", msg });
				} catch (Exception e) {
					// 忽略异常信息
					e.printStackTrace();
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.callback(status, msg);
					}
				});
			}
		}.start();
	}
}
