/*
 * Serializable bean for one travel product: departure and arrival places as lists of ids and
 * names, prices, service dates, descriptive texts, the owning and wholesale agencies, and per-user
 * flags. It has no logic; each field has a plain getter and setter that store and return the value
 * as given. List and map arguments are kept by reference, so a caller that changes them later
 * changes the Route too. Dates and times are strings and priceJson is raw text, and this class
 * parses none of them.
 */
package com.cyrolia.travelagency.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of a Route works only if every List and Map it holds at runtime is itself
 * serializable.
 */
public class Route implements Serializable{

	private List<String> arriveCity;//到达城市 id集合
	private List<String> arriveCountry;//到达国家
	private List<String> arriveCountryCity;//到达国家城市
	/**
	 * The field keeps the is prefix while the accessors are isSee() and setSee(), so JavaBeans
	 * introspection sees a property named "see", not "isSee".
	 */
	private boolean isSee;
	private String arriveCode;// 到达地点代码
	/**
	 * A bare int code; the values for team and independent travel are not defined in this class.
	 */
	private int category;// 产品类型：团队 or 自由行
	private String chargeExclude;// 费用不包括
	private String chargeInclude;// 费用包括
	private boolean collectFlag;// 是否被当前用户收藏
	private boolean cooperateFlag;
	private String defaultImageId;// 产品设置的图片的默认id
	/**
	 * An int rather than a boolean, so values other than 0 and 1 can be stored without complaint.
	 */
	private int deleteFlag;// 产品的删除：0未删除/1删除
	private List<String> departCity;//出发城市 id集合
	private List<String> departCountry;//出发国家
	private List<String> departCountryCity;//出发国家城市
	/**
	 * A separate list from departCity; each is set on its own, so nothing keeps the two in step.
	 */
	private List<String> departCityList;// 出发城市
	private String departCode;// 出发地点代码
	private List<String> departDateList;// 出发日期
	private String description;// 产品描述
	/**
	 * Each map is one destination entry; this class fixes no key names, so readers must know which
	 * keys to expect.
	 */
	private List<Map<String,String>> destCityList;//目的地「多条」
	/**
	 * Plain text with no enforced format, so comparing it with another date requires parsing it
	 * first.
	 */
	private String expireDate;// 产品过期时间
	private String externalUrl;// 外部系统产品的地址（URL）
	private int id;// 产品id
	private String imagePackageId;// 产品的所有相关图片的相册id
	private String localCulture;// 产品文化
	/**
	 * Like parPrice, an int, so it cannot hold fractional amounts and reads 0 when absent.
	 */
	private int marketPrice;// 市场价
	private String name;// 产品名称
	private String notice;// 注意事项
	private String objectNo;// 集团产品的编号
	private int objectType;// 外部产品的类型
	private String otherComment;// 其他说明
	/**
	 * Kept as unparsed text; this class never reads or checks its structure.
	 */
	private String priceJson;// 价格栏位（不同规格信息）
	private String productNo;// 线路编号
	private String publishDate;// 产品上线时间
	private String safetyInstruction;// 旅游安全须知
	private String scanQrCode;// 产品的公众号二维码图片id
	private String sourceProductId;//源产品ID
	private String specialContext;// 特别提示
	private String startServiceDate;// 服务开始时间
	private String endServiceDate;// 服务结束时间
	private String serviceDateDescription;// 服务日描述
	/**
	 * A boxed Integer with no initializer, so it stays null until assigned; unboxing it into an
	 * int while null throws NullPointerException.
	 */
	private Integer touristNumber;// 游客数量（默认1）
	private int travelDays;// 游玩天数
	private int travelagencyId;// 旅行社id
	private String travelagencyMobile;//旅行社联系方式
	private String travelagencyName;// 旅行社名称
	private String updateTime;// 更新时间
	private int viewCnt;// 浏览次数
	private int wholesaleTravelagencyId;// 批发旅行社id
	private String wholesaleTravelagencyName;// 批发旅行社名称
	private int recordCount;//搜索产品
	/**
	 * Holds several ids, unlike the single defaultImageId; like every list field here it starts as
	 * null.
	 */
	private List<String> externalImageId;//图片id集合

