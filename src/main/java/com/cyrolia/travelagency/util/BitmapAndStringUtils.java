/*
 * Decodes a Base64 string into a Bitmap. Any exception during decoding, such as malformed Base64,
 * gives null.
 */
package com.cyrolia.travelagency.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64 字符串与图片互转
 */
public class BitmapAndStringUtils {

    public static Bitmap convertStringToIcon(String st) {
        try {
            byte[] bytes = Base64.decode(st, Base64.DEFAULT);
            // decodeByteArray also returns null when the bytes are not a decodable image, so a
            // null result has two possible causes.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }
}
