/*
 * Lets the user set a new four-digit price password after confirming their login password.
 * addContentView inflates the layout and binds its views, initChildData shows the mobile number
 * from ShareDB, and onClick routes taps to closing, to the mobile-number reset screen, or to
 * savePricePwd. Saving needs a matching login password and two equal four-character entries, then
 * stores the value and closes once the success dialog is cancelled.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.util.MD5;
import com.cyrolia.travelagency.view.ResultDialog;
import com.cyrolia.travelagency.view.Tip;

public class FindPricePwdByLoginActivity extends ChildBaseActivity implements
		View.OnClickListener {

	private TextView mobileTv;
	private EditText loginPwdEt;
	private EditText pwdEt, pwd2Et;
	
	@Override
	protected View addContentView() {
		View view = mActivity.getLayoutInflater().inflate(
				R.layout.activity_find_price_pwd_by_login, null);
		
		initView(view);
		
		return view;
	}
	
	private void initView(View view){
		mobileTv = (TextView) view.findViewById(R.id.mobile);
		loginPwdEt = (EditText) view.findViewById(R.id.login_pwd);
		pwdEt = (EditText) view.findViewById(R.id.pwd);
		pwd2Et = (EditText) view.findViewById(R.id.pwd_again);
		
		view.findViewById(R.id.change).setOnClickListener(this);
		view.findViewById(R.id.submit).setOnClickListener(this);

		// Both parts of the top bar share this listener, so a tap on the back icon or its label
		// ends the screen the same way.
		topLeftBtn.setOnClickListener(this);
		topLetTitleTxt.setOnClickListener(this);
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.modify_see_pwd));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		
		ShareDB share = new ShareDB(mActivity);
		mobileTv.setText(share.getMobile());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
		case R.id.left_txt:
			finish();
			break;

		case R.id.change:
			startIntentFor(FindPricePwdByMobileActivity.class, true, null);
			break;
			
		case R.id.submit:
			savePricePwd();
			break;
			
		default:
			break;
		}
	}

	private void savePricePwd(){
		String loginPwd = loginPwdEt.getText().toString();
		String pwd = pwdEt.getText().toString();
		String pwd2 = pwd2Et.getText().toString();
		
		final ShareDB share = new ShareDB(mActivity);
		String sharePwd = share.getPwd();
		
		// The typed login password is hashed with MD5.GetMD5Code before comparison, so the value
		// from ShareDB.getPwd must be stored in that hashed form; an empty entry fails before any
		// hashing.
		if (TextUtils.isEmpty(loginPwd) || !sharePwd.equals(MD5.GetMD5Code(loginPwd))) {
			Tip.showTip(mActivity, R.string.login_pwd_incorrent);
			return;
		}
		
		// For example, "1234" twice passes, while "123", or "1234" with "1243", shows the same
		// tip.
		if (TextUtils.isEmpty(pwd) || pwd.length() != 4 || TextUtils.isEmpty(pwd2) || pwd2.length() != 4 || !pwd.equals(pwd2)) {
			Tip.showTip(mActivity, R.string.price_pwd_incorrent);
			return;
		}
		
		share.setPricePwd(pwd);
		ResultDialog dialog = new ResultDialog(mActivity, getString(R.string.reset_sucess), R.style.MyDialogStyle);
		// The screen closes only when this dialog is cancelled, not as soon as the value is saved.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}
}
