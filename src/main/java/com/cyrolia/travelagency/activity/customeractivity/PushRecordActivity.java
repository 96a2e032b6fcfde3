/*
 * Lists the recommendations the user has pushed, page by page, with pull-to-refresh and load-more.
 * Views builds the list, wraps PushRecordAdapter in an LRecyclerViewAdapter and connects refresh
 * and load-more to getDatas. getDatas requests page pageNum and appends the returned items to the
 * shared list. pageNum and pageCount hold the paging state: refresh clears the list and goes back
 * to page 1, and load-more moves forward while pageNum is below pageCount. The search button opens
 * SearchRecommendRecordActivity.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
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

public class PushRecordActivity extends ChildBaseActivity implements View.OnClickListener {
    private LRecyclerView pushRecord;
    /**
     * Backing list shared by the adapter and the callbacks. Items are only appended, except on
     * refresh, which clears it.
     */
    private List<PushRecordBean> pushRecordListBean;
    private PushRecordAdapter pushRecordAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private int pageNum = 1;//当前页码
    /**
     * Total page count, taken from the first page's response only. It stays 0 until then, so
     * load-more reports no more data until page 1 has arrived.
     */
    private int pageCount;//总页数
    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_push_record, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.calendar_month_reduce);
        topLetTitleTxt.setVisibility(View.VISIBLE);
        topLetTitleTxt.setText(R.string.returnq);
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(R.string.push);
        setTopRightButton(R.drawable.search_43x);
        topRightBtn.setOnClickListener(this);
        topLetTitleTxt.setOnClickListener(this);
        Views();
    }

    private void Views() {
        pushRecord = (LRecyclerView) findViewById(R.id.pushRecord);
        /** 设置布局管理器 */
        pushRecord.setLayoutManager(new LinearLayoutManager(this));
        pushRecord.addItemDecoration(new DividerItemDecoration(this, 1));

        pushRecordListBean = new ArrayList<PushRecordBean>();
        pushRecordAdapter = new PushRecordAdapter(mActivity, (ArrayList) pushRecordListBean,"activity");
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(pushRecordAdapter);
        pushRecord.setAdapter(mLRecyclerViewAdapter);
        // Gives the inner adapter a reference to its wrapper.
        pushRecordAdapter.setmLRecyclerViewAdapter(mLRecyclerViewAdapter);
        /**设置刷新Header*/
        pushRecord.setRefreshProgressStyle(23);
        pushRecord.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        /**设置加载更多Footer*/
        pushRecord.setLoadingMoreProgressStyle(22);
        /**设置不同状态的Header中文字的颜色 */
        pushRecord.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        /**设置不同状态的Footer中文字的颜色 */
        pushRecord.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        /**设置Footer中文字 */
        pushRecord.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        /**第一次加载数据：一般用于显示加载动画*/
        pushRecord.refresh();

        /**
         * 设置下拉刷新的事件
         */
        pushRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list and notifies before asking for page 1, so old rows disappear at
                // once and the new first page is not appended after them.
                pushRecordListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getDatas();
            }
        });

        /**
         * 设置加载更多的事件
         */
        pushRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageCount 3, load-more fetches pages 2 and 3. On the next try pageNum
                // equals pageCount, so the footer switches to its no-more state.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_txt:
                finish();
                break;
            case R.id.right_btn:
                ((BaseActivity)mActivity).startIntentFor(SearchRecommendRecordActivity.class,false,null);
                break;
        }
    }

    private void getDatas() {
        Tip.showLoading(mActivity, R.string.requesting);

        Type type = new TypeToken<JsonRootBean<ResultData<PushRecordBean>>>() {}.getType();
        JSONObject jsonObject;
        try {
            // The first argument is always true here, and pageNum selects the page to fetch.
            jsonObject = new RequestParams().getPushRecord(true,pageNum);
            ((BaseActivity) mActivity).request("/message/getmarketpushlist/1.0", jsonObject, "pushRecord", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object t,
                                                    Object resultData) {
                    Tip.hideLoading();
                    ResultData<PushRecordBean> tpList = (ResultData) resultData;
                    if (tpList != null) {
                        // Only the first page sets pageCount, so later pages keep the total from
                        // page 1.
                        if (pageNum == 1) {
                            pageCount = tpList.getPageCount();
                        }
                        if (tpList.getVoList() != null) {
                            pushRecordListBean.addAll(tpList.getVoList());
                        }
                        // Ends the header or footer loading state, passing Constants.PAGESIZE to
                        // the list view.
                        pushRecord.refreshComplete(Constants.PAGESIZE);
                        pushRecordAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void handlerResultErrorListener(Object t) {
                    // On failure the items already shown are kept, a tip is shown and the loading state ends.
                    Tip.hideLoading();
                    pushRecord.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    // Ends the loading state and shows the failure tip, the same way as the error
                    // callback above.
                    Tip.hideLoading();
                    pushRecord.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
