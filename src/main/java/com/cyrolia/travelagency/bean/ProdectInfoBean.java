/*
 * Holds one product record from the product information interface as a mutable JavaBean, where
 * each private field has a setter that stores the argument and a getter that returns it unchanged.
 * Nothing is checked or derived, and no field is set at construction, so a field reads as null, 0
 * or false until its setter runs. Route endpoints are held twice, as lists of city and country
 * names and as a single code String, and nothing here keeps the two forms consistent.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/*
* 产品信息接口返回的对象
*/

public class ProdectInfoBean {
	/**
	 * Each List field holds the exact List object its setter received, with no copy, wrapper or
	 * null check, so later changes the caller makes to that list show through this bean's getter.
	 */
	private List<String> arriveCity;
	// 到达城市
	private String arriveCode;
	// 到达城市Code间逗号-分隔
	private List<String> arriveCountry;
	// 到达国家
	private List<String> arriveCountryCity;
	// 到达国家城市
	private int category;
	/**
	 * Text fields like this one are stored exactly as given, with no trimming, length limit or
	 * null check, so one that was never set reads back as null rather than as an empty String.
	 */
	private String chargeExclude;
	// 费用不含
	private String chargeInclude;
	// 费用描述
	private boolean collectFlag;
	// 产品是否被当前用户收藏
	private boolean cooperateFlag;
	// 是否协同产品
	private String defaultImageId;
	// 产品默认图片ID
	private int deleteFlag;
	// 产品是否已删除
	private List<String> departCity;
	// 出发城市
	private String departCode;
	// 出发城市Code间逗号-分隔
	private List<String> departCountry;
	// 出发国家
	private List<String> departCountryCity;
	// 出发国家城市
	private List<String> departDateList;
	// 可出发日期列表
	private String description;
	// 产品简单说明
	private String endServiceDate;
	// 服务结束日期
	private String expireDate;
	// 产品过期时间
	private List<String> externalImageId;
	// 外部图片ID列表
	private String externalUrl;
	// 产品详细描述外部连接
	private int id;
	// 产品ID
	private String imagePackageId;
	// 产品图片包ID
	private String localCulture;
	// 当地文化
	private int marketPrice;
	// 市场价
	private String name;
	// 产品名称
	private String notice;
	// 注意事项
	private String otherComment;
	// 其他备注
	private String productNo;
	// 产品编号
	private String publishDate;
	// 产品发布日期
	private String safetyInstruction;
	// 产品安全提示
	private int score;
	// 产品评分
	private String serviceDateDescription;
	// 服务日期描述
	private String sourceProductId;
	// 来源旅行社产品ID
	private String specialContext;
	// 特色介绍
	private String startServiceDate;
	// 服务开始日期
	private int touristNumber;
	// 游客数
	private int travelDays;
	// 旅行天数
	private int travelagencyId;
	// 旅行社AdminID
	private String updateTime;
	// 产品更新日期
	private int viewCnt;
	// 产品被浏览的次数
	private int wholesaleTravelagencyId;

	public void setArriveCity(List<String> arriveCity) {
		this.arriveCity = arriveCity;
	}

	public List<String> getArriveCity() {
		return arriveCity;
	}

	/**
	 * The code string is kept whole and never split here; a value holding two comma-separated
	 * codes is stored and returned as one String, and any splitting is left to the reader.
	 */
	public void setArriveCode(String arriveCode) {
		this.arriveCode = arriveCode;
	}

	public String getArriveCode() {
		return arriveCode;
	}

	public void setArriveCountry(List<String> arriveCountry) {
		this.arriveCountry = arriveCountry;
	}

	public List<String> getArriveCountry() {
		return arriveCountry;
	}

	public void setArriveCountryCity(List<String> arriveCountryCity) {
		this.arriveCountryCity = arriveCountryCity;
	}

	public List<String> getArriveCountryCity() {
		return arriveCountryCity;
	}

	/**
	 * category is a raw int with no range check, and 0 is both the default and a storable value,
	 * so an unset category cannot be told apart from one set to 0.
	 */
	public void setCategory(int category) {
		this.category = category;
	}

	public int getCategory() {
		return category;
	}

	public void setChargeExclude(String chargeExclude) {
		this.chargeExclude = chargeExclude;
	}

	public String getChargeExclude() {
		return chargeExclude;
	}

	public void setChargeInclude(String chargeInclude) {
		this.chargeInclude = chargeInclude;
	}

	public String getChargeInclude() {
		return chargeInclude;
	}

	public void setCollectFlag(boolean collectFlag) {
		this.collectFlag = collectFlag;
	}

	/**
	 * The getter uses the get prefix rather than is, which JavaBeans introspection also accepts
	 * for a primitive boolean, so the property is still named collectFlag.
	 */
	public boolean getCollectFlag() {
		return collectFlag;
	}

