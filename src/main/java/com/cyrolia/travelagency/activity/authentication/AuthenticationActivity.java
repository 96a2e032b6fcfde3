/*
 * Collects an agent's verification application (name, mobile number, a travel agency and one of
 * its stores) and posts it to the user/authapply/1.0 endpoint. The agency arrives either as an
 * activity result from AgencySearchActivity or as a SelectAgencyEvent delivered through EventBus.
 * Both paths store the agency name and ID and clear any store chosen before. The store picker
 * opens only once an agency name is set, and it receives the agency ID and name as extras. submit
 * checks the fields, builds a JSON body, wraps it with RequestParams and sends it through the
 * inherited request helper, moving to HomeActivity on success.
 */
package com.cyrolia.travelagency.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.activity.LoginActivity;
import com.cyrolia.travelagency.event.SelectAgencyEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.util.RegexUtil;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 认证页面
 */
public class AuthenticationActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = AuthenticationActivity.class.getSimpleName();
    /**
     * onActivityResult uses these two codes to tell an agency pick from a store pick, so the two
     * values must stay distinct.
     */
    public static final int REQUEST_AGENCY_CODE = 10;
    public static final int REQUEST_AGENCY_STORE_CODE = 11;
    private TextView travel_agency_text,travel_agency_place_text; //所属旅行社,所属门店
    private EditText edit_name,edit_phone_number;// 姓名，手机号
    private Button submit_apply;    //提交申请
    private String agency_name,agency_store; // 所属旅行社/门店 name
    /**
     * Zero means nothing is chosen: onActivityResult reads missing extras as 0, and the store
     * picker only receives agency extras when agency_id is non-zero.
     */
    private int agency_id,agency_store_id; // 所属旅行社/门店 ID
    /**
     * Read only when Constants.AUTH_TOKEN is empty at submit time, to load the saved token.
     */
    private ShareDB shareDB;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_auther,null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Built here so it exists before any submit; it reads the preference set named
        // globalVariable.
        shareDB=new ShareDB(XinApplication.getInstances(), "globalVariable");
        travel_agency_text = (TextView)findViewById(R.id.travel_agency_text);
        travel_agency_text.setOnClickListener(this);
        edit_name = (EditText)findViewById(R.id.edit_name);
        // The two edit fields also get this listener, but onClick has no case for them, so
        // clicking them does nothing beyond normal editing.
        edit_name.setOnClickListener(this);
        edit_phone_number = (EditText)findViewById(R.id.edit_phone_number);
        edit_phone_number.setOnClickListener(this);
        travel_agency_place_text = (TextView)findViewById(R.id.travel_agency_place_text);
        travel_agency_place_text.setOnClickListener(this);
        submit_apply = (Button)findViewById(R.id.submit_apply);
        submit_apply.setOnClickListener(this);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        //初始化头标题
        setTopTitle(getString(R.string.auther_apply));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        // Registered here so the top-left back area is handled by this class's onClick.
        topLeftContainerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_container:			//顶部左标题
                // Back from this screen opens LoginActivity through startIntentFor rather than
                // calling onBackPressed.
                startIntentFor(LoginActivity.class,true,null);
                break;
            case R.id.travel_agency_text: // 所属旅行社
                Intent intent = new Intent(this,AgencySearchActivity.class);
                startActivityForResult(intent,REQUEST_AGENCY_CODE);
                break;
            case R.id.travel_agency_place_text: // 所属门店
                // A store is chosen within an agency, so the store picker stays blocked until an
                // agency name is set.
                if (TextUtils.isEmpty(agency_name)){
                    Tip.showTip(AuthenticationActivity.this,"没有选择旅行社");
                   return;
                }
                Intent agencyStore = new Intent(this,AgencyStoreActivity.class);
                // When agency_id is 0 the extras are skipped and the store screen is started with
                // no agency.
                if (agency_id != 0){
                    agencyStore.putExtra("travelagencyId",agency_id);
                    agencyStore.putExtra("travelagencyName",agency_name);
                }
                startActivityForResult(agencyStore,REQUEST_AGENCY_STORE_CODE);
                break;
            case R.id.submit_apply: // 提交申请
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no Intent, such as a cancelled one, leaves the current selection
        // unchanged.
        if (data!=null){
            if (requestCode==REQUEST_AGENCY_CODE){
                agency_name = data.getStringExtra("agency_name");
                agency_id = data.getIntExtra("agency_id",0);
                travel_agency_text.setText(agency_name);
                // A new agency drops the old store, because a store belongs to one agency; submit
                // then stops at the empty store until a new one is picked.
                agency_store = null;
                agency_store_id = 0;
                travel_agency_place_text.setText("");
            }
            // The store result is not checked against the current agency; a later agency pick
            // clears the chosen store.
            if (requestCode == REQUEST_AGENCY_STORE_CODE){
                agency_store = data.getStringExtra("agency_store");
                agency_store_id = data.getIntExtra("agency_store_id",0);
                travel_agency_place_text.setText(agency_store);
            }
        }
    }
    /**
     * 注册EventBus广播Event
     * @param event
     */
    @Subscribe
    public void onEventMainThread(SelectAgencyEvent event){
        // Mirrors the REQUEST_AGENCY_CODE branch of onActivityResult, so both agency paths leave
        // the same state; keep them in step when changing either.
        if(event!=null){
            agency_name = event.getAgencyName();
            agency_id = event.getAgencyId();
            travel_agency_text.setText(agency_name);
            agency_store = null;
            agency_store_id = 0;
            travel_agency_place_text.setText("");
        }
    }
    /*******用户认证信息******/
    private void submit(){
        // Checks run in order (name, number, number format, store, agency), and the first failure
        // shows one message and returns; with both name and number empty, only the name message
        // appears.
        String name = edit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String number = edit_phone_number.getText().toString().trim();
        if (TextUtils.isEmpty(number)){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        if(!RegexUtil.checkMobileNumber(number)){
            Tip.showTip(AuthenticationActivity.this,R.string.phone_input_incorrect);
            return;
        }
        // The store picker needs an agency and each new agency clears the store, so a missing
        // agency normally surfaces here as a missing store before the agency check is reached.
        if (TextUtils.isEmpty(agency_store)){
            Toast.makeText(this,"未选择门店",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(agency_name)){
            Toast.makeText(this,"未选择所属旅行社",Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jsonObject=new JSONObject();
            // The token is cached in Constants; when it is empty it is loaded from shareDB once,
            // and later requests reuse the loaded value.
            if (TextUtils.isEmpty(Constants.AUTH_TOKEN)) {
                Constants.AUTH_TOKEN = shareDB.getAuthToken();
            }
            jsonObject.put("authToken",Constants.AUTH_TOKEN);
            jsonObject.put("applierName",name); //申请者姓名
            jsonObject.put("applierMobile",number); //申请者手机号码
            jsonObject.put("travelagencyId",agency_id); //旅行社id
            jsonObject.put("travelagencyName",agency_name);//旅行社名称
            // Fields this form does not collect are sent as empty strings.
            jsonObject.put("travelagencyMobile",""); //旅行社电话
            jsonObject.put("travelagencyStoreId",agency_store_id); //旅行社门店id
            jsonObject.put("travelagencyStoreName",agency_store);//旅行社门店名称
            jsonObject.put("travelagencyStoreMobile",""); //旅行社门店电话
            jsonObject.put("address","");//旅行社门店地址
            // submitAutherApply turns the body built above into the object that is actually sent
            // and logged.
            JSONObject jsObj = new RequestParams().submitAutherApply(jsonObject);
            Logger.e(TAG, "Request Code :" + jsObj.toString());
            // The response is parsed as TokenInfo, but the success handler ignores it and only
            // navigates and shows a tip.
            request("user/authapply/1.0", jsObj, "submit_apply", TokenInfo.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    //跳去主页
                    startIntentFor(HomeActivity.class,true,null);
                    Tip.showTip(AuthenticationActivity.this,"提交成功");
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    // Both error callbacks, with and without an error object, show the same
                    // failure tip.
                    Tip.showTip(AuthenticationActivity.this,"提交失败");
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(AuthenticationActivity.this,"提交失败");
                }
            });
        }catch (JSONException e){
            // A JSONException only prints its stack trace; no request is sent and the user sees no
            // message.
            e.printStackTrace();
        }
    }
}
