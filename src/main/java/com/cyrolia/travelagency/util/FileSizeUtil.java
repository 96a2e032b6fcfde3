/*
 * Reads image dimensions without loading pixels, and produces a resized, re-encoded copy in the
 * app cache directory. compressBitmap decodes the full image and scales it to the exact size
 * given, without keeping the aspect ratio. It writes the result at quality 80 and returns the
 * input path whenever decoding or writing fails.
 */
package com.cyrolia.travelagency.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片尺寸读取与压缩
 */
public class FileSizeUtil {

    /**
     * 只读图片的宽高, 不解码像素
     */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth,
        // outHeight and outMimeType.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * 把图片缩放到 width x height 并按 format 写入应用缓存目录, 返回新文件的路径; 读不出图片时返回原路径。
     * recycle 为 true 时写完后回收缩放后的位图。
     */
    public static String compressBitmap(Context context, String path, Bitmap.CompressFormat format,
                                        int width, int height, boolean recycle) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null || width <= 0 || height <= 0) {
            return path;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        String suffix = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        // The name keeps the source file name minus its last extension, so "a.b.jpeg" saved as
        // JPEG becomes "compress_<millis>_a.b.jpg"; the timestamp separates calls made at
        // different milliseconds.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_"
                + new File(path).getName().replaceAll("\\.[^.]*$", "") + suffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // Quality 80 applies to lossy formats; PNG is lossless and ignores it.
            scaled.compress(format, 80, fos);
        } catch (IOException e) {
            return path;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (recycle) {
            scaled.recycle();
        }
        return out.getPath();
    }
}
