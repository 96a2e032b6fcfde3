/*
 * Shows one tourist's profile, loaded from the server by the touristId passed in the launching
 * intent. initChildData sets up the top bar, stores the id, builds the views and tabs, then
 * requests the details, and the reply fills the header through setDatas and getGrade(int). The
 * grade field is shared: the server reply and StarGrade events set it, and a tap on the grade row
 * opens a rating dialog seeded from it. Confirming the dialog sends the new level with
 * getGrade(String, int), posts a StarGrade event, and on success reloads the details. Three tabs
 * swap their fragments into the main content area.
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
import android.widget.LinearLayout;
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
import com.cyrolia.travelagency.bean.RecommendParameterBean;
import com.cyrolia.travelagency.event.StarGrade;
import com.cyrolia.travelagency.fragment.CustomersBrowsingRecordFragment;
import com.cyrolia.travelagency.fragment.CustomersDesireFragment;
import com.cyrolia.travelagency.fragment.CustomersRecommendNotesFragment;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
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
 * 游客：客户信息
 */
public class CustomerDetailsActivity extends ChildBaseActivity implements View.OnClickListener {


    private SimpleDraweeView headImage;//头像
    private TextView nickMame;//名字
    private ImageView sexImage;//性别图标
    private TextView time;//创建时间

    private ImageView numImage;//大拇指推荐图标
    private TextView num;//本月推荐
    private TextView number;//总推荐

    private RelativeLayout gradeLayout;
    private TextView gradeText;//游客级别的文字显示
    private ImageView gradeImage;//游客级别的图标

    private TextView location;//所在地区
    private TextView follow;
    private RecommendParameterBean recommendParameterBean;
    private TabLayout tab_FindFragment_title;
    /**
     * Tab contents in tab order. Index i must match the title at index i in titles, because
     * onTabSelected picks a fragment by tab position.
     */
    private List<Fragment> fragments;
    private CustomersBrowsingRecordFragment browsingRecordFragment;
    private CustomersDesireFragment desireFragment;
    private CustomersRecommendNotesFragment recommendNotesFragment;

    private List<String> titles;

    private String touristId;

    /**
     * Level shown in the header, where only 1 to 4 have their own label. It is set from the server
     * reply and from StarGrade events, and it seeds the dialog.
     */
    private int grade;//游客星级
    /**
     * Level picked in the open dialog. It is reset to grade each time show runs, and the OK button
     * reads it.
     */
    private int gradeStar;

    /**
     * 　　* 加载view
     * @return
     */
    @Override
    protected View addContentView() {
        // Inflated with a null parent, and the returned view is handed to the base activity.
        return LayoutInflater.from(this).inflate(R.layout.activity_customer_details, null);
    }


    /**
     * Runs setup in a fixed order: the views must exist before getDatas, because its reply writes
     * into them. getExtras() must be non-null here, or the call throws NullPointerException; a
     * missing key leaves touristId null.
     */
    @Override
    protected void initChildData(Bundle savedInstanceState) {

        setTopTitle(getString(R.string.customers));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopRightText(getString(R.string.recommend));
        // Both top bar texts route to onClick, which tells them apart by view id.
        topRightTitleTxt.setOnClickListener(this);
        topLetTitleTxt.setOnClickListener(this);
        recommendParameterBean = new RecommendParameterBean();
        touristId = getIntent().getExtras().getString("touristId");
        recommendParameterBean.setTouristId(touristId);
        recommendParameterBean.setFlag(1);

        // Saves the id under the key touristId in the ShareDB store named customers, before the
        // tab fragments are created.
        new ShareDB(mActivity, "customers").setStringValue("touristId", touristId);

        Views();

        getDatas();

    }

