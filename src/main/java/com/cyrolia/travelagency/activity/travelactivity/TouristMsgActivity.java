/*
 * Shows and edits one tourist's identity data (phone, passport and ID card details, home area and
 * household address) and saves it to the server. When the launching intent carries a touristId,
 * the record is fetched and setData fills the form; otherwise the form starts empty under an add
 * title. Choice fields open pickers: passport type and gender use string arrays, nationality and
 * passport places are fetched on each click, the province–city–district tree is fetched on first
 * use and kept in provinces, and the household address comes back from AddressActivity. The save
 * button runs submit, which checks the required fields, leaves out fields still showing their
 * prompt text, and closes the screen once the save succeeds.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.ChinaCity;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.LiveAddress;
import com.cyrolia.travelagency.model.TouristDetailInfo;
import com.cyrolia.travelagency.model.Touristdocumentinfo;
import com.cyrolia.travelagency.model.TripTeamListData;
import com.cyrolia.travelagency.net.GsonHelper;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity serves both adding and editing; which mode applies depends only on whether
 * touristId was passed in.
 */
public class TouristMsgActivity extends ChildBaseActivity implements View.OnClickListener {

    private SimpleDraweeView tourist_avatar;
    private TextView tourist_scan_date;
    private EditText  tourist_phone;
    private TextView choose_belong, choose_pp_type;
    private TextView choose_pp_country_code;
    private EditText edit_pp_passport, edit_pp_name, edit_pp_firstname, edit_pp_lastname;
    private TextView choose_pp_gender, choose_pp_country, choose_pp_birthday, choose_pp_birthplace;
    private TextView choose_pp_sign_date, choose_pp_sign_place, choose_pp_valid, choose_pp_department;
    private EditText edit_idcard_name, edit_identify;
    private TextView choose_gender, choose_nation, choose_birthday;
    private LinearLayout living_layout;
    private TextView choose_living, choose_valid;
    private EditText edit_sign_place;
    private CheckBox choose_old_passport;
    /**
     * Mirrors the old-passport checkbox. submit reads it to decide which name fields are required
     * and which passportVersion (1 or 2) to send.
     */
    private boolean isOldPassport = false;
    private Resources mResources;
    /**
     * Stays null until getChinaInfor gets a non-null result, so each click on the area field
     * fetches again until one load succeeds.
     */
    private ArrayList<Province> provinces;
    private static final String TAG = TouristMsgActivity.class.getSimpleName();
    private LinearLayout country_layout, first_name_layout, last_name_layout, name_layout;
    /**
     * Filled only by the area picker's callback. submit sends it as the liveAddress JSON when it
     * is non-null.
     */
    private LiveAddress belongAddress;
    /**
     * Set to 1 (birthplace) or 2 (sign place) before the shared "passport_place" request. The
     * response callback reads it to choose which field receives the list, so it always reflects
     * the most recent click.
     */
    private int place_type = 0;
    /**
     * Read from the intent and sent with the save only when non-empty.
     */
    private String serviceNo;
    private int flag;
    private String touristId; //游客ID
    /**
     * Record id from the loaded document; 0 means nothing has been loaded. submit adds "id" to the
     * save only when it is non-zero.
     */
    private int id = 0; //游客ID
    /**
     * Household address returned by AddressActivity. submit serialises it with Gson as
     * householdRegisterAddress when it is non-null.
     */
    private LiveAddress liveAddress;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_tourist_msg, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mResources = getResources();
        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // would throw. touristId and flag use the intent's own getters, so they are simply null or
        // 0 when absent.
        serviceNo = getIntent().getExtras().getString("serviceNo");
        touristId = getIntent().getStringExtra("touristId");
        flag = getIntent().getIntExtra("flag", 0);
        tourist_avatar = (SimpleDraweeView) findViewById(R.id.tourist_avatar);
        tourist_avatar.setOnClickListener(this);
        tourist_scan_date = (TextView) findViewById(R.id.tourist_scan_date);
        tourist_phone = (EditText) findViewById(R.id.tourist_phone);
        choose_belong = (TextView) findViewById(R.id.choose_belong);
        choose_belong.setOnClickListener(this);
        choose_pp_type = (TextView) findViewById(R.id.choose_pp_type);
        choose_pp_type.setOnClickListener(this);
        choose_pp_country_code = (TextView) findViewById(R.id.choose_pp_country_code);
        choose_pp_country_code.setOnClickListener(this);
        edit_pp_passport = (EditText) findViewById(R.id.edit_pp_passport);
        edit_pp_name = (EditText) findViewById(R.id.edit_pp_name);
        edit_pp_firstname = (EditText) findViewById(R.id.edit_pp_first);
        edit_pp_lastname = (EditText) findViewById(R.id.edit_pp_lastname);
        choose_pp_gender = (TextView) findViewById(R.id.choose_pp_gender);
        choose_pp_gender.setOnClickListener(this);
        choose_pp_country = (TextView) findViewById(R.id.choose_pp_country);
        choose_pp_country.setOnClickListener(this);
        choose_pp_birthday = (TextView) findViewById(R.id.choose_pp_birthday);
        choose_pp_birthday.setOnClickListener(this);
        choose_pp_birthplace = (TextView) findViewById(R.id.choose_pp_birthplace);
        choose_pp_birthplace.setOnClickListener(this);
        choose_pp_sign_date = (TextView) findViewById(R.id.choose_pp_sign_date);
        choose_pp_sign_date.setOnClickListener(this);
        choose_pp_sign_place = (TextView) findViewById(R.id.choose_pp_sign_place);
        choose_pp_sign_place.setOnClickListener(this);
        choose_pp_valid = (TextView) findViewById(R.id.choose_pp_valid);
        choose_pp_valid.setOnClickListener(this);
        choose_pp_department = (TextView) findViewById(R.id.choose_pp_department);
        choose_pp_department.setOnClickListener(this);
        edit_idcard_name = (EditText) findViewById(R.id.edit_idcard_name);
        edit_identify = (EditText) findViewById(R.id.edit_identify);
        choose_gender = (TextView) findViewById(R.id.choose_gender);
        choose_gender.setOnClickListener(this);
        choose_nation = (TextView) findViewById(R.id.choose_nation);
        choose_nation.setOnClickListener(this);
        choose_birthday = (TextView) findViewById(R.id.choose_birthday);
        choose_birthday.setOnClickListener(this);
        living_layout = (LinearLayout) findViewById(R.id.living_layout);
        choose_living = (TextView) findViewById(R.id.choose_living);
        living_layout.setOnClickListener(this);
        choose_valid = (TextView) findViewById(R.id.choose_valid);
        choose_valid.setOnClickListener(this);
        edit_sign_place = (EditText) findViewById(R.id.edit_sign_place);
        // The save text in the base title bar is routed to onClick, where its id right_txt
        // triggers submit.
        topRightTitleTxt.setOnClickListener(this);
        country_layout = (LinearLayout) findViewById(R.id.country_layout);
        first_name_layout = (LinearLayout) findViewById(R.id.first_name_layout);
        last_name_layout = (LinearLayout) findViewById(R.id.last_name_layout);
        name_layout = (LinearLayout) findViewById(R.id.name_layout);

