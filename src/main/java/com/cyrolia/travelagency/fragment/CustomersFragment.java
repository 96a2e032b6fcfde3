/*
 * Shows two paged, filterable tourist lists (potential customers and VIP customers) in one
 * fragment, switched by the two top-centre buttons. Each list sits in an LRecyclerView whose
 * refresh, load-more and filter callbacks reset or advance a page counter and then call
 * getPossibleCustomer or getVipCustomer. Both loaders post to the same endpoint through the host
 * BaseActivity, append rows to their list, and keep running loaded counts that add up to the
 * shared total `sum`. The recommend button first checks the overlay permission, then calls
 * createFloatView, which sets `flag`, hides the floating buttons and adds a bottom window with
 * select-all, cancel and recommend controls. While `flag` is true, item clicks move each bean's
 * flag between 1 and 2 and keep `touristId`, `num` and `num2` in step. Recommend sends the
 * collected ids to CollectionAndSearchActivity, and leaving the mode puts every row back to flag
 * 0.
 */
package com.cyrolia.travelagency.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.utils.ContextUtil;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.customeractivity.CustomerDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.PushRecordActivity;
import com.cyrolia.travelagency.activity.customeractivity.SearchCustomerActivity;
import com.cyrolia.travelagency.activity.customeractivity.VipDetailsActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.adapter.CustomersAdapter;
import com.cyrolia.travelagency.adapter.VipAdapter;
import com.cyrolia.travelagency.bean.AllFilterBean;
import com.cyrolia.travelagency.bean.CustomerBean;
import com.cyrolia.travelagency.bean.CustomerScreeningBean;
import com.cyrolia.travelagency.bean.FilterDestListBean;
import com.cyrolia.travelagency.bean.FilterGenderListBean;
import com.cyrolia.travelagency.bean.FilterGradeListBean;
import com.cyrolia.travelagency.bean.OrderListBean;
import com.cyrolia.travelagency.dialog.CodeDialog;
import com.cyrolia.travelagency.event.StarGrade;
import com.cyrolia.travelagency.event.StarGradeV;
import com.cyrolia.travelagency.impl.HandleEndResultListener;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.model.Ticket;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.MyDecoration;
import com.cyrolia.travelagency.view.MyItemAnimator;
import com.cyrolia.travelagency.view.SelectMenuView;
import com.cyrolia.travelagency.view.SelectMenuViewV;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on MainFr for topContentView, the top-bar widgets, mActivity and startIntentFor, and
 * handles clicks for the top bar and both floating buttons through onClick.
 */
