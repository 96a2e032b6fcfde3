package com.cyrolia.travelagency.fragment;

import android.content.DialogInterface;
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
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormDetailsActivity;
import com.cyrolia.travelagency.adapter.ReservationFormAdapter;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.bean.NoReadMessage;
import com.cyrolia.travelagency.bean.ReservationFormBean;
import com.cyrolia.travelagency.bean.StateBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约申请
 */
public class ReservationFormFragment extends MainFr {

    /**
     * Inflated once and reused, so returning to this fragment keeps the list and paging state
     * instead of rebuilding them.
     */
    private View curView;

    private ReservationFormAdapter reservationFormAdapter;
    private List<MessageBean<ReservationFormBean>> reservationFormListBean;
    private LRecyclerView reservationFormIn;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Pages are 1-based. pageCount is taken only from the first page's response and then bounds
     * load-more.
     */
    private int pageNum = 1;
    private int pageCount;
    /**
     * Stays 0 until a refresh or load-more sets it to 1. Only the initial load, with state 0,
     * shows the blocking loading dialog, because pull and load-more have their own indicators.
     */
    private int state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // The view is inflated into topContentView from the base fragment, not into vg.
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_reservationform, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        reservationFormIn = (LRecyclerView) curView.findViewById(R.id.reservationFormIn);
        reservationFormListBean = new ArrayList<>();
        reservationFormAdapter = new ReservationFormAdapter(getContext(), (ArrayList<MessageBean<ReservationFormBean>>) reservationFormListBean);
        reservationFormIn.setLayoutManager(new LinearLayoutManager(mActivity));
        reservationFormIn.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(reservationFormAdapter);
        reservationFormIn.setAdapter(mLRecyclerViewAdapter);

