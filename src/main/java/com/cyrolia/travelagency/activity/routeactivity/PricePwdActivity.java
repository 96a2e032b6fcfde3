/*
 * Collects a price password in a grid password view. Once the password is accepted, it returns the
 * caller's "position" extra with RESULT_OK. With "flag" set to 1, the OK button saves a new
 * password. Otherwise the screen asks for the existing password, checks it against ShareDB when
 * enter is pressed while flag is 2, and offers a forgot link to the SMS reset screen. Bugtags is
 * notified of resume, pause and touch events.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.jungly.gridpasswordview.GridPasswordView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.view.Tip;

public class PricePwdActivity extends Activity {

	private GridPasswordView passwordView;
	private TextView titleTv, forgetTv;
	private Button okbtn;
	/**
	 * flag selects the mode: 1 sets a password, other values verify one. position is echoed back
	 * unchanged in every successful result.
	 */
	private int flag;
	private int position;

	private ShareDB share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_pwd);
		XinApplication.getInstances().addActivity(this);
		
		share = new ShareDB(this);

		initView();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// This local shadows the field, so the mode check below uses this.flag.
		boolean flag = true;
		
		// An enter key-down is consumed without calling super, so it never reaches the focused
		// view. In set mode (flag 1) nothing happens. With flag 2, a match returns RESULT_OK and a
		// mismatch shows an error and clears the grid.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.flag == 2) {
				String pwd = passwordView.getPassWord();
				String sharePwd = share.getPricePwd();
				if (pwd.equals(sharePwd)) {
					Intent intent = new Intent();
					intent.putExtra("position", position);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else {
					Tip.showTip(this, getString(R.string.price_pwd_error));
					passwordView.clearPassword();
				}
			}
		}else {
			flag = super.dispatchKeyEvent(event);
		}
		
		return flag;
	}

	private void initView() {
		passwordView = (GridPasswordView) findViewById(R.id.pswView);
		titleTv = (TextView) findViewById(R.id.title);
		okbtn = (Button) findViewById(R.id.btn);
		forgetTv = (TextView) findViewById(R.id.forget_pwd);

		Bundle bundle = getIntent().getExtras();
		flag = bundle.getInt("flag");
		position = bundle.getInt("position");
		if (flag == 1) {
			titleTv.setText(getString(R.string.set_price_pwd));
			okbtn.setVisibility(View.VISIBLE);
			forgetTv.setVisibility(View.GONE);
		} else {
			titleTv.setText(getString(R.string.input_price_pwd_to_see));
			okbtn.setVisibility(View.GONE);
			forgetTv.setVisibility(View.VISIBLE);
		}

		okbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = passwordView.getPassWord();

				// Only a minimum length of four is checked here, whereas both reset screens
				// require exactly four.
				if (TextUtils.isEmpty(pwd) || pwd.length() < 4) {
					Tip.showTip(PricePwdActivity.this,
							getString(R.string.price_pwd_incorrent));
					return;
				}
				share.setPricePwd(pwd);
				Intent intent = new Intent();
				intent.putExtra("position", position);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

		forgetTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen finishes without setting a result, so the caller receives
				// RESULT_CANCELED.
				Intent intent = new Intent(PricePwdActivity.this, FindPricePwdByMobileActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		Bugtags.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Bugtags.onPause(this);
	}

	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		Bugtags.onDispatchTouchEvent(this, ev); 
		return super.dispatchTouchEvent(ev); 
	}
}
