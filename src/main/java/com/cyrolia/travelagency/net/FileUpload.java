/*
 * Sends form fields and files to a URL in one blocking multipart POST and returns the response
 * body as text. Each text field becomes its own part, then each file becomes a part with a
 * filename and content type, then the closing boundary is written. The status and reply are read
 * only after the body is complete. Any exception or a non-200 status is logged and turned into
 * null, so callers get a string on success and null otherwise.
 */
package com.cyrolia.travelagency.net;

import com.cyrolia.travelagency.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 方式同步上传文件(在后台线程调用)
 */
public class FileUpload {

    private static final String LINE_END = "\r\n";

    /**
     * @param flag   2 图片, 1 文档
     * @param url    上传地址
     * @param params 普通表单字段,可为null
     * @param files  字段名 -> 文件
     * @return 服务器返回的内容,失败返回null
     */
    public static String postUploadFile(int flag, String url, Map<String, String> params, Map<String, File> files) {
        // A random UUID as the boundary makes it unlikely that the separator text appears inside a
        // field value or a file.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows 30 s to connect and 60 s between reads; either timeout throws, ends in the
            // catch and returns null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // Required before getOutputStream can be used to send a request body.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each part is two dashes and the boundary, CRLF, the disposition header, a
                    // blank line, the value and a CRLF. For example, key "a" with value "1" gives
                    // --B CRLF, Content-Disposition: form-data; name="a", CRLF CRLF, 1, CRLF.
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END + LINE_END
                            + e.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            if (files != null) {
                // One content type applies to every file in a call: flag 2 sends image/jpeg, and
                // any other flag sends application/octet-stream.
                String type = flag == 2 ? "image/jpeg" : "application/octet-stream";
                for (Map.Entry<String, File> e : files.entrySet()) {
                    File file = e.getValue();
                    out.write(("--" + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                            + "Content-Type: " + type + LINE_END + LINE_END).getBytes("UTF-8"));
                    // File bytes are copied to the connection in 8 KB blocks, so a whole file is
                    // never held in memory at once.
                    InputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    // This CRLF ends the file's part before the next boundary line.
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The closing boundary carries two extra dashes, which marks the end of the multipart
            // body.
            out.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();
            // Any status other than 200, including 201 or 204, returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.e("tourapp", "upload failed: " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            // The whole reply is collected in memory and then decoded as UTF-8.
            return body.toString("UTF-8");
        } catch (Exception e) {
            Logger.e("tourapp", "upload failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early null returns, so the connection is
                // always released.
                conn.disconnect();
            }
        }
    }
}
