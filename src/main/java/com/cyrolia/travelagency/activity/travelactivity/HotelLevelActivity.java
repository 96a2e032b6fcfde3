/*
 * Shows a fixed list of seven hotel grades, lets the user tick one, and returns its name to the
 * caller. Tapping a row moves the single tick to it and stores that row's text in levelName.
 * Pressing the right title text returns levelName under "hotel_level" with RESULT_OK and finishes.
 * The adapter and the activity share levelName, which stays null until a row is tapped.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.util.HotelGrade;
import com.cyrolia.travelagency.util.Logger;

public class HotelLevelActivity extends ChildBaseActivity implements OnClickListener{
	/**
	 * Set by row taps in ListAdapter. If the user confirms before tapping any row, it is still
	 * null, so the "hotel_level" extra is null.
	 */
	private String levelName;

	@Override
	protected View addContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_choose_hotel_level, null);
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.hotel_level));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.level_list);
		listView.setAdapter(new ListAdapter(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_container:
			onBackPressed();
			break;
			
		case R.id.right_txt:
			setResult(RESULT_OK, new Intent().putExtra("hotel_level", levelName));
			finish();
			break;
		}
		
	}
	
	public class ListAdapter extends BaseAdapter {
		Context context;
		LayoutInflater mInflater;
		/**
		 * Index of the ticked row; -1 means no row is ticked, which is the state when the list
		 * first shows.
		 */
		private int mCheckedPosition = -1;

		public ListAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Fixed at seven, matching cases 0 to 6 in getView.
			return 7;
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item, null);
				holder.selectButton = (ImageView) convertView
						.findViewById(R.id.selectButton);
				holder.linearLayout= (LinearLayout)convertView
						.findViewById(R.id.item_linelayout);
				holder.level_name = (TextView) convertView.findViewById(R.id.level_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Visibility is set on every bind because a recycled view keeps the tick state of the
			// row it last showed.
			if (mCheckedPosition == position) {
				holder.selectButton.setVisibility(View.VISIBLE);
			} else {
				holder.selectButton.setVisibility(View.INVISIBLE);
			}
			// ---设置每一项的单击事件 s---
			holder.linearLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tick follows the row that was tapped, and levelName is set to that row's
					// text.
					mCheckedPosition = position;
					levelName = holder.level_name.getText().toString();
					Logger.e("lgz", "length= "+HotelGrade.values().length);
					// Rebinds the visible rows so the old tick hides and the new one shows.
					notifyDataSetChanged();
				}
			});
			// ---设置每一项的单击事件 e---
			
			switch (position) {
			case 0:
				holder.level_name.setText(HotelGrade.GRADE0.getName());
				break;
			case 1:
				holder.level_name.setText(HotelGrade.GRADE2.getName());
				break;
			case 2:
				holder.level_name.setText(HotelGrade.GRADE3.getName());
				break;
			case 3:
				holder.level_name.setText(HotelGrade.GRADE4.getName());
				break;
			case 4:
				holder.level_name.setText(HotelGrade.GRADE5.getName());
				break;
			case 5:
				holder.level_name.setText(HotelGrade.GRADE6.getName());
				break;
			case 6:
				holder.level_name.setText(HotelGrade.GRADE7.getName());
				break;

			default:
				break;
			}
			return convertView;
		}

		class ViewHolder {
			TextView level_name;
			ImageView selectButton;
			LinearLayout linearLayout;
		}
	}

}
