/*
 * Search screen for booking forms: with an empty search box it lists saved history records, and
 * once text is typed it hides that list and shows a GuestBookingFragment filtered by the typed
 * keyword. History is read from ListDataSave storage named "form" under the key "fromAndName" on
 * every resume and each time the box is emptied, into one list shared with the adapter. Tapping a
 * record opens its details, the cancel text either leaves the screen or returns from search to
 * history, and a confirm dialog wipes the stored history.
 */
package com.cyrolia.travelagency.activity.msgactivity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.FormHistoryNoteAdapter;
import com.cyrolia.travelagency.fragment.GuestBookingFragment;
import com.cyrolia.travelagency.model.BookingForm;
import com.cyrolia.travelagency.util.ListDataSave;

import java.util.ArrayList;
import java.util.List;

public class SearchReservationFormActivity extends ChildBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	private FormHistoryNoteAdapter historyNoteAdapter;
	private ListDataSave saveHistory;
	/**
	 * historyNote and search are shown alternately, one visible and the other gone after any text
	 * change or cancel tap, and onClick uses which one is visible to decide what cancel does.
	 */
	private LinearLayout historyNote, search;
	private RelativeLayout clearHistory;
	private ListView history;
	/**
	 * Backing list of the adapter; it is cleared and refilled in place rather than reassigned, so
	 * the adapter created in initChildData keeps pointing at the same list.
	 */
	private List<BookingForm> historyNotes;

	@Override
	protected View addContentView() {
		View view = LayoutInflater.from(SearchReservationFormActivity.this)
				.inflate(R.layout.activity_search_reservation_form, null);
		return view;
	}

	@Override
	protected void initChildData(Bundle savedInstanceState) {
		// 设置标题
		topSearchEdt.setVisibility(View.VISIBLE);
		topRightTitleTxt.setVisibility(View.VISIBLE);
		topRightTitleTxt.setText(R.string.cancel);
		topSearchEdt.setHint(R.string.search);

		saveHistory = new ListDataSave(mActivity, "form");
		historyNote = (LinearLayout) findViewById(R.id.historyNote);
		search = (LinearLayout) findViewById(R.id.search);
		history = (ListView) findViewById(R.id.history);
		clearHistory = (RelativeLayout) findViewById(R.id.clearHistory);
		clearHistory.setOnClickListener(this);
		topRightTitleTxt.setOnClickListener(this);
		history.setOnItemClickListener(this);

		// The watcher added here reloads history when the box empties, which needs historyNotes
		// and its adapter, so those must exist before the first text change.
		searchViews();
		historyNotes = new ArrayList<>();
		historyNoteAdapter = new FormHistoryNoteAdapter(mActivity, historyNotes);
		history.setAdapter(historyNoteAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list from storage each time the screen comes
		// back to the front; it relies on the list and adapter built in initChildData.
		getHistoryNotes();
	}

	private void getHistoryNotes() {
		// Clearing first keeps records from being duplicated, since addAll appends the stored list
		// to whatever is already there.
		historyNotes.clear();
		historyNotes.addAll(fromAndName());
		historyNoteAdapter.notifyDataSetChanged();
	}

	/**
	 * 做输入框的监听
	 */
	private void searchViews() {
		topSearchEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change that leaves text in the box replaces the search fragment with a new
				// one for the full current text, e.g. typing "ab" creates one for "a" and then one
				// for "ab".
				String key = s.toString();
				if (TextUtils.isEmpty(key)) {
					historyNote.setVisibility(View.VISIBLE);
					search.setVisibility(View.GONE);
					getHistoryNotes();
				} else {
					historyNote.setVisibility(View.GONE);
					search.setVisibility(View.VISIBLE);
					showSearchResult(key);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void showSearchResult(String key) {
		// 弹出搜索界面
		GuestBookingFragment fragment_search = new GuestBookingFragment();
		Bundle args = new Bundle();
		args.putString("keyword", key);
		fragment_search.setArguments(args);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.search, fragment_search).commit();
	}

	private List<BookingForm> fromAndName() {
		return saveHistory.getDataListForm("fromAndName");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_txt:
			// With history showing, cancel closes the screen; the break inside the if keeps the
			// search branch from also running.
			if (historyNote.getVisibility() == View.VISIBLE) {
				finish();
				break;
			}
			if (search.getVisibility() == View.VISIBLE) {
				historyNote.setVisibility(View.VISIBLE);
				search.setVisibility(View.GONE);
				getHistoryNotes();
			}
			break;
		case R.id.clearHistory:
			// The confirm dialog opens only when there is at least one record; with an empty list
			// the tap does nothing.
			if (historyNotes != null && historyNotes.size() != 0) {
				show(SearchReservationFormActivity.this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.history:
			// 跳转
			Bundle bundle = new Bundle();
			// The tapped position indexes historyNotes directly, which lines up with the rows
			// because the adapter was given this same list.
			bundle.putString("bookingId", historyNotes.get(position).getBookingId());
			bundle.putInt("state", historyNotes.get(position).getOperateObjectStatus());
			((BaseActivity) mActivity).startIntentFor(
					ReservationFormDetailsActivity.class, false, bundle);
			break;
		default:
			break;
		}
	}

	/**
	 * 清空记录
	 */
	public void show(Context context) {
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.activity_clear_history, null);
		Button cancel, sure;
		cancel = (Button) view.findViewById(R.id.cancel);
		sure = (Button) view.findViewById(R.id.sure);
		dialog.setContentView(view);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Confirm clears persisted storage, then the in-memory list, then notifies the
				// adapter, so the stored data and the visible rows are both empty without waiting
				// for the next reload.
				saveHistory.clearDatas();
				historyNotes.clear();
				historyNoteAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		Window dialogWindow = dialog.getWindow();
		// Centered dialog window sized to the wrap-content inflated layout.
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 9.0f;
		dialogWindow.setAttributes(lp);
		dialog.show();

	}
}
