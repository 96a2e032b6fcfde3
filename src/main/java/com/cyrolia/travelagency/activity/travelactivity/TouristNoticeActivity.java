/*
 * Lists the notices of one tour team and lets the user open a notice or add a new one. getMsgList
 * posts the intent's serviceNo to "message/getnoticeList/1.0"; on success it stores the returned
 * list, hands it to DataAdapter and refreshes the LuRecyclerViewAdapter that wraps it. Tapping a
 * row opens NoticeDetailActivity with that row's messageId from the stored list. onRestart empties
 * the list and fetches again, so returning from AddNoticeActivity or a detail screen shows the
 * current notices.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.ListBaseAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TripNoticeData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TouristNoticeActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = TourlistActivity.class.getSimpleName();
    /**
     * DataAdapter holds the rows, but the LuRecyclerViewAdapter wrapping it is the one attached to
     * the view and notified of changes.
     */
    private DataAdapter mDataAdapter = null;
    private LuRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private String serviceNo;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by each successful fetch and read by the click handler by position; it stays null
     * until the first success.
     */
    private List<TripNoticeData> teamTouristList;
    private LuRecyclerView recycler_tour;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_tourlist, null);
    }

    @Override
    protected void initView() {
        super.initView();
        recycler_tour = (LuRecyclerView) findViewById(R.id.recycler_tour);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_tour.setLayoutManager(linearLayoutManager);

        mDataAdapter = new DataAdapter(this);
        mLRecyclerViewAdapter = new LuRecyclerViewAdapter(mDataAdapter);
        recycler_tour.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.line_color)));
        recycler_tour.setAdapter(mLRecyclerViewAdapter);
        // The click position indexes teamTouristList, the same list given to the adapter, so a
        // tapped row maps to the notice it displays.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TouristNoticeActivity.this, NoticeDetailActivity.class);
                intent.putExtra("messageId", teamTouristList.get(position).getMessageId());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.e(TAG, "onRestart..........");
        // The list is emptied and the view refreshed first, so stale rows are not shown while the
        // new request is pending.
        if (teamTouristList != null) teamTouristList.clear();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        getMsgList();
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.tourist_notice));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.add));
        topLeftContainerLayout.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);

        // Expects the extras bundle to carry "serviceNo"; getExtras() yields null when the intent
        // has no extras.
        serviceNo = getIntent().getExtras().getString("serviceNo");
        getMsgList();
    }

    private void getMsgList() {
        Logger.e(TAG, "start..........");

        // The TypeToken keeps the List<TripNoticeData> type at runtime so the response body parses
        // into notice objects.
        Type type = new TypeToken<JsonRootBean<List<TripNoticeData>>>() {
        }.getType();

        JSONObject jsonObject;
        try {
            jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("message/getnoticeList/1.0", jsonObject, "get_noticeList", type, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    if (child != null) {
                        // The unchecked cast trusts the parser to deliver the list type given by
                        // the TypeToken above.
                        teamTouristList = (List<TripNoticeData>) child;
                        mDataAdapter.setDataList(teamTouristList);
                        mLRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    Logger.e(TAG, "success..........");
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    Tip.showTip(TouristNoticeActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(TouristNoticeActivity.this, R.string.request_failed);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // right_txt is the top-right "add" text, which opens AddNoticeActivity for the same
        // serviceNo.
        if (v.getId() == R.id.top_left_container) {
            onBackPressed();
        } else if (v.getId() == R.id.right_txt) {
            Bundle bundle = new Bundle();
            bundle.putString("serviceNo", serviceNo);
            startIntentFor(AddNoticeActivity.class, false, bundle);
        }
    }

    /**
     * Binds each TripNoticeData to an item_notice_list row; mDataList comes from ListBaseAdapter
     * and is filled through setDataList.
     */
    private class DataAdapter extends ListBaseAdapter<TripNoticeData> {

        private LayoutInflater mLayoutInflater;

        public DataAdapter(Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_notice_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            TripNoticeData noticeData = mDataList.get(position);

            itemViewHolder.notice_title.setText(noticeData.getTitle());
            itemViewHolder.notice_time.setText(noticeData.getCreateTime());
            itemViewHolder.notice_detail.setText(noticeData.getContext());
            // Without a receiver list, notice_obj is emptied, so a reused row does not show
            // the receivers of an earlier notice.
            if (noticeData.getReceiverProList() != null) {
                String stringObj = "";
                // Each receiver entry is a list whose element at index 1 is appended with a comma,
                // so [["x","Ann"],["y","Bo"]] builds "Ann,Bo," before trimming.
                for (List<String> obj :noticeData.getReceiverProList()) {
                   stringObj = stringObj + obj.get(1) + ",";
                }
                // The trailing comma is dropped; an empty receiver list leaves the string empty,
                // so only the prefix text is shown.
                if (stringObj.length() > 0) {
                    stringObj = stringObj.substring(0, stringObj.length()-1);
                }
                SpannableString spannableString = new SpannableString(getString(R.string.notice_object_2) + stringObj);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3dd4c0"));
                spannableString.setSpan(foregroundColorSpan,5,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                itemViewHolder.notice_obj.setText(spannableString);
            } else {
                itemViewHolder.notice_obj.setText("");
            }
            // The bound position is stored on the row view as its tag.
            holder.itemView.setTag(position);
        }

        /**
         * Caches the four text views of a row so rebinding a recycled row skips findViewById.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView notice_title;
            public TextView notice_time;
            public TextView notice_obj;
            public TextView notice_detail;

            public View rootView;

            public ItemViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.notice_title = (TextView) rootView.findViewById(R.id.notice_title);
                this.notice_time = (TextView) rootView.findViewById(R.id.notice_time);
                this.notice_obj = (TextView) rootView.findViewById(R.id.notice_obj);
                this.notice_detail = (TextView) rootView.findViewById(R.id.notice_detail);
            }
        }
    }
}
