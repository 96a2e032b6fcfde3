/*
 * Holds one traveler on a booking: the name, a document type code and the document number, all as
 * strings with getters only.
 */
package com.cyrolia.travelagency.bean;

/**
 * 预约单中的出行游客: 姓名, 证件类型 ("0001" 身份证 ... "0007" 其他), 证件号码
 */
public class CustomerInfoListBean {
    private String name;
    /**
     * Kept as a code string, so compare it as text. Leading zeros matter.
     */
    private String idcardtype;
    private String idcardNo;

    public String getName() {
        return name;
    }

    public String getIdcardtype() {
        return idcardtype;
    }

    public String getIdcardNo() {
        return idcardNo;
    }
}
