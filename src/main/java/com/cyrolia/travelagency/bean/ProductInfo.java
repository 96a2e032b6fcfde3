/*
 * Holds one product with its route stored as lists of city, country and country-city names
 * alongside single code Strings, much like ProdectInfoBean. Unlike that bean, it names its
 * external image list accessors after the field and adds a wholesaler name. Each setter stores its
 * argument and each getter returns the stored value, with nothing derived, checked or copied. Both
 * boolean flags can be read through get and is methods over the same field, so the two readers
 * always agree.
 */
package com.cyrolia.travelagency.bean;

import java.util.List;

/**
 * Unlike Product, this class does not implement Serializable, so Java serialization of an
 * instance, or of an object holding one in a non-transient field, throws NotSerializableException.
 */
public class ProductInfo {
	/**
	 * List fields hold the caller's List object by reference, so changes the caller makes to it
	 * afterwards show through the getters.
	 */
	private List<String> arriveCity; // 到达城市
	private String arriveCode;// 到达代号
	private List<String> arriveCountry; // 到达国家
	private List<String> arriveCountryCity; // 到达国家城市
	/**
	 * category is an unchecked int whose default is 0, so an unset category cannot be told apart
	 * from one explicitly set to 0.
	 */
	private int category; // 产品类型
	private String chargeExclude;// 费用不含
	private String chargeInclude;// 费用包含
	private boolean collectFlag;// 产品是否被当前用户收藏
	private boolean cooperateFlag;// 是否协同产品
	private String defaultImageId;// 默认图片
	/**
	 * An int rather than a boolean, so any number can be stored; nothing here treats nonzero as
	 * deleted.
	 */
	private int deleteFlag;// 删除标志
	private List<String> departCity;// 出发城市
	private String departCode;// 出发代号
	private List<String> departCountry;// 出发国家
	private List<String> departCountryCity;// 出发国家城市
	/**
	 * Departure dates are Strings in whatever format the caller provides, kept in the given order
	 * and never parsed or de-duplicated.
	 */
	private List<String> departDateList;// 出发日期列表
	private String description;// 产品一句话描述
	private String endServiceDate;// 服务结束日期
	private String expireDate;// 产品过期时间
	private List<String> externalImageId;// 外部图片ID列表
	private String externalUrl;// 产品详细描述外部链接
	private int id;// 产品Id
	private String imagePackageId;// 图片包ID
	private String localCulture;// 当地文化
	/**
	 * An int with no fraction or currency; the value is returned exactly as stored.
	 */
	private int marketPrice;// 营销价
	private String name;// 产品名称
	private String notice;// 注意事项
	private String otherComment;// 备注
	private String productNo;// 产品编号
	private String publishDate;// 发布日期
	private String safetyInstruction;// 安全提醒
	private int score;// 评分
	private String serviceDateDescription;// 服务时间描述
	private String sourceProductId;// 来源旅行社产品id
	private String specialContext;// 特色描述
	private String startServiceDate;// 服务开始日期
	private int touristNumber;// 游客数
	private int travelDays;// 旅行天数
	/**
	 * Both agency ids are plain ints that default to 0, and nothing checks whether they differ or
	 * whether either one is set.
	 */
	private int travelagencyId;// 子社id
	private String updateTime;// 更新时间
	private int viewCnt;// 被浏览次数
	private int wholesaleTravelagencyId;// 批发商id
	/**
	 * The wholesaler name is not tied to wholesaleTravelagencyId; setting one leaves the other
	 * unchanged.
	 */
	private String wholesaleTravelagencyName;// 批发商名称

	/**
	 * These wholesaler name accessors come first, out of field order, which has no effect on Java
	 * or on bean introspection.
	 */
	public String getWholesaleTravelagencyName() {
		return wholesaleTravelagencyName;
	}

	public void setWholesaleTravelagencyName(String wholesaleTravelagencyName) {
		this.wholesaleTravelagencyName = wholesaleTravelagencyName;
	}

	public void setArriveCity(List<String> arriveCity) {
		this.arriveCity = arriveCity;
	}

	public List<String> getArriveCity() {
		return this.arriveCity;
	}

	public void setArriveCode(String arriveCode) {
		this.arriveCode = arriveCode;
	}

	public String getArriveCode() {
		return this.arriveCode;
	}

	public void setArriveCountry(List<String> arriveCountry) {
		this.arriveCountry = arriveCountry;
	}

	public List<String> getArriveCountry() {
		return this.arriveCountry;
	}

	public void setArriveCountryCity(List<String> arriveCountryCity) {
		this.arriveCountryCity = arriveCountryCity;
	}

