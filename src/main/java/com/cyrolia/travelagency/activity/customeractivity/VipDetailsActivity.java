/*
 * Shows one VIP tourist's profile, picked by the touristId extra, and lets the agent re-grade that
 * tourist or start a recommendation for them. On start, initChildData reads the extras, binds the
 * views and tab fragments, marks the incoming message as updated and requests the detail record;
 * setData then copies that record into the views. The grade field is state shared by setData, the
 * StarGrade event handler and the rating dialog, and getGrade(int) turns it into a label and a
 * star image. Confirming the dialog sends the new grade to the server, reloads the details on
 * success and posts a StarGradeV event.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.CollectionAndSearchActivity;
import com.cyrolia.travelagency.bean.RecommendParameterBean;
import com.cyrolia.travelagency.event.StarGrade;
import com.cyrolia.travelagency.event.StarGradeV;
import com.cyrolia.travelagency.fragment.BrowsingRecordFragment;
import com.cyrolia.travelagency.fragment.DesireFragment;
import com.cyrolia.travelagency.fragment.RecommendNotesFragment;
import com.cyrolia.travelagency.fragment.WalkNotesFragment;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.LiveAddress;
import com.cyrolia.travelagency.model.TouristDetailInfo;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.CountryAndCity;
import com.cyrolia.travelagency.util.ShareDB;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP详情界面
 * 1.显示VIPDetails的详细信息
 * 2.可以进行评星
 * 3.在推荐界面可以对该VIP进行挑选推荐
 */
public class VipDetailsActivity extends ChildBaseActivity implements View.OnClickListener {

    /**
     * Read from the launching extras; used for the detail request, the grade change, the
     * recommendation bundle and the ShareDB entry.
     */
    private String touristId;
    private SimpleDraweeView headImage;
    private TextView nickMame;
    private TextView phone;
    private TextView age;
    private TextView realMame;
    private TextView time;
    private ImageView sexImage;
    private ImageView numImage;
    private ImageView gradeImage;
    private TextView number;
    private RelativeLayout gradeLayout;
    private TextView gradeText;
    private TextView num;
    private TextView location;
    private TextView follow;
    private TextView passport;

    private TabLayout tab_FindFragment_title;
    private WalkNotesFragment walkNotesFragment;
    private BrowsingRecordFragment browsingRecordFragment;
    private DesireFragment desireFragment;
    private RecommendNotesFragment recommendNotesFragment;
    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Star grade currently on screen, read as 0 to 4; the rating dialog opens on it, and getGrade
     * shows any value outside 1 to 4 as the "no" grade.
     */
    private int grade;
    /**
     * Value that OK sends from the dialog; show resets it each time the dialog opens and the
     * rating listener overwrites it.
     */
    private int gradeStar;
    /**
     * Filled in initChildData with touristId and flag 2; no other method in this class reads it.
     */
    private RecommendParameterBean recommendParameterBean;
    @Override
    protected View addContentView(){
        return LayoutInflater.from(this).inflate(R.layout.activity_vip_details,null);
    }


