/*
 * Filter menu for picking travel destinations: a continent list switches between a list of
 * domestic cities and a list of the chosen continent's countries, and a letter index bar scrolls
 * whichever list is visible. refreshView must run after initView, since it uses the views found
 * there; it rebuilds all three adapters and empties the selections on each call. Taps on cities
 * and countries toggle their selected flag and add or remove them in selectCity or selectCountry,
 * capped at ten picks in total. The OK button hands both lists to the OnFilterCompleteListener,
 * while reset clears them and reports nulls.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.adapter.ChinaCityAdapter;
import com.cyrolia.travelagency.adapter.ContientAdapter;
import com.cyrolia.travelagency.adapter.OtherCountryAdapter;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.FilterVal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 筛选菜单的View
 */

public class SelectMenu extends BaseWidgetHolder<FilterVal> implements View.OnClickListener {

    /**
     * Index in continents of the highlighted entry; the continent click handler clears the flag at
     * this index and sets it at the tapped one.
     */
    private int curPosition = 0;

    private RecyclerView fatherView;
    private RecyclerView childChineView;
    private RecyclerView otherView;
    private QuickIndexBar quickIndexBar;
    private LinearLayoutManager manager;
    private LinearLayoutManager managerOther;
    private TextView reset;
    private TextView btnOKTv;

    private List<String> data = new ArrayList<>();
    private ContientAdapter contientAdapter;
    private List<Continent> continents;
    private List<Continent.City> cities;
    private List<Continent.Country> countries;
    private ChinaCityAdapter cityAdapter;
    private OtherCountryAdapter otherAdapter;
    /**
     * Picked items are the same objects shown by the adapters, so their selected flags and their
     * membership in these lists must change together.
     */
    private List<Continent.City> selectCity;
    private List<Continent.Country> selectCountry;

    /**
     * Must be set before reset or OK is tapped, as onClick calls it without a null check.
     */
    private OnFilterCompleteListener onFilterCompleteListener;

    public SelectMenu(Context context) {
        super(context);
        data.add("全部");
    }

    public void setOnFilterCompleteListener(OnFilterCompleteListener onFilterCompleteListener) {
        this.onFilterCompleteListener = onFilterCompleteListener;
    }

    @Override
    public View initView() {
        // The view is inflated without a parent; initView(View) then looks up the child views and
        // routes the reset and OK buttons to this class's onClick.
        View curView = View.inflate(mContext, R.layout.fragment_search_route_new, null);
        initView(curView);
        return curView;
    }

    private void initView(View curView) {
        fatherView = (RecyclerView) curView.findViewById(R.id.father);
        childChineView = (RecyclerView) curView.findViewById(R.id.child_china);
        otherView = (RecyclerView) curView.findViewById(R.id.other);
        btnOKTv = (TextView) curView.findViewById(R.id.bt_ok);
        quickIndexBar = (QuickIndexBar) curView.findViewById(R.id.quickList);
        reset = (TextView) curView.findViewById(R.id.reset);
        reset.setOnClickListener(this);
        btnOKTv.setOnClickListener(this);
        intData();
    }

    private void intData() {
        initListView();
    }

