package com.galrovel.android.sdk.pay.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按钮图片状态工厂
 */
public final class ButtonStateFactory {

	/**
	 * 根据三种状态图创建按钮状态图片资源
	 * 
	 * @param normal
	 *            默认背景
	 * @param focus
	 *            获取焦点
	 * @param press
	 *            触摸
	 * @return 按钮状态图片资源
	 */
	public static StateListDrawable createStateDrawable(Drawable normal, Drawable focus, Drawable press) {

		// StateListDrawable uses the first entry whose states all match, so order decides. A
		// button that is both focused and pressed shows the press image.
		StateListDrawable sld = new StateListDrawable();
		sld.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, press);
		sld.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focus);
		sld.addState(new int[] { android.R.attr.state_pressed }, press);
		sld.addState(new int[] { android.R.attr.state_focused }, focus);
		sld.addState(new int[] { android.R.attr.state_enabled }, normal);
		// The empty set matches any state, so a disabled button falls back to the normal image. It
		// must stay last.
		sld.addState(new int[] {}, normal);

		return sld;
	}
}
