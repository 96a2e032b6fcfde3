/*
 * Invite form for adding a colleague to a travel agency: the opening Intent supplies a prefilled
 * name and phone plus the agency, store and caller-role context. The user may pick another store
 * through AgencyStoreActivity and a role through a wheel picker whose choices depend on the
 * caller's roleId. The save text validates the form, turns the picked role label into a numeric
 * roleId, and posts it with request code "user/invitelogin/1.0". On success the agency, store and
 * caller-role context is handed on to AdminActivity.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.authentication.AgencyStoreActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.CollectionListData;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 姓名和电话的输入框内容不能为空
 * @desc 添加同事
 */
public class AddWorkmateActivity extends ChildBaseActivity implements View.OnClickListener{
    private static final String TAG = AddWorkmateActivity.class.getSimpleName();
    /**
     * Display name of the agency from the Intent; shown in travel_agency and forwarded to
     * AdminActivity on success.
     */
    private String agency_name;
    /**
     * agency_store is the name returned by the store picker and is only displayed; userId and
     * travelagencyStoreName keep their opening values and are forwarded on success.
     */
    private String agency_store,userId,travelagencyStoreName;
    /**
     * roleId is the role of the user who opened this screen, not the role being granted: it limits
     * the picker choices and is forwarded on success, while travelagencyStoreId starts from the
     * Intent and is overwritten by a store picker result.
     */
    private int travelagencyId,travelagencyStoreId,roleId;
    /**
     * Read from the Intent and only passed on to AdminActivity.
     */
    private boolean isStore;

    private EditText edit_name;
    private EditText edit_phone;
    private TextView travel_agency;
    private TextView choose_agency_store;
    private TextView choose_role;
    private Resources mResources;


    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_add_workmate, null);
    }

    @Override
    protected void initView() {
        // Base view setup runs first; initChildData writes into the views bound next, so they must
        // be bound before it runs.
        super.initView();
        mResources = getResources();
        edit_name= (EditText) findViewById(R.id.edit_name);
        edit_phone= (EditText) findViewById(R.id.edit_phone);
        travel_agency= (TextView) findViewById(R.id.travel_agency);
        choose_agency_store= (TextView) findViewById(R.id.choose_agency_store);
        choose_role= (TextView) findViewById(R.id.choose_role);

    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {

        Bundle bundle=getIntent().getExtras();
        String contact_name=bundle.getString("contact_name");
        String contact_phone=bundle.getString("contact_phone");
        // Bundle.getInt returns 0 for a missing key, so an absent roleId falls into the picker's
        // default branch and shows the full role list.
        travelagencyId=bundle.getInt("travelagencyId");
        roleId=bundle.getInt("roleId");
        agency_name=bundle.getString("travel_agency");
        travelagencyStoreId=bundle.getInt("travelagencyStoreId");
        travelagencyStoreName=bundle.getString("travelagencyStoreName");
        userId=bundle.getString("userId");
        isStore=bundle.getBoolean("isStore");

        // Prefill only when a value was passed, otherwise the field keeps its own empty state.
        if(!TextUtils.isEmpty(contact_name)){
            edit_name.setText(contact_name);
        }
        if(!TextUtils.isEmpty(contact_phone)){
            edit_phone.setText(contact_phone);
        }
        travel_agency.setText(agency_name);
        choose_agency_store.setText(travelagencyStoreName);
        setTopTitle(getString(R.string.add_invisitor));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));

        setTopRightText(getString(R.string.save));
        choose_agency_store.setOnClickListener(this);
        choose_role.setOnClickListener(this);
        topLeftContainerLayout.setOnClickListener(this);
        // The whole left container and the right text are the tap targets dispatched in onClick.
        topRightTitleTxt.setOnClickListener(this);
    }



    //    请求参数：
