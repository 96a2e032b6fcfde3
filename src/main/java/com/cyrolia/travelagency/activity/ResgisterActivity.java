/*
 * Lets a user who logged in with an SMS code set a login password, then routes on to the next
 * screen. The phone number and isApply arrive as intent extras. submit validates the two entries
 * and setPassword sends their MD5 digests, choosing HomeActivity or AuthenticationActivity from
 * isApply once the server accepts.
 */
package com.cyrolia.travelagency.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.authentication.AuthenticationActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.MD5;
import com.cyrolia.travelagency.view.Tip;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册第二个页面
 */
public class ResgisterActivity extends ChildBaseActivity implements View.OnClickListener{
	private TextView choose_area,text_phone,getverifcode;
	private ImageView to_back;
	private EditText edit_vercode,edit_pass,second_edit_pass;
	private Button commit_change;
	/**
	 * Defaults to 0 when the extra is missing, which routes to AuthenticationActivity after the
	 * password is saved.
	 */
	private int isApply;
	@Override
	protected void initView() {
		super.initView();
		// The phone is only displayed; it is not sent with the password update.
		String phoneNumber = getIntent().getStringExtra("phoneNumber");
		isApply = getIntent().getIntExtra("isApply", 0);
		to_back = (ImageView) findViewById(R.id.to_back);
		to_back.setOnClickListener(this);
		choose_area = (TextView) findViewById(R.id.choose_area);
		choose_area.setOnClickListener(this);
		text_phone = (TextView) findViewById(R.id.text_phone);
		text_phone.setText(phoneNumber);
		text_phone.setOnClickListener(this);
		edit_vercode = (EditText) findViewById(R.id.edit_vercode);
		edit_vercode.setOnClickListener(this);
		getverifcode = (TextView) findViewById(R.id.getverifcode);
		getverifcode.setOnClickListener(this);
		edit_pass = (EditText) findViewById(R.id.edit_pass);
		edit_pass.setOnClickListener(this);
		second_edit_pass = (EditText) findViewById(R.id.second_edit_pass);
		second_edit_pass.setOnClickListener(this);
		commit_change = (Button) findViewById(R.id.commit_change);
		commit_change.setOnClickListener(this);
	}
	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_resgister, null);
		return view;
	}
	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// With the top bar hidden, the to_back image is this screen's own back control.
		hideTopBar();
	}
	/**
	 * 设置密码
	 * @param passOne
	 * @param passTwo
	 */
	private void setPassword(String passOne , String passTwo) {
		Tip.showLoading(this, "正在提交...");
		try {
			// Both entries are hashed separately and sent as two digests; since submit already
			// checked that they match, the digests are equal.
			String pswOne = MD5.GetMD5Code(passOne);
			String pswTwo = MD5.GetMD5Code(passTwo);
			JSONObject jsonObject = new RequestParams().getSettingPwd(pswOne , pswTwo);
			request("user/updatepwd/2.0", jsonObject, "setting_pwd", TokenInfo.class, new HandleListener() {
				
				@Override
				public void handlerResultOkListener(Object objet, Object child) {
					Tip.hideLoading();
					// Values -1, 2, 4, 5 and 6 lead to HomeActivity; anything else, including the
					// default 0, leads to AuthenticationActivity.
					if (isApply == -1 || isApply == 2 || isApply == 4 || isApply == 5 || isApply == 6) {
						startIntentFor(HomeActivity.class, true, null);
					}else {
						startIntentFor(AuthenticationActivity.class, true, null);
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		// Only to_back and commit_change act; clicks on the other registered views fall to default
		// and do nothing.
		switch (v.getId()) {
		case R.id.to_back:
			onBackPressed();
			break;
		case R.id.commit_change:  //提交
			submit();
			break;
		default:
			break;
		}
	}
	/**
	 * 提交设置的密码
	 */
	private void submit() {
		// Checks run in order and stop at the first failure: nonempty, at least six characters,
		// confirmation nonempty, then equality; for example "abc123" entered twice passes, while
		// "abc12" fails the length check.
		String pass = edit_pass.getText().toString().trim();
		if (TextUtils.isEmpty(pass)) {
			Toast.makeText(this, "输入密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (pass.length() < 6) {
			Toast.makeText(this, getString(R.string.input_new_pass_more_six), Toast.LENGTH_SHORT).show();
			return;
		}
		String second_pass = second_edit_pass.getText().toString().trim();
		if (TextUtils.isEmpty(second_pass)) {
			Toast.makeText(this, "再次输入密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (second_pass.equals(pass)) {
			setPassword(pass , second_pass);
		}else{
			Toast.makeText(this, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
