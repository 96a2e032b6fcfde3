/*
 * Shows the detail screen of one travel product and lets the user share it, favorite it, show its
 * QR code, call the agency and publish a group from it. Loading runs as a chain of network calls:
 * the detail request fills the header and then starts the itinerary request, which starts the meal
 * and hotel requests, and the hotel request ends the chain with either recommended items or the
 * own-cost list, depending on category. The traffic and current-worker requests run alongside.
 * Every list is bound to its adapter once and later filled in place. The favorite state lives in
 * collectFlag and is posted over EventBus with the caller's position when the screen is left.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.customeractivity.RecommendLineActivity;
import com.cyrolia.travelagency.activity.msgactivity.PreviewActivity;
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.adapter.DrinkAdapter;
import com.cyrolia.travelagency.adapter.HotelFatherAdapter;
import com.cyrolia.travelagency.adapter.IslandAdapter;
import com.cyrolia.travelagency.adapter.OtherProjectAdapter;
import com.cyrolia.travelagency.adapter.OwnCostAdapter;
import com.cyrolia.travelagency.adapter.SchedulingChildAdapter;
import com.cyrolia.travelagency.adapter.SchedulingFatherAdapter;
import com.cyrolia.travelagency.adapter.StayAdapter;
import com.cyrolia.travelagency.adapter.UnobstructedAdapter;
import com.cyrolia.travelagency.adapter.ViewPhotoAdapter;
import com.cyrolia.travelagency.bean.DrinkBean;
import com.cyrolia.travelagency.bean.RecommendProjectBean;
import com.cyrolia.travelagency.bean.UnobstructedBean;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.dialog.CodeDialog;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleEndResultListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.CalenderPrice;
import com.cyrolia.travelagency.model.Cost;
import com.cyrolia.travelagency.model.Hotel;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Route;
import com.cyrolia.travelagency.model.Schedul;
import com.cyrolia.travelagency.model.Ticket;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.model.UserInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Category;
import com.cyrolia.travelagency.util.DefaultContent;
import com.cyrolia.travelagency.util.HotelGrade;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.MyExpandableListView;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路详情界面。
 */
public class RouteDetailActivity extends ChildBaseActivity implements View.OnClickListener
{
    //线路详情对象。
    private Route route;
    //线路推荐对象。
    private Route routeRecommend;
    //日程适配器。
    private SchedulingFatherAdapter schedulingFatherAdapter;
    //日程属性适配器。
    private SchedulingChildAdapter schedulingChildAdapter;
    //自由行交通适配器。
    private UnobstructedAdapter unobstructedAdapter;
    //餐饮适配器。
    private DrinkAdapter drinkAdapter;
    //交通集合。
    private List<UnobstructedBean> unobstructedBeanList;
    //餐饮集合。
    private List<DrinkBean> drinkBeanList;

    //酒店适配器。
    private HotelFatherAdapter hotelFatherAdapter;
    //日程列表。
    private List<Schedul> schedulList;
    //属性列表。
    private List<Schedul.ViewList> viewLists;
    //一日游属性列表。
    private List<Schedul.ViewList> islandList;

    /**
     * Adapter over islandList, which loadSchedul rebuilds from the view entries of every day. Its
     * item click opens ViewSpotDescriptionActivity for the tapped entry.
     */
    private IslandAdapter islandAdapter;

    //酒店列表。
    private List<Hotel> hotels;
    //酒店图片集合。
    private List<String> hotelImages;
    //推荐项目
    private List<RecommendProjectBean.ProductDetailItemCityList> productDetail;

    /**
     * Adapter over productDetail. Only getRecommendProject fills that list, and it runs only when
     * category is 1.
     */
    private OtherProjectAdapter otherProjectAdapter;

    //住宿列表。
    private List<Hotel>stayList;

    /**
     * Adapter over stayList, which loadHotel fills with the same hotel objects it appends to
     * hotels.
     */
    private StayAdapter stayAdapter;

    /**
     * Two-column grid adapter over hotelImages. refreshHotelData clears and refills that list for
     * the hotel currently selected.
     */
    private ViewPhotoAdapter adapter;

    //旧的选中日程。
    private int sfCurPos;

    /**
     * Index of the selected hotel in hotels. It starts at 0, which matches the first hotel that
     * loadHotel marks as selected.
     */
    private int hCurPos;

    private ShareDB share;
    //线路名称。
    private TextView nameTv;
    //是否收藏。
    private TextView collectTv;
    //市场价格。
    private TextView marketPriceTv;

    /**
     * Shows route.getChargeInclude() in the cost-description tab.
     */
    private TextView costIncludeTv;

    /**
     * Shows route.getChargeExclude() in the cost-description tab.
     */
    private TextView costUnIncludeTv;
    //查看价格。
    private TextView priceTv;

    /**
     * Second price entry point. Its clicks share the see_price case in onClick.
     */
    private TextView priceLeftTv;
    //所属旅行社。
    private TextView travelShopTv;
    //目的地。
    private TextView destination;
    //旅行天数。
    private TextView travelNumTv;
    //旅游类型。
    private TextView travelTypeTv;
    //出团日期。
    private TextView groupDateTv;

    private TextView groupDateTitleTv;
    //酒店描述。
    private TextView descTv;

    /**
     * Shows route.getOtherComment() when that text is non-empty. It is made visible only for
     * category 5.
     */
    private TextView otherExplain;

    /**
     * Shows route.getSpecialContext(). Tapping it opens ProductCharacteristicActivity with that
     * text.
     */
    private TextView productCharacteristic;
    //一日游岛屿视图。
    private RecyclerView island;

    /**
     * Container around the product features text, made visible for categories 5 and 1.
     */
    private LinearLayout characteristic;
    //交通列表。
    private RecyclerView unobstructed;

    //自由行交通列表。
    private RecyclerView unobstructed2;

    //餐饮列表。
    private RecyclerView drinksRecyclerView;

    //住宿列表。
    private RecyclerView stayRecyclerView;
    //包含酒店布局视图。
    private LinearLayout hotelLayout;

    /**
     * Meal section container, made visible for categories 5 and 1. getDrink fills its list.
     */
    private LinearLayout drinkLayout;
    //推荐项目布局视图。
    private RecyclerView recommendProject;
    //自费项目内容布局。
    private LinearLayout four;
    //行程日期列表。
    private RecyclerView schedulingFather;
    //当日行程详情列表。
    private RecyclerView schedulingChild;
    //开团按钮。
    private TextView start_team;
    //行程，酒店，费用说明，自费项目标记文本。
    private TextView scheduling, hotel, costDeatil, ownExpense, supplier;
    //线条。
    private TextView schedulingLine, hotelLine, costDeatilLine, ownExpenseLine;
    //酒店信息。
    private TextView cityTv, hotelTv, starTv, countryTv;
    //content1、content2、content3分别为行程，酒店，费用说明的内容项。
    private LinearLayout content1, content2, content3;
    //自费项目列表。
    private MyExpandableListView content4;

    /**
     * Block hidden for categories 5 and 1; for other categories it keeps the layout's visibility.
     */
    private LinearLayout old;
    //打电话按钮。
    private RelativeLayout callPhoneTv;

