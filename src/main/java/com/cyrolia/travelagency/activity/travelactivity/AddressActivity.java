/*
 * Lets the user pick a province, city and district, type a street address, and returns both to the
 * caller as a LiveAddress result. The first tap on the region label downloads the national area
 * tree. That tree is converted into the picker library's Province/City/County objects and cached
 * in provinces, so later taps open the picker straight away. The picker's callback stores the
 * chosen three levels in shared fields and rewrites the label. The Complete button then reads
 * those fields, so it depends on a pick having happened before it builds the result.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.ChinaCity;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.LiveAddress;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改生活地址
 */
public class AddressActivity extends ChildBaseActivity implements View.OnClickListener{

	/**
	 * Shows the chosen region; while it still holds the placeholder string, the Complete button
	 * refuses to finish.
	 */
	private TextView choose_province_city;
	private EditText edit_detail_address;
	/**
	 * National area tree in picker form; it stays null until the first successful download, so
	 * null also means "not yet fetched".
	 */
	private ArrayList<Province> provinces;
	private Resources mResources;
	/**
	 * Latest picker selection, written only by onAddressPicked and read when the result is built.
	 */
	private Province province;
	private City city;
	private County mCounty;

	@Override
	protected View addContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_address, null);
	}
	
	@Override
	protected void initView() {
		super.initView();
		choose_province_city = (TextView) findViewById(R.id.choose_province_city);
		edit_detail_address = (EditText) findViewById(R.id.edit_detail_address);
	}
	@Override
	protected void initChildData(Bundle savedInstanceState) {
		mResources = getResources();
		setTopTitle(getString(R.string.live_address));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopRightText(getString(R.string.complete_only));
		
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		
		choose_province_city.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.choose_province_city:
			// Fetch once only; on the first tap the download's success path opens the picker
			// itself.
			if(provinces == null){
				getChinaInfor();
			}else{
				showBelongPicker();
			}
			break;
		case R.id.top_left_container:
			onBackPressed();
			break;
		case R.id.right_txt:
			String province_city = choose_province_city.getText().toString();
			// The placeholder text means nothing was picked yet, so province, city and mCounty are
			// still unset and must not be read.
			if(getString(R.string.choose_belong_province_city).equals(province_city)){
				Toast.makeText(this, "未选择所在地区", Toast.LENGTH_SHORT).show();
				return;
			}
			String detail_address = edit_detail_address.getText().toString().trim();
			LiveAddress liveAddress = new LiveAddress();
			liveAddress.setProvinceCode(province.getAreaId());
			liveAddress.setProvinceName(province.getAreaName());
			liveAddress.setCityCode(city.getAreaId());
			liveAddress.setCityName(city.getAreaName());
			liveAddress.setDistrictCode(mCounty.getAreaId());
			liveAddress.setDistrictName(mCounty.getAreaName());
			// zoneAddress keeps the label exactly as shown, which already drops the province for
			// same-named province/city pairs.
			liveAddress.setZoneAddress(province_city);
			liveAddress.setAddress(detail_address);
			// Example: label "Hebei Shijiazhuang Changan" and detail "No. 5 Road" give "Hebei
			// Shijiazhuang Changan\nNo. 5 Road".
			liveAddress.setAllAddress(province_city + "\n" + detail_address);
			
			Intent intent = new Intent();
			// The caller reads the result back under the "live_address" key together with
			// RESULT_OK.
			intent.putExtra("live_address", liveAddress);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a fresh picker over the cached tree on every call and themes it with app colors; the
	 * chosen values arrive only through the listener.
	 */
	private void showBelongPicker() {
		AddressPicker picker = new AddressPicker(this, provinces);
		picker.setCycleDisable(true);
        picker.setLineVisible(false);
        picker.setShadowVisible(true);
        // Preselects a fixed province/city/district entry when the picker opens.
        picker.setSelectedItem("北京", "北京", "朝阳区");
        picker.setTitleText(mResources.getString(R.string.choose_area));
        
        picker.setTitleTextColor(mResources.getColor(R.color.white));
        picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        picker.setCancelTextColor(mResources.getColor(R.color.white));
        picker.setSubmitTextColor(mResources.getColor(R.color.white));
        picker.setLineColor(mResources.getColor(R.color.line_color));
        picker.setTextColor(mResources.getColor(R.color.app_big_text_color));
        
        picker.setLineVisible(true);
        picker.setShadowVisible(false);
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        picker.setBackgroundColor(mResources.getColor(R.color.white));
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province p, City c, County county) {
            	province = p;
            	city = c;
            	mCounty = county;
            	// When the province and city names match, as with a directly governed city, the
            	// province is dropped: "Beijing", "Beijing", "Chaoyang" shows "Beijing Chaoyang"
            	// instead of repeating the name.
            	if(p.getAreaName().equals(c.getAreaName())){
            		choose_province_city.setText(c.getAreaName() + " " + county.getAreaName());
        		}else{
        			choose_province_city.setText(p.getAreaName() + " " + c.getAreaName() + " " + county.getAreaName());
        		}
            }
        });
        picker.show();
	}
	
	/**
	 * 获取全国城市信息
	 */
	private void getChinaInfor(){
		try {
			Tip.showLoading(mActivity, R.string.requesting);
			// The request body comes from RequestParams; the endpoint path and the "china" tag go
			// to the base class's request helper.
			JSONObject jsonObject = new RequestParams().getCityWithAgency();
			
			// Gson needs the full generic type, captured here through an anonymous TypeToken
			// subclass, to deserialize the wrapper around the list of ChinaCity.
			Type type = new TypeToken<JsonRootBean<List<ChinaCity>>>() {}.getType();
			
			request("search/getchinaarea/1.0", jsonObject, "china", type, new HandleListener() {
				
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					// With a null payload, provinces stays null, the picker is not shown, and
					// the next tap fetches again.
					if(child != null){
						List<ChinaCity> citys = (List<ChinaCity>) child;
						// Replaces any earlier tree; each ChinaCity becomes one Province whose
						// cities and districts copy name and code one for one.
						provinces = new ArrayList<Province>();
						
						// This local, like province below, shadows the field of the same name, so
						// building the tree leaves the user's current selection untouched.
						City city;//地级市
						List<ChinaCity.City> itemCs;//所有地级市
						List<ChinaCity.Area> areas;//所有区
						for (int i = 0; i < citys.size(); i++) {
							Province province = new Province();
							ChinaCity item = citys.get(i);
							province.setAreaName(item.getName());
							province.setAreaId(item.getCode());
							
							List<City> cc = new ArrayList<City>();
							itemCs = item.getCityList();
							for (int j = 0; j < itemCs.size(); j++) {
								city = new City();
								ChinaCity.City itemC = itemCs.get(j);
								city.setAreaName(itemC.getName());
								city.setAreaId(itemC.getCode());
								areas = itemC.getDistrictList();
								List<County> counties = new ArrayList<County>();
								for (int m = 0; m < areas.size(); m++) {
									County county = new County();
									county.setAreaName(areas.get(m).getName());
									county.setAreaId(areas.get(m).getCode());
									counties.add(county);
								}
								city.setCounties(counties);
								cc.add(city);
							}
							province.setCities(cc);
							provinces.add(province);
						}
					}
					Tip.hideLoading();
					// Only a successful conversion opens the picker; the error callbacks just hide
					// the loading indicator and leave provinces null, so the next tap retries.
					if(provinces != null){
						showBelongPicker();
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
}
