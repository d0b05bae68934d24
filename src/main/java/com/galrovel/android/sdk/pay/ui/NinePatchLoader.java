/*
 * Builds a stretchable NinePatchDrawable from an image in the app's assets, using the stretch data
 * embedded in the decoded bitmap.
 */
package com.galrovel.android.sdk.pay.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 九宫格类型图片加载
 */
public final class NinePatchLoader {

	/**
	 * 加载九宫格伸展图片
	 * 
	 * @param context
	 *            上下文
	 * @param path
	 *            图片资源文件路径
	 * @return 加载到的背景图片
	 */
	public static Drawable loadNinePatch(Context context, String path) {
		Drawable drawable = null;
		InputStream is = null;

		try {
			is = context.getAssets().open(path);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		// getNinePatchChunk returns stretch data only for an image that carries it, as a compiled
		// .9.png does; PayDialog passes title.9.png and bottom.9.png.
		byte[] ninePatchChunk = bitmap.getNinePatchChunk();
		NinePatch ninePatch = new NinePatch(bitmap, ninePatchChunk, null);
		drawable = new NinePatchDrawable(context.getResources(), ninePatch);

		// The stream is closed only after decoding has finished with it.
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}
}