	private int parPrice;//同业价格
	private int score;//积分数量

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public String getTravelagencyMobile() {
		return travelagencyMobile;
	}

	public void setTravelagencyMobile(String travelagencyMobile) {
		this.travelagencyMobile = travelagencyMobile;
	}

	public boolean isSee() {
		return isSee;
	}

	/**
	 * The parameter is named see while the field is isSee, so the assignment needs no this
	 * qualifier.
	 */
	public void setSee(boolean see) {
		isSee = see;
	}

	public List<String> getArriveCity() {
		return arriveCity;
	}

	/**
	 * Stores the given list itself, so later edits by the caller also change this Route.
	 */
	public void setArriveCity(List<String> arriveCity) {
		this.arriveCity = arriveCity;
	}

	public List<String> getArriveCountry() {
		return arriveCountry;
	}

	public void setArriveCountry(List<String> arriveCountry) {
		this.arriveCountry = arriveCountry;
	}

	public List<String> getArriveCountryCity() {
		return arriveCountryCity;
	}

	public void setArriveCountryCity(List<String> arriveCountryCity) {
		this.arriveCountryCity = arriveCountryCity;
	}

	public boolean isCooperateFlag() {
		return cooperateFlag;
	}

	public void setCooperateFlag(boolean cooperateFlag) {
		this.cooperateFlag = cooperateFlag;
	}

	public List<String> getDepartCity() {
		return departCity;
	}

	public void setDepartCity(List<String> departCity) {
		this.departCity = departCity;
	}

	public List<String> getDepartCountry() {
		return departCountry;
	}

	public void setDepartCountry(List<String> departCountry) {
		this.departCountry = departCountry;
	}

	public List<String> getDepartCountryCity() {
		return departCountryCity;
	}

	public void setDepartCountryCity(List<String> departCountryCity) {
		this.departCountryCity = departCountryCity;
	}

	public List<String> getExternalImageId() {
		return externalImageId;
	}

	public void setExternalImageId(List<String> externalImageId) {
		this.externalImageId = externalImageId;
	}

	public int getViewCnt() {
		return viewCnt;
	}

	public void setViewCnt(int viewCnt) {
		this.viewCnt = viewCnt;
	}

	public String getArriveCode() {
		return arriveCode;
	}

