/*
 * List form of the single-id image holder: same property name, but holding several identifier
 * strings.
 */
package com.cyrolia.travelagency.model;

import java.util.List;

public class ImageUploadBeans {

    private List<String> externalImageId;

    public List<String> getExternalImageId() {
        return externalImageId;
    }

    public void setExternalImageId(List<String> externalImageId) {
        this.externalImageId = externalImageId;
    }
}
