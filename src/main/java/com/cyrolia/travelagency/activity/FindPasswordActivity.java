/*
 * Resets a forgotten password for the phone number passed in as the phoneNumber extra. A picture
 * code is loaded when the screen opens and again on demand. The text typed from it is required to
 * ask for an SMS code, and that code plus a new password typed twice is sent to findpwd. All three
 * requests use the same phone number; only their success callbacks act, and both error callbacks
 * are empty.
 */
package com.cyrolia.travelagency.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.BitmapAndStringUtils;
import com.cyrolia.travelagency.util.CountDownTimerUtils;
import com.cyrolia.travelagency.util.MD5;
import com.cyrolia.travelagency.view.Tip;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记登录密码: 图形验证码 + 短信验证码后重设密码
 */
public class FindPasswordActivity extends ChildBaseActivity implements View.OnClickListener {
	private TextView text_phone, getverifcode;
	private EditText edit_imagecode, edit_vercode, edit_pass, second_edit_pass;
	private ImageView imagecode;
	/**
	 * Set once in initChildData and reused by all three requests.
	 */
	private String phoneNumber;

	@Override
	protected View addContentView() {
		return LayoutInflater.from(mActivity).inflate(R.layout.activity_find_password, null);
	}

	@Override
	protected void initView() {
		// Must run first, because it adds this screen's content; without it the lookups below
		// would find nothing.
		super.initView();
		text_phone = (TextView) findViewById(R.id.text_phone);
		edit_imagecode = (EditText) findViewById(R.id.edit_imagecode);
		imagecode = (ImageView) findViewById(R.id.imagecode);
		edit_vercode = (EditText) findViewById(R.id.edit_vercode);
		getverifcode = (TextView) findViewById(R.id.getverifcode);
		edit_pass = (EditText) findViewById(R.id.edit_pass);
		second_edit_pass = (EditText) findViewById(R.id.second_edit_pass);
		Button commit_change = (Button) findViewById(R.id.commit_change);
		findViewById(R.id.get_imagecode).setOnClickListener(this);
		getverifcode.setOnClickListener(this);
		commit_change.setOnClickListener(this);
		topLeftContainerLayout.setOnClickListener(this);
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.find_password));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		text_phone.setText(phoneNumber);
		// Loads the first picture code as soon as the screen opens.
		getImageCode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_container:
			finish();
			break;
		case R.id.get_imagecode:
			getImageCode();
			break;
		case R.id.getverifcode:
			getVerifCode();
			break;
		case R.id.commit_change:
			submit();
			break;
		default:
			break;
		}
	}

	private void getImageCode() {
		try {
			JSONObject jsonObject = new RequestParams().getVerifCodeParams(phoneNumber);
			request("user/verifyimage001/1.0", jsonObject, "get_imageCode", TokenInfo.class, new HandleListener() {

				@Override
				public void handlerResultOkListener(Object object, Object child) {
					// The reply carries the picture as a string, which is turned into a Bitmap
					// here for display.
					Bitmap bitmap = BitmapAndStringUtils.convertStringToIcon(((TokenInfo) child).getImageData());
					imagecode.setImageBitmap(bitmap);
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

	private void getVerifCode() {
		String imageCode = edit_imagecode.getText().toString().trim();
		// The SMS request needs the typed picture code, so it is not sent while that field is
		// empty.
		if (TextUtils.isEmpty(imageCode)) {
			Tip.showTip(this, R.string.input_image_code);
			return;
		}
		try {
			JSONObject jsonObject = new RequestParams().getVerifCodeParams(phoneNumber, imageCode);
			request("user/verifycode001/1.0", jsonObject, "get_VerifCode", TokenInfo.class, new HandleListener() {

				@Override
				public void handlerResultOkListener(Object object, Object child) {
					TokenInfo tokenInfo = (TokenInfo) child;
					if (tokenInfo.getRepeatSendSms() > 0) {
						// Runs a countdown on the get-code text for the server's resend wait: a
						// value of 60 gives 60000 ms ticking every 1000 ms. Zero or less skips the
						// countdown but still shows success.
						new CountDownTimerUtils(getverifcode, tokenInfo.getRepeatSendSms() * 1000, 1000).start();
					}
					Tip.showTip(FindPasswordActivity.this, R.string.get_verification_code_success);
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

	private void submit() {
		String code = edit_vercode.getText().toString().trim();
		String pass = edit_pass.getText().toString().trim();
		String secondPass = second_edit_pass.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			Tip.showTip(this, R.string.please_input_verifcode);
			return;
		}
		// Length is checked after trim, so "12345 " with a trailing space fails as 5 characters.
		if (pass.length() < 6) {
			Tip.showTip(this, R.string.input_new_pass_more_six);
			return;
		}
		if (!pass.equals(secondPass)) {
			Tip.showTip(this, R.string.pass_not_same);
			return;
		}
		try {
			// Both entries are MD5-hashed before sending, so the plain password never goes into
			// the request.
			JSONObject jsonObject = new RequestParams().findPas(phoneNumber, code, MD5.GetMD5Code(pass), MD5.GetMD5Code(secondPass));
			request("user/findpwd/1.0", jsonObject, "find_pwd", TokenInfo.class, new HandleListener() {

				@Override
				public void handlerResultOkListener(Object object, Object child) {
					Tip.showTip(FindPasswordActivity.this, R.string.reset_sucess);
					// The screen closes only after the server reports success.
					finish();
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
