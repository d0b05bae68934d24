/*
 * Reports a cancel result (code 2) when the payment dialog is cancelled rather than dismissed, for
 * example with the back key; PayDialog turns off cancelling by outside touches. It carries the
 * same values as CancelClickListener but dismisses nothing itself, since a cancelled dialog is
 * already closing.
 */
package com.galrovel.android.sdk.pay.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.galrovel.android.sdk.pay.PayCallbackDispatcher;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

/**
 * 多模式支付窗口取消事件处理
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

	/**
	 * 上下文
	 */
	private final Activity activity;

	/**
	 * 计费点
	 */
	private final String consumeId;

	/**
	 * 支付申请返回码
	 */
	private final int code;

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

	DialogCancelListener(Activity activity, String consumeId, int code, String amount, String orderNo, GalrovelPayCallback callback) {
		this.activity = activity;
		this.consumeId = consumeId;
		this.code = code;
		this.amount = amount;
		this.orderNo = orderNo;
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// 分发回调
		PayCallbackDispatcher.dispatch(activity, 2, "在选择易宝|支付宝界面取消选择", consumeId, code, amount, orderNo, callback);
	}
}
