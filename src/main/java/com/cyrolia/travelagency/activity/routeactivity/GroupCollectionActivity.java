/*
 * Hosts two tabs in one container: a route search list and a route collection list, switched by
 * the two-button radio group in the base class's title bar. Both fragments are created once in
 * initChildData with the same arguments. The search fragment is shown first, and each radio change
 * replaces the container's content and swaps the tab text colours.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.fragment.RouteCollectionFragment;
import com.cyrolia.travelagency.fragment.SearchRouteFragment;

public class GroupCollectionActivity extends ChildBaseActivity implements
		View.OnClickListener {

	private RouteCollectionFragment routeCollectionFragment;
	private SearchRouteFragment searchRouteFragment;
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

		topLetTitleTxt.setOnClickListener(this);

		setRadioButton(getString(R.string.route_libary),
				getString(R.string.my_collection), R.drawable.top_title_selector,
				R.drawable.top_title_left_selector,
				R.drawable.top_title_right_selector);
		// These views get this listener, but onClick acts only on R.id.left_txt. Taps on any other
		// view fall through to the default case.
		topLeftContainerLayout.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);

		Bundle bundle = new Bundle();
		// The same Bundle instance goes to both fragments, so each reads "flag" as 1.
		// CollectionRoutesActivity passes 2 to RouteCollectionFragment instead.
		bundle.putInt("flag", 1);

		fragmentManager = getSupportFragmentManager();
		routeCollectionFragment = new RouteCollectionFragment();
		routeCollectionFragment.setArguments(bundle);
		searchRouteFragment = new SearchRouteFragment();
		searchRouteFragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Shows the search fragment before any radio change has fired.
		fragmentTransaction.replace(R.id.content, searchRouteFragment);
		fragmentTransaction.commit();

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						// radioButton1 selects the search fragment and highlights the left label
						// in the main colour. Any other id selects the collection fragment and
						// highlights the right label. The same two instances are reused on every
						// switch.
						if (checkedId == R.id.radioButton1) {
							radioButtonLeft
									.setTextColor(getResources().getColor(R.color.app_main_color));
							radioButtonRight.setTextColor(getResources().getColor(R.color.white));
							fragmentTransaction.replace(R.id.content,
									searchRouteFragment);
						} else {
							radioButtonRight
									.setTextColor(getResources().getColor(
											R.color.app_main_color));
							radioButtonLeft.setTextColor(getResources().getColor(R.color.white));
							fragmentTransaction.replace(R.id.content,
									routeCollectionFragment);
						}
						fragmentTransaction.commit();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_txt:
			this.finish();
			break;

		default:
			break;
		}
	}

}
