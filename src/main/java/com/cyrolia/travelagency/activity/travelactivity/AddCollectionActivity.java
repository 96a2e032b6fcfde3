/*
 * Lets a user fill in a group gathering notice and save it to the server. The notice has
 * recipients, date, time, place, means of transport and free-text transfer details. Taps open
 * pickers or child screens, and each chosen value is written into its label: recipients and date
 * arrive through onActivityResult, the place through a StateBean event, and time and transport
 * through picker callbacks. On save, saveGatherInfo reads those labels back, rejects any that
 * still show their placeholder text, and sends the rest with idList and gatherTransferType as one
 * JSON request. On success it closes the screen.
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

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.TimePicker;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.bean.StateBean;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.CollectionListData;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.GsonHelper;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.AMapLocationActivity;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCollectionActivity extends ChildBaseActivity implements View.OnClickListener {

    private static final String TAG                       = AddCollectionActivity.class.getSimpleName();
    /**
     * Marks the notice-object screen's result so onActivityResult can tell it apart from the date
     * result.
     */
    private static final int              REQUEST_CODE = 18;
    private TextView choose_notice_obj, choose_gather_date, choose_gather_time, chooseUnobstructedWay, choose_gather_place;
    /**
     * Display names of the chosen recipients; they are only joined into the recipient label.
     */
    private List<String> objList = new ArrayList<>();
    /**
     * Recipient ids from the notice-object screen, sent as touristIdList; an empty list blocks
     * saving.
     */
    private List<String> idList  = new ArrayList<>();
    private Bundle                 bundle;
    private Resources              mResources;
    private EditText               edit_transfer;
    private String                 gather_time;
    /**
     * Stays 0 until the transport picker sets it, but saving requires a transport to be chosen
     * first.
     */
    private int                    gatherTransferType;// 交通方式 int型：0=汽车；1=火车；2=船舶；3=飞机；4=自驾；5=徒步；6=其他
    /**
     * Read from the launching intent's extras and sent unchanged with every save request.
     */
    private String                 serviceNo;


    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_add_collection, null);
    }


    @Override
    protected void initView() {
        // The base setup runs first; this method then relies on intent extras being present, since
        // it reads serviceNo from them without a null check.
        super.initView();
        mResources = getResources();
        bundle = getIntent().getExtras();
        serviceNo = bundle.getString("serviceNo");
        choose_notice_obj = (TextView) findViewById(R.id.choose_notice_obj);
        choose_notice_obj.setOnClickListener(this);
        choose_gather_date = (TextView) findViewById(R.id.choose_gather_date);
        choose_gather_date.setOnClickListener(this);
        choose_gather_time = (TextView) findViewById(R.id.choose_gather_time);
        choose_gather_time.setOnClickListener(this);
        chooseUnobstructedWay = (TextView) findViewById(R.id.chooseUnobstructedWay);
        chooseUnobstructedWay.setOnClickListener(this);
        choose_gather_place = (TextView) findViewById(R.id.choose_gather_place);
        edit_transfer = (EditText) findViewById(R.id.edit_transfer_msg);
        // Each chooser label gets this activity as its click listener; its text doubles as the
        // stored value, so saveGatherInfo reads the labels rather than separate fields.
        choose_gather_place.setOnClickListener(this);
    }


    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.collection_msg));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.save));
        // The back and save title-bar views share onClick with the choosers and are routed by view
        // id.
        topLeftContainerLayout.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_notice_obj:
                // Forwards the whole incoming extras bundle, including serviceNo, to the recipient
                // screen; its answer returns under REQUEST_CODE.
                Intent intent = new Intent(this, NoticeObjectActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.choose_gather_date:
                // This local bundle only configures the calendar screen; it does not replace the
                // extras field forwarded to the recipient screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("lessCurrentDateEnable", false);
                bundle.putInt("model", 1);
                startIntentForResult(CalendarDialog.class, bundle, 1);
                break;
            case R.id.choose_gather_time:
                showTimePicker(choose_gather_time);
                break;
            case R.id.choose_gather_place:
                startIntentFor(AMapLocationActivity.class, false, null);
                break;
            case R.id.chooseUnobstructedWay:
                // These literal labels must equal the car…other string resources, because
                // showOptionPicker maps the picked text to a type code by comparing with those
                // resources.
                String[] method = {"汽车", "火车", "船舶", "飞机", "自驾", "徒步", "其他"};
                showOptionPicker(method);
                break;

            //返回
            case R.id.top_left_container:
                onBackPressed();
                break;
            //保存
            case R.id.right_txt:
                saveGatherInfo();
                break;
        }
    }


    /**
     * 保存集合信息
     */
    private void saveGatherInfo() {
        Logger.e(TAG, "start..........");
        Type type = new TypeToken<JsonRootBean<List<CollectionListData>>>() {
        }.getType();
        String transfer_msg = edit_transfer.getText().toString();
        String gather_date = choose_gather_date.getText().toString();
        String unobstructedWay = chooseUnobstructedWay.getText().toString();
        String gather_time = choose_gather_time.getText().toString();
        String gather_place = choose_gather_place.getText().toString();
        // Each label still showing its placeholder string means nothing was picked. The checks run
        // in order time, place, date, transport, and only the first failure is reported.
        if (getString(R.string.choose_gather_time).equals(gather_time)) {
            Tip.showTip(this, R.string.gather_time_for_null);
        } else if (getString(R.string.choose_gather_place).equals(gather_place)) {
            Tip.showTip(this, R.string.gather_place_for_null);
        } else if (getString(R.string.choose_gather_date).equals(gather_date)) {
            Tip.showTip(this, R.string.unchoose_gather_date);
        } else if (getString(R.string.choose_mode_of_transportation).equals(unobstructedWay)) {
            Tip.showTip(this, R.string.unchoose_mode_of_transportation);
        } else {
            try {
                JSONObject js = new JSONObject();
                js.put("authToken", Constants.AUTH_TOKEN);
                js.put("serviceNo", serviceNo);
                // Recipients are checked last, after the request object has been started; with no
                // ids, a tip is shown and nothing is sent.
                if (idList.size() < 1) {
                    Tip.showTip(this, R.string.notice_obj_for_null);
                } else {
                    // The id list is turned into a JSON string by Gson and parsed back, so it can
                    // sit inside the org.json request as a real array.
                    JSONArray jsonArray = new JSONArray(GsonHelper.toJson(idList));
                    js.put("touristIdList", jsonArray);
                    // Combines the label texts with one space; with a date label D and a time
                    // label "08:30" the server gets "D 08:30".
                    js.put("gatherTime", gather_date + " " + gather_time);
                    js.put("gatherPlace", gather_place);
                    js.put("gatherTransferInfo", transfer_msg);
                    js.put("gatherTransferType", gatherTransferType);
                    // The body is wrapped by RequestParams and then posted by the base activity
                    // under the "saveGatherInfo" tag; the reply is parsed with the TypeToken type
                    // built above.
                    JSONObject jsonObject = new RequestParams().setTouristMessage(js);
                    ((BaseActivity) mActivity)
                            .request("tuan/savegatherinfo/1.0", jsonObject, "saveGatherInfo", type,
                                     new HandleListener() {
                                         @Override
                                         public void handlerResultOkListener(
                                                 Object object, Object child) {
                                             // Only a successful reply closes the screen; both
                                             // error callbacks leave the form filled so the user
                                             // can retry.
                                             Tip.showTip(AddCollectionActivity.this,
                                                         R.string.save_success);
                                             AddCollectionActivity.this.finish();
                                         }


                                         @Override
                                         public void handlerResultErrorListener(Object object) {
                                             Tip.showTip(AddCollectionActivity.this,
                                                         R.string.request_failed);
                                         }


                                         @Override
                                         public void handlerResultErrorListener() {
                                             Tip.showTip(AddCollectionActivity.this,
                                                         R.string.request_failed);
                                         }
                                     });
                }
            } catch (JSONException e) {
                // A JSON build failure is only printed, so the user sees no tip and no request is
                // sent.
                e.printStackTrace();
            }
        }

    }


    /**
     * 时分选择器
     *
     * @param textView
     */
    private void showTimePicker(final TextView textView) {
        // A bottom hour/minute picker styled with the app colours; it writes into whichever label
        // it is given, here the time label.
        TimePicker picker = new TimePicker(this);
        picker.setTopLineVisible(false);
        picker.setOffset(2);
        picker.setTextSize(12);
        picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        picker.setCancelTextColor(mResources.getColor(R.color.white));
        picker.setSubmitTextColor(mResources.getColor(R.color.white));
        picker.setLineColor(mResources.getColor(R.color.app_main_color));
        picker.setTextColor(mResources.getColor(R.color.app_main_color));
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // The picker's hour and minute strings are joined with a colon, so "08" and "30"
                // give "08:30", the text later sent as part of gatherTime.
                textView.setText(hour + ":" + minute);
            }
        });
        picker.show();
    }


    /**
     * 交通方式选择器
     *
     * @param method 交通工具
     */
    private void showOptionPicker(final String[] method) {
        // The options come from the caller; the pick both sets the visible label and the numeric
        // gatherTransferType.
        OptionPicker picker = new OptionPicker(this, method);
        picker.setOffset(2);
        // Opens with the second entry highlighted, not the first.
        picker.setSelectedIndex(1);
        picker.setTextSize(12);
        // Cycling is turned off, so scrolling stops at the list ends.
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
                // Maps the picked text to codes 0–6 in list order; for example the fourth entry
                // maps to 3. Text matching none of the resources leaves the previous code in
                // place.
                if (getString(R.string.car).equals(option)) {
                    gatherTransferType = 0;
                } else if (getString(R.string.train).equals(option)) {
                    gatherTransferType = 1;
                } else if (getString(R.string.shipping).equals(option)) {
                    gatherTransferType = 2;
                } else if (getString(R.string.airplane).equals(option)) {
                    gatherTransferType = 3;
                } else if (getString(R.string.self_driving).equals(option)) {
                    gatherTransferType = 4;
                } else if (getString(R.string.walk).equals(option)) {
                    gatherTransferType = 5;
                } else if (getString(R.string.other).equals(option)) {
                    gatherTransferType = 6;
                }
                // The label is updated even if no code matched, which clears the transport
                // placeholder check in saveGatherInfo.
                chooseUnobstructedWay.setText(option);
            }
        });
        picker.show();
    }


    /**
     * 年月日
     *
     * @param textView
     */
    private void showDatePicker(final TextView textView) {
        // Offers dates from 1980-01-01 through 2020-01-01.
        DatePicker datePicker = new DatePicker(this, 0);
        datePicker.setRangeStart(1980, 1, 1);
        datePicker.setRangeEnd(2020, 1, 1);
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
                // Stores a dash-joined date in the gather_time field, while the label gets a
                // year/month/day form with the units 年, 月 and 日.
                gather_time = year + "-" + month + "-" + day;
                textView.setText(year + " 年" + month + " 月" + day + " 日");
            }
        });
        datePicker.show();
    }


    @Subscribe
    public void onEventMainThread(StateBean bean) {
        // A null event is ignored. Otherwise its address becomes the place label, which
        // saveGatherInfo sends as gatherPlace.
        if (bean != null) {
            choose_gather_place.setText(bean.getAddress());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recipient result is taken whenever it carries data, whatever the result code; both
        // string lists are read from it.
        if (requestCode == REQUEST_CODE && data != null) {
            // The lists are cleared first, so a second trip to the recipient screen replaces the
            // earlier choice instead of adding to it.
            objList.clear();
            idList.clear();
            objList.addAll(data.getStringArrayListExtra("obj_list"));
            idList.addAll(data.getStringArrayListExtra("objId_list"));
            StringBuilder objName = new StringBuilder();
            if (objList.size() > 0) {
                for (String objItem : objList) {
                    objName.append(objItem).append(",");
                }
                // Drops the trailing comma, e.g. "A,B," becomes "A,B"; if the list is empty, the
                // label keeps its previous text.
                objName.deleteCharAt(objName.length() - 1);
                choose_notice_obj.setText(objName);
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Any other request with RESULT_OK is read as a date result. Only the first entry of
            // the "result" list is shown, and a null or empty list leaves the date label
            // unchanged.
            List<String> res = (List<String>) data.getSerializableExtra("result");
            if (res == null || res.size() < 1) {
                return;
            }
            choose_gather_date.setText(res.get(0));
        }
    }
}
