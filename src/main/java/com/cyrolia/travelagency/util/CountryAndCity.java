/*
 * Turns lists of place names, airport entries and departure times into single display strings.
 * Each method is a stateless static helper that joins entries with the "、" separator. Most fall
 * back to the text "待定" when their inputs give nothing to show. Callers pass a TouristDetailInfo
 * for the focus places, or the raw lists for airports and dates.
 */
package com.cyrolia.travelagency.util;

import android.text.TextUtils;

import com.cyrolia.travelagency.model.TouristDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: CountryAndCity
 * @Description: 获取国家城市的类
 */
public class CountryAndCity {

    /**
     * @param @param touristDetailInfo
     * @param @return 参数
     * @return String 返回类型
     * @throws
     * @Title: getCountryAndCity
     * @Description: 组合返回用户关注的国家、城市
     */
    public static String getCountryAndCity(TouristDetailInfo touristDetailInfo) {
        // Focus must be non-null for any list to be read. With no focus, or with both lists null
        // or empty, the result stays "待定".
        String cs = "待定";
        if (touristDetailInfo.getFocus() != null && !"".equals(touristDetailInfo.getFocus())) {
            String n = null;
            List<String> c = new ArrayList<>();
            List<String> cc = new ArrayList<>();
            c = touristDetailInfo.getFocus().getFocusCity();
            cc = touristDetailInfo.getFocus().getFocusCountry();
            boolean arraycity, arraycountry;
            // Null and empty lists count the same, as absent.
            if (c == null || c.size() <= 0) {
                arraycity = false;
            } else {
                arraycity = true;
            }
            if (cc == null || cc.size() <= 0) {
                arraycountry = false;
            } else {
                arraycountry = true;
            }
            // With both lists present, the layout depends on their sizes. Two or more of each
            // shows only the joined countries. One city with several countries turns countries A,
            // B and city X into "A、B/X". Several cities with one country gives the joined cities,
            // then "/" and the country. One of each gives "country/city".
            if (arraycity && arraycountry) {
                if (c.size() >= 2
                        && cc.size() >= 2) {
                    for (int i = 0; i < cc.size(); i++) {
                        // An empty entry leaves n empty, so the next entry starts the string again
                        // without a separator. Every join loop here does this, so ["", "B"] yields
                        // "B".
                        if (TextUtils.isEmpty(n)) {
                            n = cc.get(i);
                        } else {
                            n = n + "、" + cc.get(i);
                        }
                    }
                    cs = n;
                } else if (c.size() == 1
                        && cc.size() >= 2) {
                    for (int i = 0; i < cc.size(); i++) {
                        if (TextUtils.isEmpty(n)) {
                            n = cc.get(i);
                        } else {
                            n = n + "、" + cc.get(i);
                        }
                    }
                    n = n + "/" + c.get(0);
                    cs = n;
                } else if (c.size() >= 2
                        && cc.size() == 1) {
                    for (int i = 0; i < c.size(); i++) {
                        if (TextUtils.isEmpty(n)) {
                            n = c.get(i);
                        } else {
                            n = n + "、" + c.get(i);
                        }
                    }
                    n = n + "/" + cc.get(0);
                    cs = n;
                } else if (c.size() == 1
                        && cc.size() == 1) {
                    n = cc.get(0) + "/" + c.get(0);
                    cs = n;
                }
            } else if (arraycity && !arraycountry) {
                // Only cities: two or more are joined with "、", and a single city is returned as
                // it is.
                if (touristDetailInfo.getFocus().getFocusCity().size() >= 2) {
                    for (int i = 0; i < c.size(); i++) {
                        if (TextUtils.isEmpty(n)) {
                            n = c.get(i);
                        } else {
                            n = n + "、" + c.get(i);
                        }
                    }
                    cs = n;
                } else {
                    cs = c.get(0);
                }
            } else if (!arraycity && arraycountry) {
                // Only countries, handled the same way as only cities.
                if (touristDetailInfo.getFocus().getFocusCountry().size() >= 2) {
                    for (int i = 0; i < cc.size(); i++) {
                        if (TextUtils.isEmpty(n)) {
                            n = cc.get(i);
                        } else {
                            n = n + "、" + cc.get(i);
                        }
                    }
                    cs = n;
                } else {
                    cs = cc.get(0);
                }
            }
        }
        return cs;
    }


    /**
     * @param touristDetailInfo
     * @return String 返回类型
     * @throws
     * @Title: getCountry
     * @Description: 获取国家
     */
    public static String getCountry(TouristDetailInfo touristDetailInfo) {
        String cs = "待定";
        // As in getCountryAndCity, only a non-null focus is read, and cities are ignored here.
        if (touristDetailInfo.getFocus() != null && !"".equals(touristDetailInfo.getFocus())) {
            List<String> cc = new ArrayList<>();
            cc = touristDetailInfo.getFocus().getFocusCountry();
            String n = null;
            // A null country list keeps "待定". An empty list leaves n null, so null is returned.
            if (cc != null) {
                for (int i = 0; i < cc.size(); i++) {
                    if (TextUtils.isEmpty(n)) {
                        n = cc.get(i);
                    } else {
                        n = n + "、" + cc.get(i);
                    }
                }
                cs = n;
            }
        }
        return cs;
    }

