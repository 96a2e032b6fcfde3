/*
 * Previews a travel product in a WebView, loading a page keyed by the objectId extra, and lets the
 * user share it. The title bar's right text opens a bottom share sheet. onClick handles both the
 * title bar and the sheet's buttons, because every one of them registers this activity as
 * listener. WeChat and Moments go through getShare, which builds a UMeng web card from the Route
 * extra and reports the result through shareListener. QQ and Weibo instead open the platforms'
 * share pages in a browser through ACTION_VIEW. Every share option needs a non-null route; without
 * one, a tap does nothing and the sheet stays open.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.util.DefaultContent;

/**
 * Acts as the single click listener for the title bar texts and for each button in the share
 * dialog.
 */
public class PreviewActivity extends ChildBaseActivity implements OnClickListener {
	private WebView webView;
	private Dialog shareDialog;
	private Route route;
	private String workerId;
	private String objectId;

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.content_main, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// The objectId, route and workerId extras are all read from the same intent extras, which
		// must be present.
		objectId = getIntent().getExtras().getString("objectId");
		route = (Route) getIntent().getExtras().getSerializable("route");
		workerId = getIntent().getExtras().getString("workerId");
		setTopTitle(getString(R.string.preview));
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.share));
		setTopLeftButton(R.drawable.back_white);
		topLetTitleTxt.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		// The no-argument overload looks up the WebView by id, so it relies on the content_main
		// layout being in the view hierarchy by this point.
		initChildData();
	}

	protected void initChildData() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://wap.travel.example/traveltoolc/productbapppre/" + objectId);
		// The client is installed after loadUrl. Returning true after loading the link in the same
		// view keeps every followed link inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void showShareDialog() {
		// A new dialog is built on every tap of the share text, and the field keeps only the
		// latest one for hideShareDialog.
		shareDialog = new Dialog(this, R.style.custom_dialog);
		View root = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
		root.findViewById(R.id.wechat).setOnClickListener(this);
		root.findViewById(R.id.weibo).setOnClickListener(this);
		root.findViewById(R.id.friends).setOnClickListener(this);
		root.findViewById(R.id.qq).setOnClickListener(this);
		root.findViewById(R.id.cancel_dialog).setOnClickListener(this);
		shareDialog.setContentView(root);
		Window dialogWindow = shareDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// With bottom gravity, a y of -20 offsets the sheet from its bottom-anchored position.
		lp.y = -20;
		// The sheet spans the full screen width in pixels.
		lp.width = getResources().getDisplayMetrics().widthPixels;
		// measure(0, 0) passes UNSPECIFIED for both dimensions, so the root reports its natural
		// height, which then becomes the window height.
		root.measure(0, 0);
		lp.height = root.getMeasuredHeight();
		lp.alpha = 9f;
		dialogWindow.setAttributes(lp);
		shareDialog.show();
	}

	private void hideShareDialog() {
		// Only the share dialog's own buttons reach this, so shareDialog has already been created
		// by showShareDialog.
		if (shareDialog.isShowing() && shareDialog != null)
			shareDialog.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_txt:
			this.finish();
			break;
		case R.id.right_txt:
			showShareDialog();
			break;
		case R.id.wechat:
			if (route != null) {
				// The SDK-based shares start before the sheet hides. The browser-based QQ and
				// Weibo cases below hide it first and then leave the activity.
				shareWeixin();
				hideShareDialog();
			}
			break;
		case R.id.qq:
			if (route != null) {
				hideShareDialog();
				Intent intent_qq = new Intent();
				intent_qq.setAction(Intent.ACTION_VIEW);
				String httpUrl_qq = "http://connect.qq.com/widget/shareqq/index.html?url="
						+ DefaultContent.OFFICAL_URL + objectId + "?workerId=" + workerId + "&" + "title="
						+ route.getName() + "&_tosharesrc=" + DefaultContent.ANDROID;
				Uri weibo_url_qq = Uri.parse(httpUrl_qq);
				intent_qq.setData(weibo_url_qq);
				startActivity(intent_qq);
			}
			break;
		case R.id.friends:
			if (route != null) {
				shareFriends();
				hideShareDialog();
			}
			break;
		case R.id.weibo:
			if (route != null) {
				hideShareDialog();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				String httpUrl = "http://service.weibo.com/share/share.php?url=" + DefaultContent.OFFICAL_URL
						+ objectId + "?workerId=" + workerId + "&" + "_tosharesrc=" + DefaultContent.ANDROID + "&"
						+ "title=" + route.getName();
				Uri weibo_url = Uri.parse(httpUrl);
				intent.setData(weibo_url);
				startActivity(intent);
			}
			break;
		case R.id.cancel_dialog:
			hideShareDialog();
			break;
		}
	}

	/**
	 * Shared by the WeChat and Moments shares. Each outcome except the start is reported to the
	 * user as a long toast.
	 */
	private UMShareListener shareListener = new UMShareListener() {

		/**
		 * 分享开始的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		/**
		 * 分享成功的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(PreviewActivity.this, "分享成功", Toast.LENGTH_LONG).show();
		}

		/**
		 * 分享失败的回调
		 * 
		 * @param platform
		 *            平台类型
		 * @param t
		 *            错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			// The throwable's message is shown as-is.
			Toast.makeText(PreviewActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
		}

		/**
		 * 分享取消的回调
		 * 
		 * @param platform
		 *            平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(PreviewActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
		}
	};

	private void shareWeixin() {
		getShare(SHARE_MEDIA.WEIXIN);
	}

	private void shareFriends() {
		getShare(SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	/*
	 * 分享
	 */
	@SuppressWarnings("deprecation")
	private void getShare(SHARE_MEDIA platform) {
		// The thumbnail URL joins the image host with the route's default image id.
		UMImage imagelocal = new UMImage(this, "http://img.travel.example/" + route.getDefaultImageId());
		// The shared link has the same shape as in the QQ and Weibo cases: the official URL, the
		// objectId, the workerId query parameter and the Android source marker.
		UMWeb web = new UMWeb(DefaultContent.OFFICAL_URL + objectId + "?workerId=" + workerId + "&_tosharesrc="
				+ DefaultContent.ANDROID);
		web.setTitle(route.getName());
		web.setThumb(imagelocal);
		web.setDescription("市场指导价：" + route.getMarketPrice());
		new ShareAction(this).withText(route.getDescription()).withMedia(web).setPlatform(platform)
				.setCallback(shareListener).share();
	}
}
