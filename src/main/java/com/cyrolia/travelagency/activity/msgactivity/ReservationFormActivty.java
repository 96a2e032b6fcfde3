/*
 * Shows a guest booking list split into four tabs: all, pending, confirmed and refused. Each tab
 * is a GuestBookingFragment created once with a "status" argument of status, "0", "1" or "2".
 * initChildData sets up the title bar and then calls Views, which binds the tab views, builds the
 * four fragments and shows the first one. A tab click recolors the four labels, leaves only the
 * matching indicator image visible and swaps that tab's fragment into the container. The left
 * title text closes the screen and the right button opens SearchReservationFormActivity.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.fragment.GuestBookingFragment;

/**
 * 预约单
 */
public class ReservationFormActivty extends ChildBaseActivity implements
		View.OnClickListener {
	/**
	 * Tab labels: after a click the selected one uses app_main_color and the other three use
	 * half_transparent_dark.
	 */
	private TextView allText, pendingConfirmationText, hasConfirmedText,
			hasRefusedText;
	/**
	 * Indicator images under the labels; a tab click leaves exactly one of the four VISIBLE and
	 * sets the rest to GONE.
	 */
	private ImageView allImage, pendingConfirmationImage, hasConfirmedImage,
			hasRefusedImage;
	/**
	 * Created once in Views and kept for the activity's life, so returning to a tab re-adds the
	 * same fragment instance with its original arguments.
	 */
	private GuestBookingFragment tabF1, tabF2, tabF3, tabF4;
	/**
	 * Passed only to the first tab's fragment; the other three tabs get the fixed values "0", "1"
	 * and "2".
	 */
	private String status = "";

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_reservation_form, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopLeftButton(R.drawable.calendar_month_reduce);
		topLetTitleTxt.setVisibility(View.VISIBLE);
		topLetTitleTxt.setText(R.string.returnq);
		topTitleTxt.setVisibility(View.VISIBLE);
		topTitleTxt.setText(R.string.guest_order);
		setTopRightButton(R.drawable.search_43x);
		topLetTitleTxt.setOnClickListener(this);
		topRightBtn.setOnClickListener(this);
		Views();

	}

	private void Views() {
		allText = (TextView) findViewById(R.id.allText);
		allImage = (ImageView) findViewById(R.id.allImage);
		pendingConfirmationText = (TextView) findViewById(R.id.pendingConfirmationText);
		pendingConfirmationImage = (ImageView) findViewById(R.id.pendingConfirmationImage);
		hasConfirmedText = (TextView) findViewById(R.id.hasConfirmedText);
		hasConfirmedImage = (ImageView) findViewById(R.id.hasConfirmedImage);
		hasRefusedText = (TextView) findViewById(R.id.hasRefusedText);
		hasRefusedImage = (ImageView) findViewById(R.id.hasRefusedImage);
		// Arguments are attached before any transaction commits the fragment, so each fragment can
		// read its "status" when it is created.
		Bundle bundle1 = new Bundle();
		bundle1.putString("status", status);
		tabF1 = new GuestBookingFragment();
		tabF1.setArguments(bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putString("status", "0");
		tabF2 = new GuestBookingFragment();
		tabF2.setArguments(bundle2);

		Bundle bundle3 = new Bundle();
		bundle3.putString("status", "1");
		tabF3 = new GuestBookingFragment();
		tabF3.setArguments(bundle3);

		Bundle bundle4 = new Bundle();
		bundle4.putString("status", "2");
		tabF4 = new GuestBookingFragment();
		tabF4.setArguments(bundle4);

		allText.setOnClickListener(this);
		pendingConfirmationText.setOnClickListener(this);
		hasConfirmedText.setOnClickListener(this);
		hasRefusedText.setOnClickListener(this);
		// Shows the first tab at start-up; the label colors and images at this point come from the
		// layout, because no click handler has run yet.
		getFragment(tabF1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_txt:
			finish();
			break;
		case R.id.right_btn:
			startIntentFor(SearchReservationFormActivity.class, false, null);
			break;
		// Every tab case follows the same pattern: highlight its own label and image, dim the
		// other three, then swap in its fragment.
		case R.id.allText:
			allText.setTextColor(getResources().getColor(R.color.app_main_color));
			allImage.setVisibility(View.VISIBLE);
			pendingConfirmationText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			pendingConfirmationImage.setVisibility(View.GONE);
			hasConfirmedText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			hasConfirmedImage.setVisibility(View.GONE);
			hasRefusedText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			hasRefusedImage.setVisibility(View.GONE);
			getFragment(tabF1);
			break;
		case R.id.pendingConfirmationText:
			allText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			allImage.setVisibility(View.GONE);
			pendingConfirmationText.setTextColor(getResources().getColor(R.color.app_main_color));
			pendingConfirmationImage.setVisibility(View.VISIBLE);
			hasConfirmedText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			hasConfirmedImage.setVisibility(View.GONE);
			hasRefusedText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			hasRefusedImage.setVisibility(View.GONE);
			getFragment(tabF2);
			break;
		case R.id.hasConfirmedText:
			allText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			allImage.setVisibility(View.GONE);
			pendingConfirmationText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			pendingConfirmationImage.setVisibility(View.GONE);
			hasConfirmedText.setTextColor(getResources().getColor(R.color.app_main_color));
			hasConfirmedImage.setVisibility(View.VISIBLE);
			hasRefusedText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			hasRefusedImage.setVisibility(View.GONE);
			getFragment(tabF3);
			break;
		case R.id.hasRefusedText:
			allText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			allImage.setVisibility(View.GONE);
			pendingConfirmationText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			pendingConfirmationImage.setVisibility(View.GONE);
			hasConfirmedText.setTextColor(getResources().getColor(R.color.half_transparent_dark));
			hasConfirmedImage.setVisibility(View.GONE);
			hasRefusedText.setTextColor(getResources().getColor(R.color.app_main_color));
			hasRefusedImage.setVisibility(View.VISIBLE);
			getFragment(tabF4);
			break;
		default:
			break;
		}
	}

	/**
	 * replace removes whatever fragment is currently in R.id.container and adds the given one. The
	 * swap is not added to the back stack, so Back leaves the activity instead of returning to the
	 * previous tab.
	 */
	private void getFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}
}
