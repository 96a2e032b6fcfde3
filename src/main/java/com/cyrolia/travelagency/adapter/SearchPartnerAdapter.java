/*
 * Lists work partners, showing name, phone, agency and a role label. The role label's background
 * depends on the role id. Each row sits in a SwipeMenuView configured for left swipe, with edit
 * and delete buttons. The buttons pass the position from the row's last bind to OnSwipeListener
 * and then close the menu. remove drops an entry from the backing list and notifies the
 * RecyclerView, so only that row animates out.
 */
package com.cyrolia.travelagency.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrolia.travelagency.R;
import com.cyrolia.travelagency.model.WorkPartner;
import com.cyrolia.travelagency.view.SwipeMenuView;

import java.util.List;

public class SearchPartnerAdapter extends RecyclerView.Adapter<SearchPartnerAdapter.WorkPartnerHolder> {

    private LayoutInflater inflater;
    private Context mContext;
    private List<WorkPartner> workPartners;
    private OnItemClickLitener mOnItemClickLitener;
    private OnSwipeListener onSwipeListener;


    /**
     * Stored through setOnItemClickLitener; edit and delete taps go through OnSwipeListener
     * instead.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onDelete(int position);
    }


    /**
     * onDelete fires from the delete button and onEidt from the edit button, both with the row's
     * bound position.
     */
    public interface OnSwipeListener {

        void onDelete(int position);

        void onEidt(int position);
    }

    class WorkPartnerHolder extends RecyclerView.ViewHolder {

        public TextView leader_name;
        public TextView leader_type;
        public TextView leader_phone;
        public TextView travel_agency;
        public Button btnEdit;
        public Button btnDelete;
        public SwipeMenuView swipeMenuView;

        public WorkPartnerHolder(View itemView) {
            super(itemView);
            leader_name = (TextView) itemView.findViewById(R.id.leader_name);
            leader_type = (TextView) itemView.findViewById(R.id.leader_type);
            leader_phone = (TextView) itemView.findViewById(R.id.leader_phone);
            travel_agency = (TextView) itemView.findViewById(R.id.travel_agency);
            btnEdit = (Button) itemView.findViewById(R.id.btnEdit);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            swipeMenuView = (SwipeMenuView) itemView.findViewById(R.id.swip);
        }
    }

    /**
     * The list is kept as given, so remove changes the caller's list too.
     */
    public SearchPartnerAdapter(Context context, List<WorkPartner> workPartner) {
        this.mContext = context;
        this.workPartners = workPartner;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public WorkPartnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.activity_search_parter, null);
        WorkPartnerHolder guestIntentionHolder = new WorkPartnerHolder(view);
        return guestIntentionHolder;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    @Override
    public void onBindViewHolder(final WorkPartnerHolder holder, final int position) {
        WorkPartner workPartner = workPartners.get(position);
        // A null entry skips all binding, including the button handlers.
        if (workPartner != null) {
            holder.leader_name.setText(workPartner.getRealName());
            holder.leader_phone.setText(workPartner.getMobile());
            holder.travel_agency.setText(workPartner.getTravelagencyName());
            holder.leader_type.setText(workPartner.getRoleName());
            // Role 1 uses icon_see and role 4 uses icon_sale; every other role id falls back to
            // icon_guide.
            if (workPartner.getRoleId() == 1) {
                holder.leader_type.setBackgroundResource(R.drawable.icon_see);
            } else if (workPartner.getRoleId() == 4) {
                holder.leader_type.setBackgroundResource(R.drawable.icon_sale);
            } else {
                holder.leader_type.setBackgroundResource(R.drawable.icon_guide);
            }

            // Applied on every bind so a reused row gets the same swipe settings.
            holder.swipeMenuView.setIos(false).setLeftSwipe(true);
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSwipeListener != null) {
                        // The listener runs first and then the menu closes; with no listener set,
                        // the tap does nothing and the menu stays open.
                        onSwipeListener.onDelete(position);
                        holder.swipeMenuView.quickClose();
                    }
                }
            });
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSwipeListener != null) {
                        onSwipeListener.onEidt(position);
                        holder.swipeMenuView.quickClose();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return workPartners == null ? 0 : workPartners.size();
    }

    /**
     * The size check only rules out an empty list; position must still be below the size, or
     * List.remove throws IndexOutOfBoundsException. notifyItemRemoved is called after the list
     * changes, so the adapter's count already matches when the RecyclerView asks for it.
     */
    public void remove(int position) {
        if (workPartners.size() > 0) {
            workPartners.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Read at tap time by the button handlers, so rows already bound pick up a listener set later.
     */
    public void setOnSwipeListener(OnSwipeListener mOnSwipeListener) {
        this.onSwipeListener = mOnSwipeListener;
    }
}
