package com.galrovel.android.sdk.pay;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密工具
 */
public final class CipherUtil {

	/**
	 * DES解密
	 * 
	 * @param data
	 *            密文
	 * @param key
	 *            8字节密钥
	 * @return UTF-8明文
	 */
	public static String decrypt(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		return new String(cipher.doFinal(data), "UTF-8");
	}
}
