/*
 * Lists document files found under a storage root and passes the tapped one on. initChildData
 * picks the root from the flag extra, walks it with findDocuments to fill files, and only then
 * sets the adapter. select sends the file's URI, name, size and date either as an EventBus event
 * or as extras for RecommendWebUploadActivity, and then closes this screen.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.FileAdapter;
import com.cyrolia.travelagency.bean.WebUploadEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择本地文档(doc/pdf/xls):flag 1 手机存储,2 SD卡。type 为 "web" 时把选中的文件发回推荐方案页,
 * 否则打开推荐方案页并带上该文件
 */
public class WebUploadActivity extends ChildBaseActivity {

    private ListView fileList;
    private List<File> files = new ArrayList<>();
    private String type, messageId;
    private List<String> touristId;

    @Override
    protected View addContentView() {
        fileList = new ListView(mActivity);
        fileList.setId(R.id.fileList);
        return fileList;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Any flag other than 1 means the secondary storage path.
        int flag = bundle.getInt("flag", 1);
        type = bundle.getString("type");
        messageId = bundle.getString("messageId");
        // Null when no touristId was passed; select hands it on as it is.
        touristId = (ArrayList<String>) bundle.getSerializable("touristId");
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopTitle(getString(R.string.selectFile));
        topLeftContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        File root = null;
        if (flag == 1) {
            root = Environment.getExternalStorageDirectory();
        } else if (!TextUtils.isEmpty(System.getenv("SECONDARY_STORAGE"))) {
            root = new File(System.getenv("SECONDARY_STORAGE"));
        }
        findDocuments(root, 0);
        fileList.setAdapter(new FileAdapter(mActivity, files));
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(files.get(position));
            }
        });
    }

    private void findDocuments(File dir, int depth) {
        // Stops at a null directory, at one that cannot be listed (listFiles returns null), or
        // past depth 3: starting from 0, the root and three levels of folders under it are
        // searched.
        File[] children = dir == null || depth > 3 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            // Lowercased with a fixed locale so that, for example, "REPORT.PDF" matches ".pdf"
            // whatever the device language.
            String name = f.getName().toLowerCase(Locale.US);
            if (f.isDirectory()) {
                findDocuments(f, depth + 1);
            } else if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".pdf")
                    || name.endsWith(".xls") || name.endsWith(".xlsx")) {
                files.add(f);
            }
        }
    }

    private void select(File file) {
        // A file URI string for the chosen file.
        String uri = Uri.fromFile(file).toString();
        String size = FileAdapter.getFileSize(file.length());
        String date = FileAdapter.getFileDate(file);
        if ("web".equals(type)) {
            EventBus.getDefault().post(new WebUploadEvent(uri, file.getName(), size, date));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("uri", uri);
            bundle.putString("fileName", file.getName());
            bundle.putString("fileSize", size);
            bundle.putString("fileDate", date);
            bundle.putString("messageId", messageId);
            bundle.putSerializable("touristId", (Serializable) touristId);
            startIntentFor(RecommendWebUploadActivity.class, false, bundle);
        }
        // Closes in both cases, after the event is posted or the next screen is started.
        finish();
    }
}
