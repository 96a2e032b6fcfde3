/*
 * Filter bar with four header tabs. onFinishInflate builds the header and a shared panel, and
 * setDataList stores the filter data and creates the menus for tabs one, two and four. Tapping one
 * of those tabs puts its menu's root view into the panel, shows the panel inside rl_content and
 * highlights the tab. Tab three opens no panel and instead hands the whole filter data to
 * onMenuThreeComplete. When a menu finishes, the panel closes and its result is forwarded to the
 * OnAllFilterCompleter. Until setDataList runs, allFilter is null and taps on tabs one, two and
 * four do nothing.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.Continent;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.List;

/**
 * Describe ：筛选菜单总的布局 包含两块 一是顶部布局 一是填充内容布局
 * <p>
 * 内容布局  -- 代表具体的显示布局
 */
public class FilterMenuNewView extends LinearLayout implements View.OnClickListener, FilterListMenu.OnFilterCompleteListener {

    private View mRootView;
    private Context mContext;


    private TextView menuOneTv;
    private TextView menuTwoTv;
    private TextView menuThreeTv;
    private TextView menuFourTv;
    /**
     * Inflated once and reused for every tab; mMainContentLayout inside it holds the current
     * menu's view.
     */
    private View mPopupWindowView;
    private RelativeLayout mMainContentLayout;

    private static final int TAB_ONE = 1;
    private static final int TAB_TWO = 2;
    private static final int TAB_THREE = 3;
    private static final int TAB_FOUR = 4;

    /**
     * Last tab opened, or -1 before the first one. popUpWindow uses it to restore that tab's style
     * before highlighting the new tab.
     */
    private int mTabRecorder = -1;

    private OnAllFilterCompleter onAllFilterCompleter;

    private RelativeLayout mContentLayout;
    private View menuOneV;
    private View menuTwoV;

    private View menuThreeV;
    private ImageView menuOneIv;
    private ImageView menuTwoIv;
    private ImageView menuThreeIv;

    private FilterListMenuFour menuFour;
    private View menuFourV;
    private ImageView menuFourIv;

    /**
     * Each call creates new menu objects, which later tab taps then show in place of the old ones.
     */
    public void setDataList(RouteFilterBean.AllFilter allFilter) {
        this.allFilter=allFilter;
        init();
    }

    private RouteFilterBean.AllFilter allFilter;
    private FilterListMenu menuOne;
    private SelectMenu menuTwo;
    private FilterMenuOther menuThree;


    public FilterMenuNewView(Context context) {
        super(context);
        this.mContext = context;
        this.mRootView = this;
    }

