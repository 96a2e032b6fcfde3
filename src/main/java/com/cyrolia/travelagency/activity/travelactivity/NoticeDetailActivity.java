/*
 * Loads one group notice by messageId and shows its title, text, time, recipients, address and
 * image grid. initView reads messageId and binds the views, and initChildData then calls
 * getNoticeDetail, whose success callback hands the parsed TripNoticeData to setData. The image
 * adapter is built in the constructor and reads the imageList field filled by setData, so tapping
 * an image opens ViewPhotoGalleryActivity with the whole list and the tapped index.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.ViewPhotoGalleryActivity;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Address;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TripNoticeData;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = NoticeDetailActivity.class.getSimpleName();
    private TextView notice_title, notice_obj, notice_time, notice_detail, address;
    private String messageId;
    private List<String> imageList;
    private NineGridImageView gridview;
    /**
     * Created in the constructor before any view exists and attached to the grid in setData.
     */
    private NineGridImageViewAdapter<String> mAdapter;

    public NoticeDetailActivity() {
        mAdapter = new NineGridImageViewAdapter<String>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, String s) {
                // Each image string is appended to a fixed base address; a placeholder shows until
                // the image loads, and a 10% size thumbnail is loaded first.
                Glide.with(context)
                        .load("http://images.example/" + s)
                        .placeholder(R.drawable.route_default_icon)
                        .thumbnail(.1f)
                        .into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, int index, List<String> list) {
                super.onItemImageClick(context, index, list);
                // The gallery opens only for a non-empty list; the cast requires imageList to be
                // an ArrayList.
                if (imageList != null && imageList.size() > 0) {
                    Bundle b = new Bundle();
                    b.putStringArrayList("images", (ArrayList<String>) imageList);
                    b.putInt("position", index);
                    startIntentFor(ViewPhotoGalleryActivity.class, false, b);
                }
            }
        };
    }

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_notice_detail, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Read from the launching intent; it is null when the extra is absent.
        messageId = getIntent().getStringExtra("messageId");
        notice_title = (TextView) findViewById(R.id.notice_title);
        notice_obj = (TextView) findViewById(R.id.notice_obj);
        notice_time = (TextView) findViewById(R.id.notice_time);
        notice_detail = (TextView) findViewById(R.id.notice_detail);
        gridview = (NineGridImageView) findViewById(R.id.nine_grid);
        address = (TextView) findViewById(R.id.address);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.notice_detail));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        topLeftContainerLayout.setOnClickListener(this);

        getNoticeDetail();
    }

    private void setData(TripNoticeData data) {
        imageList = data.getImageIdList();
        notice_detail.setText(data.getContext());
        notice_time.setText(data.getCreateTime());
        if (data.getReceiverProList() != null) {
            String stringObj = "";
            // Each receiver entry is a list whose element at index 1 is joined; for example,
            // entries [x,"A"] and [y,"B"] give "A,B," before trimming.
            for (List<String> obj : data.getReceiverProList()) {
                stringObj += obj.get(1) + ",";
            }
            // drop the trailing separator
            if (stringObj.length() > 0) {
                stringObj = stringObj.substring(0, stringObj.length() - 1);
            }
            SpannableString spannableString = new SpannableString(getString(R.string.notice_object_2) + stringObj);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3dd4c0"));
            // Colors the text from character offset 5 to the end; SPAN_EXCLUSIVE_INCLUSIVE makes
            // text inserted at the end take the color as well.
            spannableString.setSpan(span, 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            notice_obj.setText(spannableString);
        }

        notice_title.setText(data.getTitle());
        String jsonAddress = data.getJsonAddress();
        // Gson returns null for null input, which hides the address view instead of showing empty
        // text.
        Address addressStr = new Gson().fromJson(jsonAddress, Address.class);
        if (addressStr == null) {
            address.setVisibility(View.GONE);
        } else {
            address.setText(addressStr.getAddress());
        }
        gridview.setAdapter(mAdapter);

        // A null list hides the grid, while a non-null list, even an empty one, is passed to the
        // grid.
        if (imageList == null) {
            gridview.setVisibility(View.GONE);
        } else {
            gridview.setImagesData(imageList);
        }
    }

    private void getNoticeDetail() {
        Logger.e(TAG, "start..........");
        Type type = new TypeToken<JsonRootBean<TripNoticeData>>() {
        }.getType();
        JSONObject jsonObject = null;
        try {
            jsonObject = new RequestParams().getTripNoticeDetail(messageId);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("message/getgroupnoticedetail/1.0", jsonObject, "get_groupnoticedetail", type, new HandleListener() {

                public void handlerResultOkListener(Object responseInfo, Object childBean) {
                    // A successful response without data shows a tip and leaves the views
                    // unfilled.
                    if (childBean == null) {
                        Tip.showTip(NoticeDetailActivity.this, R.string.request_data_for_null);
                    } else {
                        TripNoticeData data = (TripNoticeData) childBean;
                        setData(data);
                    }
                    Logger.e(TAG, "success..........");
                }

                // Failures only show a tip; this screen opens no loading indicator that would need
                // hiding.
                public void handlerResultErrorListener(Object responseInfo) {
                    Tip.showTip(NoticeDetailActivity.this, R.string.request_failed);
                }

                public void handlerResultErrorListener() {
                    Tip.showTip(NoticeDetailActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so every other id falls into the
        // empty default.
        switch (v.getId()) {
            case R.id.top_left_container:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
