/*
 * Shows one customer's wish list as a paged pull-to-refresh list and opens a wish's details when a
 * row is tapped. The customer id comes from the "customers" preference store. getDatas fetches the
 * page held in pageNum and appends it to desireListBean, which the adapter reads directly. Refresh
 * clears the list and resets to page 1, and load-more advances until pageCount, which only the
 * first page's response sets. A failed request rolls pageNum back, so the same page is requested
 * again.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.customeractivity.DestomersDetailsActivity;
import com.cyrolia.travelagency.adapter.DesireAdapter;
import com.cyrolia.travelagency.bean.DesireBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomersDesireFragment extends MainFr {
	/**
	 * Inflated once and kept, so initView runs only once per fragment instance.
	 */
	private View curView;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	private DesireAdapter desireAdapter;
	/**
	 * Backing list shared with DesireAdapter by reference; each page is appended here before the
	 * adapter is notified.
	 */
	private List<DesireBean> desireListBean;
	private LRecyclerView notes;
	// 当前页，总页数
	private int pageNum = 1, pageCount;
	// 用户ID
	private String touristId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
		if (curView == null) {
			curView = inflater.inflate(R.layout.activity_desire, topContentView);
			
			initView(curView);
		}
		return curView;
	}

	private void initView(View curView) {
		hideTopBar();
		touristId = new ShareDB(getContext(), "customers").getStringValue("touristId");
		notes = (LRecyclerView) curView.findViewById(R.id.desire);
		desireListBean = new ArrayList<DesireBean>();
		desireAdapter = new DesireAdapter(getContext(), (ArrayList<DesireBean>) desireListBean);
		// 设置属性
		notes.setLayoutManager(new LinearLayoutManager(mActivity));
		notes.addItemDecoration(new DividerItemDecoration(getContext(), 1));
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(desireAdapter);
		notes.setAdapter(mLRecyclerViewAdapter);
		notes.setRefreshProgressStyle(23); // 设置下拉刷新Progress的样式
		notes.setArrowImageView(R.drawable.ic_pulltorefresh_arrow); // 设置下拉刷新箭头
		notes.setLoadingMoreProgressStyle(22);
		notes.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
		notes.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
		notes.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
		notes.refresh();

		notes.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clearing before resetting to page 1 keeps a refresh from appending onto old
				// rows.
				desireListBean.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				pageNum = 1;
				getDatas();
			}
		});
		notes.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// For example, pageCount 2 lets load-more fetch page 2 once; after that the list
				// is marked as having no more.
				if (pageNum < pageCount) {
					pageNum++;
					getDatas();
				} else {
					notes.setNoMore(true);
				}
			}

		});
		// Passes the customer id and the tapped wish's id to the details screen.
		mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				Bundle bundle = new Bundle();
				bundle.putString("touristId", touristId);
				bundle.putString("wishId", desireListBean.get(position).getWishId());
				((BaseActivity) mActivity).startIntentFor(DestomersDetailsActivity.class, false, bundle);
			}
		});
		getDatas();
	}

	/**
	 * 获取心愿列表
	 */
	private void getDatas() {
		Tip.showLoading(mActivity, R.string.requesting);
		// The request layer parses the response into a page of DesireBean and delivers that page
		// as child.
		Type type = new TypeToken<JsonRootBean<ResultData<DesireBean>>>() {
		}.getType();
		try {
			// Pages hold 8 wishes, matching refreshComplete(Constants.PAGESIZE) below.
			JSONObject jsonObject = new RequestParams().getDesire(touristId, pageNum, Constants.PAGESIZE);
			((BaseActivity) mActivity).request("/tourist/gettouristwishlist/1.0", jsonObject, "desire", type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					Tip.hideLoading();
					// With no data, the footer is removed and the refresh or load-more state is
					// ended.
					if (null == child) {// 没有数据
						mLRecyclerViewAdapter.removeFooterView();
						notes.refreshComplete(Constants.PAGESIZE);
					} else {
						ResultData<DesireBean> resultData = (ResultData<DesireBean>) child;
						if (null != resultData) {
							// Only the first page sets pageCount; with a single page the footer is
							// removed because nothing more can load.
							if (pageNum == 1) {
								pageCount = resultData.getPageCount();
								if (pageCount == 1) {// 只有一页的时候
									mLRecyclerViewAdapter.removeFooterView();
								}
							}
							if (null != resultData.getVoList()) {
								if (0 != resultData.getVoList().size())
									desireListBean.addAll(resultData.getVoList());
								else
									mLRecyclerViewAdapter.removeFooterView();
							} else {
								mLRecyclerViewAdapter.removeFooterView();
							}
						}
						// Runs whether or not a page came back, ending the refresh or load-more
						// state before the redraw.
						notes.refreshComplete(Constants.PAGESIZE);
						desireAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void handlerResultErrorListener(Object object) {
					Tip.hideLoading();
					// Rolling back on failure makes the next load-more ask for the same page; page
					// 1 is never decremented.
					if (pageNum > 1)
						pageNum--;
					notes.refreshComplete(Constants.PAGESIZE);
					Tip.showTip(mActivity, R.string.request_failed);
				}

				@Override
				public void handlerResultErrorListener() {
					Tip.hideLoading();
					if (pageNum > 1)
						pageNum--;
					notes.refreshComplete(Constants.PAGESIZE);
					Tip.showTip(mActivity, R.string.request_failed);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
