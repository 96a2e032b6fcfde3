/*
 * Shows the travel notes of the tourist whose id is stored under "touristId" in the "vip" ShareDB,
 * as a paged list with pull-to-refresh and load-more. pageNum and pageCount are shared by all
 * paths: refresh clears the list and sets pageNum to 1, load-more raises pageNum until it reaches
 * pageCount and then shows no more. getDatas requests page pageNum; the reply appends its items,
 * and page 1 also sets pageCount. A failed request steps pageNum back, and tapping a note opens
 * TeamWorkActivity with that note's serviceNo.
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
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.adapter.WalkNotesAdapter;
import com.cyrolia.travelagency.bean.TravelNotesBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WalkNotesFragment extends MainFr {

    private View curView;

    private LRecyclerView notes;
    private List<TravelNotesBean> walkNotesListBean;
    private WalkNotesAdapter walkNotesAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Page to request next, counted from 1.
     */
    private int pageNum = 1;
    /**
     * Total pages, set only from the page 1 reply; it is 0 before that, so load-more before the
     * first reply goes straight to no more.
     */
    private int pageCount;
    private String touristId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {

        if (curView == null) {
            curView = inflater.inflate(R.layout.activity_walk_notes, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {

        hideTopBar();
        touristId = new ShareDB(getContext(), "vip").getStringValue("touristId");

        notes = (LRecyclerView) curView.findViewById(R.id.walkNotes);
        // Created as an ArrayList, so the cast to ArrayList for the adapter holds.
        walkNotesListBean = new ArrayList<>();

        walkNotesAdapter = new WalkNotesAdapter(getContext(), (ArrayList<TravelNotesBean>) walkNotesListBean);
        notes.setLayoutManager(new LinearLayoutManager(mActivity));
        notes.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(walkNotesAdapter);
        notes.setAdapter(mLRecyclerViewAdapter);
        notes.setRefreshProgressStyle(23);
        notes.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        notes.setLoadingMoreProgressStyle(22);

        notes.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        notes.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        // Footer texts for loading, all data shown, and network failure with tap to retry.
        notes.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        notes.refresh();

        notes.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and redrawn before page 1 is fetched, so the refresh
                // replaces the notes rather than adding to them.
                walkNotesListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getDatas();
            }
        });

        notes.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageCount 3, load-more fetches page 2, then page 3, and the next attempt
                // shows no more.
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
                Bundle bundle = new Bundle();
                bundle.putString("serviceNo", walkNotesListBean.get(position).getServiceNo());
                ((BaseActivity) mActivity).startIntentFor(TeamWorkActivity.class, false, bundle);
            }
        });
        getDatas();
    }

    private void getDatas() {

        // Each reply or error path below hides this loading tip.
        Tip.showLoading(mActivity, R.string.requesting);
        Type type = new TypeToken<JsonRootBean<ResultData<TravelNotesBean>>>() {
        }.getType();

        JSONObject jsonObject = null;
        try {
            // Requests page pageNum of Constants.PAGESIZE notes for the stored tourist id.
            jsonObject = new RequestParams().getVipTravelNotes(touristId, pageNum, Constants.PAGESIZE);
            ((BaseActivity) mActivity).request("/tourist/getproductlistbyservice/1.0", jsonObject, "walk_notes", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    Tip.hideLoading();
                    // No data: the footer is removed and the refresh marked done, with the list
                    // left as it is.
                    if (child == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                        notes.refreshComplete(Constants.PAGESIZE);
                    } else {
                        ResultData<TravelNotesBean> resultData = (ResultData<TravelNotesBean>) child;
                        if (resultData != null) {
                            // pageCount is read only from page 1; a single page removes the footer
                            // at once.
                            if (pageNum == 1) { //  第一次加载页面
                                pageCount = resultData.getPageCount();
                                if (pageCount == 1)
                                    mLRecyclerViewAdapter.removeFooterView();
                            }


                            // A null or empty page also removes the footer; only a page with notes
                            // is appended.
                            if (resultData.getVoList() != null) {
                                if (resultData.getVoList().size() != 0)
                                    walkNotesListBean.addAll(resultData.getVoList());
                                else
                                    mLRecyclerViewAdapter.removeFooterView();
                            } else
                                mLRecyclerViewAdapter.removeFooterView();
                        }
                        // Ends the refresh or load-more state, then redraws with the appended
                        // notes.
                        notes.refreshComplete(Constants.PAGESIZE);
                        walkNotesAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    // A failed load-more puts pageNum back, so that page is requested again on the
                    // next attempt.
                    Tip.hideLoading();
                    if (pageNum > 1) pageNum--;
                    notes.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    // Same rollback and failure tip as the handler above, for errors that carry no
                    // object.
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
}
