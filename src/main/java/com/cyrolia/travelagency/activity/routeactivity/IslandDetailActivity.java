/*
 * Shows the detail screen of one travel route product and drives its four tabs: itinerary, hotels,
 * cost notes and extra costs. On startup the details are fetched as a chain in which each success
 * callback starts the next request: loadDetail, then loadSchedul, then loadHotel, then
 * loadOwnCostDetail. The worker id is fetched alongside this chain. Most click handlers do nothing
 * until `route` has loaded, and the price calendar is fetched only when first needed and then
 * cached in `calenderPrices`. The `flag` extra switches between share mode and a selection mode
 * that confirms into RecommendLineActivity. Sharing goes through the Umeng SDK for WeChat and
 * through browser share pages for QQ and Weibo, and every share link carries `workerId`.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.adapter.HotelFatherAdapter;
import com.cyrolia.travelagency.adapter.OwnCostAdapter;
import com.cyrolia.travelagency.adapter.SchedulingChildAdapter;
import com.cyrolia.travelagency.adapter.SchedulingFatherAdapter;
import com.cyrolia.travelagency.adapter.ViewPhotoAdapter;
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
 * Handles its own clicks, including the header tabs, the price, date and collect controls, the
 * title bar buttons and the share dialog buttons, so onClick dispatches on view ids.
 */
public class IslandDetailActivity extends ChildBaseActivity implements View.OnClickListener {
    /**
     * Request code for the calendar picker opened by startTeamIntent; onActivityResult publishes a
     * team with the date it returns.
     */
    private final int REQUEST_DATE_CODE=120;
    /**
     * Used both for the price-password screen result and for the dial permission request, so
     * onActivityResult and onRequestPermissionsResult each give it a different meaning.
     */
    private final int REQUEST_CODE=121;
    /**
     * Only onRequestPermissionsResult reads this code; a grant for it triggers a QQ share through
     * the SDK.
     */
    private final int WRITE_CODE=122;
    private RelativeLayout callPhoneTv;
    private TextView collectTv;
    private TextView marketPriceTv;
    private TextView travelShopTv;
    private TextView travelNumTv;
    private Dialog shareDialog;
    private TextView travelTypeTv;
    private TextView priceTv;
    private TextView priceLeftTv;
    private TextView groupDateTv;
    private TextView nameTv;
    private TextView scheduling;
    private TextView schedulingLine;
    private TextView hotel;
    private TextView hotelLine;
    private TextView costDeatil;
    private TextView costDeatilLine;
    private TextView ownExpense;
    private TextView ownExpenseLine;
    private TextView start_team;
    private LinearLayout content1;
    private LinearLayout content2;
    private LinearLayout content3;
    private MyExpandableListView content4;
    private RecyclerView schedulingFather;
    private RecyclerView schedulingChild;
    private RecyclerView hotelFather;
    private RecyclerView hotelImageView;
    private SchedulingFatherAdapter schedulingFatherAdapter;
    private List<Schedul> schedulList;
    private SchedulingChildAdapter schedulingChildAdapter;
    private List<Schedul.ViewList> viewLists;
    private HotelFatherAdapter hotelFatherAdapter;
    private List<Hotel> hotels;
    private TextView countryTv;
    private TextView cityTv;
    private TextView hotelTv;
    private TextView starTv;
    private TextView descTv;
    private List<String> hotelImages;
    private ViewPhotoAdapter adapter;
    /**
     * Index of the selected day and the selected hotel. Both start at 0, which matches the first
     * item that loadSchedul and loadHotel mark as selected.
     */
    private int sfCurPos,hCurPos;
    private TextView costIncludeTv,costUnIncludeTv,supplier;
    private TextView destination,groupDateTitleTv;
    /**
     * Read from the extras, so it is 0 when absent. A value of 1 hides the start-team button and
     * turns the right title button into a confirm that opens RecommendLineActivity; any other
     * value shows the share dialog.
     */
    private int flag;
    /**
     * Set only from the passed route's product number, and otherwise left null. It is the product
     * key sent with every request and embedded in every share URL.
     */
    private String objectId;
    /**
     * Holds 2 when the route is collected and 1 when it is not, as set by refreshTopData and
     * toggled by collectRoute. It stays 0 until the details load, and backHandle then reports the
     * route as not collected.
     */
    private int objectType,position,collectFlag;
    /**
     * Stays null until a calendar response parses successfully. A parse failure sets it back to
     * null, so the next click fetches it again.
     */
    private List<CalenderPrice> calenderPrices;
    /**
     * Stays null until loadDetail succeeds; every handler that reads route fields checks this
     * first.
     */
    private Route route;
    private Route routeRecommend;
    private List<String> touristId;
    private ShareDB share;
    /**
     * Empty until getWorkId answers, so a share made before that carries an empty workerId
     * parameter.
     */
    private String workerId = "";
    private CodeDialog codeDialog;
    private LinearLayout four;