    @Override
    public void refreshView(FilterVal continentFather) {

        // Selections start empty on every refresh, so the OK label shows a count of zero here;
        // ok_number is a format string that takes the count as its one argument.
        selectCity = new ArrayList<>();
        selectCountry = new ArrayList<>();
        String ok = mContext.getString(R.string.ok_number);
        btnOKTv.setText(String.format(ok, "" + selectCity.size()));
        continents = new ArrayList<>();
        contientAdapter = new ContientAdapter(mContext, continents);
        LinearLayoutManager managerR = new LinearLayoutManager(mContext);
        managerR.setOrientation(LinearLayoutManager.VERTICAL);
        fatherView.setLayoutManager(managerR);
        fatherView.setAdapter(contientAdapter);

        cities = new ArrayList<>();
        cityAdapter = new ChinaCityAdapter(mContext, cities);
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        childChineView.setLayoutManager(manager);
        childChineView.setAdapter(cityAdapter);

        countries = new ArrayList<>();
        otherAdapter = new OtherCountryAdapter(mContext, countries);
        managerOther = new LinearLayoutManager(mContext);
        managerOther.setOrientation(LinearLayoutManager.VERTICAL);
        otherView.setLayoutManager(managerOther);
        otherView.setAdapter(otherAdapter);

        // ---------------------设置数据

        Continent china = new Continent();
        // A synthetic domestic continent is always put first, which is why the click handler
        // treats position 0 as the city list and every other position as a real continent.
        china.setContinentName("国内");
        china.setPinyin("guonei");
        china.setSelect(false);

        // Lists are filled only when the filter value and both its China and continent lists are
        // non-null; otherwise all three lists stay empty. The city list is sorted in place, so the
        // caller's list is reordered too.
        if (continentFather != null && continentFather.getChina() != null && continentFather.getContinent() != null) {
            Collections.sort(continentFather.getChina());
            china.setChinaCity(continentFather.getChina());

            continents.clear();
            continents.add(china);
            continents.addAll(continentFather.getContinent());
            contientAdapter.notifyDataSetChanged();

            // continents holds at least the domestic entry at this point, so the city list is
            // always filled here.
            if (continents.size() > 0) {
                cities.clear();
                cities.addAll(continentFather.getChina());
                cityAdapter.notifyDataSetChanged();
            }
        }


        // -------------------------------------------点击的数据
        contientAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Moving the highlight, e.g. from 0 to 3, sets entry 3 selected, clears entry 0
                // and stores 3; tapping the current entry skips this but still refreshes the
                // right-hand list.
                if (curPosition != position) {
                    continents.get(position).setSelect(true);
                    continents.get(curPosition).setSelect(false);
                    curPosition = position;
                    contientAdapter.notifyDataSetChanged();
                }
                if (position == 0) {
                    showChinaView();
                } else {
                    showOtherView();
                    // Countries are sorted in place in the continent's own list, then copied into
                    // countries, which the country adapter displays.
                    List<Continent.Country> items = continents.get(position).getCountryList();
                    Collections.sort(items);
                    countries.clear();
                    countries.addAll(items);
                    otherAdapter.notifyDataSetChanged();
                }
            }
        });

        otherAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {

                Continent.Country item = countries.get(position);
                // Selecting is allowed only while fewer than ten items are picked across cities
                // and countries together; with 6 cities and 4 countries the total is 10, so a new
                // tap shows the max_select tip and changes nothing. Deselecting always works.
                if (item.isSelect() == false) {
                    if (getTotalSelectSize() >= 10) {
                        Tip.showTip(mContext, mContext.getString(R.string.max_select));
                    } else {
                        item.setSelect(true);
                        selectCountry.add(item);
                    }
                } else {
                    item.setSelect(false);
                    selectCountry.remove(item);
                }
                // Only the tapped row is redrawn, then the OK label is refreshed with the combined
                // count.
                otherAdapter.notifyItemChanged(position);
                String ok = mContext.getString(R.string.ok_number);
                btnOKTv.setText(String.format(ok, "" + getTotalSelectSize()));
            }
        });

        cityAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {

                Continent.City item = cities.get(position);
                // Same rules as the country handler, using the city's selected flag and
                // selectCity; the ten-item cap counts both lists.
                if (item.isSelected() == false) {
                    if (getTotalSelectSize() >= 10) {
                        Tip.showTip(mContext, mContext.getString(R.string.max_select));
                    } else {
                        item.setSelected(true);
                        selectCity.add(item);
                    }
                } else {
                    item.setSelected(false);
                    selectCity.remove(item);
                }

                cityAdapter.notifyItemChanged(position);
                String ok = mContext.getString(R.string.ok_number);
                btnOKTv.setText(String.format(ok, "" + getTotalSelectSize()));
            }
        });

        quickIndexBar.setOnTouchLetterListener(new QuickIndexBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                // Visibility of the city list decides which list and layout manager the letter
                // applies to.
                if (childChineView.isShown()) {
                    // Finds the first entry whose getFirst value, upper-cased, equals the touched
                    // letter and puts it at the top with offset 0; if none matches, the list does
                    // not move.
                    for (int i = 0; i < cities.size(); i++) {
                        String firstWord = cities.get(i).getFirst();
                        if (letter.equals(firstWord.toUpperCase())) {
                            manager.scrollToPositionWithOffset(i, 0);
                            manager.setStackFromEnd(true);
                            break;
                        }
                    }
                    // The "#" entry scrolls back to the first row.
                    if (letter.equals("#")) {
                        manager.scrollToPositionWithOffset(0, 0);
                        manager.setStackFromEnd(true);
                    }
                } else {
                    for (int i = 0; i < countries.size(); i++) {
                        String firstWord = countries.get(i).getFirst();
                        if (letter.equals(firstWord.toUpperCase())) {
                            managerOther.scrollToPositionWithOffset(i, 0);
                            managerOther.setStackFromEnd(true);
                            break;
                        }
                    }
                    if (letter.equals("#")) {
                        managerOther.scrollToPositionWithOffset(0, 0);
                        managerOther.setStackFromEnd(true);
                    }
                }
            }
        });
    }

    private void showChinaView() {
        childChineView.setVisibility(View.VISIBLE);
        otherView.setVisibility(View.GONE);
    }

    private void showOtherView() {
        childChineView.setVisibility(View.GONE);
        otherView.setVisibility(View.VISIBLE);
    }

    private void initListView() {
    }

    /**
     * The cap of ten in the click handlers is checked against this sum of both selection lists.
     */
    private int getTotalSelectSize() {
        return selectCountry.size() + selectCity.size();
    }

    /**
     * Only clears the flags; onClick empties the lists afterwards, and that order matters because
     * the flags are reached through these lists.
     */
    private void clearSelect() {
        for (int i = 0; i < selectCity.size(); i++) {
            selectCity.get(i).setSelected(false);
        }
        for (int i = 0; i < selectCountry.size(); i++) {
            selectCountry.get(i).setSelect(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Reset also notifies the listener, passing null for both arguments, so listeners must
        // accept nulls.
        if (v.getId() == R.id.reset) {
            clearSelect();
            selectCity.clear();
            selectCountry.clear();
            otherAdapter.notifyDataSetChanged();
            cityAdapter.notifyDataSetChanged();
            String ok = mContext.getString(R.string.ok_number);
            btnOKTv.setText(String.format(ok, "" + getTotalSelectSize()));
            onFilterCompleteListener.onFilterCompleteListener(null, null);
        } else if (v.getId() == R.id.bt_ok) {
            // OK passes the menu's own selection lists, not copies, so a later tap or reset
            // changes what the listener received.
            onFilterCompleteListener.onFilterCompleteListener(selectCountry, selectCity);
        }
    }

    /**
     * Receives the chosen countries and domestic cities; both are null after a reset.
     */
    public interface OnFilterCompleteListener {
        void onFilterCompleteListener(List<Continent.Country> countryList, List<Continent.City> chinaCity);
    }
}
