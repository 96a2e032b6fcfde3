/*
 * Lists BookingForm entries in an AdapterView. Each row shows the tourist name and, in
 * parentheses, the product name. getView follows the convertView pattern: it inflates only when no
 * recycled view is given and keeps both TextViews in a HistoryNote tag.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.BookingForm;

import java.util.List;

public class FormHistoryNoteAdapter  extends BaseAdapter {
	
	private List<BookingForm> list ;
	private LayoutInflater inflater ;
	
	public FormHistoryNoteAdapter(Context context,List<BookingForm> list) {
		this.list = list;
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null ? 0 : list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryNote history;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the XML layout params apply; the
			// tag then spares recycled views from findViewById.
			convertView = inflater.inflate(R.layout.activity_form_histroy_note_item, parent, false);
			history = new HistoryNote();
			history.name = (TextView) convertView.findViewById(R.id.name);
			history.lineName = (TextView) convertView.findViewById(R.id.lineName);
			convertView.setTag(history);
		} else {
			history = (HistoryNote) convertView.getTag();
		}
		history.name.setText(list.get(position).getTouristName());
		// A product named X shows as "(X)". A null product name becomes "(null)" through string
		// concatenation.
		history.lineName.setText("("+list.get(position).getProductName()+")");
		return convertView;
	}
	
	public class HistoryNote {
		public TextView name;
		public TextView lineName;
	}
	
	
}
