/*
 * Shows the signed-in member's profile and switches it between a read-only view and an edit mode
 * that saves the real name, nickname, sex and email. initChildData sets up the title bar and calls
 * getProfile. Its success callback stores the UserInfo, and initProfile then fills the fields and
 * parses the stored business-address JSON into province, city, county and street, which refresh
 * displays. Tapping the right title text flips isEdit, and setModel locks or unlocks the fields;
 * leaving edit mode calls save. Address taps open ModifyCompanyAddressActivity with the current
 * address, and onActivityResult takes the edited parts back. The toggle and a system back press
 * both post a ProfileEvent carrying the current real name.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener;

import com.google.gson.Gson;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.FindPricePwdByMobileActivity;
import com.cyrolia.travelagency.bean.Address;
import com.cyrolia.travelagency.event.ProfileEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.model.UserInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.Tip;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 */
public class BasicInfoActivity extends ChildBaseActivity implements OnClickListener {

	/**
	 * Tags the address-editor launch so that onActivityResult accepts only results coming back
	 * from it.
	 */
	private static final int REQUEST_CODE = 100;
	private TextView phoneTv;
	
	private EditText nameTv,nicknameTv,emailTv;
	private TextView sexTv;
	/**
	 * Sex code sent by save. initProfile shows 0 as man, 1 as woman and anything else as unknown;
	 * the picker replaces it with the index of the chosen row.
	 */
	int sex = 0;
	private TextView roleTv;
	private TextView addressTv;
	private TextView travelAgenceTv, travelAgenceShopTv;
	private ImageView deletName, deletNickName, deletEmail;
	private Resources mResources;
	/**
	 * These address parts are set either by initProfile from the profile JSON or by
	 * onActivityResult from the editor. refresh reads all of their names, so it runs only after
	 * they are set.
	 */
	private Province province;
	private City city;
	private County area;
	private String address;
	private TextView streetTv;
	/**
	 * Chooses whether the store's or the agency's address is parsed, and which id is handed to the
	 * address editor.
	 */
	private boolean isStore;
	
	private UserInfo userInfo;
	/**
	 * Starts false, so the screen opens read-only until the right title text is tapped.
	 */
	private boolean isEdit;

	@Override
	protected View addContentView() {
		View view = mActivity.getLayoutInflater().inflate(R.layout.activity_basic_info, null);
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		nameTv = (EditText) view.findViewById(R.id.name);
		nicknameTv = (EditText) view.findViewById(R.id.nickname);
		sexTv = (TextView) view.findViewById(R.id.sex);
		phoneTv = (TextView) view.findViewById(R.id.phone);
		emailTv = (EditText) view.findViewById(R.id.email);
		travelAgenceTv = (TextView) view.findViewById(R.id.travel_agency);
		travelAgenceShopTv = (TextView) view.findViewById(R.id.travel_agency_shop);
		roleTv = (TextView) view.findViewById(R.id.role);
		addressTv = (TextView) view.findViewById(R.id.company_address);
		
		deletName = (ImageView) view.findViewById(R.id.delete_name);
		deletNickName = (ImageView) view.findViewById(R.id.delete_nickname);
		deletEmail = (ImageView) view.findViewById(R.id.delete_email);
		streetTv = (TextView) view.findViewById(R.id.address);
		
		view.findViewById(R.id.modify_pwd).setOnClickListener(this);
		view.findViewById(R.id.modify_see_pwd).setOnClickListener(this);
		
		topLetTitleTxt.setOnClickListener(this);
		topLeftBtn.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		sexTv.setOnClickListener(this);
		addressTv.setOnClickListener(this);
		deletName.setOnClickListener(this);
		deletEmail.setOnClickListener(this);
		deletNickName.setOnClickListener(this);
		streetTv.setOnClickListener(this);
		
		nameTv.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		nicknameTv.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		emailTv.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		// Cached here because showPicker reads its colours from it.
		mResources = getResources();
		
		// Applies the initial read-only state: the fields cannot take focus and the clear icons
		// are gone.
		setModel();
	}
	
