/*
 * Shows a centered dialog with a tourist's travel wish, built from the serialized ExtrasBean that
 * the launching intent carries under "customMessage". onCreate reads the extras and calls show,
 * which fills each field only when its value is usable. The cancel button closes the dialog and
 * finishes the activity. The confirm button first opens one of two details screens, chosen by the
 * tourist flag and given the touristId and wishId, then does the same. The activity registers
 * itself with the application object whether or not a dialog appears.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.XinApplication;
import com.cyrolia.travelagency.activity.customeractivity.DestomersDetailsActivity;
import com.cyrolia.travelagency.activity.customeractivity.VipDestomersDetailsActivity;
import com.cyrolia.travelagency.bean.ExtrasBean;

public class CustomWindow extends Activity {
	private String message;
	private ExtrasBean extras;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_window_desire_new);
		// The launching intent must carry extras, because both keys are read from this bundle
		// without a null check.
		Bundle bundle = getIntent().getExtras();

		message = bundle.getString("message");
		extras = (ExtrasBean) bundle.getSerializable("customMessage");
		// With no ExtrasBean, no dialog is built and only the activity's own layout is shown.
		if (extras != null) {
			show(extras, message);
		}
		// Registration runs after show, so it happens whether or not the dialog was created.
		XinApplication.getInstances().addActivity(this);
	}

	/*
	 * 显示dialog
	 */
	public void show(final ExtrasBean customMessage, String message) {
		// The dialog inflates its own layout, separate from the one set with setContentView on the
		// activity.
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_window_desire, null);
		SimpleDraweeView headImage = (SimpleDraweeView) view.findViewById(R.id.headImage);
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView peopleNum = (TextView) view.findViewById(R.id.peopleNum);
		TextView place = (TextView) view.findViewById(R.id.place);
		TextView days = (TextView) view.findViewById(R.id.days);
		TextView startDate = (TextView) view.findViewById(R.id.startDate);
		TextView endDate = (TextView) view.findViewById(R.id.endDate);
		TextView price = (TextView) view.findViewById(R.id.price);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		Button sure = (Button) view.findViewById(R.id.sure);
		dialog.setContentView(view);
		/* 设置头像 */
		String touristLogoImageId = customMessage.getTouristLogoImageId();
		// The image is set only for a non-empty id, so an empty or null id leaves the drawee's
		// layout default in place.
		if (touristLogoImageId != null && !"".equals(touristLogoImageId)) {
			DraweeController controller = Fresco.newDraweeControllerBuilder()
					.setUri("http://img.travel.example/" + touristLogoImageId).setAutoPlayAnimations(true).build();
			headImage.setController(controller);
		}
		/* 名 字 */
		String touristName = customMessage.getTouristName();
		if (touristName != null && !"".equals(touristName))
			name.setText(touristName);
		/* 人 数 */
		int personNumber = customMessage.getPersonNumber();
		// A zero or negative count leaves the layout's default text, and the same holds for the
		// day count below.
		if (personNumber > 0)
			peopleNum.setText(personNumber + "");
		/* 地 区 */
		String arriveCountry = customMessage.getArriveCountry();
		if (arriveCountry != null && !"".equals(arriveCountry)) {
			// Longer names are cut to their first three characters, so a five-character country
			// shows only its first three.
			if (arriveCountry.length() > 3) {
				arriveCountry = arriveCountry.substring(0, 3);
				place.setText(arriveCountry);
			} else {
				place.setText(arriveCountry);
			}
		}
		/* 天 数 */
		int dayNum = customMessage.getMaxDayNumber();
		if (dayNum > 0)
			days.setText("" + dayNum);
		/* 开始时间 */
		String planStartDate = customMessage.getPlanStartDate();
		// Splitting on a space keeps only the text before the first space, dropping any time part.
		// A value with no space is shown whole.
		if (planStartDate != null && !"".equals(planStartDate))
			startDate.setText(planStartDate.split(" ")[0]);
		/* 结束时间 */
		String planEndDate = customMessage.getPlanEndDate();
		if (planEndDate != null && !"".equals(planEndDate))
			endDate.setText(planEndDate.split(" ")[0]);
		/* 价 格 */
		String money = customMessage.getBudgetPrice();
		// Only "-1" and null are skipped, so an empty price still gets the per-person suffix
		// appended.
		if (money != null && !"-1".equals(money))
			price.setText(customMessage.getBudgetPrice() + "元/人");

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				CustomWindow.this.finish();
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("touristId", customMessage.getTouristId());
				bundle.putString("wishId", customMessage.getWishId());
				// Flag 1 opens the regular details screen and flag 2 the VIP one. Any other value
				// opens nothing, but the dialog is still dismissed and the activity finished.
				int flag = customMessage.getTouristFlag();
				if (flag == 1) {
					Intent intent = new Intent(CustomWindow.this, DestomersDetailsActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (flag == 2) {
					Intent intent = new Intent(CustomWindow.this, VipDestomersDetailsActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				dialog.dismiss();
				CustomWindow.this.finish();
			}
		});

		// Window attributes are set after the content view and before show, giving a centered
		// window that wraps its content.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha = 9f; // 透明度
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

}
