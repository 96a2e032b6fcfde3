/*
 * Screen where the user picks a place. On creation it starts a one-shot AMap location, and a
 * successful fix fills the current-place row and remembers its address and coordinates. Tapping
 * that row copies the located address into the text field. The top-right button posts the entered
 * place as a StateBean and closes the screen, so the receiving page must already be registered
 * with EventBus.
 */
package com.cyrolia.travelagency.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.bean.StateBean;
import com.cyrolia.travelagency.util.LocationFace;
import com.cyrolia.travelagency.util.LocationFaceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择位置: 输入地点, 或点选当前定位到的地点; 确定后以 EventBus 的 StateBean(address, lat, lng) 交给打开它的页面。
 */
public class AMapLocationActivity extends ChildBaseActivity implements View.OnClickListener {

    private EditText edit_place;
    private TextView current_place;
    /**
     * lat, lng and locatedAddress stay null until a location succeeds; lat and lng hold decimal
     * degrees as strings.
     */
    private String lat;
    private String lng;
    private String locatedAddress;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_amap_location, null);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.trip_choose_place));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.ok));
        topLeftContainerLayout.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        edit_place = (EditText) findViewById(R.id.edit_place);
        current_place = (TextView) findViewById(R.id.current_place);
        current_place.setOnClickListener(this);
        // The result arrives through a later callback, so confirming before it arrives sends the
        // place without coordinates.
        new LocationFaceUtil(this, new LocationFace() {
            @Override
            public void locationResult(AMapLocation aMapLocation) {
                locatedAddress = aMapLocation.getAddress();
                lat = String.valueOf(aMapLocation.getLatitude());
                lng = String.valueOf(aMapLocation.getLongitude());
                current_place.setText(locatedAddress);
            }

            @Override
            public void onlocationFail() {
                current_place.setText(R.string.get_location_fail);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_container:
                onBackPressed();
                break;
            case R.id.current_place:
                // Ignored until a fix has arrived, so a failed location never clears what the user
                // typed.
                if (!TextUtils.isEmpty(locatedAddress)) {
                    edit_place.setText(locatedAddress);
                }
                break;
            case R.id.right_txt:
                // Input is trimmed; typing the located address by hand still counts as the located
                // place, while any edit to it drops the coordinates.
                String place = edit_place.getText().toString().trim();
                if (TextUtils.isEmpty(place)) {
                    Tip.showTip(this, R.string.trip_place_is_null);
                    return;
                }
                StateBean bean = new StateBean();
                bean.setAddress(place);
                // 坐标只属于定位到的地点; 手动输入的地点不带坐标
                if (place.equals(locatedAddress)) {
                    bean.setLat(lat);
                    bean.setLng(lng);
                }
                EventBus.getDefault().post(bean);
                finish();
                break;
        }
    }
}
