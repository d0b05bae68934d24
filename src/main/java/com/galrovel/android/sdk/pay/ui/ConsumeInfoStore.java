/*
 * Loads billing-point records from an encrypted XML asset and looks one up by id. getConsumeInfo
 * keeps the parsed list behind a static SoftReference, so the asset is decrypted and parsed on
 * first use and again whenever the collector has cleared the list. parseConsumeInfo does the
 * reading, decryption and pull-parsing. Exceptions met while loading are printed and not rethrown.
 */
package com.galrovel.android.sdk.pay.ui;

import android.content.Context;

import com.galrovel.android.sdk.pay.CipherUtil;
import com.galrovel.android.sdk.pay.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 计费信息获取类
 */
public final class ConsumeInfoStore {

	/**
	 * 所有计费点信息的缓存，可被回收
	 */
	private static SoftReference cache = null;

	/**
	 * 根据计费点获取ConsumeInfo
	 * 
	 * @param context
	 *            上下文
	 * @param consumeId
	 *            计费点ID
	 */
	public static ConsumeInfo getConsumeInfo(Context context, String consumeId) {
		// Both null (never loaded) and a cleared reference trigger a full reparse; the new list
		// replaces the old reference.
		if (cache == null || cache.get() == null) {
			// 获取xml中配置的所有计费点信息
			List consumeInfos = parseConsumeInfo(context);
			// 存入缓存
			cache = new SoftReference(consumeInfos);
		}
		
		ConsumeInfo consumeInfo = null;
		
		// Linear scan: the first entry whose id equals consumeId wins, so duplicate ids in the XML
		// resolve to the earliest one. With no match, the result stays null.
		Iterator iterator = ((List) cache.get()).iterator();
		while (iterator.hasNext()) {
			ConsumeInfo temp = (ConsumeInfo) iterator.next();
			// 找到所对应的
			if (temp.getId().equals(consumeId)) {
				consumeInfo = temp;
				break;
			}
		}

		// 拼接计费信息（未输出）
		new StringBuilder("获取计费点：").append(consumeId)
				.append("处的计费信息是：").append(consumeInfo.toString());
		return consumeInfo;
	}

	/**
	 * 最终分析出来的所有计费点信息
	 * 
	 * @param context
	 *            上下文
	 * @return 所有计费点信息
	 */
	private static List parseConsumeInfo(Context context) {
		List infoList = new ArrayList();
		ConsumeInfo info = null;

		XmlPullParserFactory factory = null;
		try {
			factory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e) {
			// 忽略异常信息
			e.printStackTrace();
		}
		XmlPullParser parser = null;
		try {
			parser = factory.newPullParser();
		} catch (XmlPullParserException e) {
			// 忽略异常信息
			e.printStackTrace();
		}

		// xml读入流
		StringReader in = null;

		try {
			// The asset bytes are decrypted with CipherUtil first; the resulting text is what the
			// pull parser reads below.
			InputStream inputStream = context.getAssets().open("GalroVelConsumeInfo.xml");
			String data = null;
			try {
				data = CipherUtil.decrypt(StreamUtil.toByteArray(inputStream), "YOUR_KEY");
			} catch (Exception e1) {
				// 忽略异常信息
				e1.printStackTrace();
			}
			in = new StringReader(data);
		} catch (IOException e1) {
			// 忽略异常信息
			e1.printStackTrace();
		}

		try {
			parser.setInput(in);
		} catch (XmlPullParserException e1) {
			// 忽略异常信息
			e1.printStackTrace();
		}

		int eventType;
		try {
			eventType = parser.getEventType();
		} catch (XmlPullParserException e1) {
			// 忽略异常信息
			e1.printStackTrace();
			// A failed getEventType is treated as START_DOCUMENT so the loop below still starts
			// reading.
			eventType = XmlPullParser.START_DOCUMENT;
		}

		// Expected shape is an infos root holding info elements, each with child leaf elements.
		// For example, <info id="A"><company>X</company></info> yields one ConsumeInfo with id A
		// and company X.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// 文档开始事件
			case XmlPullParser.START_DOCUMENT:
				break;

			// 标签开始
			case XmlPullParser.START_TAG:
				// 标签的名字
				String tagName = parser.getName();

				// Each info opens a new record, which is added to the list at once. Its id is the
				// attribute at index 0, whatever its name. The child tags that follow fill this
				// same object until the next info starts.
				if (tagName.equals("info")) {
					// 新计费点对象
					info = new ConsumeInfo();
					infoList.add(info);
					// 计费点ID
					info.setId(parser.getAttributeValue(0));
				}

				// 非info或infos
				if (!(tagName.equals("infos") || tagName.equals("info"))) {
					String tagContent = null;
					try {
						// 标签内容
						tagContent = parser.nextText();
					} catch (XmlPullParserException e) {
						// 忽略异常信息
						e.printStackTrace();
					} catch (IOException e) {
						// 忽略异常信息
						e.printStackTrace();
					}

					if (tagName.equals("cmccID")) {
						// 计费点对应移动ID
						info.setCmccId(tagContent);
					}

					if (tagName.equals("company")) {
						// 计费点对应所属公司
						info.setCompany(tagContent);
					}

					if (tagName.equals("phone")) {
						// 计费点对应所属公司电话
						info.setPhone(tagContent);
					}

					if (tagName.equals("productName")) {
						// 计费点对应商品名
						info.setProductName(tagContent);
					}

					if (tagName.equals("gameName")) {
						// 计费点对应游戏名
						info.setGameName(tagContent);
					}

					if (tagName.equals("cuID")) {
						// 计费点号
						info.setCuId(tagContent);
					}

					if (tagName.equals("desc")) {
						// 描述
						info.setDesc(tagContent);
					}
				}
				break;

			// 标签结束事件
			case XmlPullParser.END_TAG:
				break;

			// 文档结束事件
			case XmlPullParser.END_DOCUMENT:
				break;
			}
			try {
				eventType = parser.next();
			} catch (XmlPullParserException e) {
				// 忽略异常信息
				e.printStackTrace();
			} catch (IOException e) {
				// 忽略异常信息
				e.printStackTrace();
			}
		}

		return infoList;
	}
}
