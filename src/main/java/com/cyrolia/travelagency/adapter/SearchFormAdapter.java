/*
 * Inflates one activity_form_item row for each FormBean in the list. Each holder looks up the name
 * and lineName views once when it is created. Binding fetches the bean for the position and, if a
 * listener is already set, attaches a click handler. That handler reports the row's layout
 * position at the time of the tap.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.bean.FormBean;

import java.util.ArrayList;

public class SearchFormAdapter extends RecyclerView.Adapter<SearchFormAdapter.FormItem> {
    private LayoutInflater inflater;
    private ArrayList<FormBean> formList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchFormAdapter(Context context, ArrayList<FormBean> formList) {
        this.mContext = context;
        this.formList = formList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Leaves the list null, so getItemCount returns 0 and no row is bound.
     */
    public SearchFormAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public FormItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_form_item, null);
        FormItem formItem = new FormItem(view);
        return formItem;
    }

    /**
     * This adapter calls only onItemClick.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Rows bound before this call get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }
    @Override
    public void onBindViewHolder(final FormItem holder, int position) {
        // The position is within range because getItemCount reports this list's size.
        FormBean bean = formList.get(position);

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the tap happens, so it follows any shifts since
                    // the bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return formList == null ? 0 : formList.size();
    }

    /**
     * Holds the two text views looked up from the inflated row.
     */
    class FormItem extends RecyclerView.ViewHolder {
        TextView name;
        TextView lineName;
        public FormItem(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            lineName = (TextView) itemView.findViewById(R.id.lineName);
        }
    }


}
