/*
 * Keeps a search history for recommendation records as one comma-separated string stored through a
 * ShareDB named "recommendRecord". Pressing the keyboard's search action appends the typed key to
 * that string unless it is already in it. onStart splits the stored string into historyArray, and
 * the list adapter shows that array. initView creates shareDB and the adapter before onStart uses
 * them. The delete icon clears both the stored string and the displayed rows.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.db.ShareDB;

/**
 *
 * 搜索推荐记录
 *
 */
public class SearchRecommendRecordActivity extends ChildBaseActivity {
    private ListView history_list;
    private SearchAdapter searchAdapter;
    private int roleId;
    private String agency_name,userId,travelagencyStoreName;
    private int travelagencyId;
    private ImageView delete;
    private int travelagencyStoreId,tag;
    private boolean isStore;
    /**
     * Each key is followed by a comma, for example "rome,paris,".
     */
    private String searchHistory = "";
    /**
     * The array of rows the adapter shows; null means no rows.
     */
    private String[] historyArray = null;
    private  ShareDB shareDB;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_search_team, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // If nothing is stored, historyArray keeps whatever it already holds.
        if (shareDB.hasSearchRecommendHistory()) {
            searchHistory = shareDB.getSearchPartner();
            // String.split drops trailing empty strings, so "rome,paris," becomes ["rome",
            // "paris"] with no empty last row.
            historyArray = searchHistory.split(",");
            searchAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void initView() {
        super.initView();
        // Created here rather than in initChildData, because onStart and the delete handler both
        // rely on it.
        shareDB = new ShareDB(this,"recommendRecord");
        delete = (ImageView) findViewById(R.id.delete_history);
        history_list = (ListView) findViewById(R.id.search_history);
        searchAdapter = new SearchAdapter();
        history_list.setAdapter(searchAdapter);
        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initChildData(Bundle arg0) {
        showTopSearchBar();
        setTopRightText(getString(R.string.cancel));
        // The right text acts as cancel and goes through the normal back handling.
        topRightTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDB.clearSearchPartnerHistory();
                searchHistory = "";
                // Set to null, not emptied, so getCount returns 0.
                historyArray = null;
                searchAdapter.notifyDataSetChanged();
            }
        });
        topSearchEdt.setHint(R.string.searchRecommendRecord);
        topSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, so other editor actions fall through to
                // default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) topSearchEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before reading the typed key.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchKey = topSearchEdt.getText().toString();
                    boolean isExisted = false;
                    // A key already in the history is not written twice. searchHistory is updated
                    // on each write, so every new search in one visit is kept.
                    for (String key : searchHistory.split(",")) {
                        if (key.equals(searchKey)) {
                            isExisted = true;
                        }
                    }
                    if (!isExisted) {
                        // Example: a history of "rome," plus the key "paris" is stored as
                        // "rome,paris,". historyArray is not rebuilt here, so the new key appears
                        // only after the next onStart.
                        searchHistory = searchHistory + searchKey + ",";
                        shareDB.setSearchPartner(searchHistory);
                    }

                    handled = true;
                }
                return handled;
            }
        });
    }

    class SearchAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return historyArray == null ? 0 : historyArray.length;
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
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in its tag, so the layout is inflated
            // and its TextView looked up only when there is no view to reuse.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_serach, null);
                holder.history_text = (TextView) convertView.findViewById(R.id.history_text);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // The row shows the history entry at the same position in historyArray.
            holder.history_text.setText(historyArray[position]);
            return convertView;
        }

        class ViewHolder{
            TextView history_text;
        }
    }

}
