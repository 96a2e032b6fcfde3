/*
 * Collects a cooperation application and submits it. submit checks the fields in order: name,
 * phone, phone format, agency name, agency phone. It stops at the first failure with a short
 * message. The address field is sent as typed, even when empty. A passing form is sent with the
 * auth token, and on success the app moves to HomeActivity.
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
import com.cyrolia.travelagency.util.RegexUtil;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyCooperationActivity extends ChildBaseActivity implements View.OnClickListener{
    private final static String TAG = ApplyCooperationActivity.class.getSimpleName();

    private EditText yourName,yourTelephone,yourTravelAgency,travelAgencyTelephone,yourAddress;

    private Button submit_apply;

    private ShareDB shareDB;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_apply_cooperate, null);
        return view;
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
        // Preferences store used only to recover the auth token when Constants.AUTH_TOKEN is
        // empty.
        shareDB = new ShareDB(XinApplication.getInstances(), "globalVariable");

        yourName = (EditText) findViewById(R.id.yourName);
        yourTelephone = (EditText) findViewById(R.id.yourTelephone);
        yourTravelAgency = (EditText) findViewById(R.id.yourTravelAgency);
        travelAgencyTelephone = (EditText) findViewById(R.id.travelAgencyTelephone);
        yourAddress = (EditText) findViewById(R.id.yourAddress);
        submit_apply = (Button) findViewById(R.id.submit_apply);

        submit_apply.setOnClickListener(this);
        topLeftContainerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_apply:
                submit();
                break;
            case R.id.top_left_container:
                onBackPressed();
                break;
        }
    }

    /**
     * Each check returns early, so only the first problem is reported and nothing is sent until
     * all checks pass.
     */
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
        // Runs only after the emptiness check, so an empty phone shows the empty-field toast
        // rather than the format tip.
        if (!RegexUtil.checkMobileNumber(telephone)) {
            Tip.showTip(this,R.string.phone_input_incorrect);
            return;
        }
        String travelAgency = yourTravelAgency.getText().toString().trim();
        if (TextUtils.isEmpty(travelAgency)){
            Toast.makeText(this,"所属旅行社不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = travelAgencyTelephone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this,"旅行社电话不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // The only field submitted without a check.
        String address = yourAddress.getText().toString().trim();

        try {
            JSONObject jsonObject = new JSONObject();
            // Loads the stored token into the static Constants.AUTH_TOKEN, so later requests that
            // read it find it already set.
            if (TextUtils.isEmpty(Constants.AUTH_TOKEN)) {
                Constants.AUTH_TOKEN = shareDB.getAuthToken();
            }
            jsonObject.put("authToken", Constants.AUTH_TOKEN);
            jsonObject.put("applierName", name);
            jsonObject.put("applierMobile", telephone);
            // Agency and store ids and the store name and phone are sent as empty strings; only
            // the typed agency name and phone identify the agency.
            jsonObject.put("travelagencyId", "");
            jsonObject.put("travelagencyName", travelAgency);
            jsonObject.put("travelagencyMobile", mobile);
            jsonObject.put("travelagencyStoreId", "");
            jsonObject.put("travelAgencyStoreName", "");
            jsonObject.put("travelAgencyStoreMoblie", "");
            jsonObject.put("address", address);

            RequestParams requestParams = new RequestParams();
            // The assembled body goes through RequestParams.submitAutherApply before request sends
            // it, with the response parsed as TokenInfo.
            JSONObject jsObj =requestParams.submitAutherApply(jsonObject);
            request("user/authapply/1.0", jsObj, "submit_apply", TokenInfo.class,
                    new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Tip.showTip(ApplyCooperationActivity.this,"提交成功");
                    // On success the user is sent to HomeActivity rather than back to the previous
                    // screen.
                    startIntentFor(HomeActivity.class,true,null);
                }
                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(ApplyCooperationActivity.this,"提交失败");
                }
                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(ApplyCooperationActivity.this,"提交失败");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
