/*
 * Offers two buttons that open WebUploadActivity, telling it the source through an int "flag"
 * extra: 1 for the internalStorage button, 2 for the sd button. The layout is inflated and wired
 * only on the first onCreateView, which also hides the top bar.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.customeractivity.WebUploadActivity;

public class WebUploadFragment extends MainFr implements View.OnClickListener{

    private View curView;

    private TextView internalStorage,sd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {

        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_web_upload, topContentView);
            initView();
            intData();
        }
        return curView;
    }

    private void initView() {
        internalStorage = (TextView) curView.findViewById(R.id.internalStorage);
        sd = (TextView) curView.findViewById(R.id.sd);

        sd.setOnClickListener(this);
        internalStorage.setOnClickListener(this);
    }

    private void intData() {
        hideTopBar();
    }

    /**
     * Each button builds its own Bundle with the flag value and starts WebUploadActivity through
     * startIntentFor; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.internalStorage:
                Bundle bundle = new Bundle();
                bundle.putInt("flag",1);
                startIntentFor(WebUploadActivity.class, false,bundle);
                break;
            case R.id.sd:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("flag",2);
                startIntentFor(WebUploadActivity.class, false,bundle1);
                break;
        }
    }
}
