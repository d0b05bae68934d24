/*
 * Holds one billing point's descriptive fields, filled through setters and read by the pay screens
 * and launchers. cmccId and desc have setters but no getters, so this class only stores them.
 */
package com.galrovel.android.sdk.pay.ui;

/**
 * 计费点信息
 */
public final class ConsumeInfo {

	/**
	 * 计费点ID
	 */
	private String id;

	/**
	 * 计费点对应移动ID
	 */
	private String cmccId;

	/**
	 * 所属公司
	 */
	private String company;

	/**
	 * 所属公司电话
	 */
	private String phone;

	/**
	 * 商品名
	 */
	private String productName;

	/**
	 * 游戏名
	 */
	private String gameName;

	/**
	 * 计费点号
	 */
	private String cuId;

	/**
	 * 描述
	 */
	private String desc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCmccId(String cmccId) {
		this.cmccId = cmccId;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * AlipayLauncher puts this into the order subject by string concatenation, so a null name
	 * appears there as the text "null".
	 */
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getCuId() {
		return cuId;
	}

	public void setCuId(String cuId) {
		this.cuId = cuId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
