/*
 * Drives an administrator screen with two tabs: a list of work partners and per-store work
 * statistics over a date range. When the screen is created, the views and adapters are built, the
 * start and end date texts are set, and the partner list is fetched from "user/getuserlist/1.0".
 * Swipe actions on a partner row can delete it after confirmation, open an edit screen, or accept
 * or refuse an application; each of these reloads or patches the shared partners list. Statistics
 * are fetched from "search/travelagencyreport/1.0" using the two date TextViews, and are fetched
 * again whenever a calendar dialog returns a new date. A floating button also lets the user pick a
 * phone contact and one of its numbers, which are forwarded to the add-workmate screen.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.Constants;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.BaseActivity;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.activity.travelactivity.SearchTeamActivity;
import com.cyrolia.travelagency.adapter.PartnerAdapter;
import com.cyrolia.travelagency.adapter.WorkStatisticsAdapter;
import com.cyrolia.travelagency.bean.WorkStatisticsBean;
import com.cyrolia.travelagency.dialog.CalendarDialog;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.model.Partner;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.model.WorkPartner;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.util.Logger;
import com.cyrolia.travelagency.view.RecyclerViewDivider;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminActivity extends ChildBaseActivity implements View.OnClickListener {
    /**
     * Sent as the "tag" extra when the top-right search button opens the search screen, together
     * with the same agency, store, role and user context the add button sends.
     */
    public static final int SEARCH_PARTER_FLAG = 102;
    private static final String TAG = AdminActivity.class.getSimpleName();
    private TextView wpTv, wsTv;
    private RecyclerView recyclerViewS;
    private FloatingActionButton addBtn, contactBtn;
    private ImageView wpImage, wsImage;
    private RelativeLayout partnerLayout;
    private LinearLayout staticsLayout;
    private LRecyclerView recylerView;
    private TextView startTime, endTime;
    /**
     * Broadcast action the receiver registered in onEidt listens for; a broadcast with this action
     * carries the edited partner's new role id.
     */
    public static final String ACTION = "com.cyrolia.broadcast";
    private PartnerAdapter adapter;
    /**
     * Shared list behind the partner rows. getWorkPartners appends to it, delete removes from it,
     * acceptOrrefuse clears it before reloading, and the receiver patches the entry at
     * editPosition.
     */
    private List<WorkPartner> partners;
    private WorkStatisticsAdapter workStatisticsAdapter;
    private List<WorkStatisticsBean> workStatisticsListBean;
    /**
     * Both dates use the "yyyy-MM-dd" form. initView sets their defaults, onActivityResult
     * replaces them with calendar results, and both are forwarded to the statistics details
     * screen.
     */
    private String startDate;
    private String endDate;

    private int travelagencyId;
    private int travelagencyStoreId;
    private String travelagencyStoreName;
    private String userId;
    private int roleId;
    private String agency_name;

    private Resources mResources;
    /**
     * Request code for the contact picker. It is kept apart from codes 1 and 2, which
     * onActivityResult uses for the start and end calendar dialogs.
     */
    private final int REQUEST_CONTACT = 101;//请求通讯录
    /**
     * Set as a side effect of getContactMessage and read later when a number is chosen in
     * showPicker, so it holds the name of the contact picked most recently.
     */
    private String contactName;
    private SimpleDateFormat workDate = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured once when the activity object is created; both default dates are derived from this
     * moment.
     */
    private Date date = new Date();
    /**
     * Row currently being edited. It stays -1 until onEidt sets it, and the broadcast receiver
     * uses it to find the partner to update.
     */
    private int editPosition = -1;
    /**
     * Read from the launching extras. When true, the statistics tab opens the details screen for
     * this store directly instead of showing the per-store list.
     */
    private boolean isStore;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_admin, null);
        initView(view);
        return view;
    }

    /**
     * Wires every view and adapter once. It is called from addContentView, so the adapters already
     * exist before initChildData starts the first partner fetch that fills them.
     */
    private void initView(View curView) {
        mResources = getResources();
        // The start date is the same day one month back, built from the "yyyy-MM-dd" text. Month
        // 01 rolls back to month 12 of the previous year. Month 05 becomes "-04-" because months
        // below 10 get a leading zero. Month 11 becomes "-10-". The day part is kept, but limited
        // to the last day of the previous month.
        String[] start = workDate.format(date).split("-");
        Calendar previousMonth = Calendar.getInstance();
        previousMonth.setTime(date);
        previousMonth.add(Calendar.MONTH, -1);
        // Only index 2 is replaced here; start[0] and start[1] still hold the current year and
        // month, and the branches below step those back by one month.
        start[2] = workDate.format(previousMonth.getTime()).split("-")[2];

        if (Integer.parseInt(start[1]) == 1) {
            start[0] = String.valueOf(Integer.parseInt(start[0]) - 1);
            startDate = start[0] + "-12" + "-" + start[2];
        } else if ((Integer.parseInt(start[1]) - 1) < 10) {
            startDate = start[0] + "-0" + String.valueOf(Integer.parseInt(start[1]) - 1) + "-" + start[2];
        } else {
            startDate = start[0] + "-" + String.valueOf(Integer.parseInt(start[1]) - 1) + "-" + start[2];
        }

        // The end date is today in the same format, so the default range runs from one month back
        // up to today.
        endDate =workDate.format(date);

        wpTv = (TextView) curView.findViewById(R.id.partner);
        wpTv.setOnClickListener(this);
        wsTv = (TextView) curView.findViewById(R.id.statistics);
        wsTv.setOnClickListener(this);

        wpImage = (ImageView) curView.findViewById(R.id.partner_image);
        wsImage = (ImageView) curView.findViewById(R.id.statistics_image);
        addBtn = (FloatingActionButton) curView.findViewById(R.id.add);
        addBtn.setOnClickListener(this);
        contactBtn = (FloatingActionButton) curView.findViewById(R.id.contact);
        contactBtn.setOnClickListener(this);
        recylerView = (LRecyclerView) curView.findViewById(R.id.recycler_list);
        partnerLayout = (RelativeLayout) curView.findViewById(R.id.partner_layout);
        staticsLayout = (LinearLayout) curView.findViewById(R.id.statistic_layout);


        recyclerViewS = (RecyclerView) curView.findViewById(R.id.recyler_statics);
        startTime = (TextView) curView.findViewById(R.id.start_time);
        endTime = (TextView) curView.findViewById(R.id.end_time);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        // getWorkStatistics reads the range from these TextViews rather than from the fields, so
        // each text must match its date field.
        startTime.setText(startDate);
        endTime.setText(endDate);

        workStatisticsListBean = new ArrayList<>();
        // The cast holds because the list was just created as an ArrayList. getWorkStatistics
        // refills this list and then notifies the adapter.
        workStatisticsAdapter = new WorkStatisticsAdapter(getApplicationContext(), (ArrayList<WorkStatisticsBean>) workStatisticsListBean);
        recyclerViewS.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewS.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerViewS.setAdapter(workStatisticsAdapter);
        workStatisticsAdapter.setOnItemClickLitener(new WorkStatisticsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The store id and name come from the bean at the clicked row, while the date
                // range is the one currently selected on this screen.
                if (workStatisticsListBean != null) {
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putInt("travelagencyStoreId", workStatisticsListBean.get(position).getTravelagencyStoreId());
                    bundle.putString("travelagencyStoreName", workStatisticsListBean.get(position).getTravelagencyStoreName());
                startIntentFor(StatisticsDetailsActivity.class, false, bundle);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        partners = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recylerView.setLayoutManager(linearLayoutManager);
        recylerView.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.black_color)));
        // Pull-to-refresh is off, so the partner list is reloaded only by the getWorkPartners
        // calls from initChildData and after an accept or refuse.
        recylerView.setPullRefreshEnabled(false);
        adapter = new PartnerAdapter(mActivity);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recylerView.setAdapter(mLRecyclerViewAdapter);
        adapter.setOnSwipeListener(new PartnerAdapter.OnSwipeListener() {
            @Override
            public void onDelete(int pos) {
                // Deletion waits for confirmation. The position is captured now and used only if
                // OK is pressed.
                showConfirmDialog(pos);
            }

            @Override
            public void onEidt(int pos) {
                // The position is stored before the receiver is registered, so onReceive can find
                // the row when the role-change broadcast arrives.
                editPosition = pos;

                IntentFilter filter = new IntentFilter();
                //以最高优先级接收角色变更广播
                filter.setPriority(Integer.MAX_VALUE);
                filter.addAction(ACTION);
                // The receiver is registered at the highest priority each time an edit starts. It
                // patches the row at editPosition whenever a broadcast with ACTION is received.
                registerReceiver(myReceiver, filter);

                Bundle bundle = new Bundle();
                bundle.putInt("worker_role_id", roleId);
                // The row's WorkPartner goes to the edit screen as a Serializable, together with
                // the current admin's role id.
                bundle.putSerializable("user", (Serializable) partners.get(pos));
                startIntentFor(EditPartnerInfoActivity.class, false, bundle);
            }

            @Override
            public void onAccepet(int pos) {
                WorkPartner workPartner = partners.get(pos);
                // The message id identifies the application, and flag 1 is sent as
                // messageApprovalStatus to accept it; onRefuse sends 2 instead.
                acceptOrrefuse(workPartner.getMessageId(), 1);
                Logger.e(TAG, "onAccepet..........");

            }

            @Override
            public void onRefuse(int pos) {
                WorkPartner workPartner = partners.get(pos);
                acceptOrrefuse(workPartner.getMessageId(), 2);
                Logger.e(TAG, "onRefuse..........");
            }
        });
    }

    /**
     * The dialog cannot be cancelled by tapping outside it, so it closes only through Cancel,
     * which does nothing, or OK, which calls delete for the captured position.
     */
    private void showConfirmDialog(final int pos) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_tip)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                            }
                        })
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                delete(pos);
                            }
                        }
                ).show();
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the broadcast has no "role_id", the row's current role id is used as the
            // default, so the role stays unchanged.
            int roleId = intent.getIntExtra("role_id", partners.get(editPosition).getRoleId());
            partners.get(editPosition).setRoleId(roleId);
            // Only role ids 1 (travel agency administrator), 3 (store administrator) and 4
            // (salesperson) get a new name. Any other id updates the id but keeps the old name.
            // After that, only this row is redrawn.
            switch (roleId){
                case 1://旅行社管理员
                    partners.get(editPosition).setRoleName("旅行社管理员");
                    break;
                case 3://门店管理员
                    partners.get(editPosition).setRoleName("门店管理员");
                    break;
                case 4://销售人员
                    partners.get(editPosition).setRoleName("销售人员");
                    break;
            }
            adapter.notifyItemChanged(editPosition);
        }
    };
    @Override
    protected void initChildData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            travelagencyId = bundle.getInt("travelagencyId");
            travelagencyStoreId = bundle.getInt("travelagencyStoreId");
            agency_name = bundle.getString("travel_agency");
            travelagencyStoreName = bundle.getString("travelagencyStoreName");
            userId = bundle.getString("userId");
            roleId = bundle.getInt("roleId");
            isStore = bundle.getBoolean("isStore");
        }
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopTitle(getString(R.string.adminstrator));
        setTopRightButton(R.drawable.search_43x);

        topLeftContainerLayout.setOnClickListener(this);
        topRightBtn.setOnClickListener(this);
        getWorkPartners();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:

                // The add screen receives the same agency, store, role and user context, so a new
                // workmate is added under this admin's agency and store.
                Bundle bundle = new Bundle();
                bundle.putInt("travelagencyId", travelagencyId);
                bundle.putString("travel_agency", agency_name);
                bundle.putInt("travelagencyStoreId", travelagencyStoreId);
                bundle.putString("travelagencyStoreName", travelagencyStoreName);
                bundle.putInt("roleId", roleId);
                bundle.putString("userId", userId);
                bundle.putBoolean("isStore", isStore);
                startIntentFor(AddWorkmateActivity.class, true, bundle);
                break;
            case R.id.partner:
                // goneContent first hides both tabs and greys both labels; this branch then
                // reveals only the partner tab and its two floating buttons.
                goneContent();
                addBtn.setVisibility(View.VISIBLE);
                contactBtn.setVisibility(View.VISIBLE);
                wpImage.setVisibility(View.VISIBLE);
                wpTv.setTextColor(getResources().getColor(R.color.app_main_color));
                partnerLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.statistics:
                // The fetch runs in both branches, so the store list is refreshed even when a
                // store user is sent straight to the details screen.
                getWorkStatistics();
                if (isStore){
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("startDate", startDate);
                    bundle1.putString("endDate", endDate);
                    bundle1.putInt("travelagencyStoreId", travelagencyStoreId);
                    bundle1.putString("travelagencyStoreName", travelagencyStoreName);
                    startIntentFor(StatisticsDetailsActivity.class, false, bundle1);
                }else {
                    goneContent();
                    wsTv.setTextColor(getResources().getColor(R.color.app_main_color));
                    wsImage.setVisibility(View.VISIBLE);
                    staticsLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.contact:
                startContact();
                break;
            case R.id.start_time:
                Bundle bundle2 = new Bundle();
                // The calendar opens on the date currently held. Request codes 1 and 2 send the
                // chosen date back to startDate or endDate in onActivityResult.
                bundle2.putString("curdate", startDate);
                bundle2.putBoolean("lessCurrentDateEnable", true);
                bundle2.putBoolean("moreCurrentDateDisenable", true);
                bundle2.putInt("model", 1);
                startIntentForResult(CalendarDialog.class, bundle2, 1);
                break;
            case R.id.end_time:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("model", 1);
                bundle3.putString("curdate", endDate);
                bundle3.putBoolean("lessCurrentDateEnable", true);
                bundle3.putBoolean("moreCurrentDateDisenable", true);
                startIntentForResult(CalendarDialog.class, bundle3, 2);
                break;
            case R.id.top_left_container:
                finish();
                break;
            case R.id.right_btn://右上角搜索
                Bundle bundle_search = new Bundle();
                bundle_search.putInt("tag", SEARCH_PARTER_FLAG);
                bundle_search.putInt("travelagencyId", travelagencyId);
                bundle_search.putString("travel_agency", agency_name);
                bundle_search.putInt("travelagencyStoreId", travelagencyStoreId);
                bundle_search.putString("travelagencyStoreName", travelagencyStoreName);
                bundle_search.putInt("roleId", roleId);
                bundle_search.putString("userId", userId);
                bundle_search.putBoolean("isStore", isStore);
                startIntentFor(SearchTeamActivity.class, true, bundle_search);
                break;
        }
    }

    /**
     * Builds an approval request for an application. An agency admin (role 1) grants role 3 and a
     * store admin (role 3) grants role 4. For any other role, proMap is sent empty.
     */
    private void acceptOrrefuse(String messageId, int flag) {
        Type type = new TypeToken<JsonRootBean<List<WorkStatisticsBean>>>() {}.getType();
        try {
            JSONObject js = new JSONObject();
            JSONObject proMap = new JSONObject();
            if (roleId == 1){
                proMap.put("roleId",3);
            }else if (roleId == 3){
                proMap.put("roleId",4);
            }

            js.put("authToken", Constants.AUTH_TOKEN);
            js.put("userId", userId);
            js.put("messageId", messageId);
            js.put("messageApprovalStatus", flag);
            js.put("proMap",proMap);
            // The payload goes through RequestParams.submitAutherApply before it is sent, while
            // the log shows the js object before that step.
            JSONObject jsonObject = new RequestParams().submitAutherApply(js);
            Logger.e(TAG, "Request Code :" + js.toString());
            request("user/handleapply/1.0", jsonObject, "acceptOrrefuse", type,
                    new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object object, Object child) {
                         Logger.e(TAG,"success..........");
                            // On success the list is emptied and fetched again. getWorkPartners
                            // only appends, so clearing first keeps rows from appearing twice.
                            partners.clear();
                            adapter.notifyDataSetChanged();
                            getWorkPartners();
                        }

                        @Override
                        public void handlerResultErrorListener(Object object) {
                            // A failure only hides the loading indicator; the partner list stays
                            // as it was.
                            Tip.hideLoading();
                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.hideLoading();
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the agency id and the range shown in the two date TextViews. The response is parsed as
     * a JsonRootBean wrapping a list of WorkStatisticsBean.
     */
    private void getWorkStatistics() {
        Type type = new TypeToken<JsonRootBean<List<WorkStatisticsBean>>>() {
        }.getType();
        try {
            JSONObject jsonObject = new RequestParams().getWorkStatistics(travelagencyId,
                    startTime.getText().toString(), endTime.getText().toString());
            ((BaseActivity) mActivity).request("search/travelagencyreport/1.0", jsonObject,
                    "WorkStatistics",
                    type, new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object object, Object child) {
                            Tip.hideLoading();
                            List<WorkStatisticsBean> work = (List<WorkStatisticsBean>) child;
                            // A null payload leaves the current rows untouched. Otherwise the list
                            // is replaced in place and the adapter is told to redraw.
                            if (work != null) {
                                workStatisticsListBean.clear();
                                workStatisticsListBean.addAll(work);
                                workStatisticsAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void handlerResultErrorListener(Object object) {
                            Tip.hideLoading();
                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.hideLoading();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both tabs to their hidden, greyed state; each caller then reveals one tab. The
     * indicator images use INVISIBLE so they keep their layout space, while the content layouts
     * and buttons use GONE.
     */
    private void goneContent() {
        wpImage.setVisibility(View.INVISIBLE);
        wsImage.setVisibility(View.INVISIBLE);
        partnerLayout.setVisibility(View.GONE);
        staticsLayout.setVisibility(View.GONE);
        addBtn.setVisibility(View.GONE);
        contactBtn.setVisibility(View.GONE);
        wsTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
        wpTv.setTextColor(getResources().getColor(R.color.half_transparent_dark));
    }

    /**
     * 启动联系人界面
     */
    private void startContact() {
        // ACTION_PICK on the contacts URI lets the user choose one contact. The result comes back
        // under REQUEST_CONTACT with the chosen contact's URI as the intent data.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }


    /**
     * 显示选择器
     */
    private void showPicker(List<String> list) {
        // Each phone number of the picked contact becomes one option, with the second entry
        // preselected. Choosing a number opens the add-workmate screen.
        OptionPicker picker = new OptionPicker(this, list);
        picker.setOffset(2);
        picker.setSelectedIndex(1);
        picker.setTextSize(12);
        picker.setCycleDisable(true);
        //顶部区域背景
        picker.setTopBackgroundColor(mResources.getColor(R.color.app_main_color));
        //取消和确认文本区域
        picker.setCancelTextColor(mResources.getColor(R.color.white));
        picker.setSubmitTextColor(mResources.getColor(R.color.white));
        //线
        picker.setLineColor(mResources.getColor(R.color.app_main_color));
        //文本
        picker.setTextColor(mResources.getColor(R.color.app_main_color));
        picker.setAnimationStyle(R.style.Animations_BottomPush);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                Bundle bundle = new Bundle();
                // contactName was set by getContactMessage when the contact was read, just before
                // this picker was shown.
                bundle.putString("contact_name", contactName);
                bundle.putString("contact_phone",option);
                bundle.putInt("travelagencyId", travelagencyId);
                bundle.putString("travel_agency", agency_name);
                bundle.putInt("travelagencyStoreId", travelagencyStoreId);
                bundle.putInt("roleId", roleId);
                bundle.putString("travelagencyStoreName", travelagencyStoreName);
                AdminActivity.this.startIntentFor(AddWorkmateActivity.class, false, bundle);

            }
        });
        picker.show();
    }

    /**
     * 获取联系人信息
     */
    private List<String> getContactMessage(Intent data) {
        // Returns null when any exception occurs or when the picked contact row is not found. It
        // returns an empty list when the contact has no phone number, and otherwise returns every
        // number. Both cursors are closed in finally on all paths.
        List<String> phoneList = null;
        Cursor cursor = null;
        Cursor phones = null;
        try {
            //得到ContentResolver对象
            ContentResolver cr = getContentResolver();
            //取得电话本中开始一项的光标
            String[] projection = new String[]{
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER};
            cursor = cr.query(data.getData(), projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                int hasPhoneIndex = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                int hasPhone = cursor.getInt(hasPhoneIndex);
                phoneList = new ArrayList<>();
                if (hasPhone > 0) {
                    // Phone rows are filtered by the picked contact's id, and DATA1 holds the
                    // number for phone rows.
                    phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    while (phones.moveToNext()) {

                        int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
                        String phoneNumber = phones.getString(index);
                        phoneList.add(phoneNumber);
                    }
                }
                Logger.e(TAG, "nub=mber = " + phoneList.size());
            }
        } catch (Exception ex) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (phones != null) {
                phones.close();
            }
        }
        return phoneList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Everything here needs a non-null intent, so a picker or dialog that returns no data is
        // ignored.
        if (data != null) {
            if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
                List<String> phoneList = getContactMessage(data);
                // The picker is shown only when at least one number was found; null and empty
                // results do nothing.
                if (phoneList != null && phoneList.size() > 0) {
                    showPicker(phoneList);
                }
            }
            // This switch also runs for the contact result, but code 101 matches neither case.
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        // The calendar returns a list under "result", and only its first entry is
                        // used. An empty string is not shown or fetched, but it still replaces
                        // startDate.
                        List<String> date = (List<String>) data.getSerializableExtra("result");
                        if (date != null && date.size() > 0) {
                            startDate = date.get(0);
                            if (!"".equals(startDate)) {
                                startTime.setText(startDate);
                                // Each accepted date triggers a fresh statistics fetch with the
                                // updated range.
                                getWorkStatistics();
                            }
                        }
                    }
                    break;
                case 2:
                    if (resultCode == RESULT_OK) {
                        List<String> date = (List<String>) data.getSerializableExtra("result");
                        if (date != null && date.size() > 0) {
                            endDate = date.get(0);
                            if (!"".equals(endDate)) {
                                endTime.setText(endDate);
                                getWorkStatistics();
                            }
                        }
                    }
                    break;
            }
        }

    }

    /**
     * 删除合作伙伴
     */
    private void delete(final int pos) {
        try {
            // The entry is read before the request. On success it is removed from the list by
            // object, while the adapter removes the row by the original position.
            final WorkPartner partner = partners.get(pos);
            JSONObject jsonObject = new RequestParams().getDeletPartnerParams(partner.getUserId());
            // Deletes by the partner's user id, and the response is parsed as TokenInfo. Either
            // failure callback only shows a tip, leaving the list unchanged.
            request("user/stopwork/1.0", jsonObject, "deletePartner", TokenInfo.class,
                    new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object object, Object child) {
                            partners.remove(partner);
                            adapter.remove(pos);
                            Tip.showTip(AdminActivity.this, "删除成功！");
                        }

                        @Override
                        public void handlerResultErrorListener(Object object) {
                            Tip.showTip(AdminActivity.this, "删除失败！");
                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.showTip(AdminActivity.this, "删除失败！");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取工作合作伙伴
     */
    private void getWorkPartners() {
        try {
            // Fetches applicants and users in one response. Error callbacks do nothing, so a
            // failed fetch leaves the list as it was.
            JSONObject jsonObject = new RequestParams().getProfileParams();
            request("user/getuserlist/1.0", jsonObject, "partners", Partner.class,
                    new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object object, Object child) {
                            if (child != null) {
                                Partner partner = (Partner) child;
                                if (partner.getApplyUser() != null){
                                    // Applicants are appended before users, so they appear first
                                    // in the list.
                                    partners.addAll(partner.getApplyUser());
                                }
                                if (partner.getUser() != null) {
                                    partners.addAll(partner.getUser());
                                    // The adapter is given the list and refreshed only inside this
                                    // branch, so it runs only when the response has a non-null
                                    // user list.
                                    adapter.setDataList(partners);
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        }

                        @Override
                        public void handlerResultErrorListener(Object object) {

                        }

                        @Override
                        public void handlerResultErrorListener() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
