package com.galrovel.android.sdk.pay;

/**
 * 支付回调监听器
 */
public interface GalrovelPayCallback {

	/**
	 * 支付回调函数
	 * 
	 * @param status
	 *            返回码：0失败，1成功，2取消
	 * @param info
	 *            回调信息
	 */
	void callback(int status, String info);
}