	/**
	 * Turning off focus, including in touch mode, stops taps from opening the keyboard on a
	 * read-only field. The clear icons are visible only while isEdit is true.
	 */
	private void setModel() {
		nameTv.setFocusable(isEdit);
		nameTv.setFocusableInTouchMode(isEdit);
		nicknameTv.setFocusable(isEdit);
		nicknameTv.setFocusableInTouchMode(isEdit);
		emailTv.setFocusable(isEdit);
		emailTv.setFocusableInTouchMode(isEdit);
		if (isEdit) {
			deletName.setVisibility(View.VISIBLE);
			deletNickName.setVisibility(View.VISIBLE);
			deletEmail.setVisibility(View.VISIBLE);
		} else {
			deletName.setVisibility(View.GONE);
			deletNickName.setVisibility(View.GONE);
			deletEmail.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.basic_info));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.edit));
		// The request is asynchronous, so the fields stay empty until its callback runs
		// initProfile.
		getProfile();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		boolean isIntent = false;
		String name;
		switch (v.getId()) {
		case R.id.delete_name:
			nameTv.setText("");
			break;
		case R.id.delete_nickname:
			nicknameTv.setText("");
			break;
		case R.id.delete_email:
			emailTv.setText("");
			break;
		case R.id.sex:
			if (isEdit) {
				showPicker(getResources().getStringArray(R.array.tourist_gender));
			}
			break;
		case R.id.company_address:
		case R.id.address:
			if (isEdit) {
				// The editor needs the agency or store id from the loaded profile, so address taps
				// do nothing until getProfile has succeeded.
				if (null != userInfo) {
					Bundle bundle = new Bundle();
					// onActivityResult reads the same "provice" key back, so both places must use
					// the same spelling.
					bundle.putSerializable("provice", province);
					bundle.putSerializable("city", city);
					bundle.putSerializable("area", area);
					bundle.putString("street", address);
					if (isStore) {
						bundle.putInt("travelAgencyStoreId", userInfo.getTravelagencyStoreId());
					} else {
						bundle.putInt("travelagencyId", userInfo.getTravelagencyId());
					}
					bundle.putBoolean("isStore", isStore);
					startIntentForResult(ModifyCompanyAddressActivity.class, bundle, REQUEST_CODE);
				}
			}
			break;
		case R.id.modify_pwd:
			if (isEdit) {
				startIntentFor(ChangePasswordActivity.class, isIntent, null);
			}
			break;
		case R.id.modify_see_pwd:
			if (isEdit) {
				startIntentFor(FindPricePwdByMobileActivity.class, isIntent, null);
			}
			break;
		case R.id.left_btn:
		case R.id.left_txt:
			finish();
			break;
		case R.id.right_txt:
			// Leaving edit mode saves and relabels the button to edit. Entering edit mode only
			// relabels it to save.
			if (isEdit) {
				setTopRightText(getString(R.string.edit));
				save();
			} else {
				setTopRightText(getString(R.string.save));
			}
			// Flips the mode after the branch above has used the old value. For example, false
			// becomes true, so setModel unlocks the fields.
			isEdit = !isEdit ? true : false;
			setModel();
			// The name is posted on every toggle, including when entering edit mode, and before
			// save's request has returned.
			name = nameTv.getText().toString();
			EventBus.getDefault().post(new ProfileEvent(name));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The name is read after super.onBackPressed has begun finishing the activity; the view
		// still holds the text at this point.
		String name = nameTv.getText().toString();
        EventBus.getDefault().post(new ProfileEvent(name));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the address editor that carries data replaces the four
		// address parts.
		if (Activity.RESULT_OK == resultCode && REQUEST_CODE == requestCode && null != data) {
			this.province = (Province) data.getSerializableExtra("provice");
			this.city = (City) data.getSerializableExtra("city");
			this.area = (County) data.getSerializableExtra("area");
			this.address = data.getStringExtra("street");
			refresh();
		}
	}

	/**
	 * If the address string is null, Gson returns null and the getter below throws; malformed JSON
	 * makes fromJson throw. Either way the catch prints the error, so the address keeps its
	 * earlier values while the text fields are already filled.
	 */
	private void initProfile() {
		if (null != userInfo) {
			nameTv.setText(userInfo.getRealName());
			nicknameTv.setText(userInfo.getNickName());
			sex = userInfo.getSex();
			if (sex == 0) {
				sexTv.setText(getString(R.string.man));
			} else if (sex == 1) {
				sexTv.setText(getString(R.string.woman));
			} else {
				sexTv.setText(getString(R.string.unknow));
			}
			phoneTv.setText(userInfo.getMobile());
			emailTv.setText(userInfo.getEmail());
			roleTv.setText(userInfo.getRoleName());
			travelAgenceTv.setText(userInfo.getTravelagencyName());
			travelAgenceShopTv.setText(userInfo.getTravelagencyStoreName());
			try {
				isStore = userInfo.isStore();
				Address companyAddress;
				if (isStore) {
					companyAddress = new Gson().fromJson(userInfo.getTravelagencyStoreBusinessAddress(), Address.class);
				} else {
					companyAddress = new Gson().fromJson(userInfo.getTravelagencyBusinessAddress(), Address.class);
				}
				province = new Province();
				province.setAreaName(companyAddress.getProvinceName());
				province.setAreaId(companyAddress.getProvinceCode());
				city = new City();
				city.setAreaName(companyAddress.getCityName());
				city.setAreaId(companyAddress.getCityCode());
				area = new County();
				area.setAreaId(companyAddress.getDistrictCode());
				area.setAreaName(companyAddress.getDistrictName());
				address = companyAddress.getAddress();
				refresh();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void refresh() {
		// The province is dropped when it has the same name as the city. For example, province
		// "A", city "A" and area "B" show "A B" rather than "A A B".
		if (province.getAreaName().equals(city.getAreaName())) {
			addressTv.setText(city.getAreaName() + " " + area.getAreaName());
		} else {
			addressTv.setText(province.getAreaName() + " "
					+ city.getAreaName() + " " + area.getAreaName());
		}
		streetTv.setText(address);
	}
	
	private void showPicker(String[] str) {
		OptionPicker picker = new OptionPicker(this, str);
		picker.setOffset(2);
		// The picker opens with the second row selected.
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
			public void onOptionPicked(int position, String option) {
				sexTv.setText(option);
				// The row index becomes the sex code sent by save, so it matches initProfile's 0/1
				// mapping only as far as the tourist_gender order does.
				sex = position;
			}
		});
		picker.show();
	}

	/**
	 * Sends the current field text and the sex code. Every callback only hides the loading tip, so
	 * the screen shows nothing on success or failure.
	 */
	private void save() {
		try {
			Tip.showLoading(mActivity, R.string.requesting);
			String realName, nickName, email;
			realName = nameTv.getText().toString();
			nickName = nicknameTv.getText().toString();
			email = emailTv.getText().toString();
			JSONObject jsonObject = new RequestParams().getMidfiyUserinfoParams(realName, nickName, sex, email);
			request("user/updatemember/1.0", jsonObject, "modify_user_info", TokenInfo.class, new HandleListener() {
				
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					Tip.hideLoading();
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
	
	/**
	 * Both error callbacks are empty, so if the request fails the profile fields simply stay
	 * blank.
	 */
	private void getProfile() {
		try {
			JSONObject jsonObject = new RequestParams().getProfileParams();
			request("user/authstatus/1.0", jsonObject, "profile", UserInfo.class, new HandleListener() {
				
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					userInfo = (UserInfo) child;
					initProfile();
				}
				
				@Override
				public void handlerResultErrorListener(Object object) {
					
				}
				
				@Override
				public void handlerResultErrorListener() {
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
