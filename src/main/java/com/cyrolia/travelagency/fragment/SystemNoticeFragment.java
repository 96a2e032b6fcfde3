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
import com.cyrolia.travelagency.activity.msgactivity.SystemNoticeDetailsActivity;
import com.cyrolia.travelagency.adapter.SystemNoticeAdapter;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.bean.NoReadMessage;
import com.cyrolia.travelagency.bean.SystemNoticeBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of system notices. Pages of 8 are fetched; pageNum is the last page requested and
 * pageCount is taken only from the answer to page 1.
 */
public class SystemNoticeFragment extends MainFr {

    private View curView;

    private LRecyclerView systemNoticeIn;
    private List<MessageBean<SystemNoticeBean>> SystemNoticeListBean;
    private int pageCount;
    private int pageNum = 1;
    private int state;
    private SystemNoticeAdapter systemNoticeAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // The view is inflated once and kept, so returning to this fragment reuses the list and
        // its loaded pages instead of refetching.
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_system_notice, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        systemNoticeIn = (LRecyclerView)curView.findViewById(R.id.systemNoticeIn);
        SystemNoticeListBean= new ArrayList<>();
        // The adapter gets this same list object, so every clear or addAll here changes what it
        // shows without handing over a new list.
        systemNoticeAdapter = new SystemNoticeAdapter(getContext(), (ArrayList) SystemNoticeListBean);
        systemNoticeIn.setLayoutManager(new LinearLayoutManager(mActivity));
        systemNoticeIn.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(systemNoticeAdapter);
        systemNoticeIn.setAdapter(mLRecyclerViewAdapter);
        systemNoticeIn.setRefreshProgressStyle(23);
        systemNoticeIn.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        systemNoticeIn.setLoadingMoreProgressStyle(22);
        systemNoticeIn.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        systemNoticeIn.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        systemNoticeIn.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // refresh() is called before the refresh listener is set, so this first refresh triggers
        // no listener; the first page comes from the getDatas call at the end of initView.
        systemNoticeIn.refresh();
        systemNoticeIn.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before resetting pageNum means a page that arrives late still lands in
                // the emptied list, so it can repeat or mix with the new page 1.
                SystemNoticeListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                state = 1;
                getDatas(state);
            }
        });
        systemNoticeIn.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageCount stays 0 until page 1 answers, so a load-more before then goes straight
                // to setNoMore.
                if (pageNum < pageCount) {
                    pageNum = pageNum + 1;
                    state = 1;
                    getDatas(state);
                } else {
                    systemNoticeIn.setNoMore(true);
                }
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is indexed straight into the list, so it is taken as already
                // excluding any header row of the wrapping adapter.
                int status=SystemNoticeListBean.get(position).getRelationMessageStatus();
                // Status 0 is treated as unread: only then is the server told the notice was read.
                // The local status is not changed, so tapping again before a reload sends the
                // update again.
                if (status==0) {
                    String messageId=SystemNoticeListBean.get(position).getMessageId();
                    getState(messageId);
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", SystemNoticeListBean.get(position).getTitle());
                bundle.putString("date", SystemNoticeListBean.get(position).getCreateTime());
                bundle.putString("context", SystemNoticeListBean.get(position).getContext());
                ((BaseActivity) mActivity).startIntentFor(SystemNoticeDetailsActivity.class, false, bundle);
            }
        });
        // state is still 0 on the first load, so only this call shows the blocking loading tip;
        // refresh and load-more set it to 1 and rely on the list's own header or footer.
        getDatas(state);
    }

    /**
     * Marks one message with the server and, on success, fetches the unread counts again so other
     * screens can update their badges.
     */
    public void getState(String messageId) {
        Tip.showLoading(mActivity, R.string.requesting);
        Type outerType = new TypeToken<JsonRootBean>() {}.getType();
        try {
            JSONObject params = new RequestParams().getMessagesState(messageId);
            ((BaseActivity) mActivity).request("message/update/1.0", params, "state", outerType, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object mActivity, Object resultData) {
                    Tip.hideLoading();
                    getAllNoReadMsg();
                }

                @Override
                public void handlerResultErrorListener(Object resultData) {
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts new unread counts over the default EventBus, but only when no trip, book, wish or
     * system messages are unread, or when book messages are all read. Apply counts go into the
     * event but never decide whether it is sent. Failures are ignored.
     */
    private void getAllNoReadMsg() {
        try {
            JSONObject params = new RequestParams().getNoReadMeg();
            ((BaseActivity) mActivity).request("message/getMessageCntByCategory/1.0", params, "noReadMsg", NoReadMessage.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object mActivity, Object resultData) {
                    NoReadMessage noReadMessage = (NoReadMessage) resultData;
                    if (noReadMessage != null) {
                        int tripunreadcnt = noReadMessage.getTripUnreadCnt();
                        int bookunreadcnt = noReadMessage.getBookUnreadCnt();
                        int wishunreadcnt = noReadMessage.getWishUnreadCnt();
                        int sysunreadcnt = noReadMessage.getSysUnreadCnt();
                        int appleunreadcnt = noReadMessage.getApplyUnreadCnt();
                        // Example: trip 0, book 2, wish 0, sys 1 gives 3 with book non-zero, so no
                        // event is posted.
                        int sun = tripunreadcnt + bookunreadcnt + wishunreadcnt + sysunreadcnt;
                        if (sun == 0 || bookunreadcnt == 0) {
                            // The constructor order is book, wish, trip, sys, apply, which differs
                            // from the order the counts are read above.
                            EventBus.getDefault().post(new NoReadMessage(bookunreadcnt, wishunreadcnt, tripunreadcnt, sysunreadcnt, appleunreadcnt));
                        }

                    }

                }

                @Override
                public void handlerResultErrorListener(Object resultData) {
                }


                @Override
                public void handlerResultErrorListener() {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * state 1 means the list already shows progress, so the blocking loading tip is skipped. Any
     * other value shows it.
     */
    private void getDatas(int state) {
        if (state != 1) {
            Tip.showLoading(mActivity, R.string.requesting);
        }
        Type outerType = new TypeToken<JsonRootBean<ResultData<MessageBean<SystemNoticeBean>>>>() {}.getType();
        try {
            // The fixed arguments 1 and 2 select the system category; TravelMessageFragment passes
            // 0 in the same spot. The last argument is the page size of 8.
            JSONObject params = new RequestParams().getMessages(1, 2, pageNum, Constants.PAGESIZE);
            ((BaseActivity) mActivity).request("/message/getmessagebyreceiver/1.0", params, "SystemNotice", outerType, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object mActivity, Object resultData) {
                    Tip.hideLoading();
                    if (resultData == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<MessageBean<SystemNoticeBean>> innerData = (ResultData<MessageBean<SystemNoticeBean>>) resultData;
                        if (innerData != null) {
                            // The page count is read only from page 1. If it is 1, the footer is
                            // removed at once because there is nothing more to load.
                            if (pageNum == 1) {
                                pageCount = innerData.getPageCount();
                                if (pageCount == 1) {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }
                            if (innerData.getVoList() != null) {
                                // An empty or null page ends paging by removing the footer, even
                                // if pageNum is still below pageCount.
                                if (innerData.getVoList().size() != 0) {
                                    SystemNoticeListBean.addAll(innerData.getVoList());
                                } else {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            } else {
                                mLRecyclerViewAdapter.removeFooterView();
                            }
                        }
                    }
                    // refreshComplete runs on every successful answer, even a null one, so the
                    // header or footer spinner always stops. The error handlers below call it too.
                    systemNoticeIn.refreshComplete(Constants.PAGESIZE);
                    systemNoticeAdapter.notifyDataSetChanged();
                }

                @Override
                public void handlerResultErrorListener(Object resultData) {
                    Tip.hideLoading();
                    if (pageNum > 1) pageNum--;
                    systemNoticeIn.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    if (pageNum > 1) pageNum--;
                    systemNoticeIn.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
