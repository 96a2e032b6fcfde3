/*
 * Customer search screen: every change to the top search text sends a search request, and the
 * reply is split by touristFlag into possible customers (1) and VIP customers (2), each shown
 * through its own adapter. While the text is empty, the history panel shows instead of the
 * results. Tapping a result opens the matching details screen and records the customer in a
 * history list of id and name, which ListDataSave stores under "nameAndId" and onStart reloads.
 * historyNotes is shared by the history adapter, by history(), and by the clear-history dialog.
 * initChildData must run before onStart, because onStart reads through saveHistory, which
 * initChildData creates.
 */
package com.cyrolia.travelagency.activity.customeractivity;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.HistoryNoteAdapter;
import com.cyrolia.travelagency.adapter.SearchCustomersAdapter;
import com.cyrolia.travelagency.bean.CustomerBean;
import com.cyrolia.travelagency.bean.CustomerScreeningBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.ListDataSave;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCustomerActivity extends ChildBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * history(历史记录)
     * possibleCustomer(可能的客户)
     * vipCustomer(vip客户)
     */
    private ListView history;
    /**
     * possibleCustomer lists rows whose touristFlag is 1, and vipCustomer lists rows whose
     * touristFlag is 2.
     */
    private RecyclerView possibleCustomer,vipCustomer;
    /**
     * 客户数据bean
     * 历史记录
     * vip
     */
    private ArrayList<CustomerBean> customerListBeen,historyNotes,vipListBeen;
    /**
     * clearHistory(清除历史记录)
     */
    private RelativeLayout clearHistory,cus,vip;

    /**
     * historyNote is the history panel and search is the results panel; the search methods and the
     * cancel button switch between them.
     */
    private LinearLayout historyNote,search;

    private SearchCustomersAdapter customersAdapter,vipAdapter;

    /**
     * Created only in getHistoryNotes, and only when the stored history has at least one entry.
     */
    private HistoryNoteAdapter historyNoteAdapter;

    /**
     * Holds the result of the duplicate check in history(); it is reset to true at the start of
     * each call.
     */
    private boolean go = true;
    // Keyword of the latest search request.
    private String lastKeyword;
    //列表缓存
    private static  ListDataSave saveHistory;
    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_search_customer,null);
        return view;
    }

    @Override
    protected void initChildData(Bundle arg0) {
        topSearchEdt.setVisibility(View.VISIBLE);
        topRightTitleTxt.setVisibility(View.VISIBLE);
        topRightTitleTxt.setText(R.string.cancel);
        topSearchEdt.setHint(R.string.search);
        // The store is named "notes"; getNameAndId and the clear dialog both use it.
        saveHistory = new ListDataSave(mActivity,"notes");
        historyNote = (LinearLayout) findViewById(R.id.historyNote);
        search = (LinearLayout) findViewById(R.id.search);
        history = (ListView) findViewById(R.id.history);
        possibleCustomer = (RecyclerView) findViewById(R.id.possibleCustomer);
        vipCustomer = (RecyclerView) findViewById(R.id.vipCustomer);
        clearHistory = (RelativeLayout) findViewById(R.id.clearHistory);
        cus = (RelativeLayout) findViewById(R.id.cus);
        vip = (RelativeLayout) findViewById(R.id.vip);
        clearHistory.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        history.setOnItemClickListener(this);
        customerListBeen = new ArrayList<CustomerBean>();
        customersAdapter = new SearchCustomersAdapter(mActivity,customerListBeen);
        possibleCustomer.setLayoutManager(new LinearLayoutManager(mActivity));
        possibleCustomer.setAdapter(customersAdapter);
        // A tap on a possible customer opens CustomerDetailsActivity with that row's touristId,
        // then adds the customer to the search history.
        customersAdapter.setOnItemClickLitener(new SearchCustomersAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("touristId",customerListBeen.get(position).getTouristId());
                startIntentFor(CustomerDetailsActivity.class,false,bundle);
                history(customerListBeen.get(position).getTouristId(),customerListBeen.get(position).getRealname());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        vipListBeen = new ArrayList<CustomerBean>();
        vipAdapter = new SearchCustomersAdapter(mActivity,vipListBeen);
        vipCustomer.setLayoutManager(new LinearLayoutManager(mActivity));
        vipCustomer.setAdapter(vipAdapter);
        // Same as the possible-customer handler, but it opens VipDetailsActivity for a VIP row.
        vipAdapter.setOnItemClickLitener(new SearchCustomersAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("touristId",vipListBeen.get(position).getTouristId());
                startIntentFor(VipDetailsActivity.class,false,bundle);
                history(vipListBeen.get(position).getTouristId(),vipListBeen.get(position).getRealname());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        searchViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The history is read from storage again each time the screen starts, which replaces
        // historyNotes with a fresh list.
        getHistoryNotes();
    }

    /**
     * 缓存的数据
     */
    private void getHistoryNotes(){
        // getNameAndId always builds an ArrayList, so this cast holds.
        historyNotes = (ArrayList<CustomerBean>) getNameAndId();
        // When the stored history is empty, no new adapter is set on the list.
        if (historyNotes != null  && historyNotes.size() > 0){
            historyNoteAdapter = new HistoryNoteAdapter(mActivity,historyNotes);
            history.setAdapter(historyNoteAdapter);
        }
    }

    private void searchViews(){
        // Every edit, including deleting characters, passes the full current text to
        // getSearchCustomers, so each keystroke can start its own request.
        topSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                        getSearchCustomers(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 请求整个列表非分页刷新
     */
    @SuppressWarnings("unchecked")
    private void searchCustomers(final String keyword){
        // Set before the request goes out so that late replies can be dropped. Example: typing "a"
        // and then "ab" sends two requests; if the reply for "a" arrives last, lastKeyword is "ab"
        // and that reply is ignored.
        lastKeyword = keyword;
        try {
            JSONObject object = new RequestParams().getSearchCustomer(keyword);
            // The anonymous TypeToken subclass keeps the full generic type at runtime, which
            // request() receives for the reply.
            Type type = new TypeToken<JsonRootBean<CustomerScreeningBean<CustomerBean>>>() {}.getType();
            request("tourist/searchtouristta/1.0", object, "customer", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // Only the reply to the latest keyword is shown, and it replaces the lists.
                    if (!keyword.equals(lastKeyword)) {
                        return;
                    }
                    // Both lists are cleared again here, so they hold only the rows from the
                    // latest matching reply, even if an earlier reply was already shown.
                    customerListBeen.clear();
                    vipListBeen.clear();
                    ResultData<CustomerBean> list =((CustomerScreeningBean)child).getResultList();
                    if (list.getVoList()!=null) {
                        ArrayList<CustomerBean> customerBean = (ArrayList<CustomerBean>) list.getVoList();
                        // Rows with a touristFlag other than 1 or 2 appear in neither list.
                        for (int i = 0; i<customerBean.size(); i++){
                            if (customerBean.get(i).getTouristFlag()==1){
                                customerListBeen.add(customerBean.get(i));
                            }else if(customerBean.get(i).getTouristFlag()==2){
                                vipListBeen.add(customerBean.get(i));
                            }
                        }
                         // When both lists have rows, search and both sections are shown. When
                         // both are empty, nothing here changes.
                         if (customerListBeen.size()>0 && vipListBeen.size()>0){
                             search.setVisibility(View.VISIBLE);
                             cus.setVisibility(View.VISIBLE);
                             vip.setVisibility(View.VISIBLE);
                         }else if (customerListBeen.size()>0 && vipListBeen.size()==0){
                             search.setVisibility(View.VISIBLE);
                             cus.setVisibility(View.VISIBLE);
                             vip.setVisibility(View.GONE);
                         }else if (customerListBeen.size()==0 && vipListBeen.size()>0){
                             search.setVisibility(View.VISIBLE);
                             cus.setVisibility(View.GONE);
                             vip.setVisibility(View.VISIBLE);
                         }
                        customersAdapter.notifyDataSetChanged();
                        vipAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object) {

                }
                @Override
                public void handlerResultErrorListener() {
                }
            });
        } catch (JSONException e) {
            // If the request parameters can't be built, the error is only logged and no request is
            // sent.
            e.printStackTrace();
        }
    }
    /**
     * 搜索客户信息
     * @param filterStr
     */
    public void getSearchCustomers(String filterStr) {
        // Empty text shows the history panel and hides the results; the result lists are left as
        // they are.
        if (TextUtils.isEmpty(filterStr)) {
          historyNote.setVisibility(View.VISIBLE);
          search.setVisibility(View.GONE);
        }else {
            historyNote.setVisibility(View.GONE);
            // The lists are emptied and both adapters refreshed at once, so old results disappear
            // while the new request is pending.
            customerListBeen.clear();
            customersAdapter.notifyDataSetChanged();
            vipListBeen.clear();
            vipAdapter.notifyDataSetChanged();
            searchCustomers(filterStr);
        }

    }
    /**
     * Records a tapped customer in the history unless the same touristId is already there. New
     * entries are added at the end, so index 0 is the oldest. Example: with 10 entries and a new
     * id, entry 0 is removed and the new one is appended, which keeps the count at 10. A known id
     * leaves the list and its order unchanged. historyNotes must already have been loaded by
     * onStart.
     */
    public void history(String touristId,String realname){
        go = true;
        for (CustomerBean customerBean:historyNotes){
        if (touristId.equals(customerBean.getTouristId())){
            go = false;
            break;
           }
        }
        if (go){
            // Both branches save; the only difference is that the oldest entry is dropped first
            // once the list has ten or more entries.
            if (historyNotes.size()>=10){
                historyNotes.remove(0);
                saveNameAndId(touristId,realname);
            }else {
                saveNameAndId(touristId,realname);
            }
        }
    }

    /**
     * 缓存搜索名字和id
     */
    public void  saveNameAndId(String touristId,String realname){
        // Only the id and the real name are kept; the whole list, with the new entry, is written
        // back under "nameAndId".
        CustomerBean customerBean = new CustomerBean();
        customerBean.setTouristId(touristId);
        customerBean.setRealname(realname);
        historyNotes.add(customerBean);
        saveHistory.setDataList("nameAndId",historyNotes);
    }
    /**
     * 获取缓存搜索名字和id
     * @return
     */
    public List<CustomerBean> getNameAndId(){
        // The stored entries are copied into a new ArrayList, which is what allows the cast in
        // getHistoryNotes.
        List<CustomerBean> notesList = new ArrayList<CustomerBean>();
        notesList.addAll(saveHistory.getDataList("nameAndId"));
        return notesList;
    }
    @Override
    public void onClick(View v) {
       // The right text works as cancel. If the history panel is showing, it closes the screen; if
       // the results are showing, it goes back to the history panel; if neither is showing,
       // nothing happens.
       switch (v.getId()){
           case R.id.right_txt:
               if (historyNote.getVisibility()==View.VISIBLE){
                    finish();
               }else if(search.getVisibility()==View.VISIBLE){
                   historyNote.setVisibility(View.VISIBLE);
                   search.setVisibility(View.GONE);
               }
               break;
           case R.id.clearHistory:
               // The confirmation dialog opens only when there is history to clear.
               if ( historyNotes!= null && historyNotes.size() != 0){
                   show(this);
               }
               break;
       }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.history:
                // Searches again with the stored real name, not the id. The search field text is
                // not changed, but lastKeyword becomes this name, so its reply is the one shown.
                getSearchCustomers(historyNotes.get(position).getRealname());
                break;
        }
    }
    /**
     * Builds a centered confirmation dialog sized to its content. Confirming clears the stored
     * history first, then the in-memory list and its adapter; cancelling only dismisses the
     * dialog.
     */
    public void show(Context context) {
        final Dialog dialog = new Dialog(context,R.style.MyDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_clear_history,null);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button sure = (Button) view.findViewById(R.id.sure);
        dialog.setContentView(view);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveHistory.clearDatas();
                historyNotes.clear();
                historyNoteAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
