/*
 * Runs a search screen for completed teams: a ListFilterFragment fills the content area, and the
 * top search field drives its reloads. Pressing the keyboard search action clears the fragment,
 * resets it to page 1 and fetches with the typed key. Emptying the field reloads the unfiltered
 * list with a null key. The fragment instance is captured once, and both listeners act on it.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.fragment.ListFilterFragment;

public class SearchTeamedActivity extends ChildBaseActivity {

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_search, null);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        showTopSearchBar();
        // The right-hand top text reads "cancel", and tapping it simply goes back.
        topRightTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTopRightText(getString(R.string.cancel));
        topSearchEdt.setHint(R.string.search_complete_team);

        FragmentManager fragmentManager = getSupportFragmentManager();

        final ListFilterFragment filterFragment = new ListFilterFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("tag", -1);
        // Arguments are attached before the transaction commits, so the fragment has them when it
        // is created.
        filterFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps whatever sits in R.id.content for this fragment instance, which stays
        // referenced by the listeners below.
        fragmentTransaction.replace(R.id.content, filterFragment);
        fragmentTransaction.commit();

        topSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) topSearchEdt.getContext().getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchTeamedActivity.this.getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    String searchKey = topSearchEdt.getText().toString();
                    // The old results are cleared and paging reset to 1 before fetching, so
                    // results for the new key replace earlier pages instead of being appended.
                    filterFragment.clearData();
                    filterFragment.setPage_Number(1);
                    filterFragment.getTripList(searchKey);
                    handled = true;
                }
                return handled;
            }
        });

        topSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so a field holding only spaces counts as empty and also
                // reloads the full list; non-empty text triggers nothing until search is pressed.
                String inputContent = s.toString().trim();
                if (TextUtils.isEmpty(inputContent)) {
                    filterFragment.clearData();
                    filterFragment.setPage_Number(1);
                    filterFragment.getTripList(null);
                }
            }
        });
    }
}
