/*
 * Uploads files with form parameters off the UI thread and hands the server's reply text back on
 * the UI thread. The caller builds the task with an interface flag, a URL, a parameter map, a file
 * map and a listener, then calls execute(). doInBackground passes these to
 * FileUpload.postUploadFile, and onPostExecute delivers whatever that returned to the listener.
 */
package com.cyrolia.travelagency.net;

import android.os.AsyncTask;

import com.cyrolia.travelagency.impl.FileUploadListener;
import com.cyrolia.travelagency.util.Logger;

import java.io.File;
import java.util.Map;

/**
 * @ClassName: FileUploadAsyncTask
 * @Description: 异步后台上传文件，完成后将返回结果交给监听器
 */
public class FileUploadAsyncTask extends AsyncTask<Void, Void, String> {

    private int flag;// 区分接口类型
    private String path;
    private String url;
    private Map<String, String> mParams;
    private Map<String, File> files;
    private FileUploadListener listener;

    public FileUploadAsyncTask(int flag, String url, Map<String, String> mParams, Map<String, File> files, FileUploadListener listener) {
        this.flag = flag;
        this.url = url;
        this.mParams = mParams;
        this.files = files;
        this.listener = listener;
    }

    public FileUploadAsyncTask(int flag, String path, String url, Map<String, String> mParams, Map<String, File> files, FileUploadListener listener) {
        this.flag = flag;
        this.path = path;
        this.url = url;
        this.mParams = mParams;
        this.files = files;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the UI thread after doInBackground finishes. The listener must be non-null, and
        // it receives the raw string from postUploadFile before that string is logged.
        listener.uploadCompleteListener(s);
        Logger.e("tourapp", "return code = " + s);
    }

    @Override
    protected String doInBackground(Void... params) {
        String upload = FileUpload.postUploadFile(flag, url, mParams, files);
        return upload;
    }
}
