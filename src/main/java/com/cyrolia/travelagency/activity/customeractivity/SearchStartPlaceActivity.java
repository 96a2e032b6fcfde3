/*
 * Lets the user pick a start place from four lists and returns the chosen name to the calling
 * screen as an activity result. initView binds the views and gives each RecyclerView an empty
 * backing list and adapter. It also wires item clicks and the two index bars, then starts three
 * requests whose callbacks fill those lists and refresh their adapters. Every item click goes
 * through setData, which sets the result and finishes the activity. onClick switches between the
 * churchyard and overseas layouts, and it closes the screen when the clicked view has the left_txt
 * id.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.ChinaCityAdapter;
import com.cyrolia.travelagency.adapter.HotCityAdapter;
import com.cyrolia.travelagency.adapter.HotCountryAdapter;
import com.cyrolia.travelagency.adapter.OtherCountryAdapter;
import com.cyrolia.travelagency.bean.HotCityBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.ContinentFather;
import com.cyrolia.travelagency.model.Country;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.QuickIndexBar;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择出发地
 */

public class SearchStartPlaceActivity extends ChildBaseActivity implements View.OnClickListener {

    /**国内目的地和境外目的地选项卡*/
    private TextView churchyard, overseas;
    /**
     * Only the background colour of these two views is changed, in onClick, to mark which of the
     * two tabs is selected.
     */
    private TextView churchyardText, overseasText;
    /**国内目的地和境外目的地布局*/
    private LinearLayout churchyardLayout, overseasLayout;
    /**国内目的地列表右侧索引条和海外目的地列表右侧索引条*/
    private QuickIndexBar churchyardList, overseasList;
    /**热门城市列表*/
    private RecyclerView hotCity;
    /**国内城市列表*/
    private RecyclerView churchyardCity;
    /**热门城市列表适配器*/
    private HotCityAdapter hotCityAdapter;
    /**热门城市列表数据源*/
    private List<HotCityBean> hotCityList;
    /**国内城市适配器*/
    private ChinaCityAdapter cityAdapter;
    /**国内城市列表数据源*/
    private List<Continent.City> cities;
    /**海外目的地热门国家列表*/
    private RecyclerView hotCountry;
    /**海外热门国家列表适配器*/
    private HotCountryAdapter hotCountryAdapter;
    /**海外热门国家列表数据源*/
    private List<Country> countryList;
    /**海外国家列表*/
    private RecyclerView overseasCountry;
    /**海外国家列表适配器*/
    private OtherCountryAdapter otherAdapter;
    /**海外国家列表数据源*/
    private List<Continent.Country> countries;
    /**国内城市recyclerview的布局管理器*/
    private LinearLayoutManager manager;
    /**海外国家recyclerview的布局管理器*/
    private LinearLayoutManager managerOther;
    /**选中的起点（目的地）*/
    private String destination;

