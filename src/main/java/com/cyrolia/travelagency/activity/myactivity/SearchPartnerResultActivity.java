/*
 * Lists the work partners whose real name contains a search key, and lets each one be deleted or
 * opened for editing. The key and the agency and store context (ids, names, user id, role id,
 * store flag) arrive as extras. The partner list is fetched once, its two user lists are merged,
 * and the matches are appended to partnerList, which the adapter shows directly. Delete goes
 * through a confirm dialog and a server call before the row is dropped. Edit passes this screen's
 * extras plus the chosen partner to the edit screen, and the back area starts AdminActivity with
 * the context rebuilt from the fields.
 */
package com.cyrolia.travelagency.activity.myactivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.SearchPartnerAdapter;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.Partner;
import com.cyrolia.travelagency.model.TokenInfo;
import com.cyrolia.travelagency.model.WorkPartner;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.util.DividerItemDecoration;
import com.cyrolia.travelagency.view.Tip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索工作小伙伴结果列表页
 */
public class SearchPartnerResultActivity extends ChildBaseActivity implements View.OnClickListener {
    private static final String TAG = SearchPartnerResultActivity.class.getSimpleName();
    private String search_key, agency_name, travelagencyStoreName;
    private SearchPartnerAdapter searchAdapter;
    private int travelagencyId, travelagencyStoreId;
    /**
     * The adapter is given this same list object, so adding or removing here and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<WorkPartner> partnerList = new ArrayList<>();
    private String userId;
    private int roleId;
    private RecyclerView history_list;
    private boolean isStore;

    @Override
    protected View addContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_partner, null);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: null strings, 0 ids and false.
        if (bundle != null) {
            search_key = bundle.getString("search_key");
            travelagencyId = bundle.getInt("travelagencyId");
            travelagencyStoreId = bundle.getInt("travelagencyStoreId");
            agency_name = bundle.getString("travel_agency");
            travelagencyStoreName = bundle.getString("travelagencyStoreName");
            userId = bundle.getString("userId");
            roleId = bundle.getInt("roleId");
            isStore = bundle.getBoolean("isStore");
        }

        // The top search field shows the key as its hint.
        topSearchEdt.setHint(search_key);
        topSearchEdt.setHintTextColor(getResources().getColor(R.color.bg_color));
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopTitle(getString(R.string.search_result));
        topLeftContainerLayout.setOnClickListener(this);
        topRightTitleTxt.setOnClickListener(this);

        // The fetch starts only after search_key is read, because the result filter depends on it.
        getWorkPartners();
    }

    @Override
    protected void initView() {
        super.initView();
        history_list = (RecyclerView) findViewById(R.id.partner);
        // The adapter is built over partnerList while it is still empty; getWorkPartners fills it
        // later.
        searchAdapter = new SearchPartnerAdapter(this, partnerList);
        history_list.setLayoutManager(new LinearLayoutManager(mActivity));
        history_list.addItemDecoration(new DividerItemDecoration(this, 1));
        history_list.setAdapter(searchAdapter);
        searchAdapter.setOnSwipeListener(new SearchPartnerAdapter.OnSwipeListener() {
            @Override
            public void onDelete(int pos) {
                showConfirmDialog(pos);
            }

            @Override
            public void onEidt(int pos) {
                // Copies the extras this screen was started with, so the agency and store keys
                // travel along with the partner.
                Bundle b = getIntent().getExtras();
                // Sends the search key and the admin's ids along so the edit screen can reopen
                // this list after a save.
                b.putSerializable("workPartner", (Serializable) partnerList.get(pos));
                b.putString("name", search_key);
                startIntentFor(EditWorkingPartnersActivity.class, false, b);
            }
        });
    }

    private void showConfirmDialog(final int pos) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.confirm_tip)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(pos);
                    }
                }).show();
    }

    /**
     * 删除
     */
    private void delete(final int pos) {
        try {
            // The partner object is captured before the request, so on success the list removes
            // that object rather than whatever sits at pos when the reply arrives.
            final WorkPartner partner = partnerList.get(pos);
            RequestParams params = new RequestParams();
            JSONObject jsonObject = params.getDeletPartnerParams(partner.getUserId());
            request("user/stopwork/1.0", jsonObject, "deletePartner", TokenInfo.class,
                    new HandleListener() {
                        @Override
                        public void handlerResultOkListener(Object result, Object child) {
                            // Removes the partner from the activity list, which the adapter
                            // shows.
                            partnerList.remove(partner);
                            searchAdapter.notifyDataSetChanged();
                            Tip.showTip(SearchPartnerResultActivity.this, "删除成功！");
                        }

                        @Override
                        public void handlerResultErrorListener(Object result) {
                            Tip.showTip(SearchPartnerResultActivity.this, "删除失败！");
                        }

                        @Override
                        public void handlerResultErrorListener() {
                            Tip.showTip(SearchPartnerResultActivity.this, "删除失败！");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取小伙伴
     */
    private void getWorkPartners() {
        try {
            RequestParams params = new RequestParams();
            JSONObject jsonObject = params.getProfileParams();
            request("user/getuserlist/1.0", jsonObject, "partners", Partner.class, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object result, Object child) {
                    if (child != null) {
                        Partner partner = (Partner) child;
                        List<WorkPartner> list1 = new ArrayList<WorkPartner>();
                        // The users from getApplyUser and from getUser are merged into one list,
                        // and either part is skipped when null.
                        if (partner.getApplyUser() != null)
                            list1.addAll(partner.getApplyUser());
                        if (partner.getUser() != null)
                            list1.addAll(partner.getUser());

                        // String.contains is a case-sensitive substring test, so the key "an"
                        // matches "Jane" but not "ANNE". Matches are appended in merged order.
                        for (WorkPartner part : list1) {
                            if (part.getRealName().contains(search_key)) {
                                partnerList.add(part);
                            }
                        }
                        // The "not found" tip is shown only when no name matched.
                        if (partnerList.size() > 0) {
                            searchAdapter.notifyDataSetChanged();
                        } else {
                            Tip.showTip(SearchPartnerResultActivity.this, "未搜索到您的工作伙伴！");
                        }
                    }
                }

                // Request failures are ignored: the list stays empty and no tip is shown.
                @Override
                public void handlerResultErrorListener(Object result) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_container:
                // Instead of just finishing, the back area rebuilds the context from the fields
                // read in initChildData, so AdminActivity receives the same ids and names again.
                Bundle bundle = new Bundle();
                bundle.putInt("travelagencyId", travelagencyId);
                bundle.putString("travel_agency", agency_name);
                bundle.putString("userId", userId);
                bundle.putInt("travelagencyStoreId", travelagencyStoreId);
                bundle.putString("travelagencyStoreName", travelagencyStoreName);
                bundle.putInt("roleId", roleId);
                bundle.putBoolean("isStore", isStore);
                startIntentFor(AdminActivity.class, true, bundle);
                break;
        }
    }
}
