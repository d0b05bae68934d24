/*
 * Starts a purchase: pay asks the pay server on a new thread for a billing point's code, amount
 * and order number, then on the UI thread hands code 1 to PayLauncher and any other code to
 * PayDialog. Results from the YeepayActivity screen come back through setupOnActivityResultForPay,
 * which the host must call from its onActivityResult with the request code it gave pay. Request
 * failures and screen results both end in PayCallbackDispatcher, which reuses request to report
 * the result before calling the callback.
 */
package com.galrovel.android.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.galrovel.android.sdk.pay.launch.PayLauncher;
import com.galrovel.android.sdk.pay.ui.PayDialog;
import com.yeepay.android.YeepayActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 支付入口
 */
public final class GalrovelPay {

	/**
	 * 支付服务器地址
	 */
	private static final String PAY_SERVER = "http://pay.galrovel.example:8083/pay/";

	/**
	 * 发起支付：在后台线程向支付服务器申请支付，返回码为1时使用联通sdk支付，否则显示多模式支付界面
	 * 
	 * @param activity
	 *            上下文
	 * @param consumeId
	 *            计费点
	 * @param requestCode
	 *            易宝界面的请求码
	 * @param callback
	 *            支付回调监听器
	 */
	public static void pay(final Activity activity, final String consumeId, final int requestCode,
			final GalrovelPayCallback callback) {
		// SIM卡运营商
		final String operator = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimOperator();
		// Network I/O is not allowed on the UI thread, so the request runs here and only the
		// dialog or launcher step is posted back.
		new Thread() {
			@Override
			public void run() {
				try {
					// 支付申请
					JSONObject answer = new JSONObject(request("request", new String[] { "consumeId", consumeId,
							"operator", operator }));
					// A missing field or a non-JSON answer throws into the catch below, so the
					// purchase fails with status 0 instead of showing any payment screen.
					final int code = answer.getInt("code");
					final String amount = answer.getString("amount");
					final String orderNo = answer.getString("orderNo");
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (code == 1) {
								PayLauncher.startPay(activity, amount, orderNo, consumeId, callback);
							} else {
								PayDialog.showPayDialog(activity, code, amount, orderNo, consumeId, requestCode,
										callback);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// No answer was parsed, so the result report carries code 0 and a null amount
					// and order number.
					PayCallbackDispatcher.dispatch(activity, 0, "支付申请失败", consumeId, 0, null, null, callback);
				}
			}
		}.start();
	}

	/**
	 * 处理易宝界面返回的支付结果
	 * 
	 * @param activity
	 *            上下文
	 * @param requestCode
	 *            返回的请求码
	 * @param payRequestCode
	 *            支付时给出的请求码
	 * @param resultCode
	 *            易宝界面的结果码
	 * @param data
	 *            易宝界面返回的订单和结果
	 * @param callback
	 *            支付回调监听器
	 */
	public static void setupOnActivityResultForPay(Activity activity, int requestCode, int payRequestCode,
			int resultCode, Intent data, GalrovelPayCallback callback) {
		// Other activities' results arrive through the same onActivityResult, so any other request
		// code returns without a callback.
		if (requestCode != payRequestCode) {
			return;
		}
		if (data == null) {
			// The screen may return no Intent; an empty one lets the extras below read as null
			// instead of throwing.
			data = new Intent();
		}
		int status = 0;
		String msg = "使用易宝支付：失败";
		// Cancel is tested first, so RESULT_CANCELED gives status 2 even when the extra says
		// success; any other result code without SUCCESS gives 0.
		if (resultCode == Activity.RESULT_CANCELED) {
			status = 2;
			msg = "使用易宝支付：取消";
		} else if (YeepayActivity.SUCCESS.equals(data.getStringExtra(YeepayActivity.RESULT))) {
			status = 1;
			msg = "使用易宝支付：成功";
		}
		// The screen's resultCode goes into the report's code field where pay would put the
		// server's code.
		PayCallbackDispatcher.dispatch(activity, status, msg, data.getStringExtra(YeepayActivity.CONSUME_ID),
				resultCode, data.getStringExtra(YeepayActivity.AMOUNT), data.getStringExtra(YeepayActivity.ORDER_NO),
				callback);
	}

	/**
	 * 向支付服务器发送一次请求
	 * 
	 * @param path
	 *            请求路径
	 * @param params
	 *            参数名与参数值交替
	 * @return 服务器的回答
	 */
	static String request(String path, String[] params) throws Exception {
		StringBuilder url = new StringBuilder(PAY_SERVER).append(path);
		// For example, request("result", {"orderNo", "A1"}) builds PAY_SERVER +
		// "result?orderNo=A1"; params must have an even length, since the loop reads params[i +
		// 1].
		for (int i = 0; i < params.length; i += 2) {
			url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
					.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(30000);
		try {
			// An HTTP error status makes getInputStream throw, so callers get an exception rather
			// than an error body; the finally releases the connection in both cases.
			return new String(StreamUtil.toByteArray(connection.getInputStream()), "UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
