/*
 * Shows visitor intention messages in a paged, pull-to-refresh LRecyclerView. Pages come from
 * /message/getmessagebyreceiver/1.0 and are appended to messageListBean, which
 * GuestintentionAdapter wraps. Paging follows pageNum and pageCount: a refresh goes back to page
 * 1, load-more moves ahead while pages remain, and a failed request steps pageNum back. The state
 * field decides whether getDatas shows a loading dialog. Tapping a row marks an unread message
 * read and opens a visitor details screen chosen by tourist flag. Deleting a row asks for
 * confirmation, calls the server, and removes the row only on success.
 */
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
import com.cyrolia.travelagency.activity.customeractivity.DestomersDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.VipDestomersDetailsActivity;
import com.cyrolia.travelagency.adapter.GuestintentionAdapter;
import com.cyrolia.travelagency.bean.GuestintentionBean;
import com.cyrolia.travelagency.bean.MessageBean;
import com.cyrolia.travelagency.bean.NoReadMessage;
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
 * 访客 -- 意向
 */

public class GuestIntentionFragment extends MainFr {

    /**
     * The 1-based page that getDatas requests next.
     */
    private int pageNum = 1;
    /**
     * Total page count, taken only from the page-1 response. It is 0 until then, so an early
     * load-more shows the no-more footer.
     */
    private int pageCount;
    /**
     * Starts at 0, so the first getDatas shows the loading dialog. Refresh and load-more set it to
     * 1, where the list's own spinner shows instead, and no code in this class sets it back to 0.
     */
    private int state;