    /**
     * Inflates without a parent and builds every list before returning, so the three requests
     * started at the end of initView are already sent when the view is handed back.
     */
    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_search_start_place,null);
        initView(view);
        return view;
    }

    private void initView(View view){
        churchyard = (TextView) view.findViewById(R.id.churchyard);
        churchyardText = (TextView) view.findViewById(R.id.churchyardText);
        overseas = (TextView) view.findViewById(R.id.overseas);
        overseasText = (TextView) view.findViewById(R.id.overseasText);
        churchyardLayout = (LinearLayout) view.findViewById(R.id.churchyardLayout);
        churchyardList = (QuickIndexBar) view.findViewById(R.id.churchyardList);
        hotCity = (RecyclerView) view.findViewById(R.id.hotCity);
        churchyardCity = (RecyclerView) view.findViewById(R.id.churchyardCity);
        overseasLayout = (LinearLayout) view.findViewById(R.id.overseasLayout);
        overseasList = (QuickIndexBar) view.findViewById(R.id.overseasList);
        hotCountry = (RecyclerView) view.findViewById(R.id.hotCountry);
        overseasCountry = (RecyclerView) view.findViewById(R.id.overseasCountry);
        churchyard.setOnClickListener(this);
        overseas.setOnClickListener(this);
        //热门城市
        hotCityList = new ArrayList<>();
        // Click positions are looked up directly in hotCityList, so the rows the adapter shows
        // must stay in the same order as this list.
        hotCityAdapter = new HotCityAdapter(mActivity,hotCityList);
        // Hot cities are laid out as a vertical grid of four columns.
        hotCity.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));
        hotCity.setAdapter(hotCityAdapter);
        hotCityAdapter.setOnItemListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                // The tapped position indexes hotCityList, so the name returned is the getCity()
                // value of that row.
                destination = hotCityList.get(position).getCity();
                setData(destination);
            }
        });
        //国内城市
        cities = new ArrayList<>();
        cityAdapter = new ChinaCityAdapter(mActivity,cities);
        manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        churchyardCity.setLayoutManager(manager);
        churchyardCity.setAdapter(cityAdapter);
        cityAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                destination = cities.get(position).getCityName();
                setData(destination);
            }
        });
        //海外热门国家
        countryList = new ArrayList<>();
        hotCountryAdapter = new HotCountryAdapter(mActivity,countryList);
        // Hot countries use the same four-column vertical grid as hot cities.
        hotCountry.setLayoutManager(new GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false));
        hotCountry.setAdapter(hotCountryAdapter);
        hotCountryAdapter.setOnItemListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                destination = countryList.get(position).getCountryName();
                setData(destination);
            }
        });
        //海外国家，按字母顺序排序
        countries = new ArrayList<>();
        otherAdapter = new OtherCountryAdapter(mActivity,countries);
        managerOther = new LinearLayoutManager(mActivity);
        managerOther.setOrientation(LinearLayoutManager.VERTICAL);
        overseasCountry.setLayoutManager(managerOther);
        overseasCountry.setAdapter(otherAdapter);
        otherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                destination = countries.get(position).getCountryName();
                setData(destination);
            }
        });

        //国内城市检索
        churchyardList.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                // Only scrolls when the domestic list is actually on screen, which depends on the
                // visibility that onClick sets on churchyardLayout.
                if(churchyardCity.isShown()){//判断是否显示，减少冗余的无效的的字母定位
                    // Scans from index 0 and stops at the first match, so the list scrolls to the
                    // start of a letter's group; e.g. with first letters [A, A, B], touching "B"
                    // stops at i = 2 and puts that row at the top.
                    for (int i=0;i<cities.size();i++){
                        String name = cities.get(i).getFirst();
                        if(letter.equals(name.toUpperCase())){//定位到第一个以该字母开头的城市
                            manager.scrollToPositionWithOffset(i, 0);
                            manager.setStackFromEnd(true);
                            break;
                        }
                    }
                    // Runs after the loop whatever it found, so "#" always ends with the list at
                    // position 0.
                    if(letter.equals("#")){
                        manager.scrollToPositionWithOffset(0, 0);
                        manager.setStackFromEnd(true);
                    }
                }
            }
        });
        //海外国家检索
        overseasList.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                // Same lookup as the domestic index bar, applied to the sorted overseas list and
                // its own layout manager.
                if(overseasCountry.isShown()){//判断是否显示，减少冗余的无效的的字母定位
                    for (int i=0;i<countries.size();i++){
                        String p = countries.get(i).getFirst();
                        if(letter.equals(p.toUpperCase())){//定位到第一个以该字母开头的国家
                            managerOther.scrollToPositionWithOffset(i, 0);
                            managerOther.setStackFromEnd(true);
                            break;
                        }
                    }
                    // As in the domestic listener, "#" always ends with the overseas list at
                    // position 0, even after a match in the loop.
                    if(letter.equals("#")){
                        managerOther.scrollToPositionWithOffset(0, 0);
                        managerOther.setStackFromEnd(true);
                    }
                }
            }
        });

        // Each callback changes only its own list and adapter, so the three requests don't depend
        // on each other; only getCityAndCountry shows the loading indicator.
        getHotCity();
        getCityAndCountry();
        getHotCountry();
    }

    //传递选中的出发地并返回
    private void setData(String destination){
        // A non-empty name returns RESULT_OK with a "destination" extra; a null or empty name
        // returns RESULT_CANCELED with an extra-free intent. The screen finishes in both cases, so
        // a row whose name is "" closes the picker as a cancel.
        Intent i = new Intent();
        if(!TextUtils.isEmpty(destination)){
            i.putExtra("destination",destination);
            setResult(RESULT_OK,i);
        }else{
            setResult(RESULT_CANCELED,i);
        }
        finish();
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.start_place));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        // Sends clicks on the title's left text to onClick, which finishes the screen only when
        // the clicked view's id is left_txt.
        topLetTitleTxt.setOnClickListener(this);
    }

    /**
     * 获取热门城市列表
     */
    private void getHotCity(){
        try {
            // If building the parameters throws JSONException, the exception is printed and no
            // request is sent, so the hot city grid stays empty.
            JSONObject jsonObject = new RequestParams().getHotCity();
            // The anonymous TypeToken subclass keeps the full generic type at runtime; the ok
            // callback casts result to the list inside this wrapper type.
            Type type = new TypeToken<JsonRootBean<List<HotCityBean>>>(){}.getType();
            ((BaseActivity)mActivity).request("knowledgebase/gethotcitybyinside/1.0", jsonObject, "hotcity", type, new HandleListener() {
                @Override
                public void handlerResultErrorListener(Object ok) {

                }

                @Override
                public void handlerResultOkListener(Object ok,Object result) {
                    // A null result leaves the grid as it was; clearing before addAll makes a
                    // repeated delivery replace the rows instead of appending duplicates.
                    if(result!=null){
                        hotCityList.clear();
                        hotCityList.addAll((List<HotCityBean>) result);
                        hotCityAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取国内城市和海外国家
     */
    private void getCityAndCountry() {
        // The indicator shown here is hidden in the ok callback and in both error callbacks.
        Tip.showLoading(mActivity, R.string.requesting);//菊花
        try {
            JSONObject jsonObject = new RequestParams().getCountryAndCity(false);
            Type type = new TypeToken<JsonRootBean<ContinentFather>>() {
            }.getType();
            ((BaseActivity) mActivity).request("knowledgebase/worldtreelist/1.0", jsonObject, "citylist", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object ok,Object result) {
                    Tip.hideLoading();
                    if (result != null) {
                        ContinentFather continentFather = (ContinentFather) result;
                        //国内
                        Collections.sort(continentFather.getChina());//根据城市名称进行排序
                        cities.addAll(continentFather.getChina());
                        cityAdapter.notifyDataSetChanged();
                        //国外-一级洲
                        for (int i = 0; i < continentFather.getContinent().size(); i++) {
                            countries.addAll(continentFather.getContinent().get(i).getCountryList());
                        }
                        // Sorted once after all continents are added, not per continent, so
                        // countries from different continents can end up interleaved.
                        Collections.sort(countries);//根据国家名称进行排序
                        otherAdapter.notifyDataSetChanged();
                    }
                }

                // Both error variants only hide the indicator, leaving both lists empty if this
                // request fails.
                @Override
                public void handlerResultErrorListener(Object ok) {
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

    /**
     * 获取热门国家
     */
    private void getHotCountry(){
        try {
            // A JSONException here is printed and the hot country grid stays empty.
            JSONObject jsonObject = new RequestParams().getHotCountryParams();
            Type type = new TypeToken<JsonRootBean<List<Country>>>(){}.getType();
            ((BaseActivity)mActivity).request("knowledgebase/gethotcountry/1.0", jsonObject, "hotcountry", type, new HandleListener() {
                @Override
                public void handlerResultErrorListener(Object ok) {


                }

                @Override
                public void handlerResultOkListener(Object ok,Object result) {
                    // Same as the hot city callback: a null result is ignored, and otherwise the
                    // list is cleared and refilled in place.
                    if(result!=null){
                        countryList.clear();
                        countryList.addAll((List<Country>) result);
                        hotCountryAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The two tab cases mirror each other: the chosen tab gets the main colour for its text
        // and its bar, the other pair is greyed, and only the chosen layout stays visible.
        switch (view.getId()){
            case R.id.left_txt:
                finish();
                break;
            // Making overseasLayout GONE stops the overseas index bar from scrolling, because its
            // listener checks isShown on overseasCountry.
            case R.id.churchyard://国内
                churchyard.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                churchyardText.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                overseas.setTextColor(mActivity.getResources().getColor(R.color.normal_text_color));
                overseasText.setBackgroundColor(getResources().getColor(R.color.bottom_tab_normal_color));
                churchyardLayout.setVisibility(View.VISIBLE);
                overseasLayout.setVisibility(View.GONE);
                break;
            // Hiding churchyardLayout here likewise turns off the domestic index bar's scrolling
            // until the churchyard tab is chosen again.
            case R.id.overseas://境外
                churchyard.setTextColor(mActivity.getResources().getColor(R.color.normal_text_color));
                churchyardText.setBackgroundColor(getResources().getColor(R.color.bottom_tab_normal_color));
                overseas.setTextColor(mActivity.getResources().getColor(R.color.app_main_color));
                overseasText.setBackgroundColor(getResources().getColor(R.color.app_main_color));
                churchyardLayout.setVisibility(View.GONE);
                overseasLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
