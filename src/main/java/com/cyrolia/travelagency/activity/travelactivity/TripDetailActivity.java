/*
 * Shows one trip's details: a header filled from a server response and four tabbed sections, each
 * a fragment built for the same serviceNo. initView reads serviceNo from the intent, looks up the
 * header views, creates the fragments in CHANNELS order and builds the tab strip. initChildData
 * then selects tab 0, shows its fragment and requests the header data, which setData writes into
 * the views. Tab titles and fragments are matched by index only, so CHANNELS and mFragments must
 * keep the same order and length. A tab tap moves the indicator through FragmentContainerHelper
 * and swaps the visible fragment with switchPages.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.fragment.TripCostFragment;
import com.cyrolia.travelagency.fragment.TripHotelFragment;
import com.cyrolia.travelagency.fragment.TripPlanFragment;
import com.cyrolia.travelagency.fragment.TripSelfCostFragment;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.DestCityList;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TripTeamListData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程详情页
 *
 */

public class TripDetailActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = TripDetailActivity.class.getSimpleName();


    /**
     * Header views filled by setData once the trip request succeeds; they keep their layout text
     * until then.
     */
    private TextView detail_title,detail_date,detail_price,detail_agency,detail_depart,detail_arrive,detail_type;

    private String serviceNo ;//行程编号



    /**
     * Tab titles; the title at index i belongs to the fragment at mFragments index i.
     */
    private static final String[] CHANNELS = new String[] { "行程安排", "入住酒店", "费用说明","自费项目" };

    /**
     * Tracks the selected tab for the attached indicator, so handlePageSelected moves the
     * indicator line.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * A fixed-size list view over CHANNELS that the navigator adapter reads for its count and
     * titles.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);


    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_adjust_trip,null);
    }

    @Override
    protected void initView() {
        super.initView();
        // serviceNo must be read before initFragments, because each fragment's newInstance
        // receives it.
        serviceNo = getIntent().getStringExtra("serviceNo");


        detail_title = (TextView)findViewById(R.id.detail_title);
        detail_price = (TextView)findViewById(R.id.detail_price);
        detail_agency = (TextView)findViewById(R.id.detail_agency);
        detail_date = (TextView)findViewById(R.id.detail_date);
        detail_depart = (TextView)findViewById(R.id.detail_depart);
        detail_arrive = (TextView)findViewById(R.id.detail_arrive);
        detail_type = (TextView)findViewById(R.id.detail_type);

        initFragments();
        initMagicIndicator();





    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.trip_detail));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        topLeftContainerLayout.setOnClickListener(this);

        //Fragment切换设置
        mFragmentContainerHelper.handlePageSelected(0, false);
        switchPages(0);

        getTripData();
    }


    private void getTripData() {
        Logger.e(TAG, "start..........");
        // Keeps the generic type JsonRootBean<TripTeamListData> at runtime so the reply parses to
        // a single trip object, which the success callback receives as child.
        Type loginType = new TypeToken<JsonRootBean<TripTeamListData>>() {
        }.getType();

        JSONObject jsonObject = null;
        try {
            jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Logger.e(TAG,"Request Code :" +  jsonObject.toString());

            ((BaseActivity)mActivity).request("tuan/tuaninfo/1.0", jsonObject, "trip_team", loginType, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    TripTeamListData tripTeamListData = (TripTeamListData) child;

                    // The parsed trip is written straight into the header views.
                    setData(tripTeamListData);


                    Logger.e(TAG, "success..........");

                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(TripDetailActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(TripDetailActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            // Only a failure to build the request parameters lands here; it is printed and the
            // header stays empty.
            e.printStackTrace();
        }

    }

    //显示数据
    private void setData(TripTeamListData tripTeamListData) {

        detail_title.setText(tripTeamListData.getName());

        String startDate = tripTeamListData.getStartDate();
        String endDate = tripTeamListData.getEndDate();
        // Both dates are cut at the index of the first space in the start date, keeping the text
        // before it; if that space is at index 10, each string keeps its first ten characters. The
        // start date is expected to contain a space.
        int indexOne = startDate.indexOf(" ");
        startDate = startDate.substring(0,indexOne);
        endDate = endDate.substring(0,indexOne);
        detail_date.setText(getString(R.string.trip_date)+ startDate +" ~ "+ endDate);

        detail_depart.setText(getString(R.string.depart_city)+tripTeamListData.getDepartCode());

        List<DestCityList> cityList = tripTeamListData.getDestCityList();
        // Destination cities are joined with commas: cities A then B give "A,B". The isEmpty check
        // is what lets the first city go in without a leading comma.
        String mStrCityList = null;
        // A null or empty city list skips the block, so detail_arrive keeps its layout text.
        if(cityList != null && cityList.size() != 0){
            for (DestCityList city : cityList) {
                if(TextUtils.isEmpty(mStrCityList)){
                    mStrCityList = city.getCity();
                }else {
                    mStrCityList = mStrCityList+","+city.getCity();
                }
            }
            detail_arrive.setText(getString(R.string.end_place_2)+mStrCityList);
        }

        detail_agency.setText(getString(R.string.trip_agency)+ tripTeamListData.getTravelagencyName());
        detail_price.setText(getString(R.string.market_price_2)+ tripTeamListData.getMarketPrice());
        //拼团类型 0参团 1自由行 2半自由行 3当地参团 4邮轮
        switch (tripTeamListData.getCategory()) {
            case 0:
                detail_type.setText(getString(R.string.trip_type)+getString(R.string.category_with_team));
                break;
            case 1:
                detail_type.setText(getString(R.string.trip_type)+getString(R.string.category_self_play));
                break;
            case 2:
                detail_type.setText(getString(R.string.trip_type)+getString(R.string.category_half_self_play));
                break;
            case 3:
                detail_type.setText(getString(R.string.trip_type)+getString(R.string.category_local_team));
                break;
            case 4:
                detail_type.setText(getString(R.string.trip_type)+getString(R.string.category_ship));
                break;
            default:
                break;
        }
    }

    //切换fragment
    private void switchPages(int index){
        // One transaction hides every added fragment except the chosen one, then shows it, or adds
        // it to fragment_container on first use.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //hide others
        for (int i = 0, j = mFragments.size(); i < j; i++) {
            if (i == index) {
                continue;
            }
            Fragment fragment = mFragments.get(i);
            // Only added fragments are hidden, because hiding one that was never added has nothing
            // to hide; fragments are never removed, so each keeps its state across tab switches.
            if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment);
            }
        }
        //show or add current
        Fragment currentFragment = mFragments.get(index);
        if (currentFragment.isAdded()) {
            fragmentTransaction.show(currentFragment);
        } else {
            fragmentTransaction.add(R.id.fragment_container, currentFragment);
        }
        // Commits even after the activity's state has been saved, accepting that this change can
        // be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The order of additions must match CHANNELS, because tab index i shows mFragments.get(i).
     */
    private void initFragments() {
        TripPlanFragment tripPlanFragment1 = TripPlanFragment.newInstance(serviceNo);
        TripHotelFragment tripHotelFragment1 = new TripHotelFragment();
        tripHotelFragment1 = TripHotelFragment.newInstance(serviceNo);
        TripCostFragment tripCostFragment1 = new TripCostFragment();
        tripCostFragment1 = TripCostFragment.newInstance(serviceNo);
        TripSelfCostFragment tripSelfCostFragment1 = new TripSelfCostFragment();
        tripSelfCostFragment1 = TripSelfCostFragment.newInstance(serviceNo);
        mFragments.add(tripPlanFragment1);
        mFragments.add(tripHotelFragment1);
        mFragments.add(tripCostFragment1);
        mFragments.add(tripSelfCostFragment1);

    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the navigator's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns the four CHANNELS entries, so the strip always has one title per
                // fragment.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour shifts between black and the selected colour as selection
                // changes.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3dd4c0"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap updates the indicator through the helper and swaps the fragment;
                        // both calls are needed, because the helper does not change fragments and
                        // switchPages does not move the indicator.
                        mFragmentContainerHelper.handlePageSelected(index);
                        switchPages(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A line indicator whose width wraps the title text, drawn in the same colour as
                // the selected title.
                indicator.setLineHeight(7.0F);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#3dd4c0"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the helper to this indicator so handlePageSelected calls move the indicator line.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
    }


    // 设置view点击事件
    @Override
    public void onClick(View v) {
        // Only the back container is registered on this page, so it is the one id handled.
        switch (v.getId()){
            case R.id.top_left_container:
                onBackPressed();
                break;

        }
    }
}
