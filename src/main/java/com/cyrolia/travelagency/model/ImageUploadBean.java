/*
 * Holds one external image identifier string, with a getter and setter and nothing else.
 */
package com.cyrolia.travelagency.model;

public class ImageUploadBean {
    /**
     * externalImageId : mcst20160401181254
     */

    private String externalImageId;

    public String getExternalImageId() {
        return externalImageId;
    }

    public void setExternalImageId(String externalImageId) {
        this.externalImageId = externalImageId;
    }
}