    private LRecyclerView guestIntentionIn;
    private GuestintentionAdapter guestintentionAdapter;
    /**
     * List shared with GuestintentionAdapter. The constructor call casts it to ArrayList, which
     * holds because it is created as one.
     */
    private List<MessageBean<GuestintentionBean>> messageListBean;
    private View curView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // Inflated and wired only once. Later calls return the same view, which is topContentView
        // because inflate was given that root.
        if (curView == null) {
            curView = inflater.inflate(R.layout.fragment_guestintention, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        guestIntentionIn = (LRecyclerView) curView.findViewById(R.id.guestIntentionIn);
        messageListBean = new ArrayList<>();
        // 初始化适配器
        guestintentionAdapter = new GuestintentionAdapter(getContext(),(ArrayList<MessageBean<GuestintentionBean>>) messageListBean);
        guestIntentionIn.setLayoutManager(new LinearLayoutManager(mActivity));
        guestIntentionIn.addItemDecoration(new DividerItemDecoration(getContext(), 1));// 让其有一个垂直的分割线

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(guestintentionAdapter);
        guestIntentionIn.setAdapter(mLRecyclerViewAdapter);
        //setting progressview
        guestIntentionIn.setRefreshProgressStyle(23);
        guestIntentionIn.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        guestIntentionIn.setLoadingMoreProgressStyle(22); // 加载样式
        guestIntentionIn.setHeaderViewColor(R.color.app_main_color,R.color.app_main_color,R.color.white);//头部颜色
        guestIntentionIn.setFooterViewColor(R.color.app_main_color,R.color.app_main_color,R.color.white); // 底部颜色
        guestIntentionIn.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，点击再试一次吧");

        guestIntentionIn.refresh();
        guestIntentionIn.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //进行相应数据请求
                messageListBean.clear();
                // The list is cleared before page 1 is fetched, because getDatas only appends. The
                // notify stops the view from reading removed rows.
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                state = 1; // 下面用这个参数来判断是否开启和关闭dialog
                getDatas(state);

            }
        });

        guestIntentionIn.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 2, one load-more fetches page 2 and the next shows the
                // no-more footer. state 1 keeps the dialog hidden.
                if (pageNum < pageCount) {
                    pageNum++;
                    state = 1;

                    getDatas(state);
                } else {
                    //the end
                    guestIntentionIn.setNoMore(true);
                }
            }
        });

        guestintentionAdapter.setOnItemClickLitener(new GuestintentionAdapter.OnItemClickLitener()

        {
            @Override
            public void onItemClick(View view, int position) {
                // relationMessageStatus 0 means unread. The server update and the local change to
                // 1 both happen, so the row shows as read at once. position + 1 skips the
                // wrapper's refresh header.
                int status = messageListBean.get(position).getRelationMessageStatus();
                if (status == 0) {  // 处理未读取数据的
                    String messageId = messageListBean.get(position).getMessageId();
                    getState(messageId);
                    messageListBean.get(position).setRelationMessageStatus(1);
                    mLRecyclerViewAdapter.notifyItemChanged(position + 1);
                }

                // Both ids come from the relation object. A touristFlag of 2 opens the VIP details
                // screen, and any other value opens the ordinary one.
                Bundle bundle = new Bundle();
                bundle.putString("touristId",messageListBean.get(position).getRelationObject().getTouristId());
                bundle.putString("wishId",messageListBean.get(position).getRelationObject().getWishId());

                if (messageListBean.get(position).getRelationObject().getTouristFlag() ==2){
                    ((BaseActivity) mActivity).startIntentFor(VipDestomersDetailsActivity.class, false, bundle);

                }else {
                    ((BaseActivity) mActivity).startIntentFor(DestomersDetailsActivity.class, false, bundle);

                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

            @Override
            public void onDelete(int pos) {
                // Nothing is sent to the server until the user confirms.
                showConfirmDialog(pos);
            }
        });
        getDatas(state);
    }

    /**
     * The dialog cannot be cancelled, so only its buttons close it. Cancel does nothing, and OK
     * deletes the row at the position captured here.
     */
    private void showConfirmDialog(final int pos) {

        //Yes-No Question
        new AlertDialog.Builder(getContext())

                .setMessage(R.string.delete_message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(pos);
                    }
                }).show();
    }

    /**
     * Captures the message object rather than only its position, and finds it again with indexOf
     * when the response arrives. A list change in between, such as a refresh, then still removes
     * the right row. If the row is gone (index -1), nothing is removed, but the success tip still
     * shows.
     */
    private void delete(final int pos) {

        try {

            final MessageBean<GuestintentionBean> partner = messageListBean.get(pos);
            JSONObject jsonObject = new RequestParams().messageId(partner.getMessageId());

            ((BaseActivity) mActivity).request("message/delete/1.0", jsonObject, "guestIntention", TokenInfo.class,
                    new HandleListener() {

                        @Override
                        public void handlerResultOkListener(Object data, Object result) {

                            int index = messageListBean.indexOf(partner);
                            if (index >= 0) {
                                messageListBean.remove(index);


                                // The notices go to the inner adapter with raw positions; the wrapper
                                // passes them on with its +1 header offset. The rows below are rebound
                                // with their new positions.
                                guestintentionAdapter.notifyItemRemoved(index);
                                // Example: removing index 2 from five rows leaves four, so 4 - 2 =
                                // 2 rows, now at positions 2 and 3, are rebound.
                                guestintentionAdapter.notifyItemRangeChanged(index, messageListBean.size() - index);
                            }
                            // Error callbacks only show a tip. The row stays in the list.
                            Tip.showTip(getActivity() , "删除成功！");

                        }

                        @Override
                        public void handlerResultErrorListener(Object errorMessage) {
                            Tip.showTip(getActivity() , "删除失败！");

                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.showTip(getActivity() , "删除失败！");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Marks one message read on the server while a loading dialog is shown. Unread counts are
     * fetched again only if the update succeeds.
     */
    public void getState(String messageId){

        Tip.showLoading(mActivity,R.string.requesting);

        Type type = new TypeToken<JsonRootBean>() {
        }.getType();
        try {
            JSONObject jsonObject= new RequestParams().getMessagesState(messageId);
            ((BaseActivity) mActivity).request("message/update/1.0", jsonObject, "state", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object data, Object result) {
                    Tip.hideLoading();
                    getAllNoReadMsg();
                }

                @Override
                public void handlerResultErrorListener(Object errorMessage) {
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
     * The event is posted only when the sum of the trip, booking, wish and system counts is 0, or
     * the booking count is 0. The apply count is sent in the event but not summed. Both error
     * callbacks do nothing.
     */
    private void getAllNoReadMsg() {
        try {
            JSONObject jsonObject =new RequestParams().getNoReadMeg();
            ((BaseActivity) mActivity).request("message/getMessageCntByCategory/1.0", jsonObject, "noReadMsg", NoReadMessage.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object data, Object result) {
                    NoReadMessage nrm = (NoReadMessage)result;
                    if (nrm != null) {
                        int trip = nrm.getTripUnreadCnt();
                        int book = nrm.getBookUnreadCnt();
                        int wish = nrm.getWishUnreadCnt();
                        int system = nrm.getSysUnreadCnt();
                        int apply = nrm.getApplyUnreadCnt();
                        int sun = trip + book + wish + system;
                        if (sun ==0 || book ==0){

                            EventBus.getDefault().post(new NoReadMessage(book,wish,trip,system,apply));
                        }
                    }
                }

                @Override
                public void handlerResultErrorListener(Object errorMessage) {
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
     * The loading dialog appears only for a state other than 1. The request asks for page pageNum
     * with Constants.PAGESIZE rows and appends the result.
     */
    private void getDatas(int state) {
        if (state != 1){
            Tip.showLoading(mActivity,R.string.requesting);

        }
        Type type = new TypeToken<JsonRootBean<ResultData<MessageBean<GuestintentionBean>>>>() {
        }.getType();
        try {
            JSONObject jsonObject = new RequestParams().getMessages(1,4,pageNum,Constants.PAGESIZE);
            ((BaseActivity)mActivity).request("/message/getmessagebyreceiver/1.0", jsonObject,"guestintention", type, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object data, Object result) {
                    // The dialog is hidden on every response, even when state 1 meant no dialog
                    // was shown.
                    Tip.hideLoading();
                    // A null result means nothing more to show, so the load-more footer is
                    // removed.
                    if (result == null) {
                        mLRecyclerViewAdapter.removeFooterView();
                    }else {
                        ResultData<MessageBean<GuestintentionBean>> resultData = (ResultData<MessageBean<GuestintentionBean>>) result;

                        if (resultData != null) {
                            // pageCount is kept only from page 1. With a single page the footer is
                            // removed, since load-more cannot advance.
                            if (pageNum == 1) {
                                pageCount = resultData.getPageCount();
                                if (pageCount == 1) {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }

                            // A null or empty voList also removes the footer, and no rows are
                            // added.
                            if (resultData.getVoList() != null) {
                                if (resultData.getVoList().size() != 0) {
                                    messageListBean.addAll(resultData.getVoList());
                                } else {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            } else {
                                mLRecyclerViewAdapter.removeFooterView();
                            }
                        }
                    }
                    // refreshComplete runs on every response so the spinner stops. Errors also
                    // show a tip.
                    guestIntentionIn.refreshComplete(Constants.PAGESIZE);
                    guestintentionAdapter.notifyDataSetChanged();
                }

                @Override
                public void handlerResultErrorListener(Object errorMessage) {
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                    // Steps back the page that failed, so the next load-more asks for it again.
                    // Example: if page 3 fails, pageNum returns to 2 and the next load-more
                    // retries page 3.
                    if (pageNum > 1) pageNum--;
                    guestIntentionIn.refreshComplete(Constants.PAGESIZE);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(mActivity, R.string.request_failed);
                    if (pageNum > 1) pageNum--;
                    guestIntentionIn.refreshComplete(Constants.PAGESIZE);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
