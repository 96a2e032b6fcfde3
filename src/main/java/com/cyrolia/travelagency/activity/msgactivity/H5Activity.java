/*
 * Shows one web page under the title bar: the WebView is built in code, and once the bar is set up
 * it loads the agreement URL from Constants. The back area just closes the screen.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

/**
 * 推荐承诺说明(H5页面)
 */
public class H5Activity extends ChildBaseActivity {

    private WebView webView;

    @Override
    protected View addContentView() {
        webView = new WebView(mActivity);
        // Match-parent in both directions, so the page fills the content area.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopTitle(getString(R.string.recommend_h5_title));
        topLeftContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl(Constants.SERVER_AGREEMENT_URL);
    }
}
