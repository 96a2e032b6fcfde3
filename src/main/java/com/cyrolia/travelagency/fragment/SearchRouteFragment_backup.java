/*
 * Lets the user pick travel destinations in a two-pane picker. The left list holds a domestic
 * entry at position 0, followed by the continents returned by the server. The right pane shows
 * either a letter-indexed list of domestic cities or an expandable list of countries, each with a
 * grid of cities. A selection is kept both as a flag on the model object and in one of two lists,
 * and in the normal mode the combined count is capped at MAX. When flag is 1, only a domestic city
 * tap selects anything, and OK ends the host activity; otherwise OK opens RouteFilterActivity with
 * both lists.
 */
package com.cyrolia.travelagency.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.adapter.ChinaCityAdapter;
import com.cyrolia.travelagency.adapter.ContientAdapter;
import com.cyrolia.travelagency.adapter.CountryAndCityAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.ContinentFather;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.QuickIndexBar;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索线路
 */
public class SearchRouteFragment_backup extends MainFr implements View.OnClickListener {
    /**
     * Cached root view: onCreateView builds and wires it only when it is null, so later calls
     * return the same view without reinitialising lists or listeners.
     */
    private View curView;
    private RecyclerView fatherView;
    private RecyclerView childChineView;
    private ExpandableListView childOtherView;
    private LinearLayoutManager manager;

    private TextView btnOKTv;
    private List<Continent> continents;
    private List<Continent.City> cities;
    private List<Continent.Country> countries;
    private CountryAndCityAdapter adapterOther;
    private ContientAdapter contientAdapter;
    private ChinaCityAdapter cityAdapter;
    private QuickIndexBar quickIndexBar;

    private List<Continent.City> selectCity;
    private List<Continent.Country> selectCountry;

