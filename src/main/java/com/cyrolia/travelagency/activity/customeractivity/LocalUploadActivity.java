/*
 * Lets the user choose internal storage or the SD card as the source of a file to upload, then
 * opens WebUploadActivity with that choice. The message id, type and tourist id list come from the
 * intent extras and are copied into a new bundle. In that bundle "flag" is 1 for internal storage
 * and 2 for the SD card. Which startIntentFor variant is used depends only on whether type is
 * empty.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalUploadActivity extends ChildBaseActivity implements View.OnClickListener {
    private TextView internalStorage;
    private TextView sd;
    private String messageId;
    private String type;
    private List<String> touristId;
    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_web_upload, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // getExtras() is used without a null check, so the caller must supply a bundle. Absent
        // keys leave the fields null, and they are forwarded as null.
        Bundle bundle = getIntent().getExtras();
        messageId=bundle.getString("messageId");
        type=bundle.getString("type");
        // The tourist ids are read as a raw ArrayList and stored again as a Serializable when
        // forwarded.
        touristId= (ArrayList)bundle.getSerializable("touristId");
        setTopLeftButton(R.drawable.calendar_month_reduce);
        topLetTitleTxt.setVisibility(View.VISIBLE);
        topLetTitleTxt.setText(R.string.returnq);
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(R.string.selectFile);

        topLetTitleTxt.setOnClickListener(this);
        internalStorage= (TextView) findViewById(R.id.internalStorage);
        sd= (TextView) findViewById(R.id.sd);

        sd.setOnClickListener(this);
        internalStorage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_txt:
                finish();
            break;
            case R.id.internalStorage:
                // Flag 1 tells WebUploadActivity to use internal storage. The SD branch below
                // builds the same bundle with flag 2.
                Bundle bundle = new Bundle();
               bundle.putInt("flag",1);
                bundle.putString("type",type);
                bundle.putSerializable("touristId", (Serializable) touristId);
                bundle.putString("messageId",messageId);
                // A null or empty type selects the false variant of startIntentFor, and any other
                // type selects true.
                if (!TextUtils.isEmpty(type)){
                    startIntentFor(WebUploadActivity.class,true,bundle);
                }else{
                    startIntentFor(WebUploadActivity.class,false,bundle);
                }
                break;
            case R.id.sd:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("flag",2);
                bundle1.putString("type",type);
                bundle1.putSerializable("touristId", (Serializable) touristId);
                bundle1.putString("messageId",messageId);
                if (!TextUtils.isEmpty(type)){
                    startIntentFor(WebUploadActivity.class,true,bundle1);
                }else{
                    startIntentFor(WebUploadActivity.class,false,bundle1);
                }
                break;
        }
    }
}
