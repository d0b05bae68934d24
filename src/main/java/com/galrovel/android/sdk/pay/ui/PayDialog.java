/*
 * Builds and shows, entirely in code, the dialog where the user picks a payment method. The layout
 * has a title bar with a close button, a confirmation line with the amount and the product name
 * from ConsumeInfoStore, a two-by-two grid of method buttons, a divider and a footer. Listeners
 * are then attached: the Alipay button gets the pay callback, and the three YeepayLauncher buttons
 * get the channel. The close button and a dialog cancel both report a cancel carrying the request
 * code. Images come from assets under zplaypay/.
 */
package com.galrovel.android.sdk.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovel.android.sdk.pay.GalrovelPayCallback;

/**
 * 多模式支付功能ui
 */
public final class PayDialog {

	/**
	 * 显示多模式支付界面
	 * 
	 * @param activity
	 *            上下文
	 * @param code
	 *            支付申请返回码
	 * @param amount
	 *            支付申请金额
	 * @param orderNo
	 *            订单编号
	 * @param consumeId
	 *            计费点
	 * @param channel
	 *            支付渠道
	 * @param callback
	 *            支付回调监听器
	 */
	public static void showPayDialog(Activity activity, int code, String amount,
			String orderNo, String consumeId, int channel,
			GalrovelPayCallback callback) {
		// 设备象素密度
		DisplayMetrics dm = new DisplayMetrics();
		// The default display's metrics give the density used below to turn dp sizes into pixels.
		// At density 1.5, for example, a 107×67 dp button becomes 160×100 px, since the int cast
		// truncates 160.5 and 100.5.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 象素
		float dp = dm.density;

		// 创建窗口
		Dialog dialog = new Dialog(activity);
		// A transparent background image replaces the window's default background, so only the
		// custom layout shows.
		dialog.getWindow().setBackgroundDrawable(
				ImageLoader.loadImage(activity, "zplaypay/transparent.png"));
		// requestFeature must run before setContentView, which is why it sits here and the content
		// is set only at the end.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// 窗口不能通过点击外部消失
		dialog.setCanceledOnTouchOutside(false);

		// 最外层布局
		LinearLayout layout = new LinearLayout(activity);
		// 内边距
		layout.setPadding(10, 0, 10, 0);

		// ---------------------------------------------------主要布局开始---------------------------------------------------
		// 内容布局
		LinearLayout content = new LinearLayout(activity);
		// 垂直布局
		content.setOrientation(LinearLayout.VERTICAL);
		// 添加到外层布局
		layout.addView(content, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// 标题栏
		RelativeLayout titleLayout = new RelativeLayout(activity);
		// The title bar is added first, so it sits at the top of the vertical content column.
		content.addView(titleLayout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		// 标题栏背景
		titleLayout.setBackgroundDrawable(NinePatchLoader.loadNinePatch(
				activity, "zplaypay/title.9.png"));

		TextView title = new TextView(activity);
		// 标题内容
		title.setText("感谢支持正版游戏");
		// 白色
		title.setTextColor(activity.getResources().getColor(
				android.R.color.white));
		// 字体大小
		title.setTextSize(20);
		// 阴影效果
		title.setShadowLayer(1, 2, 2, activity.getResources().getColor(
				android.R.color.black));
		// 布局参数
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 居中
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 添加到标题栏
		titleLayout.addView(title, titleParams);

		// 标题栏关闭按钮
		Button cancel = new Button(activity);
		// 设置关闭按钮背景图片
		cancel.setBackgroundDrawable(ButtonStateFactory
				.createStateDrawable(ImageLoader.loadImage(activity,
						"zplaypay/cancel_normal.png"), ImageLoader
						.loadImage(activity, "zplaypay/cancel_press.png"),
						ImageLoader.loadImage(activity,
								"zplaypay/cancel_press.png")));
		// The close button is a fixed 30×30 dp square; rightMargin is in raw pixels and is not
		// scaled by density.
		RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
				(int) (30 * dp), (int) (30 * dp));
		// 右边距
		cancelParams.rightMargin = 10;
		// 居右
		cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// 居中
		cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLayout.addView(cancel, cancelParams);

		// 主要布局第一行
		LinearLayout firstLineLayout = new LinearLayout(activity);
		// 水平布局
		firstLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 居中
		firstLineLayout.setGravity(Gravity.CENTER);
		// firstLineLayout and secondLineLayout are filled now but attached to payLayout later,
		// after the confirmation text, and that order sets their place on screen.
		firstLineLayout.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		// 上下内边距
		firstLineLayout.setPadding(0, 10, 0, 10);

		// 支付宝
		LinearLayout alipayLayout = new LinearLayout(activity);
		// The Alipay and bank-card cells pad 10 px on their facing sides, giving a 20 px gap
		// between the two buttons.
		firstLineLayout.addView(alipayLayout, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 垂直布局
		alipayLayout.setOrientation(LinearLayout.VERTICAL);
		// 居中
		alipayLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 内边距
		alipayLayout.setPadding(0, 0, 10, 0);

		// The focus and press slots both use alibtn_press.png, so a focused button looks the same
		// as a pressed one; the other three buttons follow the same pattern.
		Button alipay = new Button(activity);
		// 加载支付宝按钮状态默认背景图片
		alipay.setBackgroundDrawable(ButtonStateFactory.createStateDrawable(
				ImageLoader.loadImage(activity, "zplaypay/alibtn_normal.png"),
				ImageLoader.loadImage(activity, "zplaypay/alibtn_press.png"),
				ImageLoader.loadImage(activity, "zplaypay/alibtn_press.png")));
		TextView alipayText = new TextView(activity);
		alipayText.setText("支付宝支付");
		// 字体大小
		alipayText.setTextSize(15);
		alipayText.setTextColor(Color.rgb(0, 0x82, 0xd9));

		// Buttons are sized in dp times density, while the label below takes only the space its
		// text needs.
		alipayLayout.addView(alipay, new LayoutParams(
				(int) (107 * dp), (int) (67 * dp)));
		alipayLayout.addView(alipayText, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		// 易宝银行卡
		LinearLayout bankCardLayout = new LinearLayout(activity);
		firstLineLayout.addView(bankCardLayout, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 垂直布局
		bankCardLayout.setOrientation(LinearLayout.VERTICAL);
		// 居中
		bankCardLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 内边距
		bankCardLayout.setPadding(10, 0, 0, 0);

		Button bankCard = new Button(activity);
		// 加载易宝银行卡按钮状态背景图片
		bankCard.setBackgroundDrawable(ButtonStateFactory.createStateDrawable(
				ImageLoader.loadImage(activity,
						"zplaypay/yeepBank_normal.png"), ImageLoader
						.loadImage(activity, "zplaypay/yeepBank_press.png"),
				ImageLoader.loadImage(activity, "zplaypay/yeepBank_press.png")));

		TextView yiBankText = new TextView(activity);
		yiBankText.setText("银行卡支付");
		// 字体大小
		yiBankText.setTextSize(15);
		yiBankText.setTextColor(Color.rgb(0, 0x82, 0xd9));

		bankCardLayout
				.addView(bankCard, new LayoutParams((int) (107 * dp),
						(int) (67 * dp)));
		bankCardLayout.addView(yiBankText, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 主体第二行
		final LinearLayout secondLineLayout = new LinearLayout(activity);
		// 居中
		secondLineLayout.setGravity(Gravity.CENTER);
		// No orientation is set, so this row uses LinearLayout's default horizontal layout,
		// matching the first row, which sets it explicitly.
		secondLineLayout.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		// 内边距
		secondLineLayout.setPadding(0, 10, 0, 10);

		// 易宝电话充值卡
		LinearLayout yiPhoneCharge = new LinearLayout(activity);
		// The phone-card cell sits left and the game-card cell right, with the same 10 px
		// facing-side padding as the first row.
		secondLineLayout.addView(yiPhoneCharge, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 垂直布局
		yiPhoneCharge.setOrientation(LinearLayout.VERTICAL);
		// 居中
		yiPhoneCharge.setGravity(Gravity.CENTER_HORIZONTAL);
		// 内边距
		yiPhoneCharge.setPadding(0, 0, 10, 0);

		Button yiPhoneButton = new Button(activity);
		// 加载易宝电话充值卡按钮状态背景图片
		yiPhoneButton
				.setBackgroundDrawable(ButtonStateFactory.createStateDrawable(
						ImageLoader.loadImage(activity,
								"zplaypay/yeepMobile_normal.png"), ImageLoader
								.loadImage(activity,
										"zplaypay/yeepMobile_press.png"),
						ImageLoader.loadImage(activity,
								"zplaypay/yeepMobile_press.png")));

		TextView yPhoneText = new TextView(activity);
		yPhoneText.setText("话费充值卡支付");
		// 字体大小
		yPhoneText.setTextSize(15);
		yPhoneText.setTextColor(Color.rgb(0, 0x82, 0xd9));

		yiPhoneCharge.addView(yiPhoneButton, new LayoutParams(
				(int) (107 * dp), (int) (67 * dp)));
		yiPhoneCharge.addView(yPhoneText, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 易宝游戏点卡
		LinearLayout yiGameLayout = new LinearLayout(activity);
		secondLineLayout.addView(yiGameLayout, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// 垂直布局
		yiGameLayout.setOrientation(LinearLayout.VERTICAL);
		// 居中
		yiGameLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// 内边距
		yiGameLayout.setPadding(10, 0, 0, 0);

		Button yiGameButton = new Button(activity);
		// 加载易宝游戏点卡按钮状态背景图片
		yiGameButton
				.setBackgroundDrawable(ButtonStateFactory.createStateDrawable(
						ImageLoader.loadImage(activity,
								"zplaypay/yeepGame_normal.png"), ImageLoader
								.loadImage(activity,
										"zplaypay/yeepGame_press.png"),
						ImageLoader.loadImage(activity,
								"zplaypay/yeepGame_press.png")));

		TextView yGameText = new TextView(activity);
		yGameText.setText("游戏点卡支付");
		// 字体大小
		yGameText.setTextSize(15);
		yGameText.setTextColor(Color.rgb(0, 0x82, 0xd9));

		yiGameLayout.addView(yiGameButton, new LayoutParams(
				(int) (107 * dp), (int) (67 * dp)));
		yiGameLayout.addView(yGameText, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// ---------------------------------------------------主要布局结束---------------------------------------------------

		// 确认支付
		TextView confirm = new TextView(activity);
		confirm.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		// The product name comes from ConsumeInfoStore, which may decrypt and parse the asset on
		// this call if its cache is empty; the amount string is inserted as given, with no
		// formatting.
		confirm.setTextSize(18);
		// 获取计费点
		ConsumeInfo consumeInfo = ConsumeInfoStore.getConsumeInfo(activity,
				consumeId);

		// 确认支付文字
		confirm.setText("确认支付" + amount
				+ "元购买" + consumeInfo.getProductName());

		confirm.setPadding(0, 10, 0, 0);
		// payLayout stacks the confirmation text above the two button rows on a white background.
		LinearLayout payLayout = new LinearLayout(activity);
		// 居中
		payLayout.setGravity(Gravity.CENTER);
		// 白色
		payLayout.setBackgroundColor(activity.getResources().getColor(
				android.R.color.white));
		payLayout.setOrientation(LinearLayout.VERTICAL);
		// 添加到内容布局
		payLayout.addView(confirm, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The rows are added after confirm, so the text appears above the buttons. FILL_PARENT
		// lets each white row span the full width, while its centered gravity keeps the cells in
		// the middle.
		payLayout.addView(firstLineLayout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		payLayout.addView(secondLineLayout, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// 添加到主体布局
		content.addView(payLayout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// 添加分割线
		ImageView line = new ImageView(activity);
		// The divider and footer follow payLayout in the content column and close off the dialog
		// body.
		line.setBackgroundDrawable(ImageLoader.loadImage(activity,
				"zplaypay/line.png"));
		// 添加到主体布局
		content.addView(line, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// 添加客服电话信息
		TextView remind = new TextView(activity);
		// 客服电话
		remind.setText("客服电话：400-555-0100");
		remind.setGravity(Gravity.CENTER);
		// The footer background is the second nine-patch asset, so it stretches to the dialog
		// width without distorting its edges.
		remind.setBackgroundDrawable(NinePatchLoader.loadNinePatch(activity,
				"zplaypay/bottom.9.png"));

		remind.setTextColor(activity.getResources().getColor(
				android.R.color.black));
		remind.setTextSize(18);
		// 添加到内容布局
		content.addView(remind, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		// 支付宝按钮事件处理
		alipay.setOnClickListener(new AlipayClickListener(dialog, activity,
				amount, orderNo, consumeId, callback));

		// 易宝银行卡按钮事件处理
		bankCard.setOnClickListener(new BankCardClickListener(dialog, activity,
				orderNo, consumeId, amount, channel));

		// 易宝游戏点卡按钮事件处理
		yiGameButton.setOnClickListener(new GameCardClickListener(dialog,
				activity, orderNo, consumeId, amount, channel));

		// 易宝电话充值卡按钮事件处理
		yiPhoneButton.setOnClickListener(new MobileCardClickListener(dialog,
				activity, orderNo, consumeId, amount, channel));

		// 关闭按钮事件处理
		cancel.setOnClickListener(new CancelClickListener(dialog, activity,
				consumeId, code, amount, orderNo, callback));

		// 窗口被取消时分发取消回调
		dialog.setOnCancelListener(new DialogCancelListener(activity,
				consumeId, code, amount, orderNo, callback));

		// 设置内容布局
		dialog.setContentView(layout);
		// 显示多模式支付界面
		dialog.show();
	}
}
