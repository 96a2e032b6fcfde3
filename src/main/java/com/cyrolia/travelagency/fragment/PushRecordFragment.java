/*
 * Shows a paged, pull-to-refresh list of push records in an LRecyclerView and fills it from the
 * /message/getmarketpushlist/1.0 request. views builds the list, its wrapper adapter and the
 * refresh and load-more listeners, then getDatas fetches page 1. Rows live in one list shared with
 * PushRecordAdapter, so each response is appended to that list and the adapter is told to redraw.
 * pageNum and pageCount hold the paging state across calls: refresh resets to page 1, load-more
 * advances while pages remain, and a failed request steps pageNum back so the same page is asked
 * for again.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.adapter.PushRecordAdapter;
import com.cyrolia.travelagency.bean.PushRecordBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRecordFragment extends MainFr {

    /**
     * Backing list handed to the adapter; responses append to it and refresh clears it, so it must
     * stay the same instance for rows to show.
     */
    private List<PushRecordBean> pushRecordListBean;
    private LRecyclerView pushRecord;                                                              //顶部下拉View封装
    private PushRecordAdapter pushRecordAdapter;                                                   //顶部下拉Adapter
    /**
     * Page last requested; starts at 1 and is set back to 1 by refresh.
     */
    private int pageNum = 1;                                                                       //当前加载页码
    /**
     * Set only from a page-1 response and stays 0 until then, so a load-more before the first
     * response goes straight to the no-more state.
     */
    private int pageCount;                                                                         //总页数
    private LRecyclerViewAdapter mLRecyclerViewAdapter;                                            //LRecyclerView 封装Adapter

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, and each call inflates and wires a fresh view and a fresh list.
        View curView = inflater.inflate(R.layout.activity_push_record, null);
        views(curView);
        return curView;
    }

    private void views(View curView) {
        hideTopBar();
        pushRecord = (LRecyclerView) curView.findViewById(R.id.pushRecord);
        pushRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        pushRecord.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));

        pushRecordListBean = new ArrayList<>();

        // The adapter is built here only for a CollectionAndSearchActivity host, with the shared
        // list as its data and the "fragment" tag.
        if (mActivity instanceof CollectionAndSearchActivity) {
            pushRecordAdapter = new PushRecordAdapter(mActivity, (ArrayList) pushRecordListBean, "fragment");
        }

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(pushRecordAdapter);
        pushRecord.setAdapter(mLRecyclerViewAdapter);
        pushRecordAdapter.setmLRecyclerViewAdapter(mLRecyclerViewAdapter);

        pushRecord.setRefreshProgressStyle(23);
        pushRecord.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        pushRecord.setLoadingMoreProgressStyle(22);
        pushRecord.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        pushRecord.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);

        pushRecord.setFooterViewHint("\u62fc\u547d\u52a0\u8f7d\u4e2d", "\u5df2\u7ecf\u5168\u90e8\u4e3a\u4f60\u5448\u73b0\u4e86", "\u7f51\u7edc\u4e0d\u7ed9\u529b\u554a\uff0c\u70b9\u51fb\u518d\u8bd5\u4e00\u6b21\u5427");
        // refresh() runs before the refresh listener is registered; the first page is requested by
        // the direct getDatas() call at the end of this method.
        pushRecord.refresh();

        pushRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the fetch empties the screen, and resetting
                // pageNum to 1 makes the response handler re-read pageCount.
                pushRecordListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getDatas();
            }
        });

        pushRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3 and page 2 loaded, page 3 is requested; once pageNum
                // is 3 the footer switches to its no-more state instead of fetching.
                if (pageNum < pageCount) {
                    pageNum++;
                    getDatas();
                } else {
                    pushRecord.setNoMore(true);
                }
            }
        });

        getDatas();
    }

    //获取推送记录
    private void getDatas() {
        Tip.showLoading(mActivity, R.string.requesting);
        // Gson type token for the full response wrapper, so the generic ResultData<PushRecordBean>
        // survives erasure when the response is parsed.
        final Type type = new TypeToken<JsonRootBean<ResultData<PushRecordBean>>>() {
        }.getType();
        try {
            // The request body is rebuilt on each call, with the current pageNum as the only value
            // that changes between calls.
            final JSONObject jsonObject = new RequestParams().getPushRecord(true, pageNum);
            ((BaseActivity) mActivity).request("/message/getmarketpushlist/1.0", jsonObject, "pushRecord", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object key, Object result) {
                    // Every callback hides the loading tip shown at the start of getDatas.
                    Tip.hideLoading();
                    final ResultData<PushRecordBean> pushRecordInfo = (ResultData<PushRecordBean>) result;
                    if (pushRecordInfo != null) {
                        if (pageNum == 1) {
                            // pageCount comes from the first page only; later pages do not change
                            // it.
                            pageCount = pushRecordInfo.getPageCount();
                        }
                        // A missing voList adds no rows but still ends the loading state below.
                        if (pushRecordInfo.getVoList() != null) {
                            pushRecordListBean.addAll(pushRecordInfo.getVoList());
                        }
                        // Ends the pending pull-to-refresh or load-more state of the list.
                        pushRecord.refreshComplete(Constants.PAGESIZE);
                        pushRecordAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void handlerResultErrorListener(Object key) {
                    Tip.hideLoading();
                    // Undo the increment made by onLoadMore so the next load-more asks for the
                    // same page; example: failing on page 3 sets pageNum back to 2. Page 1 is
                    // never lowered.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    pushRecord.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    pushRecord.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
