/*
 * Shows one gathering record passed in under the "collection_data" extra. It displays the times,
 * the place and the transport text, an icon chosen from a numeric transport code, and a colored
 * list of tourist names. initView reads the extra before initChildData fills the views, and the
 * back control is the only click it handles.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.model.CollectionListData;

import java.util.List;

public class CollectionDetailActivity extends ChildBaseActivity implements View.OnClickListener{

	private CollectionListData collection;
	private TextView gather_time;
	private TextView create_time;
	private TextView gather_place;
	private ImageView transfer_type;
	private TextView notice_object;
	private TextView gather_transfer;

	@Override
	protected View addContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_collection_detail, null);
	}
	
	@Override
	protected void initView() {
		super.initView();
		// Read during view setup so that initChildData can fill every view from it.
		collection = (CollectionListData) getIntent().getSerializableExtra("collection_data");
		gather_time = (TextView) findViewById(R.id.gather_time);
		create_time = (TextView) findViewById(R.id.create_time);
		gather_place = (TextView) findViewById(R.id.gather_place);
		transfer_type = (ImageView) findViewById(R.id.transfer_type);
		notice_object = (TextView) findViewById(R.id.notice_object);
		gather_transfer = (TextView) findViewById(R.id.gather_transfer);
		
	}
	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.collection_msg));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		
		gather_time.setText(collection.getGatherTime());
		create_time.setText(collection.getGatherCreateTime());
		gather_place.setText("出发集合地点："+collection.getGatherPlace());
		
		gather_transfer.setText("交通信息："+collection.getGatherTransferInfo());
		
		try {
			// Codes 0 to 6 pick the bus, train, ship, flight, car, walk and other icons. Any other
			// number leaves the layout's default image, and a non-numeric code is caught and
			// logged.
			int transferType = Integer.parseInt(collection.getGatherTransferType());
			switch (transferType) {
			case 0:
				transfer_type.setImageResource(R.drawable.transfer_bus);
				break;
			case 1:
				transfer_type.setImageResource(R.drawable.transfer_train);
				break;
			case 2:
				transfer_type.setImageResource(R.drawable.transfer_ship);
				break;
			case 3:
				transfer_type.setImageResource(R.drawable.transfer_flight);
				break;
			case 4:
				transfer_type.setImageResource(R.drawable.transfer_car);
				break;
			case 5:
				transfer_type.setImageResource(R.drawable.transfer_walk);
				break;
			case 6:
				transfer_type.setImageResource(R.drawable.transfer_other);
				break;
			default:
				break;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if(collection.getTouristList() != null){
			String stringObj = "";
			// Each tourist entry is a list whose second element is the name, and the names are
			// joined with commas. For example, [["7","Li"],["9","Wang"]] becomes "Li,Wang". An
			// empty list gives "", and the trim below is skipped.
			for (List<String> obj : collection.getTouristList()) {
				stringObj += obj.get(1)+",";
			}
			if(stringObj.length() > 0){
				stringObj = stringObj.substring(0, stringObj.length() - 1);
			}
			
			SpannableString spannableString = new SpannableString(getString(R.string.notice_object_2) + stringObj);
			
			ForegroundColorSpan mColorSpan = new ForegroundColorSpan(Color.parseColor("#3dd4c0"));
			// The span runs from offset 5 to the end, so the first five characters of the combined
			// text keep the default color and the rest, including the names, take the accent
			// color.
			spannableString.setSpan(mColorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			notice_object.setText(spannableString);
		}
		topLeftContainerLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.top_left_container:
			onBackPressed();
			break;
		default:
			break;
		}
		
	}
}
