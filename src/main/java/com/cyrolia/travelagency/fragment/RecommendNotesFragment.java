/*
 * Shows recommended travel notes for the logged-in VIP visitor as a paged, pull-to-refresh list,
 * and opens a route detail screen when a note with product info is tapped. The root view is
 * inflated and wired once and then reused, so the list and paging state outlive repeated
 * onCreateView calls. getDatas posts touristId, pageNum and PAGESIZE to /tourist/getmarketlist/1.0
 * and appends the returned notes to the list shared with RecommendNotesAdapter. Refresh resets to
 * page 1, load-more advances while pageNum is below pageCount, and failures step pageNum back. A
 * SelectRouteEvent updates the collect flag of one note by its list index and redraws that row.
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
import com.cyrolia.travelagency.adapter.RecommendNotesAdapter;
import com.cyrolia.travelagency.bean.RecommendNotesBean;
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

public class RecommendNotesFragment extends MainFr {


    private List<RecommendNotesBean> recommendNotesListBean;
    private String touristId;                                                                      //登录vip 游览者id
    private LRecyclerView notes;
    private RecommendNotesAdapter recommendNotesAdapter;
    private int pageNum = 1;                                                                       //页码
    private int pageCount;                                                                         //总页数
    private LRecyclerViewAdapter mLRecyclerViewAdapter;                                            //LRecyclerView 封装Adapter
    private View curView;                                                                          //根布局

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached root: inflated and set up only on the first call, and later calls return the same
        // view, so initView never re-adds listeners or resets the pages.
        if (curView == null) {
            curView = inflater.inflate(R.layout.activity_recommend_notes, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        // touristId is read once from the "vip" store and reused by every request made by this
        // view.
        touristId = new ShareDB(getContext(), "vip").getStringValue("touristId");
        notes = (LRecyclerView) curView.findViewById(R.id.recommendNotes);
        recommendNotesListBean = new ArrayList<>();
        // The adapter holds the same list instance, so appending to recommendNotesListBean and
        // notifying the adapter is how rows appear.
        recommendNotesAdapter = new RecommendNotesAdapter(getContext(), (ArrayList<RecommendNotesBean>) recommendNotesListBean);
        notes.setLayoutManager(new LinearLayoutManager(mActivity));
        notes.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(recommendNotesAdapter);
        notes.setAdapter(mLRecyclerViewAdapter);

        notes.setRefreshProgressStyle(23);
        notes.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        notes.setLoadingMoreProgressStyle(22);
        notes.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        notes.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        notes.setFooterViewHint("\u62fc\u547d\u52a0\u8f7d\u4e2d", "\u5df2\u7ecf\u5168\u90e8\u4e3a\u4f60\u5448\u73b0\u4e86", "\u7f51\u7edc\u4e0d\u7ed9\u529b\u554a\uff0c\u70b9\u51fb\u518d\u8bd5\u4e00\u6b21\u5427");
        // refresh() comes before the listeners are registered; page 1 is requested by the direct
        // getDatas() call at the end of this method.
        notes.refresh();

        notes.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empty the list on screen and reset pageNum so the page-1 response sets pageCount
                // again.
                recommendNotesListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getDatas();
            }
        });

        notes.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 4 and pageNum 4 the last page is already loaded, so the
                // footer switches to no-more instead of fetching.
                if (pageNum < pageCount) {
                    pageNum++;
                    getDatas();
                } else {
                    notes.setNoMore(true);
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into recommendNotesListBean; tapping a
                // note without product info does nothing.
                if (recommendNotesListBean.get(position).getProductInfo() != null) {
                    Bundle bundle = new Bundle();
                    // The list position goes along in the bundle; onEventMainThread below uses
                    // SelectRouteEvent.getResult() as an index into this same list.
                    bundle.putInt("position", position);
                    bundle.putString("productNo", recommendNotesListBean.get(position).getProductInfo().getProductNo());
                    ((BaseActivity) mActivity).startIntentFor(RouteDetailActivity.class, false, bundle);
                }
            }
        });

        getDatas();
    }

    //获取推荐游记
    private void getDatas() {
        Tip.showLoading(mActivity, R.string.requesting);
        final Type type = new TypeToken<JsonRootBean<ResultData<RecommendNotesBean>>>() {
        }.getType();
        try {
            // Unlike a bare page request, this one also carries touristId and the page size.
            final JSONObject jsonObject = new RequestParams().getVipTravelNotes(touristId, pageNum, Constants.PAGESIZE);
            ((BaseActivity) mActivity).request("/tourist/getmarketlist/1.0", jsonObject, "recommend_notes", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object key, Object result) {
                    Tip.hideLoading();
                    // A null result counts as no data: the footer is removed and the list is left
                    // as it is, with no refreshComplete call.
                    if (result == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<RecommendNotesBean> recommendInfo = (ResultData<RecommendNotesBean>) result;
                        if (recommendInfo != null) {
                            if (pageNum == 1) {
                                // pageCount is read from page 1 only; a single-page result drops
                                // the footer at once, since load-more has nothing further to
                                // fetch.
                                pageCount = recommendInfo.getPageCount();
                                if (pageCount == 1) {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }
                            if (recommendInfo.getVoList() != null) {
                                // An empty or null voList adds no rows and also removes the
                                // footer; example: a page with 0 notes leaves the list unchanged.
                                if (recommendInfo.getVoList().size() != 0) {
                                    recommendNotesListBean.addAll(recommendInfo.getVoList());
                                } else {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            } else {
                                mLRecyclerViewAdapter.removeFooterView();
                            }
                            // Ends the pending refresh or load-more state whether or not rows were
                            // added.
                            notes.refreshComplete(Constants.PAGESIZE);
                            recommendNotesAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object key) {
                    Tip.hideLoading();
                    // Roll back the page advanced by onLoadMore so a retry asks for the same page;
                    // page 1 stays at 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    notes.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    notes.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅收藏状态改变事件
     *
     * @param selectRouteEvent
     */
    @Override
    @Subscribe
    public void onEventMainThread(SelectRouteEvent selectRouteEvent) {
        // getResult() is used as the list index of the note, and that note must have product info,
        // since only such notes open the detail screen on tap.
        recommendNotesListBean.get(selectRouteEvent.getResult()).getProductInfo().setCollectFlag(selectRouteEvent.isCollectionFlag());
        // The code maps a list index to a wrapper-adapter row by adding one; example: list index 2
        // redraws wrapper row 3.
        mLRecyclerViewAdapter.notifyItemChanged(selectRouteEvent.getResult() + 1);
    }
}
