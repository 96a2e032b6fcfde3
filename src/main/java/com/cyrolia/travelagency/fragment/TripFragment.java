/*
 * Shows the route-management screen: a top bar and a tab indicator whose tabs each swap a
 * ListFilterFragment into the container. The first onCreateView inflates the layout and loads the
 * tab titles. It then sets up the top bar and builds three child fragments that differ only in
 * their "ServiceStatus" argument (1, 2 and 3). Last, it wires the MagicIndicator and shows the
 * first child. A tab click tells the shared FragmentContainerHelper to move the indicator, then
 * replaces the child fragment. The top-bar buttons open the search and collection activities.
 */
package com.cyrolia.travelagency.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.routeactivity.GroupCollectionActivity;
import com.cyrolia.travelagency.activity.travelactivity.SearchTeamedActivity;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 线路管理
 */
public class TripFragment extends MainFr implements View.OnClickListener {

    public final static int SEARCH_TEAM_FLAG = 101;

    private static final String TAG = TripFragment.class.getSimpleName();

    /**
     * The tab count comes from this array; getCount returns 0 while it is null, so the indicator
     * shows no tabs.
     */
    private String[] titles;
    private View curView;

    /**
     * Each is created once in initData and reused, so switching back to a tab re-adds the same
     * instance rather than a new one.
     */
    private ListFilterFragment departFragment, destFragment, startDateFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: titles must be loaded before the adapter reads them, and initData
        // must run before initMagicIndicator, which ends by showing departFragment.
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_trip, topContentView);
            titles = getResources().getStringArray(R.array.trip_manager_title);
            initView(curView);
            initData();
            initMagicIndicator(curView);
        }
        return curView;
    }

    private void initView(View view) {
        setTopTitle(getString(R.string.trip_manager));
        setTopLeftButton(R.drawable.search_43x);
        setTopRightText(getString(R.string.start_team));

        // Both views send clicks to onClick, which acts only on the ids left_btn_f and
        // right_txt_f; a click from any other id falls to the default case and does nothing.
        topLeftBtn.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);

    }

    private void initData() {
        // Each fragment gets its own Bundle, so the three status values 1, 2 and 3 stay separate.
        Bundle bundle = new Bundle();
        bundle.putInt("ServiceStatus", 1);
        departFragment = new ListFilterFragment();
        departFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("ServiceStatus", 2);
        destFragment = new ListFilterFragment();
        destFragment.setArguments(bundle);

        bundle = new Bundle();
        bundle.putInt("ServiceStatus", 3);
        startDateFragment = new ListFilterFragment();
        startDateFragment.setArguments(bundle);
    }

    /**
     * 切换fragment
     */
    private void showFragment(Fragment fragment) {
        // replace removes whatever child is in R.id.container and adds the given one; commit()
        // schedules the change instead of running it at once.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * Initialised with the field so that it already exists when initMagicIndicator preselects
     * index 0 and later attaches the indicator.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();

    private void initMagicIndicator(View view) {
        // Selects index 0 without animation before anything is attached, matching the
        // departFragment shown at the end of this method.
        mFragmentContainerHelper.handlePageSelected(0, false);
        MagicIndicator magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator1);
        CommonNavigator commonNavigator = new CommonNavigator(this.getActivity());
        // Adjust mode spreads the titles over the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title fades between the normal and the selected colour as the selection
                // moves; the selected colour is the same as the indicator line's.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#323232"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#3dd4c0"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 0 shows departFragment (status 1), 1 shows destFragment (status 2)
                        // and 2 shows startDateFragment (status 3). An index above 2 moves the
                        // indicator but leaves the shown fragment unchanged.
                        mFragmentContainerHelper.handlePageSelected(index);
                        if (index==0){
                            showFragment(departFragment);
                        }else if (index==1){
                            showFragment(destFragment);
                        }else if (index==2){
                            showFragment(startDateFragment);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 60dp width set next, not at the
                // width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setColors(Color.parseColor("#3dd4c0"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Once attached, the helper's handlePageSelected calls move this indicator, because the
        // tab clicks never go through a ViewPager.
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        showFragment(departFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn_f:
                // Both buttons start their activity with false and a null bundle, so no extras are
                // passed.
                startIntentFor(SearchTeamedActivity.class, false, null);
                break;
            case R.id.right_txt_f:
                startIntentFor(GroupCollectionActivity.class, false, null);
                break;

            default:
                break;
        }
    }

}