    @Override
    protected View addContentView() {
        // initChildData reads `flag` and `objectId`, which initView sets here, so this inflation
        // must happen before initChildData.
        View view = getLayoutInflater().inflate(R.layout.activity_route_detail, null);
        initView(view);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // Sets up the title bar and then starts two independent requests: the detail chain and the
        // current-user lookup that supplies `workerId`.
        setTopTitle(getString(R.string.route_detail));
        setTopLeftText(getString(R.string.returnq));
        setTopLeftButton(R.drawable.back_white);
        if (flag != 1) {
            setTopRightText(getString(R.string.share));
        } else {
            setTopRightText(getString(R.string.ok));
        }

        loadDetail(objectId, objectType);
        getWorkId();
    }

    private void initView(final View curView) {
        // Assumes the intent carries extras. Missing int extras read as 0, which puts the screen
        // in share mode with position 0.
        Bundle bundle = getIntent().getExtras();
        share = new ShareDB(this);
        routeRecommend = (Route) bundle.getSerializable("route");
        if (routeRecommend != null && !TextUtils.isEmpty(routeRecommend.getProductNo())) {
            objectId = routeRecommend.getProductNo();
        }
        objectType = bundle.getInt("objectType");
        position = bundle.getInt("position");
        flag = bundle.getInt("flag");
        // Can be null; it is only passed on to RecommendLineActivity when `flag` is 1.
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
        // In selection mode the team button is hidden; its click handler also does nothing for
        // flag 1.
        if (flag == 1) {
            start_team.setVisibility(View.GONE);
        } else {
            start_team.setText(getString(R.string.start_team));
        }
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
        four = (LinearLayout) curView.findViewById(R.id.four);

        // Tab headers. Each click resets all tabs through resetTextViewTextColor and then
        // highlights one of them.
        curView.findViewById(R.id.scheduling_ll).setOnClickListener(this);
        curView.findViewById(R.id.hotel_lin).setOnClickListener(this);
        curView.findViewById(R.id.cost_description_lin).setOnClickListener(this);
        curView.findViewById(R.id.own_expense_lin).setOnClickListener(this);
        curView.findViewById(R.id.qr_code_text).setOnClickListener(this);

        curView.findViewById(R.id.qr_code).setOnClickListener(this);
        callPhoneTv.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        // These title bar views come from the base activity; onClick handles them through their
        // ids right_txt and top_left_container.
        topRightTitleTxt.setOnClickListener(this);
        topLeftContainerLayout.setOnClickListener(this);
        priceTv.setOnClickListener(this);
        priceLeftTv.setOnClickListener(this);
        groupDateTv.setOnClickListener(this);

        // Opens on the itinerary tab, following the same reset-then-highlight steps as the
        // scheduling_ll click.
        resetTextViewTextColor();
        scheduling.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
        schedulingLine.setVisibility(View.VISIBLE);
        content1.setVisibility(View.VISIBLE);

        initListView();
    }

