/*
 * A search screen with two modes, chosen by the `tag` extra. With `tag` 101 it searches teams and
 * opens `RouteFilterActivity`; with any other value it searches partners and opens
 * `SearchPartnerResultActivity`. Each mode keeps its own history in `ShareDB` as one comma-joined
 * string. That string is split into `historyItems`, which `SearchAdapter` lists. `onStart` reloads
 * the history, so new keys appear after returning from a result screen. Tapping an entry repeats
 * that search, and the delete icon clears the current mode's history.
 */
package com.cyrolia.travelagency.activity.travelactivity;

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
import com.cyrolia.travelagency.activity.myactivity.SearchPartnerResultActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteFilterActivity;
import com.cyrolia.travelagency.db.ShareDB;
import com.cyrolia.travelagency.util.Logger;

public class SearchTeamActivity extends ChildBaseActivity {


    /**
     * 日志标签
     */
    private static final String TAG = SearchTeamActivity.class.getSimpleName();
    private ImageView delete;
    private ListView history_list;
    private SearchAdapter searchAdapter;
    //历史搜索
    private ShareDB shareDB;


    /**
     * Null means no history is shown, and the adapter then reports zero rows.
     */
    private String[] historyItems = null;

    /**
     * Raw stored history, in which every key is followed by a comma. For example, "paris,rome,"
     * splits into two items, because `split` drops the trailing empty string.
     */
    private String searchHistory = "";
    private int tag;
    private int travelagencyId;
    private int travelagencyStoreId;
    private String agency_name;
    private String travelagencyStoreName;
    private String userId;
    private int roleId;
    private boolean isStore;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_search_team, null);
    }

    //页面返回之后重新写入数据//101组团// 102搜索游伴



    @Override
    public void onStart() {
        super.onStart();
        // Runs after `initView` on first show and again on every return, so `shareDB` and the
        // adapter exist by then. Only tags 101 and 102 load a history. Any other tag leaves the
        // list empty, even though the editor treats that tag as partner mode.
        if (tag == 101) {
            if (shareDB.hasSearchHistory()) {
                searchHistory = shareDB.getSearchHistory();
                historyItems = searchHistory.split(",");
                searchAdapter.notifyDataSetChanged();

            }
        } else if (tag == 102){
            if (shareDB.hasSearchPartnerHistory()) {
                searchHistory = shareDB.getSearchPartner();
                historyItems = searchHistory.split(",");

                searchAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Without extras, `tag` stays 0 and the screen behaves in partner mode.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getInt("tag");
            travelagencyId = bundle.getInt("travelagencyId");
            travelagencyStoreId = bundle.getInt("travelagencyStoreId");
            agency_name = bundle.getString("travel_agency");

            travelagencyStoreName = bundle.getString("travelagencyStoreName");


            userId = bundle.getString("userId");

            roleId = bundle.getInt("roleId");

            isStore = bundle.getBoolean("isStore");
        }



        shareDB = new ShareDB(this);


        delete = (ImageView) findViewById(R.id.delete_history);//清除历史


        history_list = (ListView) findViewById(R.id.search_history);
        searchAdapter = new SearchAdapter();
        history_list.setAdapter(searchAdapter);
        history_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tag other than 101 opens the partner result screen with the key and the
                // agency extras this screen was opened with.
                if (tag == 101) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 100);
                    bundle.putString("search_key", historyItems[position]);
                    startIntentFor(RouteFilterActivity.class, true, bundle);
                } else {
                    // Forwards every extra this screen was opened with, the agency fields
                    // included, plus the chosen key.
                    Bundle bundle = getIntent().getExtras();
                    bundle.putString("search_key", historyItems[position]);

                    startIntentFor(SearchPartnerResultActivity.class, true, bundle);
                }

            }
        });
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        showTopSearchBar();

        //搜索框取消按钮
        setTopRightText(getString(R.string.cancel));
        topRightTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });


        // Clears the stored history for the current mode, then the in-memory copies, so the list
        // empties at once.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 101) {
                    shareDB.clearSearchHistory();
                } else {
                    shareDB.clearSearchPartnerHistory();
                }
                historyItems = null;
                searchHistory = "";
                searchAdapter.notifyDataSetChanged();
            }
        });


        // The mode chooses both the hint and the handler that saves the key and opens the results
        // screen.
        if (tag == 101) {
            topSearchEdt.setHint(R.string.search_complete_team);
            topSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the keyboard's search action is consumed. Other actions return false,
                    // so the default handling still applies.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        handled = true;
                        InputMethodManager imm = ((InputMethodManager) topSearchEdt.getContext().getSystemService(INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String searchKey = topSearchEdt.getText().toString();
                        boolean isExisted = false;


                        // A key is appended only if it does not exactly match an existing entry.
                        // For example, with history "paris," and key "rome", "paris,rome," is
                        // stored. The in-memory list is refreshed later by `onStart`.
                        if (historyItems != null) {
                            for (String item : historyItems) {
                                if (item.equals(searchKey)) {
                                    isExisted = true;
                                    Logger.e(TAG, "搜索历史中已经存在了...");
                                }
                            }
                            if (!isExisted) {
                                shareDB.setSearchTeamHistory(searchHistory + searchKey + ",");
                            }
                        } else {
                            shareDB.setSearchTeamHistory(searchHistory + searchKey + ",");

                        }


//                要跳转页面
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 100);
                        bundle.putString("search_key", searchKey);
                        startIntentFor(RouteFilterActivity.class, true, bundle);

                    }
                    return handled;
                }

            });
        } else {
            topSearchEdt.setHint(R.string.search_team_partner);
            topSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        handled = true;
                        InputMethodManager imm = ((InputMethodManager) topSearchEdt.getContext().getSystemService(INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String searchKey = topSearchEdt.getText().toString();
                        boolean isExisted = false;


                        // Same rule as team mode, but written to the partner history.
                        if (historyItems != null) {
                            for (String item : historyItems) {
                                if (item.equals(searchKey)) {
                                    isExisted = true;
                                    Logger.e(TAG, "搜索历史中已经存在了...");
                                }
                            }
                            if (!isExisted) {
                                shareDB.setSearchPartner(searchHistory + searchKey + ",");
                            }
                        } else {
                            shareDB.setSearchPartner(searchHistory + searchKey + ",");

                        }


//                要跳转页面
                        Bundle bundle = new Bundle();
                        bundle.putString("search_key", searchKey);
                        bundle.putInt("travelagencyId",travelagencyId);
                        bundle.putString("travel_agency",agency_name);
                        bundle.putInt("travelagencyStoreId",travelagencyStoreId);
                        bundle.putString("travelagencyStoreName",travelagencyStoreName);
                        bundle.putInt("roleId",roleId);
                        bundle.putString("userId", userId);
                        bundle.putBoolean("isStore",isStore);

                        startIntentFor(SearchPartnerResultActivity.class, true, bundle);

                    }
                    return handled;
                }

            });
        }


    }


    class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null history shows an empty list instead of failing.
            return historyItems == null ? 0 : historyItems.length;
        }

        @Override
        public Object getItem(int position) {
            // The click listener reads `historyItems` directly, so these two methods return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches the holder only for a new row; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_serach, null);
                viewHolder.history_text = (TextView) convertView.findViewById(R.id.history_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.history_text.setText(historyItems[position]);

            return convertView;
        }

        class ViewHolder {
            TextView history_text;
        }
    }

}
