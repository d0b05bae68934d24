/*
 * Click handler for the phone recharge-card button. It dismisses the payment dialog, then forwards
 * order number, billing point, amount and channel to YeepayLauncher.payByMobileCard.
 */
package com.galrovel.android.sdk.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galrovel.android.sdk.pay.yeepay.YeepayLauncher;

/**
 * 易宝电话充值卡事件处理
 */
final class MobileCardClickListener implements View.OnClickListener {

	/**
	 * 多模式支付界面
	 */
	private final Dialog dialog;

	/**
	 * 上下文
	 */
	private final Activity activity;

	/**
	 * 订单号
	 */
	private final String orderNo;

	/**
	 * 计费点
	 */
	private final String consumeId;

	/**
	 * 支付申请的金额
	 */
	private final String amount;

	/**
	 * 支付渠道
	 */
	private final int channel;

	/**
	 * Same parameter order as the bank-card and game-card listeners (orderNo, consumeId, amount,
	 * channel); PayDialog follows it when constructing all three.
	 */
	MobileCardClickListener(Dialog dialog, Activity activity, String orderNo, String consumeId, String amount, int channel) {
		this.dialog = dialog;
		this.activity = activity;
		this.orderNo = orderNo;
		this.consumeId = consumeId;
		this.amount = amount;
		this.channel = channel;
	}

	@Override
	public final void onClick(View v) {
		// 移除支付界面
		dialog.dismiss();
		// 启动易宝电话充值卡业务流程
		YeepayLauncher.payByMobileCard(activity, orderNo, consumeId, amount, channel);
	}
}
