/*
 * Runs the login screen, which logs in with either a password or an SMS code. initData saves the
 * session token to Constants.TOKEN, retrying up to a fixed count. initView starts a location
 * lookup whose coordinates and address are later sent with the login. In SMS mode the user first
 * loads an image captcha for the phone number, then requests an SMS code with the typed captcha,
 * which may start a resend countdown. A successful login stores the auth token and apply status,
 * then routes to home, registration or authentication, and registers the push client when the user
 * id changed.
 */
package com.cyrolia.travelagency.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.authentication.AuthenticationActivity;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.model.UserInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.BitmapAndStringUtils;
import com.cyrolia.travelagency.util.CountDownTimerUtils;
import com.cyrolia.travelagency.util.LocationFace;
import com.cyrolia.travelagency.util.LocationFaceUtil;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.util.MD5;
import com.cyrolia.travelagency.util.RegexUtil;
import com.cyrolia.travelagency.util.Util;
import com.cyrolia.travelagency.view.Tip;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_user_name, edit_pass_word, edit_imagecode, edit_verifycode;
	private TextView find_password , system_account , verifCode;
	private ShareDB share;
	private ImageView imageCode , get_imagecode;
	private LinearLayout edit_layout;
	private String phoneNumber, password;
	private Button but_login;
	/**
	 * Resend delay in seconds, taken from the SMS code reply and passed to startCountTimer.
	 */
	private int codeTime ;
	/**
	 * These stay at 0.0 until the location callback fires, so a login sent before then carries
	 * "0.0" for both.
	 */
	private double latitude, longitude;
	/**
	 * Null until the location callback fills it in; passed as it stands into the login parameters.
	 */
	private String localAddress;
	/**
	 * Retry budget for getToken. initData lowers it to 2 before the first request, and each
	 * failure lowers it again and retries while it is still at least 0. Trace: 2, fail to 1 and
	 * retry, fail to 0 and retry, fail to -1 and stop, so at most three requests are sent.
	 */
	private int count = 3;
	/**
	 * True means SMS code mode: edit_layout is shown, the password field is hidden, and getText
	 * reads edit_verifycode instead of edit_pass_word. It starts false, so the screen opens in
	 * password mode.
	 */
	private boolean isVerifyCode = false;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		share = new ShareDB(this);
		count--;
		getToken();
	}

	@Override
	protected void initView() {
		// The success callback overwrites the three location fields; on failure only a toast is
		// shown, so the fields keep their earlier values.
		new LocationFaceUtil(this, new LocationFace() {
			
			@Override
			public void locationResult(AMapLocation aMapLocation) {
				latitude = aMapLocation.getLatitude();
				longitude = aMapLocation.getLongitude();
				localAddress = aMapLocation.getAddress();
			}
			
			@Override
			public void onlocationFail() {
				Toast.makeText(LoginActivity.this, getString(R.string.get_location_fail), Toast.LENGTH_SHORT).show();
			}
		});
		edit_user_name = (EditText) findViewById(R.id.edit_user_name);
		edit_verifycode = (EditText) findViewById(R.id.edit_verifycode);
		edit_pass_word = (EditText) findViewById(R.id.edit_pass);
		edit_imagecode = (EditText) findViewById(R.id.edit_imagecode);
		imageCode = (ImageView) findViewById(R.id.imagecode);
		get_imagecode = (ImageView) findViewById(R.id.get_imagecode);
		system_account = (TextView) findViewById(R.id.system_account);
		find_password = (TextView) findViewById(R.id.find_password);
		verifCode = (TextView)findViewById(R.id.getverifcode);
		but_login = (Button) findViewById(R.id.but_login);
		edit_layout = (LinearLayout)findViewById(R.id.edit_layout);
		
		// onClick handles these five views; the edit fields have no click listeners.
		find_password.setOnClickListener(this);
		system_account.setOnClickListener(this);
		but_login.setOnClickListener(this);
		verifCode.setOnClickListener(this);
		get_imagecode.setOnClickListener(this);
	}

	/**
	 * 获取一个TOKEN值
	 */
	private void getToken() {
		try {
			JSONObject jsonObject = new RequestParams().getTokenParams();
			// The reply is parsed into TokenInfo, and the child object carries the token that is
			// copied into the static Constants.TOKEN.
			request("user/createsession/1.0", jsonObject, "token", TokenInfo.class, new HandleListener() {
				
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					TokenInfo tokenInfo = (TokenInfo)child;
					Constants.TOKEN = tokenInfo.getAuthToken();
					Logger.e("cyrolia" , " 会话的 TOKEN 已获取");
				}

				@Override
				public void handlerResultErrorListener(Object object) {
					// Both error callbacks share the same bounded retry, driven by the count
					// field.
					count--;
					if (count >= 0) {
						getToken();
					}
				}

				@Override
				public void handlerResultErrorListener() {
					count--;
					if (count >= 0) {
						getToken();
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_imagecode:  //获取验证码
			getImageCode();
			break;
		case R.id.getverifcode:  //获取短信验证码
			getVerifCode();
			break;
		case R.id.system_account://系统批发商快捷登录
			// Each tap flips the mode and swaps both the label and which input is visible, so the
			// UI always matches the value getText reads.
			isVerifyCode =  !isVerifyCode;
			if (isVerifyCode) {
				system_account.setText(R.string.system_account_login);  //使用系统批发商登录
				edit_layout.setVisibility(View.VISIBLE);
				edit_pass_word.setVisibility(View.GONE);
			}else {
				system_account.setText(R.string.verification_code_login);  //使用验证码登录
				edit_layout.setVisibility(View.GONE);
				edit_pass_word.setVisibility(View.VISIBLE);
			}
			
			break;
		case R.id.find_password:  //忘记密码
			// The phone number must be non-empty and pass the mobile regex before it is handed to
			// FindPasswordActivity under the "phoneNumber" key.
			phoneNumber = edit_user_name.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				Tip.showTip(this, R.string.input_your_phone_first);
				return;
			}if(!RegexUtil.checkMobileNumber(phoneNumber)){
				Tip.showTip(this, R.string.phone_input_incorrect);
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("phoneNumber", phoneNumber);
			startIntentFor(FindPasswordActivity.class , false, bundle);
			break;
		case R.id.but_login:  //登录按钮
			login();
			break;

		default:
			break;
		}
	}
	/**
	 * 短信验证码计时
	 */
	private void startCountTimer(int codeTime) {
		// Seconds become milliseconds with a one-second tick; for example, codeTime 60 gives 60000
		// ms in total.
		CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(verifCode, codeTime * 1000, 1000);
		mCountDownTimerUtils.start();
	}

	/**
	 * 获取图形验证码
	 */
	private void getImageCode() {
		// The image captcha is tied to the phone number, so the same empty and regex checks run
		// before the request.
		phoneNumber = edit_user_name.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			Tip.showTip(this, R.string.phone_is_null);
			return;
		} if (!RegexUtil.checkMobileNumber(phoneNumber)) {
			Tip.showTip(this, R.string.phone_input_incorrect);
			return;
		} else {
			try {
				JSONObject jsonObject = new RequestParams().getVerifCodeParams(phoneNumber);
				request("user/verifyimage001/1.0", jsonObject, "get_imageCode", TokenInfo.class, new HandleListener() {
					
					@Override
					public void handlerResultOkListener(Object object, Object child) {
						TokenInfo takenInfo = (TokenInfo)child;
						// The reply carries the image as a string, which is turned into a Bitmap
						// and shown in the imageCode view.
						Bitmap bitmap = BitmapAndStringUtils.convertStringToIcon(takenInfo.getImageData());
						imageCode.setImageBitmap(bitmap);
					}
					
					@Override
					public void handlerResultErrorListener(Object object) {
						Tip.showTip(LoginActivity.this, R.string.request_failed);
					}
					
					@Override
					public void handlerResultErrorListener() {
						Tip.showTip(LoginActivity.this, R.string.request_failed);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获取短信验证码
	 */
	private void getVerifCode() {
		phoneNumber = edit_user_name.getText().toString().trim();
		// This local String hides the imageCode ImageView field for the rest of the method.
		String imageCode = edit_imagecode.getText().toString().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			Tip.showTip(this,  R.string.phone_is_null);
			return;
		} if (!RegexUtil.checkMobileNumber(phoneNumber)) {
			Tip.showTip(this,  R.string.phone_input_incorrect);
			return;
		} if(TextUtils.isEmpty(imageCode)){
			Tip.showTip(this,  R.string.input_image_code);
			return;
		} else {
			try {
				JSONObject jsonObject = new RequestParams().getVerifCodeParams(phoneNumber , imageCode);
				request("user/verifycode001/1.0", jsonObject, "get_VerifCode", TokenInfo.class, new HandleListener() {

					@Override
					public void handlerResultOkListener(Object object, Object child) {
						TokenInfo tokenInfo = (TokenInfo)child;
						if (tokenInfo != null) {
							// The countdown starts only when the server returns a positive resend
							// delay. A non-null reply still shows the success tip either way.
							if (tokenInfo.getRepeatSendSms() > 0) {
								codeTime = tokenInfo.getRepeatSendSms();
								startCountTimer(codeTime);  //验证码计时
							}
							Tip.showTip(LoginActivity.this, R.string.get_verification_code_success);
						}else {
							Tip.showTip(LoginActivity.this, R.string.get_verification_code_fail);
						}
					}

					@Override
					public void handlerResultErrorListener(Object object) {
						
					}

					@Override
					public void handlerResultErrorListener() {
						
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills phoneNumber and password from the trimmed inputs. In SMS mode the password field
	 * actually holds the SMS code.
	 */
	private void getText() {
		phoneNumber = edit_user_name.getText().toString().trim();
		if (isVerifyCode) {
			password = edit_verifycode.getText().toString().trim();  //输入验证码
		}else {
			password = edit_pass_word.getText().toString().trim();  //输入密码
		}
	}

	private void login() {
		getText();
		if (TextUtils.isEmpty(phoneNumber)) {
			Tip.showTip(this, R.string.phone_is_null);
		} else {
			if (TextUtils.isEmpty(password)) {
				Tip.showTip(this, R.string.pass_is_null);
			} else {
				JSONObject jsonObject = null;
				try {
					// The MD5 hash is always computed, but only the password path sends it; the
					// SMS path sends the raw code.
					String psw = MD5.GetMD5Code(password);
					if (isVerifyCode) {
						jsonObject = new RequestParams().getLoginVerifyParams(phoneNumber, password, String.valueOf(longitude), String.valueOf(latitude), localAddress);
					}else {
						jsonObject = new RequestParams().getLoginParams(phoneNumber, psw, String.valueOf(longitude), String.valueOf(latitude), localAddress);
					}
				} catch (JSONException e) {
					
				}
				// The loading dialog shown here is hidden in each of the three callbacks below.
				Tip.showLoading(LoginActivity.this, "登录中...");
				request("user/login/2.0", jsonObject, "user_login", UserInfo.class, new HandleListener() {

					@Override
					public void handlerResultOkListener(Object object, Object child) {
						Tip.hideLoading();
						UserInfo userInfo = (UserInfo)child;
						int isApply = userInfo.getIsApplyAuth();
						// AUTH_TOKEN must be set before savePush runs below, because the push
						// payload reads it.
						Constants.AUTH_TOKEN = userInfo.getAuthToken();
						Constants.APPLY_STATUS = Util.getApplyStatus(userInfo.getIsApplyAuth());
						if (isVerifyCode) {  //如果是使用验证码登录
							// In SMS mode, a user who already has a login password goes to home.
							// Otherwise the user is sent to ResgisterActivity with the phone
							// number and apply status as extras.
							if (userInfo.isLoginPasswd()) {  //如果是已经设置过密码了
								startIntentFor(HomeActivity.class, true, null);
							}else{  //如果没有设置登录密码
								Intent intent = new Intent(LoginActivity.this, ResgisterActivity.class);
								intent.putExtra("phoneNumber", phoneNumber);
								intent.putExtra("isApply", isApply);
								startActivity(intent);
							}
						}else {
							// Only password logins save the phone number and the password's MD5 to
							// ShareDB.
							share.setMobile(phoneNumber);  //保存手机号码
							share.setPwd(MD5.GetMD5Code(password));   //保存密码的MD5
							// With isApply 0, 1 or 3 the user goes to AuthenticationActivity; any
							// other value goes to HomeActivity.
							if (isApply == 0 || isApply == 1  || isApply == 3){
								startIntentFor(AuthenticationActivity.class, false, null);
							}else{
								startIntentFor(HomeActivity.class, true, null);
							}
						}
						// The push client is registered again only when the returned user id
						// differs from the stored one. The new id is saved before savePush runs.
						if (!share.getUserId().equals(userInfo.getUserId())) {
							share.setUserId(userInfo.getUserId());
							savePush();
						}
					}

					@Override
					public void handlerResultErrorListener(Object object) {
						Tip.hideLoading();
					}

					@Override
					public void handlerResultErrorListener() {
						Tip.hideLoading();
					}
				});
			}
		}
	}

	private void savePush() {
		try {
			JSONObject jsonObject = new JSONObject();
			// The auth token comes from the login reply just stored. userType, clientCategory and
			// pushChannel are fixed values sent as they stand.
			jsonObject.put("authToken", Constants.AUTH_TOKEN);
			jsonObject.put("userType", 1);
			jsonObject.put("clientCategory", 2);
			jsonObject.put("pushChannel", "jpush");
			// The JPush registration id is read from the application context and sent as customId
			// next to the device id.
			jsonObject.put("customId", JPushInterface.getRegistrationID(getApplicationContext()));
			Log.e("regId:", JPushInterface.getRegistrationID(getApplicationContext()));
			jsonObject.put("clientId", Constants.DEVICEID);
			// The raw payload is wrapped by submitAutherApply before it is sent.
			JSONObject js = new RequestParams().submitAutherApply(jsonObject);
			request("user/savePushClient/1.0", js, "save_PushClient", TokenInfo.class, new HandleListener() {

				@Override
				public void handlerResultOkListener(Object object, Object child) {
					Logger.e("cyrolia" , "save_PushClient , success !");
					TokenInfo tokenInfo = (TokenInfo)child;
					// The server's push flag from the reply is saved to ShareDB.
					share.setPushFlag(tokenInfo.isPushFlag());
				}

				@Override
				public void handlerResultErrorListener(Object object) {
					Tip.hideLoading();
				}

				@Override
				public void handlerResultErrorListener() {
					Tip.hideLoading();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
