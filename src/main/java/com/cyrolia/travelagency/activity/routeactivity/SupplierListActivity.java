/*
 * Fetches the supplier list from the server and shows it in an expandable list sorted by a pinyin
 * comparator, with a side letter bar that jumps to each letter's section. initChildData sets up
 * the title bar and starts the request. The sort, adapter and side bar listener are set up only in
 * initDatas, and only when the response holds at least one supplier, so an empty or failed
 * response leaves the list without an adapter.
 */
package com.cyrolia.travelagency.activity.routeactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.activity.ChildBaseActivity;
import com.cyrolia.travelagency.adapter.AbroadPinyinComparator;
import com.cyrolia.travelagency.adapter.MyExpandableListAdapter;
import com.cyrolia.travelagency.bean.SupplierListBean;
import com.cyrolia.travelagency.impl.HandleListener;
import com.cyrolia.travelagency.model.JsonRootBean;
import com.cyrolia.travelagency.net.RequestParams;
import com.cyrolia.travelagency.view.SideBar;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商列表
 */
public class SupplierListActivity extends ChildBaseActivity implements View.OnClickListener {

    private ExpandableListView supplierList;
    private SideBar sidrBarAbroad;
    private TextView dialogAbroad;
    private MyExpandableListAdapter adapterAbroad;
    /**
     * Static, yet a new instance is created on every initDatas call.
     */
    private static AbroadPinyinComparator abroadPinyinComparator;

    @Override
    protected View addContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_supplier_list, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        supplierList = (ExpandableListView) view.findViewById(R.id.supplierList);
        sidrBarAbroad = (SideBar) view.findViewById(R.id.sidrBarAbroad);
        dialogAbroad = (TextView) view.findViewById(R.id.dialogAbroad);
    }

    @Override
    protected void initChildData(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.back_white);
        setTopLeftText(getString(R.string.returnq));
        setTopTitle(getString(R.string.supplier3));
        topLetTitleTxt.setOnClickListener(this);
        loadData();
    }


    private void loadData() {
        try {
            JSONObject jsonObject = new RequestParams().getSupplierList();
            Type type = new TypeToken<JsonRootBean<List<SupplierListBean>>>() {
            }.getType();

            // Both error callbacks do nothing, and no loading tip is shown for this request.
            request("knowledgebase/getwtalist/1.0", jsonObject, "supplier", type, new HandleListener() {
                @Override
                public void handlerResultOkListener(Object o, Object object) {
                    // An unchecked cast of the parsed payload; a null or empty list skips
                    // initDatas entirely.
                    List<SupplierListBean> suppliersList = (List<SupplierListBean>) object;
                    if (suppliersList != null && suppliersList.size() > 0) {
                        initDatas(suppliersList);
                    }
                }

                @Override
                public void handlerResultErrorListener(Object o) {

                }

                @Override
                public void handlerResultErrorListener() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void initDatas(List<SupplierListBean> list) {
        abroadPinyinComparator = new AbroadPinyinComparator();
        sidrBarAbroad.setTextView(dialogAbroad);
        sidrBarAbroad.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the group for the first character of the touched letter; -1 means no
                // group starts with it, so the list does not move.
                int position = adapterAbroad.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    supplierList.setSelection(position);
                }
            }
        });
        // Sorted before the adapter is built so each letter's suppliers are contiguous for the
        // section lookup.
        Collections.sort(list, abroadPinyinComparator);
        adapterAbroad = new MyExpandableListAdapter(this,list);
        supplierList.setAdapter(adapterAbroad);
    }

    @Override
    public void onClick(View v) {
        // Only the top-left text is handled; it closes the screen.
        if (v == topLetTitleTxt) {
            finish();
        }
    }
}