	public void setCooperateFlag(boolean cooperateFlag) {
		this.cooperateFlag = cooperateFlag;
	}

	public boolean getCooperateFlag() {
		return cooperateFlag;
	}

	public void setDefaultImageId(String defaultImageId) {
		this.defaultImageId = defaultImageId;
	}

	public String getDefaultImageId() {
		return defaultImageId;
	}

	/**
	 * deleteFlag is an int rather than a boolean, so any number can be stored; this bean never
	 * maps it to true or false.
	 */
	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDepartCity(List<String> departCity) {
		this.departCity = departCity;
	}

	public List<String> getDepartCity() {
		return departCity;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCountry(List<String> departCountry) {
		this.departCountry = departCountry;
	}

	public List<String> getDepartCountry() {
		return departCountry;
	}

	public void setDepartCountryCity(List<String> departCountryCity) {
		this.departCountryCity = departCountryCity;
	}

	public List<String> getDepartCountryCity() {
		return departCountryCity;
	}

	/**
	 * Departure dates stay Strings in whatever format they arrive in; nothing parses, sorts or
	 * removes duplicates, so the list order is the order the caller supplied.
	 */
	public void setDepartDateList(List<String> departDateList) {
		this.departDateList = departDateList;
	}

	public List<String> getDepartDateList() {
		return departDateList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setEndServiceDate(String endServiceDate) {
		this.endServiceDate = endServiceDate;
	}

	public String getEndServiceDate() {
		return endServiceDate;
	}

	/**
	 * Dates here are plain Strings, so comparing two of them compares text, which matches date
	 * order only when every value uses the same fixed-width, year-first format.
	 */
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	// 外部图片ID列表的存取方法
	public void setString(List<String> externalImageId) {
		// These accessors are not named after the field, so JavaBeans introspection sees a
		// property called string; a tool that binds through accessor names reads and writes
		// externalImageId under that name, while a tool that binds fields directly still sees
		// externalImageId.
		this.externalImageId = externalImageId;
	}

	/**
	 * Returns the same List passed to setString, or null if setString was never called.
	 */
	public List<String> getString() {
		return externalImageId;
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}

	public String getExternalUrl() {
		return externalUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setImagePackageId(String imagePackageId) {
		this.imagePackageId = imagePackageId;
	}

	public String getImagePackageId() {
		return imagePackageId;
	}

	public void setLocalCulture(String localCulture) {
		this.localCulture = localCulture;
	}

	public String getLocalCulture() {
		return localCulture;
	}

	/**
	 * The price is an int with no currency or fraction part; a value of 1999 is stored and
	 * returned as 1999, with no scaling here.
	 */
	public void setMarketPrice(int marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getMarketPrice() {
		return marketPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getNotice() {
		return notice;
	}

	public void setOtherComment(String otherComment) {
		this.otherComment = otherComment;
	}

	public String getOtherComment() {
		return otherComment;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setSafetyInstruction(String safetyInstruction) {
		this.safetyInstruction = safetyInstruction;
	}

	public String getSafetyInstruction() {
		return safetyInstruction;
	}

	/**
	 * score has no bounds; a negative or very large value is kept as given.
	 */
	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setServiceDateDescription(String serviceDateDescription) {
		this.serviceDateDescription = serviceDateDescription;
	}

	public String getServiceDateDescription() {
		return serviceDateDescription;
	}

	public void setSourceProductId(String sourceProductId) {
		this.sourceProductId = sourceProductId;
	}

	public String getSourceProductId() {
		return sourceProductId;
	}

	public void setSpecialContext(String specialContext) {
		this.specialContext = specialContext;
	}

	public String getSpecialContext() {
		return specialContext;
	}

	public void setStartServiceDate(String startServiceDate) {
		this.startServiceDate = startServiceDate;
	}

	public String getStartServiceDate() {
		return startServiceDate;
	}

	public void setTouristNumber(int touristNumber) {
		this.touristNumber = touristNumber;
	}

	public int getTouristNumber() {
		return touristNumber;
	}

	public void setTravelDays(int travelDays) {
		this.travelDays = travelDays;
	}

	public int getTravelDays() {
		return travelDays;
	}

	public void setTravelagencyId(int travelagencyId) {
		this.travelagencyId = travelagencyId;
	}

	public int getTravelagencyId() {
		return travelagencyId;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * viewCnt is only stored; this bean never increments it, so it shows whatever count was set
	 * when the object was filled.
	 */
	public void setViewCnt(int viewCnt) {
		this.viewCnt = viewCnt;
	}

	public int getViewCnt() {
		return viewCnt;
	}

	/**
	 * This bean has a wholesaler id but no wholesaler name field, unlike Product and ProductInfo.
	 */
	public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
		this.wholesaleTravelagencyId = wholesaleTravelagencyId;
	}

	public int getWholesaleTravelagencyId() {
		return wholesaleTravelagencyId;
	}

}
