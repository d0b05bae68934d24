/*
 * Handles the close button in the payment dialog's title bar. It dismisses the dialog and
 * dispatches a cancel result (code 2) carrying the request return code, billing point, amount and
 * order number.
 */
package com.galrovel.android.sdk.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galrovel.android.sdk.pay.PayCallbackDispatcher;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;

/**
 * 多模式支付界面取消按钮事件处理
 */
final class CancelClickListener implements View.OnClickListener {

	/**
	 * 多模式支付界面
	 */
	private final Dialog dialog;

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

	CancelClickListener(Dialog dialog, Activity activity, String consumeId, int code, String amount, String orderNo, GalrovelPayCallback callback) {
		this.dialog = dialog;
		this.activity = activity;
		this.consumeId = consumeId;
		this.code = code;
		this.amount = amount;
		this.orderNo = orderNo;
		this.callback = callback;
	}

	/**
	 * Because dismiss() does not invoke the dialog's OnCancelListener, DialogCancelListener stays
	 * silent on this path and the cancel is reported once, from here.
	 */
	@Override
	public final void onClick(View v) {
		// 移除当前多模式支付界面
		dialog.dismiss();

		// 分发回调
		PayCallbackDispatcher.dispatch(activity, 2, "在选择易宝|支付宝界面取消选择", consumeId, code, amount, orderNo, callback);
	}
}
