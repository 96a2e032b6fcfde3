/*
 * Hosts two switchable fragments, a route search list and a push record list, under a two-button
 * title bar, and floats a draggable button over other apps while the screen is visible. Each
 * onStart tries to show that button. On two specific manufacturers it checks the overlay app-op
 * through reflection and otherwise offers a settings dialog; elsewhere it uses the Android overlay
 * permission from API 23 up. Returning from the settings pages rechecks and creates the button,
 * and onStop removes it. A push record passed to setPushRecord triggers a detail request, whose
 * result the confirm button forwards with the tourist ids and message id to a recommendation
 * screen chosen by market category.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.customeractivity.RecommendLineActivity;
import com.cyrolia.travelagency.activity.customeractivity.RecommendWebUploadActivity;
import com.cyrolia.travelagency.bean.PushRecordBean;
import com.cyrolia.travelagency.bean.RecommendDetailsBean;
import com.cyrolia.travelagency.fragment.PushRecordFragment;
import com.cyrolia.travelagency.fragment.SearchRouteFragment;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionAndSearchActivity extends ChildBaseActivity implements View.OnClickListener {

	private FragmentManager fragmentManager;
	/**
	 * Both fragments are created once and reused, so switching tabs with replace shows the same
	 * instances again.
	 */
	private PushRecordFragment pushRecordFragment;
	private SearchRouteFragment searchRouteFragment;

	private List<String> touristId;
	private String messageId, marketId;
	private int flag, marketCategory;
	/**
	 * Filled asynchronously by getDatas; it stays null until a push record is chosen and its
	 * detail request succeeds, and it is forwarded as the details extra.
	 */
	private RecommendDetailsBean resultData;
	// 悬浮框
	private WindowManager windowManager = null;
	/**
	 * Created in createFloatView, changed in place while dragging, and passed again to
	 * updateViewLayout.
	 */
	private WindowManager.LayoutParams params = null;
	private LinearLayout linearLayout;
	/**
	 * The last touch position converted relative to the bottom-right corner, as traced in the
	 * touch listener.
	 */
	private float x;
	private float y;
	private Route selctRoute;
	private PushRecordBean pushRecordBean;

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_collection_and_search, null);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 悬浮框
		openWindow();
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		// flag defaults to 0 when absent; flag, touristId and messageId are copied into the search
		// fragment's arguments, while the push record fragment gets none.
		flag = bundle.getInt("flag", 0);
		touristId = (ArrayList<String>) bundle.getSerializable("touristId");
		messageId = bundle.getString("messageId");
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		topRightTitleTxt.setOnClickListener(this);
		setRadioButton(getString(R.string.route_libary), getString(R.string.notes), R.drawable.top_title_selector, R.drawable.top_title_left_selector,
				R.drawable.top_title_right_selector);
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		Bundle bundle1 = new Bundle();
		bundle1.putInt("flag", flag);
		bundle1.putSerializable("touristId", (Serializable) touristId);
		bundle1.putString("messageId", messageId);
		fragmentManager = getSupportFragmentManager();
		pushRecordFragment = new PushRecordFragment();
		searchRouteFragment = new SearchRouteFragment();
		searchRouteFragment.setArguments(bundle1);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The search fragment is shown at once, without waiting for a checked change.
		fragmentTransaction.replace(R.id.content, searchRouteFragment);
		fragmentTransaction.commit();
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// The search tab sets the right title to the empty string resource and the record
				// tab to the OK resource; the same onClick case for right_txt handles both.
				if (checkedId == R.id.radioButton1) {
					setTopRightText(getString(R.string.empty));
					radioButtonLeft.setTextColor(getResources().getColor(R.color.app_main_color));
					radioButtonRight.setTextColor(getResources().getColor(R.color.white));
					transaction.replace(R.id.content, searchRouteFragment);
				} else {
					setTopRightText(getString(R.string.ok));
					radioButtonRight.setTextColor(getResources().getColor(R.color.app_main_color));
					radioButtonLeft.setTextColor(getResources().getColor(R.color.white));
					transaction.replace(R.id.content, pushRecordFragment);
				}
				transaction.commit();
			}
		});
	}

	/**
	 * 创建全局悬浮框
	 */
	private void openWindow() {
		// The two listed manufacturers go through the app-op check and the settings dialog instead
		// of Settings.canDrawOverlays; on other devices below API 23 the button is created
		// directly.
		if ("Xiaomi".equals(Build.MANUFACTURER)) {
			requestPermission();
		} else if ("Meizu".equals(Build.MANUFACTURER)) {
			requestPermission();
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(mActivity)) {
					// window permission is not granted, guide user to settings.
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
					// Request code 12 routes the return to the canDrawOverlays recheck in
					// onActivityResult.
					startActivityForResult(intent, 12);
				} else {
					createFloatView();
				}
			} else {
				// 不需要申请权限
				createFloatView();
			}
		}
	}

	public void requestPermission() {
		// If the op is already allowed the button appears at once; otherwise a dialog offers to
		// open the permission settings.
		if (isFloatWindowOpAllowed(mActivity)) {
			createFloatView();
		} else {
			show(mActivity);
		}
	}

	/**
	 * Check the float window permission
	 */
	@TargetApi(19)
	public static boolean isFloatWindowOpAllowed(Context context) {
		final int version = Build.VERSION.SDK_INT;
		// From API 19 the answer comes from the app-op check; below that, one bit in the
		// application flags decides.
		if (version >= 19) {
			// 24: SYSTEM_ALERT_WINDOW 操作码
			return checkOp(context, 24);
		} else {
			if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 只可用于4.4及以上版本
	 */
	@TargetApi(19)
	public static boolean checkOp(Context context, int op) {
		if (Build.VERSION.SDK_INT >= 19) {
			AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			try {
				// checkOp with a uid argument is looked up on the manager's runtime class and
				// called through reflection; any failure in lookup, invocation or unboxing is
				// caught and returns false.
				Class c = Class.forName(manager.getClass().getName());
				Method m = c.getDeclaredMethod("checkOp", int.class, int.class, String.class);
				int property = (Integer) m.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
				Log.e("399", " property: " + property);
				// Only MODE_ALLOWED counts as granted; any other mode falls through to false.
				if (property == AppOpsManager.MODE_ALLOWED) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.e("399", "Below API 19 cannot invoke!");
		}
		return false;
	}

	public void show(Context context) {
		// The dialog's button opens the permission settings and then dismisses the dialog; the
		// dialog is centred and sized to its content.
		final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		View inflate = LayoutInflater.from(context).inflate(R.layout.activity_open_window, null);
		Button open = (Button) inflate.findViewById(R.id.code);

		dialog.setContentView(inflate);

		open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openSetting();
				dialog.dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 9f;
		dialogWindow.setAttributes(lp);

		dialog.show();
	}

	public void openSetting() {
		try {
			// A vendor permission editor is tried first, with the package name as an extra; if no
			// activity handles it, the standard app details settings page for this package opens
			// instead. Both use request code 11.
			Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			localIntent.putExtra("extra_pkgname", getPackageName());
			startActivityForResult(localIntent, 11);
		} catch (ActivityNotFoundException localActivityNotFoundException) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
			startActivityForResult(intent, 11);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 11 rechecks through the app-op path used for the listed manufacturers and shows a
		// failure tip if the op is still not allowed.
		if (requestCode == 11) {
			if (isFloatWindowOpAllowed(mActivity)) {
				createFloatView();
			} else {
				Tip.showTip(mActivity, "开启悬浮窗失败", -1);
			}
		} else if (requestCode == 12) {
			// Code 12 is only started on API 23 and up, so below that nothing happens.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(mActivity)) {
					// SYSTEM_ALERT_WINDOW permission not granted...
					Tip.showTip(mActivity, "权限授予失败,无法开启悬浮窗", -1);
				} else {
					createFloatView();
				}
			}
		}
	}

	/**
	 * Raw screen positions at touch down and touch up; the distance between them separates a tap
	 * from a drag.
	 */
	private int mStopX, mStopY;
	private float mTouchStartX, mTouchStartY;

	private int startX, startY;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_container:// 标题栏返回
			finish();
			break;
		case R.id.right_txt:// 标题栏确定
			Bundle bundle1 = new Bundle();
			bundle1.putSerializable("touristId", (Serializable) touristId);
			bundle1.putSerializable("details", resultData);
			bundle1.putString("messageId", messageId);
			// Category 1 opens the route recommendation screen and category 3 the web upload
			// screen; any other value, including the initial 0 before a record is chosen, does
			// nothing.
			if (marketCategory == 1) {
				startIntentFor(RecommendLineActivity.class, false, bundle1);
			} else if (marketCategory == 3) {
				startIntentFor(RecommendWebUploadActivity.class, false, bundle1);
			}
			break;
		default:
			break;
		}
	}

	/*
	 * 创建浮动窗口并设置布局参数
	 */
	private void createFloatView() {
		// Keeps the view from being added twice: onStart calls this on every start, and
		// linearLayout stays set until onStop removes it.
		if (linearLayout != null) {
			return;
		}
		// 获取WindowManager
		windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
		// 设置LayoutParams(全局变量）相关参数
		params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE; // 系统提示类型,重要
		params.format = 1;
		// With right and bottom gravity, x and y are offsets from the right and bottom edges, so
		// larger values move the button left and up; the 250-pixel square starts 200 pixels in
		// from both edges.
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		// Not focusable and not touch-modal, so touches outside the button pass to the windows
		// beneath.
		params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		params.width = 250;
		params.height = 250;
		params.x = 200;
		params.y = 200;

		linearLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.window, null);
		Button button = (Button) linearLayout.findViewById(R.id.button);
		// 显示悬浮窗
		windowManager.addView(linearLayout, params);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// Trace: on a screen 1080 pixels wide, a touch at raw X 800 that began 50 pixels
				// into the button gives x = 800 - 1080 + 250 = -30, so params.x = 50 - (-30) = 80
				// and the button's right edge sits 80 pixels from the screen's right.
				x = event.getRawX() - dm.widthPixels + 250;
				y = event.getRawY() - dm.heightPixels + 250;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mTouchStartX = event.getX();
					mTouchStartY = event.getY();
					startX = (int) event.getRawX();
					startY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					params.x = (int) (mTouchStartX - x);
					params.y = (int) (mTouchStartY - y);
					windowManager.updateViewLayout(linearLayout, params);
					break;
				case MotionEvent.ACTION_UP:
					mStopX = (int) event.getRawX();
					mStopY = (int) event.getRawY();
					// Movement under 3 pixels on both axes counts as a tap and opens the web
					// upload screen with the tourist ids and message id; otherwise the final
					// position is applied as in a move.
					if ((Math.abs(startX - mStopX) < 3) && (Math.abs(startY - mStopY) < 3)) {
						// 点击事件
						Bundle bundle = new Bundle();
						bundle.putSerializable("touristId", (Serializable) touristId);
						bundle.putString("messageId", messageId);
						startIntentFor(RecommendWebUploadActivity.class, false, bundle);
					} else {
						params.x = (int) (mTouchStartX - x);
						params.y = (int) (mTouchStartY - y);
						windowManager.updateViewLayout(linearLayout, params);
					}
					break;
				}
				// Returning true consumes the whole gesture, so the button's own click handling
				// never runs and taps are detected here instead.
				return true;
			}
		});
	}

	/**
	 * 删除悬浮窗口
	 */
	public void removeView() {
		if (windowManager != null) {
			windowManager.removeView(linearLayout);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// linearLayout is set by createFloatView and cleared here, so this removes the view only
		// once it has been added.
		if (linearLayout != null) {
			windowManager.removeView(linearLayout);
			linearLayout = null;
		}
	}

	public void setSelctRoute(Route selctRoute) {
		this.selctRoute = selctRoute;
	}

	/**
	 * Stores the chosen record's market id and category, then fetches its details; the category
	 * later picks the confirm target, and the fetched bean becomes the details extra.
	 */
	public void setPushRecord(PushRecordBean bean) {
		this.pushRecordBean = bean;
		marketId = bean.getMarketId();
		marketCategory = bean.getMarketCategory();
		getDatas(marketId);
	}

	/*
	 * 获取详细数据
	 */
	public void getDatas(String marketId) {
		Tip.showLoading(mActivity, R.string.requesting);
		final Type type = new TypeToken<JsonRootBean<RecommendDetailsBean>>() {
		}.getType();
		try {
			JSONObject jsonObject = new RequestParams().getPushDetails(marketId);
			((BaseActivity) mActivity).request("/tourist/getMarketDetail/2.0", jsonObject, "pushDetails", type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object object, Object pram) {
					Tip.hideLoading();
					resultData = (RecommendDetailsBean) pram;
				}

				@Override
				public void handlerResultErrorListener(Object object) {
					Tip.hideLoading();
					Tip.showTip(mActivity, R.string.request_failed);
				}

				@Override
				public void handlerResultErrorListener() {
					Tip.hideLoading();
					Tip.showTip(mActivity, R.string.request_failed);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
