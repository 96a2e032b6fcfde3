/*
 * Turns a timestamp string into a short label based on the device's current date.
 */
package com.cyrolia.travelagency.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DiscriminateDate {
    /**
     * getDate also writes the last time label it produced here, and all callers share it.
     */
    public static String time;

    //传入的时间格式为 yyyy-MM-dd HH:mm:ss
    //日期是今天时返回时间部分去掉最后一个":"之后的内容,是昨天时返回"昨天",否则返回日期部分
    public static String getDate(String f) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date();
        //得到the date 1 day ago
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        cal.add(Calendar.DATE, -1);
        Date yDate = cal.getTime();
        String yesterday = formatter.format(yDate);
        // f must contain a space, and on the today branch its time part must contain ":", or
        // indexing throws. Dates are compared as yyyy-MM-dd text in the device's default time
        // zone.
        String[] dt = f.split(" ");
        if (dt[0].equals(formatter.format(curDate))) {
            int w = dt[1].lastIndexOf(":");
            time = dt[1].substring(0, w);
            return time + "";
        } else {
            if (dt[0].equals(yesterday)) {
                return "昨天";
            } else {
                return dt[0];
            }
        }
    }
}
