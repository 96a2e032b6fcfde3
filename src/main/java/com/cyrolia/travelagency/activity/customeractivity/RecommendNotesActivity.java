/*
 * Shows a summary of recommendations sent to a customer, using a serialized KvMap passed in the
 * launching intent's extras under the key "kvMap". addContentView inflates the layout and wires up
 * the views: two count labels and a list of price entries built from the KvMap's selfPriceList.
 * Tapping a row opens PushDetailsActivity with that row's marketId. initChildData sets up the top
 * bar, and tapping its left text closes the screen through onClick.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.PriceAndDateAdapter;
import com.cyrolia.travelagency.bean.DestomersDetailsBean;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.util.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送记录
 */
public class RecommendNotesActivity extends ChildBaseActivity implements View.OnClickListener{

    /**
     * Read from the intent extras in views(); it can be null, and then both counts stay unset and
     * the list stays empty.
     */
    private DestomersDetailsBean.KvMap kvMap;

    /**
     *schemeNums(推荐方案)
     *lowQutationNums(低于最低报价)
     */
    private TextView schemeNums,lowQutationNums;

    /**
     * 推荐方案李表
     */
    private RecyclerView recommendNotes;

    /**
     * 推荐方案适配器
     */
    private PriceAndDateAdapter priceAndDateAdapter;

    /**
     * Handed to the adapter when the adapter is created and filled only afterwards; the click
     * handler also reads rows from it by position.
     */
    private List<DestomersDetailsBean.SelfPriceList> selfPriceList;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_recommend_note,null);
        views(view);
        return view;
    }

    private void views(View view){
        /**
         * 获取推送的方案详情
         */
        kvMap = (DestomersDetailsBean.KvMap) getIntent().getExtras().getSerializable("kvMap");
        schemeNums = (TextView) view.findViewById(R.id.schemeNums);
        lowQutationNums = (TextView) view.findViewById(R.id.lowQutationNums);
        recommendNotes = (RecyclerView) view.findViewById(R.id.recommendNotes);
        // The list is created empty and passed to the adapter before any KvMap rows are added, so
        // the adapter and the click handler start from the same list object.
        selfPriceList = new ArrayList<DestomersDetailsBean.SelfPriceList>();
        priceAndDateAdapter = new PriceAndDateAdapter(mActivity,selfPriceList);
       //赋值
        if (kvMap != null){
            // Concatenating with "" passes a String, so setText shows the value as text.
            schemeNums.setText(kvMap.getAllCnt()+"");
            lowQutationNums.setText(kvMap.getLowerCnt()+"");
            selfPriceList.addAll(kvMap.getSelfPriceList());
        }

        recommendNotes.setLayoutManager(new LinearLayoutManager(this));
        recommendNotes.addItemDecoration(new DividerItemDecoration(mActivity, 1));
        recommendNotes.setAdapter(priceAndDateAdapter);
        // The position the adapter reports indexes selfPriceList, so the bundle carries the
        // marketId of the tapped row to PushDetailsActivity.
        priceAndDateAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("marketId",selfPriceList.get(position).getMarketId());
                ((BaseActivity)mActivity).startIntentFor(PushDetailsActivity.class,false,bundle);
            }
        });
    }

    @Override
    protected void initChildData(Bundle arg0) {
        // The top bar shows a left text labelled "return" and the push title; the left text is
        // routed to this activity's onClick.
        setTopLeftButton(R.drawable.calendar_month_reduce);
        topLetTitleTxt.setVisibility(View.VISIBLE);
        topLetTitleTxt.setText(R.string.returnq);
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(R.string.push);
        topLetTitleTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only a view with the id left_txt is handled, and it finishes the activity; any other id
        // is ignored.
        switch (v.getId()){
            case R.id.left_txt:
                finish();
                break;
        }
    }
}
