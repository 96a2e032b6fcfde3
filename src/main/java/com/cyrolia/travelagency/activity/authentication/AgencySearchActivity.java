/*
 * Lets the user pick a travel agency by first choosing a city. One request fetches every city with
 * its agencies into agencyData. The left ListView shows one row per city. Selecting a city copies
 * that city's agencies into agencyList, sorts them by pinyin code and hands them to the
 * RecyclerView adapter. The letter slide view scrolls the RecyclerView to the first agency with
 * that letter, a floating header follows the rows as they scroll, and tapping an agency returns
 * its name and id with result code 10. The response handler uses the views and adapters that
 * initView creates.
 */
package com.cyrolia.travelagency.activity.authentication;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.CityAgencyAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.SearchAgencyData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.CircleTextView;
import com.cyrolia.travelagency.view.MySlideView;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgencySearchActivity extends ChildBaseActivity implements View.OnClickListener,
        MySlideView.onTouchListener,CityAgencyAdapter.onItemClickListener {

    private final static String TAG = AgencySearchActivity.class.getSimpleName();

    private TextView edit_agency_search,not_found_agency,to_back;

    private ListView city_list; //城市列表

    private MySlideView mySlideView; //自定义View 显示右边滑动

    private CircleTextView circleTxt;

    private PinyinComparator pinyinComparator;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CityAgencyAdapter adapter;

    private TextView tvStickyHeaderView;

    private CityListAdapter cityListAdapter;

    /**
     * Agencies of the currently selected city. setDefSelect refills and re-sorts it, and the
     * RecyclerView rows, the letter lookup in showTextView and the position in itemClick all index
     * into this same list.
     */
    private List<SearchAgencyData.Travellist> agencyList = new ArrayList<>();

    /**
     * Every city returned by the server, each holding its own travel list; the city ListView has
     * one row per entry.
     */
    private List<SearchAgencyData> agencyData = new ArrayList<>();

    /** 默认选中的index */
    private int mSelectPosition = 0;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_agency_search, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        hideTopBar();
        // Only starts the request; the city and agency lists fill later, inside the HandleListener
        // callbacks.
        getCityAgencyList();

    }

    @Override
    protected void initView() {
        super.initView();
        edit_agency_search = (TextView) findViewById(R.id.edit_agency_search);
        not_found_agency = (TextView) findViewById(R.id.not_found_agency);
        city_list = (ListView) findViewById(R.id.city_list);
        to_back = (TextView) findViewById(R.id.to_back);

        cityListAdapter = new CityListAdapter();
        not_found_agency.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        edit_agency_search.setOnClickListener(this);
        not_found_agency.setOnClickListener(this);
        to_back.setOnClickListener(this);

        mySlideView = (MySlideView) findViewById(R.id.my_slide_view);
        circleTxt = (CircleTextView) findViewById(R.id.my_circle_view);
        pinyinComparator = new PinyinComparator();
        // Starts from an empty city list so the response handler's addAll does not add to leftover
        // entries.
        agencyData.clear();
        mySlideView.setListener(this);




        tvStickyHeaderView = (TextView) findViewById(R.id.tv_sticky_header_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_sticky_example);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CityAgencyAdapter(mActivity);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);


        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setDefSelect replaces agencyList with the tapped city's agencies, re-sorts it,
                // passes it to the RecyclerView adapter and records the position used to highlight
                // the row.
                cityListAdapter.notifyDataSetChanged();
                cityListAdapter.setDefSelect(position);
                Logger.e(TAG, "agencyList =  " + agencyList.size());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Takes the row just under the top edge (y = 5, horizontally centred on the
                // header); its content description, when set, becomes the header's text.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // Takes the row one pixel below the header's bottom edge to decide whether the
                // header should be pushed up by that row.
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);

                if (transInfoView != null && transInfoView.getTag() != null) {

                    int transViewStatus = (int) transInfoView.getTag();
                    // Negative while that row's top is inside the header's height. For example,
                    // with a 40 px header and a row top of 25, dealtY is -15 and the header shifts
                    // up 15 px.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();

                    // Rows tagged 2 push the header while their top is still below the list's top.
                    // Once the top reaches 0 or less, the offset resets so the header sits flush
                    // again; rows tagged 3 always reset it.
                    if (transViewStatus == 2) {
                        if (transInfoView.getTop() > 0) {
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });
    }

    /**
     * On success the cities are appended to agencyData and city 0 is selected, which fills
     * agencyList. Only after that is the city adapter attached, so the ListView first draws with
     * data already in place. Both error callbacks show the same failure tip.
     */
    private void getCityAgencyList() {
        try {
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = requestParams.getCityWithAgency();
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            this.request("search/travellist/1.0", jsonObject, "search_agency", getDataType(), new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    agencyData.addAll((List<SearchAgencyData>) child);
                    cityListAdapter.setDefSelect(0);
                    city_list.setAdapter(cityListAdapter);
                    Logger.e(TAG, "cityName = " + agencyData.get(0).getCityName());
                }
                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(AgencySearchActivity.this,R.string.fail_get_city_agency);
                }
                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(AgencySearchActivity.this,R.string.fail_get_city_agency);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
     * JsonRootBean wrapper around a list of SearchAgencyData.
     */
    private Type getDataType() {
        Type jsonType = new TypeToken<JsonRootBean<List<SearchAgencyData>>>() {
        }.getType();
        return jsonType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_back:
                onBackPressed();
                break;
            case R.id.edit_agency_search:
                startIntentFor(FindAgencyActivity.class, true, null);
                break;
            case R.id.not_found_agency:
                Bundle bundle = new Bundle();
                bundle.putInt("agency_flag", 10);
                startIntentFor(ApplyCooperationActivity.class, true, bundle);
                break;
        }
    }


    @Override
    public void itemClick(int position) {
        Logger.e(TAG,"position =" + position);
        Intent intent = new Intent();
        // The position comes from the RecyclerView adapter, which was given this same sorted
        // agencyList, so it picks the agency shown in the tapped row.
        SearchAgencyData.Travellist agencyInfo = agencyList.get(position);
        intent.putExtra("agency_name",agencyInfo.getName());
        intent.putExtra("agency_id",agencyInfo.getId());
        // Returns the chosen agency's name and id to the caller under result code 10 and closes
        // this screen.
        setResult(10,intent);
        finish();
    }


    @Override
    public void showTextView(String textView, boolean dismiss) {
        if (dismiss) {
            circleTxt.setVisibility(View.GONE);
        } else {
            circleTxt.setVisibility(View.VISIBLE);
            circleTxt.setText(textView);
        }
        /**
         * 得到滑动字母的集合及位置index
         */

        int selectPosition = 0;
        for (int i = 0;i < agencyList.size();i++){
            if (textView.equals(agencyList.get(i).getFirstpy())) {
                selectPosition = i;
                break;
            }

        }
        scroll2Position(selectPosition);

    }


    /**
     * 滑动到指定位置
     * @param index
     */
    private void scroll2Position(int index){
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition =  layoutManager.findLastVisibleItemPosition();
        if(index <= firstPosition){

            recyclerView.scrollToPosition(index);
        }else  if(index <= lastPosition){
            int top = recyclerView.getChildAt(index - firstPosition).getTop();
            recyclerView.scrollBy(0, top);
        }else{
            recyclerView.scrollToPosition(index);
        }
    }


    /**
     * One row per city in agencyData. getItem returns null and getItemId returns 0, so the click
     * listener works from the position alone.
     */
    class CityListAdapter extends BaseAdapter {

        /**
         * Also sets mSelectPosition, which getView reads to highlight the chosen city.
         */
        public void setDefSelect(int position) {
            agencyList.clear();
            mSelectPosition = position;
            agencyList.addAll(agencyData.get(position).getTravelList());

            // Sorting by getPyCode gives the RecyclerView its letter order and the positions that
            // showTextView and itemClick rely on.
            Collections.sort(agencyList, pinyinComparator);

            adapter.setDataList(agencyList);
        }

        @Override
        public int getCount() {
            return agencyData == null ? 0 : agencyData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are reused: a new row is inflated only when convertView is null; otherwise its
            // ViewHolder comes back from the tag.
            SearchAgencyData searchAgencyData = agencyData.get(position);
            if (convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_text,null);
                viewHolder.item_text = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.item_text.setText(searchAgencyData.getCityName());
            // The selected city gets a white background and accent-coloured text. Every other row
            // gets the line colour and black text, so a reused row never keeps an old highlight.
            if (position == mSelectPosition) {

                convertView.setBackgroundResource(R.color.white);
                viewHolder.item_text.setTextColor(Color.parseColor("#3dd4c0"));

            } else {

                convertView.setBackgroundResource(R.color.line_color);
                viewHolder.item_text.setTextColor(Color.BLACK);
            }

            return convertView;
        }


        class ViewHolder {
            TextView item_text;
        }
    }

    /**
     * Orders agencies by the natural ordering of their getPyCode values.
     */
    public class PinyinComparator implements Comparator<SearchAgencyData.Travellist> {

        @Override
        public int compare(SearchAgencyData.Travellist o1, SearchAgencyData.Travellist o2) {
            return o1.getPyCode().compareTo(o2.getPyCode());
        }

    }




}
