/*
 * Main screen whose bottom radio tabs switch between cached fragments and the in-activity "my"
 * panel. onCheckedChanged hides the current fragment, then shows the cached one for the tab, or
 * creates, stores and adds it, all in one transaction. The "my" tab has no fragment: selecting it
 * shows myLayout and reloads the profile, which is kept in userInfo for the admin entry. EventBus
 * events update the shown name and the message-tab badge.
 */
package com.cyrolia.travelagency.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.fragment.MessagesFragment;
import com.cyrolia.travelagency.bean.NoReadMessage;
import com.cyrolia.travelagency.fragment.TripFragment;
import com.cyrolia.travelagency.activity.myactivity.BasicInfoActivity;
import com.cyrolia.travelagency.activity.myactivity.AdminActivity;
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormActivty;
import com.cyrolia.travelagency.activity.myactivity.WebViewActivity;
import com.cyrolia.travelagency.event.ProfileEvent;
import com.cyrolia.travelagency.fragment.CustomersFragment;
import com.cyrolia.travelagency.fragment.RouteNewFragment;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.UserInfo;
import com.cyrolia.travelagency.net.RequestParams;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 首页: 底部标签切换线路、出游、客户、消息与我的
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabs;
    private View myLayout;
    /**
     * Fragments keyed by tab radio id; each is created at most once and after that only hidden or
     * shown.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * The fragment now on screen, or null while the "my" tab is selected.
     */
    private Fragment current;
    /** "我的": 当前账号 (user/authstatus/1.0), 其姓名显示在 myName */
    private UserInfo userInfo;
    private TextView myName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        tabs = (RadioGroup) findViewById(R.id.home_tabs);
        myLayout = findViewById(R.id.my_layout);
        myName = (TextView) findViewById(R.id.my_name);
        int[] myEntries = {R.id.my_guest_order, R.id.my_admin, R.id.my_basic_info, R.id.my_about, R.id.my_help, R.id.my_agreement};
        for (int id : myEntries) {
            // myClick is a field initializer, so it is already set when onCreate calls initView.
            findViewById(id).setOnClickListener(myClick);
        }
        tabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Checking the route tab fires onCheckedChanged, which creates and shows the first
        // fragment.
        tabs.check(R.id.tab_route);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hidden rather than removed, so the fragment keeps its views and state for the next
        // visit.
        if (current != null) {
            transaction.hide(current);
        }
        current = fragments.get(checkedId);
        if (current == null) {
            // newTab returns null for the "my" tab, which leaves current null and adds nothing.
            current = newTab(checkedId);
            if (current != null) {
                fragments.put(checkedId, current);
                transaction.add(R.id.home_content, current);
            }
        } else {
            transaction.show(current);
        }
        transaction.commit();
        // The panel is toggled separately because the "my" tab is not a fragment.
        myLayout.setVisibility(checkedId == R.id.tab_my ? View.VISIBLE : View.GONE);
        if (checkedId == R.id.tab_my) {
            // Fetched every time the tab is chosen, so the name and the admin data stay current.
            getProfile();
        }
    }

    private Fragment newTab(int checkedId) {
        // Any other id, including the "my" tab, yields no fragment.
        switch (checkedId) {
            case R.id.tab_customers:
                return new CustomersFragment();
            case R.id.tab_msg:
                return new MessagesFragment();
            case R.id.tab_trip:
                return new TripFragment();
            case R.id.tab_route:
                return new RouteNewFragment();
        }
        return null;
    }

    /** "我的"列表的各项 */
    private final View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A fresh bundle for each click, filled only by the entries that pass data on.
            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.my_guest_order:
                    startIntentFor(ReservationFormActivty.class, false, null);
                    break;
                case R.id.my_basic_info:
                    startIntentFor(BasicInfoActivity.class, false, null);
                    break;
                case R.id.my_admin:
                    // Until the profile has loaded, tapping the admin entry does nothing.
                    if (userInfo != null) {
                        bundle.putInt("travelagencyId", userInfo.getTravelagencyId());
                        bundle.putString("travel_agency", userInfo.getTravelagencyName());
                        bundle.putInt("travelagencyStoreId", userInfo.getTravelagencyStoreId());
                        bundle.putString("travelagencyStoreName", userInfo.getTravelagencyStoreName());
                        bundle.putString("userId", userInfo.getUserId());
                        bundle.putInt("roleId", userInfo.getRoleId());
                        bundle.putBoolean("isStore", userInfo.isStore());
                        startIntentFor(AdminActivity.class, false, bundle);
                    }
                    break;
                case R.id.my_about:
                    bundle.putString("url", Constants.ABOUT_URL);
                    startIntentFor(WebViewActivity.class, false, bundle);
                    break;
                case R.id.my_help:
                    bundle.putString("url", Constants.HELP_URL);
                    startIntentFor(WebViewActivity.class, false, bundle);
                    break;
                case R.id.my_agreement:
                    bundle.putString("url", Constants.SERVER_AGREEMENT_URL);
                    startIntentFor(WebViewActivity.class, false, bundle);
                    break;
            }
        }
    };

    /** 当前账号的资料: 姓名与人员管理所需的旅行社、门店、角色 */
    private void getProfile() {
        try {
            request("user/authstatus/1.0", new RequestParams().getProfileParams(), "home_profile", UserInfo.class,
                    new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object object, Object child) {
                            // A null child leaves the previous profile and name as they were.
                            if (child != null) {
                                userInfo = (UserInfo) child;
                                myName.setText(userInfo.getRealName());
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
            e.printStackTrace();
        }
    }

    /** 基本信息里改了姓名 */
    @Subscribe
    public void onEventMainThread(ProfileEvent event) {
        // Updates the shown name directly, without fetching the profile again.
        myName.setText(event.getName());
    }

    /** 消息标签上的未读数 (预约, 意向, 行程, 系统通知), 由消息页在读过消息后发出 */
    @Subscribe
    public void onEventMainThread(NoReadMessage event) {
        // For example 2 bookings, 1 wish, 0 trips and 3 notices give 6, shown through the badge
        // format string together with the tab label; a total of 0 shows the plain label.
        int count = event.getBookUnreadCnt() + event.getWishUnreadCnt() + event.getTripUnreadCnt()
                + event.getSysUnreadCnt();
        RadioButton msgTab = (RadioButton) findViewById(R.id.tab_msg);
        msgTab.setText(count > 0 ? getString(R.string.messages_tab_badge, getString(R.string.bottom_msg), count)
                : getString(R.string.bottom_msg));
    }
}