	public List<String> getArriveCountryCity() {
		return this.arriveCountryCity;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getCategory() {
		return this.category;
	}

	public void setChargeExclude(String chargeExclude) {
		this.chargeExclude = chargeExclude;
	}

	public String getChargeExclude() {
		return this.chargeExclude;
	}

	public void setChargeInclude(String chargeInclude) {
		this.chargeInclude = chargeInclude;
	}

	public String getChargeInclude() {
		return this.chargeInclude;
	}

	/**
	 * Sets the single field that both getCollectFlag and isCollectFlag read.
	 */
	public void setCollectFlag(boolean collectFlag) {
		this.collectFlag = collectFlag;
	}

	public boolean getCollectFlag() {
		return this.collectFlag;
	}

	public void setCooperateFlag(boolean cooperateFlag) {
		this.cooperateFlag = cooperateFlag;
	}

	public boolean getCooperateFlag() {
		return this.cooperateFlag;
	}

	public void setDefaultImageId(String defaultImageId) {
		this.defaultImageId = defaultImageId;
	}

	public String getDefaultImageId() {
		return this.defaultImageId;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public int getDeleteFlag() {
		return this.deleteFlag;
	}

	/**
	 * Stores the List by reference; passing null is allowed, and getDepartCity then returns null.
	 */
	public void setDepartCity(List<String> departCity) {
		this.departCity = departCity;
	}

	public List<String> getDepartCity() {
		return this.departCity;
	}

	public void setDepartCode(String departCode) {
		this.departCode = departCode;
	}

	public String getDepartCode() {
		return this.departCode;
	}

	public void setDepartCountry(List<String> departCountry) {
		this.departCountry = departCountry;
	}

	public List<String> getDepartCountry() {
		return this.departCountry;
	}

	public void setDepartCountryCity(List<String> departCountryCity) {
		this.departCountryCity = departCountryCity;
	}

	public List<String> getDepartCountryCity() {
		return this.departCountryCity;
	}

	public void setDepartDateList(List<String> departDateList) {
		this.departDateList = departDateList;
	}

	public List<String> getDepartDateList() {
		return this.departDateList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setEndServiceDate(String endServiceDate) {
		this.endServiceDate = endServiceDate;
	}

	public String getEndServiceDate() {
		return this.endServiceDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getExpireDate() {
		return this.expireDate;
	}

	/**
	 * A second reader for collectFlag beside getCollectFlag; both return the same field, so a
	 * caller gets the same value from either.
	 */
	public boolean isCollectFlag() {
		return collectFlag;
	}

	/**
	 * Like isCollectFlag, this reads the same field as getCooperateFlag and cannot disagree with
	 * it.
	 */
	public boolean isCooperateFlag() {
		return cooperateFlag;
	}

	/**
	 * Named after the field, so bean tools see this list as the property externalImageId, whereas
	 * ProdectInfoBean exposes the same kind of list through getString and setString.
	 */
	public List<String> getExternalImageId() {
		return externalImageId;
	}

	/**
	 * Keeps the caller's List itself and does not copy it.
	 */
	public void setExternalImageId(List<String> externalImageId) {
		this.externalImageId = externalImageId;
	}

	public void setExternalUrl(String externalUrl) {
		this.externalUrl = externalUrl;
	}

	public String getExternalUrl() {
		return this.externalUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setImagePackageId(String imagePackageId) {
		this.imagePackageId = imagePackageId;
	}

	public String getImagePackageId() {
		return this.imagePackageId;
	}

	public void setLocalCulture(String localCulture) {
		this.localCulture = localCulture;
	}

	public String getLocalCulture() {
		return this.localCulture;
	}

	/**
	 * No bounds check; negative or zero prices are stored as given.
	 */
	public void setMarketPrice(int marketPrice) {
		this.marketPrice = marketPrice;
	}

	public int getMarketPrice() {
		return this.marketPrice;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getNotice() {
		return this.notice;
	}

	public void setOtherComment(String otherComment) {
		this.otherComment = otherComment;
	}

	public String getOtherComment() {
		return this.otherComment;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getProductNo() {
		return this.productNo;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getPublishDate() {
		return this.publishDate;
	}

	public void setSafetyInstruction(String safetyInstruction) {
		this.safetyInstruction = safetyInstruction;
	}

	public String getSafetyInstruction() {
		return this.safetyInstruction;
	}

	/**
	 * score has no range; any int is stored and returned unchanged.
	 */
	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return this.score;
	}

	public void setServiceDateDescription(String serviceDateDescription) {
		this.serviceDateDescription = serviceDateDescription;
	}

	public String getServiceDateDescription() {
		return this.serviceDateDescription;
	}

	public void setSourceProductId(String sourceProductId) {
		this.sourceProductId = sourceProductId;
	}

	public String getSourceProductId() {
		return this.sourceProductId;
	}

	public void setSpecialContext(String specialContext) {
		this.specialContext = specialContext;
	}

	public String getSpecialContext() {
		return this.specialContext;
	}

	public void setStartServiceDate(String startServiceDate) {
		this.startServiceDate = startServiceDate;
	}

	public String getStartServiceDate() {
		return this.startServiceDate;
	}

	public void setTouristNumber(int touristNumber) {
		this.touristNumber = touristNumber;
	}

	public int getTouristNumber() {
		return this.touristNumber;
	}

	public void setTravelDays(int travelDays) {
		this.travelDays = travelDays;
	}

	public int getTravelDays() {
		return this.travelDays;
	}

	public void setTravelagencyId(int travelagencyId) {
		this.travelagencyId = travelagencyId;
	}

	public int getTravelagencyId() {
		return this.travelagencyId;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTime() {
		return this.updateTime;
	}

	/**
	 * viewCnt is only stored and never incremented here, so it reflects whatever value was last
	 * set.
	 */
	public void setViewCnt(int viewCnt) {
		this.viewCnt = viewCnt;
	}

	public int getViewCnt() {
		return this.viewCnt;
	}

	/**
	 * Accepts any int; 0 is indistinguishable from an id that was never set.
	 */
	public void setWholesaleTravelagencyId(int wholesaleTravelagencyId) {
		this.wholesaleTravelagencyId = wholesaleTravelagencyId;
	}

	public int getWholesaleTravelagencyId() {
		return this.wholesaleTravelagencyId;
	}

}
