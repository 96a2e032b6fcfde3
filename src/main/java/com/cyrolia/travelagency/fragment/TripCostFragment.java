/*
 * Shows what a trip's price includes and what it leaves out, for one service number. newInstance
 * stores the number in the fragment's arguments and onCreate reads it back. The first onCreateView
 * inflates the layout, looks up the two text fields and sends one request, and its success
 * callback fills both fields. Later onCreateView calls reuse the cached view and send nothing.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TripTeamListData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程费用
 */
public class TripCostFragment extends MainFr {
  private static final String TAG = TripCostFragment.class.getSimpleName();
  private View curView;
  private String serviceNo;
  private TextView cost_include_content,cost_uninclude_content;
  
  /**
   * Build the fragment through this factory: onCreate reads "serviceNo" from the arguments, and
   * without arguments getArguments() returns null there.
   */
  public static TripCostFragment newInstance(String serviceNo) {
    Bundle args = new Bundle();
    args.putString("serviceNo", serviceNo);
    TripCostFragment fragment = new TripCostFragment();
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
    // The view is inflated and the request sent only once per fragment instance, so data already
    // loaded stays on screen when the view is asked for again.
    if (curView == null) {
      curView = inflater.inflate(R.layout.fragment_trip_cost, topContentView);
      initView(curView);
      initData();
    }
    // This runs on every call, so on the first pass initView runs twice; it only hides the top bar
    // and looks the two TextViews up again in curView.
    initView(curView);
    return curView;
  }
  
  private void initView(View view) {
    hideTopBar();
    cost_include_content = (TextView) curView.findViewById(R.id.cost_include_content);
    cost_uninclude_content = (TextView) curView.findViewById(R.id.cost_uninclude_content);
  }
  
  private void initData() {
    requestTripData();
  }
  
  private void requestTripData() {
    Logger.e(TAG, "start..........");
    // The success callback casts child to TripTeamListData, so this Gson type and that cast must
    // name the same data class.
    Type type = new TypeToken<JsonRootBean<TripTeamListData>>() {}.getType();
    try {
      JSONObject jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
      Logger.e(TAG, "Request Code :" + jsonObject.toString());
      ((BaseActivity) mActivity).request("tuan/tuaninfo/1.0", jsonObject, "trip_team", type,
          new HandleListener() {
            @Override
            public void handlerResultOkListener(Object object, Object child) {
              // A null child leaves both fields as they were, but success is still logged.
              if(child != null){
                TripTeamListData tripTeamListData = (TripTeamListData) child;
                cost_include_content.setText(tripTeamListData.getChargeInclude());
                cost_uninclude_content.setText(tripTeamListData.getChargeExclude());
              }
              Logger.e(TAG, "success..........");
            }
            
            @Override
            public void handlerResultErrorListener(Object object) {
              Tip.showTip(getActivity(), R.string.request_failed);
            }
            
            @Override
            public void handlerResultErrorListener() {
              Tip.showTip(getActivity(), R.string.request_failed);
            }
          });
    } catch (JSONException e) {
      // If the request parameters can't be built, no request is sent and no tip is shown; only the
      // stack trace is printed.
      e.printStackTrace();
    }
  }
}
