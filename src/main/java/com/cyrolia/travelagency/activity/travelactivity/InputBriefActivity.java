/*
 * Lets the user type a brief, shows how many of 500 characters remain, and returns the text to the
 * caller. The right title text returns it under "brief_content" with RESULT_OK and finishes. The
 * back button leaves without this code setting a result.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

public class InputBriefActivity extends ChildBaseActivity implements
		OnClickListener {
	private EditText edit_brief_content;

	@Override
	protected View addContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_input_brief,
				null);
	}

	@Override
	protected void initView() {
		super.initView();
		edit_brief_content = (EditText) findViewById(R.id.edit_brief_content);

		// Declared final so the anonymous TextWatcher below can update it.
		final TextView edit_number = (TextView) findViewById(R.id.edit_number);

		edit_brief_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The remaining count is 500 minus the current length, so 120 characters show
				// "380/500". It updates only after an edit, so before the first change the view
				// shows whatever the layout gives it.
				int num = s.length();
				num = 500 - num;
				edit_number.setText(num + "/" + 500);
			}
		});
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// ---初始化顶部导航条 s---
		setTopTitle(getString(R.string.edit_brief));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.complete_only));
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		// ---初始化顶部导航条 e---
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_container:
			onBackPressed();
			break;
		case R.id.right_txt:// 保存编辑内容
			// Sends the full text as typed, including an empty string; nothing here trims or
			// shortens it.
			setResult(RESULT_OK, new Intent().putExtra("brief_content",
					edit_brief_content.getText().toString()));
			finish();
			break;
		}
	}
}
