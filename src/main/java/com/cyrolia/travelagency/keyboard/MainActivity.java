/*
 * Screen for entering an amount on an in-app keyboard and handing it back to the activity that
 * started it. onCreate reads the "price" extra, and initKeyboard puts it in the XEditText,
 * attaches KeyboardUtil to that field and makes a tap on the right icon delete the last character.
 * Pressing OK checks the text and finishes the screen with it under "returnprice". showKeyBoard
 * and hideKeyBoard toggle the keyboard container and pass change_type to KeyboardUtil.
 */
package com.cyrolia.travelagency.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.keyboard.view.KeyboardUtil;
import com.cyrolia.travelagency.keyboard.view.XEditText;
import com.cyrolia.travelagency.view.Tip;

public class MainActivity extends Activity {

	private String price;

	/**
	 * Keyboard mode: 1 shows a quantity hint and 2 a price hint in showKeyBoard; onOK resets it to
	 * -1.
	 */
	private int change_type;

	private KeyboardUtil keyboardUtil;

	private RelativeLayout rl_keyboard;

	private XEditText et_amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// getExtras returns null when the intent carries no extras, so this screen expects to be
		// started with a bundle.
		Bundle bundle = getIntent().getExtras();
		price = bundle.getString("price");
		initKeyboard();
	}

	private void initKeyboard() {

		et_amount = (XEditText) findViewById(R.id.et_amount);
		// Only a non-empty price is prefilled; null or an empty string leaves the field blank so
		// its hint shows.
		if(price != null && !"".equals(price))
		{
			et_amount.setText(price);
		}
		keyboardUtil = new KeyboardUtil(this, et_amount);
		rl_keyboard = (RelativeLayout) findViewById(R.id.rl__keyboard);
		// TYPE_NULL marks the field as non-text input, so the system input method does not edit it
		// and characters come only from KeyboardUtil.
		et_amount.setInputType(InputType.TYPE_NULL);
		keyboardUtil.setKeyboardListener(new KeyboardUtil.KeyboardListener() {
			@Override
			public void onOK() {
				String result = et_amount.getText().toString().trim();
				Intent intent = new Intent();
				// Three outcomes: empty text sets result code 0 (RESULT_CANCELED) but does not
				// finish, more than six characters shows a tip and keeps the screen, and anything
				// else is returned.
				if(result == null || "".equals(result))
				{
					setResult(0, intent);
				}else if(result.length() > 6){
					Tip.showTip(MainActivity.this, "价格不能超过999999元");
				}else{
					intent.putExtra("returnprice", result);
					// -1 is Activity.RESULT_OK; the caller reads the entered text from the
					// "returnprice" extra.
					setResult(-1, intent);
					finish();
				}
				// Runs in every branch, so the mode is reset even when the screen stays open.
				change_type = -1;
			}
		});
		et_amount.setDrawableRightListener(new XEditText.DrawableRightListener() {
			/**
			 * 点击右侧图标删除最后一个字符
			 */
			@Override
			public void onDrawableRightClick(View view) {
				Editable editable = ((EditText)view).getText();
				if (editable != null && editable.length() > 0) {
					int textLength = editable.length();
					if (textLength > 0) {
						// Removes only the final character, e.g. "120" becomes "12"; an empty
						// field is left unchanged.
						editable.delete(textLength - 1, textLength);
					}
				}
			}
		});
	}

	protected void showKeyBoard(){
		rl_keyboard.setVisibility(View.VISIBLE);
		// Clears the text before each show, so any prefilled price is gone.
		et_amount.setText("");
		switch (change_type) {
			case 1:
				et_amount.setHint("请输入数量");
				break;
			case 2:
				et_amount.setHint("请输入价格");
				break;
			// Any other type keeps whatever hint the field already has.
			default:
				break;
		}
		keyboardUtil.setType(change_type);
		keyboardUtil.showKeyboard();
	}

	protected void hideKeyBoard(){
		rl_keyboard.setVisibility(View.GONE);
		keyboardUtil.hideKeyboard();
		// Uses the same idle value -1 that onOK stores in change_type.
		keyboardUtil.setType(-1);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while the container is VISIBLE or INVISIBLE; the default handling runs
		// only once it is GONE.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& rl_keyboard.getVisibility() != View.GONE) {
			hideKeyBoard();// 隐藏键盘
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
