/*
 * Lets the user edit an existing staff member of a tour group, or enter a new one, and saves the
 * entry to the server. initView reads the mode flag, the group's service number, an optional
 * Worker and prefilled contact details from the launching Intent, and finds the three fields.
 * initChildData then uses the flag to set the title and fill the fields, so it depends on initView
 * having stored them first. Tapping the role text opens a picker that writes the chosen label back
 * into that view. The save button reads the fields, turns the role label into a number and posts
 * the entry, closing the screen on success; between picking and saving, the label text is the only
 * record of the chosen role.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.LeadGuideData;
import com.cyrolia.travelagency.model.Worker;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class EditDirectorActivity extends ChildBaseActivity implements
		OnClickListener {

	private static final String TAG = EditDirectorActivity.class
			.getCanonicalName();
	/**
	 * Mode chosen by the caller: "11" edits the passed Worker, "22" adds a blank entry, and "33"
	 * adds an entry prefilled from contact_name and contact_phone. Any other value sets no title
	 * and no prefill.
	 */
	private String activity_flag;
	private String serviceNo;
	private EditText director_name;
	private EditText director_phone;
	private TextView director_role;
	/**
	 * Worker being edited; its id is added to the save request only in mode "11".
	 */
	private Worker worker;
	private Resources mResources;
	private String contact_name;
	private String contact_phone;
	@Override
	protected View addContentView() {
		return LayoutInflater.from(this).inflate(
				R.layout.activity_edit_director, null);
	}

	protected void initView() {
		super.initView();
		mResources = getResources();
		// These extras are kept in fields because initChildData and saveDirectorData read them
		// later.
		activity_flag = getIntent().getStringExtra("activity_flag");
		serviceNo = getIntent().getStringExtra("serviceNo");
		worker = (Worker) getIntent().getSerializableExtra("edit_worker");
		
		contact_name = getIntent().getStringExtra("contact_name");
		contact_phone = getIntent().getStringExtra("contact_phone");
		
		director_name = (EditText) findViewById(R.id.director_name);
		director_phone = (EditText) findViewById(R.id.director_phone);
		director_role = (TextView) findViewById(R.id.director_role);
	};

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// ---初始化顶部导航条 s---
		//判断是编辑还是添加
		if (activity_flag.equals("11")) {// 编辑
			setTopTitle(getString(R.string.edit));
			if (worker != null) {
				director_name.setText(worker.getName());
				director_phone.setText(worker.getMobile());
				// Role numbers map to labels: 1 shows "导游", 0 shows "领队", and any other value,
				// such as 2, shows "司机". saveDirectorData reverses this mapping when sending.
				if(worker.getRole() == 1){
					director_role.setText("导游");
				}else if(worker.getRole() == 0){
					director_role.setText("领队");
				}else{
					director_role.setText("司机");
				}
			}
		} else if (activity_flag.equals("22")) {// 添加
			setTopTitle(getString(R.string.add));
		}else if(activity_flag.equals("33")){
			setTopTitle(getString(R.string.add));
			director_name.setText(contact_name);
			director_phone.setText(contact_phone);
		}
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.save));
		topRightTitleTxt.setOnClickListener(this);
		director_role.setOnClickListener(this);
		// ---初始化顶部导航条 e---
		topLeftContainerLayout.setOnClickListener(this);
	}

	private void saveDirectorData() {
		Type type = new TypeToken<JsonRootBean<LeadGuideData>>() {
		}.getType();
		
		String directorName = director_name.getText().toString();
		String directorPhone = director_phone.getText().toString();
		// The name is checked before the phone, so with both empty only the name tip shows.
		// Nothing is sent until both are non-empty, though whitespace-only text passes because
		// TextUtils.isEmpty checks only length.
		if (TextUtils.isEmpty(directorName)) {
			Tip.showTip(EditDirectorActivity.this,
					R.string.input_leader_director_name);
		} else if (TextUtils.isEmpty(directorPhone)) {
			Tip.showTip(EditDirectorActivity.this, R.string.phone_is_null);
		}else{
			try{
				JSONObject js = new JSONObject();
				js.put("authToken", Constants.AUTH_TOKEN);
				js.put("serviceNo", serviceNo);
				js.put("name",directorName );
				js.put("mobile", directorPhone);
				if(activity_flag.equals("11")){
					js.put("id", worker.getId());//修改的时候要传
				}
				// The role is taken from the label text, not from a picker index: "导游" sends 1,
				// "领队" sends 0, and anything else, including a label never set, sends 2.
				if(director_role.getText().equals("导游")){
					js.put("role", 1);
				}else if(director_role.getText().equals("领队")){
					js.put("role", 0);
				}else{
					js.put("role", 2);
				}
				// setTouristMessage wraps js, and the wrapped object is what gets logged and sent
				// with the "save_leader" command.
				JSONObject jsonObject = new RequestParams()
						.setTouristMessage(js);
				Logger.e(TAG, "Request Code :" + jsonObject.toString());
				
	
				((BaseActivity) mActivity).request("tuan/saveworkerbytuan/1.0",
						jsonObject, "save_leader", type,
						new HandleListener() {

							@Override
							public void handlerResultOkListener(Object cmd,
									Object dataBean) {
								// On success a tip is shown and the screen finishes; no result
								// Intent is set here.
								Logger.e(TAG, "success..........");
								Tip.showTip(EditDirectorActivity.this,
										R.string.save_success);
								finish();
							}

							@Override
							public void handlerResultErrorListener(Object cmd) {
								// Both error callbacks hide the loading tip and show the same
								// failure message, leaving the screen open so the user can press
								// save again.
								Tip.hideLoading();
								Tip.showTip(EditDirectorActivity.this,
										R.string.request_failed);
							}

							@Override
							public void handlerResultErrorListener() {
								Tip.hideLoading();
								Tip.showTip(EditDirectorActivity.this,
										R.string.request_failed);
							}
						});
				
			}catch(JSONException e){
				// A JSONException from put is only printed, and the request is then never sent.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_container:
			onBackPressed();
			break;
		case R.id.right_txt:// 保存编辑内容
			saveDirectorData();
			break;
		case R.id.director_role://角色选择器
			showPicker(mResources.getStringArray(R.array.worker_role));
			
			break;
		}
	}
	private void showPicker(String[] items) {
		OptionPicker picker = new OptionPicker(this, items);
		// The picker always opens on index 1 of worker_role, whatever the current label is. The
		// picked string is written verbatim into director_role, so those entries must equal "导游"
		// and "领队" for roles 1 and 0 to be sent.
		picker.setOffset(2);
		picker.setSelectedIndex(1);
		picker.setTextSize(12);
		picker.setCycleDisable(true);
		picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
		picker.setCancelTextColor(mResources.getColor(R.color.white));
		picker.setSubmitTextColor(mResources.getColor(R.color.white));
		picker.setLineColor(mResources.getColor(R.color.app_main_color));
		picker.setTextColor(mResources.getColor(R.color.app_main_color));
		picker.setAnimationStyle(R.style.Animations_BottomPush);
		picker.setOnOptionPickListener(new OnOptionPickListener() {

			@Override
			public void onOptionPicked(int index, String item) {
				
				director_role.setText(item);
			}
		});
		picker.show();
	}
}