public class CustomersFragment extends MainFr implements View.OnClickListener {
    private static final int REQUEST_PERMISSION_CODE = 1;
    /**
     * Page of potential customers asked for next, counted from 1; refresh and every filter change
     * set it back to 1, and load-more raises it only while it is below pageCount.
     */
    public int pageNum = 1;
    public int pageNumV = 1;
    /**
     * Set only from the page-1 response, so load-more always compares against the page count
     * reported when the list was last reloaded.
     */
    private int pageCount;
    private int pageCountV;
    private View curView;
    private LRecyclerView possibleCustomer, vipCustomer;
    private LRecyclerViewAdapter mLRecyclerViewAdapter, mLRecyclerViewAdapterV;
    private SelectMenuView selectCustomer;
    private SelectMenuViewV selectVip;
    private ArrayList<CustomerBean> customerListBeen;
    private ArrayList<CustomerBean> vipListBeen;
    private CustomersAdapter customersAdapter;
    private VipAdapter vipAdapter;
    /**
     * Static so that the static showFloatingActionButton and goneFloatingActionButton can reach
     * them; they point at the views of the most recently built instance.
     */
    private static FloatingActionButton scanCode, recommend;
    private List<OrderListBean> sortList;
    private List<FilterGradeListBean> gradeList;
    private List<FilterGenderListBean> sexList;
    private AllFilterBean allFilterBean;
    private LinearLayout customer, vip;
    /**
     * True while the bottom selection window is up; item clicks then toggle selection instead of
     * opening a details screen.
     */
    private boolean flag = false;
    /**
     * True when the select-all control offers "select". False once every loaded row is selected;
     * in that state newly loaded pages are selected automatically.
     */
    private boolean num2 = true;
    /**
     * Tourist ids selected across both lists; rebuilt by select-all, trimmed or extended by item
     * clicks, and copied into the bundle on recommend.
     */
    private ArrayList<String> touristId;
    private LinearLayout mFloatLayout;/*可移动布局容器*/
    private WindowManager.LayoutParams wmParams;/*布局参数*/
    private WindowManager mWindowManager;/*创建得到windowManager对象*/
    /**
     * Number of selected rows, shown in brackets on the recommend button by getNumber; it is
     * compared with sum to detect that everything is selected.
     */
    private int num;
    private Button recommendButton;
    private ImageView select;
    private TextView selectText;
    private LinearLayout selectLin;
    public String countryNew;
    public String cityNew;
    /**
     * Filter values for the potential-customer request; the ints stay -1 and the strings stay null
     * until a menu callback sets them, and they are passed unchanged into the request parameters.
     */
    public int sexIntNew = -1;
    public int gradeIntNew = -1;
    public String orderNew;
    /**
     * customerSumOld and vipSumOld are running counts of rows loaded since the last
     * pull-to-refresh; sum is their total. customerSumNew and vipSumNew hold the size of the
     * latest page.
     */
    public int customerSumOld, customerSumNew, vipSumOld, vipSumNew, sum;
    /**
     * 0 means the next page that arrives starts the running count over instead of adding to it;
     * pull-to-refresh sets it back to 0.
     */
    public int sumFlag, sumFlagV;
    public String countryNewV;
    public String cityNewV;
    public int sexIntNewV = -1;
    public int gradeIntNewV = -1;
    public String orderNewV;
    /**
     * Position of the row last opened in a details screen, so that the StarGrade and StarGradeV
     * events can update that row's grade.
     */
    public int postionC, postionV;
    /**
     * Builds the view tree on the first call only; later calls return the cached view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // Reusing curView keeps the lists, adapters and listeners, and avoids running the initial
        // requests again, when the view is asked for a second time.
        if (curView == null) {
            // inflate with a non-null root attaches the layout to topContentView and returns that
            // root, so curView is the container and findViewById searches the inflated children.
            curView = inflater.inflate(R.layout.fragment_customers, topContentView);
            initView(curView);
        }
        return curView;
    }

    /**
     * The filter listeners refer to lists and adapters created further down, which works because
     * they only run after this method returns. touristId and both lists must exist before the two
     * requests at the end.
     */
    private void initView(View curView) {
        setTopLeftButton(R.drawable.search_43x);
        topTitleTxt.setVisibility( View.VISIBLE);
        setTopRightButton(R.drawable.list3x);
        possibleCustomer = (LRecyclerView) curView.findViewById(R.id.possibleCustomer);
        vipCustomer = (LRecyclerView) curView.findViewById(R.id.vipCustomer);
        scanCode = (FloatingActionButton) curView.findViewById(R.id.scanCode);
        recommend = (FloatingActionButton) curView.findViewById(R.id.recommend);
        selectCustomer = (SelectMenuView) curView.findViewById(R.id.selectCustomer);
        selectCustomer.setFragment(this);
        selectVip = (SelectMenuViewV) curView.findViewById(R.id.selectVip);
        selectVip.setFragment(this);
        customer = (LinearLayout) curView.findViewById(R.id.customer);
        vip = (LinearLayout) curView.findViewById(R.id.vip);
        // Asks at runtime for the overlay permission; onRequestPermissionsResult only reads the
        // first result for this request code.
        requestCameraPermission();
        /*筛选*/
        selectCustomer.setOnMenuSelectDataChangedListener(new SelectMenuView.OnMenuSelectDataChangedListener() {
            @Override
            public void countryAndCity(String country, String city) {
                countryNew = country;
                cityNew = city;
                customerListBeen.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getPossibleCustomer();
            }

            // Left empty; only the other four callbacks cause a reload.
            @Override
            public void onSelectedDismissed(String gender, String classType) {

            }

            @Override
            public void sex(int sex) {
                sexIntNew = sex;
                customerListBeen.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getPossibleCustomer();
            }

            @Override
            public void rank(int rank) {
                gradeIntNew = rank;
                customerListBeen.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getPossibleCustomer();
            }

            @Override
            public void comprehensiveRanking(String comprehensiveRank) {
                orderNew = comprehensiveRank;
                customerListBeen.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getPossibleCustomer();
            }
        });
        // Same pattern as the potential-customer menu, but it writes the V-suffixed filter fields
        // and reloads the VIP list.
        selectVip.setOnMenuSelectDataChangedListener(new SelectMenuViewV.OnMenuSelectDataChangedListener() {
            @Override
            public void countryAndCity(String country, String city) {
                countryNewV = country;
                cityNewV = city;
                vipListBeen.clear();
                mLRecyclerViewAdapterV.notifyDataSetChanged();
                pageNumV = 1;
                getVipCustomer();
            }

            @Override
            public void onSelectedDismissed(String gender, String classType) {

            }

            @Override
            public void sex(int sex) {
                sexIntNewV = sex;
                vipListBeen.clear();
                mLRecyclerViewAdapterV.notifyDataSetChanged();
                pageNumV = 1;
                getVipCustomer();
            }

            @Override
            public void rank(int rank) {
                gradeIntNewV = rank;
                vipListBeen.clear();
                mLRecyclerViewAdapterV.notifyDataSetChanged();
                pageNumV = 1;
                getVipCustomer();
            }

            @Override
            public void comprehensiveRanking(String comprehensiveRank) {
                orderNewV = comprehensiveRank;
                vipListBeen.clear();
                mLRecyclerViewAdapterV.notifyDataSetChanged();
                pageNumV = 1;
                getVipCustomer();
            }
        });
        //潜在客户
        customerListBeen = new ArrayList<>();
        // The adapter holds this same list object, and the list is only cleared and appended to,
        // never replaced, so every change shows up after a notify call.
        customersAdapter = new CustomersAdapter(mActivity, customerListBeen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        possibleCustomer.setLayoutManager(layoutManager);
        possibleCustomer.addItemDecoration(new MyDecoration(15));
        // The wrapper adapter adds the refresh header and load-more footer around
        // CustomersAdapter; click positions and notifyItemChanged use the wrapper's positions.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(customersAdapter);
        possibleCustomer.setAdapter(mLRecyclerViewAdapter);
        //设置头部加载样式
        possibleCustomer.setRefreshProgressStyle(23);
        //设置下拉箭头
        possibleCustomer.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部样式
        possibleCustomer.setLoadingMoreProgressStyle(22);
        possibleCustomer.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        possibleCustomer.setFooterViewColor(R.color.app_main_color, R.color.app_main_color,R.color.white);
        possibleCustomer.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        possibleCustomer.setItemAnimator(new MyItemAnimator());
        possibleCustomer.refresh();
        //下拉更新
        possibleCustomer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                customerListBeen.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                sumFlag = 0;
                getPossibleCustomer();
            }
        });
        //上拉加载
        possibleCustomer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, three load-more gestures fetch pages 2 and 3 and then
                // mark the list as having no more pages.
                if (pageNum < pageCount) {
                    pageNum++;
                    getPossibleCustomer();
                } else {
                    possibleCustomer.setNoMore(true);
                }
                // Recomputes the total from both running counts. If every row is selected, the
                // button shows this total before the next page arrives; the response handler then
                // corrects num.
                sum = customerSumOld + vipSumOld;
                if (flag && !num2){
                    getNumber(sum);
                }
            }
        });
        // In selection mode a click toggles the row between flag 1 and 2. Outside it, the click
        // opens the details screen for that tourist.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (flag) {
                    // Deselect: lowers num and sets the select-all control back to "select",
                    // because the list can no longer be fully selected.
                    if (customerListBeen.get(position).getFlag() == 2) {
                        customerListBeen.get(position).setFlag(1);
                        num--;
                        select.setImageResource(R.drawable.chbox_23x);
                        selectText.setText(getResources().getText(R.string.select));
                        getNumber(num);
                        if (!num2) {
                            num2 = true;
                        }
                        // Takes the row's id back out of the shared selection.
                        for (int i = 0; i < touristId.size(); i++) {
                            if (touristId.get(i).equals(customerListBeen.get(position).getTouristId())) {
                                touristId.remove(i);
                            }
                        }
                    } else {
                        // Select: when num reaches sum, for example the 16th click with 8 rows in
                        // each list, the control switches to "cancel select" and num2 becomes
                        // false.
                        customerListBeen.get(position).setFlag(2);
                        num++;
                        if (num == sum) {
                            select.setImageResource(R.drawable.chbox_2_sel3x);
                            selectText.setText(getResources().getText(R.string.cancel_select));
                            num2 = false;
                        }
                        getNumber(num);
                        touristId.add(customerListBeen.get(position).getTouristId());
                    }
                    customersAdapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("touristId", customerListBeen.get(position).getTouristId());
                    // Kept so that the grade event sent back from the details screen updates the
                    // right row.
                    postionC = position;
                    startIntentFor(CustomerDetailsActivity.class, false, bundle);
                }
            }
        });
        //vip
        vipListBeen = new ArrayList<>();
        // The VIP list has the same setup; its adapter shares vipListBeen in the same way.
        vipAdapter = new VipAdapter(mActivity, vipListBeen);
        LinearLayoutManager layoutManagerv = new LinearLayoutManager(mActivity);
        vipCustomer.setLayoutManager(layoutManagerv);
        vipCustomer.addItemDecoration(new MyDecoration(15));
        mLRecyclerViewAdapterV = new LRecyclerViewAdapter(vipAdapter);
        vipCustomer.setAdapter(mLRecyclerViewAdapterV);
        //设置头部加载样式
        vipCustomer.setRefreshProgressStyle(23);
        //设置下拉箭头
        vipCustomer.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部样式
        vipCustomer.setLoadingMoreProgressStyle(22);
        vipCustomer.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color ,R.color.white);
        vipCustomer.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        vipCustomer.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // The VIP list is set up without the custom item animator used for the potential-customer
        // list.
        vipCustomer.refresh();
        //下拉更新
        vipCustomer.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                vipListBeen.clear();
                mLRecyclerViewAdapterV.notifyDataSetChanged();
                // Resets the VIP page and running count, mirroring the potential-customer refresh.
                pageNumV = 1;
                sumFlagV = 0;
                getVipCustomer();
            }
        });
        //上拉加载
        vipCustomer.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Unlike the potential-customer load-more, this does not recompute sum or refresh
                // the button count.
                if (pageNumV < pageCountV) {
                    pageNumV++;
                    getVipCustomer();
                } else {
                    vipCustomer.setNoMore(true);
                }
            }
        });
        // Same toggle rules as the potential-customer click handler, acting on vipListBeen; num
        // and touristId are shared by both lists.
        mLRecyclerViewAdapterV.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (flag) {
                    if (vipListBeen.get(position).getFlag() == 2) {
                        vipListBeen.get(position).setFlag(1);
                        num--;
                        select.setImageResource(R.drawable.chbox_23x);
                        selectText.setText(getResources().getText(R.string.select));
                        if (!num2) {
                            num2 = true;
                        }
                        getNumber(num);
                        for (int i = 0; i < touristId.size(); i++) {
                            if (touristId.get(i).equals(vipListBeen.get(position).getTouristId())) {
                                touristId.remove(i);
                            }
                        }
                    } else {
                        vipListBeen.get(position).setFlag(2);
                        num++;
                        if (num == sum) {
                            select.setImageResource(R.drawable.chbox_2_sel3x);
                            selectText.setText(getResources().getText(R.string.cancel_select));
                            num2 = false;
                        }
                        getNumber(num);
                        touristId.add(vipListBeen.get(position).getTouristId());
                    }
                    vipAdapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("touristId", vipListBeen.get(position).getTouristId());
                    // Kept for the StarGradeV event.
                    postionV = position;
                    startIntentFor(VipDetailsActivity.class, false, bundle);
                }
            }
        });
        //显示list
        topCenter.setVisibility( View.VISIBLE);
        //初始化界面监听
        topLeftBtn.setOnClickListener(this);
        // onClick dispatches on view id, so these widgets must keep the ids checked there.
        topRightBtn.setOnClickListener(this);
        scanCode.setOnClickListener(this);
        recommend.setOnClickListener(this);
        topCenterLeft.setOnClickListener(this);
        topCenterRight.setOnClickListener(this);

        // Created before the first requests, because their response handlers read it.
        touristId = new ArrayList<>();
        // Both lists load at once; each handler touches only its own list and counters, plus the
        // shared sum.
        getPossibleCustomer();
        getVipCustomer();
    }

    private void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, REQUEST_PERMISSION_CODE);
    }

    /**
     * Reads the first grant result for this request code but does nothing further with it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            int grantResult = grantResults[0];
        }
    }

    //eventbus接收星级信息
    @Subscribe
    public void onEventMainThread(StarGrade event) {
        // Updates the grade of the potential-customer row last opened and redraws it; the +1 turns
        // the list index into the wrapper adapter's position.
        customerListBeen.get(postionC).setTouristGrade(event.getStarNum());
        mLRecyclerViewAdapter.notifyItemChanged(postionC + 1);
    }

    //eventbus接收星级信息
    @Subscribe
    public void onEventMainThread(StarGradeV event) {
        // Same as the StarGrade handler, for the VIP row last opened.
        vipListBeen.get(postionV).setTouristGrade(event.getStarNum());
        mLRecyclerViewAdapterV.notifyItemChanged(postionV + 1);
    }
    /**
     * 获取潜在客户列表
     */
    public void getPossibleCustomer() {

        // Page size 8 here matches refreshComplete(Constants.PAGESIZE) below.
        JSONObject jsonObject = null;
        // Builds the request from pageNum, page size 8, an empty keyword and the current filters,
        // and tells the host activity to parse the reply as JsonRootBean of CustomerScreeningBean
        // of CustomerBean under the "customer" tag.
        try {
            /*进行参数*/
            jsonObject = new RequestParams()
                    .getPossibleCustomerParamsScreen(pageNum, 8, "", countryNew, cityNew, sexIntNew, gradeIntNew, orderNew);
            /*转化对象解析*/
            Type type = new TypeToken<JsonRootBean<CustomerScreeningBean<CustomerBean>>>() {
            }.getType();
            /*进行请求*/
            ((BaseActivity) mActivity).request("tourist/searchtouristta/1.0", jsonObject, "customer", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object list) {
                    Tip.hideLoading();
                    // With no payload, only the footer is removed; the list and counters stay as
                    // they were.
                    if (list == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<CustomerBean> vo = ((CustomerScreeningBean) list).getResultList();
                        // Only page 1 sets pageCount and rebuilds both filter menus from the
                        // allFilter block, so the menus are rebuilt after every refresh or filter
                        // change.
                        if (pageNum == 1) {
                            pageCount = vo.getPageCount();
                            allFilterBean = ((CustomerScreeningBean) list).getAllFilter();
                            if (allFilterBean != null) {
                                setSelect(allFilterBean);
                            }
                        }
                        if (vo.getVoList() != null) {
                            // Example: after a refresh, page 1 with 8 rows sets customerSumOld to
                            // 8 and sumFlag to 1; page 2 with 5 rows raises it to 13.
                            if(sumFlag == 0){
                                customerSumOld = vo.getVoList().size();
                                sumFlag = 1;
                            }else {
                                customerSumNew = vo.getVoList().size();
                                customerSumOld = customerSumOld + customerSumNew;
                            }

                            sum = customerSumOld + vipSumOld;
                            // Stops the header or footer loading indicator once data has arrived.
                            possibleCustomer.refreshComplete(Constants.PAGESIZE);
                            customerListBeen.addAll(vo.getVoList());
                            // In selection mode every row is first set to 1 (unselected), and the
                            // two steps below mark the selected rows again.
                            if (flag) {
                                for (int i = 0; i < customerListBeen.size(); i++) {
                                    customerListBeen.get(i).setFlag(1);
                                }
                                // When everything is selected, the rows of the new page join the
                                // selection. Example: 16 of 16 rows selected, then a page of 8
                                // arrives; num becomes 24 and the button shows 24.
                                if (flag && !num2) {
                                    for (int i = 0; i < customerListBeen.size(); i++) {
                                        // In "all selected" state only ids not yet held are
                                        // added, and the selection count follows them.
                                        if (!touristId.contains(customerListBeen.get(i).getTouristId())) {
                                            touristId.add(customerListBeen.get(i).getTouristId());
                                            num++;
                                        }
                                        customerListBeen.get(i).setFlag(2);
                                    }
                                    getNumber(num);
                                }
                                // flag is already true here, so this depends only on touristId
                                // being non-empty. Rows whose ids were chosen before the reload
                                // are marked 2 again.
                                if ((flag || !num2) && touristId != null && touristId.size() != 0) {
                                    for (int i = 0; i < touristId.size(); i++) {
                                        for (int j = 0; j < customerListBeen.size(); j++) {
                                            if ((touristId.get(i)).equals(customerListBeen.get(j).getTouristId())) {
                                                customerListBeen.get(j).setFlag(2);
                                            }
                                        }
                                    }
                                }
                            }
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            // A null row list on a successful reply empties the backing list.
                            customerListBeen.clear();
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object str) {
                    // The error callbacks only stop the loading indicators; pageNum keeps the
                    // value the caller set.
                    possibleCustomer.refreshComplete(Constants.PAGESIZE);
                }

                @Override
                public void handlerResultErrorListener() {
                    possibleCustomer.refreshComplete(Constants.PAGESIZE);
                }
            });
        } catch (JSONException e) {
            // If building the parameters fails, the error is printed and no request is sent.
            e.printStackTrace();
        }
    }

    /*筛选*/
    public void setSelect(AllFilterBean allFilterBean){
        // Builds destList for the menus: index 0 holds the continents with "unlimited" first,
        // index 1 holds a single "unlimited" city entry, and index k+1 holds continent k's cities,
        // again with "unlimited" first.
        List<List<String>> destList = new ArrayList<>();
        List<String> city;
        List<String> continent = new ArrayList<>();
        List<FilterDestListBean> cityList = allFilterBean.getFilterDestList();
        for (int i = 0; i < cityList.size(); i++) {
            continent.add(cityList.get(i).getFilterVal());
            List<FilterGenderListBean> cityName = cityList.get(i).getSub();
            city = new ArrayList<>();
            for (int j = 0; j < cityName.size(); j++) {
                city.add(cityName.get(j).getFilterVal());
            }
            city.add(0,mActivity.getResources().getString(R.string.unlimited));
            destList.add(city);
        }
        // Example: continents A with cities a1 and a2, and B with city b1, give
        // [[U,A,B],[U],[U,a1,a2],[U,b1]], where U is the "unlimited" string; the menu entry at
        // position p uses the city list at index p+1.
        city = new ArrayList<>();
        city.add(mActivity.getResources().getString(R.string.unlimited));
        continent.add(0,mActivity.getResources().getString(R.string.unlimited));
        destList.add(0,continent);
        destList.add(1,city);
        /*按性别查询*/
        List<FilterGenderListBean> sex = new ArrayList<>();
        sexList = new ArrayList<>();
        sexList =  allFilterBean.getFilterGenderList();
        for (int i = 0; i < sexList.size(); i++) {
            sex.add(sexList.get(i));
        }
        FilterGenderListBean name = new FilterGenderListBean();
        name.setLabel(mActivity.getResources().getString(R.string.unlimited));
        sex.add(0,name);
        /*按等级查询*/
        List<FilterGradeListBean> grade = new ArrayList<>();
        gradeList = new ArrayList<>();
        gradeList =  allFilterBean.getFilterGradeList();
        for (int i = 0; i < gradeList.size(); i++) {
            grade.add(gradeList.get(i));
        }
        FilterGradeListBean gradeName = new FilterGradeListBean();
        gradeName.setLabel(mActivity.getResources().getString(R.string.unlimited));
        grade.add(0,gradeName);
        /*综合排序*/
        List<OrderListBean> sort = new ArrayList<>();
        sortList = new ArrayList<>();
        sortList = allFilterBean.getOrderList();
        for (int i = 0; i < sortList.size(); i++) {
            sort.add(sortList.get(i));
        }
        OrderListBean sortName = new OrderListBean();
        sortName.setLabel(mActivity.getResources().getString(R.string.unlimited));
        sort.add(0,sortName);
        // Both menus receive the same lists, so the VIP filters also come from the
        // potential-customer response.
        selectCustomer.setDataList(mActivity, destList, sex, grade, sort);
        selectVip.setDataList(mActivity, destList, sex, grade, sort);
    }


    /**
     * 获取意向客户列表
     */
    public void getVipCustomer() {
        JSONObject jsonObject = null;
        // Same endpoint and reply type as getPossibleCustomer, but built from pageNumV and the V
        // filters, under the "vip" tag; the allFilter block is not read.
        try {
            /*进行参数*/
            jsonObject = new RequestParams()
                    .getVipCustomerParamsScreen(pageNumV, 8, "", countryNewV, cityNewV, sexIntNewV, gradeIntNewV, orderNewV);
            /*转化对象解析*/
            Type type = new TypeToken<JsonRootBean<CustomerScreeningBean<CustomerBean>>>() {
            }.getType();
            ((BaseActivity) mActivity).request("tourist/searchtouristta/1.0", jsonObject, "vip", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object list) {
                    Tip.hideLoading();
                    if (list == null) {
                        mLRecyclerViewAdapterV.removeFooterView();
                    } else {
                        ResultData<CustomerBean> vo = ((CustomerScreeningBean) list).getResultList();
                        // pageCountV is taken from page 1 only, as in the potential-customer
                        // handler.
                        if (pageNumV == 1) {
                            pageCountV = vo.getPageCount();
                        }
                        if (vo.getVoList() != null) {
                            // Running VIP count, handled the same way as customerSumOld.
                            if(sumFlagV == 0){
                                vipSumOld = vo.getVoList().size();
                                sumFlagV = 1;
                            }else {
                                vipSumNew = vo.getVoList().size();
                                vipSumOld = vipSumOld + vipSumNew;
                            }
                            // The shared total is recomputed here, in the potential-customer
                            // load-more, and after potential-customer pages arrive.
                            sum = customerSumOld +vipSumOld;
                            vipCustomer.refreshComplete(Constants.PAGESIZE);
                            vipListBeen.addAll(vo.getVoList());
                            // Same selection restore as the potential-customer handler: reset
                            // every row, auto-select new ids when everything is selected, then
                            // re-mark the ids already in touristId.
                            if (flag) {
                                for (int i = 0; i < vipListBeen.size(); i++) {
                                    vipListBeen.get(i).setFlag(1);
                                }
                                if (flag && !num2) {
                                    for (int i = 0; i < vipListBeen.size(); i++) {
                                        if (!touristId.contains(vipListBeen.get(i).getTouristId())) {
                                            touristId.add(vipListBeen.get(i).getTouristId());
                                            num++;
                                        }
                                        vipListBeen.get(i).setFlag(2);
                                    }
                                    getNumber(num);
                                }
                                if ((flag || !num2) && touristId != null && touristId.size() != 0) {
                                    for (int i = 0; i < touristId.size(); i++) {
                                        for (int j = 0; j < vipListBeen.size(); j++) {
                                            if ((touristId.get(i)).equals(vipListBeen.get(j).getTouristId())) {
                                                vipListBeen.get(j).setFlag(2);
                                            }
                                        }
                                    }
                                }
                            }
                            mLRecyclerViewAdapterV.notifyDataSetChanged();
                        } else {
                            vipListBeen.clear();
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object str) {
                    // VIP errors likewise only stop the loading indicators.
                    vipCustomer.refreshComplete(Constants.PAGESIZE);
                }

                @Override
                public void handlerResultErrorListener() {
                    vipCustomer.refreshComplete(Constants.PAGESIZE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Handles the top bar, the two top-centre tabs and the two floating buttons.
        switch (v.getId()) {
            case R.id.scanCode:
                // Without an auth token the scan button does nothing; with one, the QR code opens
                // only when APPLY_STATUS is true, and otherwise a tip is shown.
                if(Constants.AUTH_TOKEN != null) {
                    if (Constants.APPLY_STATUS) {
                        buildCode();
                    } else {
                        Tip.showTip(mActivity, R.string.tip_account_unapply);
                    }
                }
                break;
            case R.id.recommend:
                // Starts the permission check that leads to the selection window.
                openWindow();
                break;
            case R.id.right_btn_f:
                startIntentFor(PushRecordActivity.class, false, null);
                break;
            case R.id.left_btn_f:
                startIntentFor(SearchCustomerActivity.class, false, null);
                break;
            // Left tab: highlights the left button, shows the potential-customer container and
            // hides the VIP one; the right tab does the opposite.
            case R.id.topCenterLeft:
                topCenterLeft.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_main_color));

                topCenterLeft.setBackgroundResource(R.drawable.leftbtn2);
                topCenterRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_framgment_title_color));

                topCenterRight.setBackgroundResource(R.drawable.rightbtn1);
                customer.setVisibility(View.VISIBLE);
                vip.setVisibility(View.GONE);
                break;
            case R.id.topCenterRight:
                topCenterLeft.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_framgment_title_color));
                topCenterLeft.setBackgroundResource(R.drawable.leftbtn1);
                topCenterRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_main_color));
                topCenterRight.setBackgroundResource(R.drawable.rightbtn2);
                customer.setVisibility(View.GONE);
                vip.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * 展示二维码
     */
    private void buildCode() {
        ((BaseActivity) mActivity).buildCodeString("", 0, 1, new HandleEndResultListener() {
            // The host activity returns the ticket through handlerResultListeners; the string
            // callback is not used here.
            @Override
            public void handlerResultListener(String str) {

            }

            @Override
            public void handlerResultListeners(Ticket bean) {
                // A null ticket shows nothing; otherwise the QR dialog opens with the ticket.
                if (bean != null) {
                    CodeDialog codeDialog = new CodeDialog(mActivity,
                            R.style.MyDialogStyle, getString(R.string.qr_code), getString(R.string.follow_with_interest), bean, 3);
                    codeDialog.show();
                }
            }
        });
    }

    /**
     * Dialog asking the user to open the permission settings; its button calls openSetting and
     * then closes the dialog.
     */
    public void show(Context context) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_open_window, null);
        Button code = (Button) view.findViewById(R.id.code);
        dialog.setContentView(view);
        //开启
        code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openSetting();
                dialog.dismiss();
            }
        });
        // The dialog window is centred and sized to its content before it is shown.
        Window dialogWindow = dialog.getWindow();
        /*获取窗口对象*/
        dialogWindow.setGravity(Gravity.CENTER);
        /*设置dialog居中*/
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        /*获取窗口属性*/

        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /*设置窗口宽度为包裹内容*/
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /*设置窗口高度为包裹内容*/
        lp.alpha = 9.0f;
        /*透明度*/
        dialogWindow.setAttributes(lp);
        dialog.show();

    }




    /**
     * For two specific manufacturer strings, the check goes through the app-op route in
     * requestPermission. On other devices, API 23 and up use Settings.canDrawOverlays, and lower
     * levels open the window directly.
     */
    private void openWindow(){
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            /*这儿是个小米手机*/
            requestPermission();
        } else if ("Meizu".equals(Build.MANUFACTURER)) {
            /*这儿是个魅族手机*/
            requestPermission();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getContext())) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    // The outcome is handled in onActivityResult under request code 12.
                    startActivityForResult(intent, 12);
                } else {
                    createFloatView();
                }
            } else {
                /*6.0才用动态权限*/
                createFloatView();
            }
        }
    }


    /**
     *判断是否开启悬浮窗权限
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isFloatWindowOpAllowed(Context context) {
        // API 19 and up delegate to checkOp with op 24; lower levels test bit 27 of the
        // application flags.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            return checkOp(context, 24);
        } else {
            if ((context.getApplicationInfo().flags & 1 << 27) == 1 << 27) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * 辅助方法
     * @param context
     * @param op
     * @return
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        // Calls AppOpsManager.checkOp(int, int, String) by reflection with the calling uid and
        // this package. It returns true only for MODE_ALLOWED; any exception, or an API level
        // below 19, gives false.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class.forName(manager.getClass().getName());
                Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
                Log.e("399"," property: "+property);
                if (AppOpsManager.MODE_ALLOWED == property) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("399", "Below API 19 cannot invoke!");
        }
        return false;
    }
    /**
     * 请求用户给予悬浮窗的权限
     */
    public void requestPermission() {
        // Opens the selection window at once when the app op is allowed; otherwise shows the
        // dialog that leads to the settings screen.
        if (isFloatWindowOpAllowed(getContext())) {
            createFloatView();
        } else {
           show(getContext());
        }

    }

    public void openSetting(){
        // Tries a vendor-specific permission editor with this package name. If no activity handles
        // that intent, it falls back to the standard app-details settings page. Both use request
        // code 11.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", ContextUtil.getPackageName());
            startActivityForResult(localIntent,11);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", ContextUtil.getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent,11);
        }
    }




    /**
     * 从悬浮窗权限设置页返回后，按授权结果开启悬浮窗
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes decide by checking the permission again, not by looking at resultCode. Code
        // 11 uses the app-op check, and code 12 uses canDrawOverlays on API 23 and up.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (isFloatWindowOpAllowed(getContext())) {
                createFloatView();
            } else {
                Tip.showTip(getActivity(),"开启悬浮窗失败",-1);
            }
        } else if (requestCode == 12) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getContext())) {
                    Tip.showTip(getActivity(),"权限授予失败,无法开启悬浮窗",-1);
                } else {
                    createFloatView();
                }
            }
        }
    }


private void   createFloatView(){
    // Enters selection mode: every row becomes 1 (unselected), flag turns on and the floating
    // buttons are hidden before the window is added.
    for (int i = 0; i <customerListBeen.size() ; i++) {
        customerListBeen.get(i).setFlag(1);
    }

    customersAdapter.notifyDataSetChanged();
    for (int i = 0; i <vipListBeen.size() ; i++) {
        vipListBeen.get(i).setFlag(1);
    }
    vipAdapter.notifyDataSetChanged();
    flag = true;
    goneFloatingActionButton();


    // The window parameters are filled before addView. The window is a toast-type window that
    // never takes focus, so the lists behind it keep receiving touches. It is full width, as tall
    // as its content, and sits at the bottom.
    wmParams = new WindowManager.LayoutParams();
        mWindowManager = getActivity().getWindowManager();
        LayoutInflater inflater = LayoutInflater.from(getContext()); /*获取浮动窗口视图所在布局*/
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.activity_select, null);
        recommendButton = (Button) mFloatLayout.findViewById(R.id.recommendButton);

        recommendButton.setText(getResources().getText(R.string.recommend));
        selectText = (TextView) mFloatLayout.findViewById(R.id.selectText);
        select = (ImageView) mFloatLayout.findViewById(R.id.selectButton);
        selectLin = (LinearLayout) mFloatLayout.findViewById(R.id.selectLin);
        // Must come after recommendButton is assigned, because getNumber writes to it. num is 0
        // after a cancel or recommend, so the button usually shows its plain label.
        getNumber(num);

        /*设置窗口类型*/
        wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        /*设置图片格式,效果为背景透明*/
        wmParams.format = PixelFormat.RGBA_8888;
        /*设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）*/
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        wmParams.gravity = Gravity.BOTTOM;

        wmParams.x = 0;
        wmParams.y = 0;
        /*设置悬浮窗口长宽数据*/
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        /*添加mFloatLayout*/
        mWindowManager.addView(mFloatLayout, wmParams);
        getSelect();
        // Select-all when num2 is true: clears touristId, marks every loaded row in both lists 2,
        // collects their ids and sets num to the total; for example 8 + 8 rows give 16. Otherwise
        // it clears every selection and sets num to 0.
        selectLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num2) {
                    select.setImageResource(R.drawable.chbox_2_sel3x);
                    touristId.clear();
                    for (int i = 0; i < customerListBeen.size(); i++) {
                        customerListBeen.get(i).setFlag(2);
                        touristId.add(customerListBeen.get(i).getTouristId());
                    }

                    customersAdapter.notifyDataSetChanged();
                    for (int i = 0; i < vipListBeen.size(); i++) {
                        vipListBeen.get(i).setFlag(2);
                        touristId.add(vipListBeen.get(i).getTouristId());
                    }
                    vipAdapter.notifyDataSetChanged();
                    // This total matches sum when the running counts equal the list sizes, so
                    // later item clicks can find that everything is selected.
                    num = customerListBeen.size() + vipListBeen.size();
                    getNumber(num);
                    selectText.setText(getResources().getText(R.string.cancel_select));
                    num2 = false;
                } else {
                    touristId.clear();
                    select.setImageResource(R.drawable.chbox_23x);
                    selectText.setText(getResources().getText(R.string.select));
                    for (int i = 0; i < customerListBeen.size(); i++) {
                        if (customerListBeen.get(i).getFlag() == 2) {
                            customerListBeen.get(i).setFlag(1);
                        }
                        customersAdapter.notifyDataSetChanged();
                    }
                    for (int i = 0; i < vipListBeen.size(); i++) {
                        if (vipListBeen.get(i).getFlag() == 2) {
                            vipListBeen.get(i).setFlag(1);
                        }
                        vipAdapter.notifyDataSetChanged();
                    }
                    num = 0;
                    getNumber(num);
                    getSelect();
                    num2 = true;
                }
            }
        });
        // Cancel removes the window, shows the floating buttons, leaves selection mode, sets every
        // row to 0 and clears num, num2 and the ids.
        Button cancel = (Button)    mFloatLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFloatLayout != null) {
                    mWindowManager.removeView(mFloatLayout);
                }
                showFloatingActionButton();
                flag = false;
                for (int i = 0; i < customerListBeen.size(); i++) {
                    customerListBeen.get(i).setFlag(0);
                }
                customersAdapter.notifyDataSetChanged();
                for (int i = 0; i < vipListBeen.size(); i++) {
                    vipListBeen.get(i).setFlag(0);
                }
                vipAdapter.notifyDataSetChanged();
                num = 0;
                num2 = true;
                getNumber(0);
                touristId.clear();
            }
        });
        // Recommend with nothing selected only shows a tip. Otherwise it tears down selection mode
        // the same way as cancel, then opens CollectionAndSearchActivity with the selected ids and
        // flag 1.
        recommendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touristId == null || touristId.size() == 0) {
                    Tip.showTip(getContext(), R.string.no_select);
                } else {
                    if (mFloatLayout != null) {
                        mWindowManager.removeView(mFloatLayout);
                    }
                    showFloatingActionButton();
                    flag = false;
                    for (int i = 0; i < customerListBeen.size(); i++) {
                        customerListBeen.get(i).setFlag(0);
                    }
                    customersAdapter.notifyDataSetChanged();
                    for (int i = 0; i < vipListBeen.size(); i++) {
                        vipListBeen.get(i).setFlag(0);
                    }
                    vipAdapter.notifyDataSetChanged();
                    num = 0;
                    num2 = true;
                    getNumber(0);
                    Bundle bundle = new Bundle();
                    // A copy of the ids goes in the bundle, since touristId.clear() runs on the
                    // line after the screen is started.
                    bundle.putSerializable("touristId", new ArrayList<>(touristId));
                    bundle.putInt("flag", 1);
                    startIntentFor(CollectionAndSearchActivity.class, false, bundle);
                    touristId.clear();
                }
            }
        });
    }

    /**
     * The isAdded guard keeps getResources from running while the fragment is detached. Example:
     * num 3 gives the recommend label followed by "(3)", and 0 gives the plain label.
     */
    public void getNumber(int num){
        if (isAdded()){
            if (num == 0){
                recommendButton.setText(getResources().getText(R.string.recommend));
            }else {
                recommendButton.setText(getResources().getText(R.string.recommend) + "("+ num +")");
            }
        }
    }
    public void getSelect() {
        // Requires createFloatView to have run first, because select and selectText are only
        // assigned there.
        select.setImageResource(R.drawable.chbox_23x);
        selectText.setText(getResources().getText(R.string.select));
    }
    /*显示*/
    public static void showFloatingActionButton() {
        // Acts on the static button fields, that is, on the most recently built instance's
        // buttons.
        scanCode.setVisibility( View.VISIBLE);
        recommend.setVisibility( View.VISIBLE);
    }

    /*隐藏*/
    public static void goneFloatingActionButton() {
        // Called when selection mode starts, so the floating buttons cannot be used while the
        // bottom window is up.
        scanCode.setVisibility( View.GONE);
        recommend.setVisibility( View.GONE);
    }
}
