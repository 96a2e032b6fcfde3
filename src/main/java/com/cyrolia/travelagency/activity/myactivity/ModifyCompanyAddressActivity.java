/*
 * Lets the user change a company or store address made of a province/city/district picked from a
 * wheel plus a free-text street. The current address comes in as extras and is shown at start. The
 * picker's data is fetched from the server on the first tap on the address field, converted into
 * the picker's Province/City/County tree, and kept for later taps. Each pick overwrites the
 * province, city and area fields. save sends them with the street text and the ids, then returns
 * the same four values to the caller as the activity result.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改公司、门店地址
 */
public class ModifyCompanyAddressActivity extends ChildBaseActivity implements View.OnClickListener {
    /**
     * Read from the extras in initChildData; Bundle.getInt yields 0 when a key is absent.
     */
    private int travelAgencyStoreId, travelagencyId;
    /**
     * Current selection. It starts from the extras, is replaced by each pick, and is then sent by
     * save and returned to the caller.
     */
    private County area;
    private City city;
    private Province province;
    private String address;

    private TextView addressTv;
    private EditText streetEt;
    private Resources mResources;
    /**
     * Passed unchanged, together with both ids, to the request builder in save.
     */
    private boolean isStore;
    /**
     * Picker data. It is null until the first fetch returns, and onClick checks it to decide
     * whether a fetch is needed.
     */
    private ArrayList<Province> provinces;
    /**
     * Built once by showPicker and reused on later taps, so the wheels reopen where the user left
     * them.
     */
    private AddressPicker picker;

