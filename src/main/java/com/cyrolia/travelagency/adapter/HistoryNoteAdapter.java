/*
 * Feeds a ListView with one text row per CustomerBean, showing the value of getRealname. getView
 * inflates a row only when no convertView is offered. It keeps the row's TextView in a HistoryNote
 * tag, so recycled rows reuse it instead of looking it up again.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.CustomerBean;

import java.util.ArrayList;

public class HistoryNoteAdapter extends BaseAdapter{

    private ArrayList<CustomerBean> list;
    private LayoutInflater inflater;
    public HistoryNoteAdapter(Context context, ArrayList<CustomerBean> dataList){
        this.list=dataList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // A null list shows no rows.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryNote history;
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // without attaching the row; the tag holder lets a recycled row skip findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.activity_histroy_note_item, parent, false);
            history = new HistoryNote();
            history.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(history);
        } else {
            history = (HistoryNote) convertView.getTag();
        }
        history.name.setText(list.get(position).getRealname());

        return convertView;
    }
    public class HistoryNote {
        public TextView name;
    }

}
