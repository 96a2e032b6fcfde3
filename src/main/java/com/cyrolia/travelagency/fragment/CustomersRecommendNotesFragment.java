/*
 * Shows a paged, pull-to-refresh list of recommended travel notes for the tourist id stored in the
 * "customers" preferences. initView builds the list once, wires the refresh, load-more and
 * item-click listeners, then calls getDatas. getDatas requests one page and appends its items to
 * recommendNotesListBean, the list the inner adapter renders. The listeners and the response
 * callbacks share pageNum and pageCount to decide whether another page exists. A SelectRouteEvent
 * updates the collect flag of one shown item.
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
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.adapter.RecommendNotesAdapter;
import com.cyrolia.travelagency.bean.RecommendNotesBean;
import com.cyrolia.travelagency.event.SelectRouteEvent;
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

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>推荐游记</p>
 */
public class CustomersRecommendNotesFragment extends MainFr {
	/**
	 * Cached root view; onCreateView inflates and initialises only while this is null, so later
	 * calls return the same view with its loaded list and listeners.
	 */
	private View curView;
	private LRecyclerView notes;
	/**
	 * Backing list handed to recommendNotesAdapter; responses append to it, refresh clears it, and
	 * its indexes are what clicks and route events use.
	 */
	private List<RecommendNotesBean> recommendNotesListBean;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	private RecommendNotesAdapter recommendNotesAdapter;

	/**
	 * Page last requested, counting from 1; load-more raises it before requesting and the error
	 * callbacks lower it again, so a failed page is asked for anew.
	 */
	private int pageNum= 1;
	/**
	 * Total pages, set only from the first page's response; it stays 0 until that arrives, so an
	 * earlier load-more just marks the list as finished.
	 */
	private int pageCount;
	private String touristId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(curView==null) {
			curView=inflater.inflate(R.layout.activity_recommend_notes, topContentView);
			initView(curView);		
		}
		return curView;
		}
	
	/**
	 * 初始化view
	 * @param curView
	 */
	private void initView(View curView) {
		hideTopBar();
		ShareDB sdb = new ShareDB(getContext(), "customers");
		// Sent with every page request; it is read once here, so a later change in preferences is
		// only seen when the view is built again.
		touristId = sdb.getStringValue("touristId");
		notes = (LRecyclerView)curView.findViewById(R.id.recommendNotes);
		recommendNotesListBean = new ArrayList<RecommendNotesBean>();
		recommendNotesAdapter = new RecommendNotesAdapter(getContext(), (ArrayList)recommendNotesListBean);
		notes.setLayoutManager(new LinearLayoutManager(mActivity));
		notes.addItemDecoration(new DividerItemDecoration(getContext(), 1));//分割线
		// The wrapper takes the clicks and footer changes; onEventMainThread adds one to a list
		// index when it notifies it of a changed item.
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(recommendNotesAdapter);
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
				recommendNotesListBean.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				// Back to the first page, so the response re-reads pageCount and the next
				// load-more asks for page 2.
				pageNum= 1;
				getDatas();
			}
			
		});

		//添加上拉加载监听
		notes.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				// Example: with pageCount 3, two load-mores fetch pages 2 and 3; at pageNum 3 the
				// check fails and the footer shows its no-more state.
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
				// Only notes linked to a product open the route detail; position goes into the
				// bundle with productNo, and onEventMainThread treats an event's result as such a
				// list index.
				if(recommendNotesListBean.get(position).getProductInfo() != null) {
					Bundle bundle = new Bundle();
					bundle.putInt("position", position);
					bundle.putString("productNo", recommendNotesListBean.get(position).getProductInfo().getProductNo());
					((BaseActivity) mActivity).startIntentFor(RouteDetailActivity.class, false,bundle); 
				}
			}
		});
		getDatas();
	}
	
	
	/**
	 * 推荐游记列表
	 */
	private void getDatas() {
		// Each callback below hides this tip again before doing anything else.
		Tip.showLoading(mActivity, R.string.requesting);
		// Gson type of the response: a root wrapper around a ResultData page of RecommendNotesBean
		// items, which is what the child argument is cast to.
		Type type = new TypeToken<JsonRootBean<ResultData<RecommendNotesBean>>>(){}.getType();
		try {
			JSONObject json = new RequestParams().getVipTravelNotes(touristId, pageNum, Constants.PAGESIZE);
			((BaseActivity)mActivity).request("/tourist/getmarketlist/1.0", json, "recommend_notes",type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object object, Object child) {
					Tip.hideLoading();
					// A missing payload counts as no more data: the footer is dropped and the
					// refresh indicator stopped, with nothing appended.
					if (null == child) {
						mLRecyclerViewAdapter.removeFooterView();
						notes.refreshComplete(Constants.PAGESIZE);
					} else {
						ResultData<RecommendNotesBean> notesDatas = (ResultData<RecommendNotesBean>)child;
						if (notesDatas !=  null) {
							// Only the first page's response sets pageCount; a single-page result
							// has nothing more to load, so the footer is removed at once.
							if(pageNum == 1) {
								pageCount = notesDatas.getPageCount();
								if (pageCount == 1) {
									mLRecyclerViewAdapter.removeFooterView();
								}
							}
							// An absent or empty voList also removes the footer and appends
							// nothing.
							if (notesDatas.getVoList() != null) {
								if (notesDatas.getVoList().size() != 0) {
									recommendNotesListBean.addAll(notesDatas.getVoList());
								} else {
									mLRecyclerViewAdapter.removeFooterView();									
								}
							} else {
								mLRecyclerViewAdapter.removeFooterView();
							}
							// The refresh or load-more indicator is ended here for a non-null
							// payload. The other branches and error callbacks end it too.
							notes.refreshComplete(Constants.PAGESIZE);
							recommendNotesAdapter.notifyDataSetChanged();   
						}
					}
				}
				
				@Override
				public void handlerResultErrorListener(Object object) {
					Tip.hideLoading();
					// Undoes the load-more increment so the next attempt asks for the same page;
					// page 1 is never lowered.
					if (pageNum > 1)
						pageNum--;
					notes.refreshComplete(Constants.PAGESIZE);
					Tip.showTip(mActivity, R.string.request_failed);

				}
				// Same handling as the overload above, for failures that carry no detail object.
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
	/**
	 * Writes the event's collect flag into the item at index event.getResult(), which must lie
	 * within the current list; the wrapper is told of position index plus one.
	 */
	@Override
	@Subscribe
	public void onEventMainThread(SelectRouteEvent event) {
		// 更新本地的收藏状态
		recommendNotesListBean.get(event.getResult()).getProductInfo().setCollectFlag(event.isCollectionFlag());
		mLRecyclerViewAdapter.notifyItemChanged(event.getResult() + 1);
	}

}
