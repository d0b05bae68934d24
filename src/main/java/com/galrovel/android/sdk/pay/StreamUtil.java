/*
 * Copies the stream into memory in 4096-byte chunks until read returns -1, then closes it, so the
 * whole content must fit in memory.
 */
package com.galrovel.android.sdk.pay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public final class StreamUtil {

	/**
	 * 读出流中全部字节，并关闭流
	 * 
	 * @param in
	 *            输入流
	 * @return 读到的字节
	 */
	public static byte[] toByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
