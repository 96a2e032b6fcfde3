/*
 * Runs a search screen for destinations and suppliers. Each text change in the top search box
 * clears the old results and asks the server for suggestions, and an empty box shows the saved
 * pick history instead. Tapping a suggestion or a history row opens a route filter screen with
 * either the chosen city or country, or the supplier id and name. Suggestion taps also record the
 * pick in a short history stored through ListDataSave. History is reloaded from storage in
 * onStart, and a confirm dialog wipes both the stored and in-memory history.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.HistoryDestinationNoteAdapter;
import com.cyrolia.travelagency.adapter.HistorySupplierNoteAdapter;
import com.cyrolia.travelagency.adapter.SearchDestinationAdapter;
import com.cyrolia.travelagency.adapter.SearchSupplierAdapter;
import com.cyrolia.travelagency.bean.DestinationAndSupplierBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.ListDataSave;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索目的地或者批发商
 */
public class SearchDestinationOrSupplier extends ChildBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{


    private LinearLayout historyNoteLayout;
    private RelativeLayout clearHistory;
    private ListView destinationHistory;
    private ListView supplierHistory;
    private LinearLayout search;
    private LinearLayout destinationLayout;
    private TextView destinationText;
    private RecyclerView destination;
    private LinearLayout supplierLayout;
    private TextView supplierText;
    private RecyclerView supplier;

