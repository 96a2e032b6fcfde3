/*
 * Shows a paged list of travel routes that the user narrows by departure city, destination, tour
 * type, travel days, supplier, price, sort order and departure dates. All filter state lives in
 * the activity's fields. A filter change generally clears routes, resets pageNum to 1, rebuilds
 * the tag row with showTag and calls loadData; on page 1 that response also feeds the filter menu
 * its options. The side dialog built by show edits price, tour type, days and supplier, while
 * getSum refreshes a live match count until ok or reset reloads the list. Tapping a row's price
 * goes through a password screen, then getRealPrice and showPrice reveal that price for ten
 * seconds.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.cyrolia.travelagency.adapter.SupplierParentAdapter;
import com.cyrolia.travelagency.adapter.TourAdapter;
import com.cyrolia.travelagency.adapter.TravelAdapter;
import com.cyrolia.travelagency.bean.DestinationModel;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.model.RouteFilterBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.CustomExpandableListView;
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

/**
 * 线路筛选页面
 */
public class RouteFilterNewActivity extends ChildBaseActivity implements View.OnClickListener
{
	private LRecyclerView routesRecylerView;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;
	/**
	 * 1-based page index sent with every list request; each filter change resets it to 1 so the
	 * next response replaces the rows instead of appending to them.
	 */
	private int pageNum = 1;
	private List<Route> routes;
	private RouteAdapter routeAdapter;
	private TextView loadSum;
	/**
	 * Total page count taken from the first-page response; load-more stops requesting once pageNum
	 * reaches it.
	 */
	private int pageCount;

	//所有筛选条件
	private String from, mainSearchKey, supplierName, tourName;
	private List<String> departCity;
	private FilterMenuNewView filterMenuView;
	private TagFlowLayout flowLayout;
	private LayoutInflater inflater;
	private List<Continent.Country> selectCountry;
	private List<Continent.City> selectCitys;
	private List<String> destCountry;
	private List<String> bestCitys;
	private List<String> bestViews;
	private List<String> travelDays;
	private List<RouteFilterBean.FilterVal> suppliers;
	private List<RouteFilterBean.FilterVal> tourType;
	private List<RouteFilterBean.OrderList> orderList;
	//判断是否从title 进入 线路
	private int productCategory;
	private String minDepartDate;
	private String maxDepartDate;
	/**
	 * Total match count, written by both loadData and getSum; loadData shows it in the title and
	 * show and getSum show it in the dialog.
	 */
	private int recordCount;
	/**
	 * Price bounds sent with each request; 0 for both is the no-price-filter state, in which
	 * showTag adds no price tag.
	 */
	private int minPrice;
	private int maxPrice;
	/**
	 * Both id lists are created in initData only when mainSearchKey is category or
	 * wholesaleTravelagencyId; with any other key they stay null.
	 */
	private List<Integer> tourTypeIdList;//旅游类型id集合 用于筛选
	private List<Integer> suppliersIdList;//供应商id集合 用于筛选
	/**
	 * Request code for the price-password screen; onActivityResult tells it apart from
	 * REQUEST_DATE_CODE (112).
	 */
	private final int REQUEST_CODE = 120;
	/**
	 * Position of the route whose real price is currently revealed, or -1 when none is; the
	 * countdown timer puts it back to -1.
	 */
	private int priceLocation=-1;
	private int wholesaleTravelagencyId = -1;

	@Override
	protected View addContentView()
	{
		// Inflates the screen and keeps the list, filter menu and tag row for the setup done later
		// in initData and showTag.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_route_filter_new, null);
		routesRecylerView = (LRecyclerView) view.findViewById(R.id.colect_route_list);
		filterMenuView = (FilterMenuNewView) view.findViewById(R.id.menu);
		flowLayout = (TagFlowLayout) view.findViewById(R.id.taglayout);
		return view;
	}

