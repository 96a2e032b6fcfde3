/*
 * Event carrying one picked file; all four values are set once in the constructor and have no
 * setters. Size and date are held as strings, so any number or date handling is left to whoever
 * creates or reads the event.
 */
package com.cyrolia.travelagency.bean;

/**
 * 选中的附件(文件选择页发出,推荐方案页接收)
 */
public class WebUploadEvent {

    private String uri;
    private String fileName;
    private String fileSize;
    private String fileDate;

    public WebUploadEvent(String uri, String fileName, String fileSize, String fileDate) {
        this.uri = uri;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileDate = fileDate;
    }

    public String getUri() { return uri; }
    public String getFileName() { return fileName; }
    public String getFileSize() { return fileSize; }
    public String getFileDate() { return fileDate; }
}