    /**
     * Hotel list in the lodging tab. Tapping a row switches the hotel details through
     * refreshHotelData.
     */
    private RecyclerView hotelFather;

    /**
     * Grid of the images of the selected hotel, backed by hotelImages.
     */
    private RecyclerView hotelImageView;

    /**
     * Kept in a field so onDestroy can dismiss the QR dialog if it is still showing.
     */
    private CodeDialog codeDialog;
    //详情类型。
    private int objectType;
    //线路类型。
    private int category;
    //产品编号。
    private String objectId;
    //消息编号。
    private String messageId;
    //收藏标志为1未收藏，为2已收藏。
    private int collectFlag;
    //为1时右上角为确定，且不显示开团。
    private int flag;

    /**
     * Tourist ids read from the intent extras. They are passed on to RecommendLineActivity when
     * flag is 1.
     */
    private List<String> touristId;
    //开团日期请求码。
    private final int REQUEST_DATE_CODE = 120;
    //查看价格请求码。
    private final int REQUEST_CODE = 121;

    /**
     * Permission request code. A grant for it in onRequestPermissionsResult starts a share to the
     * QQ platform through getShare.
     */
    private final int WRITE_CODE = 122;
    //分享界面。
    private Dialog shareDialog;
    //日历日期数据集合。
    private List<CalenderPrice> calenderPrices;

    /**
     * Current worker id. It stays empty until getWorkId's request succeeds, so share and preview
     * links built before then carry an empty workerId value.
     */
    private String workerId = "";

    /**
     * Floating button that opens PreviewActivity with objectId, workerId and the loaded route.
     */
    private FloatingActionButton preview;

    /**
     * Volley queue used only for price-calendar requests. getPriceCalander creates it lazily and
     * onDestroy stops it.
     */
    private RequestQueue priceQueue;

    //分享回调。
    private UMShareListener shareListener = new UMShareListener()
    {
        // Nothing is shown when a share starts; only result, error and cancel give the user a
        // toast.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {
            Toast.makeText(RouteDetailActivity.this,"分享成功",Toast.LENGTH_LONG).show();
        }

        // The throwable's own message becomes the toast text.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            Toast.makeText(RouteDetailActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            Toast.makeText(RouteDetailActivity.this,"分享取消了",Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Inflates the screen layout without a parent. initView then binds every view and listener and
     * reads the intent extras that initChildData relies on afterwards.
     */
    @Override
    protected View addContentView()
    {
        View view = getLayoutInflater().inflate(R.layout.activity_route_detail, null);
        initView(view);
        return view;
    }

    /**
     * Reads flag and objectId, which initView sets, so the content view must already be built.
     * Starts three independent requests: the detail chain, the traffic list and the current worker
     * id. Their callbacks may arrive in any order, and each one fills only its own list or field.
     */
    @Override
    protected void initChildData(Bundle savedInstanceState)
    {
        setTopTitle(getString(R.string.route_detail));
        setTopLeftText(getString(R.string.returnq));
        setTopLeftButton(R.drawable.back_white);
        // When flag is 1 the top-right button confirms a recommendation instead of sharing. The
        // right_txt case in onClick branches on the same flag.
        if (flag != 1)
        {
            setTopRightText(getString(R.string.share));
        }
        else
        {
            setTopRightText(getString(R.string.ok));
        }
        loadDetail(objectId,objectType);
        getUnobstructed(objectId);
        getWorkId();
    }

