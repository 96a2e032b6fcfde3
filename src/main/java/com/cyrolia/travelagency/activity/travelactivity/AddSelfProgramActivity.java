/*
 * Lets the user add a self-paid item to a service and save it to the server. Name and price are
 * typed in. The country comes back from SearchActivity and the brief from InputBriefActivity, both
 * through onActivityResult. The cost unit is picked from units_list in the launch extras, and its
 * index is stored as priceCategory. Save validates the name and price, builds a JSON body together
 * with serviceNo, serviceId and travelagencyId from the extras, and posts it; success only logs.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.SearchActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Cost;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加自费项目
 */
public class AddSelfProgramActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = AddSelfProgramActivity.class.getSimpleName();
    private EditText edit_self_name;
    private TextView choose_country;
    private TextView choose_area;
    private TextView choose_cost_unit;
    private EditText edit_price;
    private TextView edit_brief;
    /**
     * These request codes let onActivityResult tell the country result from the brief result.
     */
    public static final int REQUEST_COUNTRY_CODE = 1001;
    public static final int REQUEST_BRIEF_CODE = 1002;
    private int countryId;
    private String countryName;
    private String serviceNo;
    private String brief_content;
    private int serviceId;
    private int travelagencyId;
    private List<String> unitsList;
    /**
     * Index of the picked unit in unitsList. It stays 0, and is sent as 0, if the user never opens
     * the picker.
     */
    private int priceCategory;


    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_add_self, null);
    }

    @Override
    protected void initView() {
        super.initView();
        edit_self_name = (EditText) findViewById(R.id.edit_self_name);
        choose_country = (TextView) findViewById(R.id.choose_country);
        choose_country.setOnClickListener(this);
        choose_area = (TextView) findViewById(R.id.choose_area);
        choose_area.setOnClickListener(this);
        choose_cost_unit = (TextView) findViewById(R.id.choose_cost_unit);
        choose_cost_unit.setOnClickListener(this);
        edit_price = (EditText) findViewById(R.id.edit_price);
        edit_brief = (TextView) findViewById(R.id.edit_brief);
        edit_brief.setOnClickListener(this);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // The activity expects extras; a null bundle makes the next line throw. The ids default to
        // 0 when absent.
        Bundle bundle = getIntent().getExtras();
        serviceNo = bundle.getString("serviceNo");
        serviceId = bundle.getInt("serviceId", 0);
        travelagencyId = bundle.getInt("travelagencyId", 0);
        unitsList = bundle.getStringArrayList("units_list");
        setTopTitle(getString(R.string.collection_msg));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        // This second title call replaces the one made above, so the add title is the one shown.
        setTopTitle(getString(R.string.add));
        setTopRightText(getString(R.string.save));
        topLeftContainerLayout.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);

    }

    /**
     * 保存自费项目
     */
    private void submit() {
        // Checks the name first and then the price. Either one empty shows a toast and sends
        // nothing.
        String self_name = edit_self_name.getText().toString().trim();
        if (TextUtils.isEmpty(self_name)) {
            Toast.makeText(this, "自费项目名称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String price = edit_price.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                Toast.makeText(this, "自费项目费用不能为空", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    JSONObject js = new JSONObject();
                    js.put("authToken", Constants.AUTH_TOKEN);
                    js.put("serviceNo", serviceNo);
                    js.put("name", self_name);
                    js.put("priceCategory", priceCategory);
                    // The price is sent as the trimmed text, not parsed as a number.
                    js.put("price", price);
                    // City and country are sent as fixed values, whatever was chosen on screen.
                    js.put("city", "上海");
                    js.put("country", "中国");
                    js.put("travelagencyId", travelagencyId);
                    js.put("serviceId", serviceId);
                    // brief_content is null until a brief comes back. org.json's put with a null
                    // value removes the key, so in that case description is left out of the body.
                    js.put("description", brief_content);
                    JSONObject jsonObject = new RequestParams().setTouristMessage(js);
                    Logger.e(TAG, "Request Code :" + jsonObject.toString());
                    ((BaseActivity) mActivity).request("tuan/saveservicedetailitem/1.0", jsonObject, "save_tourist_msg", Cost.class, new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object object, Object child) {
                            Logger.e(TAG, "success..........");
                        }

                        @Override
                        public void handlerResultErrorListener(Object object) {
                            Tip.showTip(AddSelfProgramActivity.this, R.string.request_failed);
                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.showTip(AddSelfProgramActivity.this, R.string.request_failed);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_country:
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, REQUEST_COUNTRY_CODE);
                break;
            case R.id.choose_cost_unit://计费单位
                showUnitPicker(choose_cost_unit);
                break;
            case R.id.edit_brief://项目简介
                Intent intent_edit = new Intent(this, InputBriefActivity.class);
                startActivityForResult(intent_edit, REQUEST_BRIEF_CODE);
                break;
            case R.id.top_left_container:
                onBackPressed();
                break;
            case R.id.right_txt:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. The result code is not checked, so any returned Intent
        // is applied.
        if (data != null) {
            if (requestCode == REQUEST_COUNTRY_CODE) {//国家
                countryId = data.getIntExtra("id", 0);
                countryName = data.getStringExtra("name");
                choose_country.setText(countryName);
            } else if (requestCode == REQUEST_BRIEF_CODE) {//项目简介
                brief_content = data.getStringExtra("brief_content");
                edit_brief.setText(brief_content);
            }
        }
    }

    private void showUnitPicker(final TextView textView) {
        Resources mResources = getResources();
        OptionPicker picker = new OptionPicker(this, unitsList);
        picker.setOffset(2);
        // The picker opens on the second unit, at index 1. This only changes what is shown first;
        // priceCategory changes only when a unit is picked.
        picker.setSelectedIndex(1);
        picker.setTextSize(12);
        picker.setTitleText(R.string.choose_cost_unit);
        picker.setTitleTextColor(mResources.getColor(R.color.white));
        picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        picker.setCancelTextColor(mResources.getColor(R.color.white));
        picker.setSubmitTextColor(mResources.getColor(R.color.white));
        picker.setLineColor(mResources.getColor(R.color.app_main_color));
        picker.setTextColor(mResources.getColor(R.color.app_main_color));
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                textView.setText(item);
                // The index is found again by string match, ignoring the picker's index. With
                // duplicate names, the last match wins. For example, picking "次" from ["人","次"]
                // sets priceCategory to 1.
                for (int i = 0; i < unitsList.size(); i++) {
                    if (unitsList.get(i).equals(item)) {
                        priceCategory = i;
                    }
                }
            }
        });
        picker.show();
    }
}
