/*
 * Resets the price password through SMS verification. The user fetches an image captcha for the
 * stored mobile number, types it, and requests an SMS code. A successful reply stores the expected
 * code in smsCode and starts a 30-second countdown that disables the request label. On submit,
 * savePricePwd compares the typed code with smsCode, checks the two new four-character entries,
 * saves the password to ShareDB and closes after the success dialog is cancelled.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.BitmapAndStringUtils;
import com.cyrolia.travelagency.util.RegexUtil;
import com.cyrolia.travelagency.view.ResultDialog;
import com.cyrolia.travelagency.view.Tip;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPricePwdByMobileActivity extends ChildBaseActivity implements
		View.OnClickListener {

	private TextView mobileTv, obtainCodeTv;
	private EditText codeEt, pwdEt, pwd2Et;
	private ImageView imageCode;
	/**
	 * mobile is loaded from ShareDB in initChildData and read by both requests. smsCode stays null
	 * until an SMS request succeeds.
	 */
	private String mobile,smsCode;
	private EditText edit_imagecode;
	private ImageView get_imagecode;
	@Override
	protected View addContentView() {
		View view = mActivity.getLayoutInflater().inflate(
				R.layout.activity_find_price_pwd_by_mobile, null);

		initView(view);

		return view;
	}

	private void initView(View view) {
		mobileTv = (TextView) view.findViewById(R.id.mobile);
		obtainCodeTv = (TextView) view.findViewById(R.id.obtain_code);
		codeEt = (EditText) view.findViewById(R.id.code);
		pwdEt = (EditText) view.findViewById(R.id.pwd);
		pwd2Et = (EditText) view.findViewById(R.id.pwd_again);
		edit_imagecode = (EditText)view.findViewById(R.id.edit_imagecode);
		imageCode = (ImageView) view.findViewById(R.id.imagecode);
		get_imagecode = (ImageView) view.findViewById(R.id.get_imagecode);
		view.findViewById(R.id.change).setOnClickListener(this);
		view.findViewById(R.id.submit).setOnClickListener(this);
		get_imagecode.setOnClickListener(this);
		obtainCodeTv.setOnClickListener(this);

		topLeftBtn.setOnClickListener(this);
		topLetTitleTxt.setOnClickListener(this);
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.modify_see_pwd));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));

		ShareDB share = new ShareDB(mActivity);
		mobile = share.getMobile();
		mobileTv.setText(mobile);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
		case R.id.left_txt:
			finish();
			break;
		case R.id.get_imagecode:
			getImageCode();
			break;
		case R.id.change:
			// Mirrors the link in FindPricePwdByLoginActivity, so the user can switch to the
			// login-password method.
			startIntentFor(FindPricePwdByLoginActivity.class, true, null);
			break;

		case R.id.submit:
			savePricePwd();
			break;
			
		case R.id.obtain_code:
			obtainCode();
			break;
		default:
			break;
		}
	}
	private void getImageCode(){
		// The number must be present and pass RegexUtil.checkMobileNumber before any request is
		// sent. Each failure shows its own tip and nothing else happens.
		if (TextUtils.isEmpty(mobile)) {
			Tip.showTip(this, R.string.phone_is_null);
		}else if (!RegexUtil.checkMobileNumber(mobile)) {
			Tip.showTip(this, R.string.phone_input_incorrect);
		} else {
			try {
				final JSONObject jsonObject = new RequestParams().getVerifCodeParams(mobile);
				// The reply is parsed as TokenInfo, and its image data string is converted to a
				// Bitmap shown beside the captcha input. Both error callbacks show the same
				// request-failed tip.
				request("user/verifyimage001/1.0", jsonObject, "get_imageCode", TokenInfo.class,
						new HandleListener() {
							@Override
							public void handlerResultOkListener(Object resultFlag, Object result) {
								TokenInfo info = (TokenInfo) result;
								Bitmap btm = BitmapAndStringUtils.convertStringToIcon(info.getImageData());
								imageCode.setImageBitmap(btm);
								
							}

							@Override
							public void handlerResultErrorListener(Object resultFlag) {
								Tip.showTip(FindPricePwdByMobileActivity.this, R.string.request_failed);
							}
							
							@Override
							public void handlerResultErrorListener() {
								Tip.showTip(FindPricePwdByMobileActivity.this, R.string.request_failed);
								
							}
						});
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		
	}
	private void savePricePwd() {
		String pwd = pwdEt.getText().toString();
		String pwd2 = pwd2Et.getText().toString();
		String code = codeEt.getText().toString();

		// Because smsCode is null until a code request succeeds, equals returns false and every
		// submission stops here until then, even with non-empty input.
		if (TextUtils.isEmpty(code) || !code.equals(smsCode)) {
			Tip.showTip(mActivity, R.string.sms_code_incorrent);
			return;
		}

		if (TextUtils.isEmpty(pwd) || pwd.length() != 4
				|| TextUtils.isEmpty(pwd2) || pwd2.length() != 4
				|| !pwd.equals(pwd2)) {
			Tip.showTip(mActivity, R.string.price_pwd_incorrent);
			return;
		}

		ShareDB share = new ShareDB(mActivity);
		share.setPricePwd(pwd);
		ResultDialog dialog = new ResultDialog(mActivity, getString(R.string.reset_sucess), R.style.MyDialogStyle);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Counts down 30 seconds in one-second ticks. Integer division truncates, so 29,997 ms
	 * remaining shows "29s". onFinish makes the label clickable again and restores its prompt
	 * text.
	 */
	private CountDownTimer timer = new CountDownTimer(30*1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			obtainCodeTv.setText(millisUntilFinished/1000+"s");
		}

		@Override
		public void onFinish() {
			setCodeTv(true);
			obtainCodeTv.setText(getResources().getString(R.string.please_input_verifcode));
		}
	};
	
	private void obtainCode(){
		
		try {
			// An empty captcha stops here with a tip. Otherwise the mobile number and the captcha
			// text are both sent.
			String imageidentifyCode = edit_imagecode.getText().toString().toString();
			if (TextUtils.isEmpty(imageidentifyCode)) {
			Tip.showTip(this, R.string.input_image_code);
			}else{
				JSONObject jsonObject = new RequestParams().getVerifCodeParams(mobile, imageidentifyCode);
				request("user/verifycode001/1.0", jsonObject, "code", TokenInfo.class, new HandleListener() {
					
					@Override
					public void handlerResultOkListener(Object resultFlag, Object result) {
						// A null result leaves smsCode unchanged and starts no countdown. Both
						// error callbacks are empty, so a failed request shows nothing.
						if (result!=null) {
							TokenInfo info = (TokenInfo) result;
							smsCode = info.getSmsCode();
							showTimes();
						}
					}
					
					@Override
					public void handlerResultErrorListener(Object resultFlag) {
					}

						@Override
						public void handlerResultErrorListener() {
						}
				});
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The label is disabled before the timer starts, which blocks repeat requests until onFinish
	 * re-enables it.
	 */
	private void showTimes(){
		setCodeTv(false);
		timer.start();
	}
	
	/**
	 * Focusability and clickability are set together, so a disabled label ignores both taps and
	 * focus.
	 */
	private void setCodeTv(boolean flag){
		obtainCodeTv.setFocusable(flag);
		obtainCodeTv.setClickable(flag);
		obtainCodeTv.setFocusableInTouchMode(flag);
	}
}