	private void initData()
	{

		// Bundle.getInt returns 0 for a missing key, so productCategory and
		// wholesaleTravelagencyId are 0 when the caller leaves them out.
		Bundle bundle = getIntent().getExtras();
		from = "filter_route";
		productCategory = bundle.getInt("productCategory");
		tourName = bundle.getString("tourName");
		mainSearchKey = bundle.getString("mainSearchKey");
		supplierName = bundle.getString("supplierName");
		wholesaleTravelagencyId = bundle.getInt("wholesaleTravelagencyId");
		// The title prefers tourName over supplierName; loadData later appends the record count in
		// the same order of preference.
		if (!TextUtils.isEmpty(tourName))
		{
			setTopTitle(tourName);
		} else if (!TextUtils.isEmpty(supplierName))
		{
			setTopTitle(supplierName);
		}
		routes = new ArrayList<>();
		// The adapter is given this same routes list, so each clear or addAll on routes appears
		// once a notify call follows.
		routeAdapter = new RouteAdapter(mActivity, routes, from);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(routeAdapter);
		routeAdapter.setmLRecyclerViewAdapter(mLRecyclerViewAdapter);
		LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
		managerR.setOrientation(LinearLayoutManager.VERTICAL);
		routesRecylerView.setLayoutManager(managerR);
		routesRecylerView.setAdapter(mLRecyclerViewAdapter);
		//设置Head刷新样式
		routesRecylerView.setRefreshProgressStyle(23);
		//设置Head刷新箭头
		routesRecylerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
		//设置底部加载样式
		routesRecylerView.setLoadingMoreProgressStyle(22);

		routesRecylerView.addItemDecoration(new DividerItemDecoration(this, 1));
		//重新设置listview下拉刷新、上拉加载的颜色
		routesRecylerView.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color,
				R.color.white);
		routesRecylerView.setFooterViewColor(R.color.app_main_color, R.color.app_main_color,
				R.color.white);
		routesRecylerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了",
				"网络不给力啊，点击再试一次吧");
		routesRecylerView.setItemAnimator(new MyItemAnimator());
		routesRecylerView.refresh();
		selectCountry = new ArrayList<>();
		selectCitys = new ArrayList<>();
		departCity = new ArrayList<>();
		travelDays = new ArrayList<>();
		orderList = new ArrayList<>();
		bestViews = new ArrayList<>();
		tourType = new ArrayList<>();
		// Pins the entry-point filter: a category entry fixes tourTypeIdList to productCategory,
		// and a supplier entry fixes suppliersIdList to the supplier id; the other list starts
		// empty.
		if ("category".equals(mainSearchKey))
		{
			tourTypeIdList = new ArrayList<>();
			tourTypeIdList.add(productCategory);
			suppliersIdList = new ArrayList<>();
		} else if ("wholesaleTravelagencyId".equals(mainSearchKey))
		{
			tourTypeIdList = new ArrayList<>();
			suppliersIdList = new ArrayList<>();
			suppliersIdList.add(wholesaleTravelagencyId);
		}


		suppliers = new ArrayList<>();
		destCountry = new ArrayList<>();
		bestCitys = new ArrayList<>();
		inflater = LayoutInflater.from(mActivity);

	}

	@Override
	protected void initChildData(Bundle savedInstanceState)
	{
		topSearchEdt.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		topLeftContainerLayout.setOnClickListener(this);
		topRightBtn.setOnClickListener(this);
		setTopLeftText(getString(R.string.returnq));
		setTopLeftButton(R.drawable.back_white);
		setTopRightButton(R.drawable.calendar_icon);
		// initData must run before loadData, because loadData reads the filter lists that initData
		// creates.
		initData();
		loadData(true);
		routesRecylerView.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Pull-to-refresh drops the current rows and restarts at page 1 with the filters
				// unchanged.
				routes.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				pageNum = 1;
				loadData(true);
			}
		});
		routesRecylerView.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				// Example: with pageCount 3, load-more fetches pages 2 and 3, and the next call
				// only marks the list as complete.
				if (pageNum < pageCount)
				{
					pageNum++;
					loadData(true);
				} else
				{
					routesRecylerView.setNoMore(true);
				}
			}
		});
		filterMenuView.setMenuFilterCompleter(new FilterMenuNewView.OnAllFilterCompleter()
		{
			@Override
			public void onMenuOneComplete(List<String> select)
			{
				// Departure cities are replaced, not merged; with a null selection the rows and
				// cities are cleared, but no tags are rebuilt and nothing is reloaded.
				routes.clear();
				pageNum = 1;
				departCity.clear();
				if (select != null)
				{
					//选择起始地
					departCity.addAll(select);
					showTag();
					loadData(true);
				}

			}

			@Override
			public void onMenuTwoComplete(List<Continent.Country> sCountry, List<Continent.City> sCity)
			{

				routes.clear();
				pageNum = 1;
				// Countries and cities are appended to earlier picks without clearing them, so
				// choosing the same place twice gives two entries and two tags.
				if (sCountry != null && sCountry.size() > 0)
				{
					selectCountry.addAll(sCountry);
				}
				if (sCity != null && sCity.size() > 0)
				{
					selectCitys.addAll(sCity);
				}
				showTag();
				loadData(true);

			}

			@Override
			public void onMenuThreeComplete(RouteFilterBean.AllFilter allFilter)
			{

				// The third menu opens the side dialog instead of reloading; the list reloads only
				// when the dialog's reset or ok is pressed.
				show(RouteFilterNewActivity.this, allFilter);

			}

			@Override
			public void onMenuFourComplete(List<RouteFilterBean.OrderList> order)
			{
				routes.clear();
				pageNum = 1;
				// The new selection replaces the sort order; an empty or null list removes all
				// sort tags.
				orderList.clear();
				if (order != null && order.size() > 0)
				{
					orderList.addAll(order);
				}
				showTag();
				loadData(true);
			}

		});
		routeAdapter.setOnViewItemClick(new RouteAdapter.OnViewItemClick()
		{
			@Override
			public void onClickListener(int position, View view)
			{

				// Price tap sends flag 2 when a price password is already stored and 1 otherwise;
				// the position comes back through onActivityResult, which then fetches and reveals
				// this route's price.
				if (view.getId() == R.id.price)
				{
					ShareDB shareDB = new ShareDB(mActivity);
					Bundle bundle = new Bundle();
					Intent i = new Intent(mActivity, PricePwdActivity.class);
					if (shareDB.hasPricePwd())
					{
						bundle.putInt("flag", 2);
					} else
					{
						bundle.putInt("flag", 1);
					}
					bundle.putInt("position", position);
					i.putExtras(bundle);
					startActivityForResult(i, REQUEST_CODE);

				} else if (view.getId() == R.id.image || view.getId() == R.id.title)
				{
					// Image or title opens the detail page for this row's product, passing its
					// position with the fixed objectType 9.
					Bundle bundle = new Bundle();
					bundle.putString("productNo", routes.get(position).getProductNo());
					bundle.putInt("objectType", 9);
					bundle.putInt("position", position);
					bundle.putInt("flag", 1);
					startIntentFor(RouteDetailActivity.class, false, bundle);
				}

			}
		});

	}

	public void show(Context context, final RouteFilterBean.AllFilter allFilter)
	{
		// Builds a right-side filter panel for price, tour type, travel days and supplier; its
		// choices land in the activity fields, and only reset or ok reloads the list.
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_route_select, null);
		final EditText minPriceE = (EditText) view.findViewById(R.id.min_price);
		final EditText maxPriceE = (EditText) view.findViewById(R.id.max_price);
		final CustomExpandableListView tourTypeE = (CustomExpandableListView) view.findViewById(R.id.tourType);
		TextView tourTypeText = (TextView) view.findViewById(R.id.tourTypeText);
		CustomExpandableListView travelDay = (CustomExpandableListView) view.findViewById(R.id.travelDays);
		CustomExpandableListView supplier = (CustomExpandableListView) view.findViewById(R.id.supplier);
		TextView supplierText = (TextView) view.findViewById(R.id.supplierText);
		loadSum = (TextView) view.findViewById(R.id.loadSum);
		TextView reset = (TextView) view.findViewById(R.id.reset);
		LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
		dialog.setContentView(view);


		// The dimension already fixed by the entry point is hidden, so the user cannot change it
		// here.
		if ("wholesaleTravelagencyId".equals(mainSearchKey))
		{
			//供应商跳过来线路列表，这里就不能添加供应商的筛选条件
			supplier.setVisibility(View.GONE);
			supplierText.setVisibility(View.GONE);
		} else if ("category".equals(mainSearchKey))
		{
			//title跳过来线路列表，这里就不能添加旅游类型的筛选条件
			tourTypeE.setVisibility(View.GONE);
			tourTypeText.setVisibility(View.GONE);
		}

		loadSum.setText(recordCount + "");

		// Opening the dialog overwrites minPrice and maxPrice with the server's market price
		// bounds, even when the dialog is then closed without pressing ok.
		minPrice = allFilter.getMarketPrice().getMinVal();
		maxPrice = allFilter.getMarketPrice().getMaxVal();
		minPriceE.setText(minPrice + "");
		maxPriceE.setText(maxPrice + "");


		//旅游类型
		DestinationModel tour = new DestinationModel();
		// Each expandable list gets a single group built from the server label and its values; the
		// raw List cast lets the FilterVal list be stored as the model's value list.
		tour.setName(allFilter.getFilterCategorys().getLabel());
		tour.setFilterVals((List) allFilter.getFilterCategorys().getFilterVal());
		List<DestinationModel> tours = new ArrayList<>();
		tours.add(tour);
		TourAdapter typeAdapter = new TourAdapter(this, tours);
		tourTypeE.setAdapter(typeAdapter);


		//旅游天数
		DestinationModel travel = new DestinationModel();
		travel.setName(allFilter.getTravelDays().getLabel());
		travel.setChildName(allFilter.getTravelDays().getString());
		List<com.cyrolia.travelagency.bean.DestinationModel> travels = new ArrayList<>();
		travels.add(travel);
		TravelAdapter travelAdapter = new TravelAdapter(this, travels);
		travelDay.setAdapter(travelAdapter);

		//供应商
		DestinationModel supplierModel = new DestinationModel();
		supplierModel.setName(allFilter.getFilterWholesaleTravelagencys().getLabel());
		supplierModel.setFilterVals((List) allFilter.getFilterWholesaleTravelagencys().getFilterVal());
		List<DestinationModel> supplierList = new ArrayList<>();
		supplierList.add(supplierModel);
		SupplierParentAdapter supplierParentAdapter = new SupplierParentAdapter(this, supplierList);
		supplier.setAdapter(supplierParentAdapter);


		// 设置重置监听
		reset.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				//重置
				{
					// Reset clears destination countries, days, best cities and views, and the
					// price; departure cities, selected countries and cities, sort order and dates
					// are kept.
					routes.clear();
					pageNum = 1;
					mLRecyclerViewAdapter.notifyDataSetChanged();
					//目的地
					destCountry.clear();
					//旅游天数
					travelDays.clear();
					bestCitys.clear();
					bestViews.clear();
					//价格范围
					minPrice = 0;
					maxPrice = 0;
					// Only the dimension the user could edit is cleared: a supplier entry loses
					// its tour types and a category entry loses its suppliers, so the pinned id
					// list stays intact.
					if ("wholesaleTravelagencyId".equals(mainSearchKey))
					{
						//旅游类型
						tourType.clear();
						tourTypeIdList.clear();

					} else if ("category".equals(mainSearchKey))
					{

						//供应商
						suppliers.clear();
						suppliersIdList.clear();
					}

				}
				showTag();
				loadData(true);
				dialog.dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				routes.clear();
				pageNum = 1;
				mLRecyclerViewAdapter.notifyDataSetChanged();
				// 空输入按 0 处理
				String minText = minPriceE.getText().toString().trim();
				String maxText = maxPriceE.getText().toString().trim();
				// Example: a blank min field and a max of "500" give minPrice 0 and maxPrice 500,
				// and showTag adds a price tag because one bound is nonzero.
				minPrice = TextUtils.isEmpty(minText) ? 0 : Integer.parseInt(minText);
				maxPrice = TextUtils.isEmpty(maxText) ? 0 : Integer.parseInt(maxText);
				showTag();
				loadData(true);
				dialog.dismiss();

			}
		});


		// Right gravity, full height and content width make the dialog appear as a side panel.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.RIGHT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.alpha = 9.0f;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}


	public void setTourType(List<RouteFilterBean.FilterVal> tourType)
	{
		// Replaces the selected tour types and rebuilds the id list in the same order, then asks
		// only for a new match count; the rows reload when the dialog's ok is pressed.
		this.tourType.clear();
		tourTypeIdList.clear();
		if (tourType != null && tourType.size() > 0)
		{
			this.tourType.addAll(tourType);
			for (int i = 0; i < tourType.size(); i++)
			{
				tourTypeIdList.add(tourType.get(i).getId());
			}
		}
		getSum(false);
	}

	public void setTravelDays(List<String> travelDays)
	{
		// Same replace-then-count pattern as setTourType, applied to the travel day strings.
		this.travelDays.clear();
		if (travelDays != null && travelDays.size() > 0)
		{
			this.travelDays.addAll(travelDays);
		}
		getSum(false);
	}

	public void setSupplier(List<RouteFilterBean.FilterVal> suppliers)
	{
		// Keeps suppliers and suppliersIdList aligned by index, as setTourType does for tour
		// types.
		this.suppliers.clear();
		suppliersIdList.clear();
		if (suppliers != null && suppliers.size() > 0)
		{
			this.suppliers.addAll(suppliers);
			for (int i = 0; i < suppliers.size(); i++)
			{
				suppliersIdList.add(suppliers.get(i).getId());
			}
		}
		getSum(false);
	}

	/**
	 * Rebuilds every tag from the current filter fields, each as label:value, so it must run after
	 * any field change for the tag row to match what loadData sends.
	 */
	private void showTag()
	{
		{
			//添加标签
			final List<String> tags = new ArrayList<String>();
			//出发地
			if (departCity != null && departCity.size() > 0)
			{
				for (int i = 0; i < departCity.size(); i++)
				{
					tags.add(getString(R.string.menu_city) + ":" + departCity.get(i));
				}
			}
			//目的地
			if (selectCitys != null && selectCitys.size() > 0)
			{
				for (int i = 0; i < selectCitys.size(); i++)
				{
					tags.add(getString(R.string.endPlaceCity) + ":" + selectCitys.get(i).getCityName());
				}

			}
			if (selectCountry != null && selectCountry.size() > 0)
			{
				for (int i = 0; i < selectCountry.size(); i++)
				{
					tags.add(getString(R.string.endPlaceCountry) + ":" + selectCountry.get(i).getCountryName());
				}
			}


			//旅行团类型
			if (tourType != null && tourType.size() > 0)
			{
				for (int i = 0; i < tourType.size(); i++)
				{
					tags.add(getString(R.string.tourType) + ":" + tourType.get(i).getName());
				}
			}
			//旅游天数
			String tra = getString(R.string.travel_day);
			if (travelDays != null && travelDays.size() > 0)
			{
				for (int i = 0; i < travelDays.size(); i++)
				{
					tags.add(getString(R.string.menu_travel_days) + ":" + String.format(tra, travelDays.get(i)));
				}
			}
			//供应商
			if (suppliers != null && suppliers.size() > 0)
			{
				for (int i = 0; i < suppliers.size(); i++)
				{
					tags.add(getString(R.string.supplier3) + ":" + suppliers.get(i).getName());
				}
			}
			String mon = getString(R.string.money_range);
			// A price tag appears when either bound is nonzero; for example, 0 and 500 give one
			// tag built from the money_range format.
			if (minPrice != 0 || maxPrice != 0)
			{
				tags.add(getString(R.string.only_price) + ":" + String.format(mon, minPrice + "", maxPrice + ""));
			}
			// Sort tags carry their label alone, with no prefix, so the click handler matches them
			// by text only after checking all the prefixed kinds.
			if (orderList != null && orderList.size() > 0)
			{
				for (int i = 0; i < orderList.size(); i++)
				{
					tags.add(orderList.get(i).getLabel());
				}
			}

			// The date tag needs minDepartDate; when maxDepartDate is also set, the tag shows a
			// min~max range.
			if (!TextUtils.isEmpty(minDepartDate))
			{
				if (TextUtils.isEmpty(maxDepartDate))
				{
					tags.add(getString(R.string.start_date) + ":" + minDepartDate);
				} else
				{
					tags.add(getString(R.string.start_date) + ":" + minDepartDate + "~" + maxDepartDate);
				}

			}
			if (tags.size() > 0)
			{
				flowLayout.setVisibility(View.VISIBLE);
				TagAdapter<String> tagAdapter = new TagAdapter<String>(tags)
				{
					@Override
					public View getView(FlowLayout parent, int position, String s)
					{
						TextView tv = (TextView) inflater.inflate(R.layout.item_filter_tag, parent, false);
						tv.setText(s);
						return tv;
					}
				};
				flowLayout.setAdapter(tagAdapter);
				flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
				{
					@Override
					public boolean onTagClick(View view, int position, FlowLayout parent)
					{
						// parts[1] is the text after the first colon, and the lookups below
						// compare it with the stored names.
						String item = tags.get(position);
						String[] parts = item.split(":");
						if (item.startsWith(getString(R.string.menu_city)))
						{
							departCity.remove(parts[1]);
						} else if (item.startsWith(getString(R.string.tourType)))
						{
							// The id list is rebuilt from the tour types that remain, so the
							// request filter matches the tag row.
							tourTypeIdList = new ArrayList<>();
							for (int i = 0; i < tourType.size(); i++)
							{
								if (tourType.get(i).getName().equals(parts[1]))
								{
									tourType.remove(i);
								}
							}
							for (int i = 0; i < tourType.size(); i++)
							{
								tourTypeIdList.add(tourType.get(i).getId());
							}
						} else if (item.startsWith(getString(R.string.menu_travel_days)))
						{

							// Dropping the last character of the formatted day text recovers the
							// stored day string; this matches only when the travel_day format adds
							// exactly one trailing character after the value.
							travelDays.remove(parts[1].substring(0, parts[1].length() - 1));
						} else if (item.startsWith(getString(R.string.endPlaceCity)))
						{
							for (int i = 0; i < selectCitys.size(); i++)
							{
								if (selectCitys.get(i).getCityName().equals(parts[1]))
								{
									selectCitys.remove(i);
								}
							}

						} else if (item.startsWith(getString(R.string.endPlaceCountry)))
						{
							for (int i = 0; i < selectCountry.size(); i++)
							{
								if (selectCountry.get(i).getCountryName().equals(parts[1]))
								{
									selectCountry.remove(i);
								}
							}

						} else if (item.startsWith(getString(R.string.only_price)))
						{
							// Setting both bounds to 0 restores the no-price-filter state that
							// showTag checks.
							minPrice = 0;
							maxPrice = 0;
						} else if (item.startsWith(getString(R.string.supplier3)))
						{

							suppliersIdList = new ArrayList<>();
							for (int i = 0; i < suppliers.size(); i++)
							{
								if (suppliers.get(i).getName().equals(parts[1]))
								{
									suppliers.remove(i);
								}
							}
							for (int i = 0; i < suppliers.size(); i++)
							{
								suppliersIdList.add(suppliers.get(i).getId());
							}
						} else if (item.startsWith(getString(R.string.start_date)))
						{
							// Both dates are cleared, so showTag leaves out the date tag.
							minDepartDate = "";
							maxDepartDate = "";
						} else if (item.indexOf("产品价格 由低到高") != -1)
						{
							// Each fixed sort label is removed from orderList by exact label match
							// through clearItem.
							clearItem(item);
						} else if (item.indexOf("产品价格 由高到低") != -1)
						{
							clearItem(item);
						} else if (item.indexOf("景点数量 由低到高") != -1)
						{
							clearItem(item);
						} else if (item.indexOf("景点数量 由高到低") != -1)
						{
							clearItem(item);
						}else if (item.indexOf("团期 由近及远") != -1)
						{
							clearItem(item);
						}else if (item.indexOf("团期 由远及近") != -1)
						{
							clearItem(item);
						}
						// Every tag click rebuilds the tag row and, like the menu callbacks,
						// clears routes and reloads from page 1.
						routes.clear();
						pageNum = 1;
						mLRecyclerViewAdapter.notifyDataSetChanged();
						showTag();
						loadData(true);
						return false;
					}

				});
			} else
			{
				flowLayout.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Removes the orderList entries whose label equals the clicked tag text.
	 */
	private void clearItem(String item)
	{
		for (int i = 0; i < orderList.size(); i++)
		{
			if (item.equals(orderList.get(i).getLabel()))
			{
				orderList.remove(i);
			}
		}

	}

	@Override
	@Subscribe
	public void onEventMainThread(SelectRouteEvent event)
	{
		// event.getResult() serves as a row position, so it must index an existing row in routes;
		// only that row's collect flag and view are updated.
		routes.get(event.getResult()).setCollectFlag(event.isCollectionFlag());
		routeAdapter.notifyItemChanged(event.getResult());

	}

	/**
	 * 加载数据
	 */
	private void loadData(boolean needDateFlag)
	{
		JSONObject jsonObject = null;
		try
		{
			// Sends every current filter together with pageNum; mainSearchKey tells the service
			// which entry point is pinned.
			jsonObject = new RequestParams().getFilterRouteSelect(needDateFlag, mainSearchKey, selectCitys,
					selectCountry, pageNum, departCity, travelDays, minPrice, maxPrice, bestViews, orderList, minDepartDate
					, maxDepartDate, suppliersIdList, tourTypeIdList, destCountry, bestCitys);
			Type type = new TypeToken<JsonRootBean<RouteFilterBean<Route>>>()
			{
			}.getType();
			request("search/searchproductindex/1.0", jsonObject, "filterroute", type, new HandleListener()
			{
				@Override
				public void handlerResultOkListener(Object object, Object child)
				{
					// A null payload removes the list footer and leaves the rows as they are.
					if (child == null)
					{
						mLRecyclerViewAdapter.removeFooterView();
					} else
					{

						RouteFilterBean<Route> routeFilterBean = (RouteFilterBean<Route>) child;
						// On page 1 the rows are cleared again before adding, and pageCount and
						// the menu's filter options come from this response; later pages only
						// append.
						if (pageNum == 1)
						{
							routes.clear();
							pageCount = routeFilterBean.getResultList().getPageCount();
							filterMenuView.setDataList(routeFilterBean.getAllFilter());
						}
						routesRecylerView.refreshComplete(Constants.PAGESIZE);
						routes.addAll(routeFilterBean.getResultList().getVoList());
						recordCount = routeFilterBean.getResultList().getRecordCount();
						// Example: tourName "Europe" with 42 records gives the title Europe(42);
						// with 0 records the plain name is shown.
						if (!TextUtils.isEmpty(tourName) && recordCount > 0)
						{
							setTopTitle(tourName + "(" + recordCount + ")");
						} else if (!TextUtils.isEmpty(tourName) && recordCount <= 0)
						{
							setTopTitle(tourName);
						} else if (!TextUtils.isEmpty(supplierName) && recordCount > 0)
						{
							setTopTitle(supplierName + "(" + recordCount + ")");
						} else if (!TextUtils.isEmpty(supplierName) && recordCount <= 0)
						{
							setTopTitle(supplierName);
						}
						mLRecyclerViewAdapter.notifyDataSetChanged();
						if (pageNum == 1)
						{
							// Only a first page decides visibility: no rows hides the list, while
							// an empty later page changes nothing.
							if (routes.size() == 0)
							{
								routesRecylerView.setVisibility(View.GONE);
							} else
							{
								routesRecylerView.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				@Override
				public void handlerResultErrorListener(Object object)
				{

				}

				@Override
				public void handlerResultErrorListener()
				{

				}
			});
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * 获取总条数
	 */
	private void getSum(boolean needDateFlag)
	{
		JSONObject jsonObject = null;
		try
		{
			// Same request as loadData but with the fixed key dest in place of mainSearchKey; it
			// updates only recordCount and the dialog's count label, never the rows, and loadSum
			// is assigned only in show.
			jsonObject = new RequestParams().getFilterRouteSelect(needDateFlag, "dest", selectCitys,
					selectCountry, pageNum, departCity, travelDays, minPrice, maxPrice, bestViews, orderList, minDepartDate
					, maxDepartDate, suppliersIdList, tourTypeIdList, destCountry, bestCitys);
			Type type = new TypeToken<JsonRootBean<RouteFilterBean<Route>>>()
			{
			}.getType();
			request("search/searchproductindex/1.0", jsonObject, "filterroute", type, new HandleListener()
			{
				@Override
				public void handlerResultOkListener(Object object, Object child)
				{
					if (child != null)
					{
						RouteFilterBean<Route> routeFilterBean = (RouteFilterBean<Route>) child;
						recordCount = routeFilterBean.getResultList().getRecordCount();
						loadSum.setText(recordCount + "");
					}
				}

				@Override
				public void handlerResultErrorListener(Object object)
				{

				}

				@Override
				public void handlerResultErrorListener()
				{

				}
			});
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{

		if (v == topSearchEdt)
		{
			startIntentFor(SearchTeamedActivity.class, true, null);
		} else if (v == topRightTitleTxt)
		{

		} else if (v == topLeftContainerLayout)
		{
			finish();
		} else if (v == topRightBtn)
		{
			// Opens the calendar for a date range (model 2); the chosen dates come back under
			// REQUEST_DATE_CODE.
			final Bundle calendarBundle = new Bundle();
			calendarBundle.putBoolean("lessCurrentDateEnable", false);
			calendarBundle.putBoolean("moreCurrentDateDisenable", false);
			calendarBundle.putInt("model", 2);
			startIntentForResult(CalendarDialog.class, calendarBundle, REQUEST_DATE_CODE);
		}
	}

	private static final int REQUEST_DATE_CODE = 112;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a canceled password or calendar screen changes
		// nothing.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == REQUEST_CODE)
			{
				// The position sent to the password screen comes back here and selects the route
				// whose price is fetched.
				int position = data.getIntExtra("position", -1);
				getRealPrice(position);
			} else if (requestCode == REQUEST_DATE_CODE)
			{
				List<String> date = (List<String>) data.getSerializableExtra("result");
				if (date != null && date.size() > 0)
				{
					// The first returned date is the start and the last is the end when two or
					// more come back; otherwise the end is empty and the tag shows a single date.
					minDepartDate = date.get(0);
					if (date.size() > 1)
					{
						maxDepartDate = date.get(date.size() - 1);
					} else
					{
						maxDepartDate = "";
					}
					routes.clear();
					pageNum = 1;
					mLRecyclerViewAdapter.notifyDataSetChanged();
					showTag();
					loadData(true);
				}
			}
		}
	}


	private void getRealPrice(final int position)
	{
		JSONObject jsonObject = null;
		try
		{
			// Requests the real price for this row's product and reveals it through showPrice.
			jsonObject = new RequestParams().getSchedulDetail(routes.get(position).getProductNo());
			Type type = new TypeToken<JsonRootBean<Integer>>()
			{
			}.getType();
			((BaseActivity) mActivity).request("product/getparprice/1.0", jsonObject, "price", type, new HandleListener()
			{
				@Override
				public void handlerResultOkListener(Object object, Object child)
				{
					if (child != null)
					{

						showPrice(position, Integer.valueOf(child.toString()));
					}
				}

				@Override
				public void handlerResultErrorListener(Object object)
				{

				}

				@Override
				public void handlerResultErrorListener()
				{

				}
			});


		} catch (JSONException e)
		{
			e.printStackTrace();
		}


	}

	/**
	 * Ten-second countdown with one-second ticks; each tick passes the decreasing count to the
	 * adapter and redraws the revealed row, and the finish hides the price and resets count and
	 * priceLocation.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(10000, 1000)
	{
		private int count = 10;

		@Override
		public void onTick(long millisUntilFinished)
		{
			routeAdapter.setUn(--count);
			routeAdapter.notifyItemChanged(priceLocation);

		}

		@Override
		public void onFinish()
		{
			// The finish also runs directly from showPrice, so these checks skip the reset when
			// nothing is revealed or the list has shrunk.
			if (priceLocation != -1)
			{
				if (priceLocation < routes.size())
				{
					routes.get(priceLocation).setSee(false);
					routeAdapter.notifyItemChanged(priceLocation);
				}
				count = 10;
				priceLocation = -1;
			}
		}
	};

	private void showPrice(int position, int price)
	{

		if (position > -1)
		{
			if (countDownTimer != null)
			{
				// Calling onFinish directly hides any price already revealed and resets the count
				// before the timer restarts, so only one row shows its price at a time.
				countDownTimer.onFinish();
				countDownTimer.cancel();
			}
			// The adapter holds a single real price value, shared by whichever row is marked as
			// seen.
			routeAdapter.setRealPrice(price);
			priceLocation = position;
			routes.get(priceLocation).setSee(true);
			countDownTimer.start();
		}
	}
}
