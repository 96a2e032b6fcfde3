/*
 * Multi-select list menu whose first row is a fixed "全部" (all) entry, added in the constructor
 * ahead of the items given to refreshView. Clicking a row toggles it in select. Choosing "all"
 * drops every other choice, and choosing any other row drops "all". The confirm button shows how
 * many entries are chosen. Reset and confirm both pass select and the tab number given at
 * construction to the listener. refreshView uses the views looked up in initView, so initView must
 * have run first.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.adapter.FilterMenuAdapter;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选筛选菜单，第一项为“全部”
 */
public class FilterListMenu extends BaseWidgetHolder<List<String>>
        implements View.OnClickListener {

    private FilterMenuAdapter adapter;
    private RecyclerView recyclerView;
    private TextView reset;
    private OnFilterCompleteListener onFilterCompleteListener;

    /**
     * Starts with only the "all" label, and each refreshView call appends to it, so position 0 of
     * the list is always "all".
     */
    private List<String> data=new ArrayList<>();
    /**
     * Holds the item strings themselves, and contains and remove compare them with equals.
     */
    private List<String> select=new ArrayList<>();//存储选中的数据
    private int tab;
    private TextView bt_ok;

    /**
     * Receives the select field itself, not a copy, so later clicks change a list the caller kept.
     */
    public interface OnFilterCompleteListener {
        void onFilterCompleteListener(List<String> select, int tab);
    }

    public FilterListMenu(Context context, OnFilterCompleteListener onFilterCompleteListener, int tab) {
        super(context);
        this.tab = tab;
        this.onFilterCompleteListener = onFilterCompleteListener;
        data.add("全部");
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.menu_filter_one, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyler);
        reset = (TextView) view.findViewById(R.id.reset);
        bt_ok = (TextView) view.findViewById(R.id.bt_ok);

        reset.setOnClickListener(this);
        bt_ok.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView(final List<String> FilterItems) {
        // Because the items follow "全部", adapter position i maps straight to data.get(i).
        data.addAll(FilterItems);
        adapter = new FilterMenuAdapter(mContext,data);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        RecyclerViewDivider divider = new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL); //添加分割线
        recyclerView.addItemDecoration(divider);

        //设置适配器点击事件，返回 选中的  item
        adapter.setRecylerViewItemEventListener(new RecylerViewItemEventListener() {
            @Override
            public void onClickListener(View view, int position) {

                // When "all" is already chosen, only this row is recolored and the entry is
                // removed. Otherwise the selection becomes just "all", and every row is redrawn so
                // the others lose their highlight.
                if (position==0){
                    if (select.contains(data.get(position))) {//点击第一个  要 去除全部
                        ((TextView)view).setTextColor(mContext.getResources().getColor(R.color.app_normal_text_color));
                        select.remove(data.get(position));
                    }else {
                        select.clear();
                        select.add(data.get(position));
                        adapter.setSelect(select);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // remove(0) removes by index. That works because "all" is only ever added
                    // right after select is cleared, so while it is present it is the sole and
                    // first element.
                    if (select.contains(data.get(0))){ //去除点击第一个
                        select.remove(0);
                        adapter.setSelect(select);
                        adapter.notifyItemChanged(0); //第一个那条
                    }
                    // Toggles the clicked row and recolors only its view, which is cast to
                    // TextView. Example: select is empty, tapping position 2 adds it and the
                    // button then reads ok(1).
                    if (select.contains(data.get(position))) {//去除选中的
                        ((TextView)view).setTextColor(mContext.getResources().getColor(R.color.app_normal_text_color));
                        select.remove(data.get(position));
                    }else {
                        ((TextView)view).setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                        select.add(data.get(position));
                    }
                }
                int count=getSelect();
                bt_ok.setText(mContext.getResources().getString(R.string.ok)+"("+count+")");

            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.reset) { //重置清空
            // The emptied list goes to the listener, so a reset reports no selection at all rather
            // than "all".
            select.clear();
            adapter.setSelect(select);
            adapter.notifyDataSetChanged();
            onFilterCompleteListener.onFilterCompleteListener(select, tab);
        } else if (v.getId() == R.id.bt_ok) {
            onFilterCompleteListener.onFilterCompleteListener(select, tab);
        }
    }

    public int getSelect() {

        // Returns the size in either branch, e.g. 0 gives 0 and 3 gives 3.
        return select.size()==0?0:select.size();
    }


}