    /**
     * Adapter position of the highlighted region row; it starts at 0 to match the domestic pane
     * that initView shows first.
     */
    private int curPosition = 0;
    /**
     * Upper bound on selected countries plus selected cities together, enforced only when flag is
     * not 1.
     */
    private final int MAX = 10;
    private int curChildPosition = -1;
    private int curChildOtherPosition = -1;
    private int curChildOtherCityPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if(curView == null){
            curView = inflater.inflate(R.layout.fragment_search_route_backup,topContentView);
            initView();
            intData();
        }
        return curView;
    }
    private void initView(){
        fatherView = (RecyclerView)curView.findViewById(R.id.father);
        childChineView = (RecyclerView)curView.findViewById(R.id.child_china);
        childOtherView = (ExpandableListView)curView.findViewById(R.id.child_other);
        btnOKTv = (TextView)curView.findViewById(R.id.bt_ok);
        quickIndexBar = (QuickIndexBar)curView.findViewById(R.id.quickList);
        btnOKTv.setOnClickListener(this);
        // The domestic pane is shown first because region position 0 is always the domestic entry
        // added in getCountryList.
        showChinaView();
    }

    private void showChinaView(){
        childChineView.setVisibility(View.VISIBLE);
        quickIndexBar.setVisibility(View.VISIBLE);
        childOtherView.setVisibility(View.GONE);
    }
    private void showOtherView(){
        childChineView.setVisibility(View.GONE);
        quickIndexBar.setVisibility(View.GONE);
        childOtherView.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: initListView creates the lists and adapters that the request callback in
     * getCountryList fills and notifies.
     */
    private void intData(){
        hideTopBar();
        initListView();
        getCountryList();
    }

    /**
     * 1 switches to single domestic-city mode; any other value allows multi-select. Every tap
     * handler and onClick reads it at the time of the event, so it can be set at any point before
     * the user acts.
     */
    private int flag = 0;
    public void setFlag(int flag){
        this.flag = flag;
    }

    private void initListView(){
        selectCity = new ArrayList<>();
        selectCountry = new ArrayList<>();

        String ok = getResources().getString(R.string.ok_number);
        // The label is formatted with the current selection total, which is 0 at this point.
        btnOKTv.setText(String.format(ok,""+selectCity.size()));

        continents = new ArrayList<>();
        contientAdapter = new ContientAdapter(mActivity,continents);
        LinearLayoutManager managerR =  new LinearLayoutManager(mActivity);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        fatherView.setLayoutManager(managerR);
        fatherView.setAdapter(contientAdapter);

        cities = new ArrayList<>();
        cityAdapter = new ChinaCityAdapter(mActivity,cities);
        manager =  new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        childChineView.setLayoutManager(manager);
        childChineView.setAdapter(cityAdapter);

        countries = new ArrayList<>();
        adapterOther = new CountryAndCityAdapter(mActivity,countries);
        // A null indicator removes the default expand arrow; groups are expanded by code rather
        // than by the user.
        childOtherView.setGroupIndicator(null);
        childOtherView.setAdapter(adapterOther);

        contientAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {

                // Only the previously highlighted row is reset. The row is looked up by adapter
                // position; if the old row is off screen it is null and is skipped.
                if(curPosition != position){
                    View v = fatherView.getLayoutManager().findViewByPosition(curPosition);
                    if(v != null){
                        v.setBackgroundColor(Color.TRANSPARENT);
                        ((TextView)v.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.app_normal_text_color));
                    }
                    curPosition = position;
                }

                view.setBackgroundColor(getResources().getColor(R.color.white));
                ((TextView)view.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.app_main_color));

                // Position 0 is the domestic entry; any other position indexes the server
                // continents, which follow it in continents.
                int index = position;
                if(index == 0){
                    showChinaView();
                }else{
                    showOtherView();
                    // countries is the same list instance given to adapterOther, so it is refilled
                    // in place rather than replaced.
                    List<Continent.Country> items = continents.get(index).getCountryList();
                    countries.clear();
                    countries.addAll(items);
                    adapterOther.notifyDataSetChanged();
                    // Every group is expanded so each country's city grid shows at once.
                    for (int i = 0; i < countries.size(); i++) {
                        childOtherView.expandGroup(i);
                    }
                }

            }
        });

        childOtherView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A header tap toggles the country's selection. Returning true consumes the click,
                // so the group does not collapse.
                Continent.Country item = countries.get(groupPosition);
                if(flag != 1){
                    if(!item.isSelect()){

                        // Countries and cities share one cap. For example, with 7 cities and 3
                        // countries the total is 10, so an eleventh pick only shows the tip.
                        // Deselecting is never blocked.
                        if(getTotalSelectSize() >= MAX){
                            Tip.showTip(mActivity,getResources().getString(R.string.max_select));
                        }else{
                            ((TextView) v.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.app_main_color));
                            item.setSelect(true);
                            selectCountry.add(item);
                        }
                    }else{
                        ((TextView) v.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.app_big_text_color));
                        item.setSelect(false);
                        // List.remove(Object) drops the first entry equal to item, which is the
                        // instance added above.
                        selectCountry.remove(item);
                    }
                    String ok = getResources().getString(R.string.ok_number);
                    btnOKTv.setText(String.format(ok,""+ getTotalSelectSize()));
                }

                return true;
            }
        });

        adapterOther.setOnChildItemClickListener(new CountryAndCityAdapter.GridItemClickLinstener() {
            @Override
            public void onItemClickListener(View v, int groupPosition, int childPosition) {
                // groupPosition indexes countries, and childPosition indexes that country's city
                // list.
                Continent.City item =countries.get(groupPosition).getCityList().get(childPosition);
                if(flag != 1){
                    if(!item.isSelected()){
                        if(getTotalSelectSize() >= MAX){
                            Tip.showTip(mActivity,getResources().getString(R.string.max_select));
                        }else{
                            ((TextView) v.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.app_main_color));
                            // Swapping the background drawable marks the cell as selected;
                            // btn_city_n below restores the normal look.
                            v.findViewById(R.id.name).setBackgroundResource(R.drawable.btn_city_s);
                            item.setSelected(true);
                            selectCity.add(item);
                        }
                    }else{
                        ((TextView) v.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color.app_big_text_color));
                        v.findViewById(R.id.name).setBackgroundResource(R.drawable.btn_city_n);
                        item.setSelected(false);
                        selectCity.remove(item);
                    }
                    String ok = getResources().getString(R.string.ok_number);
                    btnOKTv.setText(String.format(ok,""+ getTotalSelectSize()));
                }
            }
        });

        cityAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                // position indexes cities, the sorted domestic list filled by getCountryList.
                Continent.City item = cities.get(position);
                // In flag 1 mode the tap replaces the single selected city and the button just
                // shows the plain OK text.
                if(flag != 1){
                    if(!item.isSelected()){
                        if(getTotalSelectSize() >= MAX){
                            Tip.showTip(mActivity,getResources().getString(R.string.max_select));
                        }else{
                            ((TextView)view).setTextColor(getResources().getColor(R.color.app_main_color));
                            item.setSelected(true);
                            selectCity.add(item);
                        }
                    }else{
                        ((TextView)view).setTextColor(getResources().getColor(R.color.app_big_text_color));
                        item.setSelected(false);
                        selectCity.remove(item);
                    }
                    String ok = getResources().getString(R.string.ok_number);
                    btnOKTv.setText(String.format(ok,""+ getTotalSelectSize()));
                }else{
                    // In this mode the item's selected flag is left untouched, and only selectCity
                    // holds the choice.
                    selectCity.clear();
                    selectCity.add(item);
                    btnOKTv.setText(mActivity.getResources().getString(R.string.ok));
                }
            }
        });

        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                int i;
                // A linear scan finds the first city whose getFirst, uppercased, equals the
                // touched letter and scrolls it to the top. If no city matches, nothing scrolls.
                for (i = 0; i < cities.size(); i++) {
                    String first = cities.get(i).getFirst();
                    if (letter.equals(first.toUpperCase())) {
                        manager.scrollToPositionWithOffset(i,0);
                        manager.setStackFromEnd(true);
                        break;
                    }
                }

                // "#" jumps back to the start of the list.
                if (letter.equals("#")) {

                    manager.scrollToPositionWithOffset(0,0);
                    manager.setStackFromEnd(true);
                }

            }

        });

    }

    /**
     * Combined count used for both the MAX check and the OK button label.
     */
    private int getTotalSelectSize(){
        return selectCountry.size()+selectCity.size();
    }
    /**
     * Resets only the selected flags on the model objects; both selection lists keep their
     * entries.
     */
    private void clearSelect(){
        int i;
        for (i = 0; i < selectCity.size(); i++) {
            selectCity.get(i).setSelected(false);
        }
        for (i = 0; i < selectCountry.size(); i++) {
            selectCountry.get(i).setSelect(false);
        }
    }
    private void getCountryList(){

        try {
            // A JSONException here is only printed, so the picker stays empty.
            JSONObject jsonObject = new RequestParams().getHotCountryParams();
            // The TypeToken keeps the generic type JsonRootBean<ContinentFather>, which is passed
            // with the request; the success callback's child argument is then cast to
            // ContinentFather.
            Type type = new TypeToken<JsonRootBean<ContinentFather>>(){}.getType();
            ((BaseActivity)mActivity).request("knowledgebase/worldtreelist/1.0",jsonObject,"citylist", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (null != child) {
                        ContinentFather data = (ContinentFather) child;
                        // A domestic region is built locally, holding the sorted domestic city
                        // list, so that it can sit at index 0 ahead of the server continents.
                        Continent continent1 = new Continent();
                        continent1.setContinentName("国内");
                        continent1.setPinyin("guonei");
                        Collections.sort(data.getChina());
                        continent1.setChinaCity(data.getChina());

                        // continents is the list held by contientAdapter, so it is cleared and
                        // refilled in place before notifying the adapter.
                        continents.clear();
                        continents.add(continent1);
                        continents.addAll(data.getContinent());
                        contientAdapter.notifyDataSetChanged();

                        // continents always has at least the domestic entry here, so the domestic
                        // city pane is filled from index 0.
                        if(continents.size() > 0){
                            List<Continent.City> items = continents.get(0).getChinaCity();
                            Collections.sort(items);
                            cities.clear();
                            cities.addAll(items);
                            cityAdapter.notifyDataSetChanged();
                        }

                    }
                }

                // Neither error callback does anything, so after a failed request both panes stay
                // empty.
                @Override
                public void handlerResultErrorListener(Object object) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the OK button is routed to this listener.
        if(v == btnOKTv){
            if(flag == 1){
                // In single-city mode at least one domestic city must be chosen before the host
                // activity is finished with RESULT_OK.
                if(selectCity.size() < 1){
                    Tip.showTip(mActivity,getResources().getString(R.string.cannot_choose_country));
                }else{
                    Intent intent = new Intent();
                    mActivity.setResult(Activity.RESULT_OK,intent);
                    mActivity.finish();
                }

            }else{

                Bundle bundle = new Bundle();
                // Both selections go into the bundle under "citys" and "country", cast to
                // Serializable; they are ArrayList instances created in initListView.
                bundle.putSerializable("citys", (Serializable) selectCity);
                bundle.putSerializable("country", (Serializable) selectCountry);
                // The "from" value tells the filter screen whether the picker was opened from the
                // collection-and-search activity or from somewhere else.
                if(mActivity instanceof CollectionAndSearchActivity){
                    bundle.putString("from","collect_search_route");
                }else{
                    bundle.putString("from","filter_route");
                }
                startIntentFor(RouteFilterActivity.class, true, bundle);
            }
        }
    }

}