        reservationFormIn.setRefreshProgressStyle(23);
        reservationFormIn.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        reservationFormIn.setLoadingMoreProgressStyle(22); //上拉加载
        reservationFormIn.setHeaderViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);
        reservationFormIn.setFooterViewColor(R.color.app_main_color, R.color.app_main_color, R.color.white);

        reservationFormIn.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        reservationFormIn.refresh();

        reservationFormIn.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before page 1 is requested, so the refreshed results replace
                // the old rows rather than append to them.
                reservationFormListBean.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                state = 1;
                getDatas(state);
            }
        });

        reservationFormIn.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageCount 3, load-more fetches pages 2 and 3. The next pull then marks the
                // list as having no more rows. A pageCount of 0 goes straight to no-more.
                if (pageNum < pageCount) {
                    pageNum++;
                    state = 1;
                    getDatas(state);
                } else {
                    reservationFormIn.setNoMore(true);
                }
            }
        });

        reservationFormAdapter.setOnItemClickLitener(new ReservationFormAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {

                // A status of 0 marks an unread message. It is flagged read on the server and in
                // the local row. The row is redrawn right away without waiting for the reply.
                int status = reservationFormListBean.get(position).getRelationMessageStatus();
                if (status == 0) {
                    String messageId = reservationFormListBean.get(position).getMessageId();
                    getState(messageId);
                    reservationFormListBean.get(position).setRelationMessageStatus(1);
                    // The wrapper adapter counts the refresh header row before the data rows, so
                    // data index n is wrapper position n + 1.
                    mLRecyclerViewAdapter.notifyItemChanged(position + 1);
                }

                // The tapped index is saved under "formPosition" in the "ReservationForm" store,
                // so the details screen can refer back to this row.
                new ShareDB(getContext(), "ReservationForm").setIntValue("formPosition", position);
                String id = reservationFormListBean.get(position).getRelationObject().getBookingId();
                // This local shadows the field state. It is the booking's operate status passed to
                // the details screen, not the paging flag.
                int state = reservationFormListBean.get(position).getRelationOperateObjectStatus();
                Bundle bundle = new Bundle();
                bundle.putString("bookingId", id);
                bundle.putInt("state", state);
                ((BaseActivity) mActivity).startIntentFor(ReservationFormDetailsActivity.class, false, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onDelete(int pos) {
                showConfirmDialog(pos);
            }
        });
        // Runs with state still 0 on first creation, so this load shows the loading dialog.
        getDatas(state);
    }

    private void showConfirmDialog(final int pos) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.delete_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        delete(pos);
                    }
                })
                .show();
    }

    private void delete(final int pos) {
        try {
            // The row object is captured now and removed by identity on success. Other rows
            // removed in the meantime therefore do not remove the wrong item.
            final MessageBean<ReservationFormBean> partner = reservationFormListBean.get(pos);
            // 组装请求参数
            JSONObject jsonObject = new RequestParams().messageId(partner.getMessageId());
            ((BaseActivity) mActivity).request("message/delete/1.0", jsonObject,
                    "reservationForm", TokenInfo.class,
                    new HandleListener() {

                        @Override
                        public void handlerResultOkListener(Object result, Object data) {
                            int index = reservationFormListBean.indexOf(partner);
                            if (index >= 0) {
                                reservationFormListBean.remove(index);
                                // This notifies the inner adapter, which has no header offset, so
                                // the row's index is used unchanged here; the rows below are
                                // rebound with their new positions.
                                reservationFormAdapter.notifyItemRemoved(index);
                                reservationFormAdapter.notifyItemRangeChanged(index, reservationFormListBean.size() - index);
                            }
                            Tip.showTip(getActivity(), "删除成功！");
                        }

                        // 错误请求
                        @Override
                        public void handlerResultErrorListener(Object result) {
                            Tip.showTip(getActivity(), "删除失败！");
                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.showTip(getActivity(), "删除失败！");
                        }
                    }
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks one message as read on the server. On success it refreshes the unread counters shown
     * elsewhere.
     */
    public void getState(String messageId) {
        Tip.showLoading(mActivity, R.string.requesting);
        Type type = new TypeToken<JsonRootBean>() {
        }.getType();
 /*
        组装请求参数
 */
        try {
            JSONObject jsonObject = new RequestParams().getMessagesState(messageId);

            ((BaseActivity) mActivity).request("message/update/1.0", jsonObject, "state", type, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    Tip.hideLoading();
                    getAllNoReadMsg();
                }

                @Override
                public void handlerResultErrorListener(Object result) {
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
     * Fetches unread counts per category and broadcasts them over EventBus.
     */
    private void getAllNoReadMsg() {
        try {
            JSONObject jsonObject = new RequestParams().getNoReadMeg();
            ((BaseActivity) mActivity).request("message/getMessageCntByCategory/1.0", jsonObject, "noReadMsg", NoReadMessage.class, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    NoReadMessage noReadMsg = (NoReadMessage) data;
                    int trip, book, wish, system, apply, sun;

                    if (noReadMsg != null) {
                        trip = noReadMsg.getTripUnreadCnt();
                        book = noReadMsg.getBookUnreadCnt();
                        wish = noReadMsg.getWishUnreadCnt();
                        system = noReadMsg.getSysUnreadCnt();
                        apply = noReadMsg.getApplyUnreadCnt();

                        // The apply count is not part of this total. For example, with trip 0,
                        // book 0, wish 0, system 0 and apply 2, the total is 0 and an event is
                        // still posted.
                        sun = trip + book + wish + system;

                        // Posts only when nothing is unread overall or no booking message is
                        // unread. Otherwise no event is sent from here.
                        if (sun == 0 || book == 0) {
                            // The constructor order is book, wish, trip, system, apply, which
                            // differs from the order the values were read in.
                            EventBus.getDefault().post(new NoReadMessage(book, wish, trip, system, apply));
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object result) {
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
     * Loads the current pageNum and appends its rows to the list. state 1 means the request came
     * from pull or load-more, which skips the dialog.
     */
    private void getDatas(int state) {
        if (state != 1) {
            Tip.showLoading(mActivity, R.string.requesting);
        }
        Type type = new TypeToken<JsonRootBean<ResultData<MessageBean<ReservationFormBean>>>>() {
        }.getType();
         /*
        组装请求参数
 */
        try {
            // The page size 8 here matches the value passed to refreshComplete below.
            JSONObject jsonObject = new RequestParams().getMessages(1, 3, pageNum, Constants.PAGESIZE);
            ((BaseActivity) mActivity).request("/message/getmessagebyreceiver/1.0", jsonObject, "reservationForm", type, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object result, Object data) {
                    Tip.hideLoading();
                    if (data == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<MessageBean<ReservationFormBean>> message = (ResultData<MessageBean<ReservationFormBean>>) data;

                        if (message != null) {

                            // Only page 1 sets pageCount. A single page needs no load-more footer.
                            if (pageNum == 1) {
                                pageCount = message.getPageCount();
                                if (pageCount == 1) {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }

                            // An empty or missing list removes the footer instead of appending
                            // rows.
                            if (message.getVoList() != null) {
                                if (message.getVoList().size() != 0) {
                                    reservationFormListBean.addAll(message.getVoList());
                                } else {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            } else {
                                mLRecyclerViewAdapter.removeFooterView();
                            }
                        }
                    }

                    // Ends the refresh or load-more indicator on every successful reply, including
                    // null data. The error paths below end it as well.
                    reservationFormIn.refreshComplete(Constants.PAGESIZE);
                    reservationFormAdapter.notifyDataSetChanged();
                }

                @Override
                public void handlerResultErrorListener(Object result) {
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                    if (pageNum > 1) pageNum--;
                    reservationFormIn.refreshComplete(Constants.PAGESIZE);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                    if (pageNum > 1) pageNum--;
                    reservationFormIn.refreshComplete(Constants.PAGESIZE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEventMainThread(StateBean event) {
        if (event != null) {
            reservationFormListBean.get(event.getPosition()).setRelationOperateObjectStatus(event.getState());
            mLRecyclerViewAdapter.notifyItemChanged(event.getPosition() + 1);
        }
    }
}
