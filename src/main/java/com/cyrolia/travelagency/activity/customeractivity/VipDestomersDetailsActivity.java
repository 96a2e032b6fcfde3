/*
 * Shows one VIP customer's profile and one of their travel wishes, and lets the agent rate the
 * customer from zero to four stars. initChildData reads touristId and wishId from the launching
 * intent and finds the views. It then sends two requests through BaseActivity.request: one for the
 * tourist profile, filled in by setDatas, and one for the wish, filled in by setDetails. The grade
 * parsed in setDatas is kept in a field and seeds the rating dialog built by show; confirming the
 * dialog sends the new grade, posts a StarGrade event and, on success, reloads the profile.
 * messageId, taken from the wish response, is passed on when the top-right title opens
 * CollectionAndSearchActivity.
 */
package com.cyrolia.travelagency.activity.customeractivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
 * Description:VIP客户愿望详情
 */
public class VipDestomersDetailsActivity extends ChildBaseActivity implements View.OnClickListener{
	private TextView nickMame;
	private TextView realMame;
	private TextView age;
	private TextView passport;
	private TextView phone;
	private SimpleDraweeView headImage;
	private TextView time;
	private ImageView numImage;
	private TextView num;
	private TextView number;
	private RelativeLayout gradeLayout;
	private TextView gradeText;
	private ImageView gradeImage;
	private RecommendParameterBean recommendParameterBean;
	private TextView follow;
	private ImageView sexImage;
	private TextView location;
	/**
	 * Customer id from the intent extras; used by the profile request, the grade change and the
	 * list handed to CollectionAndSearchActivity.
	 */
	private String touristId;
	/**
	 * Wish id from the intent extras and the only input of the wish-details request.
	 */
	private String wishId;
	/**
	 * Last grade parsed from the profile response in setDatas; it stays 0 until then, which the
	 * dialog shows as the no-grade label with zero stars.
	 */
	private int grade;
	/**
	 * Grade being picked in the rating dialog; show resets it to grade each time it runs, and the
	 * OK button sends it.
	 */
	private int gradeStar;
	/**数据信息*/
	private TextView budget;
	private TextView destination;
	private TextView publishTime;
	private TextView startPlace;
	private TextView lowQutationNums;
	private TextView schemeNums;
	private RecyclerView priceAndDate;
	private PriceAndDateAdapter priceAndDateAdapter;
	private Button lookOver;
	/**
	 * Full quote list from the wish's kvMap. The list view may show only its first three entries,
	 * but item clicks index into this full list, and those first positions are the same in both.
	 */
	private List<DestomersDetailsBean.SelfPriceList> selfPriceList;
	private TextView adult;
	private TextView child;
	private TextView travelDays;
	private TextView mustGoToTheArea;
	private TextView travelMode;
	private TextView accommodationStandards;
	private TextView specialNote;
	private TextView plannedTripDateRange;
	/**
	 * Set from the wish response in setDetails; it is null until that request succeeds, so a
	 * recommend tap before then passes null on.
	 */
	private String messageId;

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_vip_details_details, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with a bundle that holds touristId and wishId.
		Bundle bundle = getIntent().getExtras();
		touristId = bundle.getString("touristId");
		wishId = bundle.getString("wishId");
		recommendParameterBean = new RecommendParameterBean();
		recommendParameterBean.setFlag(2);
		recommendParameterBean.setWishId(wishId);
		recommendParameterBean.setTouristId(touristId);
		//设置Top标题
		setTopLeftButton(R.drawable.calendar_month_reduce);
		topLetTitleTxt.setVisibility(View.VISIBLE);
		topLetTitleTxt.setText(R.string.returnq);
		topTitleTxt.setVisibility(View.VISIBLE);
		topTitleTxt.setText(R.string.guest_wishes);
		topRightTitleTxt.setVisibility(View.VISIBLE);
		topRightTitleTxt.setText(R.string.recommend);
		//设置标题按钮点击监听
		topLetTitleTxt.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);

		// Views has to run before the two requests, because their callbacks write straight into
		// the view fields it assigns.
		Views();
		getDatas();
		getDetails();
	}

	private void Views(){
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

		gradeLayout.setOnClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void getDatas(){
		// The anonymous TypeToken keeps the generic argument, so the body is parsed as
		// JsonRootBean of TouristDetailInfo; the success callback then casts its extendObj to that
		// inner object.
		Type type = new TypeToken<JsonRootBean<TouristDetailInfo>>(){}.getType();
		try {
			JSONObject jsonObject = new RequestParams().getTouristMsg(touristId);
			((BaseActivity)mActivity).request("/user/gettouristinfodetail/1.0",jsonObject,"details",type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object result, Object extendObj) {
					TouristDetailInfo touristDetailInfo = (TouristDetailInfo) extendObj;
					// A null payload is ignored and the views keep their old text, while both
					// failure callbacks show the same request_failed tip.
					if (touristDetailInfo != null) {
						setDatas(touristDetailInfo);
					}
				}
				@Override
				public void handlerResultErrorListener(Object result) {
					//网络请求失败
					Tip.showTip(VipDestomersDetailsActivity.this, R.string.request_failed);
				}

				@Override
				public void handlerResultErrorListener() {
					Tip.showTip(VipDestomersDetailsActivity.this, R.string.request_failed);
				}
			});
		} catch (JSONException e) {
			// A JSONException while building the parameters only prints the trace; no request is
			// sent and no tip is shown.
			e.printStackTrace();
		}
	}

	/**
	 * 获取客户愿望信息
	 */
	private void getDetails(){
		// Same pattern as getDatas, but for the wish: the parsed DestomersDetailsBean goes to
		// setDetails when it is not null.
		Type type = new TypeToken<JsonRootBean<DestomersDetailsBean>>(){}.getType();
		try {
			JSONObject jsonObject = new RequestParams().getDestomersDetails(wishId);
			((BaseActivity)mActivity).request("/tourist/gettouristwishinfo/1.0",jsonObject,"details",type, new HandleListener() {
				@Override
				public void handlerResultOkListener(Object result, Object extendObj) {
					DestomersDetailsBean destomersDetailsBean = (DestomersDetailsBean) extendObj;
					if(destomersDetailsBean != null){
						setDetails(destomersDetailsBean);
					}
				}
				@Override
				public void handlerResultErrorListener(Object result) {
					//网络请求失败
					Tip.showTip(VipDestomersDetailsActivity.this, R.string.request_failed);
				}

				@Override
				public void handlerResultErrorListener() {
					Tip.showTip(VipDestomersDetailsActivity.this, R.string.request_failed);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * VIP客户数据展示
	 * @param touristDetailInfo
	 */
	private void setDatas(final TouristDetailInfo touristDetailInfo) {
		if (touristDetailInfo.getTouristInfo() != null && !"".equals(touristDetailInfo.getTouristInfo())) {
			// The avatar URL is the fixed image host followed by the logo image id;
			// setAutoPlayAnimations makes animated images start without further calls.
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri("http://img.travel.example/" + touristDetailInfo.getTouristInfo().getLogoImageId())
					.setAutoPlayAnimations(true)
					.build();
			headImage.setController(controller);
			realMame.setText(touristDetailInfo.getTouristInfo().getRealname());
			age.setText(String.valueOf(touristDetailInfo.getTouristInfo().getAge()));
			passport.setText(touristDetailInfo.getTouristInfo().getPassport());
			phone.setText(touristDetailInfo.getTouristInfo().getMobile());
			nickMame.setText(touristDetailInfo.getTouristInfo().getNickname());
			// Gender 0 shows the male icon and 1 the female icon; any other value leaves the icon
			// unchanged.
			if(touristDetailInfo.getTouristInfo().getGender() == 0){
				sexImage.setImageResource(R.drawable.agend_male3x);
			}else if(touristDetailInfo.getTouristInfo().getGender() == 1){
				sexImage.setImageResource(R.drawable.agend_female3x);
			}
		}
	//代表客人的个人信息
		if (touristDetailInfo.getTouristDocumentInfo() != null && !"".equals(touristDetailInfo.getTouristDocumentInfo())) {
			// Only the text before the first space of the creation time is shown, so a "date time"
			// value shows just its date; getCreateTime must not return null here.
			String[] tt = touristDetailInfo.getTouristDocumentInfo().getCreateTime().split(" ");
			time.setText(tt[0]);
		}
		//定居基本地
		String province = touristDetailInfo.getTouristInfo() != null ? touristDetailInfo.getTouristInfo().getProvince() : null;
		if(!TextUtils.isEmpty(province)) {
			location.setText(province);
		}

		//推荐数量
		if(touristDetailInfo.getRecommend() != null && !"".equals(touristDetailInfo.getRecommend())) {
			// This month's recommendation count and the all-time count are shown as plain numbers.
			num.setText(String.valueOf(touristDetailInfo.getRecommend().getRecommendCurrentMonthCnt()));
			number.setText(String.valueOf(touristDetailInfo.getRecommend().getRecommendAllCnt()));

			//客户等级
			grade = Integer.parseInt(touristDetailInfo.getTouristGrade());
			if(grade == 4){
				gradeText.setText(getResources().getText(R.string.must));
				gradeImage.setImageResource(R.drawable.icon_4star_s);
			}else if(grade == 3){
				gradeText.setText(getResources().getText(R.string.deserve));
				gradeImage.setImageResource(R.drawable.icon_3star_s);
			}else if(grade == 2){
				gradeText.setText(getResources().getText(R.string.only));
				gradeImage.setImageResource(R.drawable.icon_2star_s);
			}else if(grade == 1){
				gradeText.setText(getResources().getText(R.string.shelve));
				gradeImage.setImageResource(R.drawable.icon_1star_s);
			}else{
				gradeText.setText(getResources().getText(R.string.no));
				gradeImage.setImageResource(R.drawable.icon_4star_n);
			}
		}

		//已推荐图标
		numImage.setImageResource(R.drawable.icon_3recommend_s);

		// Country and city text for the follow view comes from the CountryAndCity helper, which
		// works on the whole profile object.
		String countryAndCity = CountryAndCity.getCountryAndCity(touristDetailInfo);
		follow.setText(countryAndCity);
	}

	private void setDetails(final DestomersDetailsBean destomersDetailsBean){

		messageId = destomersDetailsBean.getMessageId();

		// A maximum price of 0 is taken as no budget and leaves the field unchanged; for example,
		// 5000 shows as "5000/人".
		int price = destomersDetailsBean.getMaxPrice();
		if(price != 0) {
			budget.setText(price + "/人");
		}

		destination.setText(destomersDetailsBean.getArriveCountry());
		String startDate = destomersDetailsBean.getPlanStartDate();
		String endDate = destomersDetailsBean.getPlanEndDate();
		// Each date is cut to the text before its first space. With both dates present the result
		// is "start~end", with only one present just that date is shown, and with neither the
		// field is left as it was.
		if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
			String[] stime = startDate.split(" ");
			String[] etime = endDate.split(" ");
			publishTime.setText(stime[0] + "~" + etime[0]);
		}else if(!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)){
			String[] stime = startDate.split(" ");
			publishTime.setText(stime[0]);
		}else if(TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)){
			String[] etime = endDate.split(" ");
			publishTime.setText(etime[0]);
		}
		startPlace.setText(destomersDetailsBean.getDepartCity());
		// Prefixing an empty string turns the int counts into text, so setText does not take the
		// number as a string resource id.
		adult.setText("" + destomersDetailsBean.getAdultCnt());
		child.setText("" + destomersDetailsBean.getChildCnt());

		int maxDay = destomersDetailsBean.getMaxDayNumber();
		int minDay = destomersDetailsBean.getMinDayNumber();

		// Zero on either side means that bound is unset. For example, min 3 and max 5 give
		// "3--5日", min 4 and max 0 give "4日", min 5 and max 5 give "5日", and both 0 leave the view
		// unchanged.
		if (maxDay == 0 && minDay != 0) {
			travelDays.setText(minDay + "日");
		} else if (maxDay != 0 && minDay == 0) {
			travelDays.setText(maxDay + "日");
		} else if (maxDay != 0 && minDay != 0 && maxDay != minDay) {
			travelDays.setText(minDay + "--" + maxDay + "日");
		} else if (maxDay != 0 && minDay != 0 && maxDay == minDay) {
			travelDays.setText(maxDay + "日");
		}

		List<String> arriveCity = destomersDetailsBean.getArriveIncludeCityList();
		if(arriveCity != null) {
			// Each new city is put in front, so the names come out joined with "/" in reverse
			// order: [A, B, C] becomes "C/B/A". An empty list leaves city null, and null is what
			// reaches setText.
			String city = null;
			if (arriveCity.size() != 0) {
				for (int i = 0; i < arriveCity.size(); i++) {
					if (city == null) {
						city = arriveCity.get(i);
					} else {
						city = arriveCity.get(i) + "/" + city;
					}
				}
			}
			mustGoToTheArea.setText(city);
		}

		// Category codes 0 to 4 map to group, self-guided, half self-guided, local group and
		// cruise labels; any other code leaves the text unchanged.
		int mode = destomersDetailsBean.getProductCategory();
		if (mode == 0) {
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

		// A hotel grade of 0 means none was given; for example, 4 shows as "4星级".
		if(destomersDetailsBean.getHotelGrade() != 0) {
			accommodationStandards.setText(destomersDetailsBean.getHotelGrade() + "星级");
		}
		String remark = destomersDetailsBean.getRemark();
		// A remark that is null or exactly one space leaves the note view unchanged.
		if(remark != null && !" ".equals(remark)) {
			specialNote.setText(remark);
		}
		// Unlike publishTime, this range needs both dates and joins their date parts with "——".
		if(destomersDetailsBean.getPlanStartDate() != null && destomersDetailsBean.getPlanEndDate() != null) {
			String[] start = destomersDetailsBean.getPlanStartDate().split(" ");
			String[] end = destomersDetailsBean.getPlanEndDate().split(" ");
			plannedTripDateRange.setText(start[0] + "——" + end[0]);
		}


		// The counts, the quote list and the "view all" button are only set up when kvMap is
		// present.
		if(destomersDetailsBean.getKvMap() != null ){
			schemeNums.setText("" + destomersDetailsBean.getKvMap().getAllCnt());
			lowQutationNums.setText("" + destomersDetailsBean.getKvMap().getLowerCnt());

			//列表
			selfPriceList = new ArrayList<DestomersDetailsBean.SelfPriceList>();
			selfPriceList.clear();
			if(destomersDetailsBean.getKvMap().getSelfPriceList() != null ) {

				int size = destomersDetailsBean.getKvMap().getSelfPriceList().size();
				Log.e("sssssssssss",size +"");
				// More than three quotes reveals the lookOver button; nothing in this method hides
				// it again.
				if(size > 3){
					lookOver.setVisibility(View.VISIBLE);
				}

				selfPriceList.addAll(destomersDetailsBean.getKvMap().getSelfPriceList());
			}

			List<DestomersDetailsBean.SelfPriceList> selfPriceList2 = new ArrayList<DestomersDetailsBean.SelfPriceList>();
			// Only the first three quotes go to the adapter. addAll copies them into a new list,
			// so the adapter does not hold a view backed by selfPriceList.
			if(selfPriceList.size() > 3) {
				selfPriceList2.addAll(selfPriceList.subList(0, 3));
				priceAndDateAdapter = new PriceAndDateAdapter(mActivity, selfPriceList2);
			} else {
				priceAndDateAdapter = new PriceAndDateAdapter(mActivity, selfPriceList);
			}

			priceAndDate.setLayoutManager(new LinearLayoutManager(this));
			priceAndDate.addItemDecoration(new DividerItemDecoration(mActivity, 1));
			priceAndDate.setAdapter(priceAndDateAdapter);

			//列表item事件
			priceAndDateAdapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
				@Override
				public void onClickListener(View view, int position) {
					Bundle bundle = new Bundle();
					// The adapter's items are the leading entries of selfPriceList, so the clicked
					// position picks the same quote here, whose marketId opens
					// PushDetailsActivity.
					bundle.putString("marketId", selfPriceList.get(position).getMarketId());
					((BaseActivity)mActivity).startIntentFor(PushDetailsActivity.class, false, bundle);
				}
			});

			//查看推荐全部备注
			lookOver.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// The whole kvMap is passed, so RecommendNotesActivity gets every quote, not
					// only the three shown here.
					bundle.putSerializable("kvMap",destomersDetailsBean.getKvMap());
					startIntentFor(RecommendNotesActivity.class,false,bundle);
				}
			});

		}
	}

	@Override
	public void onClick(View view) {
		Bundle bundle;
		switch (view.getId()){
			case R.id.left_txt:
				// The left title closes this screen.
				finish();
				break;
			case R.id.right_txt:
				// The tourist id is wrapped in a one-element ArrayList, which is Serializable, and
				// sent with flag 1 and the wish's messageId.
				List<String> tourist = new ArrayList<String>();
				tourist.add(touristId);
				bundle = new Bundle();
				bundle.putSerializable("touristId",(Serializable)tourist);
				bundle.putInt("flag", 1);
				bundle.putString("messageId", messageId);
				startIntentFor(CollectionAndSearchActivity.class, false, bundle);
				break;
			case R.id.gradeLayout:
				show(this);
				break;
		}

	}

	/**
	 * 等级设置
	 */
	private void show(Context context){
		// The ids gradeText and gradeImage are looked up in the inflated dialog layout, not the
		// activity, and here gradeImage is a RatingBar.
		final Dialog dialog = new Dialog(this, R.style.ClearHistoryNotes);
		View view = LayoutInflater.from(context).inflate(R.layout.activity_grade_stars,null);
		final TextView gradeTextView = (TextView)view.findViewById(R.id.gradeText);
		RatingBar gradeStarImage = (RatingBar)view.findViewById(R.id.gradeImage);
		Button cancel = (Button)view.findViewById(R.id.cancel);
		Button ok = (Button)view.findViewById(R.id.ok);

		dialog.setContentView(view);
		// OK without moving the stars sends the current grade.
		gradeStar = grade;

		//弹出星级评价
		if(grade == 4){
			gradeTextView.setText(getResources().getText(R.string.must));
			gradeStarImage.setRating(4);
		}else if(grade == 3){
			gradeTextView.setText(getResources().getText(R.string.deserve));
			gradeStarImage.setRating(3);
		}else if(grade == 2){
			gradeTextView.setText(getResources().getText(R.string.only));
			gradeStarImage.setRating(2);
		}else if(grade == 1){
			gradeTextView.setText(getResources().getText(R.string.shelve));
			gradeStarImage.setRating(1);
		}else{
			gradeTextView.setText(getResources().getText(R.string.no));
			gradeStarImage.setRating(0);
		}

		gradeStarImage.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The value is rounded to a whole star count from 0 to 4 and matched to the same
				// labels as grade. gradeStar starts at grade when the dialog opens; the listener
				// is attached after setRating, so the OK button sends the value picked in this
				// dialog, or the current grade if none was picked.
				gradeStar = Math.round(rating);//实现星级变换时，评分变动。0代表无，1代表搁置...
				if(gradeStar == 0){
					gradeTextView.setText(getResources().getText(R.string.no));
				}else if(gradeStar == 1){
					gradeTextView.setText(getResources().getText(R.string.shelve));
				}else if(gradeStar == 2){
					gradeTextView.setText(getResources().getText(R.string.only));
				}else if(gradeStar == 3){
					gradeTextView.setText(getResources().getText(R.string.deserve));
				}else if(gradeStar == 4){
					gradeTextView.setText(getResources().getText(R.string.must));
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; the next dialog starts again from grade.
				dialog.dismiss();
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The grade request is sent and the StarGrade event posted at once, before any
				// server reply, and the dialog closes without waiting for the result.
				getGrade(touristId,gradeStar);
				EventBus.getDefault().post(new StarGrade(gradeStar));
				dialog.dismiss();
			}
		});

		// The dialog window is centered and sized to wrap its content.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 9f;
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/**
	 * 星级评分
	 * @param touristId 客户UID
	 * @param gradeStar 星级
	 */
	private void getGrade(String touristId,int gradeStar) {
		// The loading tip is shown before the request parameters are built.
		Tip.showLoading(mActivity, R.string.requesting);
		// Raw JsonRootBean type, since only success or failure matters and no payload is read.
		Type type = new TypeToken<JsonRootBean>(){}.getType();
		try {
			JSONObject jsonObject = new RequestParams().getGrade(touristId, gradeStar);
			((BaseActivity)mActivity).request("/tourist/modifytouristgrade/1.0",jsonObject,"grade",type,new HandleListener() {
				@Override
				public void handlerResultOkListener(Object result, Object extendObj) {//成功请求
					// The loading tip is hidden here and in both error callbacks.
					Tip.hideLoading();
					// Reloading the profile refreshes grade and its label from the server, so the
					// next dialog starts from the stored value.
					getDatas();
				}

				@Override
				public void handlerResultErrorListener(Object result) {
					//网络请求失败
					Tip.hideLoading();
					Tip.showTip(VipDestomersDetailsActivity.this,R.string.request_failed);
				}

				@Override
				public void handlerResultErrorListener() {
					Tip.hideLoading();
					Tip.showTip(VipDestomersDetailsActivity.this,R.string.request_failed);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
