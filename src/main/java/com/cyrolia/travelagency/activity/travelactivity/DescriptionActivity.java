/*
 * Shows the text passed under the "description" extra in a bare TextView, beneath the shared title
 * bar whose back control returns to the caller.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

public class DescriptionActivity extends ChildBaseActivity{

	private TextView textView;

	@Override
	protected View addContentView() {
		// The TextView is both the whole content view and the field that initChildData later
		// fills, so it must be created here first.
		return textView = new TextView(this);
	}
	
	@Override
	protected void initChildData(Bundle savedInstanceState) {
		
		Bundle bundle = getIntent().getExtras();
		String description = bundle.getString("description");
		setTopTitle(getString(R.string.description));
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		topLeftContainerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v){
				onBackPressed();
			}
		});
		textView.setText(description);
	}
}
