/*
 * Notice detail screen: it reads the title, date and body text passed as Intent extras, binds
 * three TextViews and shows them, keeping only the date part before the first space; tapping the
 * left title text closes the screen.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

/**
 * 消息中心系统通知详情界面
 *
 */
public class SystemNoticeDetailsActivity extends ChildBaseActivity implements View.OnClickListener {

	private TextView title, date, context;

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(SystemNoticeDetailsActivity.this).inflate(R.layout.activity_system_notice_details, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// 设置标题
		setTopLeftButton(R.drawable.calendar_month_reduce);
		topLetTitleTxt.setVisibility(View.VISIBLE);
		topLetTitleTxt.setText(R.string.returnq);
		topTitleTxt.setVisibility(View.VISIBLE);
		topTitleTxt.setText(R.string.system_notice);
		topLetTitleTxt.setOnClickListener(this);

		// 获取传过来的数据
		Bundle bundle = getIntent().getExtras();
		// These locals shadow the same-named fields, which is why getDatas writes through
		// this.title, this.date and this.context.
		String title = bundle.getString("title");
		String date = bundle.getString("date");
		String context = bundle.getString("context");
		// Views are bound before getDatas so the fields it writes into are already set.
		views();
		getDatas(title, date, context);
	}

	private void getDatas(String title, String date, String context) {
		this.title.setText(title);
		// Only the first space-separated piece is shown: a value "D T" displays as "D", and a
		// value with no space is shown whole.
		String[] times = date.split(" ");
		this.date.setText(times[0]);
		this.context.setText(context);
	}

	// 绑定View
	private void views() {
		this.title = (TextView) findViewById(R.id.text);
		this.date = (TextView) findViewById(R.id.date);
		this.context = (TextView) findViewById(R.id.context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_txt:
			finish();
			break;
		default:
			break;
		}
	}

}
