/*
 * Starts a payment for one billing point. It looks up the ConsumeInfo stored under intentId and
 * passes its company, phone, game name, product name and cuId, with the price, to i.a().a. It also
 * hands over a PayResultListener that later reports the outcome to the caller's callback. Within
 * this flow, i.a().b() runs before the lookup, and the listener calls i.a().c() once a result
 * arrives.
 */
package com.galrovel.android.sdk.pay.launch;

import android.app.Activity;

import com.multimode_billing_sms.ui.i;
import com.galrovel.android.sdk.pay.GalrovelPayCallback;
import com.galrovel.android.sdk.pay.ui.ConsumeInfo;
import com.galrovel.android.sdk.pay.ui.ConsumeInfoStore;

/**
 * 启动多模式界面，开始支付
 */
public final class PayLauncher {

	/**
	 * 启动支付。
	 */
	public static void startPay(Activity activity, String price,
			String orderId, String intentId, GalrovelPayCallback callback) {
		// 拼接支付信息（未输出）
		new StringBuilder("使用联通sdk进行支付：[金额：").append(price)
				.append(",订单号：").append(orderId).append("]");

		i.a().b();

		// 获取ConsumeInfo实例信息
		ConsumeInfo consumeInfo = ConsumeInfoStore.getConsumeInfo(activity,
				intentId);

		// 公司
		String company = consumeInfo.getCompany();
		// 电话
		String phone = consumeInfo.getPhone();
		// 游戏名
		String gameName = consumeInfo.getGameName();
		// 商品名
		String productName = consumeInfo.getProductName();
		// 计费点
		String cuId = consumeInfo.getCuId();

		// 拼接计费信息（未输出）
		new StringBuilder("公司：").append(company).append("|电话：").append(phone)
				.append("|游戏名：").append(gameName).append("|商品名：").append(productName)
				.append("|计费点：").append(cuId);
		// intentId doubles as the billing-point id given to the listener, so the result dispatched
		// later carries the same id that was used for the lookup above.
		i.a().a(activity, company, phone, gameName,
				productName, price, cuId,
				new PayResultListener(activity, intentId, price, orderId,
						callback));
	}
}
