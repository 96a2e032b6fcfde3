/*
 * Inflates activity_choose_team as its content inside the ChildBaseActivity frame and sets up no
 * data, titles or listeners of its own.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;

public class ChooseTeamActivity extends ChildBaseActivity{

	@Override
	protected View addContentView() {
		return LayoutInflater.from(this).inflate(R.layout.activity_choose_team, null);
	}
	
	@Override
	protected void initChildData(Bundle savedInstanceState) {
		
	}
}
