/*
 * Shows a tour group's leader and guides in a swipeable list and lets the user add, edit or delete
 * entries through EditDirectorActivity and the server. getLeaderMessage fetches the workers for
 * serviceNo, and updateData appends the leader (when present) followed by the director entries to
 * directorList, which backs MenuAdapter. Returning to this screen triggers onRestart, which
 * empties the list and fetches it again, so edits made elsewhere show up. Adding from contacts
 * picks a contact, reads its phone numbers, offers them in an OptionPicker, and sends the chosen
 * number with contactName to the edit screen.
 */
package com.cyrolia.travelagency.activity.travelactivity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.qqtheme.framework.picker.OptionPicker;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.MenuAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Director;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.LeadGuideData;
import com.cyrolia.travelagency.model.Worker;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives its own clicks for the back area and both floating buttons; onClick routes them by view
 * id.
 */
public class LeaderGuideActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = LeaderGuideActivity.class.getSimpleName();

    private LRecyclerView mRecyclerView = null;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private MenuAdapter mDataAdapter = null;
    private String serviceNo;
    private int travelDays;
    private LinearLayoutManager linearLayoutManager;
    private Resources mResources;
    private FloatingActionButton button_add, button_contact;
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult.
     */
    private static final int REQUEST_CONTACT = 100;
    /**
     * Set as a side effect of getContactMessage and read later in the picker callback, so it holds
     * the most recently picked contact's name.
     */
    private String contactName;
    /**
     * Row source for the list; adapter positions from the swipe callbacks index straight into it,
     * so its order must match the adapter, with the leader at index 0 when present.
     */
    private List<Director> directorList = new ArrayList<Director>();
    private LeadGuideData leadGuideData;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_leader_guide, null);
    }

    @Override
    protected void initView() {
        super.initView();

        mResources = getResources();
        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView = (LRecyclerView) findViewById(R.id.recycler_list);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.black_color)));
        button_add = (FloatingActionButton) findViewById(R.id.trip_add);
        button_contact = (FloatingActionButton) findViewById(R.id.trip_contact);
        button_contact.setOnClickListener(this);
        button_add.setOnClickListener(this);
        // Pull-to-refresh is off, so the list reloads only through onRestart.
        mRecyclerView.setPullRefreshEnabled(false);

        mDataAdapter = new MenuAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mDataAdapter.setOnSwipeListener(new MenuAdapter.OnSwipeListener() {
            @Override
            public void onDelete(int pos) {
                Logger.e(TAG, "onDelete ====================");
                // The row's worker role is what identifies the entry to delete on the server.
                Director director = directorList.get(pos);
                Worker worker = director.getWorker();
                requestDeleteData(worker.getRole(), pos);
            }

            @Override
            public void onEidt(int pos) {
                Logger.e(TAG, "onEidt ====================");
                Director director = directorList.get(pos);
                Worker worker = director.getWorker();
                Intent intent = new Intent(LeaderGuideActivity.this, EditDirectorActivity.class);
                // Each entry into EditDirectorActivity passes its own activity_flag: "11" here for
                // editing an existing worker, "22" from the add button and "33" from the contact
                // picker.
                intent.putExtra("activity_flag", "11");
                intent.putExtra("serviceNo", serviceNo);
                intent.putExtra("edit_worker", worker);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // updateData appends rather than replaces, so without this clear every restart would
        // duplicate all rows.
        if (directorList != null) {
            directorList.clear();
        }
        // Refreshes the adapter before the request so the list shows empty while the new data
        // loads.
        mDataAdapter.notifyDataSetChanged();
        getLeaderMessage();
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopTitle(getString(R.string.leader_guide));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        topLeftContainerLayout.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Extras must be present, since getExtras is dereferenced directly; travelDays falls back
        // to 0 and is only used by the delete request.
        serviceNo = bundle.getString("serviceNo");
        travelDays = bundle.getInt("travelDays", 0);
        getLeaderMessage();
    }

    private void getLeaderMessage() {
        Tip.showLoading(this, R.string.requesting);
        // The TypeToken keeps the generic type so the response envelope is parsed as
        // JsonRootBean<LeadGuideData>, and childBean in the callback is the inner data.
        Type type = new TypeToken<JsonRootBean<LeadGuideData>>() {
        }.getType();
        JSONObject jsonObject = null;
        try {
            // If building the parameters throws JSONException, only the stack trace is printed and
            // no request is sent.
            jsonObject = new RequestParams().getTripBaseMsg(serviceNo);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("tuan/getworkerlistbytuan/1.0", jsonObject, "get_leader_list", type, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object responseInfo, Object childBean) {
                    Logger.e(TAG, "success..........");
                    Tip.hideLoading();
                    // childBean is cast directly, so the handler must deliver a LeadGuideData for
                    // this request.
                    leadGuideData = (LeadGuideData) childBean;
                    updateData();
                }

                public void handlerResultErrorListener(Object responseInfo) {
                    Tip.hideLoading();
                    Tip.showTip(LeaderGuideActivity.this, R.string.request_failed);
                }

                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(LeaderGuideActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateData() {
        // The leader becomes a Director with no day number and goes first; for example, a leader
        // plus two directors gives three rows with the leader at position 0.
        Worker worker = leadGuideData.getLeader();
        if (worker != null) {
            Director director = new Director();
            director.setWorker(worker);
            director.setDayNumber(null);
            directorList.add(director);
        }

        directorList.addAll(leadGuideData.getDirector());
        mDataAdapter.setDataList(directorList);
        mDataAdapter.notifyDataSetChanged();
        Logger.e(TAG, "directorList = " + directorList.size());
    }

    private void requestDeleteData(int role, final int position) {
        Type type = new TypeToken<JsonRootBean<LeadGuideData>>() {
        }.getType();
        JSONObject jsonObject = null;
        try {
            // Role and travelDays together with serviceNo form the delete parameters; position is
            // final so the callback removes the same row that was swiped.
            jsonObject = new RequestParams().requestDeleteLeader(serviceNo, role, travelDays);
            Logger.e(TAG, "Request Code :" + jsonObject.toString());
            ((BaseActivity) mActivity).request("tuan/deleteworkerbytuan/1.0", jsonObject, "delete_leader", type, new HandleListener() {

                @Override
                public void handlerResultOkListener(Object responseInfo, Object childBean) {
                    Logger.e(TAG, "success..........");
                    Tip.showTip(LeaderGuideActivity.this, R.string.delete_success);
                    // The row is removed from the adapter only after the server confirms the
                    // delete.
                    mDataAdapter.remove(position);
                }

                public void handlerResultErrorListener(Object responseInfo) {
                    Tip.hideLoading();
                    Tip.showTip(LeaderGuideActivity.this, R.string.request_failed);
                }

                public void handlerResultErrorListener() {
                    Tip.hideLoading();
                    Tip.showTip(LeaderGuideActivity.this, R.string.request_failed);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startContact() {
        Intent intent = new Intent();
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result intent's
        // data.
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; a cancelled pick returns without doing
        // anything.
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> phones = getContactMessage(data);
                // phones may be null when the lookup failed or the contact row was missing, and
                // then no picker is shown.
                if (phones != null) {
                    showPicker(phones);
                }
            }
        }
    }

    private void showPicker(List<String> phones) {
        OptionPicker picker = new OptionPicker(this, phones);
        // Picker shows two extra rows around the selection, preselects index 1 and does not wrap
        // around at the ends.
        picker.setOffset(2);
        picker.setSelectedIndex(1);
        picker.setTextSize(12);
        picker.setCycleDisable(true);
        picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        picker.setCancelTextColor(mResources.getColor(R.color.white));
        picker.setSubmitTextColor(mResources.getColor(R.color.white));
        picker.setLineColor(mResources.getColor(R.color.app_main_color));
        picker.setTextColor(mResources.getColor(R.color.app_main_color));
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String phone) {
                Intent intent = new Intent(LeaderGuideActivity.this, EditDirectorActivity.class);
                intent.putExtra("activity_flag", "33");
                intent.putExtra("serviceNo", serviceNo);
                intent.putExtra("contact_name", contactName);
                intent.putExtra("contact_phone", phone);
                startActivity(intent);
            }
        });
        picker.show();
    }

    /**
     * Returns the picked contact's phone numbers (an empty list if it has none), or null when the
     * contact row is missing or any exception occurs; also sets contactName.
     */
    private List<String> getContactMessage(Intent data) {
        Cursor cursor = null;
        Cursor phone = null;
        try {
            List<String> phones = null;
            String contactId;
            int phoneCount;
            // Limits the contact query to the id, display name and has-phone flag, the only
            // columns read below.
            String[] PHONES_PROJECTION = new String[]{
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER,
            };
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            cursor = reContentResolverol.query(contactData, PHONES_PROJECTION, null, null, null);
            // When no row comes back, control falls through to the final return null.
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                int phoneColumn = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                phoneCount = cursor.getInt(phoneColumn);
                phones = new ArrayList<String>();
                // The phone table is queried only when HAS_PHONE_NUMBER is above zero, filtered by
                // the contact id built into the selection string.
                if (phoneCount > 0) {
                    phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    while (phone.moveToNext()) {
                        int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String strPhoneNumber = phone.getString(typeindex);
                        phones.add(strPhoneNumber);
                    }
                }
                Logger.e(TAG, "nub=mber = " + phones.size());
                return phones;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phone != null) {
                phone.close();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_container:
                onBackPressed();
                break;
            case R.id.trip_add:
                Intent intent = new Intent(LeaderGuideActivity.this, EditDirectorActivity.class);
                // Add without a prefilled worker; the edit screen gets only the service number.
                intent.putExtra("activity_flag", "22");
                intent.putExtra("serviceNo", serviceNo);
                startActivity(intent);
                break;
            case R.id.trip_contact:
                startContact();
                break;
        }
    }
}
