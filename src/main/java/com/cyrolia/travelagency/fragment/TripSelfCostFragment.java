/*
 * Shows the self-paid items of one trip, given by serviceNo, in an expandable list under a header
 * that shows their count and an add button. The items are requested once on the first
 * onCreateView; the reply is kept in cost, gets its money units from BaseActivity.getResult(),
 * fills the header count and sets the list adapter. The add button turns the money units of cost
 * into a list of name keys and opens AddSelfProgramActivity with them and the trip ids. The add
 * button reads cost, which only a successful reply sets.
 */
package com.cyrolia.travelagency.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.travelactivity.AddSelfProgramActivity;
import com.cyrolia.travelagency.adapter.OwnCostAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Cost;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.MyExpandableListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TripSelfCostFragment extends MainFr implements View.OnClickListener {

    private static final String TAG = TripCostFragment.class.getSimpleName();
    private MyExpandableListView expandableListView;
    private View curView;
    private TextView self_program_number;
    private ImageView add_self_cost;
    private String serviceNo;
    /**
     * Null until the item request returns with data; onClick reads its moneys and ids.
     */
    private Cost cost;

    /**
     * Stores serviceNo in the arguments, where onCreate reads it with the same key.
     */
    public static TripSelfCostFragment newInstance(String serviceNo) {
        Bundle args = new Bundle();
        args.putString("serviceNo", serviceNo);
        TripSelfCostFragment fragment = new TripSelfCostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceNo = getArguments().getString("serviceNo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and requests only once; later calls reuse the cached view.
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_self_cost, topContentView);
            initView(curView);
            initData();
        }
        return curView;
    }

    private void initView(View view) {

        hideTopBar();

        // The header is inflated without a parent and then added to the list, so its button and
        // count scroll with the items.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.expandable_header, null);
        self_program_number = (TextView) headerView.findViewById(R.id.self_program_number);
        add_self_cost = (ImageView) headerView.findViewById(R.id.add_self_cost);
        add_self_cost.setOnClickListener(this);
        expandableListView = (MyExpandableListView) view.findViewById(R.id.expandable_list);
        // 取消默认的Group指示器
        expandableListView.setGroupIndicator(null);
        // Added as not selectable, so taps on the header row are not list item clicks; the add
        // button still gets its own click.
        expandableListView.addHeaderView(headerView, null, false);
    }

    private void initData() {
        requestTripData();
    }

    private void requestTripData() {

        Logger.e(TAG, "start..........");
        JSONObject jsonObject = null;
        try {
            jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("tuan/getitembytuan/1.0", jsonObject, "trip_self", Cost.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child != null) {
                        cost = (Cost) child;
                        // The money units are taken from BaseActivity.getResult() rather than from
                        // this reply.
                        cost.setMoneys(((BaseActivity) mActivity).getResult());
                        String n = mActivity.getString(R.string.own_cost_num);
                        // The count is the size of the service detail item list made into text, so
                        // 4 items put "4" into the own_cost_num format.
                        self_program_number.setText(String.format(n, cost.getServiceDetailItemList().size() + ""));
                        // A new adapter is set on each successful reply, built from the whole cost
                        // object.
                        expandableListView.setAdapter(new OwnCostAdapter(getActivity(), cost, 1));
                    }
                    Logger.e(TAG, "success..........");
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_self_cost:
                // One name key per money unit, in the order of cost.getMoneys(), passed to the add
                // screen as "units_list".
                ArrayList<String> units = new ArrayList<>();
                for (Cost.Money money : cost.getMoneys()) {
                    Logger.e(TAG, "key = " + money.getKey());
                    Logger.e(TAG, "namekey = " + money.getNamekey());
                    units.add(money.getNamekey());
                }

                Intent intent = new Intent(mActivity, AddSelfProgramActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("units_list", units);
                bundle.putString("serviceNo", serviceNo);
                // The travel agency id and service id come from the loaded cost, alongside the
                // serviceNo this fragment was created with.
                bundle.putInt("travelagencyId", cost.getTravelagencyId());
                bundle.putInt("serviceId", cost.getServiceId());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
