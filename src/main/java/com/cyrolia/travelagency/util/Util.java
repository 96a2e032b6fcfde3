/*
 * Static helpers: one decides whether an authentication status counts as approved, and the other
 * joins strings with a separator.
 */
package com.cyrolia.travelagency.util;

import java.util.List;

public class Util {

    /**
     * 认证状态(isApplyAuth)是否已通过: -1 无需认证, 5 门店认证通过, 6 旅行社认证通过。
     * 0 未申请, 1 与 3 被拒或需重新申请(登录后进入认证页), 2 与 4 审核中。
     */
    public static boolean getApplyStatus(int isApplyAuth) {
        return isApplyAuth == -1 || isApplyAuth == 5 || isApplyAuth == 6;
    }

    /**
     * Puts the separator only between items: ["a","b","c"] with ',' gives "a,b,c", and an empty
     * list gives "".
     */
    public static String listToString(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
