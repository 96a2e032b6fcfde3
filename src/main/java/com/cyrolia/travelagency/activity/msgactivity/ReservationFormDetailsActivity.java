/*
 * Shows the details of one booking, using the "bookingId" and "state" extras from the launching
 * intent. The state values 0, 1 and 2 map to the pending, confirmed and refused strings shown in
 * stateText. initChildData reads both extras, sets up the title bar and binds the views. It then
 * shows either the accept/refuse buttons or a result panel depending on state, and calls getDatas.
 * getDatas sends the booking id to "/user/bookingdetail/1.0"; on success the parsed bean is stored
 * and getDetails fills the views from it. Taps on the route row and on the accept/refuse buttons
 * open other screens using fields of that stored bean.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.utils.ContextUtil;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.routeactivity.RouteDetailActivity;
import com.cyrolia.travelagency.adapter.TouristInformationAdapter;
import com.cyrolia.travelagency.bean.CustomerInfoListBean;
import com.cyrolia.travelagency.bean.ReservationFormDetailsBean;
import com.cyrolia.travelagency.bean.TouristInfoBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约单详情界面
 */
public class ReservationFormDetailsActivity extends ChildBaseActivity implements
		View.OnClickListener {
	private SimpleDraweeView headImage;
	/**
	 * Filled by getDetails; when the server value is empty or missing, the view keeps whatever
	 * text the layout gives it.
	 */
	private TextView name, destination, residence, adult, child,
			reservationNumber, outTime, submitTime, interviewDates,
			interviewTime, messages, phoneNumber, mail, refuseReason;
	private ImageView sex;
	private TextView lineName, gold;
	/**
	 * Panels chosen by state: refuseAndAccept holds the two action buttons, success is shown for
	 * state 1 and refuse for state 2.
	 */
	private LinearLayout  refuse,refuseAndAccept,success;
	private RecyclerView touristInformation;
	private TouristInformationAdapter touristInformationAdapter;
	/**
	 * The same list object is handed to the adapter, so getDetails can append to it and then
	 * notify the adapter; replacing this reference would detach it from the list.
	 */
	private List<CustomerInfoListBean> messageListBean;

	private String bookingId;// 预约单ID
	/**
	 * Stays null until a success callback delivers a bean, and onClick uses that null to ignore
	 * every tap except the back text.
	 */
	private ReservationFormDetailsBean reservationFormDetailsBean;// 预约单详情数据对象
	/**
	 * Read with Bundle.getInt, which returns 0 when the key is absent, so a missing state is
	 * treated like pending.
	 */
	private int state;
	private RelativeLayout lineLinear;
	private Button refuseAppointment;
	private Button acceptAppointment;
	private TextView stateText;
	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_reservation_form_details, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// Precondition: the launching intent must carry extras, because getExtras returns null
		// otherwise and the next line would then throw.
		Bundle bundle = getIntent().getExtras();
		bookingId = bundle.getString("bookingId");
		state = bundle.getInt("state");
		setTopLeftButton(R.drawable.calendar_month_reduce);
		topLetTitleTxt.setVisibility(View.VISIBLE);
		topLetTitleTxt.setText(R.string.returnq);
		topTitleTxt.setVisibility(View.VISIBLE);
		topTitleTxt.setText(R.string.reservation_form_details);
		topLetTitleTxt.setOnClickListener(this);
		views();
		XinApplication.getInstances().addActivitys(this);
		// views() has to run before this block, since it assigns success, refuse and
		// refuseAndAccept. State 1 shows success and hides the buttons; state 2 shows refuse; any
		// other value keeps the layout's default panels.
		if(state==1){
			success.setVisibility(View.VISIBLE);
			refuseAndAccept.setVisibility(View.GONE);
		}else if(state==2){
			refuse.setVisibility(View.VISIBLE);
			refuseAndAccept.setVisibility(View.GONE);
		}
		
		// The request is started after the panels are set, so the state-dependent layout appears
		// at once and the text fields fill in later, when the response arrives.
		getDatas();

	}

	private void views() {
		headImage = (SimpleDraweeView) findViewById(R.id.headImage);
		sex = (ImageView) findViewById(R.id.sex);
		success=(LinearLayout) findViewById(R.id.success);
		refuse =(LinearLayout) findViewById(R.id.refuse);
		lineLinear=(RelativeLayout) findViewById(R.id.lineLinear);
		name = (TextView) findViewById(R.id.name);
		destination = (TextView) findViewById(R.id.destination);//目的地
		residence = (TextView) findViewById(R.id.residence);//居住地
		stateText=(TextView) findViewById(R.id.stateText);
		lineName = (TextView) findViewById(R.id.lineName);
		gold = (TextView) findViewById(R.id.gold);
		adult = (TextView) findViewById(R.id.adult);
		child = (TextView) findViewById(R.id.child);
		reservationNumber = (TextView) findViewById(R.id.reservationNumber);
		outTime = (TextView) findViewById(R.id.outTime);
		submitTime = (TextView) findViewById(R.id.submitTime);
		interviewDates = (TextView) findViewById(R.id.interviewDates);
		interviewTime = (TextView) findViewById(R.id.interviewTime);
		messages = (TextView) findViewById(R.id.messages);
		phoneNumber = (TextView) findViewById(R.id.phoneNumber);
		mail = (TextView) findViewById(R.id.mail);
		refuseAppointment=(Button) findViewById(R.id.refuseAppointment);
		acceptAppointment=(Button)findViewById(R.id.acceptAppointment);
		refuseAndAccept=(LinearLayout) findViewById(R.id.refuseAndAccept);
		refuseAppointment.setOnClickListener(this);
		acceptAppointment.setOnClickListener(this);
		lineLinear.setOnClickListener(this);
		refuseReason=(TextView) findViewById(R.id.refuseReason);
		touristInformation = (RecyclerView) findViewById(R.id.touristInformation);
		touristInformation.setLayoutManager(new LinearLayoutManager(this));
		touristInformation.addItemDecoration(new DividerItemDecoration(this,
				1));
		messageListBean = new ArrayList<>();
		// The raw ArrayList cast works because messageListBean was created as an ArrayList; the
		// adapter and this activity share that one list.
		touristInformationAdapter = new TouristInformationAdapter(
				ContextUtil.getContext(), (ArrayList) messageListBean);
		touristInformation.setAdapter(touristInformationAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.left_txt && reservationFormDetailsBean == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.left_txt:
			finish();
			break;
		// reservationFormDetailsBean is set only after the detail request succeeds. Taps here or
		// on the two buttons below are ignored until then.
		case R.id.lineLinear:
			Bundle bundle3 = new Bundle();
			// productNo comes from the loaded booking and tells RouteDetailActivity which route
			// product to open.
			bundle3.putString("productNo", reservationFormDetailsBean.getProductNo());
			Intent intent = new Intent(ReservationFormDetailsActivity.this, RouteDetailActivity.class);
			intent.putExtras(bundle3);
			startActivity(intent);
			break;
		case R.id.refuseAppointment:
			Bundle bundle = new Bundle();
			bundle.putString("messageId", reservationFormDetailsBean.getMessageId());
			// Both buttons open RefuseReservationActivity with the booking's messageId; only the
			// flag differs, with 2 here for refusing and 1 below for accepting.
			bundle.putInt("flag", 2);
			startIntentFor(RefuseReservationActivity.class, false, bundle);
			break;
		case R.id.acceptAppointment:
			Bundle bundle2 = new Bundle();
			bundle2.putString("messageId", reservationFormDetailsBean.getMessageId());
			bundle2.putInt("flag", 1);
			startIntentFor(RefuseReservationActivity.class, false, bundle2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getDatas() {
		// The TypeToken keeps the generic argument of JsonRootBean<ReservationFormDetailsBean> at
		// runtime, so the request layer can parse the wrapped response into the right bean type.
		Type type = new TypeToken<JsonRootBean<ReservationFormDetailsBean>>() {
		}.getType();
		// If building the JSON body throws JSONException, the catch only prints the stack trace:
		// no request is sent, no tip is shown and the bean stays null.
		try {
			// 将网络请求参数传入jsonObject对象
			JSONObject jsonObject = new RequestParams().getDetails(bookingId);
			((BaseActivity) mActivity).request("/user/bookingdetail/1.0",
					jsonObject, "recommend", type, new HandleListener() {
						@Override
						public void handlerResultOkListener(Object success,
								Object bean) {
							// The bean is assigned before the null check, so a null result keeps
							// onClick's guard in force.
							reservationFormDetailsBean = (ReservationFormDetailsBean) bean;
							if (reservationFormDetailsBean != null) {
								getDetails(reservationFormDetailsBean);
							}
						}

						@Override
						public void handlerResultErrorListener(Object success) {
							// Both error callbacks show the same failure tip and leave the bean
							// null, so the route row and the action buttons stay inert.
							Tip.showTip(ReservationFormDetailsActivity.this,
									R.string.request_failed);
						}

						@Override
						public void handlerResultErrorListener() {
							Tip.showTip(ReservationFormDetailsActivity.this,
									R.string.request_failed);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 详情
	 * 
	 * @param reservationFormDetailsBean
	 */
	private void getDetails(
			ReservationFormDetailsBean reservationFormDetailsBean) {
		
		// Each part of the response is optional. Tourist info, linkman info, the customer list and
		// the response info are each null-checked, and empty strings skip setText.
		if(reservationFormDetailsBean.getTouristInfo()!=null){
			TouristInfoBean touristInfoBean = reservationFormDetailsBean
					.getTouristInfo();
			// The avatar URI is a fixed base path followed by the logo image id;
			// setAutoPlayAnimations lets animated images play as soon as they load.
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri("http://img.example/" + touristInfoBean.getLogoImageId())
					.setAutoPlayAnimations(true).build();
			headImage.setController(controller);
			String realname = touristInfoBean.getRealname();
			if (!TextUtils.isEmpty(realname)) {
				name.setText(realname);
			}
			// 性别
			int gender = touristInfoBean.getGender();
			// Gender 0 selects the male icon and 1 the female icon; any other value leaves the
			// layout's image unchanged.
			if (gender == 0) {
				sex.setImageResource(R.drawable.agend_male3x);
			} else if (gender == 1) {
				sex.setImageResource(R.drawable.agend_female3x);
			}
			String city = touristInfoBean.getCity();
			if (!TextUtils.isEmpty(city)) {
				residence.setText(city);
			}

		}
		
		if(reservationFormDetailsBean.getLinkmanInfo()!=null){
			String mobile = reservationFormDetailsBean.getLinkmanInfo().getMobile();//联系电话
			if (!TextUtils.isEmpty(mobile)) {
				phoneNumber.setText(mobile);
			}
			String email = reservationFormDetailsBean.getLinkmanInfo().getEmail();//电子邮箱地址
			if (!TextUtils.isEmpty(email)) {
				mail.setText(email);
			}
		}
		
		// 游客信息
		List<CustomerInfoListBean> customerInfoListBeen = reservationFormDetailsBean
				.getCustomerInfoList();
		// Rows are appended to the shared list, which starts empty because this screen loads its
		// details only once.
		if (customerInfoListBeen != null && customerInfoListBeen.size() != 0) {
			messageListBean.addAll(reservationFormDetailsBean
					.getCustomerInfoList());
			touristInformationAdapter.notifyDataSetChanged();
		}

		
		// The badge text and background follow the state extra from the intent, not any field of
		// the response.
		if(state==0){
			stateText.setText(getResources().getText(R.string.pending_confirmation));
			stateText.setBackgroundResource(R.drawable.btn_pendingconfirmation);
		}else if(state==1){
			stateText.setText(getResources().getText(R.string.has_confirmed));
			stateText.setBackgroundResource(R.drawable.btn_confirmation);
		}else if(state==2){
			stateText.setText(getResources().getText(R.string.has_refused));
			stateText.setBackgroundResource(R.drawable.btn_hasrefused);
		}
		
		String productName = reservationFormDetailsBean.getProductName();
		if (!TextUtils.isEmpty(productName)) {
			lineName.setText(productName);
		}
		// Adds the "元起" suffix to the price, so a marketPrice of 2999 is shown as "2999元起".
		gold.setText(reservationFormDetailsBean.getMarketPrice() + "元起");
		// Concatenating with "" turns the count into a String; passing a bare int to setText would
		// be read as a string resource id.
		adult.setText("" + reservationFormDetailsBean.getAdultCnt());
		child.setText("" + reservationFormDetailsBean.getChildCnt());
		String bookingId = reservationFormDetailsBean.getBookingId();
		if (!TextUtils.isEmpty(bookingId)) {
			reservationNumber.setText(bookingId);
		}

		String startDate = reservationFormDetailsBean.getStartDate();
		// 出发时间

		if (!TextUtils.isEmpty(startDate)) {
			// Keeps only the text before the first space, so a value holding a date and a time
			// separated by a space shows just the date.
			String[] out = startDate.split(" ");
			outTime.setText(out[0]);
		}

		// 提交时间
		String createTime = reservationFormDetailsBean.getCreateTime();
		if (!TextUtils.isEmpty(createTime)) {
			submitTime.setText(createTime);
		}

		// 面见时间
	
		if (state == 1||state==2){
			if (reservationFormDetailsBean.getResponseInfo() != null) {
				if (reservationFormDetailsBean.getResponseInfo().getBookingDate()!=null){
					String[] date = reservationFormDetailsBean
							.getResponseInfo().getBookingDate().split(" ");
					interviewDates.setText(date[0]);
				}
				if (reservationFormDetailsBean.getResponseInfo()
						.getBookingTime() != null) {
					interviewTime.setText(reservationFormDetailsBean.getResponseInfo()
							.getBookingTime());
				}
				
				if (reservationFormDetailsBean.getResponseInfo().getRemark() != null) {
					String mark = reservationFormDetailsBean.getResponseInfo().getRemark();// 附加备注
					//备注信息
					if (mark.length() > 50) {
						mark=mark.substring(0,50);
						messages.setText(mark);
					}else{
						messages.setText(mark);
					}
				}
				if(reservationFormDetailsBean.getResponseInfo().getRefusedReason()!=null){
					refuseReason.setText(reservationFormDetailsBean.getResponseInfo().getRefusedReason());
				}
			}
		}

		// 目的地国家,最多显示五个字符
		if (reservationFormDetailsBean.getDestCountryList() != null
				&& !"".equals(reservationFormDetailsBean.getDestCountryList())) {
			// Each next country is put in front of the string built so far, so a list [A, B, C]
			// becomes "C,B,A".
			String country = null;
			for (int i = 0; i < reservationFormDetailsBean.getDestCountryList()
					.size(); i++) {
				if (country == null) {
					country = reservationFormDetailsBean.getDestCountryList()
							.get(i);
				} else {
					country = reservationFormDetailsBean.getDestCountryList()
							.get(i)
							+ ","
							+ country;
				}
			}
			// An empty list leaves country null and the layout text stays. Longer results are cut
			// to five characters plus "...": [France, Italy] builds "Italy,France" and shows
			// "Italy...".
			if(!TextUtils.isEmpty(country)){
				if (country.length()>5) {
					country=country.substring(0,5)+"...";
				}
				destination.setText(country);
			}
		}

	}
}
