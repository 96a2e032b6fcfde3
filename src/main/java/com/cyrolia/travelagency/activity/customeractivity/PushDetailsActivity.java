/*
 * Shows the details of one pushed recommendation, chosen by the "marketId" extra: product title,
 * destination, dates, prices, attachments, description and a horizontal row of receiving
 * customers. initChildData sets up the title bar and calls Views. Views binds the widgets,
 * attaches an adapter over an empty receiver list and then starts getDatas. On success getDatas
 * fills the text fields through setPushDetails, saves productNo for the route detail button, and
 * appends the receivers to the shared list before notifying the adapter. Tapping a receiver opens
 * the customer or member screen, depending on its tourist flag.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.adapter.PushDetailsAdapter;
import com.cyrolia.travelagency.bean.PushDetailsBean;
import com.cyrolia.travelagency.bean.ReceiverList;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDetailsActivity extends ChildBaseActivity implements View.OnClickListener {
    private RecyclerView clientListRecylerView;
    /**
     * Shared by the adapter and the network callback. The adapter is built over this same list, so
     * the addAll and notifyDataSetChanged calls in getDatas are what make receivers appear.
     */
    private List<ReceiverList> pushDetailsListBean;
    private TextView sum;
    private String marketId;
    private PushDetailsAdapter pushDetailsAdapter;
    private TextView endPlace;
    private TextView recommendDate;
    private TextView reservationDueDate;
    private TextView recommendPrice;
    private TextView marketPrice;
    private TextView tradersPrice;
    private TextView recommendDescribe;
    private TextView appendix;
    private Button recommendDetails;
    /**
     * Set only when the response has a non-empty product number. While it is null or empty, the
     * details button does nothing.
     */
    private String productNo;
    private TextView recommendProduct;
    private LinearLayout appendixLayout;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_push_details, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.calendar_month_reduce);
        marketId=getIntent().getStringExtra("marketId");
        topLetTitleTxt.setVisibility(View.VISIBLE);
        topLetTitleTxt.setText(R.string.returnq);
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(R.string.pushDetails);
        topLetTitleTxt.setOnClickListener(this);
        Views();
    }

    private void Views() {
        clientListRecylerView= (RecyclerView) findViewById(R.id.clientListRecylerView);
        sum= (TextView) findViewById(R.id.sum);
        endPlace= (TextView) findViewById(R.id.endPlace);
        recommendDate= (TextView) findViewById(R.id.recommendDate);
        reservationDueDate= (TextView) findViewById(R.id.reservationDueDate);
        recommendPrice= (TextView) findViewById(R.id.recommendPrice);
        marketPrice= (TextView) findViewById(R.id.marketPrice);
        tradersPrice= (TextView) findViewById(R.id.tradersPrice);
        recommendDescribe= (TextView) findViewById(R.id.recommendDescribe);
        recommendProduct= (TextView) findViewById(R.id.recommendProduct);
        appendix= (TextView) findViewById(R.id.appendix);
        appendixLayout= (LinearLayout) findViewById(R.id.appendixLayout);
        recommendDetails= (Button) findViewById(R.id.recommendDetails);
        recommendDetails.setOnClickListener(this);
        // Receivers scroll horizontally in a single row.
        clientListRecylerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pushDetailsListBean=new ArrayList<ReceiverList>();
        pushDetailsAdapter=new PushDetailsAdapter(mActivity,(ArrayList) pushDetailsListBean);
        clientListRecylerView.setAdapter(pushDetailsAdapter);
        pushDetailsAdapter.setOnItemClickLitener(new PushDetailsAdapter.OnItemClickLitener(){
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("touristId", pushDetailsListBean.get(position).getTouristId());
                // Flag 1 opens the ordinary customer details and flag 2 the member details. Any
                // other flag makes the tap do nothing.
                int flag = pushDetailsListBean.get(position).getTouristFlag();
                if (flag == 1) {//普通客户
                    startIntentFor(CustomerDetailsActivity.class,false,bundle);
                } else if (flag == 2) {//会员
                    startIntentFor(VipDetailsActivity.class,false,bundle);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // Called last so the adapter and click listener are ready before results arrive.
        getDatas();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_txt:
                finish();
            break;
            case R.id.recommendDetails:
                Bundle bundle=new Bundle();
                bundle.putString("productNo",productNo);
                bundle.putInt("flag",1);
                // Opens the route screen only after the detail request has supplied a product
                // number.
                if (!TextUtils.isEmpty(productNo)){
                    ((BaseActivity)mActivity).startIntentFor(RouteDetailActivity.class,false,bundle);
                }
                break;
        }
    }

    private void getDatas() {
        // Every callback hides the loading tip. A JSONException while building the parameters
        // skips the request and leaves the tip showing.
        Tip.showLoading(mActivity, R.string.requesting);

        // The TypeToken tells the request layer to parse the body as a JsonRootBean wrapping a
        // PushDetailsBean, which arrives as resultData.
        Type type = new TypeToken<JsonRootBean<PushDetailsBean>>(){}.getType();
        JSONObject jsonObject;
        try {
            jsonObject=new RequestParams().getPushDetails(marketId);
            ((BaseActivity)mActivity).request("/tourist/getMarketDetail/2.0", jsonObject, "pushDetails", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object t,
                                                    Object resultData) {
                    Tip.hideLoading();
                    PushDetailsBean tpList = (PushDetailsBean) resultData;
                    if (tpList!=null){
                        setPushDetails(tpList);
                        // getKvMap() is used without a check, so a successful response must
                        // include it. productNo is only taken when the product entry exists and
                        // its number is non-empty.
                        if (tpList.getKvMap().getProduct()!=null&&!TextUtils.isEmpty(tpList.getKvMap().getProduct().getProductNo())){
                            productNo=tpList.getKvMap().getProduct().getProductNo();
                            if (TextUtils.isEmpty(productNo)){
                                recommendDetails.setVisibility(View.GONE);
                            }
                        }
                        // Appends to the list the adapter reads. Views is the only caller of
                        // getDatas here, so the list is filled once.
                        pushDetailsListBean.addAll(tpList.getKvMap().getReceiverList());
                        pushDetailsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void handlerResultErrorListener(Object t) {
                    // Both error callbacks end the loading state and show the same failure tip.
                    // Every field then keeps its layout default.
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

    private void setPushDetails(PushDetailsBean tpList) {
        // Each field is written only when the server value is present, meaning non-empty text or a
        // positive number. Missing values keep what the layout shows. The receiver count appears
        // in parentheses, so 3 becomes "(3)".
        int count = tpList.getKvMap().getReceiverCount();
        if (count>0){
            sum.setText("("+count+")");
        }
        String product = tpList.getTitle();
        if (!TextUtils.isEmpty(product)){
            recommendProduct.setText(product);
        }
        String arriveCode = tpList.getArriveCode();
        if (!TextUtils.isEmpty(arriveCode)){
            endPlace.setText(arriveCode);
        }
        String time = tpList.getCreateTime();
        if (!TextUtils.isEmpty(time)){
            // Keeps only the text before the first space, so a date followed by a time shows just
            // the date part.
            String[] start = time.split(" ");
            recommendDate.setText(start[0]);
        }
        String endDate = tpList.getRegistrationEndDate();
        if (!TextUtils.isEmpty(endDate)){
            String[] end = endDate.split(" ");
            reservationDueDate.setText(end[0]);
        }
        int rPrice = tpList.getKvMap().getMinRecommendPrice();
        // A price is shown only when above zero, followed by the real_price2 unit text, so 1999 is
        // shown as 1999 plus that suffix.
        if (rPrice > 0) {
            recommendPrice.setText(rPrice + getString(R.string.real_price2));
        }
        int mPrice = tpList.getKvMap().getMinMarketPrice();
        if (mPrice > 0) {
            marketPrice.setText(mPrice + getString(R.string.real_price2));
        }
        int pPrice = tpList.getKvMap().getMinParPrice();
        if (pPrice > 0) {
            tradersPrice.setText(pPrice + getString(R.string.real_price2));
        }
        // When attachments exist, the attachment row is shown and the route details button is
        // hidden, even if productNo is set later.
        if (tpList.getFileInfoList() != null && tpList.getFileInfoList().size() >0) {//附件
            appendixLayout.setVisibility(View.VISIBLE);
            recommendDetails.setVisibility(View.GONE);
            String remarks =null;
            for (int i = 0; i < tpList.getFileInfoList().size(); i++) {
                // Joins the attachment names with commas, starting from the first name, so names
                // a, b and c give "a,b,c".
                if (TextUtils.isEmpty(remarks) ) {
                    remarks=tpList.getFileInfoList().get(i).getName();
                }else {
                    remarks =remarks+","+tpList.getFileInfoList().get(i).getName();
                }
            }
            appendix.setText(remarks);
        }
        String remark = tpList.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            recommendDescribe.setText(remark);
        }
    }
}
