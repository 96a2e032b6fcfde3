/*
 * Shows a list of OrderListBean labels as a single-choice picker and reports each tap to an
 * optional listener. initView builds the ListView, the backing list and SexAdapter, and setDatas
 * then appends beans and redraws. A bean whose flag is 1 counts as chosen: a tap clears every
 * other flag, sets the tapped one, and the adapter draws that row in the layout's own text color
 * and every other row dimmed. refreshView ignores its argument.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.OrderListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTwoHolder extends BaseWidgetHolder<List<String>> {
    private SexAdapter sexAdapter;
    /**性别列表*/
    private ListView sexList;
    /**
     * The same list object is handed to sexAdapter, so a change here shows once
     * notifyDataSetChanged runs.
     */
    private List<OrderListBean> dataList;//性别数据

    public SelectTwoHolder(Context context) {
        super(context);
    }
    
    /**
     * Appends rather than replaces, so two calls show both lists, duplicates included. initView
     * must run first, because it creates dataList and sexAdapter.
     */
    public void setDatas(List<OrderListBean> sex) {
        dataList.addAll(sex);
        sexAdapter.notifyDataSetChanged();
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.layout_holder_sort, null);
        dataList = new ArrayList<OrderListBean>();
        sexList = (ListView) view.findViewById(R.id.sex);
        // Passing dataList itself, not a copy, is what lets setDatas and the click handler update
        // the adapter.
        sexAdapter = new SexAdapter(mContext, dataList);
        sexList.setAdapter(sexAdapter);
        sexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Example: with flags [0,1,0] and a tap on position 2, this loop resets position
                // 1, then position 2 is set, giving [0,0,1].
                for(int i=0;i<dataList.size();i++)
                {
                    if(dataList.get(i).getFlag()==1)
                    {
                        dataList.get(i).setFlag(0);
                    }
                }//清除之前的选中
                dataList.get(position).setFlag(1);//标记选中项
                sexAdapter.notifyDataSetChanged();
                // The selection still updates and redraws when no listener is set.
                if (null != mOnSortInfoSelectedListener) {
                    mOnSortInfoSelectedListener
                            .onSortInfoSelected(dataList.get(position));
                }
                
            }
        });
        return view;
    }

    @Override
    public void refreshView(List<String> data) {
    }

    private OnSortInfoSelectedListener mOnSortInfoSelectedListener;

    public void setOnSortInfoSelectedListener(
            OnSortInfoSelectedListener onSortInfoSelectedListener) {
        mOnSortInfoSelectedListener = onSortInfoSelectedListener;
    }

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(OrderListBean sortInfo);
    }

    public class SexAdapter extends BaseAdapter {
        private List<OrderListBean> sex;

        private LayoutInflater inflater = null;

        public SexAdapter(Context context, List<OrderListBean> data) {
            sex = data;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Leaves sex null, so getCount reports 0 rows.
         */
        public SexAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return sex == null ? 0 : sex.size();
        }

        @Override
        public Object getItem(int position) {
            return sex.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Sex sexname;
            // Only a new row is inflated; a recycled row gets its holder back from the tag, which
            // avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_sex, parent,
                        false);
                sexname = new Sex();
                sexname.sexName = (TextView) convertView.findViewById(R.id.sex);
                // Captured right after inflation, before any color change, so a recycled row that
                // becomes chosen can return to the layout's color.
                sexname.defaultColors = sexname.sexName.getTextColors();
                convertView.setTag(sexname);
            } else {
                sexname = (Sex) convertView.getTag();
            }
            // Both branches set the label, because a recycled row still shows the text of the bean
            // it last displayed. The dim color comes from the outer holder's mContext, not from
            // the context passed to this adapter.
            if (sex.get(position).getFlag() == 1) {
                sexname.sexName.setTextColor(sexname.defaultColors);
                sexname.sexName.setText(sex.get(position).getLabel());
            } else {
                sexname.sexName
                        .setTextColor(mContext.getResources().getColor(
                                R.color.half_transparent_dark));
                sexname.sexName.setText(sex.get(position).getLabel());
            }
            return convertView;
        }
    }

    /**
     * Per-row holder stored in the row view's tag.
     */
    public class Sex {
        public TextView sexName;
        public ColorStateList defaultColors;
    }
}
