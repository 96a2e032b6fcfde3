/*
 * Shows one tour team's details, fetched by the serviceNo passed in the intent, together with a
 * five-cell grid of sub-screens, a call button and a QR code dialog. getTripList posts serviceNo
 * to "tuan/tuaninfo/1.0", and its success callback hands the parsed TripTeamListData to setData,
 * which fills the header views. setData also stores name and phones, which buildCode and call read
 * later, so until the response arrives the phone is empty and the name is null. Every grid cell
 * and the QR request reuse the same serviceNo.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.dialog.CodeDialog;
import com.cyrolia.travelagency.impl.HandleEndResultListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.DestCityList;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Ticket;
import com.cyrolia.travelagency.model.TripTeamListData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamWorkActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = TeamWorkActivity.class.getSimpleName();
    /**
     * Icons are matched to the team_work_list strings by position, and getCount uses the string
     * array length, so both arrays must have the same length and order.
     */
    private int[] grid_pic = {R.drawable.ws_namelist, R.drawable.ws_director,
            R.drawable.ws_together, R.drawable.ws_arrange_journey, R.drawable.ws_notification};
    private String[] grid_item;

    private GridView gridview;
    private LinearLayout phone;
    private TextView team_name;
    private TextView trip_date;
    private TextView contacts;
    private TextView contactsPhone;
    private TextView depart_city;
    private TextView dest;

    /**
     * These fields are filled by setData; phones is read by call() and name by buildCode().
     */
    private int travelDays;
    private String name;
    private String phones;
    private String serviceNo;
    /**
     * The same code is checked in onRequestPermissionsResult to recognise the answer to the
     * CALL_PHONE request.
     */
    private static final int REQUEST_CODE = 0x01;

    @Override
    protected View addContentView() {
        // The grid labels are loaded while the layout is inflated, so the adapter reads them from
        // this field.
        grid_item = getResources().getStringArray(R.array.team_work_list);
        return LayoutInflater.from(this).inflate(R.layout.activity_team_work, null);
    }

    @Override
    protected void initView() {
        super.initView();
        team_name = (TextView) findViewById(R.id.team_name);
        trip_date = (TextView) findViewById(R.id.trip_date);
        contacts = (TextView) findViewById(R.id.contacts);
        contactsPhone = (TextView) findViewById(R.id.contactsPhone);
        phone = (LinearLayout) findViewById(R.id.phone);
        depart_city = (TextView) findViewById(R.id.depart_city);
        dest = (TextView) findViewById(R.id.dest);
        gridview = (GridView) findViewById(R.id.gridview);

        phone.setOnClickListener(this);
        GridviewAdapter adapter = new GridviewAdapter();
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each sub-screen receives the same serviceNo under the key "serviceNo"; positions
                // 0 to 4 map to the five grid cells, and any other position does nothing.
                Bundle bundle = new Bundle();
                bundle.putString("serviceNo", serviceNo);
                switch (position) {
                    case 0:
                        startIntentFor(TourlistActivity.class, false, bundle);
                        break;
                    case 1:
                        startIntentFor(LeaderGuideActivity.class, false, bundle);
                        break;
                    case 2:
                        startIntentFor(CollectionMsgActivity.class, false, bundle);
                        break;
                    case 3:
                        startIntentFor(TripDetailActivity.class, false, bundle);
                        break;
                    case 4:
                        startIntentFor(TouristNoticeActivity.class, false, bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.team_work_platform));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        topLeftContainerLayout.setOnClickListener(this);
        findViewById(R.id.scan_qr_code).setOnClickListener(this);
        // getStringExtra yields null when the extra is absent, and that null is passed into the
        // request unchanged.
        serviceNo = getIntent().getStringExtra("serviceNo");
        getTripList();
    }

    private void getTripList() {
        Logger.e(TAG, "start..........");

        // The TypeToken keeps the generic type at runtime, so the response can be parsed into
        // JsonRootBean<TripTeamListData>; the callback's child argument carries the inner data.
        Type type = new TypeToken<JsonRootBean<TripTeamListData>>() {
        }.getType();

        JSONObject jsonObject;
        // If building the parameters throws JSONException, the trace is printed and no request is
        // sent.
        try {
            jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("tuan/tuaninfo/1.0", jsonObject, "trip_team", type, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // A success carrying no child leaves the views untouched; both error overloads
                    // show the same failure tip.
                    if (child != null) {
                        TripTeamListData tripTeamListData = (TripTeamListData) child;
                        setData(tripTeamListData);
                        Logger.e(TAG, "success..........");
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(TeamWorkActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(TeamWorkActivity.this, R.string.request_failed);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setData(TripTeamListData tripTeamListData) {
        // Each optional text field is set only when non-empty, so missing values keep whatever the
        // layout already shows.
        if (tripTeamListData != null) {
            travelDays = tripTeamListData.getTravelDays();
            name = tripTeamListData.getName();
            if (!TextUtils.isEmpty(name)) {
                team_name.setText(name);
            }

            String startDate = tripTeamListData.getStartDate();
            String endDate = tripTeamListData.getEndDate();

            // Only the text before the first space of startDate is shown, so a value "A B"
            // displays as "A"; the end date is shown only when a start date exists.
            if (!TextUtils.isEmpty(startDate)) {
                int indexOne = startDate.indexOf(" ");
                startDate = startDate.substring(0, indexOne);

                if (!TextUtils.isEmpty(endDate)) {
                    endDate = endDate.substring(0, indexOne);
                    trip_date.setText(getString(R.string.trip_date) + startDate + " ~ " + endDate);
                } else {
                    trip_date.setText(getString(R.string.trip_date) + startDate);
                }
            }

            if (!TextUtils.isEmpty(tripTeamListData.getWholesaleTravelagencyName())) {
                contacts.setText(tripTeamListData.getWholesaleTravelagencyName());
            }

            // phones is assigned only for a non-empty mobile, so call() keeps showing the
            // missing-number tip until one arrives.
            if (!TextUtils.isEmpty(tripTeamListData.getWholesaleTravelagencyMobile())) {
                phones = tripTeamListData.getWholesaleTravelagencyMobile();
                contactsPhone.setText(phones);
            }
            depart_city.setText(getString(R.string.depart_city) + tripTeamListData.getDepartCode());
            String city = null;
            // Destination cities are joined with "、", so cities A, B and C display as "A、B、C".
            for (DestCityList destCityList : tripTeamListData.getDestCityList()) {
                if (TextUtils.isEmpty(city)) {
                    city = destCityList.getCity();
                } else {
                    city = city + "、" + destCityList.getCity();
                }
            }
            dest.setText(getString(R.string.end_place) + ":" + city);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                // Runtime permissions exist from Android M; below that the permission is granted
                // at install, so the else branch dials directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // If the user has already refused once, a tip asking them to allow the
                        // permission is shown and no new request is made; the permission result
                        // callback is not reached in that case.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                            Tip.showTip(mActivity, R.string.open_jurisdiction);
                            return;
                        }
                        // The user's answer arrives asynchronously in onRequestPermissionsResult,
                        // which dials only if the permission was granted.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE);
                    } else {
                        call();
                    }
                } else {
                    call();
                }
                break;

            case R.id.top_left_container:
                onBackPressed();
                break;

            case R.id.scan_qr_code:
                buildCode();
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE:
                // A single permission was requested, so only the first result is checked; a denial
                // does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call();
                }
                break;
        }
    }

    private void call() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        if (TextUtils.isEmpty(phones)) {
            Tip.showTip(mActivity, R.string.travel_shop_mobile_is_null);
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phones);
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void buildCode() {
        // Only the ticket callback is used, and a dialog opens only for a non-null ticket; the
        // team name passed in is null if setData has not yet run.
        buildCodeString(serviceNo, 5, 1, new HandleEndResultListener() {
            @Override
            public void handlerResultListener(String result) {
            }

            @Override
            public void handlerResultListeners(Ticket ticket) {
                if (ticket != null) {
                    CodeDialog codeDialog = new CodeDialog(mActivity, R.style.MyDialogStyle, name, getString(R.string.look_over_tuan), ticket, 2);
                    codeDialog.show();
                }
            }
        });
    }

    /**
     * Adapter for the five-cell grid; each cell pairs grid_item text with a grid_pic icon at the
     * same position.
     */
    class GridviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return grid_item.length;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return placeholders; the click handler relies only on the
            // position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cell views are inflated once and their child views cached in a ViewHolder tag,
            // so recycled cells skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.team_grid_item, null);
                holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
                holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_item.setText(grid_item[position]);
            holder.iv_item.setImageResource(grid_pic[position]);

            return convertView;
        }

        class ViewHolder {
            public TextView tv_item;
            public ImageView iv_item;
        }

    }
}
