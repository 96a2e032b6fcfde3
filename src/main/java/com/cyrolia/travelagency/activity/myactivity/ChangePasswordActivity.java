/*
 * Checks an old/new/confirm password form and sends the MD5 hashes of the old and new passwords to
 * the password-update endpoint. initView finds the three fields after super.initView, and
 * initChildData wires the back area and the right title text. Tapping the right title text runs
 * submit. The first check that fails shows a message and stops the submission.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.CollectionListData;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.util.MD5;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends ChildBaseActivity implements
		OnClickListener {

	private static final String TAG = ChangePasswordActivity.class
			.getSimpleName();
	/**
	 * 原密码
	 */
	private EditText edit_old_pas;
	/**
	 * 新密码
	 */
	private EditText edit_new_pas;
	/**
	 * 再次输入的密码
	 */
	private EditText edit_again;

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_change_psw, null);
		return view;
	}

	protected void initView() {
		super.initView();
		edit_old_pas = (EditText) findViewById(R.id.edit_old_pas);
		edit_new_pas = (EditText) findViewById(R.id.edit_new_pas);
		edit_again = (EditText) findViewById(R.id.edit_again);
	}

	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.modify_pwd));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.save));
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
	}

	/**
	 * 提交修改密码 验证数据
	 */
	private void submit() {
		// 旧密码不能为空
		String oldPass = edit_old_pas.getText().toString().trim();
		// The checks run in order: old, new, confirm, then new must equal confirm. Because each
		// value is trimmed first, " abc " is checked and hashed as "abc", and a field holding only
		// spaces counts as empty.
		if (TextUtils.isEmpty(oldPass)) {
			Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// 新密码不能为空
		String newPass = edit_new_pas.getText().toString().trim();
		if (TextUtils.isEmpty(newPass)) {
			Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// 再次输入的密码不能为空
		String confirmPass = edit_again.getText().toString().trim();
		if (TextUtils.isEmpty(confirmPass)) {
			Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!newPass.equals(confirmPass)) {
			Tip.showTip(this, R.string.have_different_pass);
			return;
		}

		Logger.e(TAG, "start..........");
		// 数据类型
		Type dataType = new TypeToken<JsonRootBean<List<CollectionListData>>>() {
		}.getType();

		try {

			// Only the hashes go into the request; the plain passwords are not sent.
			String pswOne = MD5.GetMD5Code(oldPass);
			String pswTwo = MD5.GetMD5Code(newPass);

			JSONObject jsonObject = new RequestParams().requestChangePas(
					pswOne, pswTwo);
			Logger.e(TAG, "Request Code :" + jsonObject.toString());
			((BaseActivity) mActivity).request("user/updatepwd/2.0",
					jsonObject, "change_pas", dataType, new HandleListener() {

						@Override
						public void handlerResultOkListener(Object object,
								Object child) {
							// On success a tip is shown, but the screen stays open and the fields
							// keep their text.
							Tip.showTip(mActivity, "提交成功");
						}

						@Override
						public void handlerResultErrorListener(Object object) {
							Tip.showTip(ChangePasswordActivity.this,
									R.string.request_failed);
						}

						@Override
						public void handlerResultErrorListener() {
							Tip.showTip(ChangePasswordActivity.this,
									R.string.request_failed);
						}

					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The back container goes through onBackPressed rather than calling finish directly.
		case R.id.top_left_container:
			onBackPressed();
			break;

		case R.id.right_txt:
			submit();
			break;
		}
	}

}