        choose_old_passport = (CheckBox) findViewById(R.id.choose_old_passport);
        // Old-style passports (checked) show separate surname and given-name rows and hide the
        // single-name and country rows; new-style (unchecked) does the reverse. setData drives
        // this same listener through setChecked when it loads passportVersion 2.
        choose_old_passport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isOldPassport = true;
                    name_layout.setVisibility(View.GONE);
                    country_layout.setVisibility(View.GONE);
                    first_name_layout.setVisibility(View.VISIBLE);
                    last_name_layout.setVisibility(View.VISIBLE);
                } else {
                    isOldPassport = false;
                    name_layout.setVisibility(View.VISIBLE);
                    country_layout.setVisibility(View.VISIBLE);
                    first_name_layout.setVisibility(View.GONE);
                    last_name_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.tourist_msg));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.save));
        topLeftContainerLayout.setOnClickListener(this);

        // An empty or missing touristId means add mode, so only the title changes; otherwise the
        // stored record is requested and the title set above stays.
        if (TextUtils.isEmpty(touristId)) {
            setTopTitle(getString(R.string.add_tourist_msg));
        } else {
            getTouristMessage();
        }

    }

    @Override
    public void onClick(View v) {
        // Ids top_left_container and right_txt come from the base title bar, whose views get this
        // listener in initChildData and initView; every other id is a form field.
        switch (v.getId()) {
            case R.id.top_left_container:
                onBackPressed();
                break;
            case R.id.right_txt:
                submit();
                break;
            case R.id.choose_belong:
                // The area tree loads on the first tap. getChinaInfor opens the picker itself once
                // the data arrives, so no second tap is needed.
                if (provinces == null) {
                    getChinaInfor();
                } else {
                    showBelongPicker();
                }
                break;
            case R.id.choose_pp_type:
                showSinglePicker(choose_pp_type, mResources.getStringArray(R.array.passport_type));
                break;
            case R.id.choose_pp_gender:
                showSinglePicker(choose_pp_gender, mResources.getStringArray(R.array.tourist_gender));
                break;
            case R.id.choose_pp_birthday:
                showDatePicker(choose_pp_birthday);
                break;
            case R.id.choose_pp_birthplace:
                // place_type must be set before the request starts, because birthplace and sign
                // place share the same "passport_place" key and only this field tells the callback
                // which one to fill.
                place_type = 1;
                getCommonData("passport_place");
                break;
            case R.id.choose_pp_sign_date:
                showDatePicker(choose_pp_sign_date);
                break;
            case R.id.choose_pp_sign_place:
                place_type = 2;
                getCommonData("passport_place");
                break;
            case R.id.choose_pp_valid:
                showDatePicker(choose_pp_valid);
                break;
            case R.id.choose_gender:
                showSinglePicker(choose_gender, mResources.getStringArray(R.array.tourist_gender));
                break;
            case R.id.choose_nation:
                getCommonData("nationality");
                break;
            case R.id.choose_birthday:
                showDatePicker(choose_birthday);
                break;
            case R.id.living_layout:
                // Request code 1 is the only one started here; onActivityResult does not check it.
                Intent intent = new Intent(TouristMsgActivity.this, AddressActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.choose_valid:
                showDatePicker(choose_valid);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, and only an OK result with data updates the address.
        // Cancelling leaves the previous liveAddress and text as they were.
        if (resultCode == RESULT_OK && data != null) {
            liveAddress = (LiveAddress) data.getSerializableExtra("live_address");
            choose_living.setText(liveAddress.getAllAddress());
            choose_living.setTextColor(mResources.getColor(R.color.app_big_text_color));
        }
    }

    private void showBelongPicker() {
        AddressPicker picker = new AddressPicker(this, provinces);
        // Line visibility and shadow are set again further down, and those later calls are the
        // ones in effect when the picker shows.
        picker.setCycleDisable(true);
        picker.setLineVisible(false);
        picker.setShadowVisible(true);
        // The picker always opens on a fixed province, city and district, whatever was picked
        // before.
        String p = "北京";
        String c = "北京";
        String county = "朝阳区";
        picker.setSelectedItem(p, c, county);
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
                // Where the province and city have the same name the name is shown once. For
                // example, province "A", city "A", county "B" gives "A B", while province "P",
                // city "C", county "D" gives "P C D".
                if (p.getAreaName().equals(c.getAreaName())) {
                    choose_belong.setText(c.getAreaName() + " " +county.getAreaName());
                } else {
                    choose_belong.setText(p.getAreaName() + " " + c.getAreaName() + " " + county.getAreaName());
                }
                String belong = choose_belong.getText().toString();
                choose_belong.setTextColor(mResources.getColor(R.color.app_big_text_color));
                belongAddress = new LiveAddress();
                belongAddress.setProvinceCode(p.getAreaId());
                belongAddress.setProvinceName(p.getAreaName());
                belongAddress.setCityCode(c.getAreaId());
                belongAddress.setCityName(c.getAreaName());
                belongAddress.setDistrictCode(county.getAreaId());
                belongAddress.setDistrictName(county.getAreaName());
                // Zone and full address both hold the display string just built, so setData later
                // shows the same text from zoneAddress.
                belongAddress.setZoneAddress(belong);
                belongAddress.setAllAddress(belong);
            }
        });
        picker.show();
    }

    /**
     * Shared by the fixed-list fields. It starts on the item at index 1 with two rows of offset,
     * and on pick writes the option and switches to the filled-text colour.
     */
    private void showSinglePicker(final TextView textView, String[] options) {
        OptionPicker picker = new OptionPicker(this, options);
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

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                textView.setText(option);
                textView.setTextColor(mResources.getColor(R.color.app_big_text_color));
            }
        });
        picker.show();
    }

    /**
     * Same picker as showSinglePicker but fed a List, used for the server-provided nationality and
     * passport-place lists.
     */
    private void showListPicker(List<String> list, final TextView textView) {
        OptionPicker picker = new OptionPicker(this, list);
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

        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                textView.setText(option);
                textView.setTextColor(mResources.getColor(R.color.app_big_text_color));
            }
        });
        picker.show();
    }

    /**
     * Every date field shares this picker, limited to the range from 1980-01-01 to the end of the
     * year twenty years after today's, so a passport or ID card's expiry can be entered. The
     * chosen date is written as "year-month-day" using the strings the picker returns.
     */
    private void showDatePicker(final TextView textView) {
        DatePicker datePicker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
        datePicker.setRangeStart(1980, 1, 1);
        datePicker.setRangeEnd(Calendar.getInstance().get(Calendar.YEAR) + 20, 12, 31);
        datePicker.setOffset(2);
        datePicker.setTextSize(12);
        datePicker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        datePicker.setCancelTextColor(mResources.getColor(R.color.white));
        datePicker.setSubmitTextColor(mResources.getColor(R.color.white));
        datePicker.setLineColor(mResources.getColor(R.color.app_main_color));
        datePicker.setTextColor(mResources.getColor(R.color.app_main_color));
        datePicker.setAnimationStyle(R.style.Animations_BottomPush);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                textView.setText(year + "-" + month + "-" + day);
                textView.setTextColor(mResources.getColor(R.color.app_big_text_color));
            }
        });
        datePicker.show();
    }

    /**
     * Fetches the province tree and turns each ChinaCity into a Province with its Cities and
     * Counties, copying only name and code at each level. A JSONException while building the
     * parameters is only printed.
     */
    private void getChinaInfor() {
        try {
            Tip.showLoading(mActivity, R.string.requesting);
            JSONObject jsonObject = new RequestParams().getCityWithAgency();
            // Gson needs this anonymous TypeToken subclass to keep the nested generic type at
            // runtime; the listener's child is then cast to List<ChinaCity>.
            Type type = new TypeToken<JsonRootBean<List<ChinaCity>>>(){}.getType();
            request("search/getchinaarea/1.0", jsonObject, "china", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child != null) {
                        List<ChinaCity> citys = (List<ChinaCity>) child;
                        // A fresh list replaces any earlier one, so a repeated fetch does not
                        // duplicate provinces.
                        provinces = new ArrayList<>();
                        for (int i = 0; i < citys.size(); i++) {
                            Province province = new Province();
                            ChinaCity item = citys.get(i);
                            province.setAreaName(item.getName());
                            province.setAreaId(item.getCode());

                            List<City> cc = new ArrayList<City>();
                            List<ChinaCity.City> itemCs = item.getCityList();
                            for (int j = 0; j < itemCs.size(); j++) {
                                City city = new City();
                                ChinaCity.City itemC = itemCs.get(j);

                                city.setAreaName(itemC.getName());
                                city.setAreaId(itemC.getCode());
                                List<ChinaCity.Area> areas  = itemC.getDistrictList();
                                List<County> counties = new ArrayList<>();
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
                    // Loading is hidden before the picker opens so the spinner does not cover it.
                    Tip.hideLoading();
                    showBelongPicker();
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
     * Fetches a code list for strKey and shows it in the matching field's picker; "nationality"
     * fills choose_nation, and "passport_place" fills birthplace or sign place by place_type.
     */
    private void getCommonData(final String strKey) {
        try {
            Tip.showLoading(mActivity, R.string.requesting);
            Type type = new TypeToken<JsonRootBean<List<String>>>() {}.getType();
            JSONObject jsonObject = new RequestParams().getPublicData(strKey);
            request("user/listcode/1.0", jsonObject, "tourist_msg", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Logger.e(TAG, "success..........");
                    // A null result or an unknown key shows no picker, and the loading tip is
                    // hidden either way.
                    if (child != null) {
                        List<String> stringList = (List<String>) child;
                        if ("nationality".equals(strKey)) {
                            showListPicker(stringList, choose_nation);
                        } else if ("passport_place".equals(strKey) && place_type ==1) {
                            showListPicker(stringList, choose_pp_birthplace);
                        } else if ("passport_place".equals(strKey) && place_type ==2) {
                            showListPicker(stringList, choose_pp_sign_place);
                        }
                    }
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
     * Loads the stored record for touristId and passes its document info to setData; failures show
     * a request-failed tip and leave the form empty.
     */
    private void getTouristMessage() {
        Tip.showLoading(this, R.string.requesting);
        Type type = new TypeToken<JsonRootBean<TouristDetailInfo>>() {}.getType();

        try {
            JSONObject jsonObject = new RequestParams().getTouristMsg(touristId);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity)mActivity).request("/user/gettouristinfodetail/1.0", jsonObject, "get_tourist_msg", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Tip.hideLoading();
                    // setData accepts a null document and then fills nothing.
                    TouristDetailInfo touristDetailInfo = (TouristDetailInfo) child;
                    setData(touristDetailInfo.getTouristDocumentInfo());
                    Logger.e(TAG, "success..........");
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.hideLoading();
                    Tip.showTip(TouristMsgActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(TouristMsgActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a loaded document into the form. Picker-backed fields get the filled-text colour at
     * the end, so they no longer look like unset prompts.
     */
    private void setData(Touristdocumentinfo touristInfo) {

        if (touristInfo != null) {
            // Kept so a later submit sends the id with the save.
            id = touristInfo.getId();
            //创建时间
            tourist_scan_date.setText(touristInfo.getCreateTime());

            //所在省市区
            String liveAddress = touristInfo.getLiveAddress();
            if (!TextUtils.isEmpty(liveAddress)) {
                // Only a value starting with '{' is parsed as LiveAddress JSON; anything else is
                // logged and the field keeps its prompt.
                char start = liveAddress.charAt(0);
                if (start == '{') {
                    LiveAddress belongAddress = new Gson().fromJson(liveAddress, LiveAddress.class);
                    choose_belong.setText(belongAddress.getZoneAddress());
                } else {
                    Log.e("cyrolia", "return parameters of Belong Address contain error !");
                }
            }

            //户口地址
            String registerAddress = touristInfo.getHouseholdRegisterAddress();
            if (!TextUtils.isEmpty(registerAddress)) {
                char start = registerAddress.charAt(0);
                if (start == '{') {
                    LiveAddress getLiveAddress = new Gson().fromJson(registerAddress, LiveAddress.class);
                    choose_living.setText(getLiveAddress.getAllAddress());
                } else {
                    Log.e("cyrolia", "return parameters of Live Address contain error !");
                }
            }
            //创建时间
            tourist_scan_date.setText(touristInfo.getCreateTime());
            //手机号
            tourist_phone.setText(touristInfo.getMobile());
            // The avatar URI is a fixed base address with getLogoImageId() appended; autoplay
            // makes an animated image play once it loads.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri("http://img.example/" + touristInfo.getLogoImageId())
                    .setAutoPlayAnimations(true)
                    .build();
            tourist_avatar.setController(controller);

            //护照号
            edit_pp_passport.setText(touristInfo.getPassportNo());
            //姓
            edit_pp_firstname.setText(touristInfo.getPassportFirstName());
            //名
            edit_pp_lastname.setText(touristInfo.getPassportLastName());
            //护照类型
            choose_pp_type.setText(touristInfo.getPassportType());
            //出生地
            choose_pp_birthplace.setText(touristInfo.getBirthAddress());

            // Gender 0 shows "男" and 1 shows "女"; any other value leaves the field unchanged.
            // submit encodes these two strings back to 0 and 1.
            switch (touristInfo.getGender()) {
                case 0:
                    //性别
                    choose_pp_gender.setText("男");
                    break;
                case 1:
                    choose_pp_gender.setText("女");
                    break;
            }

            // Version 1 is the single-name passport and fills edit_pp_name from the first name;
            // version 2 checks the old-passport box, which switches to the surname and given-name
            // rows. These match the versions submit sends.
            switch (touristInfo.getPassportVersion()) {
                case 1:
                    choose_old_passport.setChecked(false);
                    edit_pp_name.setText(touristInfo.getPassportFirstName());
                    break;
                case 2:
                    choose_old_passport.setChecked(true);
                    edit_pp_firstname.setText(touristInfo.getPassportFirstName());
                    edit_pp_lastname.setText(touristInfo.getPassportLastName());
                    break;
            }
            //国别
            choose_pp_country.setText(touristInfo.getPassportCountry());
            //出生日期
            choose_pp_birthday.setText(touristInfo.getBirthday());
            //国号
            choose_pp_country_code.setText(touristInfo.getPassportCountrycode());
            //签发日期
            choose_pp_sign_date.setText(touristInfo.getPassportSignDate());
            //签发地
            choose_pp_sign_place.setText(touristInfo.getPassportSignAddress());
            //有效期
            choose_pp_valid.setText(touristInfo.getPassportExpDate());
            //出生日
            choose_birthday.setText(touristInfo.getBirthday());
            //性别
            switch (touristInfo.getGender()) {
                case 0:
                    choose_gender.setText("男");
                    break;
                case 1:
                    choose_gender.setText("女");
                    break;
            }
            //民族
            choose_nation.setText(touristInfo.getNationality());
            //有效期至
            choose_valid.setText(touristInfo.getIdcardExpDate());
            //签发地
            edit_sign_place.setText(touristInfo.getIdcardSignAddress());
            //证件号码
            edit_identify.setText(touristInfo.getIdcardNo());
            //姓名
            edit_idcard_name.setText(touristInfo.getIdcardName());

            //设置字体颜色
            choose_belong.setTextColor(mResources.getColor(R.color.app_big_text_color));
            // Picker fields start in a prompt colour. The same colour the pickers set after a
            // choice is applied here so loaded values look chosen.
            choose_birthday.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_birthday.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_living.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_department.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_gender.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_country_code.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_country.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_valid.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_gender.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_sign_date.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_sign_place.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_birthplace.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_pp_type.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_nation.setTextColor(mResources.getColor(R.color.app_big_text_color));
            choose_valid.setTextColor(mResources.getColor(R.color.app_big_text_color));
        }
    }

    /**
     * Builds the save JSON step by step and returns early with a toast at the first failed
     * required check: phone, the passport name(s) for the current passport style, ID-card name,
     * and gender or birthday mismatches. Optional fields are added only when non-empty and not
     * equal to their prompt string.
     */
    private void submit() {
        try {
            JSONObject js = new JSONObject();
            ShareDB shareDB = new ShareDB(this, "globalVariable");
            try {
                // The static AUTH_TOKEN is reused when set. Otherwise it is loaded from the
                // "globalVariable" store and written back to the static, so later requests skip
                // the lookup.
                if (TextUtils.isEmpty(Constants.AUTH_TOKEN)) {
                    Constants.AUTH_TOKEN = shareDB.getAuthToken();
                    js.put("authToken", Constants.AUTH_TOKEN);
                } else {
                    js.put("authToken", Constants.AUTH_TOKEN);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (id != 0) {
                js.put("id", id);
            }
            if (!TextUtils.isEmpty(serviceNo)) {
                js.put("serviceNo", serviceNo);
            }

            String phone_number = tourist_phone.getText().toString().trim();
            // Phone is required and trimmed; blank input stops the save here, before any network
            // call.
            if (TextUtils.isEmpty(phone_number)) {
                Toast.makeText(this, getString(R.string.phone_is_null), Toast.LENGTH_SHORT).show();
                return;
            } else {
                js.put("mobile", phone_number);
            }
            String belong = choose_belong.getText().toString();

            String pp_type = choose_pp_type.getText().toString();
            // A picker field still showing its prompt resource counts as unset. For example, text
            // equal to R.string.choose_pp_type sends no passportType.
            if (!TextUtils.isEmpty(pp_type) && !getResources().getString(R.string.choose_pp_type).equals(pp_type)) {
                js.put("passportType", pp_type);
            }

            // Old-style passports require both names and send version 2. The last name is checked
            // and sent as typed, while the first name is trimmed.
            if (isOldPassport) {
                String pp_lastname = edit_pp_lastname.getText().toString();
                if (TextUtils.isEmpty(pp_lastname)) {
                    Toast.makeText(this, "未填写护照名" ,Toast.LENGTH_SHORT).show();
                    return;
                }

                String pp_firstname = edit_pp_firstname.getText().toString().trim();
                if (TextUtils.isEmpty(pp_firstname)) {
                    Toast.makeText(this, "未填写护照姓氏" ,Toast.LENGTH_SHORT).show();
                    return;
                }
                js.put("passportFirstName", pp_firstname);
                js.put("passportLastName", pp_lastname);
                js.put("passportVersion", 2);
            } else {

                // New-style passports send the single name in passportFirstName with version 1,
                // which setData reads back into edit_pp_name.
                String pp_name = edit_pp_name.getText().toString();
                if (TextUtils.isEmpty(pp_name)) {
                    Toast.makeText(this, "未填写护照姓名" ,Toast.LENGTH_SHORT).show();
                    return;
                }

                js.put("passportFirstName", pp_name);
                js.put("passportVersion", 1);
            }

            String birthplace = choose_pp_birthplace.getText().toString().trim();
            if (!TextUtils.isEmpty(birthplace) && !getResources().getString(R.string.choose_birth_place).equals(birthplace)) {
                js.put("birthAddress", birthplace);
            }

            String pp_country_code = choose_pp_country_code.getText().toString();
            String pp_passport = edit_pp_passport.getText().toString().trim();
            if (!TextUtils.isEmpty(pp_passport)) {
                js.put("passportNo", pp_passport);
            }
            String pp_gender = choose_pp_gender.getText().toString().trim();

            String pp_birthday = choose_pp_birthday.getText().toString();
            String pp_country = choose_pp_country.getText().toString();
            String pp_sign_date = choose_pp_sign_date.getText().toString().trim();
            if (!TextUtils.isEmpty(pp_sign_date) && !getResources().getString(R.string.choose_sign_date).equals(pp_sign_date)) {
                js.put("passportSignDate", pp_sign_date);
            }
            String pp_sign_place = choose_pp_sign_place.getText().toString().trim();
            if (!TextUtils.isEmpty(pp_sign_place) && !getResources().getString(R.string.trip_choose_sign_place).equals(pp_sign_place)) {
                js.put("passportSignAddress", pp_sign_place);
            }

            String pp_valid = choose_pp_valid.getText().toString().trim();
            if (!TextUtils.isEmpty(pp_valid) && !getResources().getString(R.string.choose_valid_date).equals(pp_valid)) {
                js.put("passportExpDate", pp_valid);
            }
            String pp_department = choose_pp_department.getText().toString().trim();

            // ID-card name is required, and the ID number and sign place are optional.
            String idcard_name = edit_idcard_name.getText().toString().trim();
            if (TextUtils.isEmpty(idcard_name)) {
                Toast.makeText(this, "未填写身份证姓名" ,Toast.LENGTH_SHORT).show();
                return;
            }
            js.put("idcardName", idcard_name);
            String identify = edit_identify.getText().toString().trim();
            if (!TextUtils.isEmpty(identify)) {
                js.put("idcardNo", identify);
            }

            String gender = choose_gender.getText().toString().trim();
            // Gender is sent only when both the passport and ID-card genders are set. Equal "男"
            // values send 0, equal "女" values send 1, different values abort with a toast, and if
            // either is unset no gender is sent.
            if (!TextUtils.isEmpty(gender) && !TextUtils.isEmpty(pp_gender) && !getResources().getString(R.string.choose_gender).equals(pp_gender) && !getResources().getString(R.string.choose_gender).equals(gender)) {
                if (!gender.equals(pp_gender)) {
                    Toast.makeText(this, "两次性别选择不一致" ,Toast.LENGTH_SHORT).show();
                    return;
                }
                if (gender.equals("男")) {
                    js.put("gender", 0);
                } else {
                    js.put("gender", 1);
                }
            }

            String nation = choose_nation.getText().toString().trim();
            if (!TextUtils.isEmpty(nation) &&!getResources().getString(R.string.choose_nation).equals(nation)) {
                js.put("nationality", nation);
            }
            String birthday = choose_birthday.getText().toString().trim();

            // Birthday follows the same rule as gender: both dates set and equal sends it, both
            // set and different aborts, and either unset leaves it out. Only the ID-card value is
            // sent.
            if (!TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(pp_birthday) && !getResources().getString(R.string.choose_birthday).equals(pp_birthday) && !getResources().getString(R.string.choose_birthday).equals(birthday)) {
                if (!birthday.equals(pp_birthday)) {
                    Toast.makeText(this, "两次生日选择不一致" ,Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    js.put("birthday", birthday);
                }
            }

            String liveaddress = choose_living.getText().toString().trim();

            String id_valid = choose_valid.getText().toString().trim();
            if (!TextUtils.isEmpty(id_valid) && !getResources().getString(R.string.choose_valid_date).equals(id_valid)) {
                js.put("idcardExpDate", id_valid);
            }

            String sign_place = edit_sign_place.getText().toString().trim();
            if (!TextUtils.isEmpty(sign_place)) {
                js.put("idcardSignAddress", sign_place);
            }

            if (belongAddress != null) {
                js.put("liveAddress", GsonHelper.toJson(belongAddress));
            }
            // Country code and country are always sent as these fixed values, whatever the country
            // fields on screen show.
            js.put("passportCountrycode", "CHN");
            js.put("passportCountry", "中国");
            if (liveAddress != null) {
                js.put("householdRegisterAddress", new Gson().toJson(liveAddress));
            }

            //保存
            Type type = new TypeToken<JsonRootBean<TripTeamListData>>(){}.getType();
            // RequestParams.setTouristMessage builds the request body from js before it is sent.
            JSONObject jsonObject = new RequestParams().setTouristMessage(js);
            Logger.e(TAG, "Request Code : save_tourist_msg");
            ((BaseActivity)mActivity).request("user/savetouristdocumentinfo/1.0", jsonObject, "save_tourist_msg", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // Only success closes the screen; on either error callback a tip is shown and
                    // the form stays open with its input.
                    Tip.showTip(TouristMsgActivity.this, R.string.save_success);
                    finish();
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(TouristMsgActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(TouristMsgActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
