/*
 * Single-choice list over OrderList items. The chosen row is marked by setting its flag to 1 (0
 * means not chosen), and pos and poss track which row holds that mark. Tapping an unchosen row
 * moves the mark to it, and tapping the chosen row clears the mark. Confirm gathers the flagged
 * items into a new list, clears every flag and reports that list, while reset clears the flags and
 * reports null. Flags are written onto the objects of the list passed to refreshView.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.adapter.FilterMenuFourAdapter;
import com.cyrolia.travelagency.impl.RecylerViewItemEventListener;
import com.cyrolia.travelagency.model.RouteFilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选筛选菜单
 */
public class FilterListMenuFour extends BaseWidgetHolder<List<RouteFilterBean.OrderList>> implements View.OnClickListener{

    private FilterMenuFourAdapter adapter;
    private RecyclerView recyclerView;
    private OnFilterFourCompleteListener onFilterFourCompleteListener;

    private List<RouteFilterBean.OrderList> data;
    /**
     * pos is the index of the chosen row, or -1 when none is chosen. poss is true only while a row
     * is chosen.
     */
    private int pos=-1;
    private boolean poss=false;

    public interface OnFilterFourCompleteListener {
        void onFilterFourCompleteListener(List<RouteFilterBean.OrderList> orderList);
    }

    public FilterListMenuFour(Context context, OnFilterFourCompleteListener onFilterFourCompleteListener) {
        super(context);
        this.onFilterFourCompleteListener = onFilterFourCompleteListener;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.menu_filter_one, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyler);

        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.bt_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView(final List<RouteFilterBean.OrderList> data) {
        // Keeps the caller's list, not a copy, so the flag changes below are visible to the
        // caller.
        this.data=data;
        adapter = new FilterMenuFourAdapter(mContext,data);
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
                // With nothing chosen, a row whose flag is not 1 becomes chosen. A row already
                // flagged 1 is left as it is in this branch.
                if (!poss){//如果为默认
                    if (data.get(position).getFlag()!=1){
                        data.get(position).setFlag(1);
                        pos=position;
                        poss=true;
                    }
                }else {//如果为变化
                    // Example: row 2 is chosen (pos 2) and row 5 is tapped, so row 5 gets flag 1,
                    // row 2 gets flag 0 and pos becomes 5. Tapping row 5 again sets its flag to 0,
                    // pos to -1 and poss to false.
                    if (data.get(position).getFlag()!=1){//选中

                        data.get(position).setFlag(1);
                        data.get(pos).setFlag(0);
                        pos=position;
                    }else {
                        data.get(position).setFlag(0);
                        pos=-1;
                        poss=false;
                    }
                }
                // The whole list is redrawn because up to two rows change their flag on one tap.
                adapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.reset) { //重置清空
            getClear();
            adapter.notifyDataSetChanged();
            // Reset reports null, while confirm reports a list that may be empty, so the listener
            // must accept both.
            onFilterFourCompleteListener.onFilterFourCompleteListener(null);
        } else if (v.getId() == R.id.bt_ok) {

            // The flagged items are gathered before getClear wipes the flags, otherwise the list
            // sent would always be empty.
            List<RouteFilterBean.OrderList> dd=new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getFlag()==1)
                    dd.add(data.get(i));
            }getClear();

            onFilterFourCompleteListener.onFilterFourCompleteListener(dd);
        }
    }

    /**
     * Sets every item's flag to 0 and resets pos and poss, but does not redraw the adapter.
     */
    public void getClear(){
        pos=-1;
        poss=false;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setFlag(0);
        }
    }

}
