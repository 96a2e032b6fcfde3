/*
 * Shows local files in a list, one row per File with a type icon, the name, a readable size and
 * the last-modified time. getView reuses or inflates a row and fills every field through the three
 * static helpers, which other code can also call without an adapter. The list is held by
 * reference, so callers that change it must call notifyDataSetChanged for the rows to update.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地文档列表(图标、文件名、大小、修改日期)
 */
public class FileAdapter extends BaseAdapter {

    private Context context;
    private List<File> files;

    public FileAdapter(Context context, List<File> files) {
        this.context = context;
        this.files = files;
    }

    /** 文件大小的显示文字,单位占最后两个字符:KB、MB、GB */
    public static String getFileSize(long size) {
        // Anything under 1 MiB prints in KB, even a few bytes: 500 gives 0.5KB, 1536 gives 1.5KB
        // and 1048576 gives 1.0MB. Locale.US keeps the decimal point a dot whatever the device
        // locale is.
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024.0);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024.0 / 1024.0 / 1024.0);
    }

    public static String getFileDate(File file) {
        // Uses the device's default time zone. File.lastModified gives 0 for a missing file, so
        // such a file shows the epoch.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(file.lastModified()));
    }

    /** 按扩展名取图标 */
    public static int getIcon(String fileName) {
        // Matching ignores case, so REPORT.PDF gets the PDF icon. Any extension not listed,
        // including none, falls back to the Word icon.
        String name = fileName.toLowerCase(Locale.US);
        if (name.endsWith(".pdf")) {
            return R.drawable.icon_pdf;
        } else if (name.endsWith(".xls") || name.endsWith(".xlsx")) {
            return R.drawable.icon_excel;
        }
        return R.drawable.icon_word;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered. attachToRoot is false so that the
            // list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_file, parent, false);
        }
        // Every field is set on each call, so a recycled row never keeps the values of the file it
        // showed before.
        File file = files.get(position);
        ((ImageView) convertView.findViewById(R.id.fileImage)).setImageResource(getIcon(file.getName()));
        ((TextView) convertView.findViewById(R.id.fileName)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.fileSize)).setText(getFileSize(file.length()));
        ((TextView) convertView.findViewById(R.id.fileDate)).setText(getFileDate(file));
        return convertView;
    }
}
