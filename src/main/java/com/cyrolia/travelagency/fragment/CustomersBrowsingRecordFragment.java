/*
 * Shows one customer's browsing history as a paged pull-to-refresh list, and lets the agent reveal
 * a route's real-time price for 30 seconds. The customer id comes from the "customers" preference
 * store. getDatas fetches the page held in pageNum and appends it to browsingRecordListBean, which
 * the adapter reads directly; refresh clears the list and resets to page 1, and load-more advances
 * until pageCount. Tapping a price opens PricePwdActivity, and its OK result flows through
 * onActivityResult, getRealPrice and showPrice into the countdown timer, which tracks the single
 * revealed row in priceLocation. Collection changes made on a route screen arrive as
 * SelectRouteEvent.
 */
package com.cyrolia.travelagency.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.PricePwdActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.adapter.BrowsingRecordAdapter;
import com.cyrolia.travelagency.bean.BrowsingRecordBean;
import com.cyrolia.travelagency.event.SelectRouteEvent;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户浏览记录
 */
public class CustomersBrowsingRecordFragment extends MainFr {
    /**
     * Inflated once and kept, so a re-created view reuses it and initView runs only once per
     * fragment instance.
     */
    private View curView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private BrowsingRecordAdapter browsingRecordAdapter;
    /**
     * Backing list handed to BrowsingRecordAdapter by reference; loads append to it and refresh
     * clears it, and the adapters are notified after each change.
     */
    private List<BrowsingRecordBean> browsingRecordListBean;
    private LRecyclerView notes;
    //当前页，总页数
    private int pageNum = 1, pageCount;
    //用户ID
    private String touristId;
    /**
     * Identifies the PricePwdActivity result in onActivityResult.
     */
    private final int REQUEST_CODE = 120;

