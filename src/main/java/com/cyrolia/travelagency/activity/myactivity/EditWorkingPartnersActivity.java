/*
 * Shows one work partner's name, phone, agency and role, and lets the role be changed and sent to
 * the server. The partner and the search key arrive as extras from the search results screen, and
 * setData fills the fields and derives roleId from the role name. The top-right button works in
 * two steps: the first tap turns on edit mode, which unlocks the role picker, and the second tap
 * calls submit with the current roleId. On success the search results screen is started again with
 * the same extras plus the search key.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.WorkPartner;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.Tip;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑工作小伙伴资料
 */
public class EditWorkingPartnersActivity extends ChildBaseActivity implements View.OnClickListener {

    private TextView name;//姓名
    private TextView phone;//电话号码
    private TextView travelAgency;//所属旅行社
    private TextView responsibility;//职责

    /**
     * Becomes true on the first tap of the top-right button and stays true; it gates both the role
     * picker and submit.
     */
    private boolean flag;
    private WorkPartner workPartner;
    private String searchName;
    /**
     * Role code sent by submit. It stays -1 until a role name, from the extras or from the picker,
     * matches one of the two role strings.
     */
    private int roleId = -1;

    @Override
    protected View addContentView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_edit_working_partners, null);
        // The search results screen's edit handler puts both extras under these keys. If
        // workPartner is null, setData leaves every field empty.
        workPartner = (WorkPartner) getIntent().getSerializableExtra("workPartner");
        searchName = getIntent().getStringExtra("name");
        initView(contentView);
        return contentView;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopTitle(getString(R.string.partner_datun));
        setTopRightText(getString(R.string.edit));

        topLetTitleTxt.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
    }

    private void initView(View contentView) {
        name = (TextView) contentView.findViewById(R.id.name);
        phone = (TextView) contentView.findViewById(R.id.phone);
        travelAgency = (TextView) contentView.findViewById(R.id.travelAgency);
        responsibility = (TextView) contentView.findViewById(R.id.responsibility);
        responsibility.setOnClickListener(this);
        setData();
    }

    /**
     * 设置数据
     */
    private void setData() {
        if (workPartner != null) {
            name.setText(workPartner.getRealName());
            phone.setText(workPartner.getMobile());
            travelAgency.setText(workPartner.getTravelagencyName());
            responsibility.setText(workPartner.getRoleName());

            // The role name is compared with two string resources: R.string.adminter_shop gives 3
            // and R.string.sell gives 4. Any other name leaves roleId at -1.
            if (getString(R.string.adminter_shop).equals(workPartner.getRoleName())) {
                roleId = 3;
            } else if (getString(R.string.sell).equals(workPartner.getRoleName())) {
                roleId = 4;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_txt:
                finish();
                break;
            case R.id.right_txt:
                // The first tap only relabels the button and enables editing, sending nothing;
                // every later tap submits.
                if (!flag) {
                    setTopRightText(getString(R.string.complete_only));
                    flag = true;
                } else {
                    submit();
                }
                break;
            case R.id.responsibility:
                // The role field takes taps from the start, but the picker opens only in edit
                // mode.
                if (flag) {
                    String[] method = {"门店管理员", "销售人员"};
                    showOptionPicker(method);
                }
                break;
        }
    }

    /**
     * 提交修改的数据
     */
    private void submit() {
        try {
            RequestParams params = new RequestParams();
            // Only roleId comes from this screen; every other field is sent back exactly as it
            // arrived in the extras.
            JSONObject jsonObject = params.getReviseRole(workPartner.getUserId(), workPartner.getTravelagencyId(),
                    workPartner.getTravelagencyStoreId(), workPartner.getRealName(),
                    roleId, workPartner.getMobile());
            ((BaseActivity) mActivity).request("user/levelupdatemember/1.0", jsonObject, "WorkStatistics", WorkPartner.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object child) {
                    Tip.hideLoading();
                    Tip.showTip(EditWorkingPartnersActivity.this, getString(R.string.modify_success));
                    // These extras already hold the workPartner and name keys from the results
                    // screen; search_key is added because that screen reads its key under that
                    // name.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putString("search_key", searchName);
                    // Opens the search results again with the same key, and the admin's ids this
                    // screen was opened with, so the list is fetched fresh and shows the new role.
                    startIntentFor(SearchPartnerResultActivity.class, true, bundle);
                }

                @Override
                public void handlerResultErrorListener(Object result) {
                    // On failure only the loading tip is hidden. Edit mode and roleId stay as they
                    // were, so the next tap on the button submits again.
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
     * 显示选择角色弹出框
     */
    private void showOptionPicker(String[] method) {
        OptionPicker picker = new OptionPicker(this, method);
        picker.setOffset(2);
        // Index 1 preselects the second label.
        picker.setSelectedIndex(1);
        picker.setTextSize(12);
        picker.setCycleDisable(true);
        picker.setTopBackgroundColor(getResources().getColor(R.color.app_main_color));
        picker.setCancelTextColor(getResources().getColor(R.color.white));
        picker.setSubmitTextColor(getResources().getColor(R.color.white));
        picker.setLineColor(getResources().getColor(R.color.app_main_color));
        picker.setTextColor(getResources().getColor(R.color.app_main_color));
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                // The chosen label is matched against the same two resources as in setData. A
                // label matching neither keeps the previous roleId, while the field still shows
                // the label.
                if (getString(R.string.adminter_shop).equals(option)) {
                    roleId = 3;
                } else if (getString(R.string.sell).equals(option)) {
                    roleId = 4;
                }
                responsibility.setText(option);
            }
        });
        picker.show();
    }

}
