/*
 * Lets the user search their city's travel agencies and pick one. On start it fetches the agency
 * list once from search/travellist/1.0 into agencyList. Every edit of the search bar, and each IME
 * search action, then filters that cached list by a substring of the name without another request.
 * Matches become SelectAgencyEvent rows shown by SearchAdapter. Tapping a row posts that event on
 * the default EventBus for SelectAgencyEvent subscribers and finishes the screen. When nothing
 * matches or the query is empty, a prompt links to ApplyCooperationActivity.
 */
package com.cyrolia.travelagency.activity.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.event.SelectAgencyEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.SearchAgencyData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找旅行社
 */
public class FindAgencyActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = FindAgencyActivity.class.getSimpleName();
    private ListView listView;
    private SearchAdapter searchAdapter;
    /**
     * Filled by getCityAgencyList and only appended to in the code shown; it starts empty, so a
     * search typed before the response arrives finds nothing.
     */
    private List<SearchAgencyData.Travellist> agencyList=new ArrayList<SearchAgencyData.Travellist>();

    /**
     * Shown in place of the list whenever a search has no matches or the query is empty.
     */
    private LinearLayout accept_layout; // 没有找到合作的旅行社提示
    private TextView apply_cooperate;
    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_find_agency,null);
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (ListView)findViewById(R.id.search_agency_list);
        accept_layout = (LinearLayout)findViewById(R.id.accept_layout);
        apply_cooperate = (TextView)findViewById(R.id.apply_cooperate);
        searchAdapter = new SearchAdapter();
        listView.setAdapter(searchAdapter);

    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        showTopSearchBar();
        topSearchEdt.setHint(getString(R.string.edit_search_tips));
        setTopRightText(getString(R.string.cancel));
        // The loaded list is not shown by itself; results appear only after the next edit or
        // search action runs findAgency.
        getCityAgencyList();
        topSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager)
                            topSearchEdt.getContext().getSystemService(INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Unlike afterTextChanged, this text is not trimmed, so a trailing space
                    // becomes part of the substring being matched.
                    String searchKey = topSearchEdt.getText().toString();
                    findAgency(searchKey);
                    return  true;
                }
                return  false;
            }
        });
        topSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every change; trimming makes input of only spaces count as empty, which
                // shows the not-found prompt.
                String inputContent = editable.toString().trim();
                findAgency(inputContent);
            }
        });
        //搜索后的条目选择，带名字切换界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the adapter's current list, the one findAgency last set, so
                // the posted event carries that row's ID and name.
                EventBus.getDefault().post(searchAdapter.getList().get(i));
                finish();
            }
        });
        topRightTitleTxt.setOnClickListener(this);
        apply_cooperate.setOnClickListener(this);
    }
    private void findAgency(String aString){
        // Matching is a plain, case-sensitive contains on each name; for example the query 旅行社
        // matches A旅行社 but not B旅行, giving one row. The else branch does not reset the adapter, so
        // old rows stay in it while the list view is hidden.
        if (agencyList!=null && !TextUtils.isEmpty(aString)){
            List<SelectAgencyEvent> list = new ArrayList<>();
            for (SearchAgencyData.Travellist travellist : agencyList){
                String travelName = travellist.getName();
                int id = travellist.getId();
                if (!TextUtils.isEmpty(travelName) && travelName.contains(aString)){
                    list.add(new SelectAgencyEvent(id,travelName));
                }
            }
            // An empty result swaps the list for the not-found prompt; otherwise the list is shown
            // and the prompt hidden.
            if (list.size()<1){
                listView.setVisibility(View.GONE);
                accept_layout.setVisibility(View.VISIBLE);
            }else{
                listView.setVisibility(View.VISIBLE);
                accept_layout.setVisibility(View.GONE);
            }
            searchAdapter.setList(list);
            searchAdapter.notifyDataSetChanged();
        }else {
            listView.setVisibility(View.GONE);
            accept_layout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.right_txt:
                onBackPressed();
                break;
            case R.id.apply_cooperate:
                Bundle bundle = new Bundle();
                // Passes agency_flag with the value 10 in the bundle for ApplyCooperationActivity
                // to read.
                bundle.putInt("agency_flag",10);
                startIntentFor(ApplyCooperationActivity.class,true,bundle);
                break;
        }
    }
    /***********获取同城旅行社**************/

    private  Type getDataType() {
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson parses
        // the response as a JsonRootBean wrapping a list of SearchAgencyData.
        Type jsonType = new TypeToken<JsonRootBean<List<SearchAgencyData>>>() {
        }.getType();
        return jsonType;
    }

    private void getCityAgencyList() {
       try {
            JSONObject jsonObject = new RequestParams().getCityWithAgency();
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            request("search/travellist/1.0", jsonObject, "search_agency", getDataType(), new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // child is an unchecked cast to the type from getDataType; each group's travel
                    // list is appended, flattening all groups into agencyList.
                    List<SearchAgencyData> data = (List<SearchAgencyData>) child;
                    for (SearchAgencyData agencyData : data) {
                            agencyList.addAll(agencyData.getTravelList());
                        }
                }
                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(FindAgencyActivity.this,R.string.fail_get_city_agency);
                }
                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(FindAgencyActivity.this,R.string.fail_get_city_agency);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * getItem returns null and getItemId returns 0, so callers read rows through getList, as the
     * item click listener does.
     */
    class SearchAdapter extends BaseAdapter {

        private List<SelectAgencyEvent> list;

        public void setList(List<SelectAgencyEvent> list){
            this.list=list;
        }
        public List<SelectAgencyEvent> getList(){return list;}

        @Override
        public int getCount() {
            // The list is null until the first search, so the adapter reports no rows before then.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates a row only when none is recycled, and keeps its text view in a ViewHolder
            // tag to avoid a repeated findViewById.
            if(view==null){
                viewHolder=new ViewHolder();
                view=LayoutInflater.from(mActivity).inflate(R.layout.list_item_serach,null);
                viewHolder.history_text= (TextView) view.findViewById(R.id.history_text);
                view.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag();
            }
            viewHolder.history_text.setText(list.get(i).getAgencyName());
            return view;
        }

        class ViewHolder{

            TextView history_text;
        }
    }
}
