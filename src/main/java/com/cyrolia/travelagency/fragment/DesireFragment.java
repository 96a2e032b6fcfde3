/*
 * Shows a paged, pull-to-refresh list of wishes for the tourist id stored in the "vip"
 * preferences. initView inflates the view once, wires the refresh, load-more and item-click
 * listeners, and calls getDatas. Each response appends a ResultData page of DesireBean items to
 * desireListBean, which DesireAdapter renders. The listeners and callbacks share pageNum and
 * pageCount to decide whether load-more sends another request. Tapping a row opens that wish's
 * detail screen.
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
import com.cyrolia.travelagency.activity.customeractivity.VipDestomersDetailsActivity;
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

public class DesireFragment extends MainFr {
	/**
	 * Cached root view; inflation and listener setup run only while this is null, so later
	 * onCreateView calls return the same view.
	 */
	private View curView;
	private LRecyclerView notes;
	/**
	 * Backing list given to desireAdapter; responses append to it, refresh clears it, and clicks
	 * index into it.
	 */
	private List<DesireBean> desireListBean;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	private DesireAdapter desireAdapter;
	
	/**
	 * Page last requested, from 1; raised by load-more and lowered again on failure so the same
	 * page is retried.
	 */
	private int pageNum= 1;
	/**
	 * Total pages from the first page's response; 0 until then, so an early load-more only marks
	 * the list finished.
	 */
	private int pageCount;
	private String touristId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(curView==null) {
			curView=inflater.inflate(R.layout.activity_desire, topContentView);
			initView(curView);		
		}
		return curView;
		}
	
	private void initView(View curView) {
		hideTopBar();
		ShareDB sdb = new ShareDB(getContext(), "vip");
		// Read once per built view; it goes into each request and into the detail screen's bundle.
		touristId = sdb.getStringValue("touristId");
		notes = (LRecyclerView)curView.findViewById(R.id.desire);
		desireListBean = new ArrayList<DesireBean>();
		desireAdapter = new DesireAdapter(getContext(), (ArrayList)desireListBean);
		notes.setLayoutManager(new LinearLayoutManager(mActivity));
		notes.addItemDecoration(new DividerItemDecoration(getContext(), 1));//分割线
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(desireAdapter);
		notes.setAdapter(mLRecyclerViewAdapter);
		//刷新动画
		notes.setRefreshProgressStyle(23);
		
		//设置加载更多时使用的动画
		notes.setLoadingMoreProgressStyle(22);
		
		//设置箭头图片
		notes.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

			//设置头部加载颜色
			notes.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color ,R.color.white);
			//设置底部加载颜色
			notes.setFooterViewColor(R.color.app_main_color, R.color.app_main_color ,R.color.white);
			//设置底部加载文字提示
			notes.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧"); 
			notes.refresh();
									
		//添加下拉刷新监听
		notes.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				//清空列表数据
				desireListBean.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				// Restart from page 1 so pageCount is re-read and the next load-more asks for page
				// 2.
				pageNum= 1;
				getDatas();
			}
			
		});

		//添加上拉加载监听
		notes.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Example: with pageCount 2, one load-more fetches page 2; the next finds 2 < 2
				// false and sets the no-more footer.
				if (pageNum < pageCount ) {
					pageNum++;
					getDatas();
				} else {
					notes.setNoMore(true);
				}
			}
			
		});
		mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, final int position) {
					// Every row opens the detail screen, with no check on its contents; touristId
					// and wishId are what that screen receives.
					Bundle bundle = new Bundle();
					bundle.putString("touristId", touristId);
					bundle.putString("wishId", desireListBean.get(position).getWishId());
					((BaseActivity) mActivity).startIntentFor(VipDestomersDetailsActivity.class, false,bundle);
								
			}
		});
		getDatas();
	}
	
	
	/**
	 * 心愿列表
	 */
	private void getDatas() {
		Tip.showLoading(mActivity, R.string.requesting);
		// Gson type of the response: a root wrapper around a ResultData page of DesireBean items,
		// the type the child argument is cast to.
		Type type = new TypeToken<JsonRootBean<ResultData<DesireBean>>>(){}.getType();
		try {
			JSONObject json = new RequestParams().getDesire(touristId, pageNum, Constants.PAGESIZE);
			((BaseActivity)mActivity).request("/tourist/gettouristwishlist/1.0", json, "desire",type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					Tip.hideLoading();
					// No payload counts as the end of the data: the footer goes and the indicator
					// stops, with nothing appended.
					if (null == child) {
						mLRecyclerViewAdapter.removeFooterView();
						notes.refreshComplete(Constants.PAGESIZE);
					} else {
						ResultData<DesireBean> notesDatas = (ResultData<DesireBean>)child;
						if (notesDatas !=  null) {
							// pageCount comes only from page 1; a single page leaves nothing to
							// load more, so the footer is removed.
							if(pageNum == 1) {
								pageCount = notesDatas.getPageCount();
								if (pageCount == 1) {
									mLRecyclerViewAdapter.removeFooterView();
								}
							}
							// An absent or empty voList removes the footer and appends nothing.
							if (notesDatas.getVoList() != null) {
								if (notesDatas.getVoList().size() != 0) {
									desireListBean.addAll(notesDatas.getVoList());
								} else {
									mLRecyclerViewAdapter.removeFooterView();									
								}
							} else {
								mLRecyclerViewAdapter.removeFooterView();
							}
						}
						// Runs for any non-null child, after the list has grown or the footer has
						// been removed, so the indicator always stops on this path.
						notes.refreshComplete(Constants.PAGESIZE);
						desireAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void handlerResultErrorListener(Object object) {
					Tip.hideLoading();
					// Undoes the load-more increment so a retry requests the same page; page 1
					// stays 1.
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
