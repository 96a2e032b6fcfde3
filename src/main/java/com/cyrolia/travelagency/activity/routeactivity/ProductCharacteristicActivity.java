/*
 * Displays the product characteristic text passed in the intent extra "productCharacteristic",
 * under a title bar whose back label closes the screen.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;


public class ProductCharacteristicActivity extends ChildBaseActivity implements View.OnClickListener {
	private TextView productCharacteristic;
	
	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_product_characteristic, null);
		setViews(view);
		return view;
	}

	private void setViews(View v){
		productCharacteristic=(TextView) v.findViewById(R.id.productCharacteristic);
	}
	
	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopTitle(getString(R.string.characteristic2));
		setTopLeftText(getString(R.string.returnq));
		setTopLeftButton(R.drawable.back_white);
		// Only the back label gets the listener, which matches onClick handling just
		// R.id.left_txt.
		topLetTitleTxt.setOnClickListener(this);
		
		String productCharacteristic1 = getIntent().getExtras().getString("productCharacteristic");
		// A null or empty extra leaves the layout's own text in place.
		if (!TextUtils.isEmpty(productCharacteristic1)) {
			productCharacteristic.setText(productCharacteristic1);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_txt:
			this.finish();
			break;
		default:
			break;
		}
	}

}
