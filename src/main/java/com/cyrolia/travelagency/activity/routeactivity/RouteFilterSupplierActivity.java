/*
 * Shows a paged, filterable list of routes for one tour or supplier, using the category, tour
 * name, supplier name and agency id from the launching intent. Filter changes from the menu, the
 * calendar result and tag taps write into shared filter fields, reset pageNum to 1 and call
 * loadData. loadData sends every filter to the search endpoint and appends each returned page to
 * routes; the first page also sets pageCount and refills the filter menu. Tapping a price goes
 * through a password screen, then fetches the real price and shows it for ten seconds under a
 * shared countdown timer.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.travelactivity.SearchTeamedActivity;
import com.cyrolia.travelagency.adapter.RouteAdapter;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.model.RouteFilterBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.FilterMenuNewView;
import com.cyrolia.travelagency.view.MyItemAnimator;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteFilterSupplierActivity extends ChildBaseActivity implements View.OnClickListener {
	private LRecyclerView routesRecylerView;
	private RouteAdapter routeAdapter;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	/**
	 * One-based page that loadData requests; every filter change sets it back to 1, and pageCount,
	 * taken from the first-page response, caps load-more.
	 */
	private int pageNum = 1;
	private int pageCount;
	private List<Route> routes;
	private List<String> departCity;
	private List<String> travleDays;
	private List<String> viewNameList;
	private List<RouteFilterBean.OrderList> orderList;
	/**
	 * Both prices at zero means no price filter, so showTag adds no price tag; tapping the price
	 * tag sets both back to zero.
	 */
	private int minPrice;
	private int maxPrice;
	/**
	 * Set from the calendar result; an empty maxDepartDate means a single start date, not a range.
	 */
	private String minDepartDate;
	private String maxDepartDate;
	private List<Continent.City> selectCitys;
	private List<Continent.Country> selectCountry;
	private FilterMenuNewView filterMenuView;
	private final int REQUEST_CODE=120;
	/**
	 * Row whose real price is on display, or -1 when none is; the countdown timer reads it to know
	 * which row to refresh and hide.
	 */
	private int priceLocation=-1;
	private String tourName,supplierName;
	/**
	 * These -1 values are replaced in initChildData by Bundle.getInt, which gives 0 when a key is
	 * absent.
	 */
	private int wholesaleTravelagencyId = - 1;
	private int productCategory = - 1;

	private static final int REQUEST_DATE_CODE = 112;
	private LayoutInflater inflater;
	private TagFlowLayout flowLayout;
	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_route_filter_new, null);
		routesRecylerView = (LRecyclerView) view.findViewById(R.id.colect_route_list);
		filterMenuView = (FilterMenuNewView) view.findViewById(R.id.menu);
		flowLayout = (TagFlowLayout) view.findViewById(R.id.taglayout);
		return view;
	}


	/**
	 * Builds the empty route list and wraps its adapter for the pull-to-refresh view. It also
	 * creates the filter lists that loadData and showTag read, so it must run before the first
	 * loadData call.
	 */
	private void initData(String from) {
		routes = new ArrayList<Route>();
		routeAdapter = new RouteAdapter(mActivity, routes,from);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(routeAdapter);
		// The adapter gets the wrapper so it can notify changes through it; notifying only the
		// inner adapter would miss the header and footer offsets.
		routeAdapter.setmLRecyclerViewAdapter(mLRecyclerViewAdapter);
		LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
		managerR.setOrientation(LinearLayoutManager.VERTICAL);
		routesRecylerView.setLayoutManager(managerR);
		routesRecylerView.setAdapter(mLRecyclerViewAdapter);

		routesRecylerView.setRefreshProgressStyle(23);
		routesRecylerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		routesRecylerView.setLoadingMoreProgressStyle(22);
		routesRecylerView.addItemDecoration(new DividerItemDecoration(this, 1));
		routesRecylerView.setHeaderViewColor(R.color.app_main_color,R.color.app_main_color, R.color.white) ;// 设置头部加载颜色
		routesRecylerView.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);// 设置底部加载颜色
		routesRecylerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
		routesRecylerView.setItemAnimator(new MyItemAnimator());
		routesRecylerView.refresh();
		departCity = new ArrayList<String>();
		travleDays = new ArrayList<String>();
		viewNameList = new ArrayList<String>();
		orderList = new ArrayList<RouteFilterBean.OrderList>();
		inflater = LayoutInflater.from(mActivity);
	}


	@Override
	protected void initChildData(Bundle savedInstanceState) {
		topSearchEdt.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		topLeftContainerLayout.setOnClickListener(this);
		topRightBtn.setOnClickListener(this);

		// The launching intent must carry extras; if it has none, bundle is null and the reads
		// below fail.
		Bundle bundle = getIntent().getExtras();
		String from="filter_route";
		productCategory = bundle.getInt("productCategory");
		tourName = bundle.getString("tourName");
		supplierName = bundle.getString("supplierName");
		wholesaleTravelagencyId = bundle.getInt("wholesaleTravelagencyId");
		setTopLeftText(getString(R.string.returnq));
		setTopLeftButton(R.drawable.back_white);
		// The title prefers tourName and falls back to supplierName; if both are empty, the title
		// is left as it was.
		if (! TextUtils.isEmpty(tourName))
		setTopTitle(tourName);
		else if(! TextUtils.isEmpty(supplierName)) {
			setTopTitle(supplierName);
		}
		setTopRightButton(R.drawable.calendar_icon);

		initData(from);
		loadData();



		// Pull-to-refresh empties the list at once and reloads from page 1 with the current
		// filters.
		routesRecylerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				routes.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				pageNum = 1;
				loadData();
			}
		});
		routesRecylerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// With pageCount 3, load-more fetches pages 2 and 3; the next attempt finds
				// pageNum equal to pageCount and marks the list as having no more.
				if (pageNum < pageCount) {
					pageNum++;
					loadData();
				} else {
					routesRecylerView.setNoMore(true);
				}
			}
		});



		filterMenuView.setMenuFilterCompleter(new FilterMenuNewView.OnAllFilterCompleter() {
			@Override
			public void onMenuOneComplete(List<String> select) {
				// A null selection clears the cities and reloads without a city filter.
				routes.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				pageNum = 1;
				departCity.clear();
				if (select!=null){
					departCity.addAll(select);
				}
				showTag();
				loadData();
			}

			@Override
			public void onMenuTwoComplete(List<Continent.Country> selectCountry, List<Continent.City> selectCity) {
				routes.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				pageNum = 1;
				travleDays.clear();
				RouteFilterSupplierActivity.this.selectCountry = selectCountry;
				selectCitys = selectCity;
				showTag();
				loadData();
			}

			@Override
			public void onMenuThreeComplete(RouteFilterBean.AllFilter allFilter) {

			}

			@Override
			public void onMenuFourComplete(List<RouteFilterBean.OrderList> order) {
				routes.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				pageNum = 1;
				orderList.clear();
				// A null or empty order leaves orderList empty, so the request goes out with no
				// sort.
				if (order != null && order.size() > 0){
					orderList.addAll(order);
				}
				showTag();
				loadData();
			}
		});


		// Routes a row tap by the id of the tapped view. A price tap opens the password screen,
		// with flag 2 when a price password is already stored and 1 otherwise; the position comes
		// back in the result so getRealPrice knows which row to price.
		routeAdapter.setOnViewItemClick(new RouteAdapter.OnViewItemClick() {
			@Override
			public void onClickListener(int position, View view) {
				if(view.getId() == R.id.price)
				{
					ShareDB shareDB=new ShareDB(mActivity);
					Bundle bundle1=new Bundle();
					Intent i=new Intent(mActivity,PricePwdActivity.class);
					if (shareDB.hasPricePwd()) {
						bundle1.putInt("flag",2);
					} else {
						bundle1.putInt("flag",1);
					}
					bundle1.putInt("position",position);
					i.putExtras(bundle1);
					startActivityForResult(i,REQUEST_CODE);
				}
				else if(view.getId() == R.id.image || view.getId() ==R.id.title)
				{
					// An image or title tap opens the route detail for that row's product number.
					Bundle bundle = new Bundle();
					bundle.putString("productNo",routes.get(position).getProductNo());
					bundle.putInt("objectType",9);
					bundle.putInt("position",position);
					bundle.putInt("flag",1);
					startIntentFor(RouteDetailActivity.class,false,bundle);
				}
			}
		});
	}



	/**
	 * Rebuilds the tag strip from the current filters as "label:value" strings, with sort tags
	 * shown by their bare labels. Each tap handler removes the filter by parsing its own tag text,
	 * then rebuilds the tags and reloads page 1. For a city tag "<menu_city>:X", splitting on ':'
	 * gives X, which is removed from departCity.
	 */
	private void showTag(){
		final List<String> tags = new ArrayList<String>();
		if (departCity != null && departCity.size() > 0){
			for (int i = 0 ; i < departCity.size() ; i++){
				tags.add(getString(R.string.menu_city)+":"+departCity.get(i));
			}
		}

		String tra=getString(R.string.travel_day);
		if (travleDays != null && travleDays.size() > 0){
			for (int i = 0 ; i < travleDays.size() ; i++){
				tags.add(getString(R.string.menu_travel_days)+":"+String.format(tra,travleDays.get(i)));
			}
		}

		String mon=getString(R.string.money_range);
		if (minPrice != 0 || maxPrice != 0){
			tags.add(getString(R.string.only_price)+":"+String.format(mon,minPrice+"",maxPrice+""));
		}



		if (viewNameList != null && viewNameList.size() > 0){
			for (int i = 0 ; i < viewNameList.size() ; i++){
				tags.add(getString(R.string.hot_view)+":"+viewNameList.get(i));
			}
		}

		if (orderList != null && orderList.size() > 0){
			for (int i = 0 ; i < orderList.size() ; i++){
				tags.add(orderList.get(i).getLabel());
			}
		}

		if (! TextUtils.isEmpty(minDepartDate)){
			if (TextUtils.isEmpty(maxDepartDate))
				tags.add(getString(R.string.start_date)+":"+minDepartDate);
			else
				tags.add(getString(R.string.start_date)+":"+minDepartDate+"~"+maxDepartDate);
		}

		if (tags.size() > 0){
			flowLayout.setVisibility(View.VISIBLE);
			TagAdapter<String> tagAdapter = new TagAdapter<String>(tags) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView tv = (TextView) inflater.inflate(R.layout.item_filter_tag, parent, false);
					tv.setText(s);
					return tv;
				}
			};
			flowLayout.setAdapter(tagAdapter);
			flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					String item = tags.get(position);
					String[] aa = item.split(":");
					if (item.startsWith(getString(R.string.menu_city))){
						departCity.remove(aa[1]);
					}else if (item.startsWith(getString(R.string.menu_travel_days))){
						// Drops the last character of the formatted day before removing it, so it
						// matches the stored value only when the travel_day format adds exactly
						// one character after the value.
						travleDays.remove(aa[1].substring(0,aa[1].length() - 1));
					}else if (item.startsWith(getString(R.string.only_price))){
						minPrice = 0;
						maxPrice = 0;
					}else if (item.startsWith(getString(R.string.hot_view))){
						viewNameList.remove(aa[1]);
					}else if (item.startsWith(getString(R.string.start_date))){
						minDepartDate = "";
						maxDepartDate = "";
					}else if (item.indexOf("产品价格 由低到高")!=-1){
						clearItem(item);
					}else if (item.indexOf("产品价格 由高到低")!=-1){
						clearItem(item);
					}else if (item.indexOf("景点数量 由低到高")!=-1){
						clearItem(item);
					}else if (item.indexOf("景点数量 由高到低")!=-1){
						clearItem(item);
					}
					// The list is not cleared here; loadData clears routes when the page-1
					// response arrives.
					pageNum = 1;
					showTag();
					loadData();
					return false;
				}
			});
		}else
			flowLayout.setVisibility(View.GONE);
	}


	/**
	 * Removes the orderList entries whose label equals the tapped tag text.
	 */
	private void clearItem(String item){
		for (int i = 0 ; i < orderList.size() ; i++){
			if (item.equals(orderList.get(i).getLabel()))
				orderList.remove(i);
		}
	}


	@Override
	@Subscribe
	public void onEventMainThread(SelectRouteEvent event) {
		// The event's result is used as the row index, so it must fall within the current routes
		// list.
		routes.get(event.getResult()).setCollectFlag(event.isCollectionFlag());
		routeAdapter.notifyItemChanged(event.getResult());
	}


	/**
	 * A null result only removes the footer. Otherwise page 1 replaces the list, pageCount and the
	 * menu data, and every page is appended. Both error callbacks only end the refresh animation,
	 * and a JSONException while building the parameters is just logged, so nothing is requested.
	 */
	private void loadData(){
		try {
			JSONObject jsonObject = new RequestParams().getFilterRouteParams(selectCitys, selectCountry, pageNum, departCity, travleDays, minPrice, maxPrice, viewNameList, orderList, minDepartDate, maxDepartDate, productCategory,wholesaleTravelagencyId);
			Type type = new TypeToken<JsonRootBean<RouteFilterBean<Route>>>() {}.getType();
			request("search/searchproductindex/1.0", jsonObject, "filterroute", type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object paramer, Object result) {
					if (result == null){
						mLRecyclerViewAdapter.removeFooterView();
					}else {
						RouteFilterBean<Route> routeFilterBean = (RouteFilterBean<Route>) result;
						// Clearing here on page 1 makes reloads from tag taps and the calendar,
						// which do not clear the list first, replace the list instead of appending
						// to it.
						if (pageNum == 1) {
							routes.clear();
							pageCount = routeFilterBean.getResultList().getPageCount();
							filterMenuView.setDataList(routeFilterBean.getAllFilter());
						}
						routesRecylerView.refreshComplete(Constants.PAGESIZE);
						routes.addAll(routeFilterBean.getResultList().getVoList());
						mLRecyclerViewAdapter.notifyDataSetChanged();
						// Only the first page decides visibility: an empty first page hides the
						// whole list.
						if (pageNum == 1) {
							if (routes.size() == 0) {
								routesRecylerView.setVisibility(View.GONE);
							} else {
								routesRecylerView.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				@Override
				public void handlerResultErrorListener(Object paramer) {
					routesRecylerView.refreshComplete(Constants.PAGESIZE);
				}

				@Override
				public void handlerResultErrorListener() {
					routesRecylerView.refreshComplete(Constants.PAGESIZE);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void onClick(View v) {
		// The search box opens the team search screen, the left container closes this screen and
		// the right button opens the calendar picker for start dates; the right title text does
		// nothing.
		if (v == topSearchEdt) {
			startIntentFor(SearchTeamedActivity.class,true,null);
		} else if (v == topRightTitleTxt) {

		} else if (v == topLeftContainerLayout) {
			finish();
		}else if (v == topRightBtn){
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("lessCurrentDateEnable",false);
			bundle2.putBoolean("moreCurrentDateDisenable",false);
			bundle2.putInt("model", 2);
			startIntentForResult(CalendarDialog.class,bundle2,REQUEST_DATE_CODE);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are used only when RESULT_OK comes back; a cancelled password or calendar screen
		// changes nothing.
		if (resultCode==RESULT_OK){
			if (requestCode==REQUEST_CODE){
				int position=data.getIntExtra("position",-1);
				getRealPrice(position);
			}else if (requestCode == REQUEST_DATE_CODE){
				// The first picked date is the minimum and the last is the maximum: ["A","B","C"]
				// gives A~C, while a single date leaves maxDepartDate empty.
				List<String> date = (List<String>) data.getSerializableExtra("result");
				if (date != null && date.size() > 0){
					minDepartDate = date.get(0);
					if (date.size() > 1)
						maxDepartDate = date.get(date.size()-1);
					else
						maxDepartDate = "";
					pageNum = 1;
					showTag();
					loadData();
				}
			}
		}

	}

	/**
	 * Asks for the real price of the row's product and shows it only when the response is
	 * non-null; errors are ignored and leave the row unchanged.
	 */
	private void getRealPrice (final int position){
		try{
			JSONObject jsonObject=new RequestParams().getSchedulDetail(routes.get(position).getProductNo());
			Type type=new TypeToken<JsonRootBean<Integer>>(){}.getType();
			((BaseActivity)mActivity).request("product/getparprice/1.0", jsonObject,"price",type, new HandleListener() {

				@Override
				public void handlerResultOkListener(Object paramer, Object result) {

					if(result!=null){
						showPrice(position,Integer.valueOf(result.toString()));
					}
				}

				@Override
				public void handlerResultErrorListener(Object paramer) {

				}

				@Override
				public void handlerResultErrorListener() {

				}
			});
		}catch(JSONException e){
			e.printStackTrace();
		}
	}


	// 显示真实价格10秒后自动隐藏
	private CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
		// Mirrors the remaining seconds; each tick lowers it, hands it to the adapter and redraws
		// the priced row, and onFinish sets it back to 10 for the next run.
		private int count = 10;

		public void onTick(long millisUntilFinished) {
			routeAdapter.setUn(--count);
			routeAdapter.notifyItemChanged(priceLocation);
		}

		// showPrice also calls this directly to end an earlier display. When no row is priced,
		// priceLocation is -1 and the call does nothing. The size check skips the row update if a
		// refresh has shortened the list below the stored index.
		public void onFinish() {
			if (priceLocation!=-1) {
				if (priceLocation < routes.size()) {
					routes.get(priceLocation).setSee(false);
					routeAdapter.notifyItemChanged(priceLocation);
				}
				count = 10;
				priceLocation=-1;
			}
		}
	};

	/**
	 * Ends any earlier countdown first, hiding that row and cancelling its pending ticks, so that
	 * only one row shows a real price at a time. It then stores the price and row and starts a
	 * fresh ten-second countdown.
	 */
	private void showPrice(int position,int price){

		if(position>-1){
			if (countDownTimer != null) {
				countDownTimer.onFinish();
				countDownTimer.cancel();
			}

			routeAdapter.setRealPrice(price);
			priceLocation=position;
			routes.get(position).setSee(true);
			countDownTimer.start();
		}
	}
}
