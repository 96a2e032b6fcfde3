/*
 * Lists tourist booking forms for one status and an optional keyword in a paged, pull-to-refresh
 * LRecyclerView. Pages come from user/touristbookinglist/1.0 and are appended to
 * reservationFormList, which the adapter reads. pageNum and pageCount are shared by the refresh,
 * load-more and response handlers: a refresh goes back to page 1, load-more moves ahead while
 * pages remain, and a failed request steps pageNum back. Tapping a row marks an unread form read
 * on the server and in the list, then re-queries unread counts, which may be posted over EventBus,
 * and opens the form's details. When a keyword is set, the tapped form is also saved to a stored
 * history of at most ten.
 */
package com.cyrolia.travelagency.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.cyrolia.travelagency.activity.msgactivity.ReservationFormDetailsActivity;
import com.cyrolia.travelagency.adapter.MyReservationFormAdapter;
import com.cyrolia.travelagency.bean.NoReadMessage;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.BookingForm;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.ResultData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.ListDataSave;
import com.cyrolia.travelagency.view.MyDecoration;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GuestBookingFragment extends MainFr {
    private LRecyclerView reservationFormIn;

    private List<BookingForm> reservationFormList;
    private MyReservationFormAdapter reservationFormAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private View curView;
    /**
     * The 1-based page that getDatas sends next, so it must be set before each call.
     */
    private int pageNum =1;
    /**
     * Total page count, taken only from the page-1 response. It is 0 until then, so a load-more
     * before the first page arrives fails the check 1 < 0 and shows the no-more footer.
     */
    private int pageCount;
    private ListDataSave saveHistory;
    private String status;
    private String keyword;
    /**
     * In-memory copy of the click history, newest first. It stays null unless a keyword was passed
     * in.
     */
    private List<BookingForm> historyNotes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        // The view is inflated and wired only once, and later calls return the same view, so the
        // list and its listeners are kept. With a non-null root, inflate attaches the layout to
        // topContentView and returns that root.
        if (curView == null) {
            curView = inflater.inflate(R.layout.activity_desire, topContentView);
            initView(curView);
        }
        return curView;
    }

    private void initView(View curView) {
        hideTopBar();
        reservationFormIn = (LRecyclerView) curView.findViewById(R.id.desire);
        reservationFormList = new ArrayList<>();
        reservationFormAdapter = new MyReservationFormAdapter(mActivity,reservationFormList);

        reservationFormIn.setLayoutManager(new LinearLayoutManager(mActivity)); //让line显示
        reservationFormIn.addItemDecoration(new MyDecoration(15)); // 设置边距
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(reservationFormAdapter);
        reservationFormIn.setAdapter(mLRecyclerViewAdapter);

        reservationFormIn.setRefreshProgressStyle(23);
        reservationFormIn.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        reservationFormIn.setLoadingMoreProgressStyle(22); // 样式
        reservationFormIn.setHeaderViewColor(R.color.app_main_color,R.color.app_main_color,R.color.white);
        reservationFormIn.setFooterViewColor(R.color.app_main_color,R.color.app_main_color,R.color.white);
        reservationFormIn.setFooterViewHint("拼命加载中","已经全部为你呈现了","网络不给力啊，点击再试一次吧");

        reservationFormIn.refresh();
        // The fragment must be given arguments, or getArguments() returns null and this line
        // throws. status and keyword go into every page request.
        status = getArguments().getString("status");
        keyword = getArguments().getString("keyword");
        // History is loaded, and clicks are recorded, only when a search keyword is present.
        if (!TextUtils.isEmpty(keyword)) {
            saveHistory = new ListDataSave(mActivity, "form");
            historyNotes = fromAndName();
        }

        reservationFormIn.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //进行相应数据请求
                reservationFormList.clear();
                // The list is cleared before the reload so page 1 is not appended after old rows.
                // The notify stops the view from reading removed items.
                mLRecyclerViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                getDatas();
            }
        });

        reservationFormIn.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, the next two load-mores fetch pages 2 and 3, and the
                // third shows the no-more footer.
                if (pageNum < pageCount) {
                    pageNum++;
                    getDatas();
                } else {
                    //the end
                    reservationFormIn.setNoMore(true);
                }
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //预约单：messageStatus预约单状态: 0代表未读，1代表已读
                int status = reservationFormList.get(position).getMessageStatus();
                // messageStatus 0 means unread. The server update and the local change to 1 both
                // happen, so the row shows as read at once. position + 1 skips the refresh header
                // that the wrapper adapter puts in front of the list.
                if (status == 0) {  // 处理未读取数据的
                    String messageId = reservationFormList.get(position).getBookingId();
                    getState(messageId);
                    reservationFormList.get(position).setMessageStatus(1);
                    mLRecyclerViewAdapter.notifyItemChanged(position + 1);
                }
                // The details screen receives the booking id, and the form's operateObjectStatus
                // under the key "state".
                String id = reservationFormList.get(position).getBookingId();
                int state = reservationFormList.get(position).getOperateObjectStatus();
                Bundle bundle = new Bundle();
                bundle.putString("bookingId",id);
                bundle.putInt("state",state);
                ((BaseActivity)mActivity).startIntentFor(ReservationFormDetailsActivity.class, false, bundle);

                if (!TextUtils.isEmpty(keyword)) {
                    saveHistory(reservationFormList.get(position));
                }
            }
        });

        getDatas();
    }

    /**
     * Sends the read-state update for one message while a loading dialog is shown. Unread counts
     * are fetched again only if the update succeeds.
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
     * Fetches unread counts by category. The event is posted only when the sum of the trip,
     * booking, wish and system counts is 0, or the booking count is 0. The apply count travels in
     * the event but is not part of the sum. Both error callbacks do nothing.
     */
    private void getAllNoReadMsg() {
        try {
            JSONObject jsonObject = new RequestParams().getNoReadMeg();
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
     * Reads the stored history list under the key "fromAndName" from the "form" store opened in
     * initView.
     */
    private List<BookingForm> fromAndName() {
        return  saveHistory.getDataListForm("fromAndName"); // 预约单
    }
    /**
     * Keeps at most ten entries, newest first. Example: with ten saved and a new form tapped,
     * index 9 is dropped, then the form goes in front, making ten again. A form already in the
     * list, as judged by BookingForm's equals, is removed first, so it ends up once, at the front.
     */
    private void saveHistory(BookingForm bookingForm) {
        if (historyNotes == null) {
            historyNotes = new ArrayList<>();
        }
        if (historyNotes.size() >= 10) {
            historyNotes.remove(9);
        }

        if (historyNotes.contains(bookingForm)) { // 判断有没有重复值
            historyNotes.remove(bookingForm);
        }

        // Builds a new list and copies it back, which puts the form at index 0 while historyNotes
        // stays the same list object.
        List<BookingForm> temp = new ArrayList<>();
        temp.add(bookingForm);
        temp.addAll(historyNotes);
        historyNotes.clear();
        historyNotes.addAll(temp);

        saveHistory.setDataListForm("fromAndName", historyNotes);
    }
    /**
     * Requests page pageNum with the current status and keyword. This method only ever appends
     * rows, so a refresh must clear the list before calling it.
     */
    private void getDatas() {
        Type type = new TypeToken<JsonRootBean<ResultData<BookingForm>>>() {
        }.getType();
        try {
            JSONObject jsonObject=new RequestParams().getFormParams(status,pageNum,keyword);
            ((BaseActivity)mActivity).request("user/touristbookinglist/1.0",jsonObject,"reservationForm",type,new HandleListener(){

                @Override
                public void handlerResultOkListener(Object data, Object result) {
                    // A null result or a null voList means there is nothing more to load, so the
                    // load-more footer is removed.
                    if (result == null){
                        mLRecyclerViewAdapter.removeFooterView();
                    } else {
                        ResultData<BookingForm> resultData = (ResultData<BookingForm>) result;
                        if (resultData.getVoList() != null) {
                            // pageCount is kept only from page 1. With a single page the footer is
                            // removed, because load-more can never advance.
                            if(pageNum ==1){
                                pageCount = resultData.getPageCount();
                                if (pageCount == 1) {
                                    mLRecyclerViewAdapter.removeFooterView();
                                }
                            }
                            reservationFormList.addAll(resultData.getVoList());
                        } else {
                            mLRecyclerViewAdapter.removeFooterView();
                        }
                    }
                    // refreshComplete runs on every success so the header or footer spinner stops.
                    // Errors show a tip and also call it.
                    reservationFormIn.refreshComplete(Constants.PAGESIZE);
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }

                @Override
                public void handlerResultErrorListener(Object errorMessage) {
                    // Steps pageNum back from the page that failed, so the next load-more asks for
                    // that page again. Example: if page 2 fails, pageNum returns to 1 and the next
                    // load-more requests page 2.
                    if (pageNum > 1) pageNum--;
                    reservationFormIn.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    if (pageNum > 1) pageNum--;
                    reservationFormIn.refreshComplete(Constants.PAGESIZE);
                    Tip.showTip(mActivity, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