    private void initView(View curView)
    {
        // Missing int extras read as 0 and missing objects as null, so category, objectType,
        // position and flag default to 0 when they are absent.
        Bundle bundle = getIntent().getExtras();
        share = new ShareDB(this);
        category = bundle.getInt("category");
        routeRecommend = (Route) bundle.getSerializable("route");
        objectId = bundle.getString("productNo");
        messageId = bundle.getString("messageId");
        // A passed route with a non-empty product number overrides the productNo extra. Every
        // request and share link below then uses that route's number.
        if (routeRecommend != null && !TextUtils.isEmpty(routeRecommend.getProductNo()))
        {
            objectId = routeRecommend.getProductNo();
        }
        objectType = bundle.getInt("objectType");
        position = bundle.getInt("position");
        flag = bundle.getInt("flag");
        // The extra must have been stored as an ArrayList of strings. The field is null when the
        // extra is absent.
        touristId = (ArrayList<String>) bundle.getSerializable("touristId");
        nameTv = (TextView) curView.findViewById(R.id.name);
        collectTv = (TextView) curView.findViewById(R.id.collect);
        marketPriceTv = (TextView) curView.findViewById(R.id.market_price);
        priceTv = (TextView) curView.findViewById(R.id.see_price);
        priceLeftTv = (TextView) curView.findViewById(R.id.price_left);
        travelShopTv = (TextView) curView.findViewById(R.id.travel_shop);
        destination = (TextView) curView.findViewById(R.id.destination);
        travelNumTv = (TextView) curView.findViewById(R.id.travel_number);
        travelTypeTv = (TextView) curView.findViewById(R.id.travel_type);
        groupDateTv = (TextView) curView.findViewById(R.id.group_date);
        groupDateTitleTv = (TextView) curView.findViewById(R.id.group_date_title);

        otherExplain = (TextView) curView.findViewById(R.id.otherExplain);

        preview = (FloatingActionButton) curView.findViewById(R.id.preview);

        old = (LinearLayout) curView.findViewById(R.id.old);
        island = (RecyclerView) curView.findViewById(R.id.island);
        characteristic = (LinearLayout) curView.findViewById(R.id.characteristic);
        productCharacteristic = (TextView) curView.findViewById(R.id.productCharacteristic);
        unobstructed = (RecyclerView) curView.findViewById(R.id.unobstructed);
        unobstructed2 = (RecyclerView) curView.findViewById(R.id.unobstructed2);

        //酒店布局视图。
        hotelLayout = (LinearLayout) curView.findViewById(R.id.hotelLayout);

        drinkLayout = (LinearLayout) curView.findViewById(R.id.drinkLayout);
        drinksRecyclerView = (RecyclerView) curView.findViewById(R.id.drinksRecyclerView);

        stayRecyclerView = (RecyclerView) curView.findViewById(R.id.stayRecyclerView);
        //推荐项目。
        recommendProject = (RecyclerView) curView.findViewById(R.id.recommendProject);

        scheduling = (TextView) curView.findViewById(R.id.scheduling_txt);
        schedulingLine = (TextView) curView.findViewById(R.id.scheduling_txt_line);
        hotel = (TextView) curView.findViewById(R.id.hotel_txt);
        hotelLine = (TextView) curView.findViewById(R.id.hotel_txt_line);
        costDeatil = (TextView) curView.findViewById(R.id.cost_description_txt);
        costDeatilLine = (TextView) curView.findViewById(R.id.cost_description__txt_line);
        ownExpense = (TextView) curView.findViewById(R.id.own_expense_txt);
        ownExpenseLine = (TextView) curView.findViewById(R.id.own_expense_txt_line);
        start_team = (TextView) curView.findViewById(R.id.start_team);
        start_team.setOnClickListener(this);
        content1 = (LinearLayout) curView.findViewById(R.id.content1);
        content2 = (LinearLayout) curView.findViewById(R.id.content2);
        content3 = (LinearLayout) curView.findViewById(R.id.content3);
        content4 = (MyExpandableListView) curView.findViewById(R.id.content4);

        callPhoneTv = (RelativeLayout) curView.findViewById(R.id.call_phone);
        schedulingFather = (RecyclerView) curView.findViewById(R.id.father);
        schedulingChild = (RecyclerView) curView.findViewById(R.id.child);

        hotelFather = (RecyclerView) curView.findViewById(R.id.father2);
        hotelImageView = (RecyclerView) curView.findViewById(R.id.recyler);
        countryTv = (TextView) curView.findViewById(R.id.country);
        cityTv = (TextView) curView.findViewById(R.id.city);
        hotelTv = (TextView) curView.findViewById(R.id.hotel);
        starTv = (TextView) curView.findViewById(R.id.star);
        descTv = (TextView) curView.findViewById(R.id.description);

        costIncludeTv = (TextView) curView.findViewById(R.id.cost_include_detail);
        costUnIncludeTv = (TextView) curView.findViewById(R.id.cost_uninclude_detail);

        supplier = (TextView) curView.findViewById(R.id.supplier);

        // Container of the own-cost content, shown by the own-expense tab.
        four = (LinearLayout) curView.findViewById(R.id.four);
        //按线路类型切换显示的模块。
        if (category ==5)
        {
            scheduling.setText(getString(R.string.amuseOneselfIsland));
            hotel.setText(getString(R.string.boardAndLodging));
            ownExpense.setText(getString(R.string.otherExplain));

            old.setVisibility(View.GONE);
            island.setVisibility(View.VISIBLE);
            //产品特色。
            characteristic.setVisibility(View.VISIBLE);
            unobstructed.setVisibility(View.VISIBLE);

            callPhoneTv.setVisibility(View.GONE);
            //酒店布局。
            hotelLayout.setVisibility(View.GONE);
            //餐饮布局。
            drinkLayout.setVisibility(View.VISIBLE);
            //其他说明。
            otherExplain.setVisibility(View.VISIBLE);
            //自费项目。
            content4.setVisibility(View.GONE);
        }
        else if (category == 1)
        {
            scheduling.setText(getString(R.string.unobstructed));
            hotel.setText(getString(R.string.boardAndLodging));
            ownExpense.setText(getString(R.string.recommendProject));
            old.setVisibility(View.GONE);
            characteristic.setVisibility(View.VISIBLE);
            //自由行交通列表。
            unobstructed2.setVisibility(View.VISIBLE);
            callPhoneTv.setVisibility(View.GONE);
            //酒店布局。
            hotelLayout.setVisibility(View.GONE);
            //餐饮布局。
            drinkLayout.setVisibility(View.VISIBLE);
            //自费项目。
            content4.setVisibility(View.GONE);
            recommendProject.setVisibility(View.VISIBLE);
        }
        // Flag 1 hides the start-team button. The start_team case in onClick also does nothing for
        // flag 1.
        if (flag == 1)
        {
            start_team.setVisibility(View.GONE);
        } else
        {
            start_team.setText(getString(R.string.start_team));
        }

        // The tab headers, both QR views, preview, features, call, favorite, both top-bar buttons
        // and the three price and date views all route to onClick, which branches on the view id.
        curView.findViewById(R.id.scheduling_ll).setOnClickListener(this);
        curView.findViewById(R.id.hotel_lin).setOnClickListener(this);
        curView.findViewById(R.id.cost_description_lin).setOnClickListener(this);
        curView.findViewById(R.id.own_expense_lin).setOnClickListener(this);
        curView.findViewById(R.id.qr_code_text).setOnClickListener(this);
        curView.findViewById(R.id.qr_code).setOnClickListener(this);
        preview.setOnClickListener(this);

        productCharacteristic.setOnClickListener(this);

        callPhoneTv.setOnClickListener(this);

        collectTv.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        topLeftContainerLayout.setOnClickListener(this);

        priceTv.setOnClickListener(this);
        priceLeftTv.setOnClickListener(this);
        groupDateTv.setOnClickListener(this);

        // The screen opens on the itinerary tab. The reset clears every tab's highlight and hides
        // content1 to content3; then the itinerary label is highlighted and content1 is shown.
        resetTextViewTextColor();
        //行程被选中。
        scheduling.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
        schedulingLine.setVisibility(View.VISIBLE);
        content1.setVisibility(View.VISIBLE);
        // Binds empty lists to their adapters. The request callbacks later fill these same list
        // objects, so the fields must only be cleared or appended to, never replaced.
        initListView();
    }

    private void initListView()
    {


        // getUnobstructed appends into this list without clearing it, so both traffic
        // RecyclerViews show the same rows.
        unobstructedBeanList = new ArrayList<>();
        unobstructedAdapter = new UnobstructedAdapter(mActivity,unobstructedBeanList);
        unobstructed.setLayoutManager(new LinearLayoutManager(mActivity));
        unobstructed.setAdapter(unobstructedAdapter);

        //自由行交通列表共用同一个适配器。
        unobstructed2.setLayoutManager(new LinearLayoutManager(mActivity));
        unobstructed2.setAdapter(unobstructedAdapter);

        drinkBeanList = new ArrayList<>();
        drinkAdapter = new DrinkAdapter(mActivity,drinkBeanList);
        drinksRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        drinksRecyclerView.setAdapter(drinkAdapter);

        stayList = new ArrayList<>();
        stayAdapter = new StayAdapter(mActivity, stayList);
        stayRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        stayRecyclerView.setAdapter(stayAdapter);

        // loadSchedul clears and rebuilds this list from the view entries of every day.
        islandList = new ArrayList<>();
        islandAdapter = new IslandAdapter(mActivity,islandList);
        island.setLayoutManager(new LinearLayoutManager(mActivity));
        island.setAdapter(islandAdapter);

        // The tapped islandList entry is passed as the serializable "view" extra.
        islandAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener()
        {
            @Override
            public void onClickListener(View view, int position)
            {
                Schedul.ViewList viewdd = islandList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("view",viewdd);
                startIntentFor(ViewSpotDescriptionActivity.class,false,bundle);
            }
        });