    /**
     * Index in browsingRecordListBean of the row currently showing its real price, or -1 when none
     * is; showPrice and the timer keep it in step with that row's see flag.
     */
    private int priceLocation = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        if(curView == null){
            curView = inflater.inflate(R.layout.activity_browsing_record,topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        // Read once here; every page request and the price flow use this id.
        touristId = new ShareDB(getContext(), "customers").getStringValue("touristId");
        notes = (LRecyclerView) curView.findViewById(R.id.notes);
        browsingRecordListBean = new ArrayList<BrowsingRecordBean>();
        browsingRecordAdapter = new BrowsingRecordAdapter(getContext(), (ArrayList<BrowsingRecordBean>) browsingRecordListBean);
        // 设置属性
        notes.setLayoutManager(new LinearLayoutManager(mActivity));
        notes.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(browsingRecordAdapter);
        notes.setAdapter(mLRecyclerViewAdapter);
        notes.setRefreshProgressStyle(23);  //设置下拉刷新Progress的样式
        notes.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);  //设置下拉刷新箭头
        notes.setLoadingMoreProgressStyle(22);
        notes.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        notes.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        notes.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        notes.refresh();

        notes.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Calling onFinish directly hides any revealed price and resets priceLocation
                // before the list it indexes is cleared; cancel then stops the remaining ticks.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                browsingRecordListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getDatas();
            }
        });
        notes.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // pageCount is set only from the first page's response. For example, pageCount 3
                // allows load-more to fetch pages 2 and 3, and the next pull marks the list as
                // having no more.
                if (pageNum < pageCount) {
                    pageNum++;
                    getDatas();
                } else {
                    notes.setNoMore(true);
                }
            }

        });
        browsingRecordAdapter.setOnItemClickLitener(new BrowsingRecordAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // 点击了查看
                if (view.getId()==R.id.costPrice) {
                    // Fully qualified because the imported ShareDB is a different class; this one
                    // reports whether a price password exists.
                    com.cyrolia.travelagency.db.ShareDB shareDB = new com.cyrolia.travelagency.db.ShareDB(mActivity);
                    Bundle bundle = new Bundle();
                    Intent i = new Intent(mActivity, PricePwdActivity.class);
                    // 已设置
                    if (shareDB.hasPricePwd()) {
                        // The flag tells PricePwdActivity whether a password is already set (2) or
                        // not yet set (1).
                        bundle.putInt("flag", 2);
                    } else {// 未设置
                        bundle.putInt("flag", 1);
                    }
                    // The position travels out and comes back in the result Intent, so the price
                    // is fetched for the row that was tapped.
                    bundle.putInt("position",position);
                    i.putExtras(bundle);
                    startActivityForResult(i, REQUEST_CODE);
                }else {// 点击了路线详情
                    String productNo = browsingRecordListBean.get(position).getProductNo();
                    // Rows without a product number do nothing when tapped.
                    if (!TextUtils.isEmpty(productNo)){
                    Bundle bundle = new Bundle();
                        bundle.putInt("position",position);
                        bundle.putString("productNo", browsingRecordListBean.get(position).getProductNo());
                    ((BaseActivity)mActivity).startIntentFor(RouteDetailActivity.class, false, bundle);
                    }
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        getDatas();
    }
    /**
     * 获取浏览记录
     */
    private void getDatas() {
        Tip.showLoading(mActivity, R.string.requesting);
        // The request layer parses the response into a page of BrowsingRecordBean and delivers
        // that page as child.
        Type type = new TypeToken<JsonRootBean<ResultData<BrowsingRecordBean>>>() {
        }.getType();
        try {
            // Pages hold 8 records, matching refreshComplete(Constants.PAGESIZE) below.
            JSONObject jsonObject = new RequestParams().getVipTravelNotes(touristId, pageNum, Constants.PAGESIZE);
            ((BaseActivity) mActivity).request("/tourist/gettouristviewlist/1.0", jsonObject, "browsingRecord", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Tip.hideLoading();
                    // A null child means no data, so the load-more footer is removed.
                    if (null == child) {// 没有数据
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<BrowsingRecordBean> resultData = (ResultData<BrowsingRecordBean>) child;
                        if (null != resultData) {
                            // Only the first page sets pageCount; with a single page the footer is
                            // removed because nothing more can load.
                            if (pageNum == 1) {
                                pageCount = resultData.getPageCount();
                                if (pageCount == 1) {// 只有一页的时候
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }
                            if (null != resultData.getVoList()) {
                                if (0 != resultData.getVoList().size())
                                    browsingRecordListBean.addAll(resultData.getVoList());
                                else
                                    mLRecyclerViewAdapter.removeFooterView();
                            } else {
                                mLRecyclerViewAdapter.removeFooterView();
                            }
                            // Ends whichever refresh or load-more state started this request
                            // before the adapter redraws.
                            notes.refreshComplete(Constants.PAGESIZE);
                            browsingRecordAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.hideLoading();
                    // Rolling pageNum back on failure makes the next load-more request the same
                    // page again. Page 1 is never decremented, so a failed refresh retries from
                    // the start.
                    if (pageNum > 1) pageNum--;
                    notes.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    if (pageNum > 1) pageNum--;
                    notes.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Subscribe
    @Override
    public void onEventMainThread(SelectRouteEvent event) {
        // event.getResult() carries the list index of the route whose collect flag changed. The
        // wrapper adapter is notified one position later, so its item positions run one ahead of
        // this list.
        browsingRecordListBean.get(event.getResult()).setCollectFlag(event.isCollectionFlag());
        mLRecyclerViewAdapter.notifyItemChanged(event.getResult() + 1);
    }
    // 实时价格显示30秒后隐藏
    private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
        // Seconds left, as shown by the adapter. It starts at 30 and only onFinish puts it back,
        // so calling cancel alone would leave it part-way down.
        private int count = 30;
        // Each tick pushes the decremented count (29, then 28, and so on) into the adapter and
        // redraws only the revealed row. These ticks are what redraw that row, because showPrice
        // sends no notification of its own.
        @Override
        public void onTick(long millisUntilFinished) {
            browsingRecordAdapter.setUn(--count);
            browsingRecordAdapter.notifyItemChanged(priceLocation);
        }
        @Override
        public void onFinish() {
            // Guarded so that a direct call with nothing revealed does nothing; otherwise it hides
            // the row, resets count and frees priceLocation.
            if (priceLocation != -1) {
                browsingRecordListBean.get(priceLocation).setSee(false);
                browsingRecordAdapter.notifyItemChanged(priceLocation);
                count = 30;
                priceLocation = -1;
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from PricePwdActivity reveals the price; the row index is read back
        // from the extras.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra("position",-1);
            getRealPrice(position);
        }
    }
    /**
     * 获取实时价格
     */
    private void getRealPrice(final int position) {
        try {
            JSONObject jsonObject = new RequestParams().getSchedulDetail(browsingRecordListBean.get(position).getProductNo());
            // The price response parses to an Integer, which is converted below via toString. Both
            // error callbacks are empty, so on failure the price simply stays hidden.
            Type type = new TypeToken<JsonRootBean<Integer>>() {}.getType();
            ((BaseActivity) mActivity).request("product/getparprice/1.0", jsonObject, "price", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (null != child) {
                        showPrice(position, Integer.valueOf(child.toString()));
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
    private void showPrice(int position, int realPrice) {
        // A negative position, such as the -1 default when the result has none, is ignored.
        if (position>-1) {
            // Ending the current countdown first hides any row already revealed and resets count,
            // so only one row shows a price at a time.
            if (countDownTimer!=null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            // The adapter holds a single real price, which works because only the row at
            // priceLocation displays it.
            browsingRecordAdapter.setRealPrice(realPrice);
            priceLocation = position;
            browsingRecordListBean.get(priceLocation).setSee(true);
            countDownTimer.start();
        }
    }
}
