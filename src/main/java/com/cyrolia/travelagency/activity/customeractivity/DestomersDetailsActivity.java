/*
 * Shows one tourist's profile and one of their travel wishes, and lets the user rate the tourist
 * or go on to recommend products to them. initChildData reads touristId and wishId from the intent
 * extras and binds the views. It then sends two separate requests: one for the profile, handled by
 * setDatas, and one for the wish, handled by setDetails. The grade that setDatas stores is used to
 * start the rating dialog in show. Confirming the dialog calls getGrade, which reloads the profile
 * on success. The messageId that setDetails stores is passed on when the top-right text is tapped.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.adapter.PriceAndDateAdapter;
import com.cyrolia.travelagency.bean.DestomersDetailsBean;
import com.cyrolia.travelagency.bean.RecommendParameterBean;
import com.cyrolia.travelagency.event.StarGrade;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.TouristDetailInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.CountryAndCity;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游客详细信息
 */

public class DestomersDetailsActivity extends ChildBaseActivity implements View.OnClickListener {
    private SimpleDraweeView headImage;
    private TextView nickMame;
    private ImageView sexImage;
    private TextView time;
    private ImageView numImage;
    private TextView num;
    private TextView number;
    private RelativeLayout gradeLayout;
    private TextView gradeText;
    private ImageView gradeImage;
    private TextView follow;
    private TextView location;
    private TextView budget;
    private TextView destination;
    private TextView publishTime;
    private TextView schemeNums;
    private TextView lowQutationNums;
    private RecyclerView priceAndDate;
    private TextView startPlace;
    private TextView adult;
    private TextView child;
    private TextView travelDays;
    private TextView plannedTripDateRange;
    private TextView mustGoToTheArea;
    private TextView travelMode;
    private TextView accommodationStandards;
    private TextView specialNote;
    private Button lookOver;

    /**
     * Grade parsed from the profile response; it stays 0 until a profile with both a recommend
     * block and a grade has been loaded, and it is the starting value of the rating dialog.
     */
    private int grade;
    /**
     * Grade picked in the rating dialog; it is reset to grade each time the dialog opens and is
     * what the OK button sends.
     */
    private int gradeStar;
    /**
     * Set only by setDetails; until the wish response arrives it is null, and the recommend tap
     * passes that null on.
     */
    private String messageId;
    /**
     * Both ids come from the intent extras; touristId keys the profile, grade and recommend calls,
     * wishId keys the wish request.
     */
    private String touristId;
    private String wishId;

    /**
     * Full recommendation list from the wish response; the list click handler indexes into it even
     * when the adapter shows only the first three.
     */
    private List<DestomersDetailsBean.SelfPriceList> selfPriceList;
    private RecommendParameterBean recommendParameterBean;
    /**
     * Created anew in setDetails, either over the whole list or over a copy of its first three
     * entries.
     */
    private PriceAndDateAdapter priceAndDateAdapter;