    @Override
    protected View addContentView() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.activity_modify_company_address, null);
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        addressTv = (TextView) contentView.findViewById(R.id.address);
        streetEt = (EditText) contentView.findViewById(R.id.street);
        addressTv.setOnClickListener(this);
        mResources = getResources();
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.company_address));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.save));

        topLeftContainerLayout.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // save writes the result under the same keys, including this spelling, so the caller reads
        // back what it sent.
        province = (Province) bundle.getSerializable("provice");
        city = (City) bundle.getSerializable("city");
        area = (County) bundle.getSerializable("area");
        address = bundle.getString("street");
        travelAgencyStoreId = bundle.getInt("travelAgencyStoreId");
        travelagencyId = bundle.getInt("travelagencyId");
        isStore = bundle.getBoolean("isStore");

        // The text is set only when all three parts are present. When the province and city names
        // are equal the province is dropped, so 北京/北京/朝阳区 shows as "北京 朝阳区", while different names
        // show all three parts separated by spaces.
        if (province != null && city != null && area != null) {
            if (province.getAreaName().equals(city.getAreaName())) {
                addressTv.setText(city.getAreaName() + " " + area.getAreaName());
            } else {
                addressTv.setText(province.getAreaName() + " " + city.getAreaName() + " " + area.getAreaName());
            }
        }
        // The street is filled even when the region parts are missing.
        streetEt.setText(address);
    }

    /**
     * 获取中国省市区信息
     */
    private void getChinaInfor() {
        try {
            Tip.showLoading(mActivity, R.string.requesting);
            RequestParams params = new RequestParams();
            JSONObject jsonObject = params.getCityWithAgency();
            // The TypeToken keeps the generic type JsonRootBean<List<ChinaCity>> at runtime so the
            // reply can be parsed into a list; child receives that list.
            Type type = new TypeToken<JsonRootBean<List<ChinaCity>>>() {
            }.getType();
            request("search/getchinaarea/1.0", jsonObject, "china", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object child) {
                    if (child != null) {
                        List<ChinaCity> citys = (List<ChinaCity>) child;
                        provinces = new ArrayList<Province>();
                        for (int i = 0; i < citys.size(); i++) {
                            // This local shadows the province field, so building the tree leaves
                            // the user's current selection untouched.
                            Province province = new Province();
                            ChinaCity cc = citys.get(i);
                            province.setAreaName(cc.getName());
                            province.setAreaId(cc.getCode());

                            // Each province's cities, and each city's districts, are copied level
                            // by level, keeping only the name and the code.
                            List<City> ccc = new ArrayList<>();
                            List<ChinaCity.City> cs = cc.getCityList();
                            for (int j = 0; j < cs.size(); j++) {
                                City cc1 = new City();
                                ChinaCity.City c = cs.get(j);
                                cc1.setAreaName(c.getName());
                                cc1.setAreaId(c.getCode());
                                List<ChinaCity.Area> districtList = c.getDistrictList();
                                List<County> areas = new ArrayList<>();
                                for (int m = 0; m < districtList.size(); m++) {
                                    County a = new County();
                                    ChinaCity.Area ac = districtList.get(m);
                                    a.setAreaName(ac.getName());
                                    a.setAreaId(ac.getCode());
                                    areas.add(a);
                                }
                                cc1.setCounties(areas);
                                ccc.add(cc1);
                            }
                            province.setCities(ccc);
                            provinces.add(province);
                        }
                    }
                    // showPicker runs inside the callback, so a single first tap on the address
                    // field fetches the data and then opens the picker.
                    Tip.hideLoading();
                    showPicker();
                }

                @Override
                public void handlerResultErrorListener(Object result) {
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
     * 显示省市区选择弹出框
     */
    private void showPicker() {
        picker = new AddressPicker(this, provinces);
        picker.setCycleDisable(true);
        picker.setLineVisible(false);
        picker.setShadowVisible(true);
        // Fallback preselection when no region came in. Each part falls back on its own, so a
        // known province with a null city is paired with 北京 as the city.
        String p = "北京";
        String c = "北京";
        String a = "朝阳区";
        if (province != null)
            p = province.getAreaName();
        if (city != null)
            c = city.getAreaName();
        if (area != null)
            a = area.getAreaName();
        picker.setSelectedItem(p, c, a);
        picker.setTitleText(mResources.getString(R.string.choose_area));
        picker.setTitleTextColor(mResources.getColor(R.color.white));
        picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        picker.setCancelTextColor(mResources.getColor(R.color.white));
        picker.setSubmitTextColor(mResources.getColor(R.color.white));
        picker.setLineColor(mResources.getColor(R.color.line_color));
        picker.setTextColor(mResources.getColor(R.color.app_big_text_color));
        // These two calls override the setLineVisible(false) and setShadowVisible(true) made just
        // after construction, so lines end up shown and the shadow hidden.
        picker.setLineVisible(true);
        picker.setShadowVisible(false);
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        picker.setBackgroundColor(mResources.getColor(R.color.white));
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province p, City c, County county) {
                province = p;
                city = c;
                area = county;
                // Applies the same display rule as at startup: when the province and city names
                // are equal, the province is left out.
                if (p.getAreaName().equals(c.getAreaName())) {
                    addressTv.setText(c.getAreaName() + " " + county.getAreaName());
                } else {
                    addressTv.setText(p.getAreaName() + " " + c.getAreaName() + " " + county.getAreaName());
                }
            }
        });
        picker.show();
    }

    @Override
    public void onClick(View v) {
        if (v == topLeftContainerLayout) {
            finish();
        } else if (v == topRightTitleTxt) {
            save();
        } else if (v == addressTv) {
            // There are three states. With no data yet, a tap fetches it and then opens the
            // picker. With data but no picker, a tap builds one. Otherwise the existing picker is
            // shown again.
            if (provinces == null) {
                getChinaInfor();
            } else if (picker == null) {
                showPicker();
            } else {
                picker.show();
            }
        }
    }

    /**
     * 保存
     */
    private void save() {
        try {
            Tip.showLoading(mActivity, R.string.requesting);
            // The street text is read at save time, so whatever is in the field then is both sent
            // and returned.
            address = streetEt.getText().toString();
            RequestParams params = new RequestParams();
            JSONObject jsonObject = params.getMidfiyStoreAddressParams(province, city, area,
                    travelAgencyStoreId, travelagencyId, isStore, address);
            request("user/updatetravelagencyaddress/1.0", jsonObject, "modify_store_address",
                    TokenInfo.class, new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object result, Object child) {
                            Tip.hideLoading();
                            // Holds the picked values or, if nothing was picked, the ones that
                            // came in as extras.
                            Intent i = new Intent();
                            i.putExtra("provice", province);
                            i.putExtra("city", city);
                            i.putExtra("area", area);
                            i.putExtra("street", address);
                            setResult(Activity.RESULT_OK, i);
                            finish();
                        }

                        @Override
                        public void handlerResultErrorListener(Object result) {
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
