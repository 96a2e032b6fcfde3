/*
 * Holds extra trip details as a Serializable bean: the party sizes, the destination country, a
 * budget, trip dates and a day range, plus ids for a message, a template, a wish and a tourist,
 * and the tourist's name, logo image id and flag. Each accessor reads or writes one field with no
 * checks. Fields and accessors are mixed together; touristLogoImageId is declared after its own
 * accessors, which Java allows because member order does not affect access inside a class.
 */
package com.cyrolia.travelagency.bean;

import java.io.Serializable;

/**
 * None of the fields are transient, so default Java serialization writes every one of them.
 */
public class ExtrasBean implements Serializable {
    /**
     * personNumber is kept apart from adultNumber and childNumber, with no sum enforced, so adult
     * 2, child 1 and person 0 are stored just as given.
     */
    private int adultNumber;
    private String arriveCountry;
    /**
     * budgetPrice is held as a String, not a number, and nothing parses it here.
     */
    private String budgetPrice;
    private int childNumber;
    private int maxDayNumber;
    private String messageId;
    /**
     * minDayNumber and maxDayNumber are independent, with no check that min is not above max.
     */
    private int minDayNumber;
    private int personNumber;
    private String planEndDate;
    private String planStartDate;
    private String templateId;
    /**
     * touristFlag reads as 0 when it was never set, so an unset flag and an explicit 0 look the
     * same.
     */
    private int touristFlag;

    public int getTouristFlag() {
        return touristFlag;
    }

    public void setTouristFlag(int touristFlag) {
        this.touristFlag = touristFlag;
    }

    public void setTouristLogoImageId(String touristLogoImageId) {
        this.touristLogoImageId = touristLogoImageId;
    }

    public String getTouristLogoImageId() {
        return touristLogoImageId;
    }

    /**
     * This is an ordinary instance field despite sitting below its accessors, and it is serialized
     * like the rest.
     */
    private String touristLogoImageId;

    private String touristName;
    private String touristId;
    /**
     * tripDayNumberExpression is free text kept next to minDayNumber and maxDayNumber, and nothing
     * here derives one from the other.
     */
    private String tripDayNumberExpression;
    private String wishId;

    public void setArriveCountry(String arriveCountry) {
        this.arriveCountry = arriveCountry;
    }

    public String getArriveCountry() {
        return arriveCountry;
    }

    public void setPersonNumber(int personNumber) {
        this.personNumber = personNumber;
    }

    public int getPersonNumber() {
        return personNumber;
    }

    public void setBudgetPrice(String budgetPrice) {
        this.budgetPrice = budgetPrice;
    }

    public String getBudgetPrice() {
        return budgetPrice;
    }

    public void setMaxDayNumber(int maxDayNumber) {
        this.maxDayNumber = maxDayNumber;
    }

    public int getMaxDayNumber() {
        return maxDayNumber;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setMinDayNumber(int minDayNumber) {
        this.minDayNumber = minDayNumber;
    }

    public int getMinDayNumber() {
        return minDayNumber;
    }

    public void setPlanEndDate(String planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getPlanEndDate() {
        return planEndDate;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTouristName(String touristName) {
        this.touristName = touristName;
    }

    public String getTouristName() {
        return touristName;
    }

    public void setTouristId(String touristId) {
        this.touristId = touristId;
    }

    public String getTouristId() {
        return touristId;
    }

    public void setTripDayNumberExpression(String tripDayNumberExpression) {
        this.tripDayNumberExpression = tripDayNumberExpression;
    }

    public String getTripDayNumberExpression() {
        return tripDayNumberExpression;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    public int getChildNumber() {
        return childNumber;
    }

    public void setAdultNumber(int adultNumber) {
        this.adultNumber = adultNumber;
    }

    public int getAdultNumber() {
        return adultNumber;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public String getWishId() {
        return wishId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
