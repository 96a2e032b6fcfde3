/*
 * Shows the current tourist's browsing history as a paged list with pull-to-refresh and load-more.
 * initView reads touristId, wraps browsingRecordListBean in the adapters, registers the refresh,
 * load-more and item-click listeners, and requests the first page. getDatas requests page pageNum
 * and appends what comes back. The listeners share pageNum and pageCount: refresh resets the page
 * to 1, load-more advances only while the page is below pageCount, and the error paths step the
 * page back. A SelectRouteEvent updates one row's collect flag in place.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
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
 * 我的足迹
 */
public class BrowsingRecordFragment extends MainFr {
    /**
     * Backing list shared with browsingRecordAdapter: successful responses append to it and
     * refresh clears it.
     */
    private List<BrowsingRecordBean> browsingRecordListBean;
    private String touristId;
    private LRecyclerView notes;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private BrowsingRecordAdapter browsingRecordAdapter;
    private View curView;
    /**
     * One-based page number that getDatas requests next.
     */
    private int pageNum = 1;
    /**
     * Total page count, taken only from the page-1 response. It stays 0 until then, so a load-more
     * before that falls to setNoMore.
     */
    private int pageCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // The view is inflated once into topContentView and cached, so later onCreateView calls
        // reuse it along with its list state.
        if (null == curView) {
            curView = inflater.inflate(R.layout.activity_browsing_record, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        // The tourist id from the "vip" preferences, sent with every page request.
        touristId = new ShareDB(getContext(), "vip").getStringValue("touristId");
        notes = (LRecyclerView) curView.findViewById(R.id.notes);
        browsingRecordListBean = new ArrayList<>();
        // The cast holds because the list was created as an ArrayList on the line above.
        browsingRecordAdapter = new BrowsingRecordAdapter(getContext(), (ArrayList<BrowsingRecordBean>) browsingRecordListBean);
        notes.setLayoutManager(new LinearLayoutManager(mActivity));
        notes.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(browsingRecordAdapter);
        notes.setAdapter(mLRecyclerViewAdapter);
        notes.setRefreshProgressStyle(23);
        notes.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        notes.setLoadingMoreProgressStyle(22);
        notes.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        notes.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        notes.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        notes.refresh();
        notes.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the page reset before fetching, so page 1 replaces the
                // old rows instead of being appended after them.
                browsingRecordListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getDatas();
            }
        });
        notes.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, pageNum 2 becomes 3 and is fetched; at pageNum 3 the
                // list is marked as having no more.
                if (pageNum < pageCount) {
                    pageNum += 1;
                    getDatas();
                } else {
                    notes.setNoMore(true);
                }
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Passes the clicked position and that row's product number to the route detail
                // screen.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("productNo", browsingRecordListBean.get(position).getProductNo());
                ((BaseActivity) mActivity).startIntentFor(RouteDetailActivity.class, false, bundle);
            }
        });

        // Initial load of page 1 when the view is first built.
        getDatas();
    }

    private void getDatas() {
        // Every callback of the request below hides this indicator again.
        Tip.showLoading(mActivity, R.string.requesting);  //显示请求数据条
        // The TypeToken keeps the full generic type, so the response is parsed into
        // JsonRootBean<ResultData<BrowsingRecordBean>>.
        Type type = new TypeToken<JsonRootBean<ResultData<BrowsingRecordBean>>>() {
        }.getType();
        try {
            RequestParams params = new RequestParams();
            JSONObject jsonObject = params.getVipTravelNotes(touristId, pageNum, Constants.PAGESIZE);
            ((BaseActivity) mActivity).request("/tourist/gettouristviewlist/1.0", jsonObject, "browsingRecord", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object o, Object t) {
                    Tip.hideLoading();
                    // A null result removes the load-more footer and leaves the list as it was.
                    if (t == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<BrowsingRecordBean> resultData = (ResultData<BrowsingRecordBean>) t;
                        if (resultData != null) {
                            // pageCount is read only from page 1; when it is 1 the footer is
                            // removed because no further pages exist.
                            if (pageNum == 1) {
                                pageCount = resultData.getPageCount();
                                if (pageCount == 1){
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }
                            // A null or empty page removes the footer; a non-empty page is
                            // appended to the shared list.
                            if (resultData.getVoList() != null) {
                                if (resultData.getVoList().size() != 0) {
                                    browsingRecordListBean.addAll(resultData.getVoList());
                                } else {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            } else {
                                mLRecyclerViewAdapter.removeFooterView();
                            }
                            // Ends the refresh or load-more state of the list before the adapter
                            // is notified of the new rows.
                            notes.refreshComplete(Constants.PAGESIZE);
                            browsingRecordAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object o) {
                    // On failure pageNum steps back, so a retry asks for the failed page again.
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    notes.refreshComplete(Constants.PAGESIZE);
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    if (pageNum > 1) {
                        pageNum -= 1;
                    }
                    notes.refreshComplete(Constants.PAGESIZE);
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    @Subscribe
    public void onEventMainThread(SelectRouteEvent selectRouteEvent) {
        // The event's result is a list index. The notified position is one past it, matching a
        // leading header row in the wrapping adapter.
        browsingRecordListBean.get(selectRouteEvent.getResult()).setCollectFlag(selectRouteEvent.isCollectionFlag());
        mLRecyclerViewAdapter.notifyItemChanged(selectRouteEvent.getResult() + 1);
    }
}
