/*
 * Shows one RouteCollectionFragment that fills the screen below the title bar of
 * ChildBaseActivity, handing it the argument "flag" set to 2, and closes when the top-left back
 * arrow or its label is tapped.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.fragment.RouteCollectionFragment;

public class CollectionRoutesActivity extends ChildBaseActivity implements
		View.OnClickListener {

	private RouteCollectionFragment routeCollectionFragment;
	private FragmentManager fragmentManager;
	
	@Override
	protected View addContentView() {
		return mActivity.getLayoutInflater().inflate(
				R.layout.activity_collection_routes, null);
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopTitle(getString(R.string.my_collect));
		
		fragmentManager = getSupportFragmentManager();
		Bundle bundle = new Bundle();
		// GroupCollectionActivity passes 1 under the same key to the same fragment class, so this
		// entry is the only difference between the two hosts' fragment arguments.
		bundle.putInt("flag", 2);
		routeCollectionFragment = new RouteCollectionFragment();
		routeCollectionFragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Replace rather than add, so the container holds just this one fragment.
		fragmentTransaction.replace(R.id.activity_collection_routes,
				routeCollectionFragment);
		fragmentTransaction.commit();
		
		topLeftBtn.setOnClickListener(this);
		topLetTitleTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compared by reference to the base class's views, so a tap on either the arrow or the
		// label ends the activity.
		if (v == topLeftBtn || v == topLetTitleTxt) {
			finish();
		}
	}

}
