/*
 * Shows a web page in a full-screen WebView built in code, loading the URL passed as the url
 * extra. Links tapped inside the page stay in the same view when they are http or https, and tel
 * links start a phone call once the call permission is held.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

public class WebViewActivity extends ChildBaseActivity {
	private WebView webView;
	/**
	 * 拨打电话权限标识。
	 */
	private final static int PERMISSIONS_REQUEST_CALL_PHONE = 0x6e;

	@Override
	protected View addContentView() {
		webView = new WebView(mActivity);
		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(param);
		return webView;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopTitle(getString(R.string.about));
		topLeftContainerLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Without extras nothing is loaded and the view stays blank.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String url = bundle.getString("url");
			webView.loadUrl(url);
		}
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http:") || url.startsWith("https:")) {

					view.loadUrl(url);
				} else if (url.startsWith("tel:")) {
					detection(url);
				}

				return true;
			}
		});
	}

	private void detection(String url) {
		// 6.0及以后的系统，需要检测CALL_PHONE的运行权限。
		if (ContextCompat.checkSelfPermission(mActivity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, "android.permission.CALL_PHONE")) {
				ActivityCompat.requestPermissions(mActivity, new String[] { "android.permission.CALL_PHONE" }, PERMISSIONS_REQUEST_CALL_PHONE);
			}
		} else {
			callPhone(url);
		}
	}

	private void callPhone(String url) {
		Intent intent = new Intent();
		// ACTION_CALL dials the number in the tel URI directly, which is why detection checks
		// CALL_PHONE first.
		intent.setAction(Intent.ACTION_CALL);
		Uri data = Uri.parse(url);
		intent.setData(data);
		startActivity(intent);
	}
}
