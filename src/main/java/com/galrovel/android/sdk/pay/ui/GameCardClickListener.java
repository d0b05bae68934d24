/*
 * Click handler for the game-card button. It dismisses the payment dialog and passes order number,
 * billing point, amount and channel to YeepayLauncher.payByGameCard; it holds no pay callback.
 */
package com.galrovel.android.sdk.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galrovel.android.sdk.pay.yeepay.YeepayLauncher;

/**
 * 易宝游戏点卡事件处理
 */
final class GameCardClickListener implements View.OnClickListener {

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
	 * 计费点id
	 */
	private final String consumeId;

	/**
	 * 支付渠道
	 */
	private final int channel;

	GameCardClickListener(Dialog dialog, Activity activity, String orderNo, String consumeId, String amount, int channel) {
		this.dialog = dialog;
		this.activity = activity;
		this.orderNo = orderNo;
		this.consumeId = consumeId;
		this.amount = amount;
		this.channel = channel;
	}

	/**
	 * Dismissing rather than cancelling keeps DialogCancelListener from reporting a cancel for
	 * this choice.
	 */
	@Override
	public final void onClick(View v) {
		// 移除当前多模式支付界面
		dialog.dismiss();
		// 使用易宝游戏点卡支付
		YeepayLauncher.payByGameCard(activity, orderNo, consumeId, amount, channel);
	}
}
