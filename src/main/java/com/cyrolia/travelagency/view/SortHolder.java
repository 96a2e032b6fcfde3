/*
 * Shows a list of FilterGenderListBean labels as a single-choice picker and passes the tapped bean
 * to an optional listener. initView creates the backing list, the ListView and SexAdapter;
 * setDatas then appends beans and redraws. A flag of 1 marks the chosen row: a tap clears every
 * other flag, sets the tapped one, and the adapter colors rows to match. Each step writes a log
 * line under the tag "SortHolder", and refreshView only logs.
 */
package com.cyrolia.travelagency.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.FilterGenderListBean;

import java.util.ArrayList;
import java.util.List;

public class SortHolder extends BaseWidgetHolder<List<String>> {
    private SexAdapter sexAdapter;
    /**性别列表*/
    private ListView sexList;
    /**
     * Shared by reference with sexAdapter, so edits here appear after notifyDataSetChanged.
     */
    private List<FilterGenderListBean> dataList;//性别数据

    public SortHolder(Context context) {
        super(context);
        // Calls the adapter directly after super, so sexAdapter must already be set once super
        // returns.
        sexAdapter.notifyDataSetChanged();
    }
    
    /**
     * Adds to the current entries instead of replacing them, so repeated calls pile up rows. Needs
     * initView to have created dataList and sexAdapter.
     */
    public void setDatas(List<FilterGenderListBean> sex) {
        dataList.addAll(sex);
        sexAdapter.notifyDataSetChanged();
    }

    @Override
    public View initView() {
        Log.e("SortHolder", "initView");
        View view = View.inflate(mContext, R.layout.layout_holder_sort, null);
        dataList = new ArrayList<FilterGenderListBean>();
        sexList = (ListView) view.findViewById(R.id.sex);
        sexAdapter = new SexAdapter(mContext, dataList);
        sexList.setAdapter(sexAdapter);
        sexAdapter.notifyDataSetChanged();
        sexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Log.e("SortHolder", "onItemClick");
                // The bean is read before the flags change; it is the same object set at position,
                // so the listener sees its flag as 1.
                FilterGenderListBean filterGenderListBean = dataList.get(position);
                // Example: flags [1,0,0] and a tap on position 1 reset position 0 here, then the
                // tapped row is set, leaving [0,1,0].
                for(int i=0;i<dataList.size();i++)
                {
                    if(dataList.get(i).getFlag()==1)
                    {
                        dataList.get(i).setFlag(0);
                    }
                }//清除之前的选中
                dataList.get(position).setFlag(1);//标记选中项
                sexAdapter.notifyDataSetChanged();
                // Without a listener the tap still moves the selection and redraws the list.
                if (null != mOnSortInfoSelectedListener) {
                    mOnSortInfoSelectedListener
                            .onSortInfoSelected(filterGenderListBean);
                }
                
            }
        });
        return view;
    }

    @Override
    public void refreshView(List<String> data) {
        Log.e("SortHolder", "refreshView");
    }

    private OnSortInfoSelectedListener mOnSortInfoSelectedListener;

    public void setOnSortInfoSelectedListener(
            OnSortInfoSelectedListener onSortInfoSelectedListener) {
        mOnSortInfoSelectedListener = onSortInfoSelectedListener;
    }

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(FilterGenderListBean sortInfo);
    }

    public class SexAdapter extends BaseAdapter {
        private List<FilterGenderListBean> sex;

        private LayoutInflater inflater = null;

        public SexAdapter(Context context, List<FilterGenderListBean> data) {
            Log.e("SortHolder", "SexAdapter");
            sex = data;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Sets no list, so getCount returns 0 and the list shows nothing.
         */
        public SexAdapter(Context context) {
            Log.e("SortHolder", "SexAdapter22");
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The logged "0" and "1" mark which branch ran, not the row count.
            if (sex == null) {
                Log.e("SortHolder", "0");
                return 0;
            } else {
                Log.e("SortHolder", "1");
                return sex.size();
            }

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
            Log.e("SortHolder", "getView");
            Sex sexname;
            // A new row is inflated only when none is recycled; otherwise the holder stored in its
            // tag is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_sex, parent,
                        false);
                sexname = new Sex();
                sexname.sexName = (TextView) convertView.findViewById(R.id.sex);
                // Read before any color is applied, so it keeps the layout's color for rows that
                // later become chosen.
                sexname.defaultColors = sexname.sexName.getTextColors();
                convertView.setTag(sexname);
            } else {
                sexname = (Sex) convertView.getTag();
            }
            // A flag of 1 restores the text color the layout defines. Any other flag applies the
            // half-transparent dark color.
            if (sex.get(position).getFlag() == 1) {
                sexname.sexName.setTextColor(sexname.defaultColors);
                sexname.sexName.setText(sex.get(position).getLabel());
            } else {
                // The dim color is looked up through the outer holder's mContext. Both branches
                // reset the label, since a recycled row still carries its old text.
                sexname.sexName
                        .setTextColor(mContext.getResources().getColor(
                                R.color.half_transparent_dark));
                sexname.sexName.setText(sex.get(position).getLabel());
            }
            return convertView;
        }
    }

    /**
     * Holder for one row's TextView and its original colors.
     */
    public class Sex {
        public TextView sexName;
        public ColorStateList defaultColors;
    }
}
