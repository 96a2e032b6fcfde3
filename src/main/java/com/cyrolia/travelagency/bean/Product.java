/*
 * Holds one product as a Serializable JavaBean with a flatter shape than the list-based product
 * beans: departure cities, route cities and image ids are each one comma-separated String, and
 * only the departure dates remain a List. It also carries fields that ProdectInfoBean and
 * ProductInfo do not have: a price package number and type, a peer price, a JSON price string, a
 * QR code number, and the seller's name and mobile number. Every accessor only stores or returns a
 * field, so a field keeps its Java default until it is set.
 */
package com.cyrolia.travelagency.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure;
 * adding, removing or retyping a field changes it, and data written before that change then fails
 * to read back with InvalidClassException.
 */
public class Product  implements Serializable{

	private String arriveCode;//到达城市Code间逗号-分隔
	private int category; //产品类型
	private String chargeExclude;//费用不含
	private String chargeInclude; //费用描述
	/**
	 * Booleans and ints like this one default to false and 0, which a serialized copy preserves;
	 * an unset flag looks the same as one set to false.
	 */
	private boolean collectFlag; //产品是否被当前用户收藏
	private String defaultImageId; //产品默认图片ID
	private int deleteFlag; //产品是否已删除
	/**
	 * A single String, where the other product beans keep cities as a List; this class neither
	 * splits nor joins it.
	 */
	private String departCityList;//出发城市间逗号-分隔
	private String departCode;//出发城市Code间逗号-分隔
	/**
	 * Serializing a Product also serializes this List, so the List object stored here must itself
	 * be Serializable, or writeObject throws NotSerializableException; a null list serializes
	 * without error.
	 */
	private List<String> departDateList; //可出发日期列表
	private String description;//产品简单说明
	private String destCityList; //行程中途城市间逗号-分隔
	private String endServiceDate; //服务结束日期
	private String expireDate; //产品过期时间
	private String externalUrl;//产品详细描述外部连接
	private int id; //产品ID
	/**
	 * Image ids are one String here, while ProdectInfoBean and ProductInfo hold them as a List;
	 * this class does no conversion between the two forms.
	 */
	private String imageIds;//外部图片ID列表
	private String imagePackageId;//产品图片包ID
	private String localCulture; //当地文化
	private int marketPrice;//市场价
	private String name;//产品名称
	private String notice; //注意事项
	private String objectNo;//价格包编号
	/**
	 * objectType is an unchecked int, and 0 is both its default and a storable value.
	 */
	private int objectType;//价格包类型
	private String otherComment;//其他备注
	/**
	 * Neither price is checked against the other; for example, a parPrice of 800 with a
	 * marketPrice of 1000 is stored as given, and so is the reverse.
	 */
	private int parPrice;//同行价
	/**
	 * Kept as raw text and never parsed here, so a malformed value is stored and returned
	 * unchanged, and any parse error appears only where the text is read.
	 */
	private String priceJson; //json格式价格
	private String productNo; //产品编号
	private String publishDate;//产品发布日期
	private String safetyInstruction;//产品安全提示
	private String scanQrCode; //产品二维码编号
	private int score; //产品评分
	private String serviceDateDescription; //服务日期描述
	private String sourceProductId; //来源旅行社产品ID
	private String specialContext;//特色介绍
	private String startServiceDate;//服务开始日期
	private int touristNumber;//游客数
	private int travelDays;//旅行天数
	private int travelagencyId;//旅行社AdminID
	/**
	 * No field is transient, so these seller contact fields are written out with everything else
	 * whenever a Product is serialized.
	 */
	private String travelagencyMobile;//销售手机号
	private String travelagencyName;//销售名称
	private String updateTime;//产品更新日期
	private int wholesaleTravelagencyId;//批发商旅行社Id
	private String wholesaleTravelagencyName;//批发商旅行社名称
	public void setArriveCode(String arriveCode) {
		this.arriveCode = arriveCode;
	}
	public String getArriveCode() {
		return arriveCode;
	}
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
	 * Read with the get prefix, which JavaBeans introspection accepts for a primitive boolean, so
	 * the property is named collectFlag.
	 */
	public boolean getCollectFlag() {
		return collectFlag;
	}
	public void setDefaultImageId(String defaultImageId) {
		this.defaultImageId = defaultImageId;
	}
	public String getDefaultImageId() {
		return defaultImageId;
	}
	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public int getDeleteFlag() {
		return deleteFlag;
	}
	
	public void setDepartCityList(String departCityList) {
		this.departCityList = departCityList;
	}
	public String getDepartCityList() {
		return departCityList;
	}
	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}
	public String getDepartCode() {
		return departCode;
	}
	/**
	 * Stores the caller's List object itself, so the caller and this Product share it until one
	 * side replaces it.
	 */
	public void setDepartDateList(List<String> departDateList) {
		this.departDateList = departDateList;
	}
	/**
	 * Returns the stored List itself, not a copy; changes made through it alter this Product's
	 * state and also what gets serialized.
	 */
	public List<String> getDepartDateList() {
		return departDateList;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}
	public void setDestCityList(String destCityList) {
		this.destCityList = destCityList;
	}
	public String getDestCityList() {
		return destCityList;
	}
	public void setEndServiceDate(String endServiceDate) {
		this.endServiceDate = endServiceDate;
	}
	public String getEndServiceDate() {
		return endServiceDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getExpireDate() {
		return expireDate;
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
	/**
	 * The whole comma-separated String is stored as is; an empty or null value is accepted without
	 * complaint.
	 */
	public void setImageIds(String imageIds) {
		this.imageIds = imageIds;
	}
	public String getImageIds() {
		return imageIds;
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
	public void setObjectNo(String objectNo) {
		this.objectNo = objectNo;
	}
	public String getObjectNo() {
		return objectNo;
	}
	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}
	public int getObjectType() {
		return objectType;
	}
	public void setOtherComment(String otherComment) {
		this.otherComment = otherComment;
	}
	public String getOtherComment() {
		return otherComment;
	}
	public void setParPrice(int parPrice) {
		this.parPrice = parPrice;
	}
	public int getParPrice() {
		return parPrice;
	}
	/**
	 * Any String is accepted, including one that is not valid JSON.
	 */
	public void setPriceJson(String priceJson) {
		this.priceJson = priceJson;
	}
	public String getPriceJson() {
		return priceJson;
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
	 * The QR code number is stored as text with no format check.
	 */
	public void setScanQrCode(String scanQrCode) {
		this.scanQrCode = scanQrCode;
	}
	public String getScanQrCode() {
		return scanQrCode;
	}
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
	public void setTravelagencyMobile(String travelagencyMobile) {
		this.travelagencyMobile = travelagencyMobile;
	}
	public String getTravelagencyMobile() {
		return travelagencyMobile;
	}
	public void setTravelagencyName(String travelagencyName) {
		this.travelagencyName = travelagencyName;
	}
	public String getTravelagencyName() {
		return travelagencyName;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
		this.wholesaleTravelagencyId = wholesaleTravelagencyId;
	}
	public int getWholesaleTravelagencyId() {
		return wholesaleTravelagencyId;
	}
	/**
	 * The wholesaler name is stored independently of wholesaleTravelagencyId; nothing checks that
	 * the name and the id describe the same agency.
	 */
	public void setWholesaleTravelagencyName(String wholesaleTravelagencyName) {
		this.wholesaleTravelagencyName = wholesaleTravelagencyName;
	}
	/**
	 * Returns null until the setter has run, because the field has no initial value.
	 */
	public String getWholesaleTravelagencyName() {
		return wholesaleTravelagencyName;
	}

	
}
