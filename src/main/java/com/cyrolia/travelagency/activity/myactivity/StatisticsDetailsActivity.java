/*
 * Shows per-store work statistics for a date range and lets the user change either end of that
 * range. The store id, store name and both dates arrive as intent extras. They are read when the
 * content view is built, shown in the header views and sent with the report request. Picking a new
 * start or end date in the date activity writes it back into the matching field, updates its label
 * and re-runs the request, which refills the one list that the adapter shares.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.TravelDateActivity;
import com.cyrolia.travelagency.adapter.TravelAgencyStoreAdapter;
import com.cyrolia.travelagency.bean.WorkStatisticsBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsDetailsActivity extends ChildBaseActivity implements View.OnClickListener {
	private TextView travelagencyStoreText, startTime, endTime;
	private RecyclerView recyclerViewS;
	private int travelagencyStoreId;
	private String travelagencyStoreName, startDate, endDate;
	/**
	 * Created once in views() and handed to the adapter; later loads change its contents in place
	 * rather than replacing it, so the adapter keeps showing the current rows.
	 */
	private List<WorkStatisticsBean> workStatisticsListBean;
	private TravelAgencyStoreAdapter workStatisticsAdapter;

	@Override
	protected View addContentView() {
		// Extras are read here because views() and getDates() use these fields, so they must be
		// set before initChildData runs; getExtras() must not be null, and a missing store id
		// becomes 0 through getInt's default.
		Bundle bundle = getIntent().getExtras();
		travelagencyStoreId = bundle.getInt("travelagencyStoreId");
		travelagencyStoreName = bundle.getString("travelagencyStoreName");
		startDate = bundle.getString("startDate");
		endDate = bundle.getString("endDate");
		View view = LayoutInflater.from(this).inflate(R.layout.activity_statistics_details, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopTitle(getString(R.string.statistics_details));
		topLetTitleTxt.setOnClickListener(this);
		views();
		getDates();
	}

	private void views() {
		recyclerViewS = (RecyclerView) findViewById(R.id.recyler_statics);
		travelagencyStoreText = (TextView) findViewById(R.id.travelagencyStoreText);
		travelagencyStoreText.setText(travelagencyStoreName);
		startTime = (TextView) findViewById(R.id.start_time);
		endTime = (TextView) findViewById(R.id.end_time);
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		startTime.setText(startDate);
		endTime.setText(endDate);
		workStatisticsListBean = new ArrayList<WorkStatisticsBean>();
		// The cast holds because the list was just created as an ArrayList on the line above.
		workStatisticsAdapter = new TravelAgencyStoreAdapter(mActivity, (ArrayList<WorkStatisticsBean>) workStatisticsListBean);
		recyclerViewS.setLayoutManager(new LinearLayoutManager(this));
		recyclerViewS.addItemDecoration(new DividerItemDecoration(this, 1));
		recyclerViewS.setAdapter(workStatisticsAdapter);
	}

	/*
	 * 获取数据
	 */
	private void getDates() {
		Tip.showLoading(mActivity, getString(R.string.requesting));
		// The TypeToken keeps the full generic type, so the response is parsed as a root wrapper
		// around a list of WorkStatisticsBean; the success callback then receives that list as
		// result.
		final Type type = new TypeToken<JsonRootBean<List<WorkStatisticsBean>>>() {
		}.getType();
		try {
			JSONObject jsonObject = new RequestParams().getWorkPersonStatistics(travelagencyStoreId, startDate, endDate);
			((BaseActivity) mActivity).request("search/travelagencystorereport/1.0", jsonObject, "travelagencystorereport", type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object requestName, Object result) {
					Tip.hideLoading();
					List<WorkStatisticsBean> work = (List<WorkStatisticsBean>) result;
					if (work != null) {
						// A null result keeps the rows already shown; otherwise the list is
						// emptied and refilled, so a new date range replaces the old rows instead
						// of appending to them.
						workStatisticsListBean.clear();
						workStatisticsAdapter.notifyDataSetChanged();
						workStatisticsListBean.addAll(work);
						workStatisticsAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void handlerResultErrorListener(Object error) {
					// Both error callbacks only dismiss the loading tip, leaving the previous rows
					// on screen with no message.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The start and end pickers open the same date activity with the same extras except the
		// preselected date; only the request code (1 for start, 2 for end) tells onActivityResult
		// which field to update.
		case R.id.start_time:
			Bundle bundle = new Bundle();
			bundle.putInt("workFlag", 1);
			bundle.putString("workDate", startDate);
			bundle.putInt("num", -2);
			Intent intent = new Intent(this, TravelDateActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.end_time:
			Bundle bundle1 = new Bundle();
			bundle1.putInt("workFlag", 1);
			bundle1.putString("workDate", endDate);
			bundle1.putInt("num", -2);
			Intent intent1 = new Intent(this, TravelDateActivity.class);
			intent1.putExtras(bundle1);
			startActivityForResult(intent1, 2);
			break;
		case R.id.left_txt:
			this.finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A cancelled picker or an empty date triggers no reload; otherwise the new start date is
		// shown and the report is fetched again with the current end date.
		case 1:
			if (resultCode == RESULT_OK) {
				startDate = data.getStringExtra("date");
				if (!TextUtils.isEmpty(startDate)) {
					startTime.setText(startDate);
					getDates();
				}
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				endDate = data.getStringExtra("date");
				if (!TextUtils.isEmpty(endDate)) {
					endTime.setText(endDate);
					getDates();
				}
			}
			break;
		}
	}
}
