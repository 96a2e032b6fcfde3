/*
 * Base class for upload callbacks: subclasses receive one result string per finished upload.
 */
package com.cyrolia.travelagency.impl;

public abstract class FileUploadListener {

    public abstract void uploadCompleteListener(String result);

}