    /**
     * 　　* 界面初始化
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
        tab_FindFragment_title = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        // Fixed mode gives the three tabs equal widths with no scrolling.
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);

        gradeLayout.setOnClickListener(this);

        browsingRecordFragment = new CustomersBrowsingRecordFragment();
        desireFragment = new CustomersDesireFragment();
        recommendNotesFragment = new CustomersRecommendNotesFragment();

        fragments = new ArrayList<>();
        fragments.add(browsingRecordFragment);
        fragments.add(desireFragment);
        fragments.add(recommendNotesFragment);

        titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.browsing_record));
        titles.add(getResources().getString(R.string.desire));
        titles.add(getResources().getString(R.string.notes));

        //添加tab标签
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(0)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(1)));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(titles.get(2)));

        // Shows the first fragment by hand, because the listener is attached only after the tabs
        // are added and so is not told about the initial selection.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragments.get(0)).commit();

        tab_FindFragment_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0, 1 or 2 indexes fragments directly. Each selection replaces the
                // previous fragment and adds nothing to the back stack.
                int position = tab.getPosition();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragments.get(position)).commit();  //fragments的位置要根据tabs的位置来定
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


    }


    private void getDatas() {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so the reply can
        // be parsed into a JsonRootBean holding a TouristDetailInfo.
        Type type = new TypeToken<JsonRootBean<TouristDetailInfo>>() {
        }.getType();
        try {
            // If building the request body throws JSONException, the exception is only printed and
            // no request is sent, so the header stays as laid out.
            JSONObject jsonObject = new RequestParams().getTouristMsg(touristId);
            ((BaseActivity) mActivity).request("/user/gettouristinfodetail/1.0", jsonObject, "details", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // child carries the parsed TouristDetailInfo. A null child leaves the screen
                    // untouched and shows no message.
                    if (child != null) {
                        final TouristDetailInfo touristDetailInfo = (TouristDetailInfo) child;
                        if (touristDetailInfo != null) {
                            setDatas(touristDetailInfo);//设置数据
                        }
                    }

                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    // Both error callbacks show the same failure tip, and the screen keeps what it
                    // showed before.
                    Tip.showTip(CustomerDetailsActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.showTip(CustomerDetailsActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the header from one server reply. Each part is guarded on its own, so a missing
     * touristInfo still lets the counts and region text show.
     */
    private void setDatas(TouristDetailInfo touristDetailInfo) {

        if (touristDetailInfo.getTouristInfo() != null) {
            // The avatar address is a fixed prefix plus the logo image id. Auto-play lets animated
            // images run once loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(
                    "http://images.example/" + touristDetailInfo.getTouristInfo().getLogoImageId()).setAutoPlayAnimations(true).build();
            headImage.setController(controller);

            String realName = touristDetailInfo.getTouristInfo().getRealname();
            if (!TextUtils.isEmpty(realName)) {
                // Names longer than five characters are cut: a seven-character name keeps its
                // first five plus an ellipsis. An empty name leaves the previous text.
                if (realName.length() > 5) {
                    realName = realName.substring(0, 5) + "...";
                }
                nickMame.setText(realName);
            }

            // A gender other than 0 or 1 leaves the icon unchanged.
            if (touristDetailInfo.getTouristInfo().getGender() == 0) {//性别0为男
                sexImage.setImageResource(R.drawable.agend_male3x);
            } else if (touristDetailInfo.getTouristInfo().getGender() == 1) {//1为女
                sexImage.setImageResource(R.drawable.agend_female3x);
            }
            String createTime = touristDetailInfo.getTouristInfo().getCreateTime();
            if (!TextUtils.isEmpty(createTime)) {
                // Keeps the text before the first space, so a value such as "day time" shows only
                // "day". A value without a space is shown whole.
                String[] cTime = createTime.split(" ");
                time.setText(cTime[0]);
            }
            String city = touristDetailInfo.getTouristInfo().getCity();
            if (!TextUtils.isEmpty(city)) {
                location.setText(city);
            }
        }
        //大拇指数据
        if (touristDetailInfo.getRecommend() != null && !"".equals(touristDetailInfo.getRecommend())) {
            // Counts become text by concatenation with an empty string. This block also reads the
            // tourist grade, so the grade row updates only when a recommend object is present.
            num.setText(touristDetailInfo.getRecommend().getRecommendCurrentMonthCnt() + "");
            number.setText(touristDetailInfo.getRecommend().getRecommendAllCnt() + "");
            // Integer.parseInt throws NumberFormatException if the grade is null or not a whole
            // number. That would end setDatas before the icon and region text are set.
            grade = Integer.parseInt(touristDetailInfo.getTouristGrade());//星级

            getGrade(grade);
        }