    @Override
    protected View addContentView() {
        // Inflated without a parent, so the base activity decides where the returned view goes.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_details_details, null);
        return view;
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // getString returns null for a missing key, so an absent id is passed on to the requests
        // as null.
        Bundle bundle = getIntent().getExtras();
        touristId = bundle.getString("touristId");
        wishId = bundle.getString("wishId");

        // Flag 2 with the wish and tourist ids; the recommend tap in onClick builds its own bundle
        // with flag 1 instead.
        recommendParameterBean = new RecommendParameterBean();
        recommendParameterBean.setFlag(2);
        recommendParameterBean.setWishId(wishId);
        recommendParameterBean.setTouristId(touristId);
        setTopLeftButton(R.drawable.calendar_month_reduce);
        topLetTitleTxt.setVisibility(View.VISIBLE);
        topLetTitleTxt.setText(R.string.returnq);
        topTitleTxt.setVisibility(View.VISIBLE);
        topTitleTxt.setText(R.string.guest_wishes);
        topRightTitleTxt.setVisibility(View.VISIBLE);
        topRightTitleTxt.setText(R.string.recommend);
        topLetTitleTxt.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);
        // Views must run before the two requests, because their callbacks write straight into the
        // bound fields.
        Views();
        getDatas();
        getDetails();
    }

    /**
     * Binds every widget from the inflated layout; only gradeLayout gets a listener here, while
     * lookOver is wired later in setDetails.
     */
    private void Views() {
        headImage = (SimpleDraweeView) findViewById(R.id.headImage);
        nickMame = (TextView) findViewById(R.id.nickMame);
        sexImage = (ImageView) findViewById(R.id.sexImage);
        time = (TextView) findViewById(R.id.time);
        numImage = (ImageView) findViewById(R.id.numImage);
        num = (TextView) findViewById(R.id.num);
        number = (TextView) findViewById(R.id.number);
        gradeLayout = (RelativeLayout) findViewById(R.id.gradeLayout);
        gradeText = (TextView) findViewById(R.id.gradeText);
        gradeImage = (ImageView) findViewById(R.id.gradeImage);
        location = (TextView) findViewById(R.id.location);
        follow = (TextView) findViewById(R.id.follow);
        budget = (TextView) findViewById(R.id.budget);
        destination = (TextView) findViewById(R.id.destination);
        publishTime = (TextView) findViewById(R.id.publishTime);
        schemeNums = (TextView) findViewById(R.id.schemeNums);
        lowQutationNums = (TextView) findViewById(R.id.lowQutationNums);
        priceAndDate = (RecyclerView) findViewById(R.id.priceAndDate);
        startPlace = (TextView) findViewById(R.id.startPlace);
        adult = (TextView) findViewById(R.id.adult);
        child = (TextView) findViewById(R.id.child);
        travelDays = (TextView) findViewById(R.id.travelDays);
        plannedTripDateRange = (TextView) findViewById(R.id.plannedTripDateRange);
        mustGoToTheArea = (TextView) findViewById(R.id.mustGoToTheArea);
        travelMode = (TextView) findViewById(R.id.travelMode);
        accommodationStandards = (TextView) findViewById(R.id.accommodationStandards);
        specialNote = (TextView) findViewById(R.id.specialNote);
        lookOver = (Button) findViewById(R.id.lookOver);
        // Tapping the grade area opens the rating dialog through onClick.
        gradeLayout.setOnClickListener(this);
    }

    private void getDatas() {
        //解析数据类型
        Type type = new TypeToken<JsonRootBean<TouristDetailInfo>>() {
        }.getType();
        // The profile request is built from touristId; if building the parameters throws
        // JSONException, only the stack trace is printed, so no request goes out and no tip is
        // shown.
        try {
            //参数
            JSONObject jsonObject = new RequestParams().getTouristMsg(touristId);
            ((BaseActivity) mActivity).request("/user/gettouristinfodetail/1.0", jsonObject, "details", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object o, Object t) {
                    // The TypeToken tells the request to parse the body into a JsonRootBean of
                    // TouristDetailInfo, and the parsed payload arrives as t; a null payload is
                    // ignored and the views keep their layout defaults.
                    TouristDetailInfo touristDetailInfo = (TouristDetailInfo) t;
                    if (touristDetailInfo != null) {
                        setDatas(touristDetailInfo);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object msg) {
                    // Both error callbacks show the same failure tip and leave the views
                    // unchanged.
                    Tip.showTip(DestomersDetailsActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(DestomersDetailsActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the wish by wishId in the same way as getDatas; the two requests are independent, so
     * setDatas and setDetails can run in either order.
     */
    private void getDetails() {
        Type type = new TypeToken<JsonRootBean<DestomersDetailsBean>>() {
        }.getType();
        try {
            //参数
            JSONObject jsonObject = new RequestParams().getDestomersDetails(wishId);
            ((BaseActivity) mActivity).request("/tourist/gettouristwishinfo/1.0", jsonObject, "details", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object o, Object t) {
                    // A null payload skips setDetails, so messageId stays null and the
                    // recommendation list is never set up.
                    DestomersDetailsBean destomersDetailsBean = (DestomersDetailsBean) t;
                    if (destomersDetailsBean != null) {
                        setDetails(destomersDetailsBean);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object msg) {
                    Tip.showTip(DestomersDetailsActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(DestomersDetailsActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the profile header from the response; every field is read through getTouristInfo, so
     * that object must be present.
     */
    private void setDatas(final TouristDetailInfo touristDetailInfo) {
        // The avatar URI is a fixed prefix plus the logo image id, and Fresco loads it into
        // headImage with animations played on load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri("http://images.example/" + touristDetailInfo.getTouristInfo().getLogoImageId())
                .setAutoPlayAnimations(true) // 设置加载图片完成后是否可以进行动画展示
                .build();
        headImage.setController(controller);
        String realName = touristDetailInfo.getTouristInfo().getRealname();
        //姓名处理
        if (realName.length() > 3) {
            // Names longer than three characters are cut to their first three plus "...", so a
            // five-character name shows three characters and an ellipsis.
            realName = realName.substring(0, 3) + "...";
            nickMame.setText(realName);
        } else {
            nickMame.setText(realName);
        }
        // 判断性别
        if (touristDetailInfo.getTouristInfo().getGender() == 0) {
            // Gender 0 picks the male icon and 1 the female icon; any other value leaves the
            // layout's image unchanged.
            sexImage.setImageResource(R.drawable.agend_male3x);
        } else if (touristDetailInfo.getTouristInfo().getGender() == 1) {
            sexImage.setImageResource(R.drawable.agend_female3x);
        }

        //添加时间处理
        String createTime = touristDetailInfo.getTouristInfo().getCreateTime();
        // Splitting on a space keeps the text before the first space, so a "date time" value shows
        // only its date part.
        if (!TextUtils.isEmpty(createTime)) {
            String[] tt = createTime.split(" ");
            time.setText(tt[0]);
        }
        String province = touristDetailInfo.getTouristInfo().getProvince();
        if (!TextUtils.isEmpty(province)) {
            location.setText(province);
        }
        //处理推荐数据
        if (touristDetailInfo.getRecommend() != null && !"".equals(touristDetailInfo.getRecommend())) {
            // The month and all-time recommend counts are shown only when a recommend object
            // exists; otherwise those texts keep their defaults.
            num.setText(String.valueOf(touristDetailInfo.getRecommend().getRecommendCurrentMonthCnt()));
            number.setText(String.valueOf(touristDetailInfo.getRecommend().getRecommendAllCnt()));
            if (touristDetailInfo.getTouristGrade() != null) {
                // The grade arrives as a string and is parsed to int; the parsed value is kept in
                // grade for the rating dialog.
                grade = Integer.parseInt(touristDetailInfo.getTouristGrade());
                //处理等级显示
                if (grade == 4) {
                    // Grades 4 down to 1 each map to a label and a filled-star icon; any other
                    // value, 0 included, shows the "no" label with the unfilled icon.
                    gradeText.setText(getResources().getText(R.string.must));
                    gradeImage.setImageResource(R.drawable.icon_4star_s);
                } else if (grade == 3) {
                    gradeText.setText(getResources().getText(R.string.deserve));
                    gradeImage.setImageResource(R.drawable.icon_3star_s);
                } else if (grade == 2) {
                    gradeText.setText(getResources().getText(R.string.only));
                    gradeImage.setImageResource(R.drawable.icon_2star_s);
                } else if (grade == 1) {
                    gradeText.setText(getResources().getText(R.string.shelve));
                    gradeImage.setImageResource(R.drawable.icon_1star_s);
                } else {
                    gradeText.setText(getResources().getText(R.string.no));
                    gradeImage.setImageResource(R.drawable.icon_4star_n);
                }
            }
        }
        // Set on every load, whether or not recommend data exists.
        numImage.setImageResource(R.drawable.icon_3recommend_s);
        // CountryAndCity derives the text shown in the follow field from the whole profile.
        String country = CountryAndCity.getCountry(touristDetailInfo);
        follow.setText(country);
    }

    /**
     * Fills the wish section and sets up the recommendation list; a zero or empty value generally
     * leaves the matching view at its layout default.
     */
    private void setDetails(final DestomersDetailsBean destomersDetailsBean) {
        // Stored for the recommend action in onClick.
        messageId = destomersDetailsBean.getMessageId();
        int price = destomersDetailsBean.getMaxPrice();
        // A maximum price of 0 is treated as unset, so the budget text is only written for
        // non-zero prices, for example 5000 shows "5000/人".
        if (price != 0) {
            budget.setText(price + "/人");
        }
        destination.setText(destomersDetailsBean.getArriveCountry());
        String startDate = destomersDetailsBean.getPlanStartDate();
        String endDate = destomersDetailsBean.getPlanEndDate();
        // Shows the date part of whichever plan dates exist: both give "start~end", one gives just
        // that date, and none leaves publishTime unchanged.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            String[] stime = startDate.split(" ");
            String[] etime = endDate.split(" ");
            publishTime.setText(stime[0] + "~" + etime[0]);
        } else if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            String[] stime = startDate.split(" ");
            publishTime.setText(stime[0]);
        } else if (TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            String[] etime = endDate.split(" ");
            publishTime.setText(etime[0]);
        }
        startPlace.setText(destomersDetailsBean.getDepartCity());
        adult.setText("" + destomersDetailsBean.getAdultCnt());
        child.setText("" + destomersDetailsBean.getChildCnt());
        int maxDay = destomersDetailsBean.getMaxDayNumber();
        int minDay = destomersDetailsBean.getMinDayNumber();
        // Day range text: min 3 and max 5 give "3--5日", equal values 4 and 4 give "4日", only one
        // non-zero value shows that value, and both 0 leave the text unchanged.
        if (maxDay == 0 && minDay != 0) {
            travelDays.setText(minDay + "日");
        } else if (maxDay != 0 && minDay == 0) {
            travelDays.setText(maxDay + "日");
        } else if (maxDay != 0 && minDay != 0 && maxDay != minDay) {
            travelDays.setText(minDay + "--" + maxDay + "日");
        } else if (maxDay != 0 && minDay != 0 && maxDay == minDay) {
            travelDays.setText(maxDay + "日");
        }

        // A null list leaves the area text untouched, while an empty list sets it to null.
        List<String> arriveCity = destomersDetailsBean.getArriveIncludeCityList();
        if (arriveCity != null) {
            String city = null;
            if (arriveCity.size() != 0) {
                for (int i = 0; i < arriveCity.size(); i++) {
                    if (city == null) {
                        city = arriveCity.get(i);
                    } else {
                        // Each new city is put in front of the ones so far, so the list A, B, C
                        // shows "C/B/A".
                        city = arriveCity.get(i) + "/" + city;
                    }
                }
            }
            mustGoToTheArea.setText(city);
        }

        int mode = destomersDetailsBean.getProductCategory();
        //旅行方式转换
        if (mode == 0) {
            // Product category 0 to 4 picks the travel-mode label; any other value leaves
            // travelMode unchanged.
            travelMode.setText(getText(R.string.category_with_team));
        } else if (mode == 1) {
            travelMode.setText(getText(R.string.category_self_play));
        } else if (mode == 2) {
            travelMode.setText(getText(R.string.category_half_self_play));
        } else if (mode == 3) {
            travelMode.setText(getText(R.string.category_local_team));
        } else if (mode == 4) {
            travelMode.setText(getText(R.string.category_ship));
        }
        // A hotel grade of 0 is treated as unset; for example 4 shows "4星级".
        if (destomersDetailsBean.getHotelGrade() != 0) {
            accommodationStandards.setText(destomersDetailsBean.getHotelGrade() + "星级");
        }
        String remark = destomersDetailsBean.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            specialNote.setText(remark);
        }
        //计划旅行日期
        if (destomersDetailsBean.getPlanStartDate() != null && destomersDetailsBean.getPlanEndDate() != null) {
            // Unlike publishTime, this checks only for null; when both date parts are the same it
            // shows one date, otherwise "start——end".
            String[] start = destomersDetailsBean.getPlanStartDate().split(" ");
            String[] end = destomersDetailsBean.getPlanEndDate().split(" ");
            if (start[0].equals(end[0])) {
                plannedTripDateRange.setText(start[0]);
            } else {
                plannedTripDateRange.setText(start[0] + "——" + end[0]);
            }
        }
        //推荐方案列表处理，最多显示3条
        if (destomersDetailsBean.getKvMap() != null) {
            // Total and lower-price counts are shown only when the kvMap block exists; without it
            // the list and the lookOver button are never set up.
            schemeNums.setText("" + destomersDetailsBean.getKvMap().getAllCnt());
            lowQutationNums.setText("" + destomersDetailsBean.getKvMap().getLowerCnt());
            // Copied into a new list so the adapter and click handler work on this activity's own
            // list; a null inner list leaves it empty.
            selfPriceList = new ArrayList<>();
            if (destomersDetailsBean.getKvMap().getSelfPriceList() != null) {
                int size = destomersDetailsBean.getKvMap().getSelfPriceList().size();
                // More than three recommendations reveals the lookOver button, which opens the
                // full list.
                if (size > 3) {
                    lookOver.setVisibility(View.VISIBLE);
                }
                selfPriceList.addAll(destomersDetailsBean.getKvMap().getSelfPriceList());
            }
            List<DestomersDetailsBean.SelfPriceList> selfPriceList2 = new ArrayList<>();
            // The adapter gets at most three rows; with five entries it receives a copy of entries
            // 0 to 2, which are the same objects as in selfPriceList.
            if (selfPriceList.size() > 3) {
                selfPriceList2.addAll(selfPriceList.subList(0, 3));
                priceAndDateAdapter = new PriceAndDateAdapter(mActivity, selfPriceList2);
            } else {
                priceAndDateAdapter = new PriceAndDateAdapter(mActivity, selfPriceList);
            }
            // A vertical linear layout with a divider between rows.
            priceAndDate.setLayoutManager(new LinearLayoutManager(this));
            priceAndDate.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
            priceAndDate.setAdapter(priceAndDateAdapter);

            //添加点击监听
            priceAndDateAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
                @Override
                public void onClickListener(View view, int position) {
                    Bundle bundle = new Bundle();
                    // Positions 0 to 2 refer to the same entries in selfPriceList as in the shown
                    // rows, so the tapped row's marketId is sent to PushDetailsActivity.
                    bundle.putString("marketId", selfPriceList.get(position).getMarketId());
                    ((BaseActivity) mActivity).startIntentFor(PushDetailsActivity.class, false, bundle);
                }
            });
            lookOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看全部推荐
                    Bundle bundle = new Bundle();
                    // Passes the whole kvMap, not the three-row slice, so RecommendNotesActivity
                    // can list every recommendation.
                    bundle.putSerializable("kvMap", destomersDetailsBean.getKvMap());
                    startIntentFor(RecommendNotesActivity.class, false, bundle);
                }
            });
        }
    }

    /**
     * One handler serves the top bar texts and the grade area, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_txt:
                finish();
                break;
            case R.id.right_txt:
                //推荐提交
                List<String> tourist = new ArrayList<String>();
                // The single tourist id is wrapped in an ArrayList, which is Serializable, so it
                // can go into the bundle.
                tourist.add(touristId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("touristId", (Serializable) tourist);
                // Flag 1 and messageId go with the tourist list to CollectionAndSearchActivity.
                bundle.putInt("flag", 1);
                bundle.putString("messageId", messageId);
                startIntentFor(CollectionAndSearchActivity.class, false, bundle);
                break;
            // Opens the rating dialog.
            case R.id.gradeLayout:
                show(this);
                break;
        }
    }

    //评分
    private void show(Context context) {
        // Builds a centred rating dialog each time it is called; only OK sends anything, while
        // cancel just closes it.
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        final View view = LayoutInflater.from(context).inflate(R.layout.activity_grade_stars, null);
        final TextView gradeTextView = (TextView) view.findViewById(R.id.gradeText);
        RatingBar gradeStarImage = (RatingBar) view.findViewById(R.id.gradeImage);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        dialog.setContentView(view);
        // OK without moving the stars sends the current grade.
        gradeStar = grade;
        // The dialog starts from the grade last loaded by setDatas, so it shows the server's
        // grade.
        if (grade == 4) {
            gradeTextView.setText(getResources().getText(R.string.must));
            gradeStarImage.setRating(4);
        } else if (grade == 3) {
            gradeTextView.setText(getResources().getText(R.string.deserve));
            gradeStarImage.setRating(3);
        } else if (grade == 2) {
            gradeTextView.setText(getResources().getText(R.string.only));
            gradeStarImage.setRating(2);
        } else if (grade == 1) {
            gradeTextView.setText(getResources().getText(R.string.shelve));
            gradeStarImage.setRating(1);
        } else {
            gradeTextView.setText(getResources().getText(R.string.no));
            gradeStarImage.setRating(0);
        }
        // Each rating change updates gradeStar and its label with the same mapping that setDatas
        // uses.
        gradeStarImage.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is rounded to a whole grade from 0 to 4, so 3.5 becomes 4.
                gradeStar = Math.round(rating);
                // Only whole values 0 to 4 have labels; any other rounded value keeps gradeStar
                // but leaves the label as it was.
                if (gradeStar == 0) {
                    gradeTextView.setText(getResources().getText(R.string.no));
                } else if (gradeStar == 1) {
                    gradeTextView.setText(getResources().getText(R.string.shelve));
                } else if (gradeStar == 2) {
                    gradeTextView.setText(getResources().getText(R.string.only));
                } else if (gradeStar == 3) {
                    gradeTextView.setText(getResources().getText(R.string.deserve));
                } else if (gradeStar == 4) {
                    gradeTextView.setText(getResources().getText(R.string.must));
                }
            }
        });

        // Cancel discards the pick; the next opening resets gradeStar from grade again.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人评分请求
                getGrade(touristId, gradeStar);
                // The StarGrade event is posted at once with the picked grade, without waiting for
                // the request's result, so subscribers hear of it even if the update fails.
                EventBus.getDefault().post(new StarGrade(gradeStar));
                dialog.dismiss();
            }
        });

        // The dialog window is centred and wraps its content.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        // Window attributes are changed on the copy returned by getAttributes and only take effect
        // through setAttributes.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.alpha = 9.0f;  // 透明度
        dialogWindow.setAttributes(p);
        dialog.show();
    }

    /**
     * 修改游客等级
     */
    private void getGrade(String touristId, final int grade) {
        // The loading tip is hidden when the request succeeds or fails.
        Tip.showLoading(mActivity, R.string.requesting);
        // Shows a loading tip, then sends the new grade for touristId; the raw JsonRootBean type
        // is used because the success path only needs to know the call succeeded.
        Type type = new TypeToken<JsonRootBean>() {
        }.getType();
        // If building the parameters throws JSONException, the stack trace is printed and the
        // loading tip is not hidden.
        try {
            //参数
            JSONObject jsonObject = new RequestParams().getGrade(touristId, grade);
            ((BaseActivity) mActivity).request("/tourist/modifytouristgrade/1.0", jsonObject, "grade", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object o, Object t) {
                    // On success it reloads the profile with getDatas, so grade and the header
                    // icons show the stored value.
                    Tip.hideLoading();
                    getDatas();
                }

                @Override
                public void handlerResultErrorListener(Object msg) {
                    // Both failure paths hide the loading tip and show the failure tip; grade
                    // keeps its old value.
                    Tip.hideLoading();
                    Tip.showTip(DestomersDetailsActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(DestomersDetailsActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
