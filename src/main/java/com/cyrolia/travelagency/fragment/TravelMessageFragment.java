package com.cyrolia.travelagency.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.cyrolia.travelagency.activity.travelactivity.TeamWorkActivity;
import com.cyrolia.travelagency.adapter.TravelMessageAdapter;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.bean.NoReadMessage;
import com.cyrolia.travelagency.bean.TravelMessageBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.model.TokenInfo;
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
 * Paged list of travel messages. It follows the same paging rules as SystemNoticeFragment: pages
 * of 8, with pageCount taken only from the answer to page 1. Unlike that fragment, rows can be
 * deleted, and taps mark the row read locally.
 */
public class TravelMessageFragment extends MainFr {

    private View curView;
    private LRecyclerView travelMessageIn;
    private List<MessageBean<TravelMessageBean>> travelMessageListBean;
    private int pageCount;
    private int pageNum = 1;
    private int state;
    private TravelMessageAdapter travelMessageAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    @SuppressWarnings("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_travel_message, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        travelMessageIn = (LRecyclerView)curView.findViewById(R.id.travelMessageIn);
        travelMessageListBean= new ArrayList<>();
        // The adapter shares this list object, so removals and additions made here are what it
        // renders.
        travelMessageAdapter = new TravelMessageAdapter(getContext(), (ArrayList) travelMessageListBean);
        travelMessageIn.setLayoutManager(new LinearLayoutManager(mActivity));
        travelMessageIn.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(travelMessageAdapter);
        travelMessageIn.setAdapter(mLRecyclerViewAdapter);
        travelMessageIn.setRefreshProgressStyle(23);
        travelMessageIn.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        travelMessageIn.setLoadingMoreProgressStyle(22);
        travelMessageIn.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        travelMessageIn.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        travelMessageIn.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // This refresh fires before any listener is set, so the first page is loaded by the
        // getDatas call at the end of initView.
        travelMessageIn.refresh();
        travelMessageIn.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied before pageNum resets, so a load-more answer still in flight
                // can append old rows to the fresh page 1.
                travelMessageListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                state = 1;
                getDatas(state);
            }
        });
        travelMessageIn.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Until page 1 answers, pageCount is 0 and load-more at once reports no more.
                if (pageNum < pageCount) {
                    pageNum = pageNum + 1;
                    state = 1;
                    getDatas(state);
                } else {
                    travelMessageIn.setNoMore(true);
                }
            }
        });
        travelMessageAdapter.setOnItemClickLitener(new TravelMessageAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows without a relation object do nothing on tap: they are not marked read and
                // do not open anything, since the service number comes from that object.
                if (travelMessageListBean.get(position).getRelationObject()!=null) {
                    int status = travelMessageListBean.get(position).getRelationMessageStatus();
                    if (status == 0) {
                        String messageId = travelMessageListBean.get(position).getMessageId();
                        getState(messageId);
                        // The row is set to read right away, without waiting for the server, so a
                        // second tap does not send the update again. If the server update fails,
                        // the row still shows as read until the next reload.
                        travelMessageListBean.get(position).setRelationMessageStatus(1);
                        // the wrapping adapter's header shifts positions by one
                        mLRecyclerViewAdapter.notifyItemChanged(position+1);
                    }
                    Intent intent=new Intent(getActivity(),TeamWorkActivity.class);
                    intent.putExtra("serviceNo",travelMessageListBean.get(position).getRelationObject().getServiceNo());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onDelete(int pos) {
                showConfirmDialog(pos);
            }
        });
        getDatas(state);
    }

    /**
     * Deletion needs explicit confirmation, and the dialog cannot be dismissed by tapping outside
     * it. Cancel does nothing.
     */
    private void showConfirmDialog(final int pos) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.delete_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        delete(pos);
                    }
                })
                .show();

    }

    private void delete(final int pos) {
        // The bean is captured now, so on success this exact row is found, dropped and notified
        // even if the list has shifted.
        final MessageBean<TravelMessageBean> partner = travelMessageListBean.get(pos);
        JSONObject params;
        try {
            params = new RequestParams().messageId(partner.getMessageId());
            ((BaseActivity)mActivity).request("message/delete/1.0", params, "travelMessage", TokenInfo.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object mActivity, Object resultData) {
                    int index = travelMessageListBean.indexOf(partner);
                    if (index >= 0) {
                        travelMessageListBean.remove(index);
                        // This uses the inner adapter's position, while notifyItemChanged above
                        // adds 1 for the wrapper's header. The two paths count positions
                        // differently. The rows below are rebound with their new positions.
                        travelMessageAdapter.notifyItemRemoved(index);
                        travelMessageAdapter.notifyItemRangeChanged(index, travelMessageListBean.size() - index);
                    }
                    Tip.showTip(getActivity(), "删除成功！");
                }

                @Override
                public void handlerResultErrorListener(Object resultData) {
                    Tip.showTip(getActivity(), "删除失败！");
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(getActivity(), "删除失败！");
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the server a message was read, then fetches the unread counts again.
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
     * Posts the unread counts on the default EventBus only when the total of trip, book, wish and
     * system counts is zero, or when the book count is zero. Errors are silently ignored.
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
                        // Example: trip 1, book 0, wish 3, sys 0 gives 4, but book is 0, so the
                        // event is still posted.
                        int sun = tripunreadcnt + bookunreadcnt + wishunreadcnt + sysunreadcnt;
                        if (sun==0||bookunreadcnt==0) {
                            // The arguments are passed in the order book, wish, trip, sys, apply.
                            EventBus.getDefault().post(new NoReadMessage(bookunreadcnt,wishunreadcnt,tripunreadcnt,sysunreadcnt,appleunreadcnt));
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
     * state 1 skips the blocking loading tip because the list's own header or footer already shows
     * progress. The initial call passes 0.
     */
    private void getDatas(int state) {
        if (state != 1) {
            Tip.showLoading(mActivity, R.string.requesting);
        }
        Type outerType = new TypeToken<JsonRootBean<ResultData<MessageBean<TravelMessageBean>>>>() {}.getType();
        try {
            // The 0 in the second position selects travel messages, where system notices pass 2.
            // pageNum is the page to fetch, with 8 rows per page.
            JSONObject params = new RequestParams().getMessages(1, 0, pageNum, Constants.PAGESIZE);
            ((BaseActivity) mActivity).request("/message/getmessagebyreceiver/1.0", params, "travelMessage", outerType, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object mActivity, Object resultData) {
                    Tip.hideLoading();
                    if (resultData == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<MessageBean<TravelMessageBean>> innerData = (ResultData<MessageBean<TravelMessageBean>>) resultData;
                        if (innerData != null) {
                            // Only page 1 sets pageCount. A single page removes the footer at
                            // once.
                            if (pageNum == 1) {
                                pageCount = innerData.getPageCount();
                                if (pageCount == 1) {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }
                            // A null or empty page removes the footer and stops further loading,
                            // whatever pageCount says.
                            if (innerData.getVoList() != null) {
                                if (innerData.getVoList().size() != 0) {
                                    travelMessageListBean.addAll(innerData.getVoList());
                                } else {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            } else {
                                mLRecyclerViewAdapter.removeFooterView();
                            }
                        }
                    }
                    // This stops the refresh or load-more spinner on every answer, null included;
                    // the error paths stop it too.
                    travelMessageIn.refreshComplete(Constants.PAGESIZE);
                    travelMessageAdapter.notifyDataSetChanged();
                }

                @Override
                public void handlerResultErrorListener(Object resultData) {
                    Tip.hideLoading();
                    if (pageNum > 1) pageNum--;
                    travelMessageIn.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    if (pageNum > 1) pageNum--;
                    travelMessageIn.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