    public FilterMenuNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mRootView = this;
    }

    public FilterMenuNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mRootView = this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilterMenuNewView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.mRootView = this;
    }


    private void init() {
        /*初始化----数据*/
        // 第一个一部分
        menuOne = new FilterListMenu(mContext, this, TAB_ONE);
        menuOne.refreshView(allFilter.getFilterDepartCities().getString());
        // 第二个
        menuTwo = new SelectMenu(mContext);
        menuTwo.refreshView(allFilter.getDestTree().getFilterVal());
        //第四个
        menuFour = new FilterListMenuFour(mContext,onFilterFourCompleteListener);
        menuFour.refreshView(allFilter.getOrderList());
    }
    /**
     * Hides the tab two and tab three headers, leaving tabs one and four visible.
     */
    public void showTwoMenu(){
            menuTwoTv.setVisibility(GONE);
            menuTwoIv.setVisibility(GONE);
            menuThreeTv.setVisibility(GONE);
            menuThreeIv.setVisibility(GONE);
    }


    private int getSubjectId(int index) {
        return index;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaching the header layout to this view lets the findViewById calls below find its
        // children.
        View.inflate(mContext, R.layout.menu_filter_route_new, this);
        /*顶部布局*/
        menuOneTv = (TextView) findViewById(R.id.subject);
        menuOneIv = (ImageView) findViewById(R.id.img_sub);

        menuTwoTv = (TextView) findViewById(R.id.comprehensive_sorting);
        menuTwoIv = (ImageView) findViewById(R.id.img_cs);

        menuThreeTv = (TextView) findViewById(R.id.tv_select);
        menuThreeIv = (ImageView) findViewById(R.id.img_sc);

        menuFourTv = (TextView) findViewById(R.id.tv_select1);
        menuFourIv = (ImageView) findViewById(R.id.img_sc1);
        /*内容布局*/
        mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // Inflated without a parent; extendsContent attaches it when a tab opens.
        mPopupWindowView = View.inflate(mContext, R.layout.layout_search_menu_content, null);
        mMainContentLayout = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_main);
        /*点击事件*/
        menuOneV = findViewById(R.id.ll_subject);
        menuTwoV = findViewById(R.id.ll_sort);
        menuThreeV = findViewById(R.id.ll_select);
        menuFourV = findViewById(R.id.ll_select1);

        menuOneV.setOnClickListener(this);
        menuTwoV.setOnClickListener(this);
        menuThreeV.setOnClickListener(this);
        menuFourV.setOnClickListener(this);
        // Listening on the content area lets a tap outside the menu close the panel, as handled in
        // onClick.
        mContentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == menuOneV) {
            handleClickView(menuOne, TAB_ONE);
        } else if (v == menuTwoV) {
            handleClickView(menuTwo, TAB_TWO);
            // menuTwo is null until setDataList has run, and then no listener is attached.
            // Otherwise each tap on tab two installs a fresh listener in place of the previous
            // one.
            if (menuTwo == null) {
                return;
            }
            menuTwo.setOnFilterCompleteListener(new SelectMenu.OnFilterCompleteListener() {
                @Override
                public void onFilterCompleteListener(List<Continent.Country> selectCountry, List<Continent.City> selectCity) {
                    dismissPopupWindow();
                    if (onAllFilterCompleter != null) {
                        onAllFilterCompleter.onMenuTwoComplete(selectCountry, selectCity); //选择国家和城市
                    }
                }
            });

        } else if (v == menuThreeV) {
            // menuThree is passed here, but handleClickNewView does not use the holder.
            handleClickNewView(menuThree, TAB_THREE);
        }else if (v ==menuFourV){
            handleClickView(menuFour, TAB_FOUR);
        } else if (v == mContentLayout) { //点击内容区域 取消筛选框
            dismissPopupWindow();
        }
    }

    //------------------------展示一级筛选框---二级筛选框 --------------------------------------------
    private void handleClickView(BaseWidgetHolder holder, int index) {
        if (allFilter != null) { //添加 数据布局
            // Clearing first keeps only one menu in the panel at a time. A view cannot be added
            // while it still has a parent, so a menu must be detached before it is added again.
            mMainContentLayout.removeAllViews();
            mMainContentLayout.addView(holder.getRootView(), LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);//筛选布局
            popUpWindow(index);
        }
    }

    //三级 分类
    private void handleClickNewView(BaseWidgetHolder holder, int index) {
        if (allFilter != null) { //添加 数据布局
            mMainContentLayout.removeAllViews();
            // Closes any open panel and resets all headers, then calls onMenuThreeComplete
            // whenever a listener is set, even if allFilter is still null.
            mContentLayout.removeAllViews();
        }
        setTabClose();
        if (onAllFilterCompleter != null) {
            onAllFilterCompleter.onMenuThreeComplete(allFilter);
        }
    }

    //--------------------------展开筛选--------------------------------------------
    private void popUpWindow(int tab) {

        // Example: tab 1 is open (mTabRecorder 1) and tab 4 is tapped. Tab 1 returns to the dark
        // color and droplist_13x, the panel is re-added, tab 4 gets the main color and
        // droplist_23x, and mTabRecorder becomes 4.
        if (mTabRecorder != -1) {
            resetTabExtend(mTabRecorder); //重置
        }
        extendsContent();
        setTabExtend(tab);
        mTabRecorder = tab;
    }

    private void resetTabExtend(int tab) {
        if (tab == TAB_ONE) {
            menuOneTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            menuOneIv.setImageResource(R.drawable.droplist_13x);
        } else if (tab == TAB_TWO) {
            menuTwoTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            menuTwoIv.setImageResource(R.drawable.droplist_13x);
        } else if (tab == TAB_THREE) {
            menuThreeTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            menuThreeIv.setImageResource(R.drawable.droplist_13x);
        }else if (tab == TAB_FOUR) {
            menuFourTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            menuFourIv.setImageResource(R.drawable.droplist_13x);
        }
    }

    private void setTabExtend(int tab) {
        if (tab == TAB_ONE) {
            menuOneTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuOneIv.setImageResource(R.drawable.droplist_23x);
        } else if (tab == TAB_TWO) {
            menuTwoTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuTwoIv.setImageResource(R.drawable.droplist_23x);
        } else if (tab == TAB_THREE) {
            menuThreeTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuThreeIv.setImageResource(R.drawable.droplist_23x);
        }else if (tab == TAB_FOUR) {
            menuFourTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuFourIv.setImageResource(R.drawable.droplist_23x);
        }
    }

    private void extendsContent() {
        // mPopupWindowView may still be a child from an earlier opening, so the layout is emptied
        // before adding it again.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentLayout.addView(mPopupWindowView, params);
    }

    @Override
    public void onFilterCompleteListener(List<String> select, int tab) {

        dismissPopupWindow();
        if (onAllFilterCompleter != null && tab == TAB_ONE) {
            onAllFilterCompleter.onMenuOneComplete(select);
        }

    }
    //-----------------------确定回调 接口------------------------------------------------
    public void setMenuFilterCompleter(OnAllFilterCompleter onAllFilterCompleter) {
        this.onAllFilterCompleter = onAllFilterCompleter;
    }

    /**
     * Outer receiver for each tab's result. setMenuFilterCompleter must be called for any result
     * to leave this view.
     */
    public interface OnAllFilterCompleter {
        void onMenuOneComplete(List<String> select);

        void onMenuTwoComplete(List<Continent.Country> SelectCountry, List<Continent.City> selectCity);
        void onMenuFourComplete(List<RouteFilterBean.OrderList> orderList);

        void onMenuThreeComplete(RouteFilterBean.AllFilter allFilter); //确定

    }

    /**
     * mTabRecorder keeps its value after closing, so the next popUpWindow resets a tab that is
     * already closed, which just reapplies the same style.
     */
    private void dismissPopupWindow() {
        mContentLayout.removeAllViews();
        setTabClose();
    }

    private void setTabClose() {
        menuOneTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuOneIv.setImageResource(R.drawable.droplist_13x);
        menuTwoTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuTwoIv.setImageResource(R.drawable.droplist_13x);
        menuThreeTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuThreeIv.setImageResource(R.drawable.droplist_13x);
        menuFourTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuFourIv.setImageResource(R.drawable.droplist_13x);
    }


    /**
     * Forwards menu four's result unchanged: null after reset, and the list of flagged items after
     * confirm.
     */
    private FilterListMenuFour.OnFilterFourCompleteListener onFilterFourCompleteListener=new FilterListMenuFour.OnFilterFourCompleteListener() {
        @Override
        public void onFilterFourCompleteListener(List<RouteFilterBean.OrderList> orderList) {
            dismissPopupWindow();
            if (onAllFilterCompleter!=null){
                onAllFilterCompleter.onMenuFourComplete(orderList);
            }
        }
    };

}
