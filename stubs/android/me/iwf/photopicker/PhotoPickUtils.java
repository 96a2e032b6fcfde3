// Stand-in for PhotoPicker's PhotoPickUtils: picks images with the system picker and hands the file paths back through onActivityResult.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * startPick() opens ACTION_GET_CONTENT (or ACTION_PICK) for image/*; the host activity passes
 * every onActivityResult to onActivityResult() here, which answers only its own request codes.
 * A successful pick returns the photos already selected followed by the new ones (at most nine),
 * as file paths: a MediaStore file when readable, otherwise a copy in the app's cache.
 */
public class PhotoPickUtils {
    static final int REQUEST_PICK = 0x7A01;
    static final int REQUEST_PREVIEW = 0x7A02;
    static final String EXTRA_PHOTOS = "me.iwf.photopicker.PHOTOS";
    private static final int MAX_COUNT = 9;

    private static Context appContext;
    private static ArrayList<String> selectedBeforePick = new ArrayList<String>();

    private PhotoPickUtils() {
    }

    public static void startPick(Activity activity, ArrayList<String> selected) {
        appContext = activity.getApplicationContext();
        selectedBeforePick = selected == null ? new ArrayList<String>() : new ArrayList<String>(selected);

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            activity.startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {
                activity.startActivityForResult(pick, REQUEST_PICK);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, PickHandler handler) {
        if (handler == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            if (resultCode != Activity.RESULT_OK) {
                handler.onPickCancle();
                return;
            }
            List<Uri> uris = pickedUris(data);
            if (uris.isEmpty()) {
                handler.onPickFail("没有选择图片");
                return;
            }
            ArrayList<String> photos = new ArrayList<String>(selectedBeforePick);
            int readable = 0;
            for (int i = 0; i < uris.size() && photos.size() < MAX_COUNT; i++) {
                String path = toPath(uris.get(i), i);
                if (path != null) {
                    readable++;
                    if (!photos.contains(path)) {
                        photos.add(path);
                    }
                }
            }
            if (readable == 0 && photos.size() < MAX_COUNT) {
                handler.onPickFail("无法读取所选图片");
                return;
            }
            handler.onPickSuccess(photos);
        } else if (requestCode == REQUEST_PREVIEW) {
            handler.onPreviewBack(data == null ? null : data.getStringArrayListExtra(EXTRA_PHOTOS));
        }
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<Uri>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A readable file path for the picked image, or null. */
    private static String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null || !"content".equals(uri.getScheme())) {
            return null;
        }
        try {
            Cursor cursor = appContext.getContentResolver().query(uri,
                    new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (column >= 0 && cursor.moveToFirst()) {
                        String path = cursor.getString(column);
                        if (path != null && new File(path).canRead()) {
                            return path;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            // No MediaStore path; copy the stream below.
        }
        return copyToCache(uri, index);
    }

    private static String copyToCache(Uri uri, int index) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                appContext.getContentResolver().getType(uri));
        File dir = new File(appContext.getCacheDir(), "photopicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + "."
                + (ext == null ? "jpg" : ext));
        InputStream in = null;
        OutputStream os = null;
        try {
            in = appContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            out.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
                // nothing to do
            }
        }
    }

    public interface PickHandler {
        void onPickSuccess(ArrayList<String> photos);

        void onPreviewBack(ArrayList<String> photos);

        void onPickFail(String error);

        void onPickCancle();
    }
}