    /**
     * Static, so every instance shares these two stores; view() creates them again each time a
     * layout is inflated, and the newest pair replaces the previous one.
     */
    private static ListDataSave saveDestinationHistory;
    private static ListDataSave saveSupplierHistory;
    /**
     * In-memory copies of the saved history: onStart refills them from storage,
     * destinationHistory/supplierHistory append to them, and the clear dialog empties them.
     */
    private List<DestinationAndSupplierBean.Dest> historyDest;
    private List<DestinationAndSupplierBean.Wta> historyWta;
    private HistoryDestinationNoteAdapter historyDestinationNoteAdapter;
    private HistorySupplierNoteAdapter historySupplierNoteAdapter;
    /**
     * This list belongs to searchDestinationAdapter and is cleared and refilled in place rather
     * than replaced, so the adapter must be notified after every change; wta works the same way
     * with searchSupplierAdapter.
     */
    private List<DestinationAndSupplierBean.Dest> dest;
    private SearchDestinationAdapter searchDestinationAdapter;
    private List<DestinationAndSupplierBean.Wta> wta;
    private SearchSupplierAdapter searchSupplierAdapter;
    /**
     * Reused for every jump to RouteFilterActivity and cleared before each pick, so the bundle
     * carries at most one city or one country.
     */
    private List<Continent.City> selectCity;
    private List<Continent.Country> selectCountry;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_search_destination_or_supplier,null);
        view(view);
        return view;
    }

    private void view(View view) {

        // Created before the click listeners are set because both listeners clear these lists
        // unconditionally or after a size check.
        selectCity = new ArrayList<Continent.City>();
        selectCountry = new ArrayList<Continent.Country>();
        historyNoteLayout= (LinearLayout) view.findViewById(R.id.historyNoteLayout);
        clearHistory= (RelativeLayout) view.findViewById(R.id.clearHistory);
        destinationHistory= (ListView) view.findViewById(R.id.destinationHistory);
        supplierHistory= (ListView) view.findViewById(R.id.supplierHistory);
        search= (LinearLayout) view.findViewById(R.id.search);
        destinationLayout= (LinearLayout) view.findViewById(R.id.destinationLayout);
        supplierLayout= (LinearLayout) view.findViewById(R.id.supplierLayout);
        destinationText= (TextView) view.findViewById(R.id.destinationText);
        destination= (RecyclerView) view.findViewById(R.id.destination);
        supplierText= (TextView) view.findViewById(R.id.supplierText);
        supplier= (RecyclerView) view.findViewById(R.id.supplier);
        clearHistory.setOnClickListener(this);
        destinationHistory.setOnItemClickListener(this);
        supplierHistory.setOnItemClickListener(this);
        // These strings name the stores; the same strings are passed again as list keys in
        // getDestination, getSupplier and the two history setters.
        saveDestinationHistory = new ListDataSave(mActivity, "destination");
        saveSupplierHistory = new ListDataSave(mActivity, "supplier");
        historyDest=new ArrayList<DestinationAndSupplierBean.Dest>();
        historyWta=new ArrayList<DestinationAndSupplierBean.Wta>();
        dest = new ArrayList<DestinationAndSupplierBean.Dest>();
        searchDestinationAdapter = new SearchDestinationAdapter(mActivity, dest);
        destination.setLayoutManager(new LinearLayoutManager(mActivity));
        destination.setAdapter(searchDestinationAdapter);
        wta = new ArrayList<DestinationAndSupplierBean.Wta>();
        searchSupplierAdapter = new SearchSupplierAdapter(mActivity, wta);
        supplier.setLayoutManager(new LinearLayoutManager(mActivity));
        supplier.setAdapter(searchSupplierAdapter);
        searchDestinationAdapter.setOnItemClickLitener(new SearchDestinationAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The category chooses the target list; for example, category "city" with value V
                // gives selectCity = [City V] and an empty selectCountry, and any other category
                // sends both lists empty.
                String flag = dest.get(position).getCategory();
                if(selectCity != null && selectCity.size() >0){
                    selectCity.clear();
                }
                if(selectCountry !=null && selectCountry.size()>0){
                    selectCountry.clear();
                }
                if(!TextUtils.isEmpty(flag)){
                    Continent continent = new Continent();
                    if("city".equals(flag)){//市
                        Continent.City c=  continent.new City();
                        c.setCityName(dest.get(position).getValue());
                        selectCity.add(c);
                    }else if("country".equals(flag)){//国家
                        Continent.Country country = continent.new Country();
                        country.setCountryName(dest.get(position).getValue());
                        selectCountry.add(country);
                    }
                }

                // Both lists go into the bundle even when one is empty, and "from" =
                // "filter_route" goes with them.
                Bundle bundle = new Bundle();
                bundle.putSerializable("citys", (Serializable) selectCity);
                bundle.putSerializable("country",(Serializable)selectCountry);
                bundle.putString("from", "filter_route");
                startIntentFor(RouteFilterActivity.class, false, bundle);
                // The pick is saved only after the filter screen is started, so onStart shows it
                // when the user returns here.
                destinationHistory(dest.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        searchSupplierAdapter.setOnItemClickLitener(new SearchSupplierAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                Bundle bundle = new Bundle();
                // The "mainSearchKey" value repeats the name of the int key set just above.
                bundle.putInt("wholesaleTravelagencyId",wta.get(position).getId());
                bundle.putString("supplierName",wta.get(position).getName());
                bundle.putString("mainSearchKey", "wholesaleTravelagencyId");
                startIntentFor(RouteFilterNewActivity.class, false, bundle);
                supplierHistory(wta.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // The search hint, the cancel text and the text watcher are all set up here, so searching
        // is only possible after initChildData runs.
        topSearchEdt.setVisibility(View.VISIBLE);
        topRightTitleTxt.setVisibility(View.VISIBLE);
        topRightTitleTxt.setText(R.string.cancel);
        topSearchEdt.setHint(R.string.searchDestinationAndSupplier);
        topRightTitleTxt.setOnClickListener(this);
        searchViews();
    }

    @Override
    public void onStart() {
        // Reloading on each start picks up history that the item clicks saved just before leaving
        // for the filter screens.
        super.onStart();
        getHistoryNotes();
    }

    /**
     * 获取历史目的地和批发商
     */
    private void getHistoryNotes() {
        // historyDest stays the same list instance, so an adapter set on an earlier start still
        // points at the refreshed contents.
        historyDest.clear();
        historyDest.addAll(getDestination());
        if(historyDest != null && historyDest.size()>0){
            // An adapter is created only when stored history exists; with no history the ListView
            // keeps whatever adapter it had before.
            historyDestinationNoteAdapter = new HistoryDestinationNoteAdapter(mActivity,historyDest);
            destinationHistory.setAdapter(historyDestinationNoteAdapter);
        }
        historyWta.clear();
        historyWta.addAll(getSupplier());
        if(historyWta != null && historyWta.size()>0){
            historySupplierNoteAdapter= new HistorySupplierNoteAdapter(mActivity,historyWta);
            supplierHistory.setAdapter(historySupplierNoteAdapter);
        }
    }

    /**
     * 获取历史目的地
     *
     */
    public List<DestinationAndSupplierBean.Dest> getDestination() {

        // A new list is returned, so callers can clear or edit it without touching the list the
        // store handed back.
        List<DestinationAndSupplierBean.Dest> list = new ArrayList<DestinationAndSupplierBean.Dest>();
        list.addAll(saveDestinationHistory.getDestinationList("destination"));
        return list;
    }
    public List<DestinationAndSupplierBean.Wta> getSupplier() {

        List<DestinationAndSupplierBean.Wta> list = new ArrayList<DestinationAndSupplierBean.Wta>();
        list.addAll(saveSupplierHistory.getSupplierList("supplier"));
        return list;
    }
    /**
     * 全局只存一份数据
     */
    public void destinationHistory(DestinationAndSupplierBean.Dest dest) {
        // Once the list holds more than five entries, the oldest entry at index 0 is dropped before the
        // new one is added, so the saved list tops out at six. Duplicates are matched on
        // getValue(), and the new pick is appended at the end, then the whole list is persisted
        // under the "destination" key.
        if (historyDest.size() > 5) {
            historyDest.remove(0);
        }

        for(int i=0;i<historyDest.size();i++){
            if(dest.getValue().equals(historyDest.get(i).getValue())){
                historyDest.remove(i);
            }
        }

        historyDest.add(dest);
        saveDestinationHistory.setDestinationList("destination", historyDest);
    }
    public void supplierHistory(DestinationAndSupplierBean.Wta wta) {
        // This mirrors destinationHistory(): entries beyond five lose index 0, duplicates are
        // matched by getName(), and the picked supplier is appended and persisted under the
        // "supplier" key.
        if (historyWta.size() > 5) {
            historyWta.remove(0);
        }
        for(int i=0;i<historyWta.size();i++){
            if(wta.getName().equals(historyWta.get(i).getName())){
                historyWta.remove(i);
            }
        }
        historyWta.add(wta);
        saveSupplierHistory.setSupplierList("supplier", historyWta);
    }
    /**
     * 搜索框变化
     */
    private void searchViews(){
        topSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Every change, deletions included, goes through getSearchViews, so each keystroke
               // on a non-empty box can start its own request.
               getSearchViews(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获得搜索功能的View
     */
    public void getSearchViews(String filterStr){
        // An empty box shows the history and hides results. Any other text hides the history and
        // clears both result lists at once, so results from the previous keyword never mix with
        // the next response.
        if(TextUtils.isEmpty(filterStr)){
            historyNoteLayout.setVisibility(View.VISIBLE);
            search.setVisibility(View.GONE);
        }else{
            historyNoteLayout.setVisibility(View.GONE);
            dest.clear();
            searchDestinationAdapter.notifyDataSetChanged();
            wta.clear();
            searchSupplierAdapter.notifyDataSetChanged();
            searchDestionAndSupplier(filterStr);
        }
    }
    /********************************************************************************************/
    /******************************************接口请求********************************************/

    /**
     * 根据name请求目的地和批发商
     */
    private void searchDestionAndSupplier(final String keyword) {
        try {
            // The keyword is sent to "search/getwtadestsuggestion/1.0", and the reply is parsed as
            // JsonRootBean<DestinationAndSupplierBean>; the child passed to the listener is used
            // as that bean.
            JSONObject jsonObject = new RequestParams().getSearchDestinationAndSupplier(keyword);
            Type type = new TypeToken<JsonRootBean<DestinationAndSupplierBean>>(){}.getType();
            request("search/getwtadestsuggestion/1.0", jsonObject, "destionAndSupplier", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    DestinationAndSupplierBean destinationAndSupplierBean = (DestinationAndSupplierBean) child;
                    // Replies can arrive out of order, so a reply is dropped if the box no longer
                    // holds its keyword. For example, if "pa" is answered after the user has typed
                    // "par", the "pa" results are dropped.
                    if (!keyword.equals(topSearchEdt.getText().toString())) {
                        return;
                    }

                    if (destinationAndSupplierBean != null) {
                       // Each section and the shared search container are made visible only when
                       // that part of the reply is non-empty. Results are appended to the lists
                       // that getSearchViews emptied.
                       if(destinationAndSupplierBean.getDest() != null && destinationAndSupplierBean.getDest().size()>0){
                           search.setVisibility(View.VISIBLE);
                           destinationLayout.setVisibility(View.VISIBLE);
                           dest.addAll(destinationAndSupplierBean.getDest());
                           searchDestinationAdapter.notifyDataSetChanged();
                       }
                        if(destinationAndSupplierBean.getWta() != null && destinationAndSupplierBean.getWta().size()>0){
                            search.setVisibility(View.VISIBLE);
                            supplierLayout.setVisibility(View.VISIBLE);
                            wta.addAll(destinationAndSupplierBean.getWta());
                            searchSupplierAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Failures are ignored, so the result lists stay empty after the clear done in
                // getSearchViews.
                @Override
                public void handlerResultErrorListener(Object object) {

                }
                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            // If building the parameters throws, no request is sent and the results stay cleared.
            e.printStackTrace();
        }
    }

    /********************************************************************************************/

    @Override
    public void onClick(View view) {
        // A click on right_txt closes the screen; a click on clearHistory is handled in the next
        // case.
        switch (view.getId()){
            case R.id.right_txt:
                finish();
                break;
            case R.id.clearHistory:
                // The dialog opens only if either history list holds something in memory.
                if(historyDest.size() > 0 || historyWta.size() > 0){
                    show(this);
                }

                break;
        }
    }
    /**
     * 清空历史记录
     */
    public void show(Context context) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_clear_history, null);
        final Button cancel = (Button) contentView.findViewById(R.id.cancel);
        final Button sure = (Button) contentView.findViewById(R.id.sure);
        dialog.setContentView(contentView);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stored data is wiped first, then the in-memory lists; each adapter is notified
                // only when its list had entries.
                saveDestinationHistory.clearDatas();
                saveSupplierHistory.clearDatas();
                if(historyDest !=null && historyDest.size() >0){
                    historyDest.clear();
                    historyDestinationNoteAdapter.notifyDataSetChanged();
                }
                if(historyWta !=null && historyWta.size()>0){
                    historyWta.clear();
                    historySupplierNoteAdapter.notifyDataSetChanged();
                }

                dialog.dismiss();
            }
        });
        // The dialog is centered and wraps its content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f; //透明度
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()){
            case R.id.destinationHistory:

                // History rows use getShowName() for the place name, while suggestion clicks use
                // getValue().
                String flag = historyDest.get(position).getCategory();
                // Cleared before adding, so only the tapped row's place is passed on, built the
                // same way as in the suggestion click.
                selectCity.clear();
                selectCountry.clear();
                if(!TextUtils.isEmpty(flag)){
                    Continent continent = new Continent();
                    if("city".equals(flag)){//市
                        Continent.City c=  continent.new City();
                        c.setCityName(historyDest.get(position).getShowName());
                        selectCity.add(c);
                    }else if("country".equals(flag)){//国家
                        Continent.Country country = continent.new Country();
                        country.setCountryName(historyDest.get(position).getShowName());
                        selectCountry.add(country);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("citys", (Serializable) selectCity);
                bundle.putSerializable("country",(Serializable)selectCountry);
                bundle.putString("from", "filter_route");
                startIntentFor(RouteFilterActivity.class,false,bundle);
                break;
            case R.id.supplierHistory:
                // This builds the same bundle as a suggestion tap but skips supplierHistory, so
                // tapping a history row does not reorder or re-save the history.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("wholesaleTravelagencyId",historyWta.get(position).getId());
                bundle1.putString("supplierName",historyWta.get(position).getName());
                bundle1.putString("mainSearchKey", "wholesaleTravelagencyId");
                startIntentFor(RouteFilterNewActivity.class, false, bundle1);
                break;
        }
    }


}
