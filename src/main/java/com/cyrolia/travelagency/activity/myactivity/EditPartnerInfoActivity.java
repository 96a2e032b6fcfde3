/*
 * Shows a colleague's details, which the caller passes in the "user" extra, and lets the current
 * user pick a new role for them. The roles offered depend on the caller's own "worker_role_id".
 * The picker only writes the chosen label into responTv. Completing turns that label back into a
 * role id and posts it with the colleague's user id to the role-update endpoint. On success, a
 * "com.cyrolia.broadcast" intent carries the new role id if the role changed, and the screen
 * closes.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.CollectionListData;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.WorkPartner;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑同事信息
 */
public class EditPartnerInfoActivity extends ChildBaseActivity implements
		OnClickListener {

	private TextView nameTv, mobileTv, travelTv, responTv;
	private TextView travel_agency_store;

	private WorkPartner partner;
	/**
	 * The current user's own role id, which limits the choices onClick offers.
	 */
	private int worker_role_id;

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.activity_edit_partner_info, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		nameTv = (TextView) view.findViewById(R.id.name);
		mobileTv = (TextView) view.findViewById(R.id.phone);
		travelTv = (TextView) view.findViewById(R.id.travel_agency);
		responTv = (TextView) view.findViewById(R.id.respon);
		travel_agency_store = (TextView) view
				.findViewById(R.id.travel_agency_store);
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopTitle(getString(R.string.accept_apply));
		setTopRightText(getString(R.string.complete_only));
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		partner = (WorkPartner) bundle.getSerializable("user");
		// getInt returns 0 when the key is missing, which falls to the default case that offers
		// the full work_responsebility list.
		worker_role_id = bundle.getInt("worker_role_id");
		if (partner != null) {
			nameTv.setText(partner.getRealName());
			mobileTv.setText(partner.getMobile());
			travelTv.setText(partner.getTravelagencyName());
			responTv.setText(partner.getRoleName());
			travel_agency_store.setText(partner.getTravelagencyStoreName());
		}

		responTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.respon) {// 配置同事的角色
			// Role 1 may assign store admin or sales, role 3 only sales, and role 4 gets a tip
			// instead of a picker. Any other id sees every role.
			switch (worker_role_id) {
			case 1:// 旅行社管理员
				String[] str = new String[] { "门店管理员", "销售人员" };
				showPicker(str);
				break;
			case 3:// 门店管理员
				String[] tourist_role = new String[] { "销售人员" };
				showPicker(tourist_role);
				break;
			case 4:// 销售人员
				Tip.showTip(this, "尚无分配角色的权限");
				break;

			default:
				String[] work_responsebility = getResources().getStringArray(
						R.array.work_responsebility);
				showPicker(work_responsebility);
				break;
			}

		} else if (v.getId() == R.id.top_left_container) {// 返回
			onBackPressed();
		} else if (v.getId() == R.id.right_txt) {// 提交
			// Stays 0 for the system-admin label and for any label not listed below, and 0 is then
			// sent as the role.
			int roleId = 0;

			// The text starts as the colleague's current role name, so submitting without picking
			// re-sends the current role when that name is in the list.
			String role = responTv.getText().toString();
			if (TextUtils.isEmpty(role)) {
				Tip.showTip(this, R.string.unchoose_responsibility);
				return;
			} else {
				// These labels must match the picker strings exactly; for example, picking "销售人员"
				// gives roleId 4.
				if (role.equals("旅行社管理员")) {
					roleId = 1;
				} else if (role.equals("系统管理员")) {

				} else if (role.equals("门店管理员")) {
					roleId = 3;
				} else if (role.equals("销售人员")) {
					roleId = 4;
				}
			}
			submit(roleId);
		}

	}

	private void submit(final int roleId) {
		Logger.e("cyrolia", "start..........");
		try {

			// The body is built by hand with the global auth token and then wrapped by
			// setTouristMessage.
			JSONObject js = new JSONObject();
			js.put("authToken", Constants.AUTH_TOKEN);
			js.put("userId", partner.getUserId());
			js.put("roleId", roleId);

			// 数据类型
			Type dataType = new TypeToken<JsonRootBean<List<CollectionListData>>>() {
			}.getType();
			// 发起请求
			JSONObject jsonObject = new RequestParams().setTouristMessage(js);
			request("user/levelupdatemember/1.0", jsonObject, "edit_partner",
					dataType, new HandleListener() {

						public void handlerResultOkListener(Object object,
								Object child) {
							Tip.showTip(EditPartnerInfoActivity.this,
									R.string.save_success);
							// The comparison is against the role the colleague had when the screen
							// opened, so re-saving the same role sends no broadcast.
							if (partner.getRoleId() != roleId) {
								Intent intent = new Intent(
										"com.cyrolia.broadcast");
								intent.putExtra("role_id", roleId);
								sendBroadcast(intent);
							}
							finish();
						}

						public void handlerResultErrorListener(Object object) {
							Tip.showTip(EditPartnerInfoActivity.this,
									R.string.request_failed);
						}

						public void handlerResultErrorListener() {
							Tip.showTip(EditPartnerInfoActivity.this,
									R.string.request_failed);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showPicker(String[] str) {
		Resources mResources = getResources();
		OptionPicker picker = new OptionPicker(this, str);
		picker.setOffset(2);
		picker.setSelectedIndex(1);
		picker.setTextSize(12);
		picker.setTopBackgroundColor(mResources
				.getColor(R.color.app_main_color));
		picker.setCancelTextColor(mResources.getColor(R.color.white));
		picker.setSubmitTextColor(mResources.getColor(R.color.white));
		picker.setLineColor(mResources.getColor(R.color.app_main_color));
		picker.setTextColor(mResources.getColor(R.color.app_main_color));
		picker.setAnimationStyle(R.style.Animations_BottomPush);
		picker.setOnOptionPickListener(new OnOptionPickListener() {

			@Override
			public void onOptionPicked(int position, String option) {
				// Only the label is stored; submit turns it back into an id.
				responTv.setText(option);
			}
		});
		picker.show();
	}
}