	public void setArriveCode(String arriveCode) {
		this.arriveCode = arriveCode;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getChargeExclude() {
		return chargeExclude;
	}

	public void setChargeExclude(String chargeExclude) {
		this.chargeExclude = chargeExclude;
	}

	public String getChargeInclude() {
		return chargeInclude;
	}

	public void setChargeInclude(String chargeInclude) {
		this.chargeInclude = chargeInclude;
	}

	public boolean isCollectFlag() {
		return collectFlag;
	}

	public void setCollectFlag(boolean collectFlag) {
		this.collectFlag = collectFlag;
	}

	public String getDefaultImageId() {
		return defaultImageId;
	}

	public void setDefaultImageId(String defaultImageId) {
		this.defaultImageId = defaultImageId;
	}

	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public List<String> getDepartCityList() {
		return departCityList;
	}

	public void setDepartCityList(List<String> departCityList) {
		this.departCityList = departCityList;
	}

	public String getDepartCode() {
		return departCode;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public List<String> getDepartDateList() {
		return departDateList;
	}

	public void setDepartDateList(List<String> departDateList) {
		this.departDateList = departDateList;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the stored list of maps itself; a caller that modifies it changes this Route's
	 * state.
	 */
	public List<Map<String, String>> getDestCityList() {
		return destCityList;
	}

	public void setDestCityList(List<Map<String, String>> destCityList) {
		this.destCityList = destCityList;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getExternalUrl() {
		return externalUrl;
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}

	/**
	 * The id is an int, so a Route whose id was never set reports 0.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImagePackageId() {
		return imagePackageId;
	}

	public void setImagePackageId(String imagePackageId) {
		this.imagePackageId = imagePackageId;
	}

	public String getLocalCulture() {
		return localCulture;
	}

	public void setLocalCulture(String localCulture) {
		this.localCulture = localCulture;
	}

	public int getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(int marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getObjectNo() {
		return objectNo;
	}

	public void setObjectNo(String objectNo) {
		this.objectNo = objectNo;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public String getOtherComment() {
		return otherComment;
	}

	public void setOtherComment(String otherComment) {
		this.otherComment = otherComment;
	}

	/**
	 * An int like marketPrice; the two prices are set separately and nothing here relates them.
	 */
	public int getParPrice() {
		return parPrice;
	}

	public void setParPrice(int parPrice) {
		this.parPrice = parPrice;
	}

	public String getPriceJson() {
		return priceJson;
	}

	public void setPriceJson(String priceJson) {
		this.priceJson = priceJson;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getSafetyInstruction() {
		return safetyInstruction;
	}

	public void setSafetyInstruction(String safetyInstruction) {
		this.safetyInstruction = safetyInstruction;
	}

	public String getScanQrCode() {
		return scanQrCode;
	}

	public void setScanQrCode(String scanQrCode) {
		this.scanQrCode = scanQrCode;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getServiceDateDescription() {
		return serviceDateDescription;
	}

	public void setServiceDateDescription(String serviceDateDescription) {
		this.serviceDateDescription = serviceDateDescription;
	}

	public String getSourceProductId() {
		return sourceProductId;
	}

	public void setSourceProductId(String sourceProductId) {
		this.sourceProductId = sourceProductId;
	}

	public String getSpecialContext() {
		return specialContext;
	}

	public void setSpecialContext(String specialContext) {
		this.specialContext = specialContext;
	}

	public String getEndServiceDate() {
		return endServiceDate;
	}

	public void setEndServiceDate(String endServiceDate) {
		this.endServiceDate = endServiceDate;
	}

	public String getStartServiceDate() {
		return startServiceDate;
	}

	public void setStartServiceDate(String startServiceDate) {
		this.startServiceDate = startServiceDate;
	}

	/**
	 * May return null; check before assigning the result to an int.
	 */
	public Integer getTouristNumber() {
		return touristNumber;
	}

	public void setTouristNumber(Integer touristNumber) {
		this.touristNumber = touristNumber;
	}

	/**
	 * travelDays and the service date strings are set independently, and nothing here keeps them
	 * consistent.
	 */
	public int getTravelDays() {
		return travelDays;
	}

	public void setTravelDays(int travelDays) {
		this.travelDays = travelDays;
	}

	/**
	 * travelagencyId and wholesaleTravelagencyId are separate ids, each with its own name field;
	 * this class does not link them.
	 */
	public int getTravelagencyId() {
		return travelagencyId;
	}

	public void setTravelagencyId(int travelagencyId) {
		this.travelagencyId = travelagencyId;
	}

	public String getTravelagencyName() {
		return travelagencyName;
	}

	public void setTravelagencyName(String travelagencyName) {
		this.travelagencyName = travelagencyName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getWholesaleTravelagencyId() {
		return wholesaleTravelagencyId;
	}

	public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
		this.wholesaleTravelagencyId = wholesaleTravelagencyId;
	}

	/**
	 * Like every String field here, returns null until set.
	 */
	public String getWholesaleTravelagencyName() {
		return wholesaleTravelagencyName;
	}

	public void setWholesaleTravelagencyName(String wholesaleTravelagencyName) {
		this.wholesaleTravelagencyName = wholesaleTravelagencyName;
	}
}