        numImage.setImageResource(R.drawable.icon_3recommend_s);
        // The region text is built from the whole detail object and shown in the follow view. An
        // empty result keeps the old text.
        String countryAndCity = CountryAndCity.getCountryAndCity(touristDetailInfo);
        if (!TextUtils.isEmpty(countryAndCity)) {
            follow.setText(countryAndCity);
        }
    }

    /**
     * Handles StarGrade events from the bus, such as the one the dialog's OK button posts, and
     * redraws the grade row at once without waiting for the reload.
     */
    @Subscribe
    public void onEventMainThread(StarGrade event) {

        int starSrade = event.getStarNum();
        // Stores the level so a later tap on the grade row opens the dialog at it.
        grade = event.getStarNum();
        getGrade(starSrade);

    }

    /**
     * Maps a level to its label and icon: 4 is must, 3 deserve, 2 only and 1 shelve. Any other
     * value, such as 0 or 5, shows the no-grade label with the unfilled four-star icon.
     */
    private void getGrade(int grade) {
        if (grade == 4) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.left_txt:
                finish();
                break;
            // Wraps the single id in a list, which the bundle stores as Serializable under
            // touristId, and passes flag 1 to the next screen.
            case R.id.right_txt://推荐按钮
                List<String> tourist = new ArrayList<>();
                tourist.add(touristId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("touristId", (Serializable) tourist);
                bundle.putInt("flag", 1);
                startIntentFor(CollectionAndSearchActivity.class, false, bundle);
                break;
            case R.id.gradeLayout:
                // Opens the rating dialog at the level last shown in the header.
                show(this, grade);
                break;
            default:
                break;
        }


    }

    /**
     * Builds and shows the rating dialog. context is used only to inflate the layout, while the
     * dialog itself is built on this activity.
     */
    private void show(Context context, int grade) {
        // 要实现的功能是在show方法中获取到布局及控件，设置控件，然后显示window
        // 1.弹窗对象
        final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
        // 2.获取自定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.activity_grade_stars, null);
        // 3.声明界面控件并赋予实例
        final TextView gradeTextView = (TextView) view.findViewById(R.id.gradeText);
        // The dialog layout reuses the ids gradeText and gradeImage. They are looked up in the
        // inflated view, not the activity, so the header views are not touched.
        RatingBar gradeStarImage = (RatingBar) view.findViewById(R.id.gradeImage);

        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button ok = (Button) view.findViewById(R.id.ok);

        dialog.setContentView(view);
        // 未改动评分时确定按当前级别提交
        gradeStar = grade;
        // 4.判断级别
        if (grade == 4) {
            gradeTextView.setText(getResources().getText(R.string.must));
            gradeStarImage.setRating(4.0f);
        } else if (grade == 3) {
            gradeTextView.setText(getResources().getText(R.string.deserve));
            gradeStarImage.setRating(3.0f);
        } else if (grade == 2) {
            gradeTextView.setText(getResources().getText(R.string.only));
            gradeStarImage.setRating(2.0f);
        } else if (grade == 1) {
            gradeTextView.setText(getResources().getText(R.string.shelve));
            gradeStarImage.setRating(1.0f);
        } else {
            gradeTextView.setText(getResources().getText(R.string.no));
            gradeStarImage.setRating(0.0f);
        }

        // Rounds a fractional rating to the nearest whole level: 2.5 gives 3 and 2.4 gives 2. A
        // rounded value outside 0 to 4 still becomes gradeStar but leaves the label unchanged.
        gradeStarImage.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                gradeStar = Math.round(rating);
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
        //---5点击事件在此---
        // 设置取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel drops the pick, and gradeStar is reset the next time the dialog opens.
                dialog.dismiss();
            }
        });

        //向服务器发送消息，修改级别
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the chosen level and posts StarGrade before the server answers, so the
                // header changes at once even if the request later fails.
                getGrade(touristId, gradeStar);
                EventBus.getDefault().post(new StarGrade(gradeStar));
                dialog.dismiss();
            }
        });

        // 6.调节Window大小，显示Dialog
        Window dialogWindow = dialog.getWindow();
        // Centers the dialog and sizes its window to its content.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Sends a level change for one tourist while a loading tip is shown. The reply is parsed only
     * as a raw JsonRootBean, since only success or failure is used.
     */
    private void getGrade(String touristId, int gradeStar) {
        Tip.showLoading(mActivity, R.string.requesting);
        Type type = new TypeToken<JsonRootBean>() {
        }.getType();
        try {
            JSONObject jsonObject = new RequestParams().getGrade(touristId, gradeStar);
            ((BaseActivity) mActivity).request("/tourist/modifytouristgrade/1.0", jsonObject, "grade", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object object, Object child) {
                    // On success the details are requested again, so the header shows the level
                    // and counts the server now holds.
                    getDatas();
                    Tip.hideLoading();
                }

                @Override
                public void handlerResultErrorListener(Object object) {
                    // Each error callback hides the loading tip before showing the failure tip.
                    Tip.hideLoading();
                    Tip.showTip(CustomerDetailsActivity.this, R.string.request_failed);
                }

                @Override
                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(CustomerDetailsActivity.this, R.string.request_failed);
                }
            });
        } catch (JSONException e) {
            // If building the body throws, the exception is printed and no request is sent.
            e.printStackTrace();
        }

    }


}
