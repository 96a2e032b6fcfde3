/*
 * Lists the stores of one travel agency and returns the chosen store to the caller. The agency id
 * and name arrive as intent extras. The id drives a single request whose result becomes
 * agencyStoreDatas and is shown through StoreListAdapter. Tapping a store sends its name and UUID
 * back with result code 11 and finishes. The not-found link opens StoreActivity with the same
 * agency id and name.
 */
package com.cyrolia.travelagency.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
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
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.AgencyStoreData;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgencyStoreActivity extends ChildBaseActivity implements View.OnClickListener{

    private final static String TAG = AgencyStoreActivity.class.getSimpleName();

    private TextView not_found_agency;

    private ListView agency_store_list;

    private StoreListAdapter storeListAdapter;

    /**
     * Null until the request succeeds; the adapter's getCount treats null as zero rows, and the
     * item click handler reads it by position.
     */
    private List<AgencyStoreData> agencyStoreDatas;

    private int travelagencyId;

    private String travelagencyName;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.activity_choose_agency_place, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // Falls back to 0 when the caller passes no travelagencyId extra; that 0 is still sent in
        // the request.
        travelagencyId = getIntent().getIntExtra("travelagencyId",0);
        travelagencyName = getIntent().getStringExtra("travelagencyName");
        setTopTitle(getString(R.string.with_agency_place));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        requestData(travelagencyId);
    }

    @Override
    protected void initView() {
        super.initView();
        not_found_agency = (TextView) findViewById(R.id.not_found_agency);
        agency_store_list = (ListView) findViewById(R.id.agency_store_list);

        storeListAdapter = new StoreListAdapter();
        not_found_agency.setOnClickListener(this);
        // The base activity's top-left container is the back button; onClick handles it by its id.
        topLeftContainerLayout.setOnClickListener(this);

        agency_store_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AgencyStoreData agencyStoreData = agencyStoreDatas.get(position);
                Intent intent = new Intent();
                intent.putExtra("agency_store",agencyStoreData.getTravelAgencyStoreName());
                intent.putExtra("agency_store_id",agencyStoreData.getTravelAgencyStoreUUID());
                // Returns the store name and UUID under result code 11, then closes this screen.
                setResult(11,intent);
                finish();
            }
        });
    }

    /**
     * The adapter is attached only in the success callback, so the list stays empty until data
     * arrives. Both error callbacks do nothing, which leaves the list empty with no message.
     */
    private void requestData(int agencyId) {
        try {
            RequestParams requestParams = new RequestParams();
            JSONObject jsonObject = requestParams.getAgencyStoreList(agencyId);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            this.request("search/get/1.0", jsonObject, "agency_store_list", getDataType(), new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // Unchecked cast that relies on getDataType describing a JsonRootBean wrapping
                    // List<AgencyStoreData>.
                    agencyStoreDatas = (List<AgencyStoreData>) child;
                    agency_store_list.setAdapter(storeListAdapter);

                }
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

    private Type getDataType() {
        Type jsonType = new TypeToken<JsonRootBean<List<AgencyStoreData>>>() {
        }.getType();
        return jsonType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_found_agency:
                Bundle bundle = new Bundle();
                // Passes the same agency id and name on, so StoreActivity works on the agency this
                // screen was opened for.
                bundle.putInt("travelagencyId",travelagencyId);
                bundle.putString("travelagencyName",travelagencyName);
                startIntentFor(StoreActivity.class,true,bundle);
                break;
            case R.id.top_left_container:
                onBackPressed();
                break;
        }
    }

    class StoreListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return agencyStoreDatas == null ? 0 : agencyStoreDatas.size();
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
            // Reuses rows through the ViewHolder stored in the view's tag and shows each store's
            // name only.
            AgencyStoreData agencyStoreData = agencyStoreDatas.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_text,null);
                viewHolder.item_text = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.item_text.setText(agencyStoreData.getTravelAgencyStoreName());

            return convertView;
        }

        class ViewHolder {
            TextView item_text;
        }
    }

}
