/*
 * Lets the user pick up to ten destinations from a domestic city list and per-continent country
 * lists, then either posts the picks back or passes them to the route filter screen. Adapters are
 * first bound to empty lists, and a network request then fills the continent list, with a locally
 * built domestic entry at index 0. Tapping a continent switches between the city list (index 0)
 * and that continent's country list. Tapping a city or country toggles its selected flag and adds
 * it to or removes it from selectCity or selectCountry, whose combined size is shown on the OK
 * button. The letter bar scrolls whichever list is visible.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.ChinaCityAdapter;
import com.cyrolia.travelagency.adapter.ContientAdapter;
import com.cyrolia.travelagency.adapter.OtherCountryAdapter;
import com.cyrolia.travelagency.bean.CountryAndCityEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRouteActivity extends ChildBaseActivity implements View.OnClickListener {

    private RecyclerView fatherView;
    private RecyclerView childChineView;
    private RecyclerView otherView;
    private TextView btnOKTv;
    private TextView reset;
    private QuickIndexBar quickIndexBar;
    /**
     * Index in continents of the entry currently marked selected; it starts at 0, the domestic
     * entry.
     */
    private int curPosition = 0;
    private ContientAdapter contientAdapter;
    /**
     * Index 0 is the domestic entry built in getCountryList; the rest are the server's continents
     * in response order.
     */
    private List<Continent> continents;
    private OtherCountryAdapter otherAdapter;
    private LinearLayoutManager manager;
    private LinearLayoutManager managerOther;
    /**
     * Backing list of cityAdapter; it holds the same City objects as the domestic entry, so
     * selection flags set here are seen everywhere.
     */
    private List<Continent.City> cities;
    /**
     * Backing list of otherAdapter, refilled with the sorted countries of whichever non-domestic
     * continent is chosen.
     */
    private List<Continent.Country> countries;
    /**
     * Selected cities in tap order; together with selectCountry the total is capped at 10.
     */
    private List<Continent.City> selectCity;
    private List<Continent.Country> selectCountry;
    private ChinaCityAdapter cityAdapter;
    private String destinationName;
    /**
     * 1表示 选择目的地后回调
     * 其他的  则跳到筛选
     */
    private int flag;

    @Override
    protected View addContentView() {
        View curView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_search_route, null);
        initView(curView);
        return curView;
    }

    private void initView(View curView) {
        // The extras are read before any data arrives; destinationName is later compared with
        // equals, so the caller has to supply it.
        destinationName = getIntent().getExtras().getString("destinationName");
        flag = getIntent().getExtras().getInt("flag");
        fatherView = (RecyclerView) curView.findViewById(R.id.father);
        childChineView = (RecyclerView) curView.findViewById(R.id.child_china);
        otherView = (RecyclerView) curView.findViewById(R.id.other);
        btnOKTv = (TextView) curView.findViewById(R.id.bt_ok);
        quickIndexBar = (QuickIndexBar) curView.findViewById(R.id.quickList);
        reset = (TextView) curView.findViewById(R.id.reset);
        reset.setOnClickListener(this);
        btnOKTv.setOnClickListener(this);
        // Runs only after every view above is bound, because it sets layout managers, adapters and
        // listeners on them.
        intData();
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.end_place));
        setTopLeftText(getString(R.string.returnq));
        setTopLeftButton(R.drawable.back_white);
        // Clicks on the top-left text go to onClick below.
        topLetTitleTxt.setOnClickListener(this);
    }

    private void showChinaView() {
        childChineView.setVisibility(View.VISIBLE);
        otherView.setVisibility(View.GONE);
    }

    private void showOtherView() {
        childChineView.setVisibility(View.GONE);
        otherView.setVisibility(View.VISIBLE);
    }

    private void intData() {
        //初始化监听
        initListView();
        //获取列表数据
        getCountryList();
    }

    /**
     * 初始化列表及监听
     */
    private void initListView() {
        selectCity = new ArrayList<>();
        selectCountry = new ArrayList<>();
        String ok = getResources().getString(R.string.ok_number);
        // The OK label starts at a count of 0 and is rewritten with the total after every toggle
        // and reset.
        btnOKTv.setText(String.format(ok, "" + selectCity.size()));
        continents = new ArrayList<>();
        contientAdapter = new ContientAdapter(mActivity, continents);
        LinearLayoutManager managerR = new LinearLayoutManager(mActivity);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        fatherView.setLayoutManager(managerR);
        fatherView.setAdapter(contientAdapter);
        cities = new ArrayList<>();
        cityAdapter = new ChinaCityAdapter(mActivity, cities);
        manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        childChineView.setLayoutManager(manager);
        childChineView.setAdapter(cityAdapter);
        countries = new ArrayList<>();
        otherAdapter = new OtherCountryAdapter(mActivity, countries);
        managerOther = new LinearLayoutManager(mActivity);
        managerOther.setOrientation(LinearLayoutManager.VERTICAL);
        otherView.setLayoutManager(managerOther);
        otherView.setAdapter(otherAdapter);

        //选择大陆监听
        contientAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View v, int position) {
                // The new entry is marked before the old one is cleared, and tapping the current
                // entry changes nothing. For example, with curPosition 0 a tap on 2 selects entry
                // 2, clears entry 0 and sets curPosition to 2.
                if (curPosition != position) {
                    continents.get(position).setSelect(true);
                    continents.get(curPosition).setSelect(false);
                    curPosition = position;
                    contientAdapter.notifyDataSetChanged();
                }
                // Index 0 is always the domestic entry, so it shows the city list; every other
                // index shows its country list.
                if (position == 0) {
                    showChinaView();
                } else {
                    showOtherView();
                    List<Continent.Country> list = continents.get(position).getCountryList();
                    // Sorts the continent's own list in place using the Country ordering, so the
                    // letter bar's first-match scan lands at the start of a letter group.
                    Collections.sort(list);
                    countries.clear();
                    countries.addAll(list);
                    otherAdapter.notifyDataSetChanged();
                }
            }
        });
        //其他国家选中监听
        otherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View v, int position) {
                Continent.Country country = countries.get(position);
                if (!country.isSelect()) {
                    // Cities and countries share one cap. For example, 7 cities plus 3 countries
                    // block any further pick with a tip, but deselecting still works at the cap.
                    if (getTotalSelectSize() >= 10) {
                        Tip.showTip(mActivity, getResources().getString(R.string.max_select));
                    } else {
                        country.setSelect(true);
                        selectCountry.add(country);
                    }
                } else {
                    country.setSelect(false);
                    // The country is removed from selectCountry by object match, so its flag and
                    // its list membership stay in step.
                    selectCountry.remove(country);
                }
                // Only the tapped row is redrawn, since only its flag changed.
                otherAdapter.notifyItemChanged(position);
                String ok = getResources().getString(R.string.ok_number);
                btnOKTv.setText(String.format(ok, "" + getTotalSelectSize()));
            }
        });
        //中国城市选中监听
        cityAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View v, int position) {
                Continent.City city = cities.get(position);
                if (!city.isSelected()) {
                    if (getTotalSelectSize() >= 10) {
                        Tip.showTip(mActivity, getResources().getString(R.string.max_select));
                    } else {
                        city.setSelected(true);
                        selectCity.add(city);
                    }
                } else {
                    city.setSelected(false);
                    selectCity.remove(city);
                }
                cityAdapter.notifyItemChanged(position);
                String ok = getResources().getString(R.string.ok_number);
                btnOKTv.setText(String.format(ok, "" + getTotalSelectSize()));
            }
        });
        //摇控器监听事件
        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String text) {
                // The visible list decides which data and layout manager the letter is matched
                // against.
                if (childChineView.isShown()) {
                    for (int i = 0; i < cities.size(); i++) {
                        String first = cities.get(i).getFirst();
                        // The first item whose upper-cased initial equals the touched letter is
                        // scrolled to the top. If no item starts with that letter, nothing moves.
                        if (text.equals(first.toUpperCase())) {
                            manager.scrollToPositionWithOffset(i, 0);
                            manager.setStackFromEnd(true);
                            break;
                        }
                    }
                    // "#" always ends at the top of the list, even if the loop above already
                    // scrolled.
                    if (text.equals("#")) {
                        manager.scrollToPositionWithOffset(0, 0);
                        manager.setStackFromEnd(true);
                    }
                } else {
                    for (int i = 0; i < countries.size(); i++) {
                        String first = countries.get(i).getFirst();
                        if (text.equals(first.toUpperCase())) {
                            managerOther.scrollToPositionWithOffset(i, 0);
                            managerOther.setStackFromEnd(true);
                            break;
                        }
                    }
                    if (text.equals("#")) {
                        managerOther.scrollToPositionWithOffset(0, 0);
                        managerOther.setStackFromEnd(true);
                    }
                }
            }
        });
    }


    /**
     * The figure shown on the OK button and checked against the cap of 10.
     */
    private int getTotalSelectSize() {
        return selectCountry.size() + selectCity.size();
    }

    /**
     * 清除所有的选中项
     */
    private void clearSelect() {
        // Only the flags are cleared here. The reset case empties the lists afterwards, and that
        // order matters, since emptying first would lose the objects whose flags still need
        // clearing.
        for (int i = 0; i < selectCity.size(); i++) {
            selectCity.get(i).setSelected(false);
        }
        for (int i = 0; i < selectCountry.size(); i++) {
            selectCountry.get(i).setSelect(false);
        }
    }


    /**
     * 获取国家列表
     */
    private void getCountryList() {
        // The loading tip is hidden in each of the three callbacks below.
        Tip.showLoading(mActivity, R.string.requesting);
        try {
            JSONObject jsonObject;
            // flag 1, the callback mode, sends false to getCountryAndCity; every other flag sends
            // true.
            if (flag == 1) {
                jsonObject = new RequestParams().getCountryAndCity(false);
            } else {
                jsonObject = new RequestParams().getCountryAndCity(true);
            }

            // The anonymous TypeToken subclass keeps the generic type
            // JsonRootBean<ContinentFather> for Gson, which a plain class literal would lose.
            Type type = new TypeToken<JsonRootBean<ContinentFather>>() {
            }.getType();
            ((BaseActivity) mActivity).request("knowledgebase/worldtreelist/1.0", jsonObject, "citylist", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object o, Object object) {
                    Tip.hideLoading();
                    if (object != null) {
                        ContinentFather continentFather = (ContinentFather) object;
                        //国内
                        Continent q = new Continent();
                        q.setContinentName("国内");
                        q.setPinyin("guonei");
                        q.setSelect(false);
                        // Sorts the city list in place; the same list object feeds both the
                        // domestic entry and cities below.
                        Collections.sort(continentFather.getChina());
                        q.setChinaCity(continentFather.getChina());
                        continents.clear();
                        continents.add(q);
                        continents.addAll(continentFather.getContinent());
                        contientAdapter.notifyDataSetChanged();
                        if (continents.size() > 0) {
                            cities.clear();
                            // cities gets the sorted domestic cities whatever continent is
                            // preselected, so the city list is ready when index 0 is shown.
                            cities.addAll(continentFather.getChina());
                            cityAdapter.notifyDataSetChanged();
                        }
                        // Preselects the entry whose name equals destinationName and shows its
                        // list. For example, "国内" matches index 0 and shows the city list. With no
                        // match, curPosition stays 0 and no entry is marked.
                        for (int i = 0; i < continents.size(); i++) {
                            if (destinationName.equals(continents.get(i).getContinentName())) {
                                continents.get(i).setSelect(true);
                                curPosition = i;
                                contientAdapter.notifyDataSetChanged();
                                if (i == 0) {
                                    showChinaView();
                                } else {
                                    showOtherView();
                                    List<Continent.Country> list = continents.get(i).getCountryList();
                                    Collections.sort(list);
                                    countries.clear();
                                    countries.addAll(list);
                                    otherAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

                // On either error only the loading tip goes, and the lists stay empty.
                @Override
                public void handlerResultErrorListener(Object o) {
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_txt:
                finish();
                break;
            case R.id.bt_ok:
                // With flag 1 the picks are posted over EventBus and the screen closes. Otherwise
                // they go to RouteFilterActivity in a Bundle, with "from" set to "filter_route".
                if (flag == 1) {
                    EventBus.getDefault().post(new CountryAndCityEvent(selectCountry, selectCity));
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    // The ArrayList fields are cast to Serializable so they can be put into the
                    // Bundle.
                    bundle.putSerializable("citys", (Serializable) selectCity);
                    bundle.putSerializable("country", (Serializable) selectCountry);
                    bundle.putString("from", "filter_route");
                    startIntentFor(RouteFilterActivity.class, false, bundle);
                }
                break;
            case R.id.reset:
                // Flags are cleared before the lists are emptied, and both adapters are then
                // redrawn so every row loses its mark.
                clearSelect();
                selectCity.clear();
                selectCountry.clear();
                otherAdapter.notifyDataSetChanged();
                cityAdapter.notifyDataSetChanged();
                String ok = getResources().getString(R.string.ok_number);
                btnOKTv.setText(String.format(ok, "" + getTotalSelectSize()));
                break;
        }

    }
}