        productDetail = new ArrayList<>();
        otherProjectAdapter = new OtherProjectAdapter(mActivity,productDetail);
        recommendProject.setLayoutManager(new LinearLayoutManager(mActivity));
        recommendProject.setAdapter(otherProjectAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        schedulList = new ArrayList<>();
        schedulingFatherAdapter = new SchedulingFatherAdapter(mActivity, schedulList);
        schedulingFather.setLayoutManager(manager);
        schedulingFather.setAdapter(schedulingFatherAdapter);
        schedulingFather.addItemDecoration(new RecyclerViewDivider(mActivity,0));

        LinearLayoutManager manager1 = new LinearLayoutManager(mActivity);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Holds the rows of the selected day: a synthetic first row that carries only that day's
        // trip list, followed by that day's view entries.
        viewLists = new ArrayList<>();
        schedulingChildAdapter = new SchedulingChildAdapter(mActivity, viewLists);
        schedulingChild.setLayoutManager(manager1);
        schedulingChild.setAdapter(schedulingChildAdapter);
        schedulingChild.addItemDecoration(new RecyclerViewDivider(mActivity,0));

        LinearLayoutManager manager2 = new LinearLayoutManager(mActivity);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        hotels = new ArrayList<>();
        hotelFatherAdapter = new HotelFatherAdapter(mActivity, hotels);
        hotelFather.setLayoutManager(manager2);
        hotelFather.setAdapter(hotelFatherAdapter);
        hotelFather.addItemDecoration(new RecyclerViewDivider(mActivity,0));

        GridLayoutManager managerg = new GridLayoutManager(mActivity, 2);
        hotelImages = new ArrayList<>();
        hotelImageView.setLayoutManager(managerg);
        adapter = new ViewPhotoAdapter(mActivity, hotelImages);
        hotelImageView.setAdapter(adapter);
        //行程事件。
        schedulingFatherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener()
        {
            @Override
            public void onClickListener(View view, int position)
            {
                // Tapping the day that is already selected does nothing. Otherwise the child rows
                // are rebuilt the way loadSchedul builds day one, and the day number becomes
                // position + 1. For example, tapping the row at position 2 shows day 3.
                if (sfCurPos != position)
                {
                    viewLists.clear();
                    Schedul.ViewList view0 = new Schedul().new ViewList();
                    view0.setTripList(schedulList.get(position).getTripList());
                    viewLists.add(view0);
                    viewLists.addAll(schedulList.get(position).getViewList());
                    schedulingChildAdapter.setDayNum(position+1);
                    schedulingChildAdapter.notifyDataSetChanged();

                    // Moves the selected mark from the old day to the new one and redraws only
                    // those two rows. sfCurPos starts at 0, which matches loadSchedul selecting
                    // the first day.
                    schedulList.get(sfCurPos).setSelect(false);
                    schedulList.get(position).setSelect(true);
                    schedulingFatherAdapter.notifyItemChanged(sfCurPos);
                    schedulingFatherAdapter.notifyItemChanged(position);
                    sfCurPos = position;
                }
            }
        });
        //酒店事件。
        hotelFatherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener()
        {
            @Override
            public void onClickListener(View view, int position)
            {
                // Same single-selection pattern as the days. The tapped hotel's details are shown,
                // the mark moves from hCurPos to the new row, and only the two affected rows are
                // redrawn.
                if (hCurPos != position)
                {
                    refreshHotelData(hotels.get(position));
                    hotels.get(position).setSelcte(true);
                    hotels.get(hCurPos).setSelcte(false);
                    hotelFatherAdapter.notifyItemChanged(position);
                    hotelFatherAdapter.notifyItemChanged(hCurPos);
                    hCurPos = position;
                }
            }
        });

        //自费项目。
        content4.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                boolean flag = false;
                // Group 0 is collapsed and the click is consumed by returning true, so that group
                // never expands. Other groups return false and keep the default expand and
                // collapse behaviour.
                if (groupPosition == 0)
                {
                    content4.collapseGroup(groupPosition);
                    flag = true;
                }

                return flag;
            }
        });

        //属性事件。
        schedulingChildAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener()
        {
            @Override
            public void onClickListener(View view, int position)
            {

                    // Row 0 is the synthetic trip-list row built by loadSchedul and by the day
                    // click handler. Only rows from 1 onward open the spot description.
                    if (position>0)
                    {
                        Schedul.ViewList viewdd = viewLists.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("view",viewdd);
                        startIntentFor(ViewSpotDescriptionActivity.class,false,bundle);
                    }

            }
        });
    }

    /**
     * 刷新头部信息。
     */
    private void refreshTopData()
    {
        // Runs only after loadDetail has stored a non-null route.
        String unknow = mActivity.getString(R.string.unknow);
        String name = route.getName();
        if (!TextUtils.isEmpty(name))
        {
            // Names longer than 15 characters are cut to 15 characters plus "...", so a
            // 20-character name shows 18 characters. An empty name leaves the layout's text in
            // place.
            if (name.length() > 15)
            {
                name = name.substring(0, 15) + "...";
            }
            nameTv.setText(name);
        }

        String mp = mActivity.getString(R.string.market_price_detail);
        // Concatenating with "" turns the price value into text for the format string.
        marketPriceTv.setText(String.format(mp, route.getMarketPrice() + ""));

        String ts = mActivity.getString(R.string.supplier);
        travelShopTv.setText(String.format(ts, route.getWholesaleTravelagencyName()));

        String tn = mActivity.getString(R.string.travel_number);
        travelNumTv.setText(String.format(tn, route.getTravelDays() + ""));

        String de = mActivity.getString(R.string.dest_city);
        String cl = route.getTravelagencyName();
        // The agency name replaces the supplier text only when it is non-empty.
        if (!TextUtils.isEmpty(cl))
        {
            supplier.setText(cl);
        }

        // Each destination map contributes the first value that its key iteration yields, and
        // these values are joined with commas: maps yielding A and B give "A,B". Each map needs at
        // least one entry, because cityName.get(0) is read unconditionally. While arriveCity is
        // still empty, the next value replaces it instead of being appended.
        String arriveCity = null;
        List<Map<String, String>> destCityList = route.getDestCityList();
        if (destCityList != null && destCityList.size() != 0)
        {
            for (Map<String, String> cityList : destCityList)
            {
                List<String> cityName = new ArrayList<String>();
                for (String city : cityList.keySet())
                {
                    String ci = cityList.get(city);
                    cityName.add(ci);
                }

                if (TextUtils.isEmpty(arriveCity))
                {
                    arriveCity = cityName.get(0);
                } else
                {
                    arriveCity += "," + cityName.get(0);
                }
            }
            destination.setText(String.format(de, arriveCity));
        }

        // With no departure dates the unknown string is shown. Otherwise getGroupDate joins the
        // shortened dates.
        if (route.getDepartDateList() == null || route.getDepartDateList().size() == 0)
        {
            groupDateTv.setText(unknow);
        } else
        {
            groupDateTv.setText(getGroupDate(route.getDepartDateList()));
        }

        String tp = mActivity.getString(R.string.travle_type);
        travelTypeTv.setText(String.format(tp, getCategory()));

        costIncludeTv.setText(route.getChargeInclude());

        costUnIncludeTv.setText(route.getChargeExclude());

        // The server's favorite flag sets the star icon and the value of collectFlag: 2 for
        // favorited, 1 otherwise. collectRoute sends that value and backHandle reports it.
        refreshCollectionInfo(route.isCollectFlag());
        collectFlag = route.isCollectFlag() ? 2 : 1;

        // Features and other notes keep their layout text when the route supplies none.
        if (!TextUtils.isEmpty(route.getSpecialContext()))
        {
            productCharacteristic.setText(route.getSpecialContext());
        }

        if (!TextUtils.isEmpty(route.getOtherComment()))
        {
            otherExplain.setText(route.getOtherComment());
        }
    }

    /**
     * Picks the filled star icon for true and the empty one for false.
     */
    private void refreshCollectionInfo(boolean isCollection)
    {
        Drawable drawableC;
        if (isCollection)
        {
            drawableC = getResources().getDrawable(R.drawable.icon_stra_s);
        } else
        {
            drawableC = getResources().getDrawable(R.drawable.icon_stra_n);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set
        // to its minimum size. Without this the icon would be drawn with zero size.
        drawableC.setBounds(0, 0, drawableC.getMinimumWidth(), drawableC.getMinimumHeight());
        collectTv.setCompoundDrawables(drawableC, null, null, null);
    }

    private void refreshHotelData(Hotel hotel)
    {
        countryTv.setText(hotel.getCountry());
        cityTv.setText(hotel.getCity());
        hotelTv.setText(hotel.getName());
        descTv.setText(hotel.getDescription());
        // The image list is cleared first and refilled when the new hotel has images; the grid is
        // refreshed in either case.
        hotelImages.clear();
        if (hotel.getImageIdList() != null && hotel.getImageIdList().size() > 0)
        {
            hotelImages.addAll(hotel.getImageIdList());
        }
        adapter.notifyDataSetChanged();
        // Grades 1 to 7 each select the HotelGrade constant listed for them. Any other grade
        // leaves starTv showing the text of the previously selected hotel.
        switch (hotel.getGrade())
        {
            case 1:
                starTv.setText(HotelGrade.GRADE0.getName());
                break;
            case 2:
                starTv.setText(HotelGrade.GRADE2.getName());
                break;
            case 3:
                starTv.setText(HotelGrade.GRADE3.getName());
                break;
            case 4:
                starTv.setText(HotelGrade.GRADE4.getName());
                break;
            case 5:
                starTv.setText(HotelGrade.GRADE5.getName());
                break;
            case 6:
                starTv.setText(HotelGrade.GRADE6.getName());
                break;
            case 7:
                starTv.setText(HotelGrade.GRADE7.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Posts the favorite state to the caller before finishing. The system back key posts
            // the same event through onBackPressed.
            case R.id.top_left_container:
                backHandle();
                finish();
                break;
            case R.id.right_txt:
                //确定或分享。
                if (flag == 1)
                {
                    // In recommend mode the confirm button forwards the tourist ids, the passed
                    // route and the message id to RecommendLineActivity.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("touristId", (Serializable) touristId);
                    bundle.putSerializable("route", routeRecommend);
                    bundle.putString("messageId", messageId);
                    startIntentFor(RecommendLineActivity.class, false, bundle);
                }
                else
                {
                    // Sharing needs the loaded route for its title, image and description, so the
                    // button does nothing until loadDetail succeeds.
                    if (route!=null)
                    {
                        showShareDialog();
                    }
                }



                break;
            // The features text is forwarded in full only once a route has loaded; before that the
            // tap is ignored.
            case R.id.productCharacteristic:
            {
                if (route == null)
                {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("productCharacteristic",route.getSpecialContext());
                startIntentFor(ProductCharacteristicActivity.class,false,bundle);
                break;
            }
            case R.id.start_team:
                // Publishing requires the applied account status, a flag other than 1 and a loaded
                // route. The first tap fetches the price calendar with isParPrice true, and its
                // response opens the team calendar. Later taps reuse the cached calenderPrices and
                // open the calendar at once.
                if (Constants.APPLY_STATUS)
                {
                    if (flag != 1)
                    {
                        if (route != null)
                        {
                            if (calenderPrices == null)
                            {
                                getPriceCalander(false, true);
                            } else
                            {
                                startTeamIntent();
                            }
                        }
                    } else if (flag == 1)
                    {
                    }
                }

                break;
            //行程视图触发。
            case R.id.scheduling_ll:
                // Each tab case clears all tabs through resetTextViewTextColor, then highlights
                // its own label, shows its underline and shows its content block.
                resetTextViewTextColor();
                scheduling.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                schedulingLine.setVisibility(View.VISIBLE);
                content1.setVisibility(View.VISIBLE);
                break;
            //酒店视图触发。
            case R.id.hotel_lin:
                resetTextViewTextColor();
                hotel.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                hotelLine.setVisibility(View.VISIBLE);
                content2.setVisibility(View.VISIBLE);
                break;
            //费用说明视图触发。
            case R.id.cost_description_lin:
                resetTextViewTextColor();
                costDeatil.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                costDeatilLine.setVisibility(View.VISIBLE);
                content3.setVisibility(View.VISIBLE);
                break;
            case R.id.own_expense_lin:
                resetTextViewTextColor();
                ownExpense.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                ownExpenseLine.setVisibility(View.VISIBLE);
                four.setVisibility(View.VISIBLE);
                break;

            case R.id.preview:

                // The preview carries whatever workerId holds at the moment of the tap, which may
                // still be empty.
                Bundle bundle2 = new Bundle();
                bundle2.putString("objectId", objectId);
                bundle2.putString("workerId",workerId);
                bundle2.putSerializable("route", route);
                startIntentFor(PreviewActivity.class, false, bundle2);

                break;
            // The WEIXIN and WEIXIN_CIRCLE buttons share through the SDK in getShare. The qq and
            // weibo buttons instead open a web share page with ACTION_VIEW.
            case R.id.wechat:
                if(route!=null)
                {
                    shareWeixin();
                    hideShareDialog();
                }
                break;
            case R.id.qq:
                if(route!=null)
                {
                    hideShareDialog();
                    Intent intent_qq = new Intent();
                    intent_qq.setAction(Intent.ACTION_VIEW);
                    // The shared link is DefaultContent.OFFICAL_URL + objectId with workerId as
                    // its query parameter. It is placed in the share page URL together with the
                    // route name and the source value.
                    String httpUrl_qq = "http://connect.qq.com/widget/shareqq/index.html?url=" + DefaultContent.OFFICAL_URL + objectId + "?workerId=" + workerId + "&title=" + route.getName() + "&_tosharesrc=" + DefaultContent.ANDROID;
                    Uri weibo_url_qq = Uri.parse(httpUrl_qq);
                    intent_qq.setData(weibo_url_qq);
                    startActivity(intent_qq);
                }
                break;
            case R.id.friends:
                if(route!=null)
                {
                    shareFriends();
                    hideShareDialog();
                }

                break;
            case R.id.weibo:
                if(route!=null)
                {
                    hideShareDialog();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String httpUrl = "http://service.weibo.com/share/share.php?url=" + DefaultContent.OFFICAL_URL + objectId + "?workerId=" + workerId + "&_tosharesrc=" + DefaultContent.ANDROID + "&title=" + route.getName();
                    Uri weibo_url = Uri.parse(httpUrl);
                    intent.setData(weibo_url);
                    startActivity(intent);
                }
                break;
            case R.id.cancel_dialog:
                hideShareDialog();
                break;
            case R.id.see_price:
            case R.id.price_left:
                // Opens the price password screen with flag 2 when ShareDB already holds a price
                // password, and with flag 1 otherwise. A RESULT_OK under REQUEST_CODE then makes
                // onActivityResult fetch the calendar with isSee true.
                if (route != null)
                {
                    if (Constants.APPLY_STATUS)
                    {
                        ShareDB shareDB = new ShareDB(mActivity);
                        Bundle bundle = new Bundle();
                        Intent i = new Intent(mActivity, PricePwdActivity.class);
                        if (shareDB.hasPricePwd())
                        {
                            bundle.putInt("flag", 2);
                            i.putExtras(bundle);
                            startActivityForResult(i, REQUEST_CODE);
                        } else
                        {
                            bundle.putInt("flag", 1);
                            i.putExtras(bundle);
                            startActivityForResult(i, REQUEST_CODE);
                        }
                    } else
                    {
                        Tip.showTip(mActivity, R.string.tip_account_unapply);
                    }
                }
                break;
            case R.id.group_date:
                if (route != null)
                {
                    // Always fetches a fresh calendar, with isParPrice false. Because isSee is
                    // false, the response opens the same team calendar as start_team through
                    // startTeamIntent.
                    getPriceCalander(false, false);
                }
                break;
            case R.id.collect:
                if (route != null)
                {
                    collectRoute();
                }
                break;
            case R.id.qr_code:
            case R.id.qr_code_text:
                if (route != null)
                {
                    buildCode();
                }
                break;
            case R.id.call_phone:
                if (route != null)
                {

                    // From API 23 the CALL_PHONE permission is checked at run time. If a rationale
                    // should be shown, only a tip asks the user to enable it. Otherwise the
                    // permission is requested under REQUEST_CODE, and onRequestPermissionsResult
                    // dials when it is granted. Below API 23 the dialer opens at once.
                    if (Build.VERSION.SDK_INT >= 23)
                    {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED)
                        {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                                    .CALL_PHONE))
                            {
                                //用户拒绝过这个权限了
                                Tip.showTip(mActivity, R.string.open_jurisdiction);

                            } else
                            {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                            }
                        } else
                        {
                            callPhone();
                        }
                    } else
                    {
                        callPhone();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // REQUEST_CODE also serves the price password screen, but permission results arrive here
        // and activity results arrive in onActivityResult, so the two uses stay apart. Only the
        // first result is checked, because each request names a single permission.
        switch (requestCode)
        {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    callPhone();
                }
                break;
            case WRITE_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    getShare(SHARE_MEDIA.QQ);
                }
                break;
        }
    }

    private void buildCode()
    {
        // The QR dialog opens only when the callback delivers a non-null Ticket. The string
        // callback is ignored.
        buildCodeString(objectId, 9, 1, new HandleEndResultListener()
        {
            @Override
            public void handlerResultListener(String value)
            {

            }

            @Override
            public void handlerResultListeners(Ticket ticket)
            {
                if (ticket != null)
                {
                    codeDialog = new CodeDialog(mActivity
                            ,R.style.MyDialogStyle
                            ,getString(R.string.qr_code)
                            ,getString(R.string.see_route_detail)
                            ,ticket,1);
                    codeDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to UMShareAPI before resultCode is checked, so the
        // share SDK also sees cancelled results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_DATE_CODE)
            {
                // The calendar returns a list under "result", and only its first entry is used as
                // the departure date. An empty or missing list publishes nothing, and so does flag
                // 1.
                List<String> date = (List<String>) data.getSerializableExtra("result");
                if (date != null && date.size() > 0)
                {
                    if (flag != 1)
                    {
                        publishTeam(date.get(0));
                    }
                }
            } else if (requestCode == REQUEST_CODE)
            {
                // The password screen reported success, so the calendar is fetched with isSee
                // true, which opens the price view that returns no result.
                getPriceCalander(true, true);
            }
        }
    }

    /**
     * 微信分享。
     */
    private void shareWeixin()
    {
        getShare(SHARE_MEDIA.WEIXIN);
    }

    /**
     * 分享到朋友圈。
     */
    private void shareFriends()
    {
        getShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * 根据平台进行分享。
     *
     * @param platform
     */
    private void getShare(SHARE_MEDIA platform)
    {
        // Needs a loaded route. The web card links to OFFICAL_URL + objectId with the workerId and
        // source parameters. It uses the route name as title, the route's default image as
        // thumbnail and the market price as description. The outcome comes back through
        // shareListener.
        UMImage imagelocal = new UMImage(this, "http://img.tourshop.example/" + route.getDefaultImageId());
        UMWeb web = new UMWeb(DefaultContent.OFFICAL_URL + objectId + "?workerId=" + workerId + "&_tosharesrc=" + DefaultContent.ANDROID);
        web.setTitle(route.getName());
        web.setThumb(imagelocal);
        web.setDescription("市场指导价："+route.getMarketPrice());
        new ShareAction(this)
                .withText(route.getDescription())
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 显示分享的dialog。
     */
    private void showShareDialog()
    {
        // A new dialog is built on every call and kept in shareDialog for hideShareDialog. Each
        // platform button and the cancel button route back to onClick.
        shareDialog = new Dialog(this, R.style.custom_dialog);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        root.findViewById(R.id.wechat).setOnClickListener(this);
        root.findViewById(R.id.weibo).setOnClickListener(this);
        root.findViewById(R.id.friends).setOnClickListener(this);
        root.findViewById(R.id.qq).setOnClickListener(this);
        root.findViewById(R.id.cancel_dialog).setOnClickListener(this);
        shareDialog.setContentView(root);
        Window dialogWindow = shareDialog.getWindow();
        // Bottom gravity anchors the window to the bottom edge, and the x and y values below
        // offset it from that anchor.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        // The window spans the full screen width. Its height is the content's natural height,
        // because measure(0, 0) passes UNSPECIFIED size specs and getMeasuredHeight then reports
        // what the layout wants.
        lp.width = (int) getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        lp.alpha = 9.0f; // 透明度

        dialogWindow.setAttributes(lp);
        shareDialog.show();
    }

    /**
     * 隐藏分享窗口。
     */
    private void hideShareDialog()
    {
        if (shareDialog.isShowing() && shareDialog != null)
        {
            shareDialog.dismiss();
        }
    }

    /**
     * 重置颜色到初始状态。
     */
    private void resetTextViewTextColor()
    {
        // Clears every tab label's highlight and underline and hides content1 to content3. Callers
        // then switch on a single tab. It also removes the group indicator arrow of the own-cost
        // list.
        int color = mActivity.getResources().getColor(R.color.app_normal_text_color);
        scheduling.setTextColor(color);
        schedulingLine.setVisibility(View.INVISIBLE);
        hotel.setTextColor(color);
        hotelLine.setVisibility(View.INVISIBLE);
        costDeatil.setTextColor(color);
        costDeatilLine.setVisibility(View.INVISIBLE);
        ownExpense.setTextColor(color);
        ownExpenseLine.setVisibility(View.INVISIBLE);
        content1.setVisibility(View.GONE);
        content2.setVisibility(View.GONE);
        content3.setVisibility(View.GONE);
        content4.setGroupIndicator(null);
    }

    private String getCategory()
    {
        String res = "";
        // Route category values 0 to 4 map to the Category names below. Any other value returns an
        // empty string.
        switch (route.getCategory())
        {
            case 0:
                //经典线路。
                res = Category.TOURS.getName();
                break;
            case 1:
                //自由行。
                res = Category.SELFTROUS.getName();
                break;
            case 2:
                //半自由行。
                res = Category.HALFTROUS.getName();
                break;
            case 3:
                //当地玩乐。
                res = Category.LOCALTROUS.getName();
                break;
            case 4:
                //游轮。
                res = Category.CRUISE.getName();
                break;
            default:
                break;
        }
        return res;
    }

    private String getGroupDate(List<String> dates)
    {
        String res = "";
        // Each date is shortened by getChildString and preceded by a space, so two dates d1 and d2
        // give " d1 d2" with a leading space. A null or empty entry adds only the space.
        for (int i = 0; i < dates.size(); i++)
        {
            res += " " + getChildString(dates.get(i));
        }
        return res;
    }

    private String getChildString(String str)
    {
        // Keeps the five characters at indexes 5 through 9. A non-empty value must therefore be at
        // least ten characters long, or substring throws.
        return TextUtils.isEmpty(str) ? "" : str.substring(5, 10);
    }


    /**
     * isParPrice only goes into the request parameters. isSee decides, once the response arrives,
     * whether the price view or the team calendar opens. The loading tip is shown before queueing
     * and hidden on both success and error. An error response opens no screen and leaves
     * calenderPrices as it was.
     */
    private void getPriceCalander(final boolean isSee, final boolean isParPrice)
    {
        // One Volley queue is created on the first call and reused afterwards.
        if (priceQueue == null)
        {
            priceQueue = Volley.newRequestQueue(mActivity);
        }
        Tip.showLoading(mActivity, R.string.requesting);
        try
        {
            final JSONObject jsonObject = new RequestParams().getPriceCalanderParams(objectId, isParPrice);
            StringRequest request = new StringRequest(Request.Method.POST, Constants.SERVER_URL + "product/getpricecalendar/1.0", new Response.Listener<String>()
            {
                @Override
                public void onResponse(String result)
                {
                    // A response that fails parsing stores null here, so the next start_team tap
                    // fetches the calendar again instead of reusing it.
                    calenderPrices = parserPriceCalendar(result);
                    handlePrice(isSee);
                    Tip.hideLoading();
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    Tip.hideLoading();
                }
            })
            {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError
                {
                    // Volley sends these as a form-encoded POST body, with all request parameters
                    // held as JSON text under the single field "data".
                    Map<String, String> params = new HashMap<>();
                    params.put("data", jsonObject.toString());
                    return params;
                }
            };
            // The tag lets requests on priceQueue be selected by tag, for example to cancel them.
            request.setTag("price_calander");
            priceQueue.add(request);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void handlePrice(boolean isSee)
    {
        if (isSee)
        {
            startPriceIntent();
        } else
        {
            startTeamIntent();
        }
    }

    private void startTeamIntent()
    {

        // Opens CalendarDialog for a result under REQUEST_DATE_CODE. It passes the route's
        // departure dates, the cached price list, lessCurrentDateEnable set to false, model 1 and
        // the product number. The chosen date comes back through onActivityResult to publishTeam.
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("date", (Serializable) route.getDepartDateList());
        bundle1.putSerializable("price", (Serializable) calenderPrices);
        bundle1.putBoolean("lessCurrentDateEnable", false);
        bundle1.putInt("model", 1);
        bundle1.putString("productNo", objectId);
        startIntentForResult(CalendarDialog.class, bundle1, REQUEST_DATE_CODE);
    }

    private void startPriceIntent()
    {
        // Opens the same calendar without the departure dates and without waiting for a result, so
        // a date picked here publishes nothing.
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("price", (Serializable) calenderPrices);
        bundle1.putBoolean("lessCurrentDateEnable", false);
        bundle1.putInt("model", 1);
        bundle1.putString("productNo", objectId);
        startIntentFor(CalendarDialog.class, false, bundle1);
    }

    /**
     * 发布团队。
     *
     * @param departDate
     */
    private void publishTeam(String departDate)
    {
        try
        {
            // Sends the product number, the route name, an empty string and the chosen departure
            // date. On success a tip is shown, and when the response carries a TokenInfo,
            // TeamWorkActivity opens with its service number. Both error callbacks show the
            // failure tip.
            JSONObject jsonObject = new RequestParams().getPublishParams(objectId, route.getName(), "", departDate);
            request("tuan/publishtuan/1.0", jsonObject, "publish", TokenInfo.class, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    Tip.showTip(mActivity, R.string.publish_team_sucess);
                    if (child != null)
                    {
                        String serviceNo = ((TokenInfo) child).getServiceNo();
                        Bundle bundle = new Bundle();
                        bundle.putString("serviceNo", serviceNo);
                        startIntentFor(TeamWorkActivity.class, true, bundle);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object)
                {
                    Tip.showTip(mActivity, R.string.publish_team_unsucess);
                }

                @Override
                public void handlerResultErrorListener()
                {
                    Tip.showTip(mActivity, R.string.publish_team_unsucess);
                }
            });
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void getWorkId()
    {
        try
        {
            // Asks for the current user and keeps only its current worker id. Errors are ignored,
            // which leaves workerId empty.
            JSONObject jsonObject = new RequestParams().getProfileParams();
            request("common/getcurrentuser/1.0", jsonObject, "get_userid", UserInfo.class, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    UserInfo userInfo = (UserInfo) child;
                    workerId = userInfo.getCurrentWorkerId();
                    Logger.e("tourshop","workerId = " + workerId);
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
     * 加载交通信息。
     * @param objectId
     */
    private void getUnobstructed(String objectId)
    {
        try
        {
            // Runs alongside loadDetail and appends the returned traffic entries to
            // unobstructedBeanList, which feeds both traffic RecyclerViews. Errors are ignored.
            JSONObject jsonObject = new RequestParams().getUnobstructed(objectId);
            // The anonymous TypeToken subclass keeps the full generic type, so the response
            // wrapper can be parsed into a List of UnobstructedBean and not a raw list.
            Type type = new TypeToken<JsonRootBean<List<UnobstructedBean>>>()
            {
            }.getType();
            request("product/productDetailTraffic/1.0", jsonObject, "unobstructed", type, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    if (child !=null)
                    {
                        unobstructedBeanList.addAll((List<UnobstructedBean>)child);
                        unobstructedAdapter.notifyDataSetChanged();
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
     * 加载详情。
     *
     * @param productNo
     * @param productType
     */
    private void loadDetail(final String productNo, int productType)
    {
        try
        {
            // First link of the loading chain. A non-null Route is stored and the header filled
            // before loadSchedul starts, so every later loader and click handler can rely on route
            // being set once data appears.
            JSONObject jsonObject = new RequestParams().getRouteDetail(productNo, productType);
            request("product/productinfoqrcode/1.0", jsonObject, "detail", Route.class, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    if (child != null)
                    {
                        route = ((Route) child);
                        refreshTopData();
                        loadSchedul(productNo);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object)
                {
                    // When an error response's inner data code equals "100101", the screen closes.
                    // Any other error leaves it open with empty sections.
                    JsonRootBean<Route> res = (JsonRootBean<Route>) object;
                    if (res != null && "100101".equals(res.getData().getCode()))
                    {
                        finish();
                    }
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
     * 加载行程。
     *
     * @param productNo
     */
    private void loadSchedul(final String productNo)
    {
        try
        {
            // Appends the days, marks the first day as selected and builds its child rows with the
            // synthetic trip-list row first. islandList is rebuilt from the views of every day in
            // day order: a first day with views a and b and a second day with view c give a, b, c.
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            Type type = new TypeToken<JsonRootBean<List<Schedul>>>()
            {
            }.getType();
            request("product/producttripplan/1.0", jsonObject, "scheduling", type, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    if (child != null)
                    {
                        schedulList.addAll((List<Schedul>) child);
                        if (schedulList.size() > 0)
                        {
                            schedulList.get(0).setSelect(true);
                            schedulingFatherAdapter.notifyDataSetChanged();
                            viewLists.clear();
                            Schedul.ViewList view0 = new Schedul().new ViewList();
                            view0.setTripList(schedulList.get(0).getTripList());
                            viewLists.add(view0);
                            viewLists.addAll(schedulList.get(0).getViewList());

                            islandList.clear();
                            for (int i = 0 ; i < schedulList.size() ; i++)
                            {
                                islandList.addAll(schedulList.get(i).getViewList());
                            }
                            islandAdapter.notifyDataSetChanged();

                            schedulingChildAdapter.setDayNum(1);
                            schedulingChildAdapter.notifyDataSetChanged();
                        }
                    }
                    // The meal and hotel requests start after any successful itinerary response,
                    // even one that contains no days.
                    getDrink(productNo);
                    loadHotel(productNo);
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

    private void getDrink(String productNo)
    {
        try
        {
            // Meals are requested with the itinerary parameters and appended to drinkBeanList.
            // Errors are ignored.
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            Type type = new TypeToken<JsonRootBean<List<DrinkBean>>>()
            {
            }.getType();
            request("product/productDetailMeal/1.0", jsonObject, "drink", type, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    if (child != null)
                    {
                        drinkBeanList.addAll((List<DrinkBean>) child);
                        drinkAdapter.notifyDataSetChanged();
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

    private void loadHotel(final String productNo)
    {
        try
        {
            // The same returned hotels are appended to both hotels and stayList. The first hotel
            // is marked and shown, which matches hCurPos starting at 0.
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            Type type = new TypeToken<JsonRootBean<List<Hotel>>>()
            {
            }.getType();

            request("product/productdetailhotel/1.0", jsonObject, "hotel", type, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    if (child != null)
                    {
                        hotels.addAll((Collection<? extends Hotel>) child);
                        stayList.addAll((List<Hotel>) child);
                        stayAdapter.notifyDataSetChanged();
                        if (hotels.size() > 0)
                        {
                            hotels.get(0).setSelcte(true);
                            hotelFatherAdapter.notifyDataSetChanged();
                            refreshHotelData(hotels.get(0));
                        }

                        // The chain continues only after a non-null hotel response: category 1
                        // loads recommended items, and every other category loads the own-cost
                        // list.
                        if (category == 1)
                        {
                            getRecommendProject(productNo);
                        }
                        else
                        {
                            loadOwnCostDetail(productNo);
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

    private void getRecommendProject(String productNo)
    {
        try
        {
            // Appends the recommended items per city only when the returned list is non-empty.
            // Errors are ignored.
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            request("product/productdetailitem/2.0", jsonObject, "recommendproject", RecommendProjectBean.class, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    if (child != null)
                    {
                        RecommendProjectBean recommendProjectBean = (RecommendProjectBean)child;
                        if (recommendProjectBean.getProductDetailItemCityList() !=null && recommendProjectBean.getProductDetailItemCityList().size() > 0)
                        {
                            productDetail.addAll(recommendProjectBean.getProductDetailItemCityList());
                            otherProjectAdapter.notifyDataSetChanged();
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
     * 加载自费项目列表。
     *
     * @param productNo
     */
    private void loadOwnCostDetail(String productNo)
    {
        try
        {
            // On success a new OwnCostAdapter is built from the returned Cost and set on content4.
            // Each call replaces the previous adapter.
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            request("product/productdetailitem/1.0", jsonObject, "cost", Cost.class, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {
                    if (child != null)
                    {
                        Cost cost = (Cost) child;
                        cost.setMoneys(result);
                        content4.setAdapter(new OwnCostAdapter(mActivity, cost, 0));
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
     * 收藏操作。
     */
    private void collectRoute()
    {
        try
        {
            // Sends the current collectFlag with the product number. On success the flag flips
            // between 2 and 1, the icon follows it and a matching tip is shown. A failure changes
            // nothing, so the icon keeps the last confirmed state.
            JSONObject jsonObject = new RequestParams().getCollectionRouteParams(objectId, collectFlag);
            request("user/collect/product/1.0", jsonObject, "collect", TokenInfo.class, new HandleListener()
            {
                @Override
                public void handlerResultOkListener(Object object, Object child)
                {

                    if (collectFlag == 2)
                    {
                        Tip.showTip(mActivity, R.string.uncollect_sucess);
                        refreshCollectionInfo(false);
                        collectFlag = 1;
                    } else
                    {
                        Tip.showTip(mActivity, R.string.collection_sucess);
                        refreshCollectionInfo(true);
                        collectFlag = 2;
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

    private List<CalenderPrice> parserPriceCalendar(String result)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            // Returns a list only when both the outer code and data.code equal "0000". In any
            // other case, or on any JSONException, it returns null and every item is discarded.
            if ("0000".equals(jsonObject.getString("code")))
            {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if ("0000".equals(dataObject.getString("code")))
                {
                    List<CalenderPrice> list = new ArrayList<>();
                    JSONObject resultData = dataObject.getJSONObject("resultData");
                    Iterator<String> keys = resultData.keys();
                    while (keys.hasNext())
                    {
                        // Each key of resultData becomes one CalenderPrice, with the key as its
                        // data and the first two array elements as text prices. For an array of
                        // three values the third is dropped, and an array with fewer than two
                        // values throws, so the whole result becomes null. Items keep the order
                        // that keys() yields; nothing is sorted here.
                        CalenderPrice item = new CalenderPrice();
                        String key = keys.next();
                        item.setData(key);
                        String[] prices = new String[2];
                        JSONArray array = resultData.getJSONArray(key);
                        prices[0] = array.get(0).toString();
                        prices[1] = array.get(1).toString();
                        item.setPrices(prices);
                        list.add(item);
                    }
                    return list;
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打电话到旅行社。
     */
    private void callPhone()
    {
        // An empty agency number shows a tip. Otherwise ACTION_DIAL opens the dialer with the
        // number filled in and leaves placing the call to the user.
        if (TextUtils.isEmpty(route.getTravelagencyMobile()))
        {
            Tip.showTip(mActivity, R.string.travel_shop_mobile_is_null);
        } else
        {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + route.getTravelagencyMobile());
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * The caller's list position, read from the intent extras and echoed back in SelectRouteEvent.
     */
    private int position;

    @Override
    public void onBackPressed()
    {
        // The event is posted after super.onBackPressed, so both back paths report the final
        // favorite state.
        super.onBackPressed();
        backHandle();
    }

    private void backHandle()
    {
        // Reports true only when collectFlag is 2. If the detail never loaded, collectFlag is
        // still 0, and the route is reported as not favorited.
        if (collectFlag == 2)
        {
            EventBus.getDefault().post(new SelectRouteEvent(true, position));
        } else
        {
            EventBus.getDefault().post(new SelectRouteEvent(false, position));
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stops the dispatchers of the price queue, if it was ever created, and dismisses a QR
        // dialog that is still showing so its window does not outlive the activity.
        super.onDestroy();
        if (priceQueue != null)
        {
            priceQueue.stop();
        }
        if (codeDialog != null && codeDialog.isShowing())
        {
            codeDialog.dismiss();
        }
    }

}