    @Override
    protected void initChildData(Bundle savedInstanceState) {
        // The left and right title texts share this activity as their listener; onClick tells them
        // apart by the ids left_txt and right_txt.
        setTopTitle(getString(R.string.vip_details));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.recommend));
        topRightTitleTxt.setOnClickListener(this);
        topLetTitleTxt.setOnClickListener(this);
        // The launching intent must carry extras, because getExtras returns null when it has none
        // and the next calls would then throw.
        Bundle bundle = getIntent().getExtras();
        recommendParameterBean = new RecommendParameterBean();
        touristId = bundle.getString("touristId");
        recommendParameterBean.setTouristId(touristId);
        recommendParameterBean.setFlag(2);
        String messageId = bundle.getString("messageId");
        // Writes touristId under the key "touristId" into the ShareDB named "vip", replacing any
        // earlier value.
        ShareDB shareDB = new ShareDB(mActivity, "vip");
        shareDB.setStringValue("touristId", touristId);
        // Views runs first so that the fields setData writes are bound before either request is
        // made.
        Views();
        getState(messageId);
        getDatas();

    }

    /**
     * 初始化View和点击事件
     */
    private void Views() {
        headImage = (SimpleDraweeView) findViewById(R.id.headImage);
        nickMame = (TextView) findViewById(R.id.nickMame);
        sexImage = (ImageView) findViewById(R.id.sexImage);
        realMame = (TextView) findViewById(R.id.realMame);
        age = (TextView) findViewById(R.id.age);
        time = (TextView) findViewById(R.id.time);
        numImage = (ImageView) findViewById(R.id.numImage);
        num = (TextView) findViewById(R.id.num);
        gradeLayout = (RelativeLayout) findViewById(R.id.gradeLayout);
        number = (TextView) findViewById(R.id.number);
        gradeText = (TextView) findViewById(R.id.gradeText);
        gradeImage = (ImageView) findViewById(R.id.gradeImage);
        location = (TextView) findViewById(R.id.location);
        follow = (TextView) findViewById(R.id.follow);
        passport = (TextView) findViewById(R.id.passport);
        phone = (TextView) findViewById(R.id.phone);
        tab_FindFragment_title = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        //标签固定排列，不滚动
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);
        gradeLayout.setOnClickListener(this);


        // Fragment list index, title index and tab position line up, so onTabSelected can use the
        // tab position directly as the list index.
        walkNotesFragment = new WalkNotesFragment();
        browsingRecordFragment = new BrowsingRecordFragment();
        desireFragment = new DesireFragment();
        recommendNotesFragment = new RecommendNotesFragment();
        fragments = new ArrayList<>();
        fragments.add(walkNotesFragment);
        fragments.add(browsingRecordFragment);
        fragments.add(desireFragment);
        fragments.add(recommendNotesFragment);

        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.walk_notes));
        titles.add(getResources().getString(R.string.browsing_record));
        titles.add(getResources().getString(R.string.desire));
        titles.add(getResources().getString(R.string.notes));

        //设置标题
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(0)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(1)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(2)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(3)));

        // Shows the first fragment at once to match the first tab, which TabLayout selects when it
        // is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragments.get(0)).commit();
        tab_FindFragment_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //选中某个Tab，会走到该方法中，可通过position区分选中哪个Tab
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Each selection replaces the content with the fragment at that position; the
                // transaction goes on no back stack, so Back does not step through earlier tabs.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragments.get(position)).commit();
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 更新消息状态
     *
     * @param messageId
     */
    private void getState(String messageId) {
        // The raw JsonRootBean type is enough because the success handler ignores the reply body.
        Type type = new TypeToken<JsonRootBean>() {
        }.getType();
        try {
            RequestParams requestParams = new RequestParams();
            // messageId comes straight from the extras and may be null when the launcher did not
            // supply one.
            JSONObject messageParms = requestParams.getMessagesState(messageId);
            ((BaseActivity) mActivity).request("message/update/1.0", messageParms, "state", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object tag, Object resultObj) {
                    Tip.hideLoading();
                }

                @Override
                public void handlerResultErrorListener(Object resultObj) {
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
     * 根据VIP旅客的ID,请求VIP旅客的基本信息
     */
    private void getDatas() {
        // This type makes the request helper parse the data as TouristDetailInfo, which the
        // success handler then casts back.
        Type type = new TypeToken<JsonRootBean<TouristDetailInfo>>() {
        }.getType();
        try {
            RequestParams requestParams = new RequestParams();
            JSONObject paramJson = requestParams.getTouristMsg(touristId);
            ((BaseActivity) mActivity).request("/user/gettouristinfodetail/1.0", paramJson, "vip", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object tag, Object resultObj) {
                    // A null result leaves every view as the layout set it.
                    if (resultObj != null) {
                        TouristDetailInfo resultData = (TouristDetailInfo) resultObj;
                        setData(resultData);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object resultObj) {
                    Tip.showTip(VipDetailsActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(VipDetailsActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 对获取到的对象进行数据赋值
     *
     * @param resultData
     */
    private void setData(TouristDetailInfo resultData) {
        // The tourist, document and recommend sections are each checked on their own, so a missing
        // section leaves only its own views unchanged.
        if (resultData.getTouristInfo() != null && !"".equals(resultData.getTouristInfo())) {
            // The head image URI is a fixed image-host prefix followed by the logo image id;
            // animated images start playing automatically.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri("http://images.example/"+resultData.getTouristInfo().getLogoImageId()).setAutoPlayAnimations(true).build();
            headImage.setController(controller);

            String realName = resultData.getTouristInfo().getRealname();
            if (!TextUtils.isEmpty(realName)) {

                // Names longer than five characters are cut and marked, e.g. "Alexandria" (10
                // chars) becomes "Alexa...".
                if (realName.length() > 5) {
                    realName = realName.substring(0, 5) + "...";
                }
                realMame.setText(realName);
            }
            int ages = resultData.getTouristInfo().getAge();
            if (ages > 0) {
                age.setText(ages + "");
            }

            String create = resultData.getTouristInfo().getCreateTime();
            if (!TextUtils.isEmpty(create)) {
                // Keeps only the text before the first space, so "day time" shows "day"; a value
                // with no space is shown whole.
                String[] tt = create.split(" ");
                time.setText(tt[0]);
            }

            // The phone view shows the passport only when the mobile is empty, because a non-empty
            // mobile overwrites it a few lines below.
            String passPort = resultData.getTouristInfo().getPassport();
            if (!TextUtils.isEmpty(passPort)) {
                phone.setText(passPort);
            }
            // Set without an empty check, so a null or empty passport clears this view.
            passport.setText(resultData.getTouristInfo().getPassport());
            String mobile = resultData.getTouristInfo().getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                phone.setText(mobile);
            }

            String nickName = resultData.getTouristInfo().getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                if (nickName.length() > 5) {
                    nickName = nickName.substring(0, 5) + "...";
                }
                nickMame.setText(nickName);
            }
            // Gender 0 gets the male icon, 1 the female icon; any other value keeps the layout's
            // image.
            if (resultData.getTouristInfo().getGender() == 0) {
                sexImage.setImageResource(R.drawable.agend_male3x);
            } else if (resultData.getTouristInfo().getGender() == 1) {
                sexImage.setImageResource(R.drawable.agend_female3x);
            }

        }
        if (resultData.getTouristDocumentInfo() !=null && !"".equals(resultData.getTouristDocumentInfo())){
            // The live address is itself a JSON string inside the document info; Gson parses it
            // into LiveAddress, and only the city name is shown.
            String address = resultData.getTouristDocumentInfo().getLiveAddress();
            if(!TextUtils.isEmpty(address)){
                Gson gson = new Gson();
                LiveAddress liveAddress = gson.fromJson(address,LiveAddress.class);
                if (!TextUtils.isEmpty(liveAddress.getCityName())) {
                    location.setText(liveAddress.getCityName());
                }
            }

        }
        // Counts and grade update only when the recommend section is present; otherwise grade
        // keeps its previous value.
        if (resultData.getRecommend() != null && !"".equals(resultData.getRecommend())) {
            num.setText(String.valueOf(resultData.getRecommend().getRecommendCurrentMonthCnt()));
            number.setText(String.valueOf(resultData.getRecommend().getRecommendAllCnt()));
            // touristGrade arrives as a string and is parsed to an int, e.g. "3" gives 3, which
            // getGrade shows as the "deserve" label.
            grade = Integer.parseInt(resultData.getTouristGrade());
            getGrade(grade);


        }
        // Set on every call, whether or not the recommend section was present.
        numImage.setImageResource(R.drawable.icon_3recommend_s);
        // Country text is worked out by CountryAndCity from the whole result, not from a single
        // field.
        String country = CountryAndCity.getCountry(resultData);
        follow.setText(country);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.left_txt:
                finish();
                break;
            case R.id.right_txt:
                // The recommendation screen receives a one-element list holding touristId under
                // "touristId", plus flag 1.
                List<String> tourist = new ArrayList<>();
                tourist.add(touristId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("touristId", (Serializable) tourist);
                bundle.putInt("flag", 1);
                startIntentFor(CollectionAndSearchActivity.class,false,bundle);
                break;
            case R.id.gradeLayout:
                // The dialog opens on the grade currently shown.
                show(this, grade);
                break;
        }
    }

    //接收EventBus发送过来的星级评分
    @Subscribe
    public void onEventMainThread(StarGrade event) {
        // Updates grade and the display from the event alone; no request is sent here.
        int starSrade = event.getStarNum();
        grade = event.getStarNum();
        getGrade(starSrade);
    }

    /**
     * 赋予星级评分对象相应的文字描述
     *
     * @param starSrade
     */
    private void getGrade(int starSrade) {
        // Grades 4 to 1 map to must, deserve, only and shelve with their star images; 0, negatives
        // and values above 4 show "no" with the icon_4star_n image.
        if (starSrade == 4) {
            gradeText.setText(getResources().getText(R.string.must));
            gradeImage.setImageResource(R.drawable.icon_4star_s);
        } else if (starSrade == 3) {
            gradeText.setText(getResources().getText(R.string.deserve));
            gradeImage.setImageResource(R.drawable.icon_3star_s);
        } else if (starSrade == 2) {
            gradeText.setText(getResources().getText(R.string.only));
            gradeImage.setImageResource(R.drawable.icon_2star_s);
        } else if (starSrade == 1) {
            gradeText.setText(getResources().getText(R.string.shelve));
            gradeImage.setImageResource(R.drawable.icon_1star_s);
        } else {
            gradeText.setText(getResources().getText(R.string.no));
            gradeImage.setImageResource(R.drawable.icon_4star_n);
        }

    }

    /**
     * 弹出让用户输入标准评分的对话框
     *
     * @param context
     * @param allrStarNum
     */
    private void show(Context context, int allrStarNum) {
        // The gradeText and gradeImage ids here are looked up in the dialog's own layout, so they
        // are separate from the activity fields of the same names.
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_grade_stars, null);
        final TextView gradeTextView = (TextView) view.findViewById(R.id.gradeText);
        RatingBar gradeStarImage = (RatingBar) view.findViewById(R.id.gradeImage);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        dialog.setContentView(view);
        // OK without moving the stars sends the current grade.
        gradeStar = allrStarNum;
        // Sets up the dialog with the same grade-to-label mapping getGrade uses, and puts the
        // rating bar on that star count.
        if (allrStarNum == 4) {
            gradeTextView.setText(getResources().getText(R.string.must));
            gradeStarImage.setRating(4);
        } else if (allrStarNum == 3) {
            gradeTextView.setText(getResources().getText(R.string.deserve));
            gradeStarImage.setRating(3);
        } else if (allrStarNum == 2) {
            gradeTextView.setText(getResources().getText(R.string.only));
            gradeStarImage.setRating(2);
        } else if (allrStarNum == 1) {
            gradeTextView.setText(getResources().getText(R.string.shelve));
            gradeStarImage.setRating(1);
        } else {
            gradeTextView.setText(getResources().getText(R.string.no));
            gradeStarImage.setRating(0);
        }

        gradeStarImage.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBas, float v, boolean b) {
                // The rating float is rounded to the nearest int, e.g. 2.5 gives 3 and 2.4 gives
                // 2; a rounded value outside 0 to 4 leaves the label as it was.
                gradeStar = Math.round(v);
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
        // Cancel closes the dialog without sending anything or changing grade.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gradeStar is the grade the dialog opened on, or the one last set by the rating
                // listener.
                getGrade(touristId, gradeStar);
                // The StarGradeV event is posted as soon as the request is started, without
                // waiting for the server reply; the grade field itself is refreshed later through
                // getDatas.
                EventBus.getDefault().post(new StarGradeV(gradeStar));
                dialog.dismiss();
            }
        });
        // Centers the dialog and sizes it to its content; -2 is the value of WRAP_CONTENT.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = -2;
        lp.height = -2;
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * 重新设置VIP旅客的标准评分
     *
     * @param touristId
     * @param gradeStar
     */
    private void getGrade(String touristId, final int gradeStar) {
        // Shows the loading tip before the request; every listener path below hides it again.
        Tip.showLoading(mActivity, R.string.requesting);
        Type type = new TypeToken<JsonRootBean>() {
        }.getType();
        try {
            RequestParams requestParams = new RequestParams();
            // Request parameters are built from the tourist id and the chosen star count, e.g. id
            // plus 3 for the "deserve" grade.
            JSONObject gradeParms = requestParams.getGrade(touristId, gradeStar);
            ((BaseActivity) mActivity).request("/tourist/modifytouristgrade/1.0", gradeParms, "grade", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object tag, Object resultObj) {
                    // Reloading the details after a successful change makes the counts and grade
                    // on screen match what the server now stores. The loading tip is hidden on
                    // success; the error paths hide it and show a tip.
                    getDatas();
                    Tip.hideLoading();
                }

                @Override
                public void handlerResultErrorListener(Object resultObj) {
                    Tip.hideLoading();
                    Tip.showTip(VipDetailsActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(VipDetailsActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
