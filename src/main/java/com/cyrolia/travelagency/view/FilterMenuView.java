/*
 * Draws a bar of four filter tabs and, below it, a content area that shows the chosen tab's menu
 * as a drop-down. setDataList must be called first: it stores the shared filter data and builds
 * menus one, two and four, and until then taps on those tabs do nothing. Opening a tab puts that
 * menu's root view into the popup body, attaches the body to the content area and colours the tab
 * as open; tapping the content area or finishing a menu detaches it and returns every tab to the
 * closed style. Tab three opens no drop-down and instead hands the whole filter data out. All
 * results reach the outside through one OnAllFilterCompleter, and each call is skipped while none
 * is set.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.List;

public class FilterMenuView extends LinearLayout implements View.OnClickListener ,FilterListMenu.OnFilterCompleteListener{
    private RelativeLayout mContentLayout;
    private RelativeLayout mMainContentLayout;
    private View mPopupWindowView;
    private Context mContext;

    private View mRootView;

    private TextView menuOneTv,menuTwoTv,menuThreeTv,menuFourTv;
    private ImageView menuOneIv,menuTwoIv,menuThreeIv,menuFourIv;
    private FilterListMenu menuOne,menuTwo;
    private FilterListMenuFour menuFour;
    private FilterMenuOther menuThree;

    /**
     * Clickable containers of the four tabs; onClick tells them apart by identity.
     */
    private View menuOneV,menuTwoV,menuThreeV,menuFourV;
    // 公共数据
    private RouteFilterBean.AllFilter allFilter;

    // 标题标识信号
    private static final int TAB_ONE = 1;
    private static final int TAB_TWO = 2;
    private static final int TAB_THREE = 3;
    private static final int TAB_FOUR = 4;

    /**
     * Tab last opened through popUpWindow, or -1 before any; used to switch its styling back to
     * closed when another tab opens.
     */
    private int mTabRecorder = -1;

    public FilterMenuView(Context context) {
        super(context);
        this.mContext = context;
        this.mRootView = this;
    }

    public FilterMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.mRootView = this;
    }

    public FilterMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mRootView = this;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FilterMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.mRootView = this;
    }

    /**
     * Must run before tabs one, two and four can open, since handleClickView checks allFilter;
     * calling it again rebuilds those menus from the new data.
     */
    public void setDataList(RouteFilterBean.AllFilter allFilter){
        this.allFilter = allFilter;
        init();
    }

    private void init(){
        // onFilterCompleteListener tells the two list menus apart by comparing menuPosition with
        // these same tab constants.
        menuOne = new FilterListMenu(mContext,this,TAB_ONE);
        menuOne.refreshView(allFilter.getFilterDepartCities().getString());
        menuTwo = new FilterListMenu(mContext,this,TAB_TWO);
        // The listener field is already set here, because field initializers run before any
        // constructor body and init runs only later, from setDataList.
        menuFour = new FilterListMenuFour(mContext,onFilterFourCompleteListener);
        menuFour.refreshView(allFilter.getOrderList());
    }

    /**
     * Hides the label and arrow of tabs two and three, leaving tabs one and four showing; the
     * containers of the hidden tabs keep their click listeners.
     */
    public void showTwoMenu(){
        menuTwoTv.setVisibility(GONE);
        menuTwoIv.setVisibility(GONE);
        menuThreeTv.setVisibility(GONE);
        menuThreeIv.setVisibility(GONE);
    }

    // 标识 为其具体分配功能
    private int getSubjectId(int type) {
        return type;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflates the tab bar into this layout once the XML children are done; the popup body is
        // inflated separately, with no parent, so it can be attached to and removed from
        // mContentLayout on demand.
        inflate(mContext, R.layout.menu_filter_route, this);
        menuOneTv = (TextView) findViewById(R.id.subject);
        this.menuOneIv = (ImageView) findViewById(R.id.img_sub);
        this.menuTwoTv = (TextView) findViewById(R.id.comprehensive_sorting);
        this.menuTwoIv = (ImageView) findViewById(R.id.img_cs);
        this.menuThreeTv = (TextView) findViewById(R.id.tv_select);
        this.menuThreeIv = (ImageView) findViewById(R.id.img_sc);
        this.menuFourTv = (TextView) findViewById(R.id.tv_select1);
        this.menuFourIv = (ImageView) findViewById(R.id.img_sc1);
        this.mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        mPopupWindowView = inflate(mContext, R.layout.layout_search_menu_content, null);
        // Slot inside the popup body that holds whichever menu is currently shown.
        mMainContentLayout = (RelativeLayout) mPopupWindowView.findViewById(R.id.rl_main);


        menuOneV = findViewById(R.id.ll_subject);
        menuTwoV = findViewById(R.id.ll_sort);
        menuThreeV = findViewById(R.id.ll_select);
        menuFourV = findViewById(R.id.ll_select1);

        menuOneV.setOnClickListener(this);
        menuTwoV.setOnClickListener(this);
        menuThreeV.setOnClickListener(this);
        menuFourV.setOnClickListener(this);
        // mContentLayout also takes clicks, so a tap on the area around the menu closes it.
        mContentLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if (v==menuOneV) {
            handleClickView(menuOne,TAB_ONE);
        } else if (v==menuTwoV) {
            handleClickView(menuTwo,TAB_TWO);
        }else if (v==menuThreeV) {
            handleClickNewView(menuThree,TAB_THREE);
        }else if (v==menuFourV) {
            handleClickView(menuFour,TAB_FOUR);
        }else if (v==mContentLayout) {
            dismissPopupWindow();
        }
    }

    // 点击其中一个菜单 弹出
    private void handleClickView(BaseWidgetHolder baseWidgetHolder, int type) {
        // Clearing the slot first detaches the menu shown before, because a view can have only one
        // parent and adding one still attached elsewhere throws IllegalStateException.
        if (allFilter != null) {
            mMainContentLayout.removeAllViews();
            mMainContentLayout.addView(baseWidgetHolder.getRootView(),  LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
            popUpWindow(type);
        }
    }
    // 收起菜单 交给外部处理筛选
    private void handleClickNewView(BaseWidgetHolder baseWidgetHolder, int type) {
        // Empties both content layouts, closes every tab and passes the shared filter data out,
        // which is null if setDataList has not run.
        if (allFilter != null) {
            mMainContentLayout.removeAllViews();
            mContentLayout.removeAllViews();
        }
        setTabClose();
        if (onAllFilterCompleter != null)
            onAllFilterCompleter.onMenuThreeComplete(allFilter);
    }

    // 弹出菜单详情
    private void popUpWindow(int type) {
        Log.e("SelectMenuView", "popUpWindow");
        // Only the previously opened tab needs its styling reset before the new one is styled
        // open. Example: with tab one open, tapping tab four resets tab one, reattaches the popup
        // and records 4.
        if (mTabRecorder != -1) {
            resetTabExtend(mTabRecorder);
        }
        extendsContent();
        setTabExtend(type);
        mTabRecorder = type;
    }

    // 重置标题
    private void resetTabExtend(int type) {
        // Closed style is half-transparent dark text with the droplist_13x arrow; setTabExtend
        // uses the main colour and droplist_23x for open.
        Log.e("SelectMenuView", "resetTabExtend");
        if (type== TAB_ONE) {
            menuOneTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            menuOneIv.setImageResource(R.drawable.droplist_13x);
        } else if (type == TAB_TWO) {
            this.menuTwoTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            this.menuTwoIv.setImageResource(R.drawable.droplist_13x);
        } else if (type == TAB_THREE) {
            menuThreeTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            menuThreeIv.setImageResource(R.drawable.droplist_13x);
        } else if (type == TAB_FOUR) {
            menuFourTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
            menuFourIv.setImageResource(R.drawable.droplist_13x);
        }
    }

    // 当前菜单打开状态
    private void setTabExtend(int type) {
        if (type==TAB_ONE) {
            menuOneTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuOneIv.setImageResource(R.drawable.droplist_23x);
        } else if (type == TAB_TWO) {
            menuTwoTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuTwoIv.setImageResource(R.drawable.droplist_23x);
        } else if (type == TAB_THREE) {
            menuThreeTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuThreeIv.setImageResource(R.drawable.droplist_23x);
        } else if (type == TAB_FOUR) {
            menuFourTv.setTextColor(getResources().getColor(R.color.app_main_color));
            menuFourIv.setImageResource(R.drawable.droplist_23x);
        }
    }

    // 展开菜单视图
    private void extendsContent() {
        // Removing first lets the same popup view be re-added on every open without it still
        // having a parent.
        mContentLayout.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mContentLayout.addView(mPopupWindowView, params);
    }

    /**
     * Menu four reports order entries rather than strings, so it has its own listener; it closes
     * the drop-down before notifying the outside.
     */
    private FilterListMenuFour.OnFilterFourCompleteListener onFilterFourCompleteListener =
            new FilterListMenuFour.OnFilterFourCompleteListener() {
        @Override
        public void onFilterFourCompleteListener(List<RouteFilterBean.OrderList> orderLists) {
            dismissPopupWindow();
            if (onAllFilterCompleter != null) {
                onAllFilterCompleter.onMenuFourComplete(orderLists);
            }
        }
    };

    @Override
    public void onFilterCompleteListener(List<String> strings, int menuPosition) {
        // Closes the drop-down first, then routes the strings to the menu-one or menu-two callback
        // by menuPosition; any other value is ignored.
        dismissPopupWindow();
        if (onAllFilterCompleter != null) {
            if (menuPosition==TAB_ONE) {
                onAllFilterCompleter.onMenuOneComplete(strings);
            }else if (menuPosition==TAB_TWO) {
                onAllFilterCompleter.onMenuTwoComplete(strings);
            }
        }
    }

    /**
     * Implemented by the host of this view to receive each menu's result, with one method per tab.
     */
    public static interface OnAllFilterCompleter{
        public void onMenuOneComplete(List<String> strings);
        public void onMenuTwoComplete(List<String> strings);
        public void onMenuThreeComplete(RouteFilterBean.AllFilter allFilter);
        public void onMenuFourComplete(List<RouteFilterBean.OrderList> orderLists);
    }

    private OnAllFilterCompleter onAllFilterCompleter;
    public void setMenuFilterCompleter(OnAllFilterCompleter onAllFilterCompleter) {
        this.onAllFilterCompleter = onAllFilterCompleter;
    }

    private void dismissPopupWindow() {
        // Detaching the popup body hides the drop-down; the menu view stays inside
        // mMainContentLayout until the next open replaces it.
        mContentLayout.removeAllViews();
        setTabClose();
    }

    private void setTabClose(){
        // Resets all four tabs rather than only mTabRecorder, so open styling is cleared whichever
        // tab set it.
        menuOneTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuOneIv.setImageResource(R.drawable.droplist_13x);
        menuTwoTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuTwoIv.setImageResource(R.drawable.droplist_13x);
        menuThreeTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuThreeIv.setImageResource(R.drawable.droplist_13x);
        menuFourTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        menuFourIv.setImageResource(R.drawable.droplist_13x);
    }
}
