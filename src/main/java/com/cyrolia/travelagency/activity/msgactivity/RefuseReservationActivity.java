/*
 * Lets a user answer a reservation message by rejecting it with a reason (flag 2) or accepting it
 * with a date, time and reply (flag 1). The flag and messageId come from the intent, and the list
 * position of the form comes from ShareDB. Tapping send validates the visible fields, copies them
 * into fields through getDate, and lets getRequest build the JSON body and post it. On success it
 * publishes a StateBean with that position and the flag over EventBus, opens the reservation form
 * list and calls onFinish on the application object. The date and time views open wheel pickers
 * that write their text back into those views.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.bean.StateBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RefuseReservationActivity extends ChildBaseActivity implements OnClickListener {

	private LinearLayout refuse;
	private EditText refuseText;
	private LinearLayout accept;
	private TextView date;
	private TextView time;
	private EditText message;
	/**
	 * The flag chooses which input section is shown, which fields are checked and which request
	 * body is built. Only 1 and 2 are handled anywhere.
	 */
	private int flag;
	private String messageId;
	private String refusetext;
	private String accepttext;
	private String dates;
	private String times;
	/**
	 * The position of this form in the reservation list, read from storage and echoed back in the
	 * StateBean so the list can update that row.
	 */
	private int positionForm;

	@Override
	protected View addContentView() {
		return LayoutInflater.from(mActivity).inflate(R.layout.activity_refuse_reservation, null);
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		Bundle bundle=getIntent().getExtras();
		// Read from the "ReservationForm" store under "formPosition" before any view setup.
		positionForm =new ShareDB(mActivity, "ReservationForm").getIntValue("formPosition");
		flag=bundle.getInt("flag");
		messageId=bundle.getString("messageId");
		setTopTitle(getString(R.string.expiry_conrent));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.send));
		topLetTitleTxt.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		Views();
		// Registered through addActivitys on the same application object whose onFinish runs after
		// a successful send.
		XinApplication.getInstances().addActivitys(this);
		// Any other flag leaves both sections as the layout defines them, and tapping send then
		// does nothing.
		if(flag==2){
			refuse.setVisibility(View.VISIBLE);
		}else if(flag==1){
			accept.setVisibility(View.VISIBLE);
		}
	}
	private void Views() {
		refuseText=(EditText) findViewById(R.id.refuseText);//拒绝原因
		date=(TextView) findViewById(R.id.date);//日期
		time=(TextView) findViewById(R.id.time);//时间；
		message=(EditText) findViewById(R.id.message);//回复内容；
		refuse=(LinearLayout) findViewById(R.id.refuse);//拒绝原因ll
		accept=(LinearLayout) findViewById(R.id.accept);//接受原因ll
		date.setOnClickListener(this);
		time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_txt:
			this.finish();
			break;
		case R.id.right_txt:
			if(flag==2){
				// Only an exactly empty string is rejected, so text made of spaces passes.
				if("".equals(refuseText.getText().toString())){
					Tip.showTip(this,R.string.content_null);
				}else{
					getDate(2);//拒绝
				}
		
			}else if(flag==1){
				// Accepting needs all three of reply, date and time; if any one is empty, a single
				// tip is shown and nothing is sent.
				if("".equals(message.getText().toString())||"".equals(date.getText().toString())||"".equals(time.getText().toString())){
					Tip.showTip(this, R.string.no_null);
				}else{
					getDate(1);//接受
				}
			}
			
			break;
		case R.id.time:// 时间
			showTimePicker(time);
			break;
		case R.id.date:// 日期 
			showDatePicker(date);
			break;
		}
	}
	/*
	 * 
	 * 数据处理
	 */
	private void getDate(int flag) {
		// The parameter shadows the field but always carries the same value, because onClick
		// passes the literal that matches the field's branch.
		if(flag==2){//拒绝
			refusetext=refuseText.getText().toString();
		}
		else if(flag==1){//接受
			accepttext=message.getText().toString();
			dates=date.getText().toString();
			times= time.getText().toString();
		}
		getRequest(flag);
	}
	/**
	 * Called only with 1 or 2, so jsonObject is set by one of the two branches before the request
	 * is made.
	 */
	public void getRequest(final int flag) {
		Tip.showLoading(mActivity, R.string.requesting);
		Type type = new TypeToken<JsonRootBean>() {
		}.getType();
		JSONObject jsonObject = null;
		if(flag==2){
			try {
				jsonObject = new RequestParams().refuseReservationForm(messageId,flag,refusetext);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}else if(flag==1){
			try {
				jsonObject = new RequestParams().acceptReservationForm(messageId,flag,times,dates,accepttext);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		}
			((BaseActivity) mActivity).request("/user/approvalbooking/1.0", jsonObject, "refuseoraccept", type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object caller, Object data) {
					Tip.hideLoading();
					Tip.showTip(mActivity, R.string.send_success);
					if(flag==2){
						// A rejection publishes StateBean(position, 2) and an acceptance publishes
						// StateBean(position, 1), mirroring the flag sent to the server.
						EventBus.getDefault().post(new StateBean(positionForm,2));//拒绝
					}else if(flag==1){
						EventBus.getDefault().post(new StateBean(positionForm,1));//接受						
					}
					// After the list screen is started, the application object's onFinish is
					// called.
					startIntentFor(ReservationFormActivty.class, true, null);
					XinApplication.getInstances().onFinish();
				}
				@Override
				public void handlerResultErrorListener(Object data) {
					// The error callbacks call hideLoading, as the success path does.
					Tip.hideLoading();
					Tip.showTip(RefuseReservationActivity.this,R.string.request_failed);
				}
				@Override
				public void handlerResultErrorListener() {
					Tip.hideLoading();
					Tip.showTip(RefuseReservationActivity.this,R.string.request_failed);
				}
			});
	
	}
	
	/**
	 * 显示日期选择器
	 */
	private void showDatePicker(final TextView textView) {
		Calendar c = Calendar.getInstance();// 获取日期对象
		int mYear = c.get(Calendar.YEAR);// 获取当前年份
		// Calendar months start at zero, so one is added to match the picker's one-based months; a
		// January date gives 0 + 1 = 1.
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取日
		DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
		// Dates can be picked from the first day of 1980 onward.
		picker.setRangeStart(1980, 1, 1);// 日期范围开始
		// The range ends with next year, so an appointment can be set in the coming months.
		picker.setRangeEnd(mYear + 1, 12, 31);// 日期范围结束
		// The picker opens on today's date.
		picker.setSelectedItem(mYear, mMonth, mDay); // 设置初始化日期
		picker.setOffset(2);
		picker.setTextSize(12);
		picker.setTopBackgroundColor(getResources().getColor(R.color.app_main_color));
		picker.setCancelTextColor(getResources().getColor(R.color.white));
		picker.setSubmitTextColor(getResources().getColor(R.color.white));
		picker.setLineColor(getResources().getColor(R.color.app_main_color));
		picker.setTextColor(getResources().getColor(R.color.app_main_color));
		picker.setAnimationStyle(R.style.Animations_BottomPush);
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				// The picked parts are joined with dashes, and that exact text is what getDate
				// sends as the date.
				textView.setText(year + "-" + month + "-" + day);
			}
		});
		picker.show();
	}

	/**
	 * 显示时间选择器
	 */
	private void showTimePicker(final TextView textView) {
		TimePicker picker = new TimePicker(this);
		picker.setTopLineVisible(false);
		picker.setOffset(2);
		picker.setTextSize(12);
		picker.setTopBackgroundColor(getResources().getColor(R.color.app_main_color));
		picker.setCancelTextColor(getResources().getColor(R.color.white));
		picker.setSubmitTextColor(getResources().getColor(R.color.white));
		picker.setLineColor(getResources().getColor(R.color.app_main_color));
		picker.setTextColor(getResources().getColor(R.color.app_main_color));
		picker.setAnimationStyle(R.style.Animations_BottomPush);
		picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
			@Override
			public void onTimePicked(String hour, String minute) {
				// The hour and minute strings are joined with a colon, and that text is sent as
				// the time.
				textView.setText(hour + ":" + minute);
			}
		});
		picker.show();
	}

}