//
//    code                     请求代码
//
//    authToken               权限密匙
//
//    realName              真实姓名
//
//    mobile          手机号码
//
//    travelagencyId     旅行社的唯一标识
//    travelagencyStoreId     旅行门店的唯一标识
//    roleId               权限code
//
//    请求代码 code = “user/invitelogin/1.0”
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_left_container:
                onBackPressed();
                break;
            case R.id.choose_agency_store:
                Intent intent1 = new Intent(AddWorkmateActivity.this, AgencyStoreActivity.class);
                // The store picker reads the agency id under the key "travelagencyId"; its reply
                // arrives in onActivityResult with request code 1.
                intent1.putExtra("travelagencyId",travelagencyId);
                startActivityForResult(intent1,1);
                break;
            case R.id.choose_role:
                String[] items = null;
                // Caller role 1 may grant "门店管理员" or "销售人员", role 3 only "销售人员", and any other
                // value gets the full list from R.array.work_responsebility.
                switch (roleId){
                    case 1:
                        items=new String[]{"门店管理员","销售人员"};
                        break;
                    case 3:
                        items=new String[]{"销售人员"};
                        break;
                    default:
                        items = mResources.getStringArray(R.array.work_responsebility);
                }
                showPicker(items);
                break;
            case R.id.right_txt:
                submit();
                break;
        }
    }
    private void showPicker(String[] items) {
        OptionPicker picker = new OptionPicker(this, items);
        picker.setOffset(2);
        picker.setSelectedIndex(1);
        picker.setTextSize(12);
        picker.setCycleDisable(true);// 禁用循环
        picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        picker.setCancelTextColor(mResources.getColor(R.color.white));
        picker.setSubmitTextColor(mResources.getColor(R.color.white));
        picker.setLineColor(mResources.getColor(R.color.app_main_color));
        picker.setTextColor(mResources.getColor(R.color.app_main_color));
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        // The picked label is the only record of the choice: submit later reads it back from
        // choose_role's text rather than from an index.
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                choose_role.setText(item);
            }
        });
        picker.show();

    }

    private void submit() {
        Logger.e(TAG,"start..........");
        String realName,mobile,role;
        try {
            // Checks run in the order name, phone, role; the first empty one shows its tip and no
            // request is sent.
            realName=edit_name.getText().toString().trim();
            if(TextUtils.isEmpty(realName)){
                Tip.showTip(AddWorkmateActivity.this,R.string.input_invisitor_name_for_null);
            }else{
                mobile=edit_phone.getText().toString().trim();
                if(TextUtils.isEmpty(mobile)){
                    Tip.showTip(AddWorkmateActivity.this,R.string.input_invisitor_phone_for_null);
                }else {
                    role=choose_role.getText().toString();
                    // The JSON body is filled before the role check, but it is discarded when the
                    // role is empty.
                    JSONObject js = new JSONObject();
                    js.put("authToken", Constants.AUTH_TOKEN);
                    js.put("realName",realName);
                    js.put("mobile",mobile);
                    js.put("travelagencyId",travelagencyId);
                    js.put("travelagencyStoreId",travelagencyStoreId);
                    if(TextUtils.isEmpty(role)){
                        Tip.showTip(AddWorkmateActivity.this,R.string.unchoose_responsibility);
                    }else{
                        // Label-to-id mapping for the new colleague: picking "销售人员" sends roleId
                        // 4, and a label matching none of the four strings sends the request
                        // without a roleId key.
                        if(role.equals("旅行社管理员")){
                            js.put("roleId",1);
                        }else if(role.equals("系统管理员")){
                            js.put("roleId",2);
                        }else if(role.equals("门店管理员")){
                            js.put("roleId",3);
                        }else if(role.equals("销售人员")){
                            js.put("roleId",4);
                        }

                        // Gson type the request helper is given for parsing the reply as a
                        // JsonRootBean wrapping a list of CollectionListData.
                        Type type = new TypeToken<JsonRootBean<List<CollectionListData>>>() {
                        }.getType();
                        // The fields object is passed through RequestParams.setTouristMessage, and
                        // the object it returns is what gets logged and sent.
                        JSONObject jsonObject = new RequestParams().setTouristMessage(js);
                        Logger.e(TAG, "Request Code :" + jsonObject.toString());
                        request("user/invitelogin/1.0", jsonObject, "add_workmate", type, new HandleListener() {
                            @Override
                            public void handlerResultOkListener(Object result, Object Bean) {
                                Tip.showTip(AddWorkmateActivity.this, R.string.save_success);
                                // The agency, store and caller-role context received on entry is
                                // packed for AdminActivity, with travelagencyStoreId reflecting
                                // any store picked here.
                                Bundle bundle = new Bundle();
                                bundle.putInt("travelagencyId", travelagencyId);
                                bundle.putString("travel_agency", agency_name);
                                bundle.putString("userId", userId);
                                bundle.putInt("travelagencyStoreId", travelagencyStoreId);
                                bundle.putString("travelagencyStoreName",travelagencyStoreName);
                                bundle.putInt("roleId", roleId);
                                bundle.putBoolean("isStore", isStore);
                                startIntentFor(AdminActivity.class, true, bundle);
                            }

                            @Override
                            public void handlerResultErrorListener(Object errorBean) {
                                Tip.showTip(AddWorkmateActivity.this, R.string.request_failed);
                            }

                            @Override
                            public void handlerResultErrorListener() {
                                Tip.showTip(AddWorkmateActivity.this, R.string.request_failed);
                            }
                        });
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent leaves the current store unchanged; only request code 1, used by
        // the store row, is handled.
        if(null != data){
            switch (requestCode){
                case 1:{
                    agency_store=data.getStringExtra("agency_store");
                    // A missing "agency_store_id" extra reads as 0.
                    travelagencyStoreId=data.getIntExtra("agency_store_id",0);
                    choose_agency_store.setText(agency_store);
                }
            }
        }
    }
}