    /**
     * @param departCity        国际机场
     * @param departCountry     国内机场
     * @param departCountryCity 潘多拉出发机场
     * @return
     * @Title: getDepartCountryAndCity
     * @Description: 拼接机场
     */
    public static String getDepartCountryAndCity(List<String> departCity, List<String> departCountry, List<String> departCountryCity) {
        // Only four combinations of present lists produce text. Any other combination, such as
        // cities with countries but no country-city entries, returns "待定".
        String dcc = "待定";
        boolean city, country, ccountry;
        if (departCity == null || departCity.size() <= 0) {
            city = false;
        } else {
            city = true;
        }
        if (departCountry == null || departCountry.size() <= 0) {
            country = false;
        } else {
            country = true;
        }
        if (departCountryCity == null || departCountryCity.size() <= 0) {
            ccountry = false;
        } else {
            ccountry = true;
        }
        String n = null;
        String l = null;
        // Cities and country-city entries present, but no countries: the cities are joined and the
        // entries are ignored.
        if (city && !country && ccountry) {
            for (int i = 0; i < departCity.size(); i++) {
                if (TextUtils.isEmpty(n)) {
                    n = departCity.get(i);
                } else {
                    n = n + "、" + departCity.get(i);
                }
            }
            dcc = n;
        } else if (!city && country && !ccountry) {
            // Only countries: just the first entry is shown.
            dcc = departCountry.get(0);
        } else if (!city && !country && ccountry) {
            for (int i = 0; i < departCountryCity.size(); i++) {
                // Keeps the text between the first and second "-", so "A-B" contributes "B". An
                // entry with nothing after its first "-" throws ArrayIndexOutOfBoundsException.
                String[] n1 = departCountryCity.get(i).split("-");
                if (TextUtils.isEmpty(l)) {
                    l = n1[1];
                } else {
                    l = l + "、" + n1[1];
                }
            }
            dcc = l;
        } else if (city && country && ccountry) {
            for (int i = 0; i < departCity.size(); i++) {
                if (TextUtils.isEmpty(n)) {
                    n = departCity.get(i);
                } else {
                    n = n + "、" + departCity.get(i);
                }
            }
            dcc = n;
        }
        return dcc;
    }

    /**
     * @param arriveCity
     * @param arriveCountry
     * @param arriveCountryCity
     * @return
     * @Title: getArriveCountryAndCity
     * @Description: 拼接取票机场
     */
    public static String getArriveCountryAndCity(List<String> arriveCity, List<String> arriveCountry, List<String> arriveCountryCity) {
        // Same choice of cases and formatting as getDepartCountryAndCity, applied to the arrival
        // lists.
        String dcc = "待定";
        boolean city, country, ccountry;
        if (arriveCity == null || arriveCity.size() <= 0) {
            city = false;
        } else {
            city = true;
        }
        if (arriveCountry == null || arriveCountry.size() <= 0) {
            country = false;
        } else {
            country = true;
        }
        if (arriveCountryCity == null || arriveCountryCity.size() <= 0) {
            ccountry = false;
        } else {
            ccountry = true;
        }
        String n = null;
        String l = null;
        if (city && !country && ccountry) {
            for (int i = 0; i < arriveCity.size(); i++) {
                if (TextUtils.isEmpty(n)) {
                    n = arriveCity.get(i);
                } else {
                    n = n + "、" + arriveCity.get(i);
                }
            }
            dcc = n;
        } else if (!city && country && !ccountry) {
            dcc = arriveCountry.get(0);
        } else if (!city && !country && ccountry) {
            for (int i = 0; i < arriveCountryCity.size(); i++) {
                // Each entry needs text after a "-", as in the departure version.
                String[] n1 = arriveCountryCity.get(i).split("-");
                if (TextUtils.isEmpty(l)) {
                    l = n1[1];
                } else {
                    l = l + "、" + n1[1];
                }
            }
            dcc = l;
        } else if (city && country && ccountry) {
            for (int i = 0; i < arriveCity.size(); i++) {
                if (TextUtils.isEmpty(n)) {
                    n = arriveCity.get(i);
                } else {
                    n = n + "、" + arriveCity.get(i);
                }
            }
            dcc = n;
        }
        return dcc;
    }

    /**
     * @param arriveCountryCity
     * @return
     * @Title: getArriveCountry
     * @Description: 取票机场
     */
    public static String getArriveCountry(List<String> arriveCountryCity) {
        String c = null;
        String c1 = "待定";
        // For a non-empty list the loop returns on its first pass, so the result is the first
        // entry. A null or empty list gives "待定".
        if (arriveCountryCity != null && arriveCountryCity.size() > 0) {
            for (int i = 0; i < arriveCountryCity.size(); i++) {
                if (TextUtils.isEmpty(c)) {
                    c = arriveCountryCity.get(i);
                } else {
                    c = c + "、" + arriveCountryCity.get(i);
                }
                return c;
            }
        } else {
            c = c1;
        }
        return c;

    }

    /**
     * 获取出发时间
     *
     * @param departDateList
     * @return
     */
    public static String getDepartDateList(List<String> departDateList) {
        boolean b;
        String date = null;
        if (departDateList != null && departDateList.size() > 0) {
            b = true;
        } else {
            b = false;
        }
        if (b) {
            for (int i = 0; i < departDateList.size(); i++) {
                String dd = departDateList.get(i);
                // Each entry is cut at the first space, then after the first "-", so "YYYY-MM-DD
                // hh:mm" gives "MM-DD".
                String[] ddd = dd.split(" ");
                String d = ddd[0].trim();
                int w = d.indexOf("-");
                // New pieces go in front, so the output lists entries in reverse order: entries a
                // then b give "b、a".
                if (date != null) {
                    date = d.substring(w + 1, d.length()) + "、" + date;
                } else {
                    date = d.substring(w + 1, d.length());
                }
            }
        } else {
            // A null or empty list gives "待定".
            date = "待定";
        }
        return date;
    }
}
