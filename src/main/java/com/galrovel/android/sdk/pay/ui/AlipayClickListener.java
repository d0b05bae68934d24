/*
 * Click handler for the payment dialog's Alipay button. It closes the dialog, then calls
 * AlipayLauncher.startPay with the amount, order number, billing point and callback captured when
 * the dialog was built.
 */
package com.galrovel.android.sdk.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galrovel.android.sdk.pay.GalrovelPayCallback;
import com.galrovel.android.sdk.pay.alipay.AlipayLauncher;

/**
 * 支付宝事件处理
 */
final class AlipayClickListener implements View.OnClickListener {

	/**
	 * 多模式支付界面
	 */
	private final Dialog dialog;

	/**
	 * 上下文
	 */
	private final Activity activity;

	/**
	 * 支付申请金额
	 */
	private final String amount;

	/**
	 * 订单号
	 */
	private final String orderNo;

	/**
	 * 计费点
	 */
	private final String consumeId;

	/**
	 * 支付回调监听器
	 */
	private final GalrovelPayCallback callback;

	AlipayClickListener(Dialog dialog, Activity activity, String amount, String orderNo, String consumeId, GalrovelPayCallback callback) {
		this.dialog = dialog;
		this.activity = activity;
		this.amount = amount;
		this.orderNo = orderNo;
		this.consumeId = consumeId;
		this.callback = callback;
	}

	/**
	 * dismiss() does not fire the dialog's OnCancelListener, so choosing this method sends no
	 * cancel callback before the next payment screen starts.
	 */
	@Override
	public final void onClick(View v) {
		// 移除当前多模式支付界面
		dialog.dismiss();
		// 启动支付宝ui，开始支付
		AlipayLauncher.startPay(activity, amount, orderNo, consumeId, callback);
	}
}