    /**
     * Binds each list to its adapter once. Later code mutates these same list objects and then
     * notifies, so the fields must never be reassigned to new lists.
     */
    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        schedulList = new ArrayList<>();
        schedulingFatherAdapter = new SchedulingFatherAdapter(mActivity, schedulList);
        schedulingFather.setLayoutManager(layoutManager);
        schedulingFather.setAdapter(schedulingFatherAdapter);
        schedulingFather.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.HORIZONTAL));

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        viewLists = new ArrayList<>();
        schedulingChildAdapter = new SchedulingChildAdapter(mActivity, viewLists);
        schedulingChild.setLayoutManager(layoutManager1);
        schedulingChild.setAdapter(schedulingChildAdapter);
        schedulingChild.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.HORIZONTAL));

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        hotels = new ArrayList<>();
        hotelFatherAdapter = new HotelFatherAdapter(mActivity, hotels);
        hotelFather.setLayoutManager(layoutManager2);
        hotelFather.setAdapter(hotelFatherAdapter);
        hotelFather.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.HORIZONTAL));

        // Hotel photos are shown two per row, backed by `hotelImages`, which refreshHotelData
        // refills.
        GridLayoutManager layoutManagerg = new GridLayoutManager(mActivity, 2);
        hotelImages = new ArrayList<>();
        hotelImageView.setLayoutManager(layoutManagerg);
        adapter = new ViewPhotoAdapter(mActivity, hotelImages);
        hotelImageView.setAdapter(adapter);

        // Selecting a day rebuilds the child list. Entry 0 is a synthetic item holding only that
        // day's trip list, followed by the day's view spots. The day number is 1-based, so tapping
        // position 2 shows day 3. Tapping the day that is already selected does nothing.
        schedulingFatherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                if (sfCurPos != position) {
                    viewLists.clear();
                    // ViewList is an inner class, so it needs an enclosing Schedul instance. The
                    // new empty Schedul exists only for that purpose.
                    Schedul.ViewList viewList0 = new Schedul().new ViewList();
                    viewList0.setTripList(schedulList.get(position).getTripList());
                    viewLists.add(viewList0);
                    viewLists.addAll(schedulList.get(position).getViewList());
                    schedulingChildAdapter.setDayNum(position+1);
                    schedulingChildAdapter.notifyDataSetChanged();
                    // The old day is cleared before the new one is set, and both rows are redrawn,
                    // so exactly one day stays highlighted.
                    schedulList.get(sfCurPos).setSelect(false);
                    schedulList.get(position).setSelect(true);
                    schedulingFatherAdapter.notifyItemChanged(sfCurPos);
                    schedulingFatherAdapter.notifyItemChanged(position);
                    sfCurPos = position;
                }
            }
        });
        // Same single-selection pattern for hotels. The detail fields and photo grid are refilled
        // from the tapped hotel before the highlight moves.
        hotelFatherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                if (hCurPos != position){
                    refreshHotelData(hotels.get(position));
                    hotels.get(position).setSelcte(true);
                    hotels.get(hCurPos).setSelcte(false);
                    hotelFatherAdapter.notifyItemChanged(position);
                    hotelFatherAdapter.notifyItemChanged(hCurPos);
                    hCurPos = position;
                }
            }
        });

        // A tap on group 0 is consumed and the group is collapsed, so the first extra-cost group
        // cannot be opened by tapping. The other groups fall back to the default expand behaviour.
        content4.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean res = false;
                if (groupPosition == 0) {
                    content4.collapseGroup(groupPosition);
                    res = true;
                } else
                    res = false;
                return res;
            }
        });

        // Position 0 is the synthetic trip-list row built by the day handlers, so only real view
        // spots open the spot description screen.
        schedulingChildAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                if (position > 0){
                    Schedul.ViewList viewList = viewLists.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("view",viewList);
                    startIntentFor(ViewSpotDescriptionActivity.class,false,bundle);
                }
            }
        });
    }

    /**
     * Fills the header from `route`. Names longer than 15 characters are cut, so a 20-character
     * name shows its first 15 characters followed by "...". An empty name leaves the old text in
     * place.
     */
    private void refreshTopData() {
        String textUnknow = mActivity.getString(R.string.unknow);
        String name = route.getName();
        if (!TextUtils.isEmpty(name)){
            if (name.length()>15)
                name = name.substring(0, 15) + "...";
            nameTv.setText(name);
        }

        String marketPriceS = mActivity.getString(R.string.market_price_detail);
        // The number is turned into a string by concatenation so it fills the %s slot of the
        // resource format.
        marketPriceTv.setText(String.format(marketPriceS, "" + route.getMarketPrice()));

        String supplierS = mActivity.getString(R.string.supplier);
        travelShopTv.setText(String.format(supplierS, route.getWholesaleTravelagencyName()));

        String travelNumberS = mActivity.getString(R.string.travel_number);
        travelNumTv.setText(String.format(travelNumberS, "" + route.getTravelDays()));

        String destCityS = mActivity.getString(R.string.dest_city);
        String travelName = route.getTravelagencyName();
        if (!TextUtils.isEmpty(travelName))
            supplier.setText(travelName);
        // Each destination map contributes the first value its key iteration yields, and the
        // values are joined with commas. For example, maps yielding X and Y give "X,Y". A null or
        // empty list leaves the destination text unchanged.
        List<Map<String, String>> list = route.getDestCityList();
        String des = null;
        if (list != null && list.size() != 0){
            for (Map<String,String> maps : list){
                List<String> cs = new ArrayList<>();
                for (String key : maps.keySet()){
                    String value = maps.get(key);
                    cs.add(value);
                }
                if (TextUtils.isEmpty(des))
                    des = cs.get(0);
                else
                    des += "," + cs.get(0);
            }
            destination.setText(String.format(destCityS, des));
        }

        // No departure dates shows the "unknown" text; otherwise the dates are shortened and
        // joined by getGroupDate.
        if (route.getDepartDateList() == null || route.getDepartDateList().size() == 0) {
            groupDateTv.setText(textUnknow);
        } else {
            groupDateTv.setText(getGroupDate(route.getDepartDateList()));
        }

        String travelTypeS = mActivity.getString(R.string.travle_type);

        travelTypeTv.setText(String.format(travelTypeS, getCategory()));
        costIncludeTv.setText(route.getChargeInclude());
        costUnIncludeTv.setText(route.getChargeExclude());
        refreshCollectionInfo(route.isCollectFlag());
        // Turns the boolean into the 2/1 encoding that collectRoute sends and toggles.
        collectFlag = route.isCollectFlag() ? 2 : 1;
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum size first.
     */
    private void refreshCollectionInfo(boolean flag) {
        Drawable drawableC;
        if (flag) {
            drawableC = getResources().getDrawable(R.drawable.icon_stra_s);
        } else {
            drawableC = getResources().getDrawable(R.drawable.icon_stra_n);
        }
        drawableC.setBounds(0, 0, drawableC.getMinimumWidth(), drawableC.getMinimumHeight());
        collectTv.setCompoundDrawables(drawableC, null, null, null);
    }

    private void refreshHotelData(Hotel hotel) {
        countryTv.setText(hotel.getCountry());
        cityTv.setText(hotel.getCity());
        hotelTv.setText(hotel.getName());
        descTv.setText(hotel.getDescription());
        // Images are cleared first and the adapter is notified either way, so a hotel with none
        // shows an empty grid.
        hotelImages.clear();
        if (hotel.getImageIdList() != null && hotel.getImageIdList().size()>0){
            hotelImages.addAll(hotel.getImageIdList());
        }
        adapter.notifyDataSetChanged();
        // Grade 1 maps to GRADE0 and grades 2 to 7 map to the constant with the same number. Any
        // other grade leaves the star text as it was, which can be the previous hotel's grade.
        switch (hotel.getGrade()){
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
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The selection event is posted before finishing so the previous screen gets the
            // current collect state.
            case R.id.top_left_container:
                backHandle();
                finish();
                break;
            // In selection mode the original route and the tourist ids go on to
            // RecommendLineActivity. Otherwise the share dialog opens, but only once the details
            // have loaded.
            case R.id.right_txt:
                if (flag == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("touristId", (Serializable) touristId);
                    bundle.putSerializable("route", routeRecommend);
                    startIntentFor(RecommendLineActivity.class, false, bundle);
                } else {
                    if (route != null) {
                        showShareDialog();
                    }
                }
                break;
            // Only works when Constants.APPLY_STATUS is set. A missing calendar is fetched first
            // with isSee false, and handlePrice then opens the team date picker. A cached calendar
            // opens the picker at once.
            case R.id.start_team:
                if (Constants.APPLY_STATUS){
                    if (flag != 1) {
                        if (route != null) {
                            if (calenderPrices == null){
                                getPriceCalander(false);
                            }else{
                                startTeamIntent();
                            }
                        }
                    } else if (flag == 1) {

                    }
                }
                break;

            // Each tab case shows its own title color, underline and content panel after the
            // shared reset.
            case R.id.scheduling_ll:
                resetTextViewTextColor();
                scheduling.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                schedulingLine.setVisibility(View.VISIBLE);
                content1.setVisibility(View.VISIBLE);
                break;
            case R.id.hotel_lin:
                resetTextViewTextColor();
                hotel.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                hotelLine.setVisibility(View.VISIBLE);
                content2.setVisibility(View.VISIBLE);
                break;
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
            // Shares through the SDK, then closes the dialog that showShareDialog created.
            case R.id.wechat:
                if (route != null) {
                    shareWeixin();
                    hideShareDialog();
                }
                break;
            // Opens the QQ share page in a browser. The product URL is built from the site URL,
            // the product id, workerId and the source marker, and then the title, all concatenated
            // into the query without encoding.
            case R.id.qq: {
                if (route != null) {

                    hideShareDialog();
                    Intent intent_qq = new Intent();
                    intent_qq.setAction("android.intent.action.VIEW");


                    String httpUrl_qq= "http://connect.qq.com/widget/shareqq/index.html?url="+
                            DefaultContent.OFFICAL_URL + objectId+"?workerId="+workerId+"&title="+route.getName()+
                            "&_tosharesrc=" + DefaultContent.ANDROID;
                    Uri weibo_url_qq=Uri.parse(httpUrl_qq);
                    intent_qq.setData(weibo_url_qq);
                    startActivity(intent_qq);
                }
                break;
            }
            case R.id.friends:
                if (route != null) {
                    shareFriends();
                    hideShareDialog();
                }
                break;
            // Same browser approach as QQ, but the title comes after the source marker.
            case R.id.weibo:
                if (route != null) {
                    hideShareDialog();
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String  httpUrl="http://service.weibo.com/share/share.php?url=" +
                            DefaultContent.OFFICAL_URL + objectId+"?workerId="+workerId+"&_tosharesrc="+DefaultContent.ANDROID+"&title="+route.getName();
                    Uri weibo_url=Uri.parse(httpUrl);
                    intent.setData(weibo_url);//Url 就是你要打开的网址
                    startActivity(intent);
                }
                break;
            case R.id.cancel_dialog:
                hideShareDialog();
                break;
            // Opens the price-password screen only when APPLY_STATUS is set, with flag 2 if a
            // price password is already stored and flag 1 if not. Its REQUEST_CODE result leads
            // onActivityResult to show the price calendar.
            case R.id.see_price:
            case R.id.price_left:
                if (route != null) {
                    if (Constants.APPLY_STATUS) {
                        ShareDB shareDB = new ShareDB(mActivity);
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mActivity, PricePwdActivity.class);
                        if (shareDB.hasPricePwd()) {
                            bundle.putInt("flag", 2);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            bundle.putInt("flag", 1);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }else{
                        Tip.showTip(mActivity,R.string.tip_account_unapply);
                    }
                }
                break;
            // Unlike start_team, this always fetches the calendar again, even when one is cached,
            // and then opens the team date picker.
            case R.id.group_date:
                if (route != null) {
                    getPriceCalander(false);
                }
                break;
            case R.id.collect:
                if (route != null) {
                    collectRoute();
                }
                break;
            case R.id.qr_code:
            case R.id.qr_code_text:
                if (route != null)
                    buildCode();
                break;

            case R.id.call_phone:
                if (route != null) {
                    // From API 23 the dial permission is checked at runtime. When a rationale
                    // should be shown only a tip is displayed and no request is made, so the user
                    // must grant it from settings.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                                Tip.showTip(mActivity, R.string.open_jurisdiction);
                            } else {
                                // The request reuses REQUEST_CODE, which
                                // onRequestPermissionsResult maps to callPhone.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE);
                            }
                        } else {
                            callPhone();
                        }
                    } else
                        callPhone();
                }
                break;
        }
    }

    /**
     * Acts only when the first permission is granted. A denial or an empty result, which happens
     * when the request is interrupted, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                }
                break;
            case WRITE_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getShare(SHARE_MEDIA.QQ);
                }
                break;
        }
    }

    /**
     * Requests a code ticket for this product through the base class helper. Only the ticket
     * callback acts, and it keeps the dialog in a field so onDestroy can dismiss it.
     */
    private void buildCode() {
        buildCodeString(objectId, 9, 1, new HandleEndResultListener() {
            @Override
            public void handlerResultListener(String result) {

            }

            @Override
            public void handlerResultListeners(Ticket ticket) {
                if (ticket != null) {
                    codeDialog = new CodeDialog(mActivity, R.style.MyDialogStyle, getString(R.string.qr_code),
                            getString(R.string.see_route_detail), ticket, 1);
                    codeDialog.show();
                }
            }
        });
    }

    /**
     * The share SDK gets every result first so its callbacks reach shareListener. After that only
     * RESULT_OK results are handled, which assumes `data` is present for the date picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        //选择了时间
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DATE_CODE) {
                // The picker returns a list of dates; only the first one is used to publish a
                // team.
                List<String> date = (List<String>) data.getSerializableExtra("result");
                if (date != null && date.size() > 0) {
                    publishTeam(date.get(0));
                }
            } else if (requestCode == REQUEST_CODE) {
                // After the price password passes, the price calendar is shown, and it is fetched
                // first if it has not been loaded yet.
                if (calenderPrices == null){
                    getPriceCalander(true);
                }else{
                    startPriceIntent();
                }
            }
        }
    }

    private void shareWeixin() {
        getShare(SHARE_MEDIA.WEIXIN);
    }

    private void shareFriends() {
        getShare(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Reports each share outcome with a toast; an error shows the throwable's message.
     */
    private UMShareListener shareListener =new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(IslandDetailActivity.this,"分享成功",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(IslandDetailActivity.this,t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(IslandDetailActivity.this,"分享取消了",Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Builds a web card from the current route: a thumbnail from the route's default image id, a
     * title, and a description with the market price. The link matches the browser shares. Callers
     * must make sure `route` is loaded.
     */
    private void getShare(SHARE_MEDIA type) {
        UMImage imagelocal = new UMImage(this, "http://od.img.tripapp.example/" + route.getDefaultImageId());
        UMWeb web = new UMWeb(DefaultContent.OFFICAL_URL + objectId + "?workerId="+workerId+"&_tosharesrc="
                + DefaultContent.ANDROID);
        web.setTitle(route.getName());//标题
        web.setThumb(imagelocal);  //缩略图
        web.setDescription("市场指导价："+route.getMarketPrice());//描述
        new ShareAction(this).withText(route.getDescription()).withMedia(web).setPlatform(type).setCallback(shareListener).share();
    }


    /**
     * Creates a new dialog on each call. It is anchored to the bottom at full screen width, and
     * its height comes from measuring the content with a zero spec, which means unspecified, so it
     * fits its natural height. The buttons route back to onClick.
     */
    private void showShareDialog() {
        shareDialog = new Dialog(this, R.style.custom_dialog);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        root.findViewById(R.id.wechat).setOnClickListener(this);
        root.findViewById(R.id.weibo).setOnClickListener(this);
        root.findViewById(R.id.friends).setOnClickListener(this);
        root.findViewById(R.id.qq).setOnClickListener(this);
        root.findViewById(R.id.cancel_dialog).setOnClickListener(this);
        shareDialog.setContentView(root);

        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -20; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        shareDialog.show();
    }

    /**
     * Called only from share dialog buttons, which exist only after showShareDialog has created
     * the dialog.
     */
    private void hideShareDialog() {
        if (shareDialog.isShowing() && shareDialog != null)
            shareDialog.dismiss();
    }

    /**
     * Underlines are made INVISIBLE rather than GONE, so the header layout does not shift when the
     * tab changes.
     */
    private void resetTextViewTextColor() {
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

    /**
     * Maps category codes 0 to 4 to display names; any other code yields an empty string.
     */
    private String getCategory() {
        String res = "";
        switch (route.getCategory()) {
            case 0:
                res = Category.TOURS.getName();
                break;
            case 1:
                res = Category.SELFTROUS.getName();
                break;
            case 2:
                res = Category.HALFTROUS.getName();
                break;
            case 3:
                res = Category.LOCALTROUS.getName();
                break;
            case 4:
                res = Category.CRUISE.getName();
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Each date is prefixed with a space, so two dates give " MM-dd MM-dd" with a leading space,
     * assuming yyyy-MM-dd style strings.
     */
    private String getGroupDate(List<String> dates) {
        String res = "";
        for (int i = 0; i < dates.size(); i++) {
            res = res + " " + getChildString(dates.get(i));
        }
        return res;
    }

    /**
     * Keeps characters 5 to 9, which is the month-day part of a yyyy-MM-dd string, so a non-empty
     * input must be at least 10 characters long. Empty input yields "".
     */
    private String getChildString(String str) {
        if (TextUtils.isEmpty(str)) return "";
        return str.substring(5, 10);
    }

    /**
     * Posts the request parameters as a single "data" form field. On a response it parses the
     * calendar, routes to the price view or the team picker by isSee, and hides the loading tip. A
     * network error only hides the tip.
     */
    private void getPriceCalander(final boolean isSee) {
        // A new Volley queue is created on each call rather than shared.
        RequestQueue mQueue = Volley.newRequestQueue(mActivity);
        Tip.showLoading(mActivity, R.string.requesting);
        try {
            final JSONObject jsonObject = new RequestParams().getPriceCalanderParams(objectId, true);
            StringRequest request = new StringRequest(Request.Method.POST, Constants.SERVER_URL
                    + "product/getpricecalendar/1.0", new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    calenderPrices = parserPriceCalendar(result);
                    handlePrice(isSee);
                    Tip.hideLoading();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Tip.hideLoading();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("data", jsonObject.toString());
                    return params;
                }
            };
            request.setTag("price_calander");
            mQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isSee true comes from the price-password path and false from the team and date paths.
     */
    private void handlePrice(boolean isSee) {
        if (isSee){
            startPriceIntent();
        }else{
            startTeamIntent();
        }
    }

    /**
     * Model 1 disables past dates, passes the departure dates along with the prices, and expects a
     * chosen date back under REQUEST_DATE_CODE.
     */
    private void startTeamIntent() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("date", (Serializable) route.getDepartDateList());
        bundle.putSerializable("price", (Serializable) calenderPrices);
        bundle.putBoolean("lessCurrentDateEnable", false);
        bundle.putInt("model", 1);
        bundle.putString("productNo", objectId);
        startIntentForResult(CalendarDialog.class,bundle,this.REQUEST_DATE_CODE);
    }

    /**
     * Model 0 shows the prices with past dates enabled; no result is expected.
     */
    private void startPriceIntent(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("price", (Serializable) calenderPrices);
        bundle.putBoolean("lessCurrentDateEnable", true);
        bundle.putInt("model", 0);
        bundle.putString("productNo", objectId);
        startIntentFor(CalendarDialog.class, false, bundle);
    }

    /**
     * Publishes a team for this product on the chosen date. On success a returned service number
     * opens TeamWorkActivity; a null data object only shows the success tip.
     */
    private void publishTeam(String departDate) {
        try {
            JSONObject jsonObject = new RequestParams().getPublishParams(objectId, route.getName(), "", departDate);
            request("tuan/publishtuan/1.0", jsonObject, "publish", TokenInfo.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    Tip.showTip(mActivity, R.string.publish_team_sucess);
                    if (data != null){
                        String serviceNo = ((TokenInfo) data).getServiceNo();
                        Bundle bundle = new Bundle();
                        bundle.putString("serviceNo", serviceNo);
                        startIntentFor(TeamWorkActivity.class,true,bundle);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object result) {
                    Tip.showTip(mActivity, R.string.publish_team_unsucess);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(mActivity, R.string.publish_team_unsucess);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the current user's worker id for the share links; failures keep the empty default.
     */
    private void getWorkId(){
        try {
            JSONObject jsonObject = new RequestParams().getProfileParams();
            request("common/getcurrentuser/1.0", jsonObject, "get_userid", UserInfo.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    UserInfo userInfo = (UserInfo) data;
                    workerId = userInfo.getCurrentWorkerId();
                    Logger.e("tripapp", "workerId = " + workerId);
                }

                @Override
                public void handlerResultErrorListener(Object result) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the load chain. Success stores `route`, fills the header and then loads the
     * itinerary. On an error result a specific data code closes the screen; other errors leave it
     * empty.
     */
    private void loadDetail(final String objectId, int objectType) {
        try {
            JSONObject jsonObject = new RequestParams().getRouteDetail(objectId, objectType);
            request("product/productinfoqrcode/1.0",jsonObject,"detail",Route.class,new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    if (data != null){
                        route = (Route) data;
                        refreshTopData();
                        loadSchedul(objectId);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object result) {
                    JsonRootBean<Route> route1 = (JsonRootBean<Route>) result;
                    if (route1 != null)
                        if ("100101".equals(route1.getData().getCode())){
                            finish();
                        }
                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A TypeToken carries the generic list type to the base request helper. The first day is
     * selected and the child list is built the same way as in the day click handler. The hotels
     * are loaded next even when the data is null, but a failed request ends the chain.
     */
    private void loadSchedul(final String productNo){
        try {
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            Type type = new TypeToken<JsonRootBean<List<Schedul>>>() {
            }.getType();
            request("product/producttripplan/1.0", jsonObject, "scheduling", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    if (data != null){
                        // Appends rather than replaces, so this runs only once per screen instance
                        // in the shown flow.
                        schedulList.addAll((List<Schedul>) data);
                        if (schedulList.size()>0){
                            schedulList.get(0).setSelect(true);
                            schedulingFatherAdapter.notifyDataSetChanged();
                            viewLists.clear();
                            Schedul.ViewList viewList0 = new Schedul().new ViewList();
                            viewList0.setTripList(schedulList.get(0).getTripList());
                            viewLists.add(viewList0);
                            viewLists.addAll(schedulList.get(0).getViewList());

                            schedulingChildAdapter.setDayNum(1);
                            schedulingChildAdapter.notifyDataSetChanged();
                        }
                    }
                    loadHotel(productNo);
                }

                @Override
                public void handlerResultErrorListener(Object result) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same product parameters as the itinerary request. The extra costs are loaded only
     * when hotel data is returned; an empty list still continues the chain.
     */
    private void loadHotel(final String productNo){
        try {
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            Type type = new TypeToken<JsonRootBean<List<Hotel>>>() {
            }.getType();
            request("product/productdetailhotel/1.0", jsonObject, "hotel", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    if (data != null) {
                        hotels.addAll((Collection) data);
                        if (hotels.size() > 0) {
                            hotels.get(0).setSelcte(true);
                            hotelFatherAdapter.notifyDataSetChanged();
                            refreshHotelData(hotels.get(0));
                        }
                        loadOwnCostDetail(productNo);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object result) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the expandable extra-cost list. Money values come from the `result` field inherited
     * from the base activity, which is set on the cost before the adapter is built.
     */
    private void loadOwnCostDetail(String productNo){
        try {
            JSONObject jsonObject = new RequestParams().getSchedulDetail(productNo);
            request("product/productdetailitem/1.0", jsonObject, "cost", Cost.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    if (data != null) {
                        Cost cost = (Cost) data;
                        cost.setMoneys(IslandDetailActivity.this.result);
                        content4.setAdapter(new OwnCostAdapter(mActivity,cost,0));
                    }
                }
                @Override
                public void handlerResultErrorListener(Object result) {

                }
                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current collect state so the server can toggle it. On success the flag is flipped
     * locally, so with collectFlag 2 the tip reports an uncollect, the icon becomes empty and the
     * flag becomes 1. Errors change nothing.
     */
    private void collectRoute() {
        try {
            JSONObject jsonObject = new RequestParams().getCollectionRouteParams(objectId, collectFlag);
            request("user/collect/product/1.0", jsonObject, "collect", TokenInfo.class, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    if (collectFlag == 2) {
                        Tip.showTip(mActivity, R.string.uncollect_sucess);
                        refreshCollectionInfo(false);
                        collectFlag = 1;
                    } else {
                        Tip.showTip(mActivity, R.string.collection_sucess);
                        refreshCollectionInfo(true);
                        collectFlag = 2;
                    }
                }

                @Override
                public void handlerResultErrorListener(Object result) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Accepts the response only when both the outer and the inner code are "0000". Each key of
     * resultData becomes one entry whose two prices are the first two array elements as strings,
     * so {"k":[a,b]} gives data "k" with prices [a, b]. Any other code or a JSON error returns
     * null.
     */
    private List<CalenderPrice> parserPriceCalendar(String result) {
        try {
            JSONObject resOb = new JSONObject(result);
            String resultCode = resOb.getString("code");
            if ("0000".equals(resultCode)) {
                JSONObject dataOb = resOb.getJSONObject("data");
                String dataCode = dataOb.getString("code");
                if ("0000".equals(dataCode)) {
                    List<CalenderPrice> list = new ArrayList<>();
                    JSONObject resultDataOb = dataOb.getJSONObject("resultData");
                    Iterator<String> keys = resultDataOb.keys();
                    while (keys.hasNext()) {
                        CalenderPrice calenderPrice = new CalenderPrice();
                        String key = keys.next();
                        calenderPrice.setData(key);
                        String[] prices = new String[2];
                        JSONArray array = resultDataOb.getJSONArray(key);
                        prices[0] = array.get(0).toString();
                        prices[1] = array.get(1).toString();
                        calenderPrice.setPrices(prices);
                        list.add(calenderPrice);
                    }
                    return list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, and the user still places the
     * call. An empty agency number shows a tip instead.
     */
    private void callPhone() {
        if (TextUtils.isEmpty(route.getTravelagencyMobile())){
            Tip.showTip(mActivity, R.string.travel_shop_mobile_is_null);
        }else{
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + route.getTravelagencyMobile());
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * The event is posted after super has started finishing, so the receiver learns the collect
     * state either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backHandle();
    }

    /**
     * Reports the collect state with the list position from the extras so the launching list can
     * update that item; a state of 0 or 1 is sent as false.
     */
    private void backHandle() {
        if (collectFlag == 2){
            EventBus.getDefault().post(new SelectRouteEvent(true,position));
        }else {
            EventBus.getDefault().post(new SelectRouteEvent(false,position));
        }
    }

    /**
     * The dialog is dismissed here so its window does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeDialog != null && codeDialog.isShowing())
            codeDialog.dismiss();
    }
}
