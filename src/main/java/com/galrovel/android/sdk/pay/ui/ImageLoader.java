/*
 * Opens an asset and wraps the decoded bitmap in a BitmapDrawable. An IOException from opening
 * yields null, but a stream that BitmapFactory cannot decode still yields a drawable around a null
 * bitmap.
 */
package com.galrovel.android.sdk.pay.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 普通图片加载
 */
public final class ImageLoader {

	/**
	 * 加载assets中的图片
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            图片资源文件路径
	 * @return 加载到的图片，失败时为null
	 */
	public static Drawable loadImage(Context context, String path) {
		Drawable drawable = null;
		try {
			InputStream is = context.getAssets().open(path);
			drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
}
