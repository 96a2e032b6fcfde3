/*
 * Shows the select-destination screen by placing a SearchRouteFragment, with flag 2 in its
 * arguments, into the content container. Tapping the back button or the left title text closes the
 * activity.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.fragment.SearchRouteFragment;

/**
 * 选择地点页面
 */
public class SearchActivity extends ChildBaseActivity implements View.OnClickListener {
	private SearchRouteFragment searchRouteFragment;
	private FragmentManager fragmentManager;


	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_search, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		setTopLeftButton(R.drawable.back_white);
		setTopLeftText(getString(R.string.returnq));
		setTopTitle(getString(R.string.select_destination));
		getIntent().getIntExtra("flag",0);
		fragmentManager = getSupportFragmentManager();
		Bundle bundle=new Bundle();
		// The fragment always gets flag 2, whatever flag came in with the intent.
		bundle.putInt("flag",2);
		searchRouteFragment = new SearchRouteFragment();
		searchRouteFragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// replace swaps out any fragment already in the content container.
		fragmentTransaction.replace(R.id.content, searchRouteFragment);
		fragmentTransaction.commit();
		topLeftBtn.setOnClickListener(this);
		topLetTitleTxt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == topLetTitleTxt || v == topLeftBtn)
			finish();
	}
}
