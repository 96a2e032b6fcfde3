/*
 * Collects a cooperation application for a store entered by hand: applier name and mobile, store
 * name, store phone and an optional address, posted to the user/authapply/1.0 endpoint. The agency
 * ID and name come in as Intent extras read in initView. submit checks the fields in order, stops
 * at the first failure, builds the JSON body, logs a copy without authToken and sends the request.
 * On success it shows a tip and opens HomeActivity.
 */
package com.cyrolia.travelagency.activity.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.HomeActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.util.RegexUtil;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请合作界面
 */
public class StoreActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = StoreActivity.class.getSimpleName();
    private EditText yourName,yourTelephone,yourStore,storeTelephone,yourAddress;
    private Button submit_apply;
    private String travelagencyName; //选中的旅行社名称
    private int travelagencyId;  //选中的旅行社id
    private ShareDB shareDB;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_store,null);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.apply_cooperation));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
    }

    @Override
    protected void initView() {
        super.initView();
        shareDB=new ShareDB(XinApplication.getInstances(), "globalVariable");
        // Without these extras the ID is 0 and the name null, and both are sent as they are.
        travelagencyId=getIntent().getIntExtra("travelagencyId", 0);
        travelagencyName=getIntent().getStringExtra("travelagencyName");
        yourName= (EditText) findViewById(R.id.yourName);
        yourTelephone= (EditText) findViewById(R.id.yourTelephone);
        yourStore= (EditText) findViewById(R.id.yourStore);
        storeTelephone= (EditText) findViewById(R.id.storeTelephone);
        yourAddress= (EditText) findViewById(R.id.yourAddress);
        submit_apply= (Button) findViewById(R.id.submit_apply);
        submit_apply.setOnClickListener(this);
        // The top-left back area is handled in onClick by a plain onBackPressed.
        topLeftContainerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_apply:
                submit();
                break;
            case R.id.top_left_container:			//顶部左标题
                onBackPressed();
                break;
        }
    }
    private void submit() {
        String name = yourName.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this,"姓名",Toast.LENGTH_SHORT).show();
            return;
        }
        String telephone = yourTelephone.getText().toString().trim();
        if (TextUtils.isEmpty(telephone)){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // Format check runs only after the number is known to be non-empty.
        if(!RegexUtil.checkMobileNumber(telephone)){
            Tip.showTip(StoreActivity.this,R.string.phone_input_incorrect);
            return;
        }
        String store = yourStore.getText().toString().trim();
        if (TextUtils.isEmpty(store)){
            Toast.makeText(this,"所属门店不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = storeTelephone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this,"门店电话不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The address is not validated and may be sent as an empty string.
        String address = yourAddress.getText().toString().trim();
        try {
            JSONObject jsonObject=new JSONObject();
            // Same token caching as the authentication screen: load from shareDB only when the
            // cached value is empty.
            if (TextUtils.isEmpty(Constants.AUTH_TOKEN)) {
                Constants.AUTH_TOKEN = shareDB.getAuthToken();
            }
            jsonObject.put("authToken",Constants.AUTH_TOKEN);
            jsonObject.put("applierName",name); //申请者姓名
            jsonObject.put("applierMobile",telephone); //申请者手机号码
            jsonObject.put("travelagencyId",travelagencyId); //旅行社id
            jsonObject.put("travelagencyName",travelagencyName);//旅行社名称
            jsonObject.put("travelagencyMobile",""); //旅行社电话
            // The store is typed in rather than picked, so there is no ID and an empty string is
            // sent in its place.
            jsonObject.put("travelagencyStoreId",""); //旅行社门店id
            jsonObject.put("travelAgencyStoreName",store);//旅行社门店名称
            jsonObject.put("travelAgencyStoreMoblie",mobile); //旅行社门店电话
            jsonObject.put("address",address);//旅行社门店地址
            JSONObject jsObj = new RequestParams().submitAutherApply(jsonObject);
            // 日志中不输出 authToken
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("authToken");
            Logger.e(TAG, "Request Code :" + logObject.toString());
            request("user/authapply/1.0", jsObj, "submit_apply", TokenInfo.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Tip.showTip(StoreActivity.this,"提交成功");
                    //跳去主页
                    startIntentFor(HomeActivity.class,true,null);

                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(StoreActivity.this,"提交失败");
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(StoreActivity.this,"提交失败");
                }
            });
        }catch (JSONException e){
            // On a JSONException only the stack trace is printed; nothing is sent and no tip is
            // shown.
            e.printStackTrace();
        }
    }
}
