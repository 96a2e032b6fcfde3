/*
 * Groups a grade code and grade name, a TeamTouristData record, a Touristdocumentinfo record and a
 * string flag. It also holds two inner holders: Focus, with country and city string lists, and
 * Recommend, with three int fields. Each field is set only through its own setter and returned as
 * stored, so unset references read null and Recommend's ints read 0. Focus and Recommend are
 * non-static inner classes, so they are created through an enclosing instance, as detail.new
 * Focus().
 */
package com.cyrolia.travelagency.model;

import java.util.List;

/**
 * 客户详情
 */
public class TouristDetailInfo {

    /**
     * touristGrade and touristGradeName are set separately, and nothing keeps the name in step
     * with the grade.
     */
    private String touristGrade;

    private String touristGradeName;

    private TeamTouristData touristInfo;

    public String getTouristGrade() {
        return touristGrade;
    }

    public void setTouristGrade(String touristGrade) {
        this.touristGrade = touristGrade;
    }

    public String getTouristGradeName() {
        return touristGradeName;
    }

    public void setTouristGradeName(String touristGradeName) {
        this.touristGradeName = touristGradeName;
    }

    public TeamTouristData getTouristInfo() {
        return touristInfo;
    }

    public void setTouristInfo(TeamTouristData touristInfo) {
        this.touristInfo = touristInfo;
    }

    private Focus focus;

    public Focus getFocus() {
        return focus;
    }

    public void setFocus(Focus focus) {
        this.focus = focus;
    }

    /**
     * Holds the two string lists by reference. Either may be null or empty, and nothing here
     * removes duplicates.
     */
    public class Focus {
        private List<String> focusCountry;

        private List<String> focusCity;

        public List<String> getFocusCountry() {
            return focusCountry;
        }

        public void setFocusCountry(List<String> focusCountry) {
            this.focusCountry = focusCountry;
        }

        public List<String> getFocusCity() {
            return focusCity;
        }

        public void setFocusCity(List<String> focusCity) {
            this.focusCity = focusCity;
        }
    }

    /**
     * A free string; no set of allowed values is checked here.
     */
    private String touristFlag;


    public String getTouristFlag() {
        return touristFlag;
    }

    public void setTouristFlag(String touristFlag) {
        this.touristFlag = touristFlag;
    }


    /**
     * The three ints are stored independently and start at 0. recommendCurrentMonthSurplusCnt is
     * not computed from the other two here, so whatever fills this object must set it explicitly.
     */
    public class Recommend {
        private int recommendCurrentMonthCnt;

        private int recommendAllCnt;

        private int recommendCurrentMonthSurplusCnt;


        public int getRecommendCurrentMonthSurplusCnt() {
            return recommendCurrentMonthSurplusCnt;
        }

        public void setRecommendCurrentMonthSurplusCnt(int recommendCurrentMonthSurplusCnt) {
            this.recommendCurrentMonthSurplusCnt = recommendCurrentMonthSurplusCnt;
        }

        public int getRecommendCurrentMonthCnt() {
            return recommendCurrentMonthCnt;
        }

        public void setRecommendCurrentMonthCnt(int recommendCurrentMonthCnt) {
            this.recommendCurrentMonthCnt = recommendCurrentMonthCnt;
        }

        public int getRecommendAllCnt() {
            return recommendAllCnt;
        }

        public void setRecommendAllCnt(int recommendAllCnt) {
            this.recommendAllCnt = recommendAllCnt;
        }

    }

    /**
     * Null until setRecommend is called, so readers of getRecommend must handle a missing
     * Recommend.
     */
    private Recommend recommend;

    public Recommend getRecommend() {
        return recommend;
    }

    public void setRecommend(Recommend recommend) {
        this.recommend = recommend;
    }


    private Touristdocumentinfo touristDocumentInfo;

    public Touristdocumentinfo getTouristDocumentInfo() {
        return touristDocumentInfo;
    }

    public void setTouristDocumentInfo(Touristdocumentinfo touristDocumentInfo) {
        this.touristDocumentInfo = touristDocumentInfo;
    }


}
